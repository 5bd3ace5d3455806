/*
 * Shows a match invitation dialog with the matched user's profile, a countdown and an action
 * button that starts the call. Order of use: the constructor registers a lifecycle observer on the
 * FragmentActivity, inflateView builds the dialog, bind fills it and may start the countdown,
 * setActionListener wires the action, and show marks the calling state, which registers this
 * object as a NIM message listener. While registered, a cancel-call message (type 601) whose
 * channelName matches this match closes the dialog. stopDialogInfo is the shared teardown: it
 * cancels the timer, clears the button animation, dismisses the dialog and drops the calling
 * state. The close button, the countdown's end, a completed action and the host's destruction all
 * call it.
 */
package com.fenvanor.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.bean.MatchInfoBean;
import com.fenvanor.common.bean.NimMessage;
import com.fenvanor.common.message.NimMessageListener;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppSettingsUtils;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.widget.SexAgeView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 自定义弹窗
 */
public class MyMatchDialog implements LifecycleObserver, NimMessageListener {

    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;

    private ImageView avatarImage;
    private TextView matchPercentText;
    private TextView nameText;
    private SexAgeView sexAgeView;
    private ImageView areaFlagImage;
    private TextView areaCodeText;
    private TextView descText;
    private ImageView actionButtonBg;
    private ImageView actionButton;
    private TextView countDownText;
    /**
     * Created by startCountdown; its finish tears the dialog down through stopDialogInfo.
     */
    private CountDownTimer countDownTimer;
    private Display display;
    /**
     * From the bean: 3 asks for camera and microphone (video), 2 for microphone only (voice), any
     * other value for no permission.
     */
    private int matchType;
    /**
     * The rtc channel of this match, compared with the channel in incoming cancel messages.
     */
    private String channelName;
    /**
     * When non-empty, the action button opens recharge instead of starting the call.
     */
    private String coinStatus;
    /**
     * Mirrors whether this object is registered as a NIM message listener.
     */
    private boolean callingState; // 通话状态标志


    /**
     * Every step is null-checked, so this can run before inflateView or bind and can run more than
     * once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (actionButtonBg != null) {
            actionButtonBg.clearAnimation();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        //取消通话状态
        setCallingState(false);
    }

    /**
     * The context must be a FragmentActivity, or the cast below throws ClassCastException.
     */
    public MyMatchDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();// 获取屏幕
    }

    private void setCertificationIcon(String bean) {
        // Only the exact string "true" counts as verified; null or any other value shows the
        // not-verified icon, to the right of the name.
        final boolean verified = TextUtils.equals(bean, "true");
        Drawable drawable;
        if (verified) {
            drawable = context.getResources().getDrawable(R.drawable.ui_icon_certifications);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.ui_icon_no_certifications);
        }
        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        nameText.setCompoundDrawablePadding(5);
    }

    private void setCallingState(boolean calling) {
        // The listener is registered or removed only on an actual change, so repeated show or
        // teardown calls do not repeat the change.
        if (this.callingState != calling) {
            this.callingState = calling;
            AppRouter.getNimService().setMessageListener(this, this.callingState);
        }
    }

    /**
     * 统一权限申请逻辑（支持语音和视频）
     * @param permissions 需要申请的权限
     * @param clickListener 点击回调
     * @param btnView 点击的按钮
     */
    private void requestPermissionsThen(String[] permissions, View.OnClickListener clickListener, View btnView) {
        // Once every permission is granted, the caller's click runs and the dialog tears down; a
        // partial grant changes nothing and the dialog stays open.
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // Denial handling needs a live Activity; a non-activity or finishing
                        // context skips the settings prompt.
                        if (!(context instanceof Activity)) {
                            return;
                        }
                        Activity activity = (Activity) context;
                        // 防止 Activity 被销毁后执行
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        // A permanent denial shows a one-button prompt that leads to app settings;
                        // an ordinary denial shows nothing.
                        if (XXPermissions.isPermanentDenied(activity, denied)) {
                            new MyCommonDialog(activity)
                                    .build()
                                    .setTitleIcon(R.drawable.ui_icon_com_tip)
                                    .hideTitle()
                                    .setNegButtonHidden(true)
                                    .setMessage(context.getString(R.string.chat_call_permission_denied))
                                    .setPosButton(context.getString(R.string.chat_to_settings), new DebouncedClickListener() {
                                        @Override
                                        protected void onClickEvent(View v) {
                                            // Checked again at click time because the prompt can
                                            // outlive the activity.
                                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                                AppSettingsUtils.openAppSettings(activity);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            if (clickListener != null) {
                                clickListener.onClick(btnView);
                            }
                            stopDialogInfo();
                        }
                    }
                });
    }

    @Override
    public void onMessage(@NonNull NimMessage nimMessage) {
        // 消息内容体
        String content = nimMessage.content;
        // Only text that looks like a JSON object is parsed, and only type 601 is handled. E.g.
        // {"type":601,"msg":{"channelName":"abc"}} closes the dialog when channelName is "abc".
        // Other types, non-matching channels and parse errors are ignored.
        if (!TextUtils.isEmpty(content)) {
            try {
                if (content.startsWith("{") && content.endsWith("}")) {//检查是否为json
                    JSONObject jsonObject = JSON.parseObject(content);
                    if (jsonObject.containsKey("type")) {
                        int type = jsonObject.getIntValue("type");
                        switch (type) {
                            case 601://取消通话
                                if (jsonObject.containsKey("msg")) {
                                    jsonObject = jsonObject.getJSONObject("msg");
                                    if (jsonObject.containsKey("channelName")) {
                                        String callerChan = jsonObject.getString("channelName");
                                        if (TextUtils.equals(callerChan, channelName)) {
                                            dismissCall();
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // 忽略解析失败
            }
        }
    }

    public MyMatchDialog inflateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.base_view_my_match_dialog, null);
        // 获取自定义Dialog布局中的控件
        bgLayout = view.findViewById(R.id.lLayout_bg);
        avatarImage = view.findViewById(R.id.iv_img);
        matchPercentText = view.findViewById(R.id.tv_match_percent);
        nameText = view.findViewById(R.id.tv_name);
        sexAgeView = view.findViewById(R.id.detail_sex_buttom);
        areaFlagImage = view.findViewById(R.id.iv_area);
        areaCodeText = view.findViewById(R.id.tv_area_code);
        descText = view.findViewById(R.id.tv_des);
        actionButtonBg = view.findViewById(R.id.iv_btn_bg);
        actionButton = view.findViewById(R.id.iv_btn);
        countDownText = view.findViewById(R.id.tv_down_count);

        // The background layout is sized to 95% of the screen width, e.g. 1080 px gives 1026 px.
        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(view);

        // 设置 Dialog 的窗口类型为 TYPE_APPLICATION_ATTACHED_DIALOG
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        // 获取关闭按钮并设置点击事件
        View closeButton = view.findViewById(R.id.mViewClose);
        // Closing goes through the full teardown, so the timer and the message listener stop along
        // with the dialog.
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                stopDialogInfo();
            }
        });
        // 调整dialog背景大小
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void dismissCall() {
        // Drops the listener registration and closes the dialog when the other side cancels.
        setCallingState(false);
        dialog.dismiss();
    }

    public void startCountdown(final int countdownSeconds) {
        // A previous timer is cancelled so two countdowns never write to the same text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countdownSeconds * 1000L, 1000) { // 每秒更新一次

            public void onTick(long millisUntilFinished) {
                // 未满初始时长时补一秒再显示
                long secondsLeft = millisUntilFinished < countdownSeconds * 1000L
                        ? millisUntilFinished + 1000
                        : millisUntilFinished;

                long secondsToShow = secondsLeft / 1000;
                countDownText.setText(secondsToShow + "s");
            }

            // Reaching zero closes the dialog through the shared teardown.
            public void onFinish() {
                stopDialogInfo();
            }

        }.start();
    }

    /**
     * Wires nothing until inflateView has found the button. A click either opens recharge
     * (non-empty coinStatus), asks for missing call permissions, or runs the listener and tears
     * down.
     */
    public MyMatchDialog setActionListener(View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onClickEvent(View v) {
                    if (!TextUtils.isEmpty(coinStatus)) {
                        // If the top activity is not a FragmentActivity, recharge is skipped and
                        // the click continues into the call flow.
                        Activity topActivity = ActivityStackManager.getDefault().getTopActivity();
                        if (topActivity instanceof FragmentActivity) {
                            final FragmentActivity activity = (FragmentActivity) topActivity;
                            // 跳转充值入口
                            AppRouter.openRechargeDialog(true, activity.getSupportFragmentManager());
                            return;
                        }
                    }

                    String[] permissionsNeeded = null;
                    // 根据类型确定需要的权限
                    if (matchType == 3) {
                        // 视频通话需要相机和录音权限
                        permissionsNeeded = new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        };
                    } else if (matchType == 2) {
                        // 语音通话只需要录音权限
                        permissionsNeeded = new String[]{
                                Manifest.permission.RECORD_AUDIO
                        };
                    }

                    // 如果需要权限检查
                    if (permissionsNeeded != null && !XXPermissions.isGranted(context, permissionsNeeded)) {
                        // 调用统一的权限申请方法
                        requestPermissionsThen(permissionsNeeded, listener, v);
                        return;
                    }

                    // 无需权限或已有权限，直接执行
                    listener.onClick(v);
                    stopDialogInfo();
                }
            });
        }
        return this;
    }

    /**
     * A null bean leaves the views and the stored state untouched. The stored type, channel and
     * coin status drive the action button and message handling later.
     */
    public MyMatchDialog bind(MatchInfoBean bean) {
        if (bean != null) {
            coinStatus = bean.coinStatus;
            matchType = bean.type;
            channelName = bean.rtcChannelName;
            ImageLoader.loadRoundedImageCustomCorner(context, bean.avatar, avatarImage, R.drawable.error, context.getResources().getDimensionPixelSize(R.dimen.dp_16), RoundedCornersTransformation.CornerType.TOP);
            // The index is shown with a percent sign, e.g. 85 as "85%".
            matchPercentText.setText(bean.iceBreakingIndex + "%");
            nameText.setText(bean.name);
            //认证状态
            setCertificationIcon(bean.isAvatared);
            sexAgeView.setGenderAndAge(bean.gender, bean.age);
            ImageLoader.loadImage(context, bean.nationalFlag, areaFlagImage);
            areaCodeText.setText(bean.region);
            // An empty slogan hides the description line instead of leaving a blank row.
            if (TextUtils.isEmpty(bean.slogan)) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                descText.setText(bean.slogan);
            }
            // The countdown starts only for a positive time; otherwise no timer runs and nothing
            // closes the dialog by time.
            if (bean.countdownTime > 0) {
                startCountdown(bean.countdownTime);
            }
        }
        return this;
    }

    /**
     * Registers for cancel messages before the dialog appears; inflateView must have run, since
     * dialog is created there.
     */
    public void show() {
        //设置通话状态
        setCallingState(true);
        dialog.show();
    }
}
