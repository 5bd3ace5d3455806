/*
 * Shows a centered popup with an exchange-rate line, coin and money amounts, a calculation text, a
 * message and one button. The constructor registers the object on the host activity's lifecycle,
 * so the context must be a FragmentActivity, and ON_DESTROY then dismisses any open dialog.
 * build() inflates the layout and creates the dialog. It must run before any setter, because each
 * setter writes to views that build() looks up; show() does nothing until build() has run.
 */
package com.fenvanor.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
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
import com.fenvanor.mine.bean.IntegralChangeBean;
import com.hjq.shape.view.ShapeButton;

//兑换现金
public class RedeemCashDialog implements LifecycleObserver {
    private Context context;
    private Dialog dialog;
    /**
     * Read once in the constructor and used by build() to size the card.
     */
    private Display display;
    private LinearLayout layoutBg;
    private TextView mTvRate;
    private TextView mTvCoin;
    private TextView mTvMoney;
    private TextView mTvCalculate;
    private TextView title;
    private TextView message;
    private ShapeButton negButton;

    public RedeemCashDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Runs when the host activity is destroyed and closes the dialog so it is not left on a
     * finished window; it does nothing if build() never ran.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            LogUtils.printXml("stopDialogInfo----------------");
            dialog.dismiss();
        }
    }

    public RedeemCashDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_redeem_alertdialog, null);
        layoutBg = view.findViewById(R.id.lLayout_bg);
        title = view.findViewById(R.id.txt_title);
        mTvRate = view.findViewById(R.id.mTvRate);
        mTvCoin = view.findViewById(R.id.mTvCoin);
        mTvMoney = view.findViewById(R.id.mTvMoney);
        mTvCalculate = view.findViewById(R.id.mTvCalculate);
        message = view.findViewById(R.id.txt_msg);
        negButton = view.findViewById(R.id.btn_neg);
        View mViewBack = view.findViewById(R.id.mViewBack);
        // The back view closes the dialog without calling the button listener.
        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(view);
        // The card width is fixed at 85% of the display width, truncated to an int, so a 1080 px
        // display gives 918 px; the height wraps the content.
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Copies the currency, amount and formula text from the bean into their views; a null bean
     * leaves the views unchanged.
     */
    public RedeemCashDialog setIntegralInfo(IntegralChangeBean beanInteg){
        if(beanInteg!=null){
            mTvCoin.setText(beanInteg.currency);
            mTvMoney.setText(beanInteg.amount);
            mTvCalculate.setText(beanInteg.calcFormula);
        }
        return this;
    }

    public RedeemCashDialog setMessage(String msg) {
        message.setText(msg);
        return this;
    }

    public RedeemCashDialog setNegButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            negButton.setText("");
        } else {
            negButton.setText(text);
        }

        // The caller's listener runs first and the dialog is dismissed after it, so the listener
        // still sees the dialog open.
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public RedeemCashDialog setTodayRate(String rate,String coin){
        // Fills the format arguments of the string resource with rate first and coin second.
        mTvRate.setText(String.format(context.getString(R.string.mine_Today_exchange),rate,coin));
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
