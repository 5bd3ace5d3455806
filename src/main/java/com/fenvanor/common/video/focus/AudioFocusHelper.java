/*
 * Pauses, resumes and ducks a VideoView as audio focus for the music stream changes. requestFocus
 * asks for full focus, and a refusal marks the view to start on a later gain. Focus callbacks
 * update focusState at once and are handled on the main looper: gains restart playback that a loss
 * or refusal held back and restore full volume unless muted, a duckable transient loss lowers
 * volume while playing unmuted, and other losses pause a playing view. The view is held weakly, so
 * once it is collected callbacks do nothing.
 */
package com.fenvanor.common.video.focus;

import static android.content.Context.AUDIO_SERVICE;
import static android.media.AudioManager.AUDIOFOCUS_GAIN;
import static android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
import static android.media.AudioManager.AUDIOFOCUS_LOSS;
import static android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
import static android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
import static android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
import static android.media.AudioManager.STREAM_MUSIC;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.fenvanor.common.player.view.VideoView;

import java.lang.ref.WeakReference;

/**
 * 焦点管理
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    /**
     * A main-looper handler, so focus changes reach the view on the main thread whichever thread
     * delivers them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when a request is refused, so the next gain starts playback; cleared on gain and by
     * abandonFocus.
     */
    private boolean resumeOnGain = false;
    /**
     * Set only when a loss actually paused a playing video, so a gain restarts playback this
     * helper stopped and not one the user paused.
     */
    private boolean pausedByFocus = false;
    private WeakReference<VideoView> videoViewRef;
    private AudioManager audioManager;
    /**
     * The last focus value seen, compared against new requests and callbacks to skip repeats.
     */
    private int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusHelper(@NonNull VideoView videoView) {
        this.videoViewRef = new WeakReference<>(videoView);
        this.audioManager = (AudioManager) videoView.getContext().getApplicationContext()
                .getSystemService(AUDIO_SERVICE);
    }

    public void requestFocus() {
        if (focusState == AUDIOFOCUS_GAIN)
            return;

        if (audioManager == null) return;
        int result = audioManager.requestAudioFocus(this,
                STREAM_MUSIC, AUDIOFOCUS_GAIN);
        if (AUDIOFOCUS_REQUEST_GRANTED == result) {
            focusState = AUDIOFOCUS_GAIN;
        } else {
            // A refused request leaves focusState unchanged and queues a start for a later gain
            // callback.
            resumeOnGain = true;
        }
    }

    public void abandonFocus() {
        if (audioManager == null) return;
        resumeOnGain = false;
        audioManager.abandonAudioFocus(this);
        focusState = AudioManager.AUDIOFOCUS_NONE;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // Duplicate values are dropped, and focusState is updated right after posting, before the
        // posted handling runs.
        if (focusState == focusChange)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleFocusChange(focusChange);
            }
        });
        focusState = focusChange;
    }

    private void handleFocusChange(int focusChange) {
        // Stays 1.0 for gains, so a gain restores full volume after a duck.
        float volumeMultiplier = 1.0f;

        VideoView videoView = videoViewRef.get();
        if (videoView == null)
            return;

        switch (focusChange) {
            case AUDIOFOCUS_GAIN:
            case AUDIOFOCUS_GAIN_TRANSIENT:
                if (resumeOnGain || pausedByFocus) {
                    videoView.start();
                    resumeOnGain = false;
                    pausedByFocus = false;
                }
                // A muted view keeps its volume untouched.
                if (videoView.isMute())
                    return;
                break;

            case AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (!videoView.isPlaying() || videoView.isMute())
                    return;
                // Ducking plays at one tenth volume: setVolume(0.1f, 0.1f) on both channels.
                volumeMultiplier = 0.1f;
                break;

            case AUDIOFOCUS_LOSS_TRANSIENT:
            case AUDIOFOCUS_LOSS:
                if (videoView.isPlaying()) {
                    pausedByFocus = true;
                    videoView.pause();
                }
                return; // 直接 return，不再降音量

            // Any other focus value is ignored.
            default:
                return;
        }

        videoView.setVolume(volumeMultiplier, volumeMultiplier);
    }
}
