/*
 * Shows a dialog with a message, an image positive button and a text negative button; each button
 * runs a caller's listener and then dismisses. The object observes the host FragmentActivity's
 * lifecycle and dismisses a built dialog on ON_DESTROY. build() must come before the setters and
 * show(), which use its view fields and the Dialog without null checks.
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
import com.hjq.shape.view.ShapeImageView;

/**
 * 通用的带标题的对话框
 */
public class MyPayFailDialog implements LifecycleObserver {

    private Context context;
    private Dialog dialog;
    private LinearLayout container;
    private TextView title;
    private ImageView titleImage;
    private TextView message;
    private ShapeImageView posButton;
    /**
     * A plain TextView is enough here, since the class only attaches a click listener to it.
     */
    private TextView negButton;

    private Display display;

    //构造函数
    public MyPayFailDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Dismisses on activity destroy; before build() the dialog is null and nothing happens.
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
    public MyPayFailDialog build() {
        View view = LayoutInflater.from(context).inflate(com.fenvanor.ui.R.layout.base_view_pay_fail_dialog, null);
        container = (LinearLayout) view.findViewById(com.fenvanor.ui.R.id.lLayout_bg);
        title = (TextView) view.findViewById(R.id.txt_title);
        message = (TextView) view.findViewById(R.id.txt_msg);
        negButton = (TextView) view.findViewById(R.id.btn_neg);
        posButton = (ShapeImageView) view.findViewById(R.id.btn_pos);
        titleImage = (ImageView) view.findViewById(R.id.image_title);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, com.fenvanor.ui.R.style.AlphaDialogStyle);
        // The container then gets 85% of the display width; a 1200-pixel-wide display gives 1020
        // pixels.
        dialog.setContentView(view);

        // 调整dialog背景大小
        container.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }


    /**
     * Set messages
     */
    public MyPayFailDialog setMessage(String strMessage) {
        message.setText(strMessage);
        return this;
    }


    /**
     * set neg_button's listener
     */
    public MyPayFailDialog setNegButtonListener(final View.OnClickListener listener) {
        // The caller's listener runs first and the dismiss follows, so the listener still sees the
        // dialog open. A null listener throws on tap.
        negButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * set pos_button's listener
     */
    public MyPayFailDialog setPosButtonListener(final View.OnClickListener listener) {
        // Same order as the negative button: listener, then dismiss.
        posButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }


    /**
     * show dialog
     */
    public void show() {
        // Throws NullPointerException if build() was skipped.
        dialog.show();
    }
}
