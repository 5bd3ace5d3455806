/*
 * Presents a bottom sheet around an AudioTopicView for recording a voice clip, with a delete
 * button to record again and a submit button. The recording state reported by the view drives both
 * buttons. Submit stops the recorder and takes the resulting path; if the path is non-empty, it
 * passes that path and the recorded time to the listener, then closes the sheet. Each close — by
 * submit, the close view, a swipe, or the activity's ON_DESTROY — goes through dismiss, and the
 * dismiss listener releases the audio view.
 */
package com.fenvanor.mine.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.mine.R;
import com.fenvanor.mine.view.AudioTopicView;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

/**
 * 语音弹框
 */
public class AudioBottomDialog implements LifecycleObserver {
    private Context context;
    private BottomSheetDialog dialog;

    private OnAudioSubmitListener listener;

    private AudioTopicView audioTopicView;
    /**
     * Set in build and read by the listeners bound there.
     */
    private View deleteView, submitButton;

    public interface OnAudioSubmitListener {
        /**
         * rapId carries the path string returned by stopAndGetPath, and second the value of
         * getAudioTime.
         */
        void onSubmit(String rapId, int second);
    }

    public AudioBottomDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
    }

    private void bindListeners() {
        audioTopicView.setOnAudioRecordListener(new AudioTopicView.OnAudioRecordListener() {
            @Override
            public void onStateChanged(int state) {
                // States 0 and 1 hide both buttons; INVISIBLE keeps their space in the layout, so
                // the sheet does not change height.
                if (state == 0 || state == 1) {
                    deleteView.setVisibility(View.INVISIBLE);
                    submitButton.setVisibility(View.INVISIBLE);
                    return;
                }

                // State 2 shows both buttons and enables submit. Any other state shows them with
                // submit disabled, so delete stays usable for a fresh start.
                if (state == 2) {
                    deleteView.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    submitButton.setSelected(true);
                    submitButton.setEnabled(true);
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    submitButton.setSelected(false);
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void onRecordReady() {
            }

            @Override
            public void onRecordStart(@Nullable File audioFile, @Nullable RecordType recordType) {
            }

            @Override
            public void onRecordSuccess(@Nullable File audioFile, long audioLength, @Nullable RecordType recordType) {
            }

            @Override
            public void onRecordFail() {
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordReachedMaxTime(int maxTime) {
            }
        });


        // 删除重录
        deleteView.setOnClickListener(new DebouncedClickListener() {
            @Override protected void onClickEvent(View v) {
                // Clears the recording in the view so the user can record again.
                audioTopicView.reset();
            }
        });

        // 提交
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override protected void onClickEvent(View v) {
                // Stops and fetches the path in one call; a null or empty result sends nothing,
                // yet the sheet still closes below.
                String result = audioTopicView.stopAndGetPath();
                if (listener != null && !TextUtils.isEmpty(result)) {
                    listener.onSubmit(result, audioTopicView.getAudioTime());
                }
                dismiss();
            }
        });
    }

    private void setupBottomSheet() {
        // design_bottom_sheet exists only after setContentView, so build calls this method after
        // setting the content.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // On a swipe fully away, close the dialog and reset the behavior to collapsed so
                // it is not left hidden for the next show.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (dialog != null) dialog.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Every way of closing ends in a dismiss, so this one listener is where the recorder view
        // is released.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 释放
                if (audioTopicView != null) audioTopicView.release();
            }
        });
    }


    public AudioBottomDialog build() {
        dialog = new BottomSheetDialog(context, R.style.mine_BottomSheetDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.mine_dialog_bottom_audio, null, false);

        submitButton = view.findViewById(R.id.mBtnSubmit);
        audioTopicView = view.findViewById(R.id.audioTopicView);
        deleteView = view.findViewById(R.id.view_audio_delete);

        // Submit starts off unselected and disabled until the view reports state 2.
        submitButton.setSelected(false);
        submitButton.setEnabled(false);

        bindListeners();

        // 关闭
        view.findViewById(R.id.view_close).setOnClickListener(new DebouncedClickListener() {
            @Override protected void onClickEvent(View v) {
                // Reuses the lifecycle method, which only logs and dismisses; the release then
                // happens in the dismiss listener.
                stopDialogInfo();
            }
        });

        dialog.setContentView(view);

        setupBottomSheet();
        return this;
    }

    /**
     * Does nothing before build.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Called on ON_DESTROY and also from the close view wired in build.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            LogUtils.printXml("stopDialogInfo----------------");
            dialog.dismiss();
        }
    }


    /**
     * 设置提交监听
     */
    public AudioBottomDialog setListener(OnAudioSubmitListener listener) {
        this.listener = listener;
        return this;
    }
}
