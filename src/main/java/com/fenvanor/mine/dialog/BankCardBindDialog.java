/*
 * Collects an account name, account ID and bank code in a bottom sheet and hands them to the
 * caller as a BindInfoBean. Callers construct it with a FragmentActivity and call create() to
 * inflate the layout and wire the views. They then chain setListener and setBindingAccount before
 * show(). One shared text watcher keeps the submit button disabled until all three trimmed fields
 * are non-empty; submitting builds the bean, notifies the listener and dismisses. The sheet is
 * also dismissed when it is dragged to hidden or when the activity reaches ON_DESTROY.
 */
package com.fenvanor.mine.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.BindInfoBean;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 绑定银行卡底部弹窗
 */
public class BankCardBindDialog implements LifecycleObserver {
	private Context context;
	private BottomSheetDialog bottomSheetDialog;

	private TextView titleView;
	private EditText accountNameInput;
	private EditText accountIdInput;
	private EditText bankCodeInput;
	private Button submitButton;
	private OnBindSubmitListener listener;

	/**
	 * The context must be a FragmentActivity, or the cast throws ClassCastException. Registering
	 * as an observer lets stopDialogInfo dismiss the sheet when that activity is destroyed.
	 */
	public BankCardBindDialog(Context context) {
		this.context = context;
		((FragmentActivity) context).getLifecycle().addObserver(this);
	}

	/**
	 * 输入框文本变化的监听器
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Recomputes from all three fields whichever one changed, so a single watcher instance
			// serves every input. Whitespace-only text such as "  " trims to empty and keeps the
			// button off. Until the first edit, the button's state is not set here.
			boolean enabled = !TextUtils.isEmpty(accountNameInput.getText().toString().trim()) && !TextUtils.isEmpty(accountIdInput.getText().toString().trim()) && !TextUtils.isEmpty(bankCodeInput.getText().toString().trim());
			submitButton.setSelected(enabled);
			submitButton.setEnabled(enabled);
		}
	};

	/**
	 * 为输入框添加监听器，并设置提交按钮的点击事件
	 */
	private void setupListeners() {
		// The watcher reads the input fields only when text changes, so these registrations must
		// follow the findViewById calls in create().
		bankCodeInput.addTextChangedListener(textWatcher);
		accountIdInput.addTextChangedListener(textWatcher);
		accountNameInput.addTextChangedListener(textWatcher);

		submitButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onClickEvent(View v) {
				// With no listener set, the entered data is discarded, but the sheet still closes
				// below.
				if (listener != null) {
					BindInfoBean bean = new BindInfoBean();
					bean.setAccountName(accountNameInput.getText().toString().trim());
					bean.setAccountId(accountIdInput.getText().toString().trim());
					bean.setBankCode(bankCodeInput.getText().toString().trim());
					// The currency is fixed to "VND" rather than read from any input.
					bean.setCurrency("VND");
					listener.onSubmit(bean);
				}
				dismiss();
			}
		});
	}

	/**
	 * 设置 BottomSheetDialog 的回调，处理拖动事件
	 */
	private void setupBottomSheetCallback() {
		// The container with this id exists only once setContentView has run, which is why
		// create() calls this method after setting the content.
		View contentView = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
		final BottomSheetBehavior behavior = BottomSheetBehavior.from(contentView);
		behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				if (newState == BottomSheetBehavior.STATE_HIDDEN) {
					if (bottomSheetDialog != null) {
						bottomSheetDialog.dismiss();
					}
					// Resetting to collapsed after dismissal means a later show() of the same
					// object does not open in the hidden state.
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
	 * Must be called before setBindingAccount or show(). Until then the view fields are null, and
	 * setBindingAccount would throw a NullPointerException. Each call builds a new
	 * BottomSheetDialog and replaces the previous one in the field.
	 */
	public BankCardBindDialog create() {
		bottomSheetDialog = new BottomSheetDialog(context, R.style.mine_BottomSheetDialog2);
		View contentView = LayoutInflater.from(context).inflate(R.layout.mine_dialog_bottom_bind_bankcard, null, false);

		// 获取并初始化相关控件
		titleView = contentView.findViewById(R.id.mTvTitle);
		bankCodeInput = contentView.findViewById(R.id.mEtCardCode);
		accountIdInput = contentView.findViewById(R.id.mEtCardID);  // 账户ID输入框
		accountNameInput = contentView.findViewById(R.id.mEtAccountName);
		submitButton = contentView.findViewById(R.id.mBtnSubmit);

		setupListeners();

		bottomSheetDialog.setContentView(contentView);

		// 配置 BottomSheetDialog 的拖动回调
		setupBottomSheetCallback();

		return this;
	}

	public void dismiss() {
		// The null check lets dismiss() run before create() without effect.
		if (bottomSheetDialog != null) {
			bottomSheetDialog.dismiss();
		}
	}

	/**
	 * 设置提交监听器
	 */
	public BankCardBindDialog setListener(OnBindSubmitListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * 设置绑定账户信息
	 */
	public BankCardBindDialog setBindingAccount(String account) {
		// Inserts the account into a format string resource to build the title. titleView is
		// assigned in create(), so this call must follow it.
		String string = context.getString(R.string.mine_bind_Account_binding);
		titleView.setText(String.format(string, account));
		return this;
	}

	/**
	 * 显示底部弹窗
	 */
	public void show() {
		if (bottomSheetDialog != null) {
			bottomSheetDialog.show();
		}
	}

	/**
	 * 提交监听接口
	 */
	public interface OnBindSubmitListener {
		void onSubmit(BindInfoBean bindBean);
	}
}
