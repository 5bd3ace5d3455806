/*
 * Confirmation dialog with two actions, break PK and close live. Each action is reported to a
 * CloseListener and then dismisses the dialog, and a third view dismisses it without a callback.
 * Callers must call buildDialog, then setCallback, then show: setCallback binds to views that
 * buildDialog inflates, and show uses the Dialog that buildDialog creates. The object observes the
 * host activity's lifecycle, so the dialog is dismissed when that activity is destroyed.
 */
package com.fenvanor.live.dialog.pk;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.live.R;
import com.fenvanor.ui.click.DebouncedClickListener;

public class LivePkCloseDialog implements LifecycleObserver {

    private Context context;
    private Display display;
    private Dialog dialog;

    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView breakPkView;
    private TextView closeLiveView;

    private CloseListener listener;

    public LivePkCloseDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display is kept only to size the content width in buildDialog.
        display = windowManager.getDefaultDisplay();

    }

    private void bindClickListeners() {
        breakPkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBreakPk();
                }
                // Dismisses even when no listener is set, so both buttons always close the dialog.
                dialog.dismiss();
            }
        });

        closeLiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseLive();
                }
                dialog.dismiss();
            }
        });
    }

    private void showDescription() {

        // Concatenates the four string resources, wrapping the second and fourth in font tags, so
        // Html.fromHtml renders those two parts in the accent color.
        String content = context.getString(R.string.live_pk_close_des1) +
                "<font color=\"#6E3EFF\">" +
                context.getString(R.string.live_pk_close_des2) +
                "</font>" +
                context.getString(R.string.live_pk_close_des3) +
                "<font color=\"#6E3EFF\">" +
                context.getString(R.string.live_pk_close_des4) +
                "</font>";
        titleView.setText(Html.fromHtml(content));
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    public LivePkCloseDialog buildDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.live_pk_close_dialog, null);

        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.mTvTitle);
        breakPkView = (TextView) view.findViewById(R.id.mTvBreakPk);
        closeLiveView = (TextView) view.findViewById(R.id.mTvCloseLive);

        showDescription();

        View thinkView = view.findViewById(R.id.mTvThink);
        thinkView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                stopDialogInfo();
            }
        });

        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(view);

        // The width is 85 percent of the display width, truncated to an int; on a display 1080
        // pixels wide this gives 918 pixels. The height wraps its content.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public LivePkCloseDialog setCallback(CloseListener callback) {
        this.listener = callback;
        bindClickListeners();
        return this;
    }

    public interface CloseListener {

        void onBreakPk();

        void onCloseLive();
    }

    public void show() {
        dialog.show();
    }
}
