/*
 * Builds and shows a titled alert with a message and two text buttons, inflated from a layout and
 * wrapped in an Android Dialog. The constructor ties the object to the hosting activity's
 * lifecycle, so the dialog is dismissed on ON_DESTROY. build() must run first because it inflates
 * the views and creates the Dialog. Every setter except hideTitle() dereferences those fields, so
 * calling one earlier throws NullPointerException. Setters return this for chaining and end with
 * show(), and each button tap runs the caller's listener and then dismisses the dialog.
 */
package com.fenvanor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.ui.R;
import com.hjq.shape.view.ShapeButton;

/**
 * 通用的带标题的对话框
 */
public class MyCommonDialog implements LifecycleObserver {

    /**
     * Host context, which the constructor requires to be a FragmentActivity; build() inflates and
     * creates the Dialog with it.
     */
    private Context context;
    /**
     * Created by build() and null until then, which is why the ON_DESTROY handler checks it.
     */
    private Dialog dialog;
    private LinearLayout container;
    private TextView title;
    private ImageView titleIcon;
    private TextView message;
    private ShapeButton posButton;
    private ShapeButton negButton;

    /**
     * Captured once in the constructor; build() reads its width to size the card.
     */
    private Display display;

    //构造函数
    public MyCommonDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    /**
     * Runs when the host activity is destroyed, so a dialog still on screen goes with it. The null
     * check covers an activity destroyed before build() was called.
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
    public MyCommonDialog build() {
        View view = LayoutInflater.from(context).inflate(com.fenvanor.ui.R.layout.base_view_common_dialog, null);
        container = (LinearLayout) view.findViewById(com.fenvanor.ui.R.id.lLayout_bg);
        title = (TextView) view.findViewById(R.id.txt_title);
        message = (TextView) view.findViewById(R.id.txt_msg);
        negButton = (ShapeButton) view.findViewById(R.id.btn_neg);
        posButton = (ShapeButton) view.findViewById(R.id.btn_pos);
        titleIcon = (ImageView) view.findViewById(R.id.image_title);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, com.fenvanor.ui.R.style.AlphaDialogStyle);
        // After the view is attached, the container below gets 85% of the display width and wraps
        // its height; on a 1080-pixel-wide display that is (int) 918.0 = 918 pixels.
        dialog.setContentView(view);

        // 调整dialog背景大小
        container.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 隐藏title
     */
    public MyCommonDialog hideTitle() {
        // Because of the null check, calling this before build() does not fail, but it then has no
        // effect.
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * set Gone or Visible the Pos button
     */
    public MyCommonDialog setPosButtonHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so a hidden button gives up its space to the other one.
        posButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * set Gone or Visible the Neg button
     */
    public MyCommonDialog setNegButtonHidden(boolean hidden) {
        negButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * set whether the Dialog can be cancelled
     */
    public MyCommonDialog setCancelable(boolean isCancelable) {
        // Controls whether the back key can cancel the dialog; a cancel still ends in a dismiss.
        dialog.setCancelable(isCancelable);
        return this;
    }

    /**
     * set whether the Dialog can be cancelled when touched outside
     */
    public MyCommonDialog setOutsideCancelable(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    /**
     * Set Title Icon
     */
    public MyCommonDialog setTitleIcon(@DrawableRes int iconResId) {
        // The icon is made visible before its image is set, so this one call is enough to reveal
        // it.
        titleIcon.setVisibility(View.VISIBLE);
        titleIcon.setImageResource(iconResId);
        return this;
    }

    /**
     *  Set messages
     */
    public MyCommonDialog setMessage(String strMessage) {
        message.setText(strMessage);
        return this;
    }

    /**
     *  Set messages
     */
    public MyCommonDialog setMessageWithGravity(String strMessage, int gravity) {
        // Takes android.view.Gravity constants; for example, Gravity.START left-aligns a long
        // message.
        message.setText(strMessage);
        message.setGravity(gravity);
        return this;
    }

    /**
     * set neg_button's text and listener
     */
    public MyCommonDialog setNegButton(String posText, final View.OnClickListener listener) {

        // Both branches pass the text to the button as given.
        if ("".equals(posText)) {
            negButton.setText("");
        } else {
            negButton.setText(posText);
        }

        // The wrapper calls the caller's listener first and dismisses afterwards, so the listener
        // still sees the dialog open. A null listener throws on tap, before the dismiss happens.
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
     * Fires for the dismissals done by the button wrappers and by the ON_DESTROY handler, since
     * both call Dialog.dismiss().
     */
    public MyCommonDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }


    /**
     * set pos_button's text and listener
     */
    public MyCommonDialog setPosButton(String posText, final View.OnClickListener listener) {

        if ("".equals(posText)) {
            posButton.setText("");
        } else {
            posButton.setText(posText);
        }

        // Uses the same click order as the negative button: the caller's listener, then dismiss.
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
    public MyCommonDialog setTitle(String text) {
        // Only sets the text; a title hidden by hideTitle() stays hidden.
        title.setText(text);
        return this;
    }


    /**
     * show dialog
     */
    public void show() {
        // Throws NullPointerException if build() has not run, because dialog is still null.
        dialog.show();
    }
}
