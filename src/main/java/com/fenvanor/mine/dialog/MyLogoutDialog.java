/*
 * Shows a centred two-button alert with a title and a message, configured through chained setters
 * after create(). create() inflates the layout and sizes the content to 85% of the display width.
 * setNegButton makes the negative button dismiss only, while setPosButton runs the caller's
 * listener and then dismisses. The dialog is also dismissed when the owning activity reaches
 * ON_DESTROY.
 */
package com.fenvanor.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.mine.R;
import com.hjq.shape.view.ShapeButton;

/**
 * 自定义对话框
 */
public class MyLogoutDialog implements LifecycleObserver {
	private Context context;
	private Dialog dialog;
	private LinearLayout rootLayout;
	private ShapeButton posButton;
	private ShapeButton negButton;
	private TextView titleView;
	private TextView messageView;

	private Display display;

	// 构造函数
	public MyLogoutDialog(Context context) {
		// The context must be a FragmentActivity, or the cast throws. The display captured below
		// supplies the width used in create().
		this.context = context;
		((FragmentActivity) context).getLifecycle().addObserver(this);
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	@OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
	private void stopDialogInfo() {
		if (dialog != null) {
			LogUtils.printXml("stopDialogInfo----------------");
			dialog.dismiss();
		}
	}

	// 创建对话框
	public MyLogoutDialog create() {
		// Must run before any setter or show(), which use these views and the dialog without null
		// checks.
		View view = LayoutInflater.from(context).inflate(R.layout.mine_view_alertdialog, null);
		rootLayout = view.findViewById(R.id.lLayout_bg);
		titleView = view.findViewById(R.id.txt_title);
		messageView = view.findViewById(R.id.txt_msg);
		negButton = view.findViewById(R.id.btn_neg);
		posButton = view.findViewById(R.id.btn_pos);

		dialog = new Dialog(context, R.style.AlphaDialogStyle);
		dialog.setContentView(view);
		// The width is 85% of the display width, truncated: a 720-pixel display gives 612. The
		// height wraps the content.
		int width = (int) (display.getWidth() * 0.85);
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	// 设置标题
	public MyLogoutDialog setTitle(String message) {
		titleView.setText(message);
		return this;
	}

	// 设置消息内容
	public MyLogoutDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	// 设置取消按钮
	public MyLogoutDialog setNegButton(final String name) {
		if ("".equals(name)) {
			negButton.setText("");
		} else {
			negButton.setText(name);
		}
		negButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The negative button carries no caller callback; it only closes the dialog.
				dialog.dismiss();
			}
		});
		return this;
	}

	// 设置确认按钮
	public MyLogoutDialog setPosButton(final String name, final View.OnClickListener onClickListener) {
		if ("".equals(name)) {
			posButton.setText("");
		} else {
			posButton.setText(name);
		}
		posButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The listener must be non-null, and it runs before the dialog is dismissed.
				onClickListener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	// 显示对话框
	public void show() {
		dialog.show();
	}
}
