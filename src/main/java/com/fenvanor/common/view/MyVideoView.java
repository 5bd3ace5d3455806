/*
 * Shows a profile video slot that plays muted and looping in a PlayerView, with a cover image over
 * it until the player reports info code 3. Inflation builds the child layout and wires the clicks;
 * bind then sets which of the add button, edit button, player and cover are visible and, when the
 * bean has a video URL, starts playback through a lazily created PlaybackController. The view
 * observes the host activity's lifecycle and releases that controller on destroy. The listener,
 * the click handlers and bind share the current bean and the cover view.
 */
package com.fenvanor.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.PhotoVideoBean;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.player.PlaybackController;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

public class MyVideoView extends FrameLayout implements LifecycleObserver {

    private PlayerView playerView;
    /**
     * Created by the first bind that has a video and reused by later binds; it stays null until
     * then, which is why stopInfo checks it.
     */
    private PlaybackController player;

    private View bgLayout, addButton, editButton;
    private ImageView coverView;
    private PhotoVideoBean photoVideo;
    private Context context;


    /**
     * Callbacks from the controller; most of them only log, while onPrepared starts playback and
     * onInfo can hide the cover.
     */
    private PlaybackController.PlaybackListener playerListener = new PlaybackController.PlaybackListener() {
        @Override
        public void onPrepared() {
            LogUtils.verbose("onPrepared ==");
            // Playback begins as soon as the source is prepared, without waiting for any other
            // signal.
            player.play();
        }

        @Override
        public void onBufferingEnd() {
            LogUtils.verbose("onStateReady ==");
        }

        @Override
        public void onPlayStateChanged(int percent) {

        }

        @Override
        public void onPlaybackStarted() {
            LogUtils.verbose("onSeekComplete ==");
        }

        @Override
        public boolean onInfo(int what, int extra) {
            LogUtils.verbose("onInfo ==" + what + "==" + extra);
            // Only info code 3 removes the cover; every other code is just logged, and false is
            // returned either way.
            if (what == 3 && coverView != null) {
                coverView.setVisibility(View.GONE);
            }
            return false;
        }

        @Override
        public void onCompletion() {
            LogUtils.verbose("onCompletion ==");
        }

        @Override
        public boolean onError(int what, int extra, Exception error) {
            LogUtils.verbose("onError ==" + error);
            return false;
        }

        @Override
        public void onProgressUpdate(long cur, long duration) {
        }

        @Override
        public void onStateChanged(int state) {
            // States other than buffering, ready and ended pass through without logging.
            switch (state) {
                case ExoPlayer.STATE_BUFFERING:
                    LogUtils.info("onPlayerStateChanged: Buffering video.");
                    break;
                case ExoPlayer.STATE_READY:
                    LogUtils.info("onPlayerStateChanged: Ready to play.");
                    break;
                case ExoPlayer.STATE_ENDED:
                    LogUtils.info("onPlayerStateChanged: Video ended.");
                    break;
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            LogUtils.verbose("onVideoSizeChanged ==" + width + "; height=" + height);
        }
    };

    /**
     * Registers with the activity lifecycle so stopInfo runs on ON_DESTROY; the cast means the
     * context must be a FragmentActivity, otherwise construction throws ClassCastException. The
     * other two constructors do the same.
     */
    public MyVideoView(@NonNull Context context) {
        super(context);
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
    }

    public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
    }

    public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent and added by hand after removeAllViews, so any children
        // declared inside this view in XML are dropped and only the shared layout remains.
        View rootView = LayoutInflater.from(context).inflate(R.layout.base_view_common_layout_video, null);
        removeAllViews();
        addView(rootView);
        initViews(rootView);
        // The listeners need the views found by initViews, so this runs after it.
        setClickListeners();
    }

    private void setClickListeners() {
        // Add and edit both open the same personal-data screen with argument 2.
        addButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                AppRouter.openPersonalData(2);
            }
        });
        editButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                AppRouter.openPersonalData(2);
            }
        });
    }

    private void initViews(View layoutLlAlbum) {
        bgLayout = layoutLlAlbum.findViewById(R.id.lLayout_bg);
        playerView = layoutLlAlbum.findViewById(R.id.mViewPlayer);
        addButton = layoutLlAlbum.findViewById(R.id.mViewAdd);
        editButton = layoutLlAlbum.findViewById(R.id.mViewEdit);
        coverView = layoutLlAlbum.findViewById(R.id.mIvCover);

        bgLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // With a video URL, a tap opens the video browser with a one-item list built from
                // the bean's cover, URL, width and height; with no bean or an empty URL it opens
                // the personal-data screen, the same target as the add button.
                if (photoVideo != null && !TextUtils.isEmpty(photoVideo.video)) {
                    ArrayList<VideoInfoBean> videoInfoBeans = new ArrayList<>();
                    VideoInfoBean videoInfoBean = new VideoInfoBean();
                    videoInfoBean.setCoverUrl(photoVideo.videoCover);
                    videoInfoBean.setUrl(photoVideo.video);
                    videoInfoBean.setWidth(photoVideo.w);
                    videoInfoBean.setHeight(photoVideo.h);
                    videoInfoBeans.add(videoInfoBean);
                    AppRouter.openVideoBrowser(true, videoInfoBeans);
                } else {
                    AppRouter.openPersonalData(2);
                }
            }
        });

    }


    /**
     * Must be called after inflation, since it uses the views found in initViews. Visibility
     * follows canEdit and whether data has a non-empty video: editable with no video shows only
     * the add button, editable with a video shows the edit button, player and cover, and read-only
     * with no video hides the whole background layout.
     */
    public void bind(PhotoVideoBean data, boolean canEdit) {
        photoVideo = data;
        if (canEdit) {
            bgLayout.setVisibility(View.VISIBLE);
            if (data == null || TextUtils.isEmpty(data.video)) {
                addButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
            }
        } else {
            if (data == null || TextUtils.isEmpty(data.video)) {
                bgLayout.setVisibility(View.GONE);
            } else {
                bgLayout.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
            }
        }
        // Playback setup runs only for a non-empty URL; binding null or an empty URL leaves an
        // existing controller as it was and changes only visibility.
        if (data != null && !TextUtils.isEmpty(data.video)) {
            ImageLoader.loadImageWithPlaceholderAndError(context, data.videoCover, coverView, R.drawable.error);
            // One controller per view: a second bind reuses it and just points it at the new URL.
            if (player == null) {
                player = new PlaybackController(context);
            }
            // Volume zero on both channels keeps the preview silent.
            player.setVolume(0f, 0f);
            player.setPlaybackListener(playerListener);
            // Zoom mode fills the view and crops the video's edges instead of letterboxing it.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            playerView.setPlayer(player.getPlayer());
            player.setUrl(data.video);
            player.setLooping(true);
            player.resume();
        }
    }

    /**
     * Runs when the host activity reaches ON_DESTROY through the observer added in the
     * constructors; nothing happens if no video was ever bound.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopInfo() {
        if (player != null) {
            player.release();
        }
    }
}
