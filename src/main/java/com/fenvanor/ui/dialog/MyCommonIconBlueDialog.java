/*
 * Shows a dialog with a title, a message and two image buttons; each button tap runs a caller's
 * listener and then dismisses. From construction on, the object observes the host
 * FragmentActivity's lifecycle and dismisses any built dialog on ON_DESTROY. Calls must come in
 * the order constructor, build(), setters, show(). build() creates every view field and the
 * Dialog, and the setters and show() dereference them without null checks.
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
public class MyCommonIconBlueDialog implements LifecycleObserver {

    private Context context;
    private Dialog dialog;
    private LinearLayout container;
    private TextView title;
    private ImageView titleImage;
    private TextView message;
    private ShapeImageView posButton;
    private ShapeImageView negButton;

    private Display display;

    //构造函数
    public MyCommonIconBlueDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Dismisses when the activity is destroyed; before build() the dialog is null and nothing
     * happens.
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
    public MyCommonIconBlueDialog build() {
        View view = LayoutInflater.from(context).inflate(com.fenvanor.ui.R.layout.base_view_common_icon_blue_dialog, null);
        container = (LinearLayout) view.findViewById(com.fenvanor.ui.R.id.lLayout_bg);
        title = (TextView) view.findViewById(R.id.txt_title);
        message = (TextView) view.findViewById(R.id.txt_msg);
        negButton = (ShapeImageView) view.findViewById(R.id.btn_neg);
        posButton = (ShapeImageView) view.findViewById(R.id.btn_pos);
        titleImage = (ImageView) view.findViewById(R.id.image_title);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, com.fenvanor.ui.R.style.AlphaDialogStyle);
        // The container then gets 85% of the display width; a 1440-pixel-wide display yields 1224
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
    public MyCommonIconBlueDialog setMessage(String strMessage) {
        message.setText(strMessage);
        return this;
    }


    /**
     * set neg_button's listener
     */
    public MyCommonIconBlueDialog setNegButtonListener(final View.OnClickListener listener) {
        // The caller's listener runs before the dismiss, so it can still read the dialog's views.
        // A null listener throws on tap.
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
    public MyCommonIconBlueDialog setPosButtonListener(final View.OnClickListener listener) {
        // Same order as the negative button: the caller's code runs first, then the dialog closes.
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
     * set title
     */
    public MyCommonIconBlueDialog setTitle(String text) {
        title.setText(text);
        // Visibility is forced on every call, even when the text is empty or null.
        title.setVisibility(View.VISIBLE);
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
