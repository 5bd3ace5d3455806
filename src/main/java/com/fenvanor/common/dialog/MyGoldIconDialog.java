/*
 * Builds and shows a dialog with a title, diamond and gold amounts, and two image buttons, in a
 * fluent builder style. The constructor registers the object as a lifecycle observer of the
 * hosting FragmentActivity, so the dialog is dismissed when that activity is destroyed. build()
 * inflates the layout and creates the Dialog. setMessage, the button setters and show() use what
 * build() creates, so build() has to be called first.
 */
package com.fenvanor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.config.R;
import com.hjq.shape.view.ShapeImageView;

/**
 * 自定义弹窗-带钻石与金币图标
 */
public class MyGoldIconDialog implements LifecycleObserver {

    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private ImageView titleImage;
    private TextView titleText, diamondText;
    private TextView goldText;
    private ShapeImageView posButton;
    private ShapeImageView negButton;
    private Display screenDisplay;

    /**
     * Runs on the host's ON_DESTROY; the null check covers a dialog that was never built.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The context must be a FragmentActivity, or the cast below throws ClassCastException.
     */
    public MyGoldIconDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenDisplay = windowManager.getDefaultDisplay();// 获取屏幕
    }

    public MyGoldIconDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.base_view_gold_icon_dialog, null);
        // 获取自定义Dialog布局中的控件
        bgLayout = view.findViewById(R.id.lLayout_bg);
        titleText = view.findViewById(R.id.txt_title);
        diamondText = view.findViewById(R.id.txt_msg_diamond);
        goldText = view.findViewById(R.id.txt_msg_gold);
        negButton = view.findViewById(R.id.btn_neg);
        posButton = view.findViewById(R.id.btn_pos);
        titleImage = view.findViewById(R.id.image_title);


        // The background layout is then sized to 85% of the screen width, e.g. 1080 px gives 918
        // px, with wrap-content height.
        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (screenDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MyGoldIconDialog setMessage(String diamond, String gold) {
        diamondText.setText(diamond);
        goldText.setText(gold);
        return this;
    }

    /**
     * The caller's listener runs first, then the dialog dismisses, so each click closes the
     * dialog; the listener must not be null.
     */
    public MyGoldIconDialog setNegativeButton(View.OnClickListener listener) {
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
     * Same as the negative button: the listener runs, then the dialog dismisses.
     */
    public MyGoldIconDialog setPositiveButton(View.OnClickListener listener) {
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
