/*
 * Shows a three-column grid of VIP products and lets the user pick one and pay. Two flags from the
 * arguments drive the flow. In subscription mode, products and a country list come from an HTTP
 * call and pass through applyProducts, and paying creates an order whose returned URL opens in a
 * web view. Otherwise products arrive through observed LiveData and payment goes to the business
 * service. productList, selectedIndex and countryList are shared by loading, the grid's click
 * handler and the pay button, and loadProducts needs the views and adapter that initViews creates.
 */
package com.fenvanor.mine.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.CountryBean;
import com.fenvanor.common.bean.ProductBean;
import com.fenvanor.common.bean.ProductH5Bean;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.view.GridSpacingItemDecoration;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.NewVipInfoAdapter;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

/**
 * 通用vip
 */
public class BuyVipCommonLayoutFragment extends AppFragment implements OptionPicker.OnOptionSelectListener  {

    /**
     * No-argument form used when the system re-creates the fragment; the flags then come only from
     * initArguments reading the saved bundle.
     */
    public BuyVipCommonLayoutFragment() {
    }

    /**
     * Sets the fields directly as well, so the flags are usable before initArguments runs.
     */
    public BuyVipCommonLayoutFragment(boolean isSubscription, boolean isNewUser) {
        this.isNewUser = isNewUser;
        this.isSubscription = isSubscription;
        // Kept in the arguments too, so a fragment the system re-creates gets the same flags.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSubscription", isSubscription);
        bundle.putBoolean("isNewUser", isNewUser);
        setArguments(bundle);
    }

    /**
     * Restores the two flags from the arguments; a missing key reads as false.
     */
    @Override
    protected void initArguments(@NonNull Bundle bundle) {
        isSubscription = bundle.getBoolean("isSubscription");
        isNewUser = bundle.getBoolean("isNewUser");
    }

    private LinearLayout bgInfoLayout;
    private RecyclerView recyclerView;
    private NewVipInfoAdapter vipInfoAdapter;
    /**
     * Products currently shown; null until the first load returns, which the pay button and grid
     * click both check before indexing into it.
     */
    private List<ProductBean> productList;
    private boolean isNewUser;
    private boolean isSubscription;
    /**
     * Position of the chosen product in productList; starts at 0 so the first product is
     * preselected once a list arrives.
     */
    private int selectedIndex = 0;
    private View countryLayout;
    private View countryView;
    private TextView countryText;

    /**
     * Sub-type sent with the product requests of type 5, used when the user is not new.
     */
    private int productType;

    /**
     * Countries from the subscription response; used to fill the picker and to turn the displayed
     * name into a code for the order.
     */
    private List<CountryBean> countryList;

    private OptionPicker countryPicker;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_vip_common_buy_layout;
    }

    @Override
    protected void initData() {
        loadProducts();
    }

    /**
     * Registered for both the back view and the pay button, but only the pay button's id triggers
     * anything here. Subscription mode creates an order with platform 7; otherwise the selected
     * product goes to the business service's startPay. The catch absorbs failures such as indexing
     * an empty list with selectedIndex 0.
     */
    private DebouncedClickListener backPayClickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            int viewId = v.getId();
            if (viewId == R.id.mSbPay) {
                try {

                    if (productList == null) {
                        return;
                    }

                    if (isSubscription) {
                        ProductBean productBean = (ProductBean) productList.get(selectedIndex);
                        submitOrder(7, productBean);
                    } else {

                        ProductBean productBean = (ProductBean) productList.get(selectedIndex);
                        AppRouter.getBusinessService().startPay(requireActivity(), "", "", true, productBean);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Returns without a request when productBean is null. Otherwise posts productId, price,
     * platform and country to the order-create path; on success the response's data string is
     * opened as a web page, and an empty or missing string is ignored.
     */
    private  void submitOrder(int platform, ProductBean productBean) {


        if (productBean == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productBean.getId());
        params.put("price", productBean.getPrice());
        params.put("platform", platform);
        // The code comes from matching the label in countryText against countryList names, so it
        // is an empty string when the list is null, the label is empty or no name matches.
        params.put("country", getCountryCode(countryList,countryText.getText().toString()));

        HttpDispatcher.requestByKeyFlag(
                this,
                RequestBuilder.ofApi(HttpsConfig.payOrderCreatePath).setParams(params),
                true,
                new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> data) {

                        if (data == null || TextUtils.isEmpty(data.getData())) return;
                        AppRouter.openWebView(data.getData());

                    }

                }
        );
    }

    /**
     * Builds a fresh option picker on each tap, fills it from countryList and preselects the entry
     * matching the code of the current label; the user's choice comes back through onOptionSelect.
     */
    private DebouncedClickListener countryClickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {

            int viewId = v.getId();
            if (viewId == R.id.mViewCountry) {

                // Before a subscription response has filled countryList, an empty list is used so
                // the picker opens with no options instead of receiving null.
                if (countryList == null) {
                    countryList = new ArrayList<>();
                }

                countryPicker = new OptionPicker.Builder(requireContext(), 1, BuyVipCommonLayoutFragment.this).create();
                // The string "local" is what onOptionSelect compares against to recognise this picker's
                // result.
                countryPicker.setTag("local");
                countryPicker.setData(countryList);
                countryPicker.setSelectedWithValues(new String[]{getCountryCode(countryList,countryText.getText().toString())});
                countryPicker.show();

            }
        }
    };

    @Override
    protected void bindEvents() {
        findViewById(R.id.mViewBack).setOnClickListener(backPayClickListener);
        findViewById(R.id.mSbPay).setOnClickListener(backPayClickListener);
    }

    /**
     * Looks up the views, builds the grid and attaches listeners; countryView's listener is set
     * here because bindEvents only covers the back and pay views.
     */
    @Override
    protected void initViews() {
        bgInfoLayout = (LinearLayout) findViewById(R.id.lLayout_bg_info);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        countryLayout = findViewById(R.id.mLlViewCountry);
        countryView = findViewById(R.id.mViewCountry);
        countryText = (TextView) findViewById(R.id.mTvCountry);
        setupRecyclerView();
        bindEvents();
        countryView.setOnClickListener(countryClickListener);
    }

    /**
     * Three columns with 10dp gaps converted to pixels for the device density; the adapter
     * receives isSubscription, so the flags must already be set when this runs.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setHasFixedSize(true);
        int spacing = DensityUtils.dpToPx(requireContext(), 10.0F);
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(3, spacing, false));

        vipInfoAdapter = new NewVipInfoAdapter(requireContext(),isSubscription);
        recyclerView.setAdapter(vipInfoAdapter);

        // Ignores taps while the list is null or empty. Otherwise keeps exactly one product
        // flagged: all flags are cleared, the tapped one is set, selectedIndex is updated and the
        // whole list is pushed back so the grid redraws.
        vipInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (productList == null || productList.isEmpty()) {
                    return;
                }
                for (ProductBean productBean : productList) {

                    productBean.setSelect(false);
                }
                productList.get(position).setSelect(true);
                selectedIndex = position;
                vipInfoAdapter.setList(productList);
            }
        });
    }


    /**
     * Picks one of four sources from the two flags. Subscribers who are new request product type
     * 2, other subscribers type 5 with productType; the non-subscription cases observe the
     * business service's product list for the same types, with -1 as the subtype for new users.
     * The country row is shown only in subscription mode.
     */
    private void loadProducts() {
        // 获取VIP权益列表
        countryLayout.setVisibility(isSubscription ? View.VISIBLE : View.GONE);
        if (isSubscription) {

            if (isNewUser) {

                // getContext() is cast to AppActivity, so the host must be one. Results are
                // applied only when present and flagged as succeeded.
                MineApi.getProductH5ByType((AppActivity) getContext(), 2,
                        new HttpCallback<HttpData<ProductH5Bean>>() {
                            @Override
                            public void onSucceed(HttpData<ProductH5Bean> result) {

                                if (result != null && result.getData() != null && result.isRequestSucceed()) {
                                    ProductH5Bean productH5Bean = result.getData();
                                    applyProducts(productH5Bean);
                                }
                            }
                        });
            } else {
            MineApi.getProductH5BySubType((AppActivity) getContext(),5,productType, new HttpCallback<HttpData<ProductH5Bean>>() {

                @Override
                public void onSucceed(HttpData<ProductH5Bean> result) {

                    if (result != null && result.getData() != null && result.isRequestSucceed()) {
                        ProductH5Bean productH5Bean = result.getData();
                        applyProducts(productH5Bean);
                    }
                }
            });
            }

        } else {
            // Each LiveData emission replaces productList with the new objects and re-marks the
            // one at selectedIndex.
            LiveData<List<ProductBean>> vipListLiveData;
            if (isNewUser) {
                vipListLiveData = AppRouter.getBusinessService().getProductList(2, -1);

                vipListLiveData.observe(this, productBeans -> {
                    LogUtils.verbose("productBeans--------" + productBeans);
                    productList = productBeans;
                    // Marks the item at selectedIndex only when the index fits: with 3 products
                    // and index 0, 2 >= 0 passes; with an empty list, -1 >= 0 fails and the
                    // adapter is not updated at all.
                    if (productList.size() - 1 >= selectedIndex) {
                        productList.get(selectedIndex).setSelect(true);
                        vipInfoAdapter.setList(productList);
                    }
                });

            } else {
                vipListLiveData = AppRouter.getBusinessService().getProductList(5,productType);

                vipListLiveData.observe(this, productBeans -> {
                    LogUtils.verbose("productBeans--------" + productBeans);
                    productList = productBeans;
                    if (productList.size() - 1 >= selectedIndex) {
                        productList.get(selectedIndex).setSelect(true);
                        vipInfoAdapter.setList(productList);
                    }
                });
            }

        }
    }

    /**
     * Products and countries are applied independently, so a response may update either one. When
     * countries arrive, lastCountry is matched against each country's value and the matching name
     * is shown, or an empty label if nothing matches.
     */
    private void applyProducts(ProductH5Bean productH5Bean) {

        if (productH5Bean.products != null) {

            productList = productH5Bean.products;

            // Same bounds check as the LiveData path, so an empty product list leaves the grid
            // unchanged.
            if (productList.size() - 1 >= selectedIndex) {
                productList.get(selectedIndex).setSelect(true);
                vipInfoAdapter.setList(productList);
            }
        }
        if (productH5Bean.countryItem != null) {
            countryList = productH5Bean.countryItem;
            countryText.setText(getCountryName(countryList, productH5Bean.lastCountry));
        }
    }

    /**
     * Only results from the picker tagged "local" are used. The first selected option is read as a
     * CountryBean, since the picker was filled from countryList, and its name becomes the label
     * that submitOrder later maps back to a code. Exceptions such as a missing tag are printed and
     * ignored.
     */
    @Override
    public void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions) {
        try {

            LogUtils.verbose("selectedPosition = " + Arrays.toString(selectedPosition));
            if (TextUtils.equals(picker.getTag().toString(), "local")) {
                if (selectedOptions != null) {
                    CountryBean value = (CountryBean) selectedOptions[0];
                    countryText.setText(value.name);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name-to-code lookup by linear scan; returns the country field of the first match, so with
     * duplicate names the earliest wins. A null list, empty name or no match gives an empty
     * string.
     */
    public String getCountryCode(List<CountryBean> dataList, String name) {
        if (dataList == null || TextUtils.isEmpty(name)) {
            return "";
        }
        for (CountryBean item : dataList) {
            if (TextUtils.equals(item.name, name)) {

                return item.country;
            }
        }
        return "";
    }

    /**
     * Reverse lookup keyed on getValue() rather than the name, returning the first matching name,
     * or an empty string in the same cases as getCountryCode.
     */
    public String getCountryName(List<CountryBean> dataList, String value) {
        if (dataList == null || TextUtils.isEmpty(value)) {
            return "";
        }
        for (CountryBean item : dataList) {
            if (TextUtils.equals(item.getValue(), value)) {

                return item.name;
            }
        }
        return "";
    }


}
