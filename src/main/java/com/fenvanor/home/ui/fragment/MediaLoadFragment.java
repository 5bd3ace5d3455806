/*
 * Shows one page of a media browser: a zoomable image loaded with Glide, or a looping video in an
 * ExoPlayer view. The two factories store the image URL or the video info and a mode flag in the
 * arguments. initViews reads them and finds the views, then initData takes the video path when
 * extra_image_pos is true and the image path when it is false. In video mode the fragment's
 * lifecycle callbacks play, halt and release the PlaybackController; in image mode the player
 * fields stay null and those callbacks do nothing.
 */
package com.fenvanor.home.ui.fragment;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.player.PlaybackController;
import com.fenvanor.common.prefs.FileUriUtils;
import com.fenvanor.ui.R;
import com.fenvanor.ui.base.BaseFragment;
import com.fenvanor.ui.image.ImageLoader;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;

public class MediaLoadFragment extends BaseFragment {

    private String imageUrl;
    /**
     * When true, initData builds the video player; when false, it loads imageUrl.
     */
    private boolean isImagePos;
    private PhotoView photoView;
    private ProgressBar loadingBar;

    private FrameLayout videoContainer;
    private ImageView coverView;
    private VideoInfoBean videoInfo;
    /**
     * Null in image mode, so every lifecycle method checks for null before using it.
     */
    private PlaybackController videoPlayer;
    private PlayerView playerView;



    /**
     * Tapping the image closes the whole host activity, not just this page.
     */
    private void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }

    }

    public static MediaLoadFragment newVideoInstance(boolean isImagePos, VideoInfoBean videoInfo) {
        Bundle bundle = new Bundle();
        // The video instance has no image URL and the image instance has no video info; initData
        // reads only the fields for its mode.
        bundle.putParcelable("extra_video_data", videoInfo);
        bundle.putBoolean("extra_image_pos", isImagePos);
        MediaLoadFragment fragment = new MediaLoadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MediaLoadFragment newImageInstance(boolean isImagePos, String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_image_url", imgUrl);
        bundle.putBoolean("extra_image_pos", isImagePos);
        MediaLoadFragment fragment = new MediaLoadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setPlayerListener(){
        videoPlayer.setPlaybackListener(new PlaybackController.PlaybackListener() {
            @Override
            public void onProgressUpdate(long current, long duration) {
                //noop
            }

            @Override
            public boolean onError(int what, int extra, Exception e) {
                LogUtils.printXml(what+"---"+extra+"onError:"+e);
                // Errors are logged and the player halted only if it is not already playing;
                // returning false does not stop other error handling.
                if (videoPlayer != null && !videoPlayer.isPlaying()) {
                    pausePlayer();
                }
                return false;
            }

            @Override
            public void onStateChanged(int playbackState) {
                if (playbackState==Player.STATE_ENDED) {
                    // Rewinds at the end in addition to setLooping in startPlayback.
                    videoPlayer.seekTo(0L);
                }
            }

            @Override
            public boolean onInfo(int what, int extra) {
                LogUtils.printXml("onInfo:"+what+"----"+extra);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // The cover stays visible until the first video frame is drawn, so no black
                    // frame is shown.
                    coverView.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public void onPlayStateChanged(int playbackState) {
                //noop
            }

            @Override
            public void onBufferingEnd() {
                LogUtils.printXml("onStateReady");
            }

            @Override
            public void onPlaybackStarted() {
                LogUtils.printXml("onSeekComplete");
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                LogUtils.printXml("onVideoSizeChanged:"+width+"; height:"+height);
            }

            @Override
            public void onCompletion() {
                LogUtils.printXml("onCompletion");
            }

            @Override
            public void onPrepared() {
                LogUtils.info("onPrepared");
                // Playback starts as soon as the source is prepared.
                videoPlayer.play();
            }
        });
    }


    private void initVideoPlayer() {
        // The cover shows first, using the cover URL or, when that is empty, the local cover path.
        coverView.setVisibility(View.VISIBLE);
        if (videoInfo != null) {
            String coverUrl = videoInfo.getCoverUrl();
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = videoInfo.getCoverPath();
            }
            ImageLoader.loadImage(requireActivity(), coverUrl, coverView);
        }

        videoPlayer = new PlaybackController(requireActivity());
        // The player view is inflated without a parent and added to videoContainer by hand.
        playerView = (PlayerView) LayoutInflater.from(requireActivity()).inflate(com.fenvanor.config.R.layout.common_exo_player_view, null);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.setPlayer(videoPlayer.getPlayer());
        videoContainer.addView(playerView);
        playerView.requestFocus();
        playerView.setVisibility(View.VISIBLE);
        playerView.setAlpha(1);

        // The listener is set before startPlayback so that onPrepared is not missed.
        setPlayerListener();
        startPlayback();
    }

    /**
     * Package-private; also used by onError.
     */
    void pausePlayer() {
        if (videoPlayer != null) {
            videoPlayer.halt();
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.media_browser_load_layout;
    }

    @Override
    protected void initData() {
        if (isImagePos) {
            initVideoPlayer();
        } else {
            photoView.setVisibility(View.VISIBLE);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.setOnClickListener(this::onBackClick);

            // The spinner stays until Glide reports either outcome; returning false lets Glide
            // still place the result or the error drawable in the view.
            loadingBar.setVisibility(View.VISIBLE);
            Glide.with(requireActivity())
                    .load(imageUrl)
                    .dontAnimate()
                    .error(R.drawable.error)
                    .dontTransform()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Posted to the view's queue so the spinner is hidden on the main
                            // thread.
                            photoView.post(MediaLoadFragment.this::hideLoadingOnError);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            photoView.post(MediaLoadFragment.this::hideLoadingOnReady);
                            return false;
                        }
                    })
                    .into(photoView);
        }

    }

    @Override
    protected void bindEvents() {

    }

    private void hideLoadingOnError() {
        loadingBar.setVisibility(View.GONE);
    }

    private void hideLoadingOnReady() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        // Without arguments the flag stays false, so the image path runs with a null URL.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("extra_image_url");
            isImagePos = getArguments().getBoolean("extra_image_pos");
            videoInfo = getArguments().getParcelable("extra_video_data");
        }
        videoContainer = findViewById(R.id.media_browser_video_fl);
        loadingBar = findViewById(R.id.loadingLayout);
        photoView = findViewById(R.id.photoView);
        coverView = findViewById(R.id.media_browser_video_cover_iv);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerView != null) {
            // The view is detached from the player before it is released.
            playerView.setPlayer(null);
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.play();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            // Halts when the page leaves the screen; onResume starts it again.
            videoPlayer.halt();
        }
    }

    public void startPlayback() {
        if (playerView != null) {
            // Needs both a player view (video mode only) and video info; without either, nothing
            // plays.
            if (videoInfo == null) {
                return;
            }
            videoContainer.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            playerView.setPlayer(videoPlayer.getPlayer());
            String url = videoInfo.getUrl();
            if (TextUtils.isEmpty(url)) {
                url = videoInfo.getLocalPath();
            }
            if (url != null) {
                // A URL with an http or https scheme is streamed; any other value is treated as a
                // file path and turned into a Uri by FileUriUtils.
                if (URLUtil.isNetworkUrl(url)) {
                    videoPlayer.setUrl(url);
                } else {
                    Uri fileUri = FileUriUtils.getUriForFile(requireActivity(), new File(url));
                    videoPlayer.setUri(fileUri);
                }
                // If both the URL and the local path are null, this is skipped and only the cover
                // stays on screen.
                videoPlayer.setLooping(true);
                videoPlayer.resume();
            }
        }

    }
}
