/*
 * Shows a pop-up about the user's live state, with a message, an optional title image and one
 * action button. Callers must use build() before the setters and show(). setState switches between
 * a check image and a "GO >>" button label. The close icon, the action button and the owning
 * activity's ON_DESTROY all dismiss it.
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

public class OpenLiveStateDialog implements LifecycleObserver{

	private Context context;
	private Display display;
	private LinearLayout rootLayout;
	private TextView titleView,messageView, negativeButton;
	private ImageView titleImage, okImage;
	private Dialog dialog;

	/**
	 * The cast requires a FragmentActivity context. Registering the observer ties dismissal to the
	 * activity's ON_DESTROY.
	 */
	public OpenLiveStateDialog(Context context) {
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
	 * Creates every view and the dialog that the later calls use, so calling it twice replaces
	 * them. The content width becomes 85% of the display width, for example 918 px on a 1080 px
	 * wide display.
	 */
	public OpenLiveStateDialog build() {
		View view = LayoutInflater.from(context).inflate(R.layout.live_open_live_state_dialog, null);
		rootLayout = view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		messageView = (TextView) view.findViewById(R.id.txt_msg);
		negativeButton = (TextView) view.findViewById(R.id.btn_neg);
		titleImage = view.findViewById(R.id.image_title);
		okImage = view.findViewById(R.id.iv_ok);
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

	public OpenLiveStateDialog setMessage(String msg) {
		messageView.setText(msg);
		return this;
	}

	/**
	 * The listener runs before dismissal. Tapping the button therefore both acts and closes the
	 * pop-up.
	 */
	public OpenLiveStateDialog setNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}
	/**
	 * Only the value 1 counts as open: it shows the check image and empties the button text. Any
	 * other value, such as 0, hides the image and labels the button "GO >>".
	 */
	public OpenLiveStateDialog setState(int isOpen) {
		if(isOpen == 1){
			okImage.setVisibility(View.VISIBLE);
			negativeButton.setText("");
		}else{
			okImage.setVisibility(View.GONE);
			negativeButton.setText("GO >>");
		}
		return this;
	}

	/**
	 * Sets the drawable and forces the image visible; nothing in this class hides it again.
	 */
	public OpenLiveStateDialog setTitleImage(int res) {
		titleImage.setImageResource(res);
		titleImage.setVisibility(View.VISIBLE);
		return this;
	}

	public void show() {

		dialog.show();
	}

}
