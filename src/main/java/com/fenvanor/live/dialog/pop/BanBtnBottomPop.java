/*
 * Bottom popup of moderation actions against one user in a live room: ban options, kick, report
 * and blacklist. initViews wires five views to one shared debounced listener and decides whether
 * the info section shows. Each tap, once userId is non-empty, runs its action and then dismisses
 * the popup. Kick and blacklist are network calls whose success shows a toast or posts a
 * BlackListRefresh event on EventBus; the ban option opens a second popup. type and the PK seat
 * held by LiveManager decide whether blacklisting the PK opponent gets its own warning dialog.
 */
package com.fenvanor.live.dialog.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.fenvanor.common.bean.BlackListRefresh;
import com.fenvanor.common.bean.LiveRoomSeat;
import com.fenvanor.common.dialog.helper.DialogHelper;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.live.R;
import com.fenvanor.live.api.LiveApi;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.widget.BaseBottomPop;

import app.http.core.listener.HttpCallback;

import org.greenrobot.eventbus.EventBus;

public class BanBtnBottomPop extends BaseBottomPop {
    /**
     * The constructor overwrites these defaults with whatever is passed, which can be null; userId
     * is checked with isEmpty, which treats null and empty alike.
     */
    private String roomId = "";
    private String userId = "";
    private String userName = "";
    private Context context;
    /**
     * Only ever compared with 1: it gates the info section and the PK blacklist warning.
     */
    private int type;
    private boolean flag;

    public BanBtnBottomPop(Context context, String roomId, String userId, int type, boolean flag, String userName) {
        super(context);
        this.roomId = roomId;
        this.userId = userId;
        this.type = type;
        this.flag = flag;
        this.userName = userName;
        this.context = context;
        initViews();
        showPopupWindow();
    }


    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            // With no target user, every tap, the cancel view included, returns here without
            // dismissing the popup.
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (v.getId() == R.id.boo_view) {
                // 弹出封禁弹窗
                new BannedBtnBottomPop(context, roomId, userId);
            } else if (v.getId() == R.id.kick_view) {
                // 踢人
                kickUser();
            } else if (v.getId() == R.id.report_view) {
                // 举报
                v.postDelayed(() -> AppRouter.openReportUser(userId), 260);
            } else if (v.getId() == R.id.add_blackList_view) {
                //加入黑名单
                LiveRoomSeat liveRoomSeat = LiveManager.getInstance().getPkRoomSeat(roomId);
                // The warning is used only when the target occupies this room's PK seat and type
                // is 1; every other case falls to the generic blacklist confirmation.
                if (liveRoomSeat != null && TextUtils.equals(liveRoomSeat.getUserId(),userId) && type == 1){
                    //PK 过程中 试图拉黑 PK 对方
                    DialogHelper.showCommonIconDialog(String.format(getContext().getString(R.string.live_pk_black_msg_des),userName),new DebouncedClickListener(){
                        @Override
                        protected void onClickEvent(View v) {
                            updateBlacklist(true);
                        }
                    });
                }else {
                    showBlacklistDialog();
                }
            }
            // Reached for every id, so the cancel view needs no branch of its own; any follow-up
            // dialog or ban popup was already created before this call.
            dismiss();
        }
    };

    /**
     * 踢人请求
     */
    private void kickUser() {
        // Nothing is sent when the context is not a LifecycleOwner, since the owner is the first
        // argument to LiveApi.kickUser.
        if (context instanceof LifecycleOwner) {
            LiveApi.kickUser((LifecycleOwner) this.context, this.roomId, this.userId, new HttpCallback<HttpData<Object>>() {
                @Override
                public void onSucceed(@Nullable HttpData<Object> result) {
                    // Failed or unsuccessful responses show no message.
                    if (result != null && result.isRequestSucceed()) {
                        // 成功提示
                        ToastUtils.showToast(getContext().getString(R.string.live_operate_ok));
                    }
                }
            });
        }
    }

    /**
     * 黑名单 请求
     */
    private void updateBlacklist(boolean add) {
        // Maps add to status 1 and removal to 0. There is no instanceof check here, so the context
        // must be a LifecycleOwner or the cast throws ClassCastException.
        UserApi.updateFriendStatus((LifecycleOwner) context, userId, add ? 1 : 0, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(@Nullable HttpData<Object> result) {
                if (null != result && result.isRequestSucceed()) {
                    // The event carries the same add flag and userId that were sent in the
                    // request.
                    EventBus.getDefault().post(new BlackListRefresh(add, userId));
                }
            }
        });
    }

    private void initViews() {
        findViewById(R.id.kick_view).setOnClickListener(clickListener);
        findViewById(R.id.boo_view).setOnClickListener(clickListener);
        findViewById(R.id.report_view).setOnClickListener(clickListener);
        findViewById(R.id.add_blackList_view).setOnClickListener(clickListener);
        findViewById(R.id.cancel_tx).setOnClickListener(clickListener);
        // Stores the logged-in user's id in LiveManager each time this popup is built.
        LiveManager.getInstance().setUserId(LoginInfoManager.getUserId());
        // 目标用户在连麦座位上时不显示信息栏，否则仅 type 为 1 时显示
        LiveRoomSeat liveRoomSeat = LiveManager.getInstance().getPkRoomSeat(roomId);
        boolean isSeatUser = liveRoomSeat != null && TextUtils.equals(liveRoomSeat.getUserId(), userId);
        findViewById(R.id.ll_info_view).setVisibility(!isSeatUser && type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The button set with setPosButton carries the cancel text and has an empty handler. The one
     * set with setNegButton carries the confirm text and performs the add.
     */
    private void showBlacklistDialog() {
        MyCommonDialog myCommonDialog = new MyCommonDialog(context)
                .build()
                .setTitle(context.getString(com.fenvanor.config.R.string.blacklist_title))
                .setMessage(context.getString(com.fenvanor.config.R.string.blacklist_msg));

        myCommonDialog.setPosButton(context.getString(com.fenvanor.config.R.string.cancel_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setNegButton(context.getString(com.fenvanor.config.R.string.base_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateBlacklist(true);
                    }
                });

        myCommonDialog.show();
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.live_popwindow_ban_btn);
    }

}
