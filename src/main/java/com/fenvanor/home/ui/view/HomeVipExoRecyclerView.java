/*
 * RecyclerView that owns a HomeVipVideoDelegate built in its constructor and forwards playback
 * control to it. startPlayback and pausePlayback map to the delegate's onResume and onPause,
 * stopPlayback and resumePlayback map to pausePlayer and startPlayer, and setPlayList hands it the
 * items to play.
 */
package com.fenvanor.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.home.bean.RecommendBean;

import java.util.List;

public class HomeVipExoRecyclerView extends RecyclerView {
    private HomeVipVideoDelegate player;

    public HomeVipExoRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HomeVipExoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The delegate is built after the superclass constructor and receives this view along with
        // the context.
        initPlayer(context);
    }

    private void initPlayer(Context context) {
        player = new HomeVipVideoDelegate(context, this);
    }

    public void startPlayback() {
        if (player != null) {
            player.onResume();
        }
    }

    public void pausePlayback() {
        if (player != null) {
            player.onPause();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.pausePlayer();
        }
    }

    public void resumePlayback() {
        if (player != null) {
            player.startPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching calls releasePlayer, which calls release on the delegate.
        super.onDetachedFromWindow();
        releasePlayer();
    }

    public void setPlayList(List<RecommendBean> beanList) {
        if (player != null) {
            player.setData(beanList);
        }
    }
}
