/*
 * Shows a short-lived card with a message and one button, and closes it on its own three seconds
 * after show(). Two flags coordinate the paths that can close it: the button, the close view, the
 * ON_DESTROY handler and the timer posted on the container all end in dismiss(), which reaches
 * Dialog.dismiss() once per showing. The close view and ON_DESTROY also mark the object destroyed,
 * which stops the timer from acting from then on. build() must run before the setters and show().
 */
package com.fenvanor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.ui.R;
import com.fenvanor.ui.util.DensityUtils;

public class TopicDialog implements LifecycleObserver {

    private Context context;
    private Dialog dialog;
    private FrameLayout container;
    private TextView title;
    private TextView message;
    private View negButton;

    /**
     * dismissed is reset by show(), so dismiss() acts at most once per showing.
     * destroyed is set both by ON_DESTROY and by the close view.
     */
    private boolean dismissed = false;
    private boolean destroyed = false;

    //构造函数
    public TopicDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        // Sets destroyed before dismissing, so a timer still pending does nothing. dismiss()
        // itself skips the work if the dialog was already closed during this showing.
        destroyed = true;
        dismiss();
    }


    /**
     * 创建自定义的对话框
     */
    public TopicDialog build() {
        View view = LayoutInflater.from(context).inflate(com.fenvanor.ui.R.layout.base_view_common_topic_dialog, null);
        container = (FrameLayout) view.findViewById(com.fenvanor.ui.R.id.lLayout_bg);
        title = (TextView) view.findViewById(R.id.mTvTitle);
        message = (TextView) view.findViewById(R.id.txt_msg);
        negButton = view.findViewById(R.id.btn_neg);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, com.fenvanor.ui.R.style.TransparentDialogStyle);
        dialog.setContentView(view);

        // Width is 85% of the value DensityUtils.getScreenWidth returns; for example, 1080 gives
        // 918.
        int mDialogWidth = (int) (DensityUtils.getScreenWidth(context) * 0.85);
        // 调整dialog背景大小
        container.setLayoutParams(new FrameLayout.LayoutParams(mDialogWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // The close view goes through the lifecycle handler, so besides dismissing it marks the
        // object destroyed.
        view.findViewById(R.id.mViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialogInfo();
            }
        });
        return this;
    }

    /**
     * Safe to call repeatedly and before build(): only the first call per showing reaches dialog.dismiss().
     */
    public void dismiss() {
        if (!dismissed) {
            dismissed = true;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * set whether the Dialog can be cancelled when touched outside
     */
    public TopicDialog setOutsideCancelable(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    /**
     * Set messages
     */
    public TopicDialog setMessage(String strMessage) {
        message.setText(strMessage);
        return this;
    }

    /**
     * set neg_button's listener
     */
    public TopicDialog setNegButtonListener(final View.OnClickListener listener) {
        // Goes through dismiss() rather than Dialog.dismiss(), so the dismissed flag is set and
        // the pending timer does nothing.
        negButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        return this;
    }


    /**
     * show dialog, dismissed automatically after 3 seconds
     */
    public void show() {
        // Resets the flag first, so a dialog dismissed once can be shown and dismissed again.
        dismissed = false;
        // The timer is posted on the container view and runs on its thread. Without build() no
        // timer is posted, and dialog.show() below then throws on the null dialog.
        if (container != null) {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("sws", "isDismiss==" + dismissed + "; isDestroy=" + destroyed);
                    // For example, with show() at t=0 and a tap at t=1s, dismissed is already true
                    // at t=3s, so the check fails. If the dialog is left alone, the check passes
                    // at t=3s and dismiss() closes it.
                    if (!dismissed && !destroyed) {
                        dismiss();
                    }
                }
            }, 3000L);
        }
        dialog.show();
    }
}
