/*
 * Bottom popup for buying extra display time, switching between an offer state and an active state
 * by remainingTime. refreshViews rebuilds the views for the current state and starts the countdown
 * when time remains. Purchases through the diamonds or privileges views add time and refresh. The
 * countdown ticks remainingTime down until onFinish zeroes it and refreshes back to the offer
 * state. Dismissing or destroying the popup stops the countdown and drops it.
 */
package com.fenvanor.home.ui.view;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.common.prefs.CountdownController;
import com.fenvanor.common.prefs.DateUtils;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.DisplayInfoBean;
import com.fenvanor.home.ui.fragment.RecommendFragment;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.view.roundediv.RoundedImageView;
import com.fenvanor.ui.widget.BaseBottomPop;

public class AdditionalDisplayPopWindow extends BaseBottomPop implements View.OnClickListener {
    /**
     * Passed to HttpDispatcher as the first argument of each purchase request.
     */
    private RecommendFragment fragment;
    private View vipView, diamondsView;
    private ImageView iconView;
    private TextView titleView, subtitleView, privilegesView, costView, perTimeView;
    private RoundedImageView avatarView;
    private CountdownController countdownTimer;
    /**
     * Shared counter: purchases add to it, each countdown tick subtracts one, and every view
     * switch tests whether it is above zero.
     */
    private long remainingTime;
    private DisplayInfoBean displayInfo;
    /**
     * Text colors of privilegesView, captured before the active state first recolors it so the
     * offer state can restore them.
     */
    private ColorStateList defaultPrivilegesColors;

    protected AdditionalDisplayPopWindow() {
        super(null);
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.recommend_display_view);
    }

    private void refreshViews() {
        // Stops the running countdown so startCountdown restarts it from the updated
        // remainingTime.
        if (this.countdownTimer != null) {
            this.countdownTimer.stop();
        }
        if (remainingTime > 0) {
            startCountdown();
            vipView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            FenvanorUserInfo info = LoginInfoManager.getLoginInfo();
            ImageLoader.loadRoundedImage(getContext(), info.avatar, avatarView, AppUtils.getAvatarResId(info.gender));
            titleView.setText(context.getString(R.string.additional_display));
            subtitleView.setText(context.getString(R.string.continue_display));
            perTimeView.setText(String.valueOf(displayInfo.perTime));
            privilegesView.setText(context.getString(R.string.thank_display));
            // Captured only once; later passes through here keep the original colors.
            if (defaultPrivilegesColors == null) defaultPrivilegesColors = privilegesView.getTextColors();
            privilegesView.setTextColor(context.getResources().getColor(R.color.color_CDD1DD));
            privilegesView.setBackgroundColor(context.getResources().getColor(R.color.white));
            costView.setText(context.getString(R.string.cost_display, displayInfo.coin));
            diamondsView.setBackground(context.getDrawable(R.drawable.display_shape_bottom_select_bg));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) privilegesView.getLayoutParams();
            // The active state shrinks privilegesView to 18 dp; the offer state sets it back to 50
            // dp.
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.dp_18);
            privilegesView.setLayoutParams(layoutParams);
            // Replaces the title set above with the formatted remaining time, the same text each
            // tick writes.
            titleView.setText(DateUtils.formatDuration(remainingTime));
        } else {
            vipView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            titleView.setText(context.getString(R.string.additional_display));
            subtitleView.setText(context.getString(R.string.times_display, displayInfo.multiple));
            perTimeView.setText(String.valueOf(displayInfo.coin));
            diamondsView.setBackground(context.getDrawable(R.drawable.display_shape_bottom_bg));
            privilegesView.setText(context.getString(R.string.privileges_display, AppUtils.getAppName(context)));
            if (defaultPrivilegesColors != null) privilegesView.setTextColor(defaultPrivilegesColors);
            privilegesView.setBackgroundColor(context.getResources().getColor(R.color.white));
            // This drawable replaces the white background color set just before.
            privilegesView.setBackground(context.getDrawable(R.drawable.display_shape_bottom_select_bg));
            costView.setText(context.getString(R.string.later_display));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) privilegesView.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.dp_50);
            privilegesView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.diamonds_display_view) {
            // Disabled while the request runs so repeated taps do not send duplicate purchases;
            // both callbacks re-enable it.
            diamondsView.setEnabled(false);
            HttpDispatcher.requestByNameGroup(fragment, "/trade/user-coin/buyRec", new HttpCallback<HttpData<Object>>() {
                @Override
                public void onFail(int errCode, String message) {
                    diamondsView.setEnabled(true);
                }

                @Override
                public void onSucceed(HttpData<Object> data) {
                    // The long literal makes the product long; perTime 10 adds 600 to
                    // remainingTime.
                    remainingTime += displayInfo.perTime * 60l;
                    refreshViews();
                    diamondsView.setEnabled(true);
                }
            });
        } else if (view.getId() == R.id.privileges_display_view) {
            // With time remaining the privileges view acts as a close button; otherwise it sends
            // the purchase with forVip set to 1.
            if (remainingTime <= 0) {
                privilegesView.setEnabled(false);
                RequestBuilder builder = new RequestBuilder("/trade/user-coin/buyRec");
                builder.setParam("forVip", 1);
                HttpDispatcher.requestByKeyGroup(fragment, builder, new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onResult(int errCode, String message, HttpData<Object> data) {
                        // onResult re-enables the view here, and onSucceed does so again after
                        // refreshing.
                        privilegesView.setEnabled(true);
                    }

                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        remainingTime += displayInfo.perTime * 60l;
                        refreshViews();
                        privilegesView.setEnabled(true);
                    }
                });
            } else {
                dismiss();
            }
        } else if (view.getId() == R.id.later_display_view) {
            // The later view cannot close the popup while time remains.
            if (remainingTime > 0) return;
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Nulling the timer makes the next startCountdown create a fresh controller.
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
    }

    /**
     * Reuses the existing controller or creates one, then starts it from the current
     * remainingTime.
     */
    public void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new CountdownController();
        }
        countdownTimer.start(remainingTime, new CountdownController.Listener() {
            @Override
            public void onTick(long remainingSeconds) {
                // Decrements the field rather than using remainingSeconds, so remainingTime stays
                // in step with what a later purchase adds to it.
                remainingTime--;
                titleView.setText(DateUtils.formatDuration(remainingTime));
            }

            @Override
            public void onFinish() {
                // Zeroing before refreshViews makes it take the offer branch.
                remainingTime = 0;
                refreshViews();
            }
        });
    }
}
