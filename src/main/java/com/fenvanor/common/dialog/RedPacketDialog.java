/*
 * Builds a red packet dialog with a title, a message and an optional extra amount. Its close view
 * or the destruction of the host activity closes it. build() must run before the setters, because
 * they write straight into the views it finds. show() does nothing until build() has made the
 * dialog.
 */
package com.fenvanor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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

import com.fenvanor.config.R;

public class RedPacketDialog implements LifecycleObserver {
    private Context context;
    private Display display;
    public String extraInfo,extraText;

    private LinearLayout bgLayout;
    private TextView titleView, msgView,extraMoneyView;
    private Dialog dialog;

    public RedPacketDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public RedPacketDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_view_red_packet_dialog, null);
        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        msgView = (TextView) view.findViewById(R.id.txt_msg);
        extraMoneyView = (TextView) view.findViewById(R.id.tv_extra_money);
        // The close view dismisses through the same method the lifecycle callback uses.
        view.findViewById(R.id.mViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialogInfo();
            }
        });
        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(view);
        // The width is 85 percent of the display width, truncated to int; a 1000 px display gives
        // 850 px.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RedPacketDialog setExtraMoney(String money) {
        // A null or empty amount hides the amount view entirely instead of showing blank text.
        if (TextUtils.isEmpty(money)) {
            extraMoneyView.setVisibility(View.GONE);
        } else {
            extraMoneyView.setVisibility(View.VISIBLE);
            extraMoneyView.setText(money);
        }
        return this;
    }


    public RedPacketDialog setMessage(String msg) {
        // A null or empty message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(msg)) {
            msgView.setText(msg);
        }
        return this;
    }

    public RedPacketDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }


    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }
}
