/*
 * Builds a dialog fragment that fetches a gift offer from the server and shows its images in a
 * horizontal list, with a hint text and a button that opens recharge. initView() binds the views,
 * and initData() then needs them to set up the list, the click handlers and the request, and to
 * log an analytics event. A successful response fills the list, hint and button. A failed one
 * dismisses the dialog. The source set through setSource() is forwarded to the recharge screen.
 */
package com.fenvanor.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.adapter.NeverRechargeGiftAdapter;
import com.fenvanor.common.bean.NeverRechargeGiftBean;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.widget.HorizontalRecyclerView;

import java.util.Arrays;

public class NeverRechargeDialogF extends BaseDialogFragment {

    private ImageView closeButton;
    private TextView titleText;
    private TextView hintText;
    private HorizontalRecyclerView giftList;
    private TextView goButton;
    private NeverRechargeGiftAdapter giftAdapter;

    /**
     * Passed unchanged to AppRouter.openRechargeWithPayload when the go button is pressed; stays
     * null if setSource() is never called.
     */
    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df_never_recharge;
    }

    /**
     * Uses giftList, closeButton and goButton, so it needs initView() to have found them first.
     * The analytics event is sent each time this runs.
     */
    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        giftList.setLayoutManager(linearLayoutManager);
        giftAdapter = new NeverRechargeGiftAdapter();
        giftList.setAdapter(giftAdapter);

        bindClicks();
        loadGiftData();

        TrackingHelper.trackEvent(AnalyticsEvents.channelKey);
    }

    @Override
    protected void initView(@NonNull View rootView) {
        closeButton = rootView.findViewById(R.id.never_recharge_close_df_iv);
        titleText = rootView.findViewById(R.id.never_recharge_title_df_tv);
        hintText = rootView.findViewById(R.id.never_recharge_hint_df_tv);
        giftList = rootView.findViewById(R.id.never_recharge_gift_list_df_rv);
        goButton = rootView.findViewById(R.id.never_recharge_go_df_tv);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the size on every onStart, using the dp_360 dimension resource.
        applyDialogSize(getResources().getDimensionPixelSize(R.dimen.dp_360), 0f);
    }

    private void bindClicks() {
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                dismiss();
            }
        });

        goButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                AppRouter.openRechargeWithPayload(source);
                dismiss();
            }
        });
    }


    /**
     * The img field is a comma-separated list, for example "a.png,b.png" gives two list items.
     * String.split drops trailing empty strings, so only an all-comma value such as "," yields
     * length 0 and leaves the list unchanged.
     */
    private void loadGiftData() {
        HttpDispatcher
                .requestByNameFlag(this, HttpsConfig.firstBagsPopupPath, true, new HttpCallback<HttpData<NeverRechargeGiftBean>>() {
                    @Override
                    public void onSucceed(HttpData<NeverRechargeGiftBean> data) {
                        String[] images = data.getData().getImg().split(",");
                        if (images.length > 0) {
                            giftAdapter.setList(Arrays.asList(images));
                        }
                        hintText.setText(data.getData().getDesc());
                        goButton.setText(data.getData().getMsg());
                        // The go button is made visible only here, after the offer text has been
                        // set.
                        goButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On any failure the dialog closes instead of showing an empty offer.
                        dismiss();
                    }
                });
    }
}
