/*
 * Wraps a plain Dialog that shows an intimacy value with a degree sign, followed by a list of rule
 * rows. Callers construct it with a FragmentActivity and call build to inflate the views and
 * create the dialog. setIntimacy and show come after build, since both use what it creates. The
 * object observes the activity lifecycle and dismisses the dialog when the activity is destroyed.
 */
package com.fenvanor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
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

import com.fenvanor.common.bean.IntimacyBean;
import com.fenvanor.common.bean.IntimacyRules;
import com.fenvanor.config.R;

import java.util.List;

public class LevelLoveDialog implements LifecycleObserver {

    private Context context;
    private Dialog dialog;
    private Display display;
    private LinearLayout backgroundLayout;
    private View confirmButton;
    private TextView hotNumText;
    private LinearLayout loveContainer;

    /**
     * The context is cast to FragmentActivity to register as a lifecycle observer, so any other
     * context throws ClassCastException. The default display is kept for sizing in build.
     */
    public LevelLoveDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    private void showRules(IntimacyBean bean) {
        // Clears old rows first, so repeated calls replace the list instead of adding to it.
        loveContainer.removeAllViews();
        List<IntimacyRules> rules = bean.rules;
        if (rules != null && !rules.isEmpty()) {
            for (IntimacyRules rule : bean.rules) {
                View viewRules = LayoutInflater.from(context).inflate(R.layout.base_layout_item_level_love, null);
                TextView txtMsg = viewRules.findViewById(R.id.txt_msg_1);
                // Each row shows the rule's value in a fixed color, followed by its label as plain
                // text.
                String str = "<font color=\"#32374F\">" + rule.value + "</font>" + rule.label;
                txtMsg.setText(Html.fromHtml(str));
                loveContainer.addView(viewRules);
            }
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        // Reads the field into a local so that the check and the dismiss use the same reference.
        // Nothing happens if build was never called.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public LevelLoveDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.base_view_level_love_dialog, null);
        backgroundLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        confirmButton = view.findViewById(R.id.btn_pos);
        hotNumText = (TextView) view.findViewById(R.id.tv_hot_num);
        loveContainer = (LinearLayout) view.findViewById(R.id.ll_add_love);
        Dialog createdDialog = new Dialog(context, R.style.AlphaDialogStyle);
        this.dialog = createdDialog;
        createdDialog.setContentView(view);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The width is 85% of the display width, so a 1080 px screen gives 918 px. The -2 is
        // WRAP_CONTENT for the height.
        backgroundLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (((double) display.getWidth()) * 0.85d), -2));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public LevelLoveDialog setIntimacy(IntimacyBean bean) {
        if (bean != null) {
            hotNumText.setText(bean.intimacy + "℃");
            showRules(bean);
        }
        return this;
    }
}
