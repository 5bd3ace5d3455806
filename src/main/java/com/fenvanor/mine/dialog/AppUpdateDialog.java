/*
 * Shows a centered update prompt with a title, a message, a negative button and a close view.
 * build inflates the layout, creates the Dialog and sizes its panel to 85% of the display width;
 * the setters, isShowing and show all act on what build creates, so build must come first. Tapping
 * the close view posts a GoogleVersionBean on the default EventBus and then dismisses. The dialog
 * is also dismissed when the owning activity reaches ON_DESTROY.
 */
package com.fenvanor.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.GoogleVersionBean;
import com.fenvanor.mine.R;
import com.hjq.shape.view.ShapeButton;

import org.greenrobot.eventbus.EventBus;

public class AppUpdateDialog implements LifecycleObserver {
    private Dialog dialog;
    private Display display;

    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView messageView;
    private ShapeButton negativeButton;
    private ShapeButton positiveButton;
    private View closeView;

    private Context context;

    /**
     * The context must be a FragmentActivity; the default display is kept for the width
     * calculation in build.
     */
    public AppUpdateDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AppUpdateDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_app_update_dialog, null);
        rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        titleView = (TextView) view.findViewById(R.id.txt_title);

        messageView = (TextView) view.findViewById(R.id.txt_msg);

        negativeButton = (ShapeButton) view.findViewById(R.id.btn_neg);

        positiveButton = (ShapeButton) view.findViewById(R.id.btn_pos);

        closeView = view.findViewById(R.id.mViewClose);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(view);
        bindListeners();
        // 调整dialog背景大小
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    private void bindListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted on each close tap, before the dismiss.
                EventBus.getDefault().post(new GoogleVersionBean());
                if (dialog != null) dialog.dismiss();
            }
        });
    }
    /**
     * Throws NullPointerException if called before build, since dialog is assigned there.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            LogUtils.printXml("stopDialogInfo----------------");
            dialog.dismiss();
        }
    }

    public AppUpdateDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public AppUpdateDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Links outside-touch cancelling to the close view: true shows the close view and false hides
     * it.
     */
    public AppUpdateDialog setCancelableOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        setCloseVisible(cancel);
        return this;
    }

    private void setCloseVisible(boolean show) {
        if (show) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    public AppUpdateDialog setMessage(String msg) {
        messageView.setText(msg);
        return this;
    }


    public AppUpdateDialog setNegativeButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            negativeButton.setText("");
        } else {
            negativeButton.setText(text);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first and must be non-null. The dialog then closes
                // only while the close view is visible, which follows
                // setCancelableOnTouchOutside(true); after false, the caller has to dismiss it.
                listener.onClick(v);
                if (closeView.getVisibility() == View.VISIBLE) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }



    /**
     * Calling before build throws NullPointerException, because dialog is null until then.
     */
    public void show() {
        dialog.show();
    }

}
