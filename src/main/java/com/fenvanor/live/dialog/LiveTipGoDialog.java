/*
 * Shows a simple tip pop-up with a message and one action button, created in the order build(),
 * setMessage/setNegativeListener, then show(). Both the close icon and the action button dismiss
 * it, and so does the owning activity's ON_DESTROY.
 */
package com.fenvanor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvanor.live.R;
import com.fenvanor.ui.click.DebouncedClickListener;

public class LiveTipGoDialog implements LifecycleObserver{

	private Context context;
	private Display display;
	private LinearLayout rootLayout;
	private TextView titleView,messageView, negativeButton;
	private ImageView titleImage;
	private Dialog dialog;

	/**
	 * The context must be a FragmentActivity because of the cast. The lifecycle registration is
	 * what lets ON_DESTROY dismiss the pop-up.
	 */
	public LiveTipGoDialog(Context context) {
		super();
		this.context = context;
		((FragmentActivity) this.context).getLifecycle().addObserver(this);
		WindowManager windowManager = (WindowManager) context
			.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}


	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	private void stopDialogInfo() {
		if(dialog != null){
			dialog.dismiss();
		}
	}

	/**
	 * Must be called before the setters and show(), which use the views and dialog created here.
	 * The close icon uses a debounced listener, and the content width is set to 85% of the display
	 * width.
	 */
	public LiveTipGoDialog build() {
		View view = LayoutInflater.from(context).inflate(R.layout.live_tip_go_dialog, null);
		rootLayout = view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		messageView = (TextView) view.findViewById(R.id.txt_msg);
		negativeButton = (TextView) view.findViewById(R.id.btn_neg);
		titleImage = view.findViewById(R.id.image_title);
		View closeView = view.findViewById(R.id.iv_close);

		closeView.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onClickEvent(View view) {
				stopDialogInfo();
			}
		});

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlphaDialogStyle);
		dialog.setContentView(view);
		// 调整布局大小
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
			ViewGroup.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public LiveTipGoDialog setMessage(String msg) {
		messageView.setText(msg);
		return this;
	}

	/**
	 * The caller's listener runs first and the pop-up is dismissed after it, even when the
	 * listener itself starts other UI.
	 */
	public LiveTipGoDialog setNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}


	public void show() {

		dialog.show();
	}

}
