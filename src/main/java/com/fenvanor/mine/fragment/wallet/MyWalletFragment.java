/*
 * Shows the user's coin balance, a recharge diamond list in a child fragment, a cash banner, a
 * recharge agreement link and a contact line with a tappable keyword. initData reads an optional
 * "payload" argument and passes it to the list as its order source. It then registers for events,
 * builds the description and contact texts, and starts the coin and banner requests. A
 * UserInfoRefresh event reloads both the balance and the list's products, and onDestroy
 * unregisters.
 */
package com.fenvanor.mine.fragment.wallet;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.http.core.listener.HttpCallback;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.bean.OnlineServiceEvent;
import com.fenvanor.common.bean.UserCoinBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.fragment.RechargeDiamondListFragment;
import com.fenvanor.common.help.BannerHelp;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.youth.banner.Banner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包
 */
public class MyWalletFragment extends AppFragment {

    private TextView descView;
    private TextView pointView;
    private TextView contactErrorView;
    private Banner bannerView;
    private RechargeDiamondListFragment diamondListFragment;

    /**
     * Null when the fragment has no arguments or no "payload" key.
     */
    String payload;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_wallet;
    }

    @Override
    public void initData() {
        if(getArguments() != null){
            payload = getArguments().getString("payload");
        }

        EventBus.getDefault().register(this);

        // The middle string is wrapped in a font tag, so Html.fromHtml renders it in its own color
        // between the other two.
        String des1 = getString(R.string.mine_des_1_1) + "<font color=\"#E47181\">" + getString(R.string.mine_des_1_2) + "</font>" + getString(R.string.mine_des_1_3);
        descView.setText(Html.fromHtml(des1));


        showContactError();
        loadCoinInfo();
        loadBanner();

        diamondListFragment = new RechargeDiamondListFragment(1);
        // Set before the transaction commits, so the list already has the order source when it is
        // attached.
        diamondListFragment.setOrderSource(payload);
        getChildFragmentManager()
                .beginTransaction().replace(R.id.mine_wallet_recharge_fl,diamondListFragment)
                .commit();
    }

    @Override
    public void bindEvents() {
        // Only mViewUserAgree gets this listener; it opens the recharge protocol page.
        setIdsClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                AppRouter.openWebView(HttpsConfig.rechargeProtocolUrl);
            }
        }, R.id.mViewUserAgree);
    }

    @Override
    public void initViews() {
        descView = findViewById(R.id.mTvDes1);
        pointView = findViewById(R.id.mTvMyPoint);
        contactErrorView = findViewById(R.id.mTvContactError);
        bannerView = findViewById(R.id.banner);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object object){
        if(object instanceof UserInfoRefresh){
            loadCoinInfo();

            if(diamondListFragment != null){
                diamondListFragment.reloadProducts();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void loadCoinInfo(){
        UserApi.getUserCoin(this, new HttpCallback<HttpData<UserCoinBean>>() {

            @Override
            public void onSucceed(HttpData<UserCoinBean> result) {
                if(result != null){
                    if(result.isRequestSucceed() && result.getData() != null){
                        pointView.setText(String.valueOf(result.getData().activeAmount));

                    }
                }
            }
        });
    }

    private void showContactError(){
        try{
            // The keyword is inserted into the message through its format placeholder, then found
            // again by indexOf to place the clickable span.
            String keyword = getString(R.string.mine_contact_recharge_info1);

            SpannableStringBuilder sp = new SpannableStringBuilder();
            String content = String.format(getString(R.string.mine_contact_recharge_error), keyword);
            sp.append(content);

            LogUtils.verbose(content);

            // If the keyword is at index 4 of the formatted text and is 4 characters long, the
            // span covers 4 to 8. If indexOf returns -1, setSpan throws and the catch leaves the
            // view's text unchanged.
            int start = content.indexOf(keyword);
            int end = start + keyword.length();

            LogUtils.verbose("===" + start);
            LogUtils.verbose("===" + end);

            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    //点击事件
                    EventBus.getDefault().post(new OnlineServiceEvent());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Colors only the span and drops the link underline.
                    ds.setColor(ContextCompat.getColor(requireContext(), R.color.color_8166F6));//设置文本颜色
                    ds.setUnderlineText(false);//设置下划线
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
            // highlight hides the pressed background.
            contactErrorView.setMovementMethod(LinkMovementMethod.getInstance());
            contactErrorView.setHighlightColor(ContextCompat.getColor(requireContext(), R.color.color_transparent));
            contactErrorView.setText(sp);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadBanner(){
        // A new helper is created for each load, and the callback captures it to show the banners.
        BannerHelp bannerHelp = new BannerHelp(this);

        bannerHelp.loadBanners(this, BannerType.BANNER_CASH, new BannerHelp.BannerDataCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> banners) {
                // Skips the update if the banner view is not bound when the callback arrives.
                if(bannerView == null){
                    return;
                }

                // The banner becomes visible only after a load callback, so it shows only once a
                // callback has fired.
                bannerView.setVisibility(View.VISIBLE);

                bannerHelp.showBanner(requireContext(), banners, bannerView);
            }
        });

    }
}
