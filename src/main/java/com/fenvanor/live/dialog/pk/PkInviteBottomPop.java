/*
 * Bottom popup for an incoming PK invitation. It shows the inviter's avatar, name, hot value and a
 * title chosen by invite type, with accept and refuse buttons and an optional countdown. Accept
 * first requests camera and microphone permissions and goes on only when all are granted. Accept
 * and refuse each dismiss, record a tracking event and notify the InviteListener. When the
 * countdown runs out, the popup dismisses itself and records a timeout event; onDismiss then stops
 * the countdown and reports onCancelled.
 */
package com.fenvanor.live.dialog.pk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.LiveUserinfoBean;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.prefs.AppSettingsUtils;
import com.fenvanor.live.R;
import com.fenvanor.live.config.PkStartConfig;
import com.fenvanor.live.databinding.LivePopwindowPkInviteBinding;
import com.fenvanor.live.dialog.base.LiveBaseBottomPop;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.image.ImageLoader;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * PK邀请
 */
public class PkInviteBottomPop extends LiveBaseBottomPop {


    private LivePopwindowPkInviteBinding binding;
    private LiveUserinfoBean userInfo;


    /**
     * Seconds shown in the refuse label; zero or less means no countdown is started.
     */
    private int countdownSeconds = 0;

    /**
     * Non-null only while a countdown is active; cancelCountdown resets it.
     */
    private Disposable countdownDisposable = null; // 倒计时订阅

    private InviteListener listener;

    public PkInviteBottomPop(Context context, LiveUserinfoBean userInfo, String roomId, int countdownSeconds) {
        super(context, roomId);
        this.userInfo = userInfo;
        this.countdownSeconds = countdownSeconds;

        setBackgroundColor(0);

        // Touches outside the popup reach the views beneath without dismissing it, so it closes
        // only through its buttons, the timeout or a dismiss call from code.
        setOutSideTouchable(true);
        setOutSideDismiss(false);


        bindViews();

        // Starts the countdown, so it is already running before the caller can call
        // setInviteListener.
        updateViews();

        showPopupWindow();
    }

    private void cancelCountdown() {
        // A second call finds null and does nothing.
        if (countdownDisposable != null) {
            LogUtils.verbose("cancelAnswerCountdown======>");
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    private void acceptInvite() {
        // Dismissing here means the listener also receives onCancelled from onDismiss, in addition
        // to onAccepted.
        dismiss();

        // Without a listener, the tracking event is skipped as well as the callback.
        if (listener != null) {
            Map<String, String> map = new HashMap<>();
            map.put("matchResult", "成功");
            map.put("gender", LoginInfoManager.getGender() == 1 ? "男" : "女");
            TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.pkMatchResultEvent, map);
            listener.onAccepted();
        }
    }

    /**
     * The refuse button passes true for btnRefuseClick.
     */
    private void rejectInvite(boolean btnRefuseClick) {
        dismiss();
        if (listener != null) {
            Map<String, String> map = new HashMap<>();
            map.put("matchResult", "失败_拒绝");
            map.put("gender", LoginInfoManager.getGender() == 1 ? "男" : "女");
            TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.pkMatchResultEvent, map);
            listener.onRefused(btnRefuseClick);
        }
    }


    private void updateViews() {
        if (userInfo != null) {
            ImageLoader.loadImageWithPlaceholder(context, userInfo.avatar, binding.avatar, R.drawable.error);
            // The title follows userInfo.type: the random, friend and again types each have their
            // own string, and any other type falls back to the recommend title.
            if (userInfo.type == PkStartConfig.RANDOM.getValue()) {
                binding.tvTitle.setText(context.getString(R.string.live_random_match));
            } else if (userInfo.type == PkStartConfig.FRIEND.getValue()) {
                binding.tvTitle.setText(context.getString(R.string.live_pk_friend_title_des));
            } else if (userInfo.type == PkStartConfig.AGAIN.getValue()) {
                binding.tvTitle.setText(context.getString(R.string.live_pk_retry));
            } else {
                binding.tvTitle.setText(context.getString(R.string.live_recommend_pk));
            }
            binding.name.setText(userInfo.nickname);
            binding.tvHot.setText(userInfo.hot + "");
        }
        if (countdownSeconds > 0) {
            // One extra second is added so the label can count down to 0s before the popup closes.
            startCountdown(countdownSeconds + 1);
        }
    }

    private void bindViews() {

        binding = LivePopwindowPkInviteBinding.bind(findViewById(R.id.cl_root_view_even_wheat));
        // 接受
        binding.tvOk.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                requestCallPermission();
            }
        });

        // 拒绝
        binding.tvRefuse.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                rejectInvite(true);
            }
        });
    }


    private void requestCallPermission() {
        XXPermissions.with(context)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> data, boolean never) {
                        // Handles the denial only when the denied list is non-empty and the
                        // context is an Activity; otherwise the denial is dropped and the popup
                        // stays open.
                        if (data != null && !data.isEmpty() && context instanceof Activity) {
                            // Only a permanent denial shows the dialog that links to app settings.
                            // A plain denial does nothing, so the user can tap accept again.
                            if (XXPermissions.isPermanentDenied((Activity) context, data)) {
                                //允许弹出提示
                                new MyCommonDialog(context)
                                        .build()
                                        .setTitleIcon(com.fenvanor.chat.R.drawable.ui_icon_com_tip)
                                        .setNegButtonHidden(true)
                                        .setOutsideCancelable(true)
                                        .setMessage(context.getString(com.fenvanor.chat.R.string.chat_call_permission_denied))
                                        .setPosButton(context.getString(com.fenvanor.chat.R.string.chat_to_settings), new DebouncedClickListener() {
                                            @Override
                                            protected void onClickEvent(View v) {
                                                AppSettingsUtils.openAppSettings((Activity) context);
                                            }
                                        }).show();
                            }
                        }
                    }

                    @Override
                    public void onGranted(List<String> data, boolean all) {
                        // A partial grant does nothing; acceptInvite runs only when all requested
                        // permissions are granted.
                        if (all) {
                            acceptInvite();
                        }
                    }
                });
    }

    private void startCountdown(final int countdownSeconds) {
        // 创建倒计时
        cancelCountdown();
        // intervalRange(1, n, 0, 1 s) emits 1 to n, the first value at once and then one per
        // second, and the label shows n minus the value. With countdownSeconds 10 the constructor
        // passes n = 11, so the label runs 10s, 9s down to 0s over ten seconds, and completion
        // follows the last tick.
        countdownDisposable = Flowable.intervalRange(1, countdownSeconds, 0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long data) {
                        binding.tvRefuse.setText(context.getString(R.string.live_pk_refuse) + "(" + (countdownSeconds - data) + "s" + ")");
                        LogUtils.verbose("startCountdown======>" + data);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        cancelCountdown();
                        t.printStackTrace();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // The timeout dismisses and records its tracking event even when no
                        // listener is set; the listener only sees onCancelled from onDismiss.
                        dismiss();
                        //上报
                        Map<String, String> map = new HashMap<>();
                        map.put("matchResult", "超时");
                        map.put("gender", LoginInfoManager.getGender() == 1 ? "男" : "女");
                        TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.pkMatchResultEvent, map);
                    }
                })
                .subscribe();
    }

    @Override
    protected View createContentView() {
        return createPopupById(R.layout.live_popwindow_pk_invite);
    }


    @Override
    public void onDismiss() {
        // Disposing here stops ticks from touching the views after dismissal, whatever caused the
        // dismissal.
        cancelCountdown();
        if (listener != null) {
            // Reported on every dismissal, including accept, refuse and timeout.
            listener.onCancelled();
        }
        super.onDismiss();
    }


    /**
     * 警报监听器
     * 用来监听用户点击接受或拒绝事件
     */
    public interface InviteListener {

        // 接受
        void onAccepted();

        // 拒绝
        void onRefused(boolean btnRefuseClick);

        void onCancelled();
    }

    /**
     * 设置监听器
     */
    public void setInviteListener(InviteListener listener) {
        // Until this is set, accept and refuse skip both tracking and callbacks.
        this.listener = listener;
    }
}
