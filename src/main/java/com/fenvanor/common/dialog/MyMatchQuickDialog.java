/*
 * Shows a modal dialog that loops a gender-specific video and closes itself after a set number of
 * seconds, unless the user closes it or presses its action button first. Callers chain build(),
 * the optional setters, showVideo() and show(). build() must run first because every other method
 * uses the dialog or views it creates. showVideo() starts the timer and a PlaybackController. The
 * player's source is a cached copy in external files storage, or the raw resource while a
 * background copy fills that cache. The host activity's lifecycle pauses, resumes and finally
 * dismisses the dialog, and each dismissal releases the player and cancels the timer.
 */
package com.fenvanor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.player.PlaybackController;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 快速匹配弹窗
 */
public class MyMatchQuickDialog implements LifecycleObserver {

    private Context context;
    private Display display;
    private LinearLayout layout;
    private View actionButton;

    private PlaybackController videoPlayer;
    private ImageView videoCover;
    private StyledPlayerView playerView;
    private Dialog dialog;

    /**
     * Hides the cover image once onInfo reports code 3, so the video shows through. After
     * preparation it starts playback 150 ms later, and only while the dialog is showing.
     */
    private final PlaybackController.PlaybackListener playerListener =
            new PlaybackController.PlaybackListenerAdapter() {
                @Override
                public boolean onInfo(int what, int extra) {
                    if (what == 3 && videoCover != null) {
                        videoCover.setVisibility(View.GONE);
                    }
                    return false;
                }

                @Override
                public void onCompletion() {
                    LogUtils.verbose("onCompletion ==");
                }

                @Override
                public void onPrepared() {
                    LogUtils.verbose("onPrepared ==");
                    if (isDialogShowing() && playerView != null) {
                        playerView.postDelayed(() -> {
                            // The showing state and the player are checked again when the delay
                            // ends, because the dialog may have been dismissed and the player
                            // released and nulled in the meantime.
                            if (isDialogShowing() && videoPlayer != null) {
                                videoPlayer.play();
                            }
                        }, 150);
                    }
                }
            };

    public MyMatchQuickDialog(Context context) {
        this.context = context;
        FragmentActivity activity = (FragmentActivity) context;
        activity.getLifecycle().addObserver(this);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void pauseDialogInfo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void resumeDialogInfo() {
        if (videoPlayer != null) {
            videoPlayer.play();
        }
    }

    /**
     * Also the target of the close button and the countdown. Dismissing fires the dismiss listener
     * set in build(), which releases the player.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Copies on the IO executor into a temp file in the target folder and then renames it. This
     * way getVideoUrl's exists() check never sees a half-written file under the final name. Gender
     * 1 copies the girl video and any other value the boy video.
     */
    private void copyRawVideo(final File file, int gender) {
        AppExecutors.getInstance().getIoExecutor().execute(() -> {
            File tmp = null;
            try {
                tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
                boolean copied;
                if (gender == 1) {
                    copied = FileUtils.writeFileFromIS(context.getResources().openRawResource(R.raw.quick_match_video_girl), new FileOutputStream(tmp.getAbsolutePath()));
                } else {
                    copied = FileUtils.writeFileFromIS(context.getResources().openRawResource(R.raw.quick_match_video_boy), new FileOutputStream(tmp.getAbsolutePath()));
                }
                // If the copy or the rename fails, the temp file is removed, so the next
                // getVideoUrl call tries the copy again.
                if (!copied || !tmp.renameTo(file)) {
                    tmp.delete();
                }

                LogUtils.verbose("copyFile ==from----Raw资源==============================To-----" + file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                if (tmp != null) {
                    tmp.delete();
                }
            }
        });
    }

    private String getVideoUrl(int gender) {
        String filesDir = context.getExternalFilesDir(null).getAbsolutePath();
        String url;

        File file = gender == 1 ? new File(filesDir, "quick_match_video_girl.mp4") : new File(filesDir, "quick_match_video_boy.mp4");
        if (file.exists()) {
            url = file.getAbsolutePath();
        } else {
            url = gender == 1 ? "android.resource://" + context.getPackageName() + "/" + R.raw.quick_match_video_girl : "android.resource://" + context.getPackageName() + "/" + R.raw.quick_match_video_boy;
            copyRawVideo(file, gender);
        }

        LogUtils.verbose("get ==资源Url======" + url);
        return url;
    }

    /**
     * Removes the pending auto-dismiss callback, then disposes countdownDisposable if one is held
     * and clears it.
     */
    private void cancelAnswerCountdown() {
        AppExecutors.getInstance().removeMainCallbacks(dismissRunnable);

        if (countdownDisposable != null) {
            LogUtils.verbose("cancelAnswerCountdown======>");
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Runs from the dismiss listener. Nulling videoPlayer makes the pause/resume lifecycle
     * callbacks and the delayed play in onPrepared do nothing after dismissal.
     */
    private void releasePlayer() {
        cancelAnswerCountdown();
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    private io.reactivex.disposables.Disposable countdownDisposable = null;
    /**
     * The showing check makes a late firing after the dialog has already closed a no-op.
     */
    private final Runnable dismissRunnable = () -> {
        if (isDialogShowing()) {
            LogUtils.verbose("dismissRunnable running ========>");
            stopDialogInfo();
        }
    };

    /**
     * Cancels any earlier timer first, so at most one dismiss is pending. Seconds become
     * milliseconds, for example 15 becomes 15000.
     */
    private void startCountdown(int interval) {
        cancelAnswerCountdown();

        AppExecutors.getInstance().postMainDelayed(dismissRunnable, interval * 1000L);
    }


    /**
     * Must be called before every other method here, since they read dialog and the views found
     * here.
     */
    public MyMatchQuickDialog build() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.base_view_my_match_quick_dialog, null);
        layout = contentView.findViewById(R.id.lLayout_bg);
        actionButton = contentView.findViewById(R.id.iv_btn);
        playerView = contentView.findViewById(R.id.videoView);
        videoCover = contentView.findViewById(R.id.videoFirstBg);

        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(contentView);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);

        contentView.findViewById(R.id.mViewClose).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Puts the cover back over the video, then dismisses 100 ms later.
                videoCover.setVisibility(View.VISIBLE);
                v.postDelayed(() -> stopDialogInfo(), 100);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.verbose("onDismiss()");
                releasePlayer();
            }
        });

        // The layout takes 85% of the display width, truncated to an int. For example, 1080 px
        // becomes 918 px, and the height wraps its content.
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Throws NullPointerException if build() has not created the dialog yet.
     */
    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    /**
     * If build() has not run, actionButton is null and the listener is silently not attached.
     */
    public MyMatchQuickDialog setOnConfirmClickListener(View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onClickEvent(View v) {
                    videoCover.setVisibility(View.VISIBLE);
                    // The caller's listener runs before dismiss(), so it acts while the player
                    // still exists. The dismiss then releases the player.
                    v.postDelayed(() -> {
                        listener.onClick(v);
                        dialog.dismiss();
                    }, 100);

                }
            });
        }
        return this;
    }

    public MyMatchQuickDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    /**
     * The countdown starts here, not at show(). If build() has not run, playerView is null: no
     * player is created, but the timer still runs.
     */
    public MyMatchQuickDialog showVideo(int gender, int answerTimeSeconds) {
        startCountdown(answerTimeSeconds);

        if (playerView != null) {
            videoPlayer = new PlaybackController(context.getApplicationContext());
            ExoPlayer exoPlayer = videoPlayer.getPlayer();

            playerView.setPlayer(exoPlayer);
            videoPlayer.setPlaybackListener(playerListener);
            videoPlayer.setLooping(true);
            videoPlayer.setUrl(getVideoUrl(gender));
        }
        return this;
    }

    /**
     * resume() is called on the new player only after the dialog window is shown.
     */
    public void show() {
        dialog.show();
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }
}
