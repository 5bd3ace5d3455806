/*
 * Lets the user control three things: the system notification permission, a locally stored
 * vibrate-on-new-message flag, and a "like online" notice kept on the server. The notification
 * switch cannot grant anything itself. It opens the system settings page, and onStart re-reads the
 * real state each time the screen comes back. The like-online value is cached in likeOnlineNotify.
 * It is seeded from AppPrefs, refreshed from the server on first resume and changed through an
 * edit request. syncSwitchChecked shows a value on the switch without firing checkedListener, so
 * programmatic updates never start requests.
 */
package com.fenvanor.mine.activity;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.prefs.AppPrefs;
import com.fenvanor.common.prefs.PrefsUtils;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.ConfigData;
import com.fenvanor.mine.bean.NoticeConfigBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class NotificationSetActivity extends AppActivity {

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private Switch visitSwitch, followSwitch, pmSwitch, systemSwitch, notificationSwitch, shockSwitch;
    private Switch likeOnlineSwitch;
    private TextView noteText;
    /**
     * Collects the visit, follow, pm and system choices as 1 for on and 0 for off.
     */
    private NoticeConfigBean noticeConfig = new NoticeConfigBean();
    /**
     * Cached like-online state. It is replaced by the server value and by each edit the server
     * accepts.
     */
    private boolean likeOnlineNotify = AppPrefs.getLikeOnlineNotify();

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Routes by view id. The visit, follow, pm and system branches only change
            // noticeConfig in memory; the other three act at once.
            int itemId = buttonView.getId();
            if (itemId == R.id.mSwitchVisit) {
                if (isChecked) noticeConfig.setVisit(1);
                else noticeConfig.setVisit(0);
            } else if (itemId == R.id.mSwitchFollow) {
                if (isChecked) noticeConfig.setFollow(1);
                else noticeConfig.setFollow(0);
            } else if (itemId == R.id.mSwitchNotification) {
                // Settings open only when the new position differs from the system state, so
                // setting the switch to the real value in onStart does nothing. The switch itself
                // is corrected on the next onStart.
                if (isChecked != isNotificationEnabled())
                    openNotificationSettings();
            } else if (itemId == R.id.mSwitchShock) {
                // Flips the stored flag instead of writing isChecked. onStart sets the switch from
                // the same key with default false, so each user toggle changes both together.
                PrefsUtils.putPref("NewMsgShockKey", !PrefsUtils.getBooleanWithDefault("NewMsgShockKey", false));
            } else if (itemId == R.id.mSwitchPm) {
                if (isChecked) noticeConfig.setPm(1);
                else noticeConfig.setPm(0);
            } else if (itemId == R.id.like_online_notify_swth) {
                // No request is sent when the switch already matches the cached value, as after a
                // syncSwitchChecked call.
                if (isChecked != likeOnlineNotify)
                    updateLikeOnlineNotice(isChecked);

            } else {
                // Reached by mSwitchSystem and by any other id.
                if (isChecked) noticeConfig.setSystem(1);
                else noticeConfig.setSystem(0);
            }
        }
    };

    private void requestNotifyConfig() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("type", 1);


        HttpDispatcher.requestByKey(this, RequestBuilder.ofApi(HttpsConfig.userSwitchConfigPath)
                .setParams(params), new HttpCallback<HttpData<ConfigData>>() {

            // A failed fetch leaves likeOnlineNotify at its AppPrefs value.
            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onSucceed(HttpData<ConfigData> result) {
                if (result.isRequestSucceed()) {
                    ConfigData configData = result.getData();
                    LogUtils.verbose("getLikeOnlineNotifyState ---" + configData);
                    if (configData != null) {
                        // The server sends an int; only 1 counts as on.
                        likeOnlineNotify = configData.likeOnlineNotice == 1;
                        LogUtils.verbose("getLikeOnlineNotifyState ---" + likeOnlineNotify);
                        // The switch is refreshed only while notifications are enabled. Otherwise
                        // onStart keeps it off and disabled.
                        if (notificationSwitch.isChecked())
                            syncSwitchChecked(likeOnlineNotify, likeOnlineSwitch);
                    }

                }
            }
        });
    }


    /**
     * 跳转通知设置
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // 其他版本
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * 检测应用通知是否开启
     */
    private boolean isNotificationEnabled() {
        // From API 24, NotificationManagerCompat answers directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
            return notificationManagerCompat.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        } else {
            // Below API 24, the OP_POST_NOTIFICATION app op is read through reflection, because
            // checkOpNoThrow and that constant are hidden platform API. Any reflection failure is
            // reported as disabled.
            AppOpsManager mAppOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            ApplicationInfo appInfo = getApplicationInfo();
            String pkg = getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            boolean notify;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes give
                // false.
                notify = (int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
                return notify;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }



    /**
     * Sends the new like-online value. likeOnlineNotify changes only when the server reports
     * success, and the switch is then set back to the cached value. A rejected or failed edit
     * therefore flips the switch back; for example, turning it on and getting a rejection shows it
     * off again.
     */
    private void updateLikeOnlineNotice(final boolean isNotify) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("likeOnlineNotice", isNotify ? 1 : 0);
        HttpDispatcher.requestByKeyTwoFlagsGroup(this, RequestBuilder.ofApi(HttpsConfig.userEditPath)
                .setParams(params), true, true, new HttpCallback<HttpData<Void>>() {


             @Override
            public void onFail(int errCode, String errMsg) {

                 // Restores the last confirmed value after a failed request.
                 if (notificationSwitch.isChecked())
                     syncSwitchChecked(likeOnlineNotify, likeOnlineSwitch);

             }

            @Override
            public void onSucceed(HttpData<Void> result) {
                if (result.isRequestSucceed()) {

                    likeOnlineNotify = isNotify;
                }
                // Runs for both accepted and rejected results. For a rejection it puts the switch
                // back to the old value.
                if (notificationSwitch.isChecked()) {
                    syncSwitchChecked(likeOnlineNotify, likeOnlineSwitch);
                }


            }
        });
    }

    /**
     * Shows isChecked on the switch and stores it in AppPrefs without calling checkedListener.
     */
    private void syncSwitchChecked(boolean isChecked, @SuppressLint("UseSwitchCompatOrMaterialCode") Switch v) {
        try {
            // AppPrefs is written before the reflection, so it is updated even if the switch
            // update fails.
            AppPrefs.setLikeOnlineNotify(isChecked);
            // For a plain Switch the superclass is CompoundButton, which declares the field. If
            // the lookup fails, the exception is caught and the switch keeps its old state.
            Class<?> vc = v.getClass().getSuperclass();
            if (null == vc)
                return;
            // While mBroadcasting is set, setChecked does not notify the change listener
            Field field = vc.getDeclaredField("mBroadcasting");
            field.setAccessible(true);
            field.set(v, true);
            v.setChecked(isChecked);
            // Cleared right away so later taps by the user reach the listener again.
            field.set(v, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPostCreate() {
        visitSwitch = findViewById(R.id.mSwitchVisit);
        followSwitch = findViewById(R.id.mSwitchFollow);
        pmSwitch = findViewById(R.id.mSwitchPm);
        systemSwitch = findViewById(R.id.mSwitchSystem);
        notificationSwitch = findViewById(R.id.mSwitchNotification);
        noteText = findViewById(R.id.notificationSettingNote_text);
        shockSwitch = findViewById(R.id.mSwitchShock);
        likeOnlineSwitch = findViewById(R.id.like_online_notify_swth);
        // The hint text is replaced only in test mode.
        if (FeatureFlags.testModeEnabled) {
            noteText.setText(getString(R.string.mine_notification_hint));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A missing key means vibration is off.
        boolean newMsgShock = PrefsUtils.getBooleanWithDefault("NewMsgShockKey", false);
        shockSwitch.setChecked(newMsgShock);
        // Re-read on every start, so a change made in system settings shows when the user returns.
        notificationSwitch.setChecked(isNotificationEnabled());
        // The note is visible only while notifications are off.
        noteText.setVisibility(isNotificationEnabled() ? View.GONE : View.VISIBLE);
        // The like-online switch is only usable while notifications are enabled
        if (!notificationSwitch.isChecked()) {
            likeOnlineSwitch.setEnabled(false);
            // Shown as off, which also stores false in AppPrefs. likeOnlineNotify keeps its cached
            // value for when notifications are turned back on.
            syncSwitchChecked(false,likeOnlineSwitch);
        } else {
            likeOnlineSwitch.setEnabled(true);
            syncSwitchChecked(likeOnlineNotify,likeOnlineSwitch);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_notification_set;
    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_Notification));

        // Fetched once, on the first resume; later returns use the cached value.
        requestNotifyConfig();
    }

    @Override
    public void onResumeDelayed() {
        // The listener is attached here and not in onPostCreate, so setChecked calls made before
        // this point do not reach it.
        notificationSwitch.setOnCheckedChangeListener(checkedListener);
        shockSwitch.setOnCheckedChangeListener(checkedListener);
        likeOnlineSwitch.setOnCheckedChangeListener(checkedListener);
    }
}
