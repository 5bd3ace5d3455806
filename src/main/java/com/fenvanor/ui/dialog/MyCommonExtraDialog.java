/*
 * Shows a card with a title image, a message and an extra text line, which closes through its
 * close view or the host activity's ON_DESTROY. The constructor registers the object on the host
 * FragmentActivity's lifecycle. build() then inflates the layout, wires the close view and creates
 * the Dialog. The setters need build() to have run, while show() does nothing without it.
 */
package com.fenvanor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.ui.R;

public class MyCommonExtraDialog implements LifecycleObserver {

    private Context context;
    private Dialog dialog;
    private LinearLayout container;
    private ImageView titleImage;
    private TextView message;
    private TextView extraText;

    private Display display;

    //构造函数
    public MyCommonExtraDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Shared by ON_DESTROY and the close view, so both paths end in the same null-checked dismiss.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * 创建自定义的对话框
     */
    public MyCommonExtraDialog build() {
        View view = LayoutInflater.from(context).inflate(com.fenvanor.ui.R.layout.base_view_common_extra_dialog, null);
        container = (LinearLayout) view.findViewById(com.fenvanor.ui.R.id.lLayout_bg);
        // The view with id txt_title is cast to ImageView, so the layout must declare that id on
        // an ImageView or the cast fails.
        titleImage = (ImageView) view.findViewById(com.fenvanor.ui.R.id.txt_title);
        message = (TextView) view.findViewById(com.fenvanor.ui.R.id.txt_msg);
        extraText = (TextView) view.findViewById(com.fenvanor.ui.R.id.tv_extra);

        // Closing reuses the lifecycle handler, so a tap here dismisses exactly as activity
        // destruction does.
        view.findViewById(R.id.mViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialogInfo();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, com.fenvanor.ui.R.style.AlphaDialogStyle);
        // The container then gets 85% of the display width with wrapped height; a 720-pixel-wide
        // display gives 612 pixels.
        dialog.setContentView(view);

        // 调整dialog背景大小
        container.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }


    /**
     *  Set extra text
     */
    public MyCommonExtraDialog setExtraText(String strMessage) {
        extraText.setText(strMessage);
        return this;
    }


    /**
     *  Set messages
     */
    public MyCommonExtraDialog setMessage(String strMessage) {
        message.setText(strMessage);
        return this;
    }


    /**
     * show dialog
     */
    public void show() {
        // Unlike the setters, show() tolerates a skipped build() and simply shows nothing.
        if (dialog != null) {
            dialog.show();
        }
    }
}
