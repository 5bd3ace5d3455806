/*
 * Bottom popup offering two mute options for one user in a live room. Each tap, the cancel view
 * included, dismisses the popup first. The chosen option then sends LiveApi.muteUser with its type
 * code, and a successful response shows a toast.
 */
package com.fenvanor.live.dialog.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.live.R;
import com.fenvanor.live.api.LiveApi;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.widget.BaseBottomPop;

import app.http.core.listener.HttpCallback;

/**
 * <p> 直播间 封禁相关选项弹窗 </p>
 */
public class BannedBtnBottomPop extends BaseBottomPop {
    private String roomId;
    private String userId;
    private Context context;

    public BannedBtnBottomPop(Context context, String roomId, String userId) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        this.userId = userId;
        initViews();
        showPopupWindow();
    }

    /**
     * Dismiss comes before the id check, so every view closes the popup; cancel has no branch of
     * its own.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            dismiss();
            if (v.getId() == R.id.no_speak_view) {
                // The view id picks the value sent as banSetType: no_speak_view sends 2 and
                // no_speak_10_view sends 1.
                muteUser(2);
            } else if (v.getId() == R.id.no_speak_10_view) {
                muteUser(1);
            }
        }
    };

    private void muteUser(int banSetType) {
        // With a context that is not a LifecycleOwner, the request is skipped silently and no
        // toast appears.
        if (context instanceof LifecycleOwner) {
            LiveApi.muteUser((LifecycleOwner) this.context, this.roomId, this.userId, banSetType, new HttpCallback<HttpData<Object>>() {
                @Override
                public void onSucceed(@Nullable HttpData<Object> result) {
                    if (null != result && result.isRequestSucceed()) {
                        ToastUtils.showToast(getContext().getString(R.string.live_operate_ok));
                    }
                }
            });
        }
    }

    private void initViews() {
        findViewById(R.id.no_speak_view).setOnClickListener(clickListener);
        findViewById(R.id.no_speak_10_view).setOnClickListener(clickListener);
        findViewById(R.id.cancel_tx).setOnClickListener(clickListener);
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.live_popwindow_banned_btn);
    }

}
