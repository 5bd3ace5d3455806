/*
 * A launch-ad screen. It shows the resource from AdManager as a video when the resource type is 1,
 * otherwise as a local image file, and adds a countdown skip button and an optional link overlay.
 * With no resource it goes straight to home. The countdown end, skip and link click all open home
 * and finish. finish also clears the launch resource, and the timer is stopped when pausing while
 * finishing or on destroy.
 */
package com.fenvanor.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.manager.AdManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.CountdownController;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.hjq.shape.view.ShapeButton;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

@Route(path = "/SignIn/AdLaunch", name = "广告页面")
public class AdvertiseActivity extends AppActivity {
    private VideoView videoView;
    private ImageView imageView;
    private CountdownController adTimer;

    private ShapeButton skipButton;
    private SVGAImageView linkImage;

    @Override
    protected int getLayoutId() {
        return R.layout.adaunch_activity_layout;
    }

    @Override
    public void onPostCreate() {

        videoView = findViewById(R.id.ad_launch_videoview);
        imageView = findViewById(R.id.ad_launch_imgview);
        skipButton = findViewById(R.id.ad_launch_jump);
        linkImage = findViewById(R.id.ad_launch_link);

        String resUrl = AdManager.getInstance().getLaunchRes();
        // With no resource, the click listeners below are never attached.
        if (TextUtils.isEmpty(resUrl)) {
            AppRouter.openHome();
            finish();
            return;
        }
        if (AdManager.getInstance().getResType() == 1) {
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // The same string serves as a video path here and as a file path for the image branch.
            videoView.setVideoPath(resUrl);
            videoView.start();
        }else {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // Memory and disk caching are both turned off, so the image is decoded from the file
            // each time.
            com.bumptech.glide.Glide.with(this).load(new File(resUrl))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView);
        }

        String linkUrl = AdManager.getInstance().getLinkUrl();
        // An empty or null link hides the overlay; the click listener is still attached, but a
        // hidden view receives no clicks.
        if (linkUrl == null || linkUrl.isEmpty()) {
            linkImage.setVisibility(View.GONE);
        }else {
            linkImage.setVisibility(View.VISIBLE);
        }

        linkImage.setOnClickListener(view -> onLinkClick(linkUrl, view));
        skipButton.setOnClickListener(view -> onSkipClick(view));

    }

    /**
     * These three overrides return false, turning off the AppActivity hooks of these names for
     * this screen.
     */
    @Override
    protected boolean isMatchServiceEnabled() {
        return false;
    }

    @Override
    protected boolean isCallServiceEnabled() {
        return false;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }


    @Override
    public void showKeyboard(View editText){
        KeyboardUtils.showKeyboard(this, editText);
    }

    @Override
    public void hideKeyboard(View editText){
        KeyboardUtils.hideKeyboard(this, editText);
    }

    @Override
    public void toggleSoftInput(View editText) {
        KeyboardUtils.toggleKeyboard(this, editText);
    }

    @Override
    public void onClick(View view) {
        ViewClicks.bindView(this, view);
    }

    @Override
    public void onFirstResume(){
        super.onFirstResume();

        adTimer = new CountdownController();
        // Shows the full show time before the first tick arrives.
        skipButton.setText("Skip " + AdManager.getInstance().getShowTime());
        adTimer.start(AdManager.getInstance().getShowTime(), new CountdownController.Listener() {
            @Override
            public void onTick(long remainSeconds) {
                skipButton.setText("Skip " + remainSeconds);
            }
            @Override
            public void onFinish() {
                skipButton.setText("Skip " + 0);
                // The same exit as the skip button, reached when the countdown runs out.
                AppRouter.openHome();
                finish();
            }
        });
    }

    @Override
    public void finish(){
        super.finish();
        // Runs after every exit, including the no-resource path in onPostCreate, so AdManager's
        // launch resource is cleared whichever way the screen closes.
        AdManager.getInstance().clearLaunchRes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown as soon as the screen is leaving rather than waiting for onDestroy.
        if (isFinishing()) {
            releaseTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseTimer();
    }
    /**
     * Can be called more than once: the timer is nulled after stopping, so a second call does
     * nothing.
     */
    private void releaseTimer() {
        if (adTimer != null) {
            adTimer.stop();
            adTimer = null;
        }
    }

    private void onLinkClick(String url, View v) {
        AppRouter.openHome();
        // Home is opened first and the web view second, and both are started before this screen
        // finishes.
        AppRouter.openWebView(url);
        finish();
    }

    private void onSkipClick(View v) {
        AppRouter.openHome();
        finish();
    }

}
