/*
 * Shows a matching screen with a looping animation and one of two states taken from the shared
 * match service: an idle state with a randomly drifting waiting count, or a waiting state.
 * onPostCreate reads the auto-open flag, binds views, sets the UI state and registers a state
 * listener and a plugin listener with the match service. onFirstResume loads the animation and,
 * when auto-opened, asks for camera and microphone permission; a full grant switches the service
 * to matching. The plugin listener's onHide and the state listener react to the service by
 * switching to waiting or closing the screen. onDestroy stops the ticker, frees the animation,
 * removes the plugin listener and resets the match service.
 */
package com.fenvanor.home.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.dialog.helper.DialogHelper;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.plugin.PluginListener;
import com.fenvanor.common.plugin.PluginStateListener;
import com.fenvanor.common.prefs.AppSettingsUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.home.R;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@Route(path = "/home/QuickMatchAtActivity")
public class QuickMatchActivity extends AppActivity {

    private SVGAImageView svgaImageView;
    private SVGAParser svgaParser;
    private TextView personText;
    private TextView countText,goMatchText,waitText;

    /**
     * Set to true only when the state listener closes the screen with a hidden state; within this
     * class it is otherwise only reset in onPostCreate and read in log output.
     */
    private boolean isCalled = false;
    /**
     * Read from the "match_is_Auto_open" extra and false when absent; when true, permission is
     * requested on first resume without a tap.
     */
    private boolean autoOpen;
    /**
     * Subscription of the running count ticker, or null when none runs; disposeCountdown is the
     * only place that clears it.
     */
    private Disposable countdownDisposable;
    /**
     * Last random draw from randomBetween; the count on screen is this value plus 200.
     */
    private int randomWait;
    private View rootView;

    /**
     * Receives state changes from the match service; both branches close the screen, and only the
     * transition differs.
     */
    private PluginStateListener timeoutListener = new PluginStateListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            // true finishes with a slide-right exit, while false marks isCalled and finishes with
            // no animation.
            if (visible) {
                ActivityCompat.finishAfterTransition(QuickMatchActivity.this);
                overridePendingTransition(0, R.anim.push_right_out);
            } else {
                isCalled = true;
                QuickMatchActivity.this.finish();
                overridePendingTransition(0, 0);
            }
            LogUtils.verbose("onSysStopMatch---isCall======" + isCalled + "----------isTimeOut==" + visible);
        }

        @Override
        public void onIndexChanged(int imIndex) {
            // Updates the countdown label only for gender 1; for example, index 12 shows the match
            // text followed by " 12s ".
            if (LoginInfoManager.getGender() == 1)
                countText.setText(getString(R.string.home_match_text) + " " + imIndex + "s ");
        }
    };
    /**
     * 匹配中
     */
    private PluginListener matchListener = new PluginListener() {
        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
            // Puts the screen into the same waiting state as the matching branch of
            // refreshMatchState and stops the count ticker.
            goMatchText.setVisibility(View.INVISIBLE);
            waitText.setVisibility(View.VISIBLE);
            personText.setVisibility(View.INVISIBLE);
            countText.setText(getString(R.string.home_match_text));
            disposeCountdown();
        }

        @Override
        public void onSelect(String message) {
            ToastUtils.showToast(message);
        }
    };


    /**
     * Asks for camera and microphone together; XXPermissions reports the outcome through the
     * callback below.
     */
    private void requestCallPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        if (denied != null && denied.size() > 0) {
                            // Only a permanent denial shows a dialog, which cannot be cancelled
                            // and whose single button opens the app settings; an ordinary denial
                            // does nothing, so the user can tap again.
                            if (XXPermissions.isPermanentDenied(QuickMatchActivity.this, denied)) {
                                new MyCommonDialog(QuickMatchActivity.this)
                                        .build()
                                        .setTitleIcon(R.drawable.ui_icon_com_tip)
                                        .setCancelable(false)
                                        .hideTitle()
                                        .setNegButtonHidden(true)
                                        .setMessage(getString(R.string.chat_call_permission_denied))
                                        .setPosButton(getString(R.string.chat_to_settings), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AppSettingsUtils.gotoAppSettings(QuickMatchActivity.this);
                                            }
                                        }).show();
                            }
                        }
                    }

                    @Override
                    public void onGranted(List<String> granted, boolean allGranted) {
                        // Starts matching only when every requested permission was granted and the
                        // service is not already matching; a partial grant leaves the service
                        // unchanged.
                        if (allGranted && !AppRouter.getMatchService().isMatching()) {
                            AppRouter.getMatchService().setMatching(true);
                        }
                    }
                });
    }





    /**
     * Can be called repeatedly: after disposing, the field is nulled so startCountdown, the
     * listeners and onDestroy may all call it.
     */
    private void disposeCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Returns a value in the inclusive range min..max, with max passed first; for max 200 and min
     * 0 it calls nextInt(201), giving 0..200.
     */
    private int randomBetween(int max, int min) {
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Bounds for the next draw; they start at the full 0..200 range and are narrowed around each
     * draw by the ticker.
     */
    private int maxWait = 200;
    private int minWait = 0;
    private Random random = new Random();

    /**
     * 返回提示
     */
    private void showBackDialog() {
        // Only the confirm button stops matching and closes the screen; dismissing the dialog
        // leaves matching and the ticker as they were.
        DialogHelper.showCommonIconBlueDialog(getString(R.string.home_match_back), new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                AppRouter.getMatchService().setMatching(false);
                ActivityCompat.finishAfterTransition(QuickMatchActivity.this);
                overridePendingTransition(0, R.anim.push_right_out);
            }
        });
    }

    /**
     * 匹配动画
     */
    private void loadMatchAnimation() {
        // Gender 0 gets the boy animation and any other value gets the girl one, both loaded from
        // assets.
        final String animFile = LoginInfoManager.getGender() == 0 ? "matchBoy.svga" : "matchGirl.svga";
        svgaParser = SVGAParser.Companion.shareParser();
        svgaImageView.setLoops(-1);
        svgaParser.decodeFromAssets(animFile, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // Parsing completes asynchronously, so the view and entity are checked before use;
                // stepToFrame(0, true) then plays from the first frame.
                if (svgaImageView != null && svgaVideoEntity != null) {
                    svgaImageView.setVideoItem(svgaVideoEntity);
                    svgaImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * Matching shows the waiting text and stops the ticker; not matching shows the count and the
     * go-match button and starts the ticker.
     */
    private void refreshMatchState() {
        LogUtils.verbose("ARouterUtils.navigationMatchService().isMatchOpen()=" + AppRouter.getMatchService().isMatching());
        if (AppRouter.getMatchService().isMatching()) {
            personText.setVisibility(View.INVISIBLE);
            goMatchText.setVisibility(View.INVISIBLE);
            waitText.setVisibility(View.VISIBLE);
            countText.setText(getString(R.string.home_match_text));
            disposeCountdown();
        } else {
            personText.setVisibility(View.VISIBLE);
            goMatchText.setVisibility(View.VISIBLE);
            waitText.setVisibility(View.INVISIBLE);
            countText.setText(getString(R.string.home_match_text_person));
            startCountdown();
        }
    }

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        disposeCountdown();
        // Emits at once and then every 5 seconds, drops ticks that arrive while one is still being
        // handled, and delivers on the main thread because the handler writes to views.
        countdownDisposable = io.reactivex.Flowable.interval(0L, 5L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                LogUtils.verbose("startCountdown---person--timer=" + aLong);
                //匹配人数
                randomWait = randomBetween(maxWait, minWait);
                // Each tick draws from the window left by the previous tick, so the number drifts
                // instead of jumping.
                personText.setText(String.valueOf((randomWait + 200)));
                // Narrows the window to about 50 on each side of the draw, clamped to 0..200; for
                // example, a draw of 30 shows 230 and leaves 0..80, and a following draw of 70
                // shows 270 and leaves 20..120. Because the draw always lies inside the new
                // window, max never falls below min.
                if (randomWait + 50 >= 200) {
                    maxWait = 200;
                } else {
                    maxWait = randomWait + 50;
                }
                minWait = randomWait - 50 <= 0 ? 0 : randomWait - 50;
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Stops the ticker on error, so the count stays frozen until refreshMatchState or
                // onHide runs again.
                disposeCountdown();
                throwable.printStackTrace();
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() {
            }
        }).subscribe();
    }

    @Override
    public void onPostCreate() {
        if (getIntent() != null) {
            autoOpen = getIntent().getBooleanExtra("match_is_Auto_open", false);
        }
        LogUtils.verbose("isAutoOpen=" + autoOpen);
        isCalled = false;
        svgaImageView = findViewById(R.id.mSvgIv);
        personText = findViewById(R.id.mTvPerson);
        countText = findViewById(R.id.mTvCount);
        goMatchText = findViewById(R.id.mTvGoMatch);
        waitText = findViewById(R.id.mTvWaite);
        rootView = findViewById(R.id.mClRootView);

        // Must run after the views above are bound, because both branches write to them.
        refreshMatchState();

        // Listeners are registered after the initial state is drawn, so service callbacks find the
        // views already set.
        AppRouter.getMatchService().setStateListener(timeoutListener);
        AppRouter.getMatchService().addPluginListener(matchListener);
    }

    @Override
    protected boolean isMatchServiceEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_qucik_match;
    }

    @Override
    public void onFirstResume() {
        loadMatchAnimation();
        // Without the auto-open flag, permission is only requested when the user taps the go-match
        // text.
        if (autoOpen) requestCallPermission();
    }

    @Override
    public void onResumeDelayed() {
        setIdsClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // The wait button leaves at once with a slide-left exit and does not stop
                // matching, while the close button goes through the confirmation dialog.
                if (v.getId() == R.id.mTvWaite) {
                    ActivityCompat.finishAfterTransition(QuickMatchActivity.this);
                    overridePendingTransition(0, R.anim.push_left_out);
                } else {
                    showBackDialog();
                }
            }
        }, R.id.mViewClose, R.id.mTvWaite);

        goMatchText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                requestCallPermission();
            }
        });
    }

    @Override
    public void onClick(View v) {
        ViewClicks.bindView(this, v);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

    @Override
    protected void onDestroy() {
        LogUtils.verbose("------------onDestroy");
        // Stops the ticker and animation first, then detaches the plugin listener before resetting
        // the match service, so the reset does not call back into this screen.
        disposeCountdown();
        releaseSvga();
        AppRouter.getMatchService().removePluginListener(matchListener);
        AppRouter.getMatchService().resetMatch();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.verbose("onKeyDown");
        //手动控制拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.verbose("onNewIntent=" + autoOpen);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animation is paused while the screen is hidden and restarted in onResume.
        if (svgaImageView != null) svgaImageView.stopAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (svgaImageView != null) svgaImageView.startAnimation();
        LogUtils.verbose("onResume-----isCall======" + isCalled);
    }

    /**
     * Stops and clears the animation view and drops the parser reference; it is called from
     * onDestroy.
     */
    public void releaseSvga() {
        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
            svgaImageView.clear();
        }
        if (svgaParser != null) {
            svgaParser = null;
        }
    }
}
