/*
 * Shows a card with a message, a close view and two text buttons, hooked to the host
 * FragmentActivity's lifecycle. The constructor registers the ON_DESTROY handler, which the close
 * view also calls, so both paths dismiss through the same null-checked step. build() inflates the
 * layout and creates the Dialog, and the setters and show() depend on its fields, so they must
 * come after it. The negative button's listener is wrapped so it runs the caller's code and then
 * dismisses.
 */
package com.fenvanor.ui.dialog;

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

import com.fenvanor.ui.R;
import com.hjq.shape.view.ShapeButton;

/**
 * vip过期
 */
public class VipDeathDialog implements LifecycleObserver {

    private Context context;
    private Dialog dialog;
    private LinearLayout container;
    private TextView message;
    private ShapeButton posButton;
    private ShapeButton negButton;

    private Display display;

    //构造函数
    public VipDeathDialog(Context context) {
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
    public VipDeathDialog build() {
        View view = LayoutInflater.from(context).inflate(com.fenvanor.ui.R.layout.base_view_vip_death_dialog, null);
        container = (LinearLayout) view.findViewById(com.fenvanor.ui.R.id.lLayout_bg);
        message = (TextView) view.findViewById(R.id.txt_msg);
        negButton = (ShapeButton) view.findViewById(R.id.btn_neg);
        posButton = (ShapeButton) view.findViewById(R.id.btn_pos);

        // A tap on the close view reuses the lifecycle handler, so it dismisses exactly as
        // activity destruction does.
        view.findViewById(R.id.mViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialogInfo();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, com.fenvanor.ui.R.style.AlphaDialogStyle);
        // The container then gets 85% of the display width; a 900-pixel-wide display gives 765
        // pixels.
        dialog.setContentView(view);

        // 调整dialog背景大小
        container.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * set Gone or Visible the Pos button
     */
    public VipDeathDialog setPosButtonHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so the negative button can take the freed space.
        posButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * set whether the Dialog can be cancelled when touched outside
     */
    public VipDeathDialog setOutsideCancelable(boolean isCancelable) {
        // Passing true lets a tap outside the card cancel the dialog.
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }


    /**
     * Set messages
     */
    public VipDeathDialog setMessage(String strMessage) {
        message.setText(strMessage);
        return this;
    }

    /**
     * set neg_button's text and listener
     */
    public VipDeathDialog setNegButton(String posText, final View.OnClickListener listener) {

        // Both branches pass the text to the button as given.
        if ("".equals(posText)) {
            negButton.setText("");
        } else {
            negButton.setText(posText);
        }

        // The caller's listener runs before the dismiss; a null listener throws on tap.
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
     * show dialog
     */
    public void show() {
        // Throws NullPointerException if build() has not run.
        dialog.show();
    }
}
