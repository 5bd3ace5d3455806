/*
 * Shows a dialog with an optional title and title icon, a plain or styled message and two image
 * buttons, bound to the host activity's lifecycle. The constructor registers for ON_DESTROY,
 * build() inflates the views and creates the Dialog, and chained setters configure it before
 * show(). Besides building, the class exposes dismiss() and isShowing(), so callers can close or
 * query an existing dialog. Every member other than the constructor and the lifecycle handler
 * assumes build() has run.
 */
package com.fenvanor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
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
public class MyCommonIconDialog implements LifecycleObserver {

    private Context context;
    private Dialog dialog;
    private LinearLayout container;
    private TextView title;
    /**
     * Shown or hidden by setTitleIcon() and setTitleIconVisible(); whichever is called last
     * decides.
     */
    private ImageView titleImage;
    private TextView message;
    private ShapeImageView posButton;
    private ShapeImageView negButton;

    private Display display;

    //构造函数
    public MyCommonIconDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Dismisses on activity destroy; the null check covers an activity destroyed before build().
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
    public MyCommonIconDialog build() {
        View view = LayoutInflater.from(context).inflate(com.fenvanor.ui.R.layout.base_view_common_icon_dialog, null);
        container = (LinearLayout) view.findViewById(com.fenvanor.ui.R.id.lLayout_bg);
        title = (TextView) view.findViewById(R.id.txt_title);
        message = (TextView) view.findViewById(R.id.txt_msg);
        negButton = (ShapeImageView) view.findViewById(R.id.btn_neg);
        posButton = (ShapeImageView) view.findViewById(R.id.btn_pos);
        titleImage = (ImageView) view.findViewById(R.id.image_title);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, com.fenvanor.ui.R.style.AlphaDialogStyle);
        // The container then gets 85% of the display width; an 800-pixel-wide display gives 680
        // pixels.
        dialog.setContentView(view);

        // 调整dialog背景大小
        container.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void dismiss() {
        // Unlike the lifecycle handler, this has no null check, so it needs build() first.
        dialog.dismiss();
    }

    /**
     * set Gone or Visible the Pos button
     */
    public MyCommonIconDialog setPosButtonHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        posButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return this;
    }

    public boolean isShowing(){
        // Reports the Dialog's own state, so it turns false after any dismissal, including button
        // taps.
        return dialog.isShowing();
    }


    public MyCommonIconDialog setSpannableMessage(SpannableString message) {
        // Takes a SpannableString so parts of the message can carry their own styling. The field
        // is qualified with this because the parameter shadows it.
        this.message.setText(message);
        return this;
    }

    /**
     * Set messages
     */
    public MyCommonIconDialog setMessage(String strMessage) {
        message.setText(strMessage);
        return this;
    }

    /**
     * Set messages
     */
    public MyCommonIconDialog setMessageWithGravity(String strMessage, int gravity) {
        // Gravity takes android.view.Gravity constants; for example, Gravity.CENTER centers every
        // line.
        message.setText(strMessage);
        message.setGravity(gravity);
        return this;
    }

    /**
     * set neg_button's listener
     */
    public MyCommonIconDialog setNegButtonListener(final View.OnClickListener listener) {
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
     * set pos_button's listener
     */
    public MyCommonIconDialog setPosButtonListener(final View.OnClickListener listener) {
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
    public MyCommonIconDialog setTitle(String text) {
        title.setText(text);
        // Empty or null text hides the title with GONE; for example, setTitle("") collapses it,
        // while any non-empty text shows it.
        title.setVisibility(TextUtils.isEmpty(text)?View.GONE:View.VISIBLE);
        return this;
    }

    /**
     * set title icon
     */
    public MyCommonIconDialog setTitleIcon(int resId) {
        // Setting an icon also reveals it; setTitleIconVisible(false) can hide it again
        // afterwards.
        titleImage.setImageResource(resId);
        titleImage.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * show dialog
     */
    public void show() {
        // Throws NullPointerException if build() has not run.
        dialog.show();
    }

    public MyCommonIconDialog setTitleIconVisible(boolean isShow){
        // Uses GONE, so a hidden icon takes no space in the layout.
        titleImage.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }
}
