/*
 * Dialog fragment that prompts the user to get VIP. The become button opens the VIP dialog through
 * AppRouter and then closes this one, while the close icon only dismisses it. A message set
 * beforehand through setMessage replaces the layout's default text.
 */
package com.fenvanor.common.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.hjq.shape.view.ShapeTextView;

public class UnlockVipDf extends BaseDialogFragment {

    private ShapeTextView becomeTv;
    private ImageView closeIv;

    private String message;

    private void bindClickListeners() {
        // Debounced, so a quick double tap does not open the VIP dialog twice. dismiss runs after
        // showVipDialog, so the new dialog is requested before this one closes.
        becomeTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                AppRouter.showVipDialog();
                dismiss();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df_unlock_vip_layout;
    }

    @Override
    protected void initView(@NonNull View view) {
        becomeTv = view.findViewById(R.id.df_unlock_vip_become_tv);
        closeIv = view.findViewById(R.id.df_unlock_vip_close_iv);

        // The message is applied only while the view is being created. setMessage must therefore
        // come before the dialog is shown, and a null or empty message leaves the layout's own
        // text.
        if (!TextUtils.isEmpty(message)) {
            TextView textView = view.findViewById(R.id.df_unlock_vip_msg_tv);
            textView.setText(message);
        }
    }

    @Override
    protected void initData() {
        bindClickListeners();
    }

    /**
     * Only stores the text. It reaches the screen at the next initView, so calling it on an
     * already-shown dialog has no visible effect.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyDialogSize(0.8f, 0.0f);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
