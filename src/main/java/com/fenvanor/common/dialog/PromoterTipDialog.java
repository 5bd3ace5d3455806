/*
 * Builds a tip dialog with a message, two action buttons and an underlined contact link, and
 * dismisses it when the host activity is destroyed. The constructor registers for lifecycle events
 * and reads the default display. build() must run before any setter or show(), because they all
 * use the views and Dialog it creates. Each button runs the caller's listener and then dismisses
 * the dialog. The contact link posts an event and then dismisses.
 */
package com.fenvanor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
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

import com.fenvanor.common.bean.OnlineServiceEvent;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;

import org.greenrobot.eventbus.EventBus;

public class PromoterTipDialog implements LifecycleObserver {
    private Context context;
    private Display display;

    private LinearLayout bgLayout;
    private ImageView titleImage;
    private TextView titleView, msgView;
    private View negButton, posButton;
    private Dialog dialog;
    private TextView contactView;

    public PromoterTipDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    private void initContactLink() {
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on in the next line.
        contactView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        contactView.getPaint().setAntiAlias(true);//抗锯齿
        contactView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Posts OnlineServiceEvent(1) on the default EventBus for whichever subscriber
                // handles it, then closes the dialog.
                EventBus.getDefault().post(new OnlineServiceEvent(1));
                stopDialogInfo();
            }
        });
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public PromoterTipDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_promoter_tips, null);
        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        msgView = (TextView) view.findViewById(R.id.txt_msg);
        negButton = view.findViewById(R.id.btn_neg);
        posButton = view.findViewById(R.id.btn_pos);
        contactView = view.findViewById(R.id.tv_contact);
        titleImage = view.findViewById(R.id.image_title);
        initContactLink();
        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(view);
        // The width is 85 percent of the display width, truncated to int; on a 1080 px display
        // that is 918 px. The height wraps the content.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public PromoterTipDialog setMessage(String msg) {
        msgView.setText(msg);
        return this;
    }

    public PromoterTipDialog setNegativeButton(View.OnClickListener listener) {
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so a null listener fails only when
                // the button is tapped. Dismissal happens after the listener returns.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public PromoterTipDialog setPositiveButton(View.OnClickListener listener) {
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
