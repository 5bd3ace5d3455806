/*
 * Shows a dialog with one text message and one confirm button. The constructor inflates the
 * layout, finds both views, wires the button and sets the text, in that order, because the last
 * two steps use the views found before them. Tapping the button calls the optional DialogCallback
 * and then dismisses the dialog.
 */
package com.fenvanor.chat.session.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvanor.chat.R;
import com.hjq.shape.view.ShapeTextView;

// 通用我知道了弹窗
public class KnowDialog extends Dialog implements View.OnClickListener {

    private TextView contentView;
    private ShapeTextView confirmButton;

    private String content;

    private DialogCallback listener;

    public KnowDialog(@NonNull Context context, String content) {
        super(context, R.style.Chat_Dialog);
        setContentView(R.layout.chat_dialog_common_i_know);
        this.content = content;

        findViews();
        bindListeners();
        bindContent();
    }

    private void bindContent() {
        contentView.setText(content);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    private void findViews() {
        contentView = findViewById(R.id.tv_common_i_know_content);
        confirmButton = findViewById(R.id.btn_common_i_know);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int ID = v.getId();
        // Dismisses whether or not a listener was set.
        if (ID == R.id.btn_common_i_know) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }
}
