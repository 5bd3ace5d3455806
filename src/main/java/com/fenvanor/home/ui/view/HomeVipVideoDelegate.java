/*
 * Drives one muted, looping video player over a RecyclerView of recommend cards. startPlayer finds
 * the first visible card with a non-empty video URL. It then either resumes the player already
 * bound to that card, or releases the old one and puts a new TextureView into that card's frame.
 * playingPosition ties the player to an adapter position, and setData and release reset it so the
 * next startPlayer rebuilds. Callers forward onPause and onResume from their host and call release
 * when done.
 */
package com.fenvanor.home.ui.view;

import android.content.Context;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.common.player.PlaybackController;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.RecommendBean;

import java.util.List;

/**
 * Plays, muted and looping, the video of the first visible VIP card that has one, inside that
 * card's video frame.
 */
public class HomeVipVideoDelegate {
    private final Context context;
    private final RecyclerView recyclerView;
    private PlaybackController controller;
    private List<RecommendBean> data;
    private TextureView surface;
    /**
     * NO_POSITION means nothing is bound; only startPlayer sets a real index.
     */
    private int playingPosition = RecyclerView.NO_POSITION;

    public HomeVipVideoDelegate(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setData(List<RecommendBean> data) {
        this.data = data;
        playingPosition = RecyclerView.NO_POSITION;
    }

    /** Starts the first visible card's video, or keeps playing when it is already the one. */
    public void startPlayer() {
        int position = firstVisibleVideo();
        // No visible card has a video, so any current playback is paused but kept.
        if (position == RecyclerView.NO_POSITION) {
            pausePlayer();
            return;
        }
        if (position == playingPosition && controller != null) {
            controller.play();
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        FrameLayout frame = holder == null ? null : holder.itemView.findViewById(R.id.home_vip_item_video_fl);
        // The holder is not laid out yet, so nothing changes and a later call can retry.
        if (frame == null) return;
        // The previous player and surface are torn down before a new pair is attached.
        release();
        controller = new PlaybackController(context);
        surface = new TextureView(context);
        frame.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller.getPlayer().setVideoTextureView(surface);
        controller.setVolume(0f, 0f);
        controller.setLooping(true);
        controller.setPlaybackListener(new PlaybackController.PlaybackListenerAdapter() {
            @Override
            public void onCompletion() {
            }

            @Override
            public void onPrepared() {
                // Playback begins from the listener's onPrepared callback.
                controller.play();
            }
        });
        controller.setUrl(data.get(position).photoVideo.video);
        controller.resume();
        playingPosition = position;
    }

    public void pausePlayer() {
        if (controller != null) controller.pause();
    }

    public void onPause() {
        pausePlayer();
    }

    public void onResume() {
        if (controller != null) controller.play();
    }

    public void release() {
        if (controller != null) {
            controller.release();
            controller = null;
        }
        if (surface != null && surface.getParent() instanceof ViewGroup) {
            ((ViewGroup) surface.getParent()).removeView(surface);
        }
        surface = null;
        playingPosition = RecyclerView.NO_POSITION;
    }

    private int firstVisibleVideo() {
        if (data == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return RecyclerView.NO_POSITION;
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition(), last = lm.findLastVisibleItemPosition();
        // first is -1 when nothing is laid out, hence the clamp; with items 2 to 5 visible and
        // only item 4 having a video, this returns 4.
        for (int i = Math.max(first, 0); i <= last && i < data.size(); i++) {
            RecommendBean bean = data.get(i);
            if (bean.photoVideo != null && bean.photoVideo.video != null && !bean.photoVideo.video.isEmpty()) return i;
        }
        return RecyclerView.NO_POSITION;
    }
}
