/*
 * Plays the video attachment of a chat message passed in the launching intent, downloading it
 * first when it is not yet stored locally. onFirstResume reads the message, may mark the window
 * secure, hooks the surface callback, starts the download and registers status and progress
 * observers. Progress events update the loading text. A transferred status, or the surface
 * becoming ready when the file is already local, leads to onDownloadComplete, which stores the
 * local path and prepares a MediaPlayer. Preparation waits for surfaceChanged, taps on the surface
 * move through the playState values, and finish and onDestroy release the player and unregister
 * the observers.
 */
package com.fenvanor.chat.session;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.chat.R;
import com.fenvanor.chat.databinding.ChatActivityWatchVideoBinding;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.prefs.DecimalUtils;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 描述：视频播放界面
 */
public class WatchVideoActivity extends AppActivity implements SurfaceHolder.Callback{
	private IMMessage message;
	private boolean destroyed = false;
	private MediaPlayer player;
	private SurfaceHolder surfaceHolder;
	private String videoPath;
	/**
	 * Starts at NOT_PLAYED, so the first tap after download prepares the video; onPrepared and
	 * play set IS_PLAYING, pause sets PAUSED, and completion returns it to NOT_PLAYED.
	 */
	private int playState = 2; // 未播放
	private ChatActivityWatchVideoBinding binding;
	// 标识播放视频的状态,2表示未播放，1表示正在播放，3表示暂停
	private final int NOT_PLAYED = 2;
	private final int IS_PLAYING = 1;
	private final int PAUSED = 3;

	/**
	 * Set on the first surfaceChanged and cleared in surfaceDestroyed; while it is false,
	 * prepareVideo on a stopped player returns without loading anything.
	 */
	private boolean surfaceReady = false;

	/**
	 * Handle from downloadAttachment, kept so finish can abort a download still in progress;
	 * completion and failure set it back to null.
	 */
	private AbortableFuture downloadTask;

	private boolean downloading;

	/**
	 * Ignores events for other messages and caps the fraction at 1. It then limits UI updates to
	 * three cases: progress advanced by at least 0.1 since the last update, no update has been
	 * made yet (lastPercent is 0), or the download just reached 1. Example: with lastPercent 0.3,
	 * an event at 0.35 is skipped and one at 0.42 updates the text.
	 */
	private final Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
		@Override
		public void onEvent(AttachmentProgress progress) {
			if (message == null || !TextUtils.equals(progress.getUuid(), message.getUuid())) {
				return;
			}
			long total = progress.getTotal();
			long transferred = progress.getTransferred();
			// Values above 1 are capped just below, so the reported transferred count never
			// exceeds total.
			float percent = (float) transferred / total;
			if (percent > 1) {
				percent = 1;
				transferred = total;
			}
			if (percent - lastPercent >= 0.1) {
				lastPercent = percent;
				updateProgress(transferred, total);
				LogUtils.verbose("download lastPercent=" + transferred + "; total=" + total);
			} else if (lastPercent == 0) {
				lastPercent = percent;
				updateProgress(transferred, total);
				LogUtils.verbose("download lastPercent=" + transferred + "; total=" + total);
			} else if (percent == 1 && lastPercent != 1) {
				lastPercent = percent;
				updateProgress(transferred, total);
				LogUtils.verbose("download lastPercent=" + transferred + "; total=" + total);
			}
		}
	};

	/**
	 * The text change is posted through runOnUiThread so it runs on the main thread whichever
	 * thread delivers the event; the binding check drops it once onDestroy has set binding to
	 * null.
	 */
	private void updateProgress(final long transferred, final long total) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (binding != null) {
					// Ratio from DecimalUtils.divide with 2 as its last argument, scaled by 100
					// for display.
					float v = Float.parseFloat(DecimalUtils.divide(String.valueOf(transferred), String.valueOf(total), 2));
					float percent = 100 * v;
					// The percent is appended as a float, so a ratio of 0.5 shows as 50.0%.
					String tmpText = getString(R.string.chat_downloading) + " " + percent + "%";
					binding.chatWatchVideoLoadingTv.setText(tmpText);
				}
			}
		});
	}


	/**
	 * Last fraction pushed to the UI by progressObserver; its starting value of 0 is what the
	 * observer reads as no update made yet.
	 */
	private float lastPercent;

	/**
	 * Handles only status changes of the displayed message while the activity is alive. A
	 * transferred status with a non-empty local path sets up playback, and a fail status hides the
	 * loading views.
	 */
	private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
		@Override
		public void onEvent(IMMessage msg) {
			if (msg.isTheSame(message) && !isDestroyed() && !destroyed) {
				if (msg.getAttachStatus() == AttachStatusEnum.transferred && isDownloaded(msg)) {
					onDownloadComplete(msg);
				} else if (msg.getAttachStatus() == AttachStatusEnum.fail) {
					onDownloadFailed();
				}
			}
		}
	};

	/**
	 * Passes the message as a serializable extra; hideAfterView is read in onFirstResume to set
	 * FLAG_SECURE, which blocks screenshots of the window.
	 */
	public static void start(Context context, IMMessage message, boolean hideAfterView) {
		Intent intent = new Intent();
		intent.putExtra("EXTRA_DATA", message);
		intent.putExtra("INTENT_EXTRA_SECURE", hideAfterView);
		intent.setClass(context, WatchVideoActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onPostCreate() {
		super.onPostCreate();
		// The binding is made from the already inflated root view; onFirstResume and the download
		// callbacks depend on it existing.
		binding = ChatActivityWatchVideoBinding.bind(findViewById(R.id.chat_w_video_cl));
	}

	/**
	 * 初始化页面配置
	 */
	@Override
	public void onFirstResume() {
		super.onFirstResume();
		// parseIntent finishes the activity when the message extra is missing, and then nothing
		// else is set up.
		if (!parseIntent()) {
			return;
		}

		if (getIntent().getBooleanExtra("INTENT_EXTRA_SECURE", false)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}

		surfaceHolder = binding.chatWVideoSv.getHolder();
		// This callback drives surfaceReady, and playback setup waits on it.
		surfaceHolder.addCallback(this);
		// Downloads only when the attachment is not local yet; otherwise playback starts from
		// surfaceChanged through playIfDownloaded.
		startDownload();
		registerObservers(true);
	}

	/**
	 * Stops the player if it is playing, then resets and releases it and drops the reference, so a
	 * later prepareVideo creates a fresh player; a second call does nothing.
	 */
	private void releasePlayer() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.reset();
			player.release();
			player = null;
		}
	}

	private void cancelDownload() {
		if (downloadTask != null) {
			downloadTask.abort();
			downloadTask = null;
			downloading = false;
		}
	}

	@Override
	public void finish() {
		// Marking destroyed first makes statusObserver ignore events that arrive while teardown
		// proceeds.
		destroyed = true;
		if (surfaceHolder != null) {
			surfaceHolder.removeCallback(this);
		}
		cancelDownload();
		releasePlayer();
		registerObservers(false);
		super.finish();
	}

	@Override
	public void hideKeyboard(View view) {
		KeyboardUtils.hideKeyboard(this, view);
	}

	@Override
	public void onClick(View v) {
		ViewClicks.bindView(this, v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onDestroy repeats the release and unregistering done in finish; clearing binding makes
		// callbacks that check it skip their UI work.
		destroyed = true;
		releasePlayer();
		registerObservers(false);
		binding = null;
	}

	@Override
	public void showKeyboard(View view) {
		KeyboardUtils.showKeyboard(this, view);
	}

	@Override
	public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
		// Only the first change after creation, or after surfaceDestroyed cleared the flag, calls
		// playIfDownloaded, so later resizes do not restart playback.
		if (!surfaceReady) {
			surfaceReady = true;
			playIfDownloaded();
		}
	}


	@Override
	public void surfaceCreated(@NonNull SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
		surfaceReady = false;
	}

	@Override
	public void toggleSoftInput(View view) {
		KeyboardUtils.toggleKeyboard(this, view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_activity_watch_video;
	}

	private void onDownloadFailed() {
		// Clearing the task keeps finish from aborting a download that has already ended.
		downloadTask = null;
		if (binding != null) {
			binding.chatWatchVideoLoadingTv.setVisibility(View.GONE);
			binding.chatWatchVideoLoadingPb.setVisibility(View.GONE);
		}
	}

	private void showDownloadProgress(IMMessage msg) {
		binding.chatWatchVideoLoadingPb.setVisibility(View.VISIBLE);
		if (binding != null) {
			binding.chatWatchVideoLoadingTv.setVisibility(View.VISIBLE);
		}
	}

	private void startDownload() {
		if (!isDownloaded(message)) {
			showDownloadProgress(message);
			downloadTask = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
			downloading = true;
		}
	}

	// 设置视频的相关监听
	private void setListener() {
		// Called from prepareVideo before prepareAsync, so the prepared callback is in place when
		// preparation finishes.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// 播放完后回到未播放状态，再次点击重新播放
				playState = NOT_PLAYED;
			}
		});

		// Falls back to an external viewer for the local file through ACTION_VIEW and closes this
		// screen. Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				try {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setDataAndType(Uri.parse("file://" + videoPath), "video/3gp");
					startActivity(intent);
					finish();
				} catch (Exception e) {

				}
				return true;
			}
		});

		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// 开始播放视频
				player.start();
				playState = IS_PLAYING;
				adjustVideoSize();
			}
		});
	}

	/**
	 * Fits the surface to the screen at the video's aspect ratio, centred with equal margins, and
	 * is skipped until the player reports a size. Example: a 1280x720 video on a 1080x2340 screen
	 * has a ratio of 1.78 against the screen's 0.46, so the width stays 1080, the height becomes
	 * 720*1080/1280 = 607, and the top and bottom margins are (2340-607)/2 = 866.
	 */
	private void adjustVideoSize() {
		if (player == null) return;

		int videoWidth = player.getVideoWidth();
		int videoHeight = player.getVideoHeight();

		if (videoWidth > 0 && videoHeight > 0) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			int screenWidth = displayMetrics.widthPixels;
			int screenHeight = displayMetrics.heightPixels;

			// 计算缩放比例
			float videoProportion = (float) videoWidth / videoHeight;
			float screenProportion = (float) screenWidth / screenHeight;

			if (screenProportion > videoProportion) {
				// 屏幕比例宽，所以按高度缩放
				int newWidth = videoWidth * screenHeight / videoHeight;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newWidth, screenHeight);
				// 水平居中
				int leftMargin = (screenWidth - newWidth) / 2;
				params.setMargins(leftMargin, 0, leftMargin, 0);
				binding.chatWVideoSv.setLayoutParams(params);
			} else {
				// 屏幕比例高，所以按宽度缩放
				int newHeight = videoHeight * screenWidth / videoWidth;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, newHeight);
				// 垂直居中
				int topMargin = (screenHeight - newHeight) / 2;
				params.setMargins(0, topMargin, 0, topMargin);
				binding.chatWVideoSv.setLayoutParams(params);
			}
		}
	}

	// 开始播放
	protected void play() {
		// Resumes a paused player; it does nothing before the first preparation, when player is
		// null.
		if (player != null) {
			if (!player.isPlaying()) {
				player.start();
				playState = IS_PLAYING;
			}
		}
	}

	// 重新播放
	protected void prepareVideo() {
		// Creates the player on first use, attaches the surface, resets it and loads videoPath
		// asynchronously, and onPrepared starts playback. A stopped player with no ready surface
		// returns early, and surfaceChanged later retries through playIfDownloaded.
		if (player == null) {
			player = new MediaPlayer();
		}
		if (player.isPlaying()) {
			player.stop();
			player.setDisplay(surfaceHolder);
		} else {
			if (!surfaceReady) {

				return;
			}
			player.setDisplay(surfaceHolder);
		}
		// reset returns the player to the idle state, which setDataSource requires.
		player.reset();
		try {
			player.setDataSource(videoPath);
			setListener();
			player.prepareAsync();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// 暂停播放
	protected void pause() {
		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
				playState = PAUSED;
			}
		}
	}


	/**
	 * Reached from statusObserver and from playIfDownloaded. Each call hides the loading views,
	 * reads the local path, reinstalls the tap handler and prepares the player from the start.
	 */
	private void onDownloadComplete(IMMessage message) {
		if (binding != null) {
			binding.chatWatchVideoLoadingTv.setVisibility(View.GONE);
			binding.chatWatchVideoLoadingPb.setVisibility(View.GONE);
		}
		downloadTask = null;
		videoPath = ((VideoAttachment) message.getAttachment()).getPath();
		// 点击暂停或播放视频(Tap pause or play a video)
		binding.chatWVideoSv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Paused resumes and playing pauses. Not played, which covers both the initial
				// state and the state after completion, prepares again from the beginning.
				if (playState == PAUSED) {// 播放视频
					play();
				} else if (playState == IS_PLAYING) {// 暂停
					pause();
				} else if (playState == NOT_PLAYED) {// 重新播放
					prepareVideo();
				}
			}
		});
		prepareVideo();
	}

	private void playIfDownloaded() {
		if (isDownloaded(message)) {
			onDownloadComplete(message);
		}
	}

	private boolean isDownloaded(IMMessage msg) {
		// The cast assumes the attachment is a VideoAttachment; the file counts as local only when
		// it is marked transferred and its path is non-empty.
		return msg.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(((VideoAttachment) msg.getAttachment()).getPath());
	}

	private void registerObservers(boolean enable) {
		// true registers and false unregisters the same final observer instances, which is how
		// teardown can remove them.
		NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, enable);
		NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, enable);
	}

	private boolean parseIntent() {
		message = (IMMessage) getIntent().getSerializableExtra("EXTRA_DATA");
		if (message == null) {
			finish();
			return false;
		}
		return true;
	}
}
