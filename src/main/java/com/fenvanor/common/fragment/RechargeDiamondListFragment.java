/*
 * Shows purchasable products in a three-column grid, lets the user pick one, and hands the picked
 * product to the business service's payment flow. The fragment's setup hooks must run in a set
 * order: initViews finds recyclerView, initData then configures it, creates the adapter and
 * requests the product list, and bindEvents then attaches the click handler to that adapter. A
 * click keeps exactly one product selected, records a tracking event, and starts payment at once
 * only in pay mode 1; otherwise the host calls pay() later. orderSource and orderType are passed
 * through to payment unchanged.
 */
package com.fenvanor.common.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.adapter.RechargeDiamondListAdapter;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.ProductBean;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.view.GridSpacingItemDecoration;
import com.fenvanor.config.R;
import com.fenvanor.pay.core.billing.PayManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeDiamondListFragment extends AppFragment {
    private RecyclerView recyclerView;
    private RechargeDiamondListAdapter adapter;
    /**
     * Stays null until a grid item is clicked; doPay returns without doing anything while it is
     * null.
     */
    private ProductBean selectedProduct;
    /**
     * Stays null unless setOrderSource is called before payment starts.
     */
    private String orderSource;
    private String orderType;

    /**
     * Stays 0 when the no-argument constructor is used, so clicks then only select.
     */
    private int payMode;

    public RechargeDiamondListFragment() {
    }

    public RechargeDiamondListFragment(int payMode) {
        this.payMode = payMode;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Entry point for a host's own pay button; it does nothing if no product has been clicked yet.
     */
    public void pay() {
        doPay();
    }

    private void doPay() {
        if (selectedProduct == null) {
            return;
        }
        // The literal false and both order strings are forwarded as given; the selected product
        // instance is the one the adapter holds.
        AppRouter.getBusinessService()
                .startPay(requireActivity(), orderSource, orderType, false,
                        selectedProduct);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_recharge_diamond;
    }

    @Override
    protected void initData() {
        // The span count of 3 here must match the 3 given to GridSpacingItemDecoration below, or
        // the spacing is computed for the wrong number of columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_8);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        adapter = new RechargeDiamondListAdapter();
        recyclerView.setAdapter(adapter);
        // The billing connection is started before the product list is requested, on every
        // initData.
        PayManager.startConnection();
        loadProducts();
    }

    @Override
    protected void bindEvents() {
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull BaseQuickAdapter<?, ?> baseQuickAdapter,
                    @NonNull View view,
                    int i) {
                // Clearing every flag before setting the clicked one keeps at most one product
                // selected. The whole list is then redrawn because two cells can change: the old
                // pick and the new one.
                for (ProductBean productBean : adapter.getData()) {
                    productBean.setSelect(false);
                }
                selectedProduct = adapter.getData().get(i);
                selectedProduct.setSelect(true);
                adapter.notifyDataSetChanged();
                // Pay mode 1 starts the payment as soon as an item is picked
                if (payMode == 1) {
                    doPay();
                }
                Map<String, Object> properties = new HashMap<>();
                // The price is turned into a string by concatenation; for example, a price of 6 is
                // sent as "6".
                properties.put("rechargeAmount", selectedProduct.getPrice() + "");
                TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.chargeAmountClickEvent,
                        properties);
            }
        });
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.common_recharge_diamond_list_rv);
    }

    private void loadProducts() {
        AppRouter.getBusinessService()
                .getProductList(1, -1)
                .observe(this, new Observer<List<ProductBean>>() {
                    @Override
                    public void onChanged(List<ProductBean> productBeans) {
                        LogUtils.verbose("productBeans--------" + productBeans);
                        // A null or empty list is ignored, so the grid keeps whatever it showed
                        // before.
                        if (productBeans != null && productBeans.size() > 0) {
                            adapter.setList(productBeans);
                        }
                    }
                });
    }

    /**
     * Each call requests the list again and attaches a new observer tied to this fragment's
     * lifecycle.
     */
    public void reloadProducts() {
        loadProducts();
    }
}
