/*
 * Shows a centered popup with a title and a message, which the user closes through a close view.
 * The constructor registers the object on the host activity's lifecycle, so the context must be a
 * FragmentActivity, and ON_DESTROY dismisses the dialog. build() inflates the layout and creates
 * the dialog. It must come before setTitle and setMessage, which write to views that build() looks
 * up; show() and dismiss() do nothing before build().
 */
package com.fenvanor.mine.dialog;

import android.app.Dialog;
import android.content.Context;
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

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.mine.R;
import com.fenvanor.ui.click.DebouncedClickListener;

public class TaskBonusDialog implements LifecycleObserver {
    private Context context;
    private Dialog dialog;
    private Display display;
    private LinearLayout layoutBg;
    private TextView title;
    private TextView message;

    public TaskBonusDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Closes the dialog when the host activity is destroyed; it does nothing if build() never ran.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            LogUtils.printXml("stopDialogInfo----------------");
            dialog.dismiss();
        }
    }

    public TaskBonusDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_view_task_dialog, null);
        layoutBg = view.findViewById(R.id.lLayout_bg);
        title = view.findViewById(R.id.txt_title);
        message = view.findViewById(R.id.txt_msg);
        // The close view goes through this class's dismiss(), which checks that the dialog is not
        // null first.
        view.findViewById(R.id.mViewClose).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                TaskBonusDialog.this.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(view);
        // The card width is 85% of the display width, so a 1440 px display gives 1224 px; the
        // height wraps the content.
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void dismiss(){

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public TaskBonusDialog setMessage(String msg) {
        message.setText(msg);
        return this;
    }

    /**
     * Sets the text of the layout's title view, not the window title of the Dialog.
     */
    public TaskBonusDialog setTitle(String msg) {
        title.setText(msg);
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
