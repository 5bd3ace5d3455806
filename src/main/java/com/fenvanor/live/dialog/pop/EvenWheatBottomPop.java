/*
 * Bottom sheet that invites the viewer to join a call, showing the room owner's avatar and a
 * countdown of about thirty seconds. Accepting needs both camera and microphone permission; once
 * they are granted the sheet closes and reports success. The hang-up button reports a rejection
 * with false, and running out of time reports one with true. Because the constructor already shows
 * the sheet, the callback must be set afterwards with setCallback. Until then, accept and hang-up
 * only close the sheet without tracking, while a timeout still tracks a failure. The countdown
 * subscription lives in countdownDisposable and is disposed in onDismiss.
 */
package com.fenvanor.live.dialog.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.prefs.AppSettingsUtils;
import com.fenvanor.live.R;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.databinding.LivePopwindowEvenWheatBinding;
import com.fenvanor.live.dialog.base.LiveBaseBottomPop;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class EvenWheatBottomPop extends LiveBaseBottomPop {

    private LivePopwindowEvenWheatBinding binding;

    private EvenWheatCallback callback;
    /**
     * Holds the running countdown. cancelCountdown disposes it and sets it to null, so a second
     * call does nothing.
     */
    private Disposable countdownDisposable = null;

    private Context context;
    private String liveId;

    public EvenWheatBottomPop(Context context, String liveId) {
        super(context, liveId);
        this.context = context;
        this.liveId = liveId;
        setBackgroundColor(0);
        initViews();
        initData();
        showPopupWindow();
    }

    private void cancelCountdown() {
        if (countdownDisposable != null) {
            LogUtils.verbose("cancelAnswerCountdown======>");
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Closes the sheet first, then tracks a success result and notifies the callback. With no
     * callback set, only the close happens.
     */
    private void handleAccept() {
        dismiss();
        if (callback != null) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put(AnalyticsEvents.inviteCallResultAltEvent, AnalyticsEvents.successResultValue);
            TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.inviteCallResultEvent, eventParams);
            callback.onAccept();
        }
    }

    /**
     * Same order as handleAccept, but tracks a failed result and passes isIntercept through
     * unchanged.
     */
    private void handleReject(boolean isIntercept) {
        dismiss();
        if (callback != null) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put(AnalyticsEvents.inviteCallResultAltEvent, AnalyticsEvents.failResultValue);
            TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.inviteCallResultEvent, eventParams);
            callback.onReject(isIntercept);
        }
    }

    private void initData() {
        // The avatar is requested only when the room data and its owner both exist.
        if (LiveManager.getInstance().getRoomData(liveId) != null && LiveManager.getInstance().getRoomData(liveId).getOwnerUser() != null) {
            ImageLoader.loadImageWithPlaceholder(context, LiveManager.getInstance().getRoomData(liveId).getOwnerUser().avatar, binding.avatar, R.drawable.error);
        }
        // A value of 31 shows 30s down to 0s, as traced in startCountdown.
        startCountdown(31);
    }

    private void initViews() {
        // Must run before initData, which loads the avatar into binding.
        binding = LivePopwindowEvenWheatBinding.bind(findViewById(R.id.cl_root_view_even_wheat));
        binding.callButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // The call button does not accept directly; it requests permissions, and only
                // onGranted with every permission granted accepts.
                requestPermissions();
            }
        });
        binding.hangupButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                handleReject(false);
            }
        });
    }

    /**
     * Both permissions are requested together. If the grant is partial the sheet stays open. The
     * settings dialog appears only for an Activity context and when isPermanentDenied returns true for the
     * denied list.
     */
    private void requestPermissions() {
        XXPermissions.with(context)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial never closes the sheet, so the countdown keeps running and can
                        // still end in a timeout rejection.
                        if (permissions != null && !permissions.isEmpty() && context instanceof Activity) {
                            if (XXPermissions.isPermanentDenied((Activity) context, permissions)) {
                                // The dialog has only a positive button, which opens this app's
                                // system settings page.
                                new MyCommonDialog(context)
                                        .build()
                                        .setTitleIcon(com.fenvanor.chat.R.drawable.ui_icon_com_tip).hideTitle()
                                        .setNegButtonHidden(true)
                                        .setMessage(context.getString(com.fenvanor.chat.R.string.chat_call_permission_denied))
                                        .setPosButton(context.getString(com.fenvanor.chat.R.string.chat_to_settings), new DebouncedClickListener() {
                                            @Override
                                            protected void onClickEvent(View v) {
                                                AppSettingsUtils.openAppSettings((Activity) context);
                                            }
                                        })
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            handleAccept();
                        }
                    }
                });
    }

    private void startCountdown(final int second) {
        cancelCountdown(); // 防止重复创建
        // intervalRange(1, second, 0, 1 s) emits 1 through second, the first at once and then one
        // per second, and then completes. With 31 the text goes 30s, 29s … 0s, and completion
        // follows the last tick about 30 s after the first.
        countdownDisposable = Flowable.intervalRange(1, second, 0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Runs on the main thread because of the observeOn above, so the view can
                        // be updated here.
                        binding.callNumber.setText((second - aLong) + "s");
                        LogUtils.verbose("startCountdown======>" + aLong);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        cancelCountdown();
                        throwable.printStackTrace();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // On expiry the sheet always closes and a failed result is always tracked.
                        // A rejection with true is then reported if a callback is set.
                        dismiss();
                        Map<String, String> eventParams = new HashMap<>();
                        eventParams.put(AnalyticsEvents.inviteCallResultAltEvent, AnalyticsEvents.failResultValue);
                        TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.inviteCallResultEvent, eventParams);
                        if (callback != null) {
                            callback.onReject(true);
                        }
                    }
                })
                .subscribe();
    }

    @Override
    protected View createContentView() {
        return createPopupById(R.layout.live_popwindow_even_wheat);
    }

    @Override
    public void onDismiss() {
        // Disposing here stops the ticks and the expiry action once the sheet is dismissed,
        // whatever closed it.
        cancelCountdown();
        super.onDismiss();
    }

    /**
     * onReject receives true on timeout and false when the hang-up button is pressed.
     */
    public interface EvenWheatCallback {
        void onAccept();

        void onReject(boolean isIntercept);
    }

    public void setCallback(EvenWheatCallback callback) {
        this.callback = callback;
    }

}
