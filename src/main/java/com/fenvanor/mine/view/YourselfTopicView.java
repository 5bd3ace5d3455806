/*
 * A composite view for writing a topic message: a text field with a live character count plus at
 * most one attachment, an image, a video or an audio clip. onFinishInflate replaces any children
 * with an inflated layout, binds the child views, then attaches listeners. Each setter given a
 * non-empty value shows its group, hides the other two and disables the three media buttons
 * through updateUiState(false); the delete buttons clear the value and call updateUiState(true),
 * which hides all groups and re-enables the buttons. Text edits, media button taps and enabled
 * changes go to the TopicListener, and audio is loaded and toggled through a PlaybackController.
 */
package com.fenvanor.mine.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.fenvanor.common.bean.PhotoAudioBean;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.player.PlaybackController;
import com.fenvanor.mine.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.util.DensityUtils;

import java.util.ArrayList;

public class YourselfTopicView extends FrameLayout {
    private View imageGroup;
    private View videoGroup;
    private View audioGroup;
    private ImageView videoCoverView;
    private ImageView playVideoView;
    private TextView textCountView;
    private ImageView greetPicView;
    private ImageView greetPicDeleteView;
    private View contentScroll;
    private EditText inputEditText;
    private ImageView imgButton;
    private ImageView videoButton;
    private ImageView audioButton;
    private ImageView audioIndicator;
    private TextView audioTimeView;
    private View audioLayout;
    private View audioDeleteView;
    private View videoDeleteView;

    private String imgUrl;
    private String audioUrl;
    private int audioDuration;
    private VideoInfoBean videoInfo;

    /**
     * Stored by every constructor and used for inflation, resources and the audio player.
     */
    private Context context;
    /**
     * Created by playAudio and set back to null only by stopAudio; the audio row's tap handler
     * does nothing while it is null.
     */
    private PlaybackController audioPlayer;

    private int lastUiType = -1;
    private TopicListener topicListener;
    public interface TopicListener{
        /**
         * 输入内容的改变监听
         *
         * @param input 输入的文本
         */
        void onTextChanged(String input);

        /**
         * 图片点击
         */
        void onImageClick();

        /**
         * 视频点击
         */
        void onVideoClick();

        /**
         * 语音点击
         */
        void onAudioClick();

        /**
         * Called from updateUiState with true when the attachment slot becomes free and false when
         * an attachment fills it.
         */
        void onEnabledChanged(boolean enable);
    }

    public YourselfTopicView(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public YourselfTopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public YourselfTopicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with a null parent means the layout root's XML layout_ attributes are not
        // applied, and removeAllViews drops any children declared inside this view in XML.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_base_view_topic_msg, null);
        this.removeAllViews();
        this.addView(view);
        // bindViews must run first because resetTextCount and bindListeners both use the fields it
        // assigns.
        bindViews(view);
        //初始状态
        resetTextCount();
        //注册事件
        bindListeners(view);
    }

    private void resetTextCount() {
        // Shows the hint with a count of zero; the TextWatcher keeps it current from then on.
        setInitTextCount(0);
    }

    //初始化组件
    private void bindViews(View view) {
        textCountView = view.findViewById(R.id.text_count_tv);
        inputEditText = view.findViewById(R.id.mEtInput);
        imageGroup = view.findViewById(R.id.mine_group1);
        videoGroup = view.findViewById(R.id.mine_group2);
        audioGroup = view.findViewById(R.id.mine_group3);
        greetPicView = (ImageView) view.findViewById(R.id.mine_greet_pic_iv);
        greetPicDeleteView = (ImageView) view.findViewById(R.id.mine_greet_pic_del_iv);
        contentScroll = view.findViewById(R.id.mine_greet_content_edt_scl);
        imgButton = view.findViewById(R.id.iv_img);
        videoButton = view.findViewById(R.id.iv_video);
        audioButton = view.findViewById(R.id.iv_audio);
        videoCoverView = view.findViewById(R.id.mIvVideoCover);
        playVideoView = view.findViewById(R.id.iv_play_video);
        videoDeleteView = view.findViewById(R.id.view_delete);
        audioLayout = view.findViewById(R.id.ll_audio);
        audioDeleteView = view.findViewById(R.id.iv_audio_delete);
        audioTimeView = view.findViewById(R.id.mTvAudioTime);
        audioIndicator = view.findViewById(R.id.indicatorIv);

        // Starts in the empty state with all groups hidden and the buttons enabled;
        // onEnabledChanged reaches a listener here only if one was set before inflation finished.
        updateUiState(true);

        DensityUtils.setRoundCorner(greetPicView, getResources().getDimensionPixelSize(R.dimen.dp_8));

        DensityUtils.setRoundCorner(videoCoverView, getResources().getDimensionPixelSize(R.dimen.dp_8));
    }

    /**
     * The enabled branch also hides all three groups, which is how every delete path removes the
     * shown attachment; the disabled branch leaves visibility to the caller, which has already
     * shown the one group it needs.
     */
    private void updateUiState(boolean enable) {
        if (null != topicListener) {
            topicListener.onEnabledChanged(enable);
        }
        imgButton.setClickable(enable);
        videoButton.setClickable(enable);
        audioButton.setClickable(enable);
        if (enable) {
            imageGroup.setVisibility(GONE);
            videoGroup.setVisibility(GONE);
            audioGroup.setVisibility(GONE);
            imgButton.setImageResource(R.drawable.mine_t_img_ok);
            videoButton.setImageResource(R.drawable.mine_t_video_ok);
            audioButton.setImageResource(R.drawable.mine_t_audio_ok);
        } else {
            imgButton.setImageResource(R.drawable.mine_t_img_no);
            videoButton.setImageResource(R.drawable.mine_t_vidoe_no);
            audioButton.setImageResource(R.drawable.mine_t_audio_no);
        }
    }

    private void bindListeners(View view) {
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //设置总字数对应的输入文字 int -》string
                setInitTextCount(s.toString());
            }
        });

        greetPicDeleteView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // The three delete buttons share onDeleteClick, which tells them apart by view id.
                onDeleteClick(v);
            }
        });

        videoDeleteView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                onDeleteClick(v);
            }
        });

        audioDeleteView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                onDeleteClick(v);
            }
        });

        greetPicView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Opens the media browser only for a non-empty URL, with a one-element list and
                // index 0.
                if (!TextUtils.isEmpty(imgUrl)) {
                    ArrayList<String> mData = new ArrayList<>();
                    mData.add(imgUrl);
                    AppRouter.openMediaBrowser("", 0, mData);
                }
            }
        });

        playVideoView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Does nothing once the video has been deleted, since onDeleteClick sets videoInfo
                // to null.
                if (null != videoInfo) {
                    ArrayList<VideoInfoBean> mData = new ArrayList<>();
                    mData.add(videoInfo);
                    AppRouter.openVideoBrowser(true, mData);
                }
            }
        });

        audioLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Taps are ignored until the controller exists and reports ready.
                if (audioPlayer == null || !audioPlayer.isReady()) {
                    return;
                }
                if (audioPlayer.isPlaying()) {
                    audioPlayer.halt();
                    // Calling setAudioInfo again restores the total-length label, such as "15s",
                    // and runs playAudio on the existing controller to load the same URL for the
                    // next tap; it also repeats updateUiState(false).
                    setAudioInfo(audioUrl, audioDuration);
                    resetAudioIcon();
                } else {
                    audioPlayer.play();
                    startAudioAnimation();
                }
            }
        });

        // One listener serves all three buttons. setOnClickListener makes a view clickable, so the
        // later updateUiState(false) calls are what block taps while an attachment is shown.
        imgButton.setOnClickListener(mediaClickListener);
        videoButton.setOnClickListener(mediaClickListener);
        audioButton.setOnClickListener(mediaClickListener);
    }

    //===============对外功能========begin===============
    public void stopAudio() {
        // Both null checks let stopAudio run before inflation or before any audio was set.
        if (audioIndicator != null) {
            Drawable drawable = audioIndicator.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }

        if (audioPlayer != null) {
            // Releases the player and clears the field, so playAudio will create a new one.
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * 初始文字提示
     * @param msg
     */
    public void setInitTextInfo(String msg) {
        inputEditText.setText(msg);
    }

    public String getInputTextInfo() {
        return inputEditText.getText().toString();
    }

    /**
     * Returns 1 when the image group is visible, 3 for video, 2 for audio and 0 when none is; the
     * checks run in that order, and the setters keep at most one group visible.
     */
    public int getShowUiType() {
        if (imageGroup.getVisibility() == VISIBLE) {
            return 1;
        } else if (videoGroup.getVisibility() == VISIBLE) {
            return 3;
        } else if (audioGroup.getVisibility() == VISIBLE) {
            return 2;
        }
        return 0;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * A null or empty URL is stored but leaves the UI as it was, so it neither clears a shown
     * image nor frees the slot; only onDeleteClick does that.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.loadImageIfNotEmpty(getContext(), imgUrl, greetPicView);
            imageGroup.setVisibility(VISIBLE);
            videoGroup.setVisibility(GONE);
            audioGroup.setVisibility(GONE);
            updateUiState(false);
        }
    }

    public VideoInfoBean getVideoUrl() {
        return videoInfo;
    }

    public void setVideoUrl(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
        // A null bean is stored but leaves the shown groups and the buttons as they were.
        if (null != videoInfo) {
            ImageLoader.loadImageIfNotEmpty(getContext(), videoInfo.getCoverPath(), videoCoverView);

            imageGroup.setVisibility(GONE);
            videoGroup.setVisibility(VISIBLE);
            audioGroup.setVisibility(GONE);
            updateUiState(false);
        }
    }

    public PhotoAudioBean getAudioUrl() {
        if (!TextUtils.isEmpty(audioUrl)) {
            PhotoAudioBean voiceBean = new PhotoAudioBean();
            voiceBean.audio = audioUrl;
            // Seconds become milliseconds in long arithmetic, so 15 gives 15000; after an audio
            // delete audioUrl is "" and this returns null.
            voiceBean.len = audioDuration * 1000L;
            return voiceBean;
        }
        return null;
    }

    public void setAudioInfo(String audio, int length) {
        this.audioUrl = audio;
        this.audioDuration = length;
        // The label shows whole seconds with an "s" suffix, for example 15 becomes "15s"; this
        // check also guarantees the non-empty URL that playAudio needs.
        if (!TextUtils.isEmpty(audio)) {
            audioTimeView.setText(length + "s");

            imageGroup.setVisibility(GONE);
            videoGroup.setVisibility(GONE);
            audioGroup.setVisibility(VISIBLE);
            playAudio();
            updateUiState(false);
        }
    }

    /**
     * 输入文字监听
     *
     * @param listener
     */
    public void setOnTopicClickListener(TopicListener listener) {
        this.topicListener = listener;
    }
    //===============对外功能========end===============

    //===============内部功能方法========begin===============
    private void setInitTextCount(int count) {
        textCountView.setText(String.format(getContext().getString(R.string.ui_publish_text_count_hint), count));
    }

    /**
     * 字数提示
     * @param s
     */
    private void setInitTextCount(String s) {
        // The listener gets the raw text before the count label is refreshed.
        if (null != topicListener) {
            topicListener.onTextChanged(s);
        }
        if (TextUtils.isEmpty(s)) {
            textCountView.setText(String.format(getContext().getString(R.string.ui_publish_text_count_hint), 0));
        } else {
            // length() counts UTF-16 chars, so "hi" shows 2 and a character outside the Basic
            // Multilingual Plane, such as many emoji, also adds 2.
            textCountView.setText(String.format(getContext().getString(R.string.ui_publish_text_count_hint), s.length()));
        }
    }

    private void onDeleteClick(View view) {
        if (view.getId() == R.id.mine_greet_pic_del_iv) {
            imgUrl = null;
            greetPicView.setImageDrawable(null);
        } else if (view.getId() == R.id.view_delete) {
            videoInfo = null;
            videoCoverView.setImageDrawable(null);
        } else if (view.getId() == R.id.iv_audio_delete) {
            // Audio is cleared to "" rather than null, and both getAudioUrl and setAudioInfo treat
            // it as empty; the player is halted but kept, so a later setAudioInfo reuses it.
            audioUrl = "";
            audioDuration = 0;
            if (audioPlayer != null) {
                audioPlayer.halt();
                resetAudioIcon();
            }
        } else {
            // An unrecognised id returns before updateUiState, so the buttons keep their current
            // state.
            return;
        }
        updateUiState(true);
    }

    private void resetAudioIcon() {
        // Stops the frame animation started by startAudioAnimation before the static icon is
        // loaded in its place.
        Drawable drawable = audioIndicator.getDrawable();
        if(drawable instanceof AnimationDrawable){
            ((AnimationDrawable) drawable).stop();
        }
        ImageLoader.loadResource(context,R.drawable.mine_audio_icon,audioIndicator);
    }

    private void startAudioAnimation() {
        audioIndicator.clearAnimation();
        // A fresh AnimationDrawable is loaded on each start, tinted white with SRC_IN, and started
        // after it is set on the view.
        AnimationDrawable anim = (AnimationDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.mine_msg_audio_anim_list, null);
        int color = ResourcesCompat.getColor(context.getResources(), R.color.white, null);
        audioIndicator.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        audioIndicator.setImageDrawable(anim);
        anim.start();
    }


    private void playAudio() {
        // Only the first call creates the controller; later calls reuse it and just reset its URL.
        // Precondition: audioUrl is non-empty, which setAudioInfo, the only caller, checks.
        if (!TextUtils.isEmpty(audioUrl) && audioPlayer == null){
            audioPlayer = new PlaybackController(context);
            audioPlayer.setPlaybackListener(new PlaybackController.PlaybackListenerAdapter() {
                @Override
                public void onPlayStateChanged(int playState) {
                    if (1 == playState) {
                        audioTimeView.setText("0s");
                    }
                }

                @Override
                public void onPrepared() {
                    // Pausing as soon as the player is prepared means the resume at the end of
                    // playAudio loads the clip without letting it play on; playback begins when
                    // the audio row is tapped and calls play.
                    audioPlayer.pause();
                }

                @Override
                public void onCompletion() {
                    // On completion the label goes back to the total length and the indicator to
                    // the static icon, the same state a manual halt leaves.
                    audioTimeView.setText(audioDuration + "s");
                    resetAudioIcon();
                }

                @Override
                public void onProgressUpdate(long pos, long duration) {
                    // pos is divided by 1000 and truncated, so a pos of 2500 shows "2s".
                    int currentPosition = (int) (pos / 1000);
                    audioTimeView.setText(currentPosition + "s");
                }
            });
        }

        audioPlayer.setUrl(audioUrl);
        audioPlayer.setLooping(false);
        audioPlayer.resume(); // resume，然后再pause
    }

    /**
     * Field initialisers run during construction, so this listener already exists when
     * bindListeners attaches it; taps are dropped when no TopicListener is set.
     */
    private DebouncedClickListener mediaClickListener = new DebouncedClickListener(){
        @Override
        protected void onClickEvent(View view) {
            if(null == topicListener){
                return;
            }
            if(view.getId() == R.id.iv_img){
                topicListener.onImageClick();
            }else if(view.getId() == R.id.iv_video){
                topicListener.onVideoClick();
            }else if(view.getId() == R.id.iv_audio){
                topicListener.onAudioClick();
            }
        }
    };
    //===============内部功能方法========end===============
}
