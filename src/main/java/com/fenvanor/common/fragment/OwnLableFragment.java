/*
 * Lets the user choose up to three personal tags of type USER_TAG, fetched from the server and
 * laid out in a wrapping flex list, and reports every accepted toggle to a StatusCallback.
 * initData creates the adapter and then sends the request, whose success handler fills it.
 * bindEvents settles on a listener, then handles taps. There, selectedCount blocks a fourth
 * selection with a toast.
 */
package com.fenvanor.common.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.adapter.OwnLableAdapter;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.UserTagTypeBean;
import com.fenvanor.common.listener.StatusCallback;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.config.R;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.HashMap;
import java.util.Map;

public class OwnLableFragment extends AppFragment{


    private RecyclerView recyclerView;
    private OwnLableAdapter adapter;
    /**
     * Receives the tag id as a string plus its new state; when null, toggles go unreported.
     */
    private StatusCallback selectListener;
    /**
     * Only taps in this fragment change it; it starts at 0.
     */
    private int selectedCount = 0;

    /**
     * A listener given here takes precedence over the lookup in bindEvents.
     */
    public OwnLableFragment(StatusCallback selectListener) {
        this.selectListener = selectListener;
    }
    public OwnLableFragment() {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.signin_fragment_good_language;
    }

    @Override
    protected void initData() {
        // Flexbox lets tags of uneven width wrap onto further lines.
        FlexboxLayoutManager linearLayoutManager = new FlexboxLayoutManager(requireActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OwnLableAdapter();
        recyclerView.setAdapter(adapter);
        requestUserTags();
    }

    private void requestUserTags() {
        Map<String, Object> params = new HashMap<>();
        params.put("types", "USER_TAG");
        HttpDispatcher.requestByKeyFlag(this,
                RequestBuilder.ofApi(HttpsConfig.USER_TAG_TYPE)
                        .setParams(params), true,
                new HttpCallback<HttpData<UserTagTypeBean>>() {
                    @Override
                    public void onSucceed(HttpData<UserTagTypeBean> model) {
                        if (model != null) {
                            // A null tag list leaves the adapter empty.
                            if (model.getData().getUser_tag() != null) {
                                adapter.setList(model.getData().getUser_tag());
                            }
                        }
                    }
                });
    }

    @Override
    protected void bindEvents() {
        // Fallback order: the parent fragment first, then the host activity.
        if (selectListener == null) {
            if (getParentFragment() instanceof StatusCallback) {
                selectListener = (StatusCallback) getParentFragment();
            } else if (getActivity() instanceof StatusCallback) {
                selectListener = (StatusCallback) getActivity();
            }
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast matches the UserTagBean items this adapter holds.
                UserTagTypeBean.UserTagBean tagBean =
                        (UserTagTypeBean.UserTagBean) adapter.getData().get(position);
                // Removing a selection is always allowed; adding one is refused at three. Example:
                // with a count of 2, tapping a new tag gives 3, and tapping another new tag then
                // only shows the toast.
                if (tagBean.isSelect()) {
                    selectedCount--;
                } else {
                    if (selectedCount == 3) {
                        ToastUtils.showToast(getString(R.string.ui_choose_up_to_three));
                        return;
                    }
                    selectedCount++;
                }
                // The flip comes after the limit check, so the listener receives the updated
                // state.
                tagBean.setSelect(!tagBean.isSelect());
                OwnLableFragment.this.adapter.notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onStatusChanged(String.valueOf(tagBean.getId()), tagBean.isSelect());
                }
            }
        });
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.good_language_frag_rv);
    }
}
