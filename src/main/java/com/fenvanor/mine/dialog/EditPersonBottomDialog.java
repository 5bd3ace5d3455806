/*
 * Edits a single name value in a bottom sheet and sizes the sheet's peek height to its full
 * content, so the collapsed sheet shows everything. create() inflates the layout, wires the clear
 * control, sets the content and then configures the behavior. setName fills in the input, and
 * setConfirmListener reports the untrimmed text on submit. The confirm handler does not dismiss
 * the sheet; the caller closes it through dismiss(). The sheet also closes on drag-to-hidden and
 * when the activity reaches ON_DESTROY.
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
public class EditPersonBottomDialog implements LifecycleObserver {
	private Context context;
	private BottomSheetDialog bottomSheetDialog;
	private EditText nameInput;
	private View clearView;
	private Button submitButton;

	// 构造函数
	public EditPersonBottomDialog(Context context) {
		// The context must be a FragmentActivity, or the cast throws. The observer registration
		// ties dismissal to that activity's ON_DESTROY.
		this.context = context;
		((FragmentActivity) context).getLifecycle().addObserver(this);
	}

	private void setupClearButton() {
		clearView.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onClickEvent(View v) {
				// Only empties the input; the sheet stays shown.
				nameInput.setText("");
			}
		});
	}

	// 设置底部弹窗行为
	private void setupBottomSheet(Context context, View contentView) {
		// This runs after setContentView in create(), which creates the container holding this id.
		final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet));

		// 调整底部高度
		contentView.post(new Runnable() {
			@Override
			public void run() {
				// Posting defers this until after layout, when getHeight() returns the measured
				// height instead of 0. Using that height as the peek height makes the collapsed
				// state show the whole content.
				int height = contentView.getHeight();
				behavior.setPeekHeight(height);
			}
		});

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

	@OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
	private void stopDialogInfo() {
		if (bottomSheetDialog != null) {
			LogUtils.printXml("destroyDialogInfo----------------");
			bottomSheetDialog.dismiss();
		}
	}

	// 创建底部弹窗
	public EditPersonBottomDialog create() {
		// Must run before setConfirmListener, which uses submitButton without a null check.
		bottomSheetDialog = new BottomSheetDialog(context, R.style.mine_BottomSheetDialog);
		View contentView = LayoutInflater.from(context).inflate(R.layout.mine_dialog_bottom_edit_person, null, false);
		nameInput = contentView.findViewById(R.id.mEtName);
		clearView = contentView.findViewById(R.id.mViewDelete);
		submitButton = contentView.findViewById(R.id.mBtnSubmit);
		setupClearButton();
		bottomSheetDialog.setContentView(contentView);
		setupBottomSheet(context, contentView);
		return this;
	}

	// 关闭底部弹出框
	public void dismiss() {
		if (bottomSheetDialog != null) {
			bottomSheetDialog.dismiss();
		}
	}

	// 设置姓名
	public EditPersonBottomDialog setName(String str) {
		if (nameInput != null) {
			nameInput.setText(str);
		}
		return this;
	}

	// 设置确认按钮监听器
	public EditPersonBottomDialog setConfirmListener(OnPersonConfirmListener listener) {
		submitButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onClickEvent(View v) {
				// The listener must be non-null. It receives the untrimmed text, and the sheet
				// remains shown after it returns.
				if (nameInput != null) {
					listener.onConfirm(nameInput.getText().toString());
				}
			}
		});
		return this;
	}

	// 显示底部弹出框
	public void show() {
		if (bottomSheetDialog != null) {
			bottomSheetDialog.show();
		}
	}

	// 确认监听器接口
	public interface OnPersonConfirmListener {
		void onConfirm(String name);
	}
}
