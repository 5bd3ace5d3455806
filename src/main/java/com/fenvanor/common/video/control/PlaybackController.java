/*
 * Contract for driving one media player: transport commands, teardown and reset, muting, and
 * queries of progress, buffering, speed and screen mode.
 */
package com.fenvanor.common.video.control;

public interface PlaybackController {
    void start();

    void pause();

    void seekTo(long time);

    void release();

    void reset();

    boolean isPlaying();

    int getBufferedPercentage();

    long getCurrentPosition();

    long getDuration();

    float getSpeed();
    void setMuted(boolean muted);

    boolean isFullScreen();
}
