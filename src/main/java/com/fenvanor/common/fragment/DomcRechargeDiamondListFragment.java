/*
 * Shows purchasable products in a three-column grid and starts a payment for the product the user
 * taps. initData builds the grid and adapter and observes the product list from the business
 * service. bindEvents uses that adapter, so it must run after initData. A tap marks one product as
 * selected and stores it in selectedProduct. purchase sends it with payChannel and payScene, which
 * the host sets through the setters beforehand. With autoPay at 1 the tap itself pays; otherwise
 * the host calls submitPurchase.
 */
package com.fenvanor.common.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.adapter.DomcRechargeDiamondListAdapter;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.ProductBean;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.view.GridSpacingItemDecoration;
import com.fenvanor.config.R;

import java.util.List;

public class DomcRechargeDiamondListFragment extends AppFragment{

    private RecyclerView recyclerView;
    /**
     * Passed to startPay unchanged; it is null unless setPayChannel ran first.
     */
    private String payChannel;
    private String payScene;
    private DomcRechargeDiamondListAdapter adapter;
    /**
     * When autoPay is 1, a tap opens the dialog at once. Otherwise the caller must call
     * submitPurchase. The no-arg constructor leaves it at 0; the other constructor also keeps it
     * in the arguments, so a fragment the system re-creates keeps it.
     */
    private int autoPay;
    /**
     * The last tapped product; null before the first tap.
     */
    private ProductBean selectedProduct;

    public DomcRechargeDiamondListFragment(int autoPay) {
        this.autoPay = autoPay;
        Bundle args = new Bundle();
        args.putInt("autoPay", autoPay);
        setArguments(args);
    }

    /**
     * Used when the system re-creates the fragment; autoPay then comes back through initArguments.
     */
    public DomcRechargeDiamondListFragment() {

    }

    @Override
    protected void initArguments(@NonNull Bundle bundle) {
        super.initArguments(bundle);
        // getInt gives 0 for a missing key, which leaves auto-pay off.
        autoPay = bundle.getInt("autoPay");
    }

    private void purchase() {
        // With nothing selected, a submitPurchase call does nothing.
        if (selectedProduct == null) {
            return;
        }

        AppRouter.getBusinessService().startPay(requireActivity(), payChannel, payScene,
                false, selectedProduct);
    }

    private void loadProducts() {
        // Observed with this fragment as lifecycle owner; 1 and -1 are passed to the service as
        // they are.
        AppRouter.getBusinessService().getProductList(1, -1)
                .observe(this, new Observer<List<ProductBean>>() {
            @Override
            public void onChanged(List<ProductBean> productBeans) {
                LogUtils.verbose("productBeans--------" + productBeans);

                // A null or empty list keeps whatever the grid already shows.
                if (productBeans != null && productBeans.size() > 0) {
                    adapter.setList(productBeans);
                }
            }
        });
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    public void submitPurchase() {
        purchase();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_recharge_diamond_domc;
    }

    @Override
    protected void initData() {
        // Three columns, matching the span count passed to the spacing decoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // dp_8 is resolved to whole pixels for the gap between cells.
        int contentSpac = getResources().getDimensionPixelSize(R.dimen.dp_8);
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(3, contentSpac, false));
        adapter = new DomcRechargeDiamondListAdapter();
        recyclerView.setAdapter(adapter);
        // Loading starts only once the adapter exists, because the observer writes into it.
        loadProducts();
    }

    @Override
    protected void bindEvents() {

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clearing every flag first keeps at most one product selected.
                for (ProductBean productBean : DomcRechargeDiamondListFragment.this.adapter.getData()) {
                    productBean.setSelect(false);
                }
                selectedProduct = DomcRechargeDiamondListFragment.this.adapter.getData().get(position);
                selectedProduct.setSelect(true);
                // A full refresh, so the previously selected cell redraws wherever it is.
                DomcRechargeDiamondListFragment.this.adapter.notifyDataSetChanged();
                if (autoPay == 1) {
                    purchase();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.common_recharge_diamond_list_rv);
    }
}
