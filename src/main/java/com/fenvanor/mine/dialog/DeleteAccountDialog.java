/*
 * Builds a centred confirmation dialog for deleting an account, with contact and delete buttons
 * plus a close control. create() inflates the layout and replaces the title when
 * FeatureFlags.testModeEnabled is set. It also sizes the content to 85% of the display width. The
 * setters then attach caller listeners that run before the dialog is dismissed. The dialog is also
 * dismissed when the owning activity reaches ON_DESTROY.
 */
package com.fenvanor.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.mine.R;

/**
 * 删除账号对话框
 */
public class DeleteAccountDialog implements LifecycleObserver {
	private Context context;
	private Display display;
	private Dialog dialog;

	private LinearLayout rootLayout;
	private TextView titleView;
	private Button contactButton;
	private Button deleteButton;

	/**
	 * The context must be a FragmentActivity, or the cast throws. The display is captured once
	 * here, and create() later reads its width.
	 */
	public DeleteAccountDialog(Context context) {
		this.context = context;
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		((FragmentActivity) context).getLifecycle().addObserver(this);
	}

	/**
	 * 监听生命周期事件，处理页面销毁时关闭对话框
	 */
	@OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
	private void stopDialogInfo() {
		if (dialog != null) {
			LogUtils.printXml("stopDialogInfo----------------");
			dialog.dismiss();
		}
	}

	public DeleteAccountDialog create() {
		View view = LayoutInflater.from(context).inflate(R.layout.mine_view_dialog_delete_account, null);

		rootLayout = view.findViewById(R.id.lLayout_bg);
		contactButton = view.findViewById(R.id.mSbContact);
		deleteButton = view.findViewById(R.id.mSbDelete);
		titleView = view.findViewById(R.id.txt_title);
		if (FeatureFlags.testModeEnabled) {
			titleView.setText(context.getString(R.string.mine_delete_to_leave_taoban));
		}
		dialog = new Dialog(context, R.style.AlphaDialogStyle);
		dialog.setContentView(view);

		// The width is 85% of the display width at creation time, truncated: a 1080-pixel display
		// gives 918. The height wraps the content.
		int width = (int) (display.getWidth() * 0.85);
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The close control only dismisses; no caller callback is attached.
		view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}

			}
		});
		return this;
	}

	/**
	 * Must be called after create(), which assigns contactButton. The listener must be non-null,
	 * and it runs before the dialog closes.
	 */
	public DeleteAccountDialog setContactListener(final View.OnClickListener listener) {
		contactButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				if (dialog != null) {
					dialog.dismiss();
				}

			}
		});
		return this;
	}

	/**
	 * Follows the same rules as setContactListener: create() must have run, and a non-null
	 * listener runs before dismissal.
	 */
	public DeleteAccountDialog setDeleteListener(final View.OnClickListener listener) {
		deleteButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	public void show() {
		// create() must already have run, since the dialog is only assigned there.
		dialog.show();
	}
}
