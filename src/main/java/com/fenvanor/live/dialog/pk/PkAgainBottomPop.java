/*
 * Bottom popup with three PK actions, each of which sends one PkApi request and then dismisses.
 * Close sends closePk for the room's pkId, again starts a PK against userInfo's user, and match
 * starts a random PK. The constructor binds the views and enables or disables the again and match
 * buttons from the room's current PKState. It then shows the popup itself.
 */
package com.fenvanor.live.dialog.pk;

import android.text.TextUtils;
import android.content.Context;
import android.view.View;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.LiveUserinfoBean;
import com.fenvanor.common.bean.PKState;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.http.model.HttpExtraData;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.fenvanor.live.R;
import com.fenvanor.live.api.PkApi;
import com.fenvanor.live.bean.PkExtraBean;
import com.fenvanor.live.bean.PkStatusBean;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.config.PkStartConfig;
import com.fenvanor.live.databinding.LivePopwindowPkAgainBinding;
import com.fenvanor.live.dialog.base.LiveBaseBottomPop;
import com.fenvanor.ui.click.DebouncedClickListener;

import app.http.core.listener.HttpCallback;

/**
 * 再PK一次
 */
public class PkAgainBottomPop extends LiveBaseBottomPop {

    private LivePopwindowPkAgainBinding binding;
    private LiveUserinfoBean userInfo;

    private String pkId;

    /**
     * pkId is read once here, so later PK changes in the room are not seen. getRoomData has to
     * return non-null for roomId. initViews has to run before refreshPkStatus, which reads
     * binding.
     */
    public PkAgainBottomPop(Context context, LiveUserinfoBean userInfo, String roomId) {
        super(context, roomId);

        pkId = LiveManager.getInstance().getRoomData(roomId).getPkId();
        this.userInfo = userInfo;

        // Color 0 is fully transparent, so only the layout's own background is visible.
        setBackgroundColor(0);

        initViews();

        refreshPkStatus();

        // Callers only construct the popup; it is shown here.
        showPopupWindow();
    }

    /**
     * Skips the request when roomId or pkId is empty; the response is ignored.
     */
    private void sendAgainRequest() {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(pkId)) {
            return;
        }
        PkApi.closePk(true, new ApplicationLifecycle(), roomId, pkId, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> response) {

            }
        });
    }

    /**
     * Starts a random PK with an empty user id. On success, only the duration from the response
     * extra is copied into a new PkStatusBean, whose other fields keep their defaults, and the
     * bean is pushed to LiveManager. A null response or extra is ignored.
     */
    private void sendRandomRequest() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        PkApi.startPk(new ApplicationLifecycle(), roomId, PkStartConfig.RANDOM.getValue(), "", new HttpCallback<HttpExtraData<Void, PkExtraBean>>() {
            @Override
            public void onSucceed(HttpExtraData<Void, PkExtraBean> response) {
                if (response != null) {
                    PkExtraBean extra = response.getExtra();
                    if (extra != null) {
                        PkStatusBean pkStatus = new PkStatusBean();
                        pkStatus.duration = extra.duration;
                        LiveManager.getInstance().onPkStatusChanged(pkStatus);
                    }
                }
            }
        });
    }

    /**
     * Dereferences userInfo directly, so this path needs a non-null userInfo. An empty roomId or
     * userId skips the request, and the response is ignored.
     */
    private void inviteSpecificUser() {
        if (TextUtils.isEmpty(roomId)
                || TextUtils.isEmpty(userInfo.userId)) {
            return;
        }
        PkApi.startPk(new ApplicationLifecycle(), roomId, PkStartConfig.AGAIN.getValue(), userInfo.userId, new HttpCallback<HttpExtraData<Void, PkExtraBean>>() {
            @Override
            public void onSucceed(HttpExtraData<Void, PkExtraBean> response) {

            }
        });
    }


    /**
     * PK_INIT and PK_RUNNING disable both the again and match buttons and mark them selected.
     * Every other state, including null, enables them and clears the selection.
     */
    private void refreshPkStatus() {
        PKState pkState = LiveManager.getInstance().getPkState(roomId);
        LogUtils.verbose("pkState==" + pkState);

        PKState pk_running = PKState.PK_RUNNING;
        LogUtils.verbose("PKState.PK_RUNNING==" + pk_running);
        // 是否PK中
        if (pkState == PKState.PK_INIT
                || pkState == PKState.PK_RUNNING) {
            // 再次匹配
            binding.againButton.setEnabled(false);
            binding.againButton.setSelected(true);

            binding.matchButton.setEnabled(false);
            binding.matchButton.setSelected(true);
        } else {
            binding.againButton.setEnabled(true);
            binding.againButton.setSelected(false);

            binding.matchButton.setEnabled(true);
            binding.matchButton.setSelected(false);
        }

        // Both text views receive the same formatted string containing the nickname. A null
        // userInfo leaves the layout's default text.
        if (userInfo != null) {
            binding.titleText.setText(String.format(context.getString(R.string.live_pk_someone_ing), userInfo.nickname));
            binding.nameText.setText(String.format(context.getString(R.string.live_pk_someone_ing), userInfo.nickname));
        }
    }

    private void initViews() {

        // findViewById works here because the base constructor has already set the content view.
        binding = LivePopwindowPkAgainBinding.bind(findViewById(R.id.cl_root_view_even_wheat));

        // Each button sends its request and then dismisses; dismissing also unregisters the base
        // class's room handler.
        binding.closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                sendAgainRequest();
                dismiss();
            }
        });

        binding.againButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                inviteSpecificUser();
                dismiss();
            }
        });

        binding.matchButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                sendRandomRequest();
                dismiss();
            }
        });
    }

    @Override
    protected View createContentView() {
        
        return createPopupById(R.layout.live_popwindow_pk_again);
    }

    /**
     * Only delegates, so the base class still removes the room listener.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
