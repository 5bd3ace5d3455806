/*
 * Lets the user edit a nickname in a bottom sheet and returns the raw text through
 * OnNameConfirmListener. create() inflates the layout, wires the clear control to empty the input
 * and installs a drag callback. setName fills in the input, and setConfirmListener attaches a
 * submit handler that reports the text and then dismisses. The sheet also closes when dragged to
 * hidden or when the owning activity reaches ON_DESTROY.
 */
package com.fenvanor.mine.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.mine.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 编辑昵称底部弹窗
 */
public class EditNameBottomDialog implements LifecycleObserver {
	private Context context;
	private BottomSheetDialog bottomSheetDialog;

	private EditText nameInput;
	private View clearView;
	private Button submitButton;

	/**
	 * The context must be a FragmentActivity, or the cast throws. The observer registration lets
	 * ON_DESTROY dismiss the sheet.
	 */
	public EditNameBottomDialog(Context context) {
		this.context = context;
		((FragmentActivity) context).getLifecycle().addObserver(this);
	}

	/**
	 * 设置清空按钮的点击事件
	 */
	private void setupClearButton() {
		clearView.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onClickEvent(View v) {
				// Only clears the text; the sheet stays open.
				nameInput.setText("");
			}
		});
	}

	/**
	 * 配置底部弹窗的交互行为
	 */
	private void setupBottomSheet(Context context) {
		// This lookup depends on setContentView having run first in create(), which creates the
		// container with this id.
		View contentView = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
		final BottomSheetBehavior behavior = BottomSheetBehavior.from(contentView);
		behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				if (newState == BottomSheetBehavior.STATE_HIDDEN) {
					if (bottomSheetDialog != null) {
						bottomSheetDialog.dismiss();
					}
					// Resetting to collapsed means a later show() of this object does not open the
					// sheet hidden.
					behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				}
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			}
		});
	}

	/**
	 * 监听生命周期事件，停止 dialog 资源
	 */
	@OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
	private void stopDialogInfo() {
		if (bottomSheetDialog != null) {
			LogUtils.printXml("stopDialogInfo----------------");
			bottomSheetDialog.dismiss();
		}
	}

	/**
	 * Must precede setConfirmListener, which uses submitButton directly. setName instead does
	 * nothing if called before this.
	 */
	public EditNameBottomDialog create() {
		bottomSheetDialog = new BottomSheetDialog(context, R.style.mine_BottomSheetDialog);
		View contentView = LayoutInflater.from(context).inflate(R.layout.mine_dialog_bottom_edit_name, null, false);

		// 初始化控件
		nameInput = contentView.findViewById(R.id.mEtName);
		clearView = contentView.findViewById(R.id.mViewDelete);
		submitButton = contentView.findViewById(R.id.mBtnSubmit);

		setupClearButton();

		bottomSheetDialog.setContentView(contentView);

		setupBottomSheet(context);
		return this;
	}

	public void dismiss() {
		if (bottomSheetDialog != null) {
			bottomSheetDialog.dismiss();
		}
	}

	public EditNameBottomDialog setName(String name) {
		if (nameInput != null) {
			nameInput.setText(name);
		}
		return this;
	}

	public EditNameBottomDialog setConfirmListener(OnNameConfirmListener listener) {
		// The text is passed untrimmed, so leading or trailing spaces reach the listener. The
		// listener must be non-null. The sheet is dismissed after the listener returns.
		submitButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onClickEvent(View v) {
				if (nameInput != null) {
					listener.onConfirm(nameInput.getText().toString());
				}
				EditNameBottomDialog.this.dismiss();
			}
		});
		return this;
	}

	/**
	 * 显示底部弹出框
	 */
	public void show() {
		if (bottomSheetDialog != null) {
			bottomSheetDialog.show();
		}
	}

	public interface OnNameConfirmListener {
		void onConfirm(String name);
	}
}
