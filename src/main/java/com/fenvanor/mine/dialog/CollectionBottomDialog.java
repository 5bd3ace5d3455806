/*
 * Shows a confirmation bottom sheet for a payout destination: an icon, the holder's name, the
 * account number and a description line, with cancel, confirm and a change-card link. create()
 * inflates the layout and wires cancel to dismiss. The setters then fill the views.
 * setChangeCardListener and setConfirmButton wrap the caller's listener so that it runs first and
 * the sheet closes after. setPlatform switches between two display modes based on bean.platform.
 * Dragging the sheet to hidden, or the activity reaching ON_DESTROY, also dismisses it.
 */
package com.fenvanor.mine.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.MoneyPlatformBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.shape.view.ShapeButton;

/**
 * 收款底部弹窗
 */
public class CollectionBottomDialog implements LifecycleObserver {
	private Context context;
	private BottomSheetDialog bottomSheetDialog;

	private ImageView iconView;
	private TextView cardNameView;
	private TextView cardIdView;
	private TextView cardDesView;
	private TextView changeCardView;
	private ShapeButton cancelButton;
	private ShapeButton confirmButton;

	/**
	 * The context must be a FragmentActivity, or the cast throws ClassCastException. The observer
	 * registration ties dismissal to that activity's ON_DESTROY.
	 */
	public CollectionBottomDialog(Context context) {
		this.context = context;
		((FragmentActivity) context).getLifecycle().addObserver(this);
	}

	private void setupBottomSheet() {
		// This runs after setContentView in create(), because the container with this id exists
		// only once content is set.
		View bottomSheet = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
		BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

		behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				if (newState == BottomSheetBehavior.STATE_HIDDEN) {
					if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
					// Resetting to collapsed means calling show() again on this object does not
					// open the sheet hidden.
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
	 * Must run before setPlatform, which uses the views without null checks.
	 * setChangeCardListener, setIcon and setConfirmButton instead return with no effect if called
	 * before this.
	 */
	public CollectionBottomDialog create() {
		bottomSheetDialog = new BottomSheetDialog(context, R.style.mine_BottomSheetDialog);
		View contentView = LayoutInflater.from(context).inflate(R.layout.mine_dialog_bottom_gathering, null, false);
		iconView = contentView.findViewById(R.id.mIvIcon);
		cardNameView = contentView.findViewById(R.id.mTvCardName);
		cardIdView = contentView.findViewById(R.id.mTvCardId);
		cardDesView = contentView.findViewById(R.id.mTvCardDes);
		changeCardView = contentView.findViewById(R.id.mTvChangeCard);
		cancelButton = contentView.findViewById(R.id.btn_neg);
		confirmButton = contentView.findViewById(R.id.btn_pos);
		// Cancel only dismisses the sheet; no caller callback is attached to it.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bottomSheetDialog != null) {
					bottomSheetDialog.dismiss();
				}
			}
		});
		bottomSheetDialog.setContentView(contentView);

		setupBottomSheet();
		return this;
	}

	/**
	 * 设置切换卡片的监听器
	 */
	public CollectionBottomDialog setChangeCardListener(View.OnClickListener listener) {
		// Before create() the view is null, so the listener is dropped and the chain continues.
		if (changeCardView == null) {
			return this;
		}
		changeCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before dismissal. A null listener fails only when the
				// link is clicked, not when it is passed in here.
				listener.onClick(v);
				if (bottomSheetDialog != null) {
					bottomSheetDialog.dismiss();
				}

			}
		});
		return this;
	}

	/**
	 * 设置平台信息
	 */
	public CollectionBottomDialog setPlatform(MoneyPlatformBean bean) {
		// Only platform value 5 shows the change-card link, passes the account through
		// TextFormatUtils.maskMiddle and fills the description with the bank-card string. Every
		// other value hides the link, shows the account unchanged and uses bean.platformName. The
		// bean must be non-null, and create() must have run.
		if (bean.platform == 5) {
			changeCardView.setVisibility(View.VISIBLE);
			cardIdView.setText(TextFormatUtils.maskMiddle(bean.account));
			cardDesView.setText(String.format(context.getString(R.string.mine_Withdrawal_cash), context.getString(R.string.mine_Bank_card)));
		} else {
			changeCardView.setVisibility(View.GONE);
			cardIdView.setText(bean.account);
			cardDesView.setText(String.format(context.getString(R.string.mine_Withdrawal_cash), bean.platformName));
		}
		cardNameView.setText(bean.name);
		return this;
	}

	/**
	 * 设置图标
	 */
	public CollectionBottomDialog setIcon(int iconRes) {
		if (iconView != null) {
			iconView.setImageResource(iconRes);
		}
		return this;
	}

	/**
	 * 设置确认按钮
	 */
	public CollectionBottomDialog setConfirmButton(String text, final View.OnClickListener listener) {
		if (confirmButton == null) {
			return this;
		}

		// Either branch applies the text as passed. The listener must be non-null, because each
		// click invokes it before the sheet is dismissed.
		if ("".equals(text)) {
			confirmButton.setText("");
		} else {
			confirmButton.setText(text);
		}

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				if (bottomSheetDialog != null) {
					bottomSheetDialog.dismiss();
				}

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
}
