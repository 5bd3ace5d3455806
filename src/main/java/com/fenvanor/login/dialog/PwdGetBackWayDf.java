/*
 * Shows a bottom-style dialog with two image buttons, reports the tapped choice to an optional
 * listener as an int, then dismisses itself. initView looks up the two buttons and initData
 * attaches debounced click handlers to them, so the views must be found before initData runs.
 * onStart makes the window transparent, full width and a fixed height. The listener is dropped in
 * onDestroy.
 */
package com.fenvanor.login.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenvanor.login.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;

public class PwdGetBackWayDf extends BaseDialogFragment {
	public interface OnResultListener {
		/**
		 * @param result
		 * 0 邮箱
		 * 1 手机
		 */
		void onResult(int result);
	}

	/**
	 * Set by the caller before showing and cleared in onDestroy, so no result is delivered after
	 * the dialog is destroyed.
	 */
	private OnResultListener resultListener;

	private ImageView phoneWayIv;
	private ImageView emailWayIv;

	public void setOnResultListener(OnResultListener resultListener) {
		this.resultListener = resultListener;
	}

	@Override
	protected boolean isBottomStyle() {
		return true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.signin_df_pwd_get_back_way;
	}

	@Override
	protected void initData() {
		// Uses the fields filled in initView; if they were still null here, setOnClickListener
		// would throw.
		bindClickListeners();
	}

	@Override
	protected void initView(@NonNull View view) {
		phoneWayIv = view.findViewById(R.id.way_phone_iv);
		emailWayIv = view.findViewById(R.id.way_email_iv);
	}

	// 绑定事件监听器
	private void bindClickListeners() {
		phoneWayIv.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onClickEvent(View v) {
				if (resultListener != null) {
					resultListener.onResult(1);
				}

				// Dismisses after notifying, so the listener runs while the dialog is still
				// attached; the dialog also closes when no listener is set.
				dismiss();
			}
		});
		emailWayIv.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onClickEvent(View v) {
				if (resultListener != null) {
					resultListener.onResult(0);
				}

				dismiss();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		resultListener = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The height is a fixed dimension resource, not wrap-content, so the layout must fit
		// within it.
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_100);
		window.setAttributes(layoutParams);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
