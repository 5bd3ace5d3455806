/*
 * Dialog fragment that lets the user pick preference tags and saves them to the user profile. The
 * tagType given at creation decides which child fragment fills the content area: 1 selects
 * LikeTypeFragment and any other value selects OwnLableFragment. That child is handed this dialog
 * as its StatusCallback, and onStatusChanged keeps selectedTags in step with its toggles. The
 * confirm button joins the selection and posts it under a key that also depends on tagType, then
 * closes on success. Opening the dialog also records in MMKV and in the stored login info that tag
 * setup is no longer needed.
 */
package com.fenvanor.common.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.fragment.LikeTypeFragment;
import com.fenvanor.common.fragment.OwnLableFragment;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.listener.StatusCallback;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetTagTypeDf extends BaseDialogFragment implements StatusCallback {

    private TextView hintOneTv;
    private TextView hintTwoTv;
    private FrameLayout contentLayout;
    private ShapeTextView openFateTv;
    private ImageView closeIv;

    /**
     * Read back from the "tagType" argument. A value of 1 selects the genre flow, and any other
     * value selects the tag flow, both for the child fragment and for the key that is saved.
     */
    private int tagType;
    /**
     * Titles currently switched on, in the order they were turned on. The list is not
     * deduplicated: adding the same title twice keeps two entries, and each removal drops only one
     * of them.
     */
    private final List<String> selectedTags = new ArrayList<>();

    /**
     * Stores tagType in the argument bundle so it survives fragment recreation. readArguments
     * reads it back under the same "tagType" key.
     */
    public static SetTagTypeDf newInstance(int tagType) {
        SetTagTypeDf dialog = new SetTagTypeDf();
        Bundle args = new Bundle();
        args.putInt("tagType", tagType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void readArguments(@NonNull Bundle args) {
        super.readArguments(args);
        // getInt returns 0 when the key is absent, so a dialog created without newInstance falls
        // into the tag flow (key "likeTag").
        tagType = args.getInt("tagType");
    }

    /**
     * Posts an empty parameter map to the tag pop-up path. Both callbacks ignore the outcome, so
     * nothing in this dialog depends on whether the request succeeds.
     */
    private void requestTagList() {
        HashMap<String, Object> map = new HashMap<>();
        RequestBuilder request = RequestBuilder.ofApi(HttpsConfig.tagPopUpPath)
                .setParams(map);

        HttpDispatcher.requestByKeyFlagGroup(requireActivity(), request, false, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onSucceed(HttpData<Object> result) {
                // The response is not used.
            }
        });

    }

    private void bindClickListeners() {
        closeIv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                dismiss();
            }
        });

        openFateTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // With nothing selected the tap is ignored, so an empty value is never sent to the
                // profile edit path.
                if (selectedTags.size() == 0) {
                    return;
                }

                // Example: tagType 1 with "A" and "B" selected sends likeGenre set to the joined
                // string of A and B; tagType 2 sends the same value under likeTag.
                String key = tagType == 1 ? "likeGenre" : "likeTag";
                Map<String, Object> map = new HashMap<>();
                map.put(key, TextFormatUtils.joinToString(selectedTags));

                RequestBuilder request = RequestBuilder.ofApi(HttpsConfig.userEditPath)
                        .setParams(map);


                // The dialog dismisses only on success. On failure it stays open with selectedTags
                // intact, so the user can tap again.
                HttpDispatcher.requestByKeyValueFlagGroup(requireActivity(), request, HttpsConfig.userEditPath, true, new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onFail(int code, String message) {
                    }

                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Receives toggles from the child fragment. Turning on appends the title; turning off removes
     * one matching entry, and List.remove is a no-op for a title that is not present.
     */
    @Override
    public void onStatusChanged(String title, boolean isOn) {
        if (isOn) {
            selectedTags.add(title);
        } else {
            selectedTags.remove(title);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df_set_tag_type;
    }

    @Override
    protected void initView(@NonNull View view) {
        hintOneTv = view.findViewById(R.id.set_tag_hint_one_tv);
        hintTwoTv = view.findViewById(R.id.set_tag_hint_two_tv);
        contentLayout = view.findViewById(R.id.set_tag_content_fl);
        openFateTv = view.findViewById(R.id.set_tag_open_fate_tv);
        closeIv = view.findViewById(R.id.set_tag_close_iv);
    }

    @Override
    protected void initData() {
        // Only the tag branch overrides the first hint text; the genre branch keeps the text from
        // the layout. Both branches use replace, so recreating the view swaps in a fresh child
        // instead of stacking a second one.
        if (tagType == 1) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.set_tag_content_fl, new LikeTypeFragment(this))
                    .commit();
        } else {
            hintOneTv.setText(getString(R.string.ui_choose_your_tag));
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.set_tag_content_fl, new OwnLableFragment(this))
                    .commit();
        }

        bindClickListeners();

        // Written when the dialog opens, not when tags are saved, so dismissing with the close
        // icon still marks the step as done.
        MMKV.defaultMMKV().encode("ola_user_set_tag", true);

        // Clears all three setup flags and persists the login info. Later reads of the stored info
        // then see no setup as pending, even if no tags were submitted.
        FenvanorUserInfo info = LoginInfoManager.getLoginInfo();
        info.needSetLikeLanguage = false;
        info.needSetLikeTag = false;
        info.needSetLikeGenre = false;
        LoginInfoManager.saveLoginInfo(info);

        requestTagList();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start. A transparent window background lets the layout's own shape show,
        // and the width and height come from the dp_335 and dp_518 dimension resources rather than
        // the layout. This assumes getDialog() is non-null here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_335);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_518);
        window.setAttributes(layoutParams);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
