/*
 * A bottom popup that lets the user pick up to three interest tags and saves the choice to the
 * server. The constructor inflates and wires the views, marks each tag in the bean's userTags list
 * as selected when its id appears in useTag, and shows the popup at once. Selection lives in each
 * tag's isSelect flag inside the adapter's data, and both the submit-button state and the submit
 * step read it from there. On submit the selected ids go out as one comma-joined value. After a
 * successful response the bean's useTag is replaced, the callback receives the selected names, and
 * the popup closes.
 */
package com.fenvanor.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.common.adapter.TagEditAdapter;
import com.fenvanor.common.bean.UserCenterBean;
import com.fenvanor.common.bean.UserTagBean;
import com.fenvanor.common.listener.MessageCallback;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.widget.BaseBottomPop;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.shape.view.ShapeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditTagsPopWindow extends BaseBottomPop {
    private RecyclerView tagRecycler;

    private TagEditAdapter tagAdapter;
    private MessageCallback callback;

    private ShapeImageView submitButton;

    /**
     * The bean passed to the constructor; after a successful save its useTag list is overwritten
     * with the new selection, so anyone holding the same bean sees the change.
     */
    private UserCenterBean userCenter;

    /**
     * Rebuilt on every submit with the tags whose isSelect is set, in adapter order.
     */
    private List<UserTagBean> selectedTags;

    private Context ownerContext;


    /**
     * Highlights and enables the submit button only while at least one tag in the adapter is
     * selected, and stops scanning at the first selected tag it finds.
     */
    private void updateSubmitState() {

        boolean hasSelected = false;
        for (UserTagBean bean : tagAdapter.getData()) {
            if (bean.isSelect) {
                hasSelected = true;
                break;
            }
        }

        if (hasSelected) {
            submitButton.setSelected(true);
            submitButton.setEnabled(true);
        } else {
            submitButton.setSelected(false);
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.common_tag_popwindow_layaout);
    }

    public EditTagsPopWindow(Context context, UserCenterBean userCenterOld, MessageCallback callback) {
        super(context);
        this.callback = callback;
        // Must be assigned before initViews, which uses it for the layout manager and the adapter.
        this.ownerContext=context;
        initViews();

        bindUserTags(userCenterOld);

        // Constructing the popup also shows it, so callers need no separate show call.
        showPopupWindow();
    }


    /**
     * Clears every tag's flag, then sets it for each tag whose id equals the id of any non-null
     * entry in useTag. For example, userTags with ids 1, 2 and 5 and a useTag holding id 5 leave
     * only tag 5 selected, with the submit button enabled. When the bean or its userTags list is
     * null, the adapter stays empty and the button keeps the disabled state set in initViews.
     */
    private void bindUserTags(UserCenterBean userCenterOld) {

        this.userCenter =userCenterOld;

        if (userCenterOld != null) {
            List<UserTagBean> allTags = userCenterOld.userTags;
            if (allTags != null) {
                for (UserTagBean bean : allTags) {
                    bean.isSelect = false;

                    List<UserTagBean> userTags = userCenterOld.useTag;
                    if (userTags == null || userTags.isEmpty()) {
                        continue;
                    }

                    for (UserTagBean b : userCenterOld.useTag) {
                        if (b != null && TextUtils.equals(b.id, bean.id)) {
                            bean.isSelect = true;
                        }
                    }
                }
                tagAdapter.setList(userCenterOld.userTags);
                updateSubmitState();
            }
        }

    }


    private void initViews() {

        submitButton = (ShapeImageView) findViewById(R.id.mBtnSubmit);
        submitButton.setSelected(false);
        submitButton.setEnabled(false);
        tagRecycler = (RecyclerView) findViewById(R.id.moments_report_type_rv);


        // Tags are laid out in rows and wrap onto a new line when a row runs out of width.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(ownerContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);

        tagRecycler.setLayoutManager(flexboxLayoutManager);

        tagAdapter = new TagEditAdapter(ownerContext);
        tagRecycler.setAdapter(tagAdapter);

        tagAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                UserTagBean selectedTag = tagAdapter.getData().get(position);
                // At most 3 tags may be selected; deselecting is always allowed
                if (!selectedTag.isSelect) {
                    // Counts current selections only when a tag is being turned on. With three
                    // already selected, tapping a fourth returns before anything changes.
                    int selectCount = 0;
                    for (UserTagBean model : tagAdapter.getData()) {
                        if (model.isSelect== true) {
                            selectCount++;
                        }
                    }
                    if (selectCount >= 3) {
                        return;
                    }
                }


                selectedTag.isSelect=!selectedTag.isSelect;
                // Redraws every row so each tag shows its new state.
                tagAdapter.notifyDataSetChanged();
             updateSubmitState();
            }
        });

        submitButton.setOnClickListener(clickListener);

    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            submitSelectedTags();
        }
    };

    /**
     * Collects the selected tags and joins their ids with commas in adapter order, so selected ids
     * 4 and 9 give "4,9". Nothing is sent when no tag is selected.
     */
    private void submitSelectedTags() {
        if (tagAdapter == null) return;
        StringBuilder reportTypes = new StringBuilder();
        selectedTags = new ArrayList<>();
        for (int i = 0; i < tagAdapter.getData().size(); i++) {
            if (tagAdapter.getData().get(i).isSelect) {
                selectedTags.add(tagAdapter.getData().get(i));

                if (!TextUtils.isEmpty(reportTypes.toString())) {
                    reportTypes.append(",");
                }
                reportTypes.append(tagAdapter.getData().get(i).id);
            }
        }
        if (!TextUtils.isEmpty(reportTypes.toString())) {
            requestLikeTags(reportTypes.toString(),selectedTags);
        }
    }

    private void requestLikeTags(String selectedTags,List<UserTagBean> selectedList) {
        Map<String, Object> params = new HashMap<>();
        // The whole comma-joined id string is sent under the single key likeTag.
        params.put("likeTag", selectedTags);
        // Only onSucceed is overridden here, so the bean update, the callback and the dismissal
        // all wait on a successful response.
        HttpDispatcher.requestByKeyFlagGroup((LifecycleOwner) ownerContext, RequestBuilder.ofApi(HttpsConfig.userEditPath)
                        .setParams(params),
                true, new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {

                        if (userCenter != null) {
                            userCenter.useTag = selectedList;
                        }

                        if (callback != null) {
                            // The callback gets tag names rather than ids, joined with commas in
                            // the same order as the ids that were sent.
                            StringBuilder newSelectTag = new StringBuilder();
                            for (UserTagBean b : selectedList) {
                                if (!TextUtils.isEmpty(newSelectTag.toString())) {
                                    newSelectTag.append(",");
                                }
                                newSelectTag.append(b.name);
                            }
                            callback.onMessage(newSelectTag.toString());

                        }

                        EditTagsPopWindow.this.dismiss();

                    }

                });
    }

}
