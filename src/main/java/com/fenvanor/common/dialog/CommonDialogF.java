/*
 * Shows a two-button confirmation dialog with optional title and content text. The texts come from
 * the five-argument constructor. initView finds the views and initData fills them, so initView
 * must run first or initData dereferences null views. Each button calls the optional
 * ButtonListener and then dismisses. The width is applied on every start.
 */
package com.fenvanor.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.hjq.shape.view.ShapeButton;

public class CommonDialogF extends BaseDialogFragment {

    /**
     * Set only by the five-argument constructor; with the no-arg constructor every text is null
     * and the title is hidden.
     */
    private boolean showTitle;
    private String title;
    private String content;
    private String leftText;
    private String rightText;

    private TextView titleView;
    private TextView contentView;
    private ShapeButton leftButton;
    private ShapeButton rightButton;

    /**
     * Optional and read at click time, so it can be set any time before a tap; with null, both
     * buttons only dismiss.
     */
    private ButtonListener listener;

    public CommonDialogF() {
    }

    public CommonDialogF(boolean showTitle,String title, String content, String leftText, String rightText) {
        this.showTitle = showTitle;
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df;
    }

    @Override
    protected void initData() {
        // GONE also removes the title's space, and when the title is hidden its text is never set.
        if (!showTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        contentView.setText(content);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        // Called last, because the click handlers use the button fields found in initView.
        setupClickListeners();
    }

    @Override
    protected void initView(@NonNull View view) {
        titleView = view.findViewById(R.id.common_df_title);
        contentView = view.findViewById(R.id.common_df_content);
        leftButton = view.findViewById(R.id.common_df_left_btn);
        rightButton = view.findViewById(R.id.common_df_right_btn);
    }

    private void setupClickListeners() {
        leftButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // The callback runs before dismiss, so the listener still sees the dialog
                // attached.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        // The right button confirms and the left one cancels; the button texts come from the
        // constructor and do not change this.
        rightButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    public interface ButtonListener {
        void onConfirm();
        void onCancel();
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart(), using the pixel size of R.dimen.dp_316.
        applyDialogSize(getResources().getDimensionPixelSize(R.dimen.dp_316), 0f);
    }
}
