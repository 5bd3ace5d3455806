/*
 * Wraps one ExoPlayer and turns its events into MediaPlayer-style callbacks on a PlaybackListener,
 * plus optional loop, prepare and play-state listeners. The expected order is setUri or setUrl to
 * build a media source, then resume to hand it to the player and prepare it. Once the first READY
 * state sets sourceReady, play, pause and seekTo take effect; halt or stop undo this, and release
 * also frees the player. The inner PlayerListener shares sourceReady and its pending flags with
 * the outer class. It also starts or cancels the progress ticker, which runs on the constructing
 * thread's Handler and reports playhead and buffered positions in milliseconds.
 */
package com.fenvanor.common.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvanor.common.prefs.NumberUtils;
import com.fenvanor.common.prefs.UriUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import lombok.SneakyThrows;

/**
 * ExoPlayer wrapper that dispatches buffering, playback state and progress
 * updates to a {@link PlaybackListener}.
 */
public class PlaybackController {
    /**
     * Upper bound for the delay between progress ticks, and the fixed delay used while paused or
     * buffering.
     */
    private static final long MAX_UPDATE_INTERVAL_MS = 1000L;

    int stateIdle = 1;
    int stateBuffering = 2;
    int statePlaying = 3;
    int stateEnded = 4;
    /**
     * Reported through onStateChanged by setUri when a new source is set, before ExoPlayer has
     * reported any state for it.
     */
    int initialPlaybackState = 9161;

    /**
     * Main receiver of every notification; cleared by stop, so it must be set again with
     * setPlaybackListener after a stop.
     */
    protected PlaybackListener listener;

    /**
     * Built once so the same instance can be both posted and removed from the handler;
     * removeCallbacks only matches this exact Runnable.
     */
    private final Runnable progressRunnable;
    private final Handler handler;
    private final ExoPlayer player;
    private MediaSource mediaSource;

    private PlayerListener playerListener;
    private final Timeline.Window window;
    private LoopListener loopListener;
    private PlayStateListener stateListener;

    private final DataSource.Factory dataSourceFactory;
    /**
     * Becomes true only when a prepare started by resume reaches STATE_READY. setUri, stop, halt
     * and player errors clear it, and pause, play and seekTo do nothing while it is false.
     */
    private boolean sourceReady;
    private Context context;

    private final String userAgent;
    private boolean looping;

    private PreparedListener preparedListener;
    /**
     * Filled only for local files in setUri, from the file's metadata, and reset to 0 by setUri
     * and stop.
     */
    private int durationMs;
    /**
     * Starts at 1, the value of ExoPlayer.STATE_IDLE, and afterwards mirrors every state passed to
     * setPlaybackState.
     */
    private int playbackState = 1;

    /**
     * Creates a new playback controller with custom buffering durations.
     *
     * @param context context instance
     */
    public PlaybackController(Context context) {
        // Keeps the application context so the controller does not hold on to an Activity it was
        // created from.
        this.context = context.getApplicationContext();
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread with a Looper, and all progress ticks run on that thread.
        handler = new Handler();
        progressRunnable = this::postProgressUpdate;
        DefaultBandwidthMeter bandwidthMeter =
                new DefaultBandwidthMeter.Builder(this.context).build();
        AdaptiveTrackSelection.Factory adaptiveFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this.context, adaptiveFactory);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.context);
        // Extension renderers are chosen over platform decoders when both are available.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        // Arguments are the minimum buffer (25 s), the maximum buffer (50 s), the buffer needed to
        // start playback (1.5 s) and the buffer needed to resume after a rebuffer (2 s).
        loadControlBuilder.setBufferDurationsMs(25000,50000,1500, 2000);
        player = new ExoPlayer.Builder(this.context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControlBuilder.build())
                .build();
        playerListener = new PlayerListener();
        player.addListener(playerListener);
        // Preparing never starts playback by itself; play() is what sets playWhenReady.
        player.setPlayWhenReady(false);
        userAgent = Util.getUserAgent(this.context, this.context.getPackageName());

        // A provider is read only here, so a provider registered after this controller is built
        // has no effect on it.
        PlayerRegistry.DataSourceProvider provider = PlayerRegistry.getInstance().getDataSourceProvider();
        if (provider != null) {
            // DefaultDataSource still handles local schemes itself and passes the others to the
            // provider's factory, which receives the bandwidth meter as its transfer listener.
            dataSourceFactory = new DefaultDataSource.Factory(this.context,
                    provider.createDataSourceFactory(userAgent, bandwidthMeter));
        } else {
            dataSourceFactory = new DefaultDataSource.Factory(this.context);
        }
        // Reused by every progress tick instead of allocating a new window each time.
        window = new Timeline.Window();
    }

    /**
     * Dispatches buffering end to the active {@link PlaybackListener}.
     */
    private void notifyBufferingEnded() {
        if (listener != null) {
            listener.onBufferingEnd();
        }
    }

    /**
     * Dispatched once the player is ready again after a seek.
     */
    private void notifyPlaybackStarted() {
        if (listener != null) {
            listener.onPlaybackStarted();
        }
    }

    /**
     * Dispatches the current playback state to the active
     * {@link PlaybackListener} listener.
     */
    private void notifyStateChanged() {
        if (listener != null) {
            listener.onStateChanged(playbackState);
        }
    }

    /**
     * Dispatches video size information to the active {@link PlaybackListener}.
     *
     * @param width               frame width in pixels
     * @param height              frame height in pixels
     * @param unappliedRotationDegrees rotation that still needs to be applied
     * @param pixelWidthHeightRatio    pixel aspect ratio
     */
    private void notifyVideoSizeChanged(int width, int height,
                                        int unappliedRotationDegrees,
                                        float pixelWidthHeightRatio) {
        if (listener != null) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees,
                    pixelWidthHeightRatio);
        }
    }

    /**
     * Dispatches progress details to the active {@link PlaybackListener}.
     *
     * @param playheadMs position in milliseconds
     * @param bufferedMs buffered duration in milliseconds
     */
    private void notifyProgress(long playheadMs, long bufferedMs) {
        if (listener != null) {
            listener.onProgressUpdate(playheadMs, bufferedMs);
        }
    }

    /**
     * Drops any registered callbacks to prevent stale notifications.
     */
    private void clearCallbacks() {
        // Detaches every callback so a stopped or released controller no longer calls back into
        // its former owners.
        loopListener = null;
        stateListener = null;
        preparedListener = null;
        listener = null;
    }

    /**
     * Cancels any scheduled progress updates so a new cycle can begin cleanly.
     */
    private void cancelProgressUpdates() {
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Tracks the player's state and mirrors it to the interface.
     *
     * @param playbackState ExoPlayer playback state identifier
     */
    private void setPlaybackState(int playbackState) {
        // Stores before notifying, so a listener that reads the state back sees the new value.
        this.playbackState = playbackState;
        notifyStateChanged();
    }

    /**
     * Emits progress updates at a regular interval and schedules the next tick.
     */
    private void postProgressUpdate() {
        long position = 0L;
        long buffered = 0L;
        long durationMs = 0L;

        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            long totalDurationUs = 0;
            long activeWindowOffsetMs = 0;
            if (!timeline.isEmpty()) {
                int currentWindowIndex = player.getCurrentWindowIndex();
                // Visits only the current window, so activeWindowOffsetMs is taken before any
                // duration is added and stays 0. The computed duration is that window's length, or
                // 0 when it is unset.
                for (int i = currentWindowIndex; i <= currentWindowIndex; i++) {
                    if (i == currentWindowIndex) {
                        activeWindowOffsetMs = C.usToMs(totalDurationUs);
                    }
                    timeline.getWindow(i, window);
                    if (window.durationUs == C.TIME_UNSET) {
                        break;
                    }
                    totalDurationUs += window.durationUs;
                }
            }
            // This local value shadows the durationMs field, which a tick never changes.
            durationMs = C.usToMs(totalDurationUs);
            position = activeWindowOffsetMs + player.getContentPosition();
            buffered = activeWindowOffsetMs + player.getContentBufferedPosition();
        }

        notifyProgress(position, buffered);
        // Removing any queued tick before posting keeps at most one tick pending, even when ticks
        // are also started from player callbacks.
        cancelProgressUpdates();

        int playbackState = this.player == null ? ExoPlayer.STATE_IDLE : this.player.getPlaybackState();
        long delayMs;
        float playbackSpeed = 1f;
        if (player != null && player.isPlaying()) {
            // Aims the next tick at the next whole second of media time. For example, position
            // 2350 gives 650 ms, which becomes 325 ms at speed 2.0; at speed 0.5 it gives 1300 ms,
            // which is clamped back to 1000 ms.
            long mediaTimeDelayMs = Math.min(MAX_UPDATE_INTERVAL_MS, 1000 - position % 1000);
            playbackSpeed = player.getPlaybackParameters().speed;
            delayMs = playbackSpeed > 0 ? (long) (mediaTimeDelayMs / playbackSpeed) : MAX_UPDATE_INTERVAL_MS;
            delayMs = Util.constrainValue(delayMs, 200, MAX_UPDATE_INTERVAL_MS);
        } else if (playbackState == ExoPlayer.STATE_ENDED || playbackState == ExoPlayer.STATE_IDLE) {
            delayMs = 0L;
        } else {
            delayMs = MAX_UPDATE_INTERVAL_MS;
        }
        if (delayMs > MAX_UPDATE_INTERVAL_MS && playbackSpeed == 1.0f) {
            delayMs = MAX_UPDATE_INTERVAL_MS;
        }
        handler.postDelayed(progressRunnable, delayMs);
    }

    /**
     * Builds a media source for the provided uri/extension combination.
     *
     * @param uri       fully qualified media uri
     * @param extension optional file extension override
     * @return media source instance
     */
    private MediaSource createMediaSource(Uri uri, String extension) {
        // With an extension such as "m3u8", the type comes from ".m3u8" (HLS) rather than from the
        // uri; setUri passes an empty string, so its sources are always typed from the uri.
        @C.ContentType int type = TextUtils.isEmpty(extension)
                ? Util.inferContentType(uri)
                : Util.inferContentType("." + extension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_RTSP:
                // RTSP uses its own transport and never uses dataSourceFactory; only the user
                // agent is passed.
                return new RtspMediaSource.Factory()
                        .setUserAgent(userAgent)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            default:
                // This unchecked exception leaves setUri uncaught, and the previous media source
                // has already been replaced by then only if creation succeeds.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Fires the completion callback.
     */
    private void notifyCompletion() {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /**
     * Dispatches the error callback.
     */
    private boolean notifyError(int what, int extra, Exception e) {
        // Returns false when no listener is set, otherwise whatever the listener returns.
        return listener != null && listener.onError(what, extra, e);
    }

    /**
     * Dispatches informational callbacks.
     */
    private boolean notifyInfo(int what, int extra) {
        return listener != null && listener.onInfo(what, extra);
    }

    /**
     * Notifies listeners that the media has looped to the beginning.
     */
    private void fireLoopListener() {
        if (loopListener != null) {
            loopListener.onEnded();
        }
    }

    /**
     * Dispatches play state transitions (playing/paused).
     *
     * @param code play state code
     */
    private void notifyPlayStateChanged(int code) {
        // Codes seen in this class are 1 from play and 2 from pause, halt and a non-looping end;
        // both the state listener and the main listener receive them.
        if (stateListener != null) {
            stateListener.onPlayStateChanged(code);
        }
        if (listener != null) {
            listener.onPlayStateChanged(code);
        }
    }

    /**
     * Notifies listeners that the source finished preparing.
     */
    private void notifyPrepared() {
        if (preparedListener != null) {
            // Receives the ExoPlayer itself, so this callback can read the prepared player
            // directly.
            preparedListener.onPrepared(player);
        }
        if (listener != null) {
            listener.onPrepared();
        }
    }

    /**
     * Pauses the active player and notifies state listeners.
     */
    public void pause() {
        // Ignored until the first prepare completes, and in that case no play-state notification
        // is sent either.
        if (!sourceReady) {
            return;
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        notifyPlayStateChanged(2);
    }

    /**
     * Prepares the current media source if it has not been prepared yet.
     */
    public void resume() {
        if (sourceReady) {
            return;
        }
        if (mediaSource != null) {
            // pendingPrepared stops a second prepare while one is already in flight. After release
            // playerListener is null, so this method then does nothing.
            if (playerListener != null && !playerListener.pendingPrepared) {
                player.setMediaSource(mediaSource);
                player.prepare();
                playerListener.pendingPrepared = true;
            }
        }
    }

    /**
     * Releases the player and all allocated callbacks.
     */
    public void release() {
        stop(true);
    }

    /**
     * Stops playback and clears callbacks. Optionally releases the ExoPlayer
     * instance entirely.
     *
     * @param release whether to release the underlying player
     */
    public void stop(boolean release) {
        // Leaves the ExoPlayer's own state untouched unless release is true; halt is the variant
        // that calls player.stop() while keeping callbacks.
        sourceReady = false;
        mediaSource = null;
        if (playerListener != null) {
            playerListener.pendingPrepared = false;
        }
        durationMs = 0;
        // A null token removes every message and callback on the handler, including a queued
        // progress tick.
        handler.removeCallbacksAndMessages(null);
        clearCallbacks();
        if (release) {
            if (playerListener != null) {
                player.removeListener(playerListener);
            }
            // The player field stays assigned after release, so this controller cannot be reused
            // for playback.
            player.release();
            context = null;
            playerListener = null;
        }
    }

    /**
     * Seeks the player to the supplied position across the timeline's windows.
     *
     * @param position position in milliseconds
     */
    public void seekTo(long position) {
        // Ignored until a source is prepared.
        if (sourceReady) {
            if (player != null) {
                Timeline timeline = player.getCurrentTimeline();
                int windowIndex;
                long remaining = position;
                if (!timeline.isEmpty()) {
                    windowIndex = 0;
                    int windowCount = timeline.getWindowCount();
                    // Turns a position on the whole timeline into a window index and an offset.
                    // With windows of 10000 and 5000 ms, position 12000 becomes window 1 at 2000.
                    // Position 20000 reaches the last window with 10000 left, which is capped at
                    // that window's length of 5000.
                    while (true) {
                        long duration = timeline.getWindow(windowIndex,
                                new Timeline.Window()).getDurationMs();
                        if (remaining < duration) {
                            break;
                        } else if (windowIndex == windowCount - 1) {
                            remaining = duration;
                            break;
                        } else {
                            remaining -= duration;
                            windowIndex++;
                        }
                    }
                } else {
                    // With an empty timeline the position is used unchanged within the current
                    // window.
                    windowIndex = player.getCurrentWindowIndex();
                }
                player.seekTo(windowIndex, remaining);
                if (playerListener != null) {
                    // When the player reports READY again, this flag restarts progress ticks and
                    // fires onPlaybackStarted.
                    playerListener.pendingSeek = true;
                }
            }
        }
    }

    /**
     * Creates the media source for the supplied uri; it is prepared by {@link #resume()}.
     *
     * @param uri media uri to play
     */
    @SneakyThrows
    public void setUri(Uri uri) {
        // A new source always needs a fresh resume() before play, pause or seekTo respond.
        sourceReady = false;
        if (playerListener != null) {
            playerListener.pendingPrepared = false;
        }
        mediaSource = createMediaSource(uri, "");
        durationMs = 0;
        setPlaybackState(initialPlaybackState);
        if (UriUtils.isLocalFile(uri)) {
            // The local-file path reads the duration synchronously on the calling thread.
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            String duration;
            try {
                metadataRetriever.setDataSource(uri.getPath());
                duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                // Releasing in finally frees the retriever even when setDataSource fails; that
                // failure still propagates to the caller.
                metadataRetriever.release();
            }
            // Parsed through NumberUtils with 0 as the default.
            durationMs = NumberUtils.parseIntOrDefault(duration, 0);
        }
    }

    public void setUrl(String url) {
        setUri(Uri.parse(url));
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float v, float v1) {
        // Only the first argument is applied, since ExoPlayer has a single volume for all
        // channels.
        player.setVolume(v);
    }

    public void play() {
        if (sourceReady) {
            if (player != null) {
                // After the end, the player is restarted by seeking to 0 rather than by setting
                // playWhenReady; notifyPlayStateChanged(1) fires in both cases.
                if (player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                    seekTo(0L);
                } else {
                    player.setPlayWhenReady(true);
                }
                notifyPlayStateChanged(1);
            }
        }
    }

    /**
     * Unlike stop, this keeps all listeners and the player, but stops the player and drops the
     * source, so setUri and resume are needed again.
     */
    public void halt() {
        mediaSource = null;
        sourceReady = false;
        if (playerListener != null) {
            playerListener.pendingPrepared = false;
        }
        if (player != null) {
            player.stop();
        }
        notifyPlayStateChanged(2);
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public boolean isLooping() {
        return looping;
    }

    /**
     * Checks whether the player is past the idle and buffering states.
     *
     * @return {@code true} when the player is ready or ended
     */
    public boolean isReady() {
        if (player == null) {
            return false;
        }
        int state = player.getPlaybackState();
        // True for STATE_READY and STATE_ENDED.
        return state != ExoPlayer.STATE_IDLE && state != ExoPlayer.STATE_BUFFERING;
    }

    /**
     * Determines whether the player is in the middle of playback.
     *
     * @return {@code true} when playback should continue without user input
     */
    public boolean isPlaying() {
        // Reports intent to play (playWhenReady) once the player is ready and not ended, not
        // whether frames are currently advancing.
        if (isReady() && player != null && player.getPlaybackState() != ExoPlayer.STATE_ENDED) {
            return player.getPlayWhenReady();
        }
        return false;
    }

    /**
     * Receives playback events from the controller.
     */
    public interface PlaybackListener {
        /**
         * The what and extra values used by this class come from MediaPlayer's error and info
         * constants.
         */
        boolean onError(int what, int extra, Exception e);

        void onStateChanged(int playbackState);

        boolean onInfo(int what, int extra);

        void onPlayStateChanged(int code);

        void onBufferingEnd();

        void onPlaybackStarted();

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onCompletion();

        void onPrepared();

        void onProgressUpdate(long playheadMs, long bufferedMs);
    }

    /**
     * onCompletion and onPrepared have no defaults here, so every subclass must implement them.
     * onError and onInfo return false.
     */
    public abstract static class PlaybackListenerAdapter implements PlaybackListener {

        @Override
        public boolean onError(int what, int extra, Exception e) {
            return false;
        }

        @Override
        public void onStateChanged(int playbackState) {

        }

        @Override
        public boolean onInfo(int what, int extra) {
            return false;
        }

        @Override
        public void onPlayStateChanged(int code) {

        }

        @Override
        public void onBufferingEnd() {

        }

        @Override
        public void onPlaybackStarted() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onProgressUpdate(long playheadMs, long bufferedMs) {

        }
    }

    /**
     * Callback triggered when the media content reaches its end and needs to
     * restart from the beginning.
     */
    public interface LoopListener {
        void onEnded();
    }

    /**
     * Callback fired when the player has completed its async prepare
     * cycle.
     */
    public interface PreparedListener {
        void onPrepared(Player player);
    }

    /**
     * Observes play state changes (playing/paused).
     */
    public interface PlayStateListener {
        void onPlayStateChanged(int code);
    }

    /**
     * ExoPlayer callbacks mirrored to the controller's listeners.
     */
    private final class PlayerListener implements Player.Listener {

        /**
         * Set by resume and cleared on the first READY, on a player error or on a new source.
         */
        private boolean pendingPrepared = false;
        /**
         * Set by seekTo and consumed on the next READY.
         */
        private boolean pendingSeek = false;
        /**
         * True between a BUFFERING state and the next READY or ENDED, so the buffering-end info is
         * sent once per buffering spell.
         */
        private boolean buffering = false;
        /**
         * Makes a repeated ENDED report act only once; the next READY clears it, so the next end
         * is handled again.
         */
        private boolean ended = false;

        @Override
        public void onAvailableCommandsChanged(@NonNull Player.Commands commands) {

        }

        @Override
        public void onEvents(@NonNull Player player, @NonNull Player.Events events) {

        }

        @Override
        public void onTracksChanged(@NonNull Tracks tracks) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

        }

        @Override
        public void onMediaMetadataChanged(@NonNull com.google.android.exoplayer2.MediaMetadata mediaMetadata) {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Progress ticks stop whenever the player stops advancing.
            if (!isPlaying) {
                cancelProgressUpdates();
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // Ticks start as soon as playWhenReady turns true, which can be before the source is
            // ready.
            if (playWhenReady) {
                postProgressUpdate();
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Every state reaches onStateChanged before any of the derived callbacks below.
            setPlaybackState(state);
            if (buffering && (state == ExoPlayer.STATE_READY || state == ExoPlayer.STATE_ENDED)) {
                buffering = false;
                // The extra argument carries the player's buffered percentage.
                notifyInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, player.getBufferedPercentage());
            }
            // Checked before the seek branch, so the first READY after resume both marks the
            // source ready and sends onPrepared.
            if (pendingPrepared && state == ExoPlayer.STATE_READY) {
                pendingPrepared = false;
                sourceReady = true;
                notifyPrepared();
            }
            if (pendingSeek && state == ExoPlayer.STATE_READY) {
                pendingSeek = false;
                postProgressUpdate();
                notifyPlaybackStarted();
            }
            switch (state) {
                case ExoPlayer.STATE_BUFFERING:
                    notifyInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, player.getBufferedPercentage());
                    buffering = true;
                    break;
                case ExoPlayer.STATE_READY:
                    ended = false;
                    // Sent on every READY, including the first after prepare, unlike the info
                    // callback above, which needs a preceding BUFFERING state.
                    notifyBufferingEnded();
                    break;
                case ExoPlayer.STATE_ENDED:
                    if (!ended) {
                        ended = true;
                        // While looping, the seek back to 0 works because sourceReady is still
                        // true, and playWhenReady is left as it was. Non-looping playback instead
                        // reports code 2 and then completion.
                        if (isLooping()) {
                            seekTo(0);
                            fireLoopListener();
                        } else {
                            notifyPlayStateChanged(2);
                            notifyCompletion();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {

        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {

        }

        @Override
        public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
        }

        @Override
        public void onPlayerErrorChanged(@Nullable PlaybackException error) {

        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            // After an error, play, pause and seekTo do nothing until resume prepares a source
            // again.
            pendingPrepared = false;
            sourceReady = false;
            // The error is reported as MEDIA_ERROR_UNKNOWN with extra 1, and the PlaybackException
            // is passed through.
            notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 1, error);
        }

        @Override
        public void onRenderedFirstFrame() {
            // The first frame is reported as MEDIA_INFO_VIDEO_RENDERING_START with extra 0.
            notifyInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            notifyVideoSizeChanged(videoSize.width, videoSize.height,
                    videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
        }
    }
}
