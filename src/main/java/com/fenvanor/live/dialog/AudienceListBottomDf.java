/*
 * Shows a bottom-sheet dialog that embeds an AudienceListFragment for one room and, when
 * getAudienceType returns 1, also offers apply and cancel buttons for the mic queue. initView
 * reads the room id, registers a LiveManager listener, embeds the list and finds the views;
 * initData then wires the close, apply and cancel buttons, so it needs the views initView looked
 * up. The listener closes the dialog or reloads the list on room events until onDestroyView
 * unregisters it.
 */
package com.fenvanor.live.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.bean.LiveLinkMicBean;
import com.fenvanor.common.bean.LiveRoomSeat;
import com.fenvanor.common.bean.LiveUserinfoBean;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.live.R;
import com.fenvanor.live.api.LiveApi;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.business.LiveRoomEventHandler;
import com.fenvanor.live.ui.AudienceListFragment;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;

/**
 * 观众列表
 */
public class AudienceListBottomDf extends BaseDialogFragment {
    /**
     * Compared with the event channel in the listener callbacks; stays empty when the dialog has
     * no arguments.
     */
    protected String roomId = "";
    protected TextView tvTitle;
    protected TextView btnSubmit;//申请连麦按钮
    protected TextView btnCancel;//取消申请按钮
    private View closeView;
    private AudienceListFragment listFragment;

    /**
     * Receives live-room events only between initView and onDestroyView. Each handler except
     * onPkInvite checks the event's channel against roomId before acting, and onPkInvite dismisses
     * for any room.
     */
    private final LiveRoomEventHandler liveListener = new LiveRoomEventHandler() {
        @Override
        public void onPkInvite(@NonNull LiveUserinfoBean detailBean) {
            dismiss();
        }

        @Override
        public void onLinkMicAgreed(@NonNull LiveLinkMicBean liveLinkMicBean, boolean isAudienceSide) {
            if (TextUtils.equals(roomId, liveLinkMicBean.channelName)) {
                dismiss();
            }
        }

        @Override
        public void onRoomEntered(@NonNull String channelName) {
            if (TextUtils.equals(roomId, channelName)) {
                dismiss();
            }
        }

        @Override
        public void onLinkMicChanged(@Nullable LiveLinkMicBean liveLinkMicBean) {
            if (liveLinkMicBean == null) {
                return;
            }
            // Only the waiting variant (type 1) reloads its first page so the queue shows the
            // change. The listFragment check matters because the listener is registered just
            // before the list is created.
            if (TextUtils.equals(roomId, liveLinkMicBean.channelName) && getAudienceType() == 1 && listFragment != null) {
                // 刷新等待列表
                listFragment.reloadFirstPage();
            }
        }

        @Override
        public void onSeatReleased(@NonNull String channelId, @NonNull LiveRoomSeat releasedSeat) {
            // Dismisses the waiting list in this room only when LiveManager reports the user as
            // anchor in some room; other users keep it open.
            if (TextUtils.equals(roomId, channelId) && getAudienceType() == 1 && LiveManager.getInstance().isAnchorInAnyRoom()) {
                dismiss();
            }
        }
    };

    /**
     * Puts the room id in fragment arguments under "roomId", the key initView reads back.
     */
    public static AudienceListBottomDf newInstance(String roomId) {
        Bundle args = new Bundle();
        AudienceListBottomDf fragment = new AudienceListBottomDf();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_dialog_audience_list;
    }

    @Override
    protected void initData() {
        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                dismiss();
            }
        });
        // 申请连麦
        btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                TrackingHelper.trackEventNoParams(AnalyticsEvents.applyCallClickEvent);
                // Passes this fragment as the request owner. On success the apply button is
                // swapped for cancel and the list reloads. On failure the server message is
                // toasted and the buttons stay as they are.
                LiveApi.applyUserMic(AudienceListBottomDf.this, roomId, new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        if (result != null && result.isRequestSucceed()) {
                            btnSubmit.setVisibility(View.GONE);
                            btnCancel.setVisibility(View.VISIBLE);
                            listFragment.reloadFirstPage();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
        // 取消申请
        btnCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                TrackingHelper.trackEventNoParams(AnalyticsEvents.cancelCallClickEvent);
                // Mirrors the apply flow: a confirmed cancel shows a toast, restores the apply
                // button and reloads the list.
                LiveApi.cancelUserMic(AudienceListBottomDf.this, roomId, new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        if (result != null && result.isRequestSucceed()) {
                            ToastUtils.showToast(getString(R.string.chat_call_state_canceled));

                            btnSubmit.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.GONE);

                            listFragment.reloadFirstPage();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void initView(@NonNull View view) {
        // roomId has to be read before the list fragment is built, because the list is created
        // with it.
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
        }
        LiveManager.getInstance().addListener(liveListener);

        listFragment = AudienceListFragment.newInstance(getAudienceType(), roomId);
        // replace keeps at most one list fragment in fl_content_view.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content_view, listFragment).commit();

        tvTitle = view.findViewById(R.id.tv_title);
        btnSubmit = view.findViewById(R.id.mBtnSubmit);
        btnCancel = view.findViewById(R.id.mBtnCancel);
        closeView = view.findViewById(R.id.iv_close);

        // Only the waiting variant changes the title and gives the list a reference back to this
        // dialog.
        if (getAudienceType() == 1) {
            tvTitle.setText(getString(R.string.live_Wait_for_the_wheat));
            listFragment.setBottomDialog(this);
        }
    }

    /**
     * Returns 0 for the plain audience list. AudienceListWaiteBottomDf returns 1, which turns on
     * every mic-queue branch in this class.
     */
    public int getAudienceType() {
        return 0;
    }

    /**
     * Has no effect for type 0. For type 1, micState -1 or 1 shows apply and hides cancel, and any
     * other value does the reverse; for example, micState 0 shows cancel.
     */
    public void updateButtons(int micState) {
        if (getAudienceType() == 1) {
            if (micState == -1 || micState == 1) {
                btnSubmit.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
            } else {
                btnSubmit.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Unregisters before super so LiveManager no longer calls into a dialog whose views are
        // being torn down.
        LiveManager.getInstance().removeListener(liveListener);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets a fixed dp_550 height on every start, after super.onStart, because the dialog
        // window exists only from that point.
        int height = requireContext().getResources().getDimensionPixelSize(R.dimen.dp_550);
        applyDialogSize(1, height);
    }
}
