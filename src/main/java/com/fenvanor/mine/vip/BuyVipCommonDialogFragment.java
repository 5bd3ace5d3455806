/*
 * Loads a list of VIP products into a bottom-sheet dialog, shows them in a three-column grid with
 * one of them highlighted, and starts payment for the highlighted product. The constructor flags
 * pick one of four loaders: two HTTP requests whose response may also carry a country list, or two
 * product lists observed from the business service. The loaders, the grid click handler and the
 * pay button all share products and selectedIndex. Loads and taps set the select flag on the
 * beans, and the pay button reads the bean at selectedIndex. In common mode the country label is
 * mapped back to a code and sent with an order request, and the URL that request returns is opened
 * in a web view.
 */
package com.fenvanor.mine.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.CountryBean;
import com.fenvanor.common.bean.ProductBean;
import com.fenvanor.common.bean.ProductH5Bean;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.view.GridSpacingItemDecoration;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.VipInfoAdapter;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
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
 * Acts as its own picker listener, so results from the country picker come back to onOptionSelect
 * in this class.
 */
public class BuyVipCommonDialogFragment extends BaseDialogFragment implements OptionPicker.OnOptionSelectListener {

    private RecyclerView recyclerView;
    private VipInfoAdapter vipAdapter;
    /**
     * Index into products of the highlighted item. It is kept across reloads that still reach it,
     * else reset to 0, and the pay button reads products at this index.
     */
    private int selectedIndex = 0;


    private LinearLayout bgLayout;

    /**
     * Stays null until the first load arrives, and each load then replaces the whole list.
     */
    private List<ProductBean> products;

    private boolean useAltSource; //是否使用次要数据源 获取vip产品详情
    private boolean isCommonMode; // 是否普通模式；true=普通模式，false=开通弹窗模式(无国家选择)

    private int vipType; //vip类型



    private View countryLayout;
    private View countryView;
    private TextView countryText;
    private List<CountryBean> countryList;
    private OptionPicker countryPicker;

    /**
     * Serves both the back view and the pay button; any id other than the pay button dismisses the
     * dialog.
     */
    private DebouncedClickListener payClickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View view) {
            if (view.getId() == R.id.mSbPay) {
                try {
                    // A tap that comes before any load has arrived does nothing.
                    if (products == null) {
                        return;
                    }
                    if (isCommonMode) {
                        // If the loaded list is empty, selectedIndex is 0 and get throws
                        // IndexOutOfBoundsException, which the catch below prints and drops.
                        ProductBean selectProductBean = products.get(selectedIndex);
                        submitOrder(7, selectProductBean);

                    } else {
                        ProductBean selectProductBean = products.get(selectedIndex);
                        // Outside common mode there is no order request here: the chosen bean goes
                        // straight to the business service's startPay.
                        AppRouter.getBusinessService().startPay(requireActivity(), "", "", true, selectProductBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dismiss();
            }
        }
    };


    private DebouncedClickListener countryClickListener = new DebouncedClickListener() {

        @Override
        protected void onClickEvent(View v) {

            if (v.getId() == R.id.mViewCountry) {
                // The list stays null until a common-mode response carries countries, so the
                // picker can open with no options.
                if (countryList == null) {
                    countryList = new ArrayList<>();
                }

                // A new picker is built on each tap. The "local" tag set next is what onOptionSelect checks
                // before it accepts a result.
                countryPicker = new OptionPicker.Builder(requireContext(), 1, BuyVipCommonDialogFragment.this).create();
                countryPicker.setTag("local");
                countryPicker.setData(countryList);

                // Maps the label's name back to its code so the picker opens on the current
                // country; an unknown name yields "".
                String currentCountryName = countryText.getText().toString();
                countryPicker.setSelectedWithValues(new String[]{getCountryCode(countryList, currentCountryName)});

                countryPicker.show();
            }
        }

    };

    /**
     * Both flags stay false and vipType stays 0, so this form loads through getProductList(5, 0)
     * in popup mode.
     */
    public BuyVipCommonDialogFragment() {

    }



    /**
     * useAltSource stays false, so vipType always reaches the request or list call as the subtype.
     */
    public BuyVipCommonDialogFragment(boolean isCommonMode, int vipType) {
        this.vipType = vipType;
        this.isCommonMode = isCommonMode;
    }

    /**
     * vipType stays 0; it is only read when useAltSource is false.
     */
    public BuyVipCommonDialogFragment(boolean isCommonMode, boolean useAltSource) {
        this.useAltSource = useAltSource;
        this.isCommonMode = isCommonMode;
    }




    @Override
    protected boolean isBottomStyle() {
        return true;
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.mine_fragment_dialog_vip_common_buy;
    }

    @Override
    protected void initData() {
        fetchData();
    }

    @Override
    protected void initView(@NonNull View view) {

        bgLayout = view.findViewById(R.id.lLayout_bg);
        recyclerView = view.findViewById(R.id.mRecyclerView);

        countryLayout = view.findViewById(R.id.mLlViewCountry);
        countryView = view.findViewById(R.id.mViewCountry);
        countryText = view.findViewById(R.id.mTvCountry);

        // 初始化RecyclerView
        initRecyclerView();

        // 初始化点击事件
        bindClickListeners(view);

        countryView.setOnClickListener(countryClickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the default display's full width, so the sheet spans edge to edge. This runs on
        // every start, and the new FrameLayout params replace whatever params bgLayout had before.
        WindowManager windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bgLayout.setLayoutParams(layoutParams);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void fetchData() {
        loadProducts();
    }



    /**
     * Example: if selectedIndex was 4 and the new list has 3 items, it resets to 0 and item 0 is
     * flagged. Flags on the other new beans are left as the source sent them.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void applyProductData(ProductH5Bean productH5Bean) {
        if (productH5Bean.products != null) {
            products = productH5Bean.products;
            if (selectedIndex >= products.size()) {
                selectedIndex = 0;
            }
            // This is false only for an empty list; the adapter then keeps its previous items
            // while products is empty.
            if (products.size() - 1 >= selectedIndex) {
                products.get(selectedIndex).setSelect(true);
                vipAdapter.setList(products);
            }
        }
        // The label shows the entry whose value equals lastCountry, or "" when none matches.
        if (productH5Bean.countryItem != null) {
            countryList = productH5Bean.countryItem;
            countryText.setText(getCountryName(
                    productH5Bean.countryItem,
                    productH5Bean.lastCountry
            ));
        }


    }

    private void loadProducts() {
        // The country row is shown only in common mode, because only those responses carry a
        // country list and only submitOrder reads it.
        countryLayout.setVisibility(isCommonMode ? View.VISIBLE : View.GONE);
        if (isCommonMode) {
            if(useAltSource){
                // The cast requires the host to be an AppActivity; any other host throws
                // ClassCastException here.
                MineApi.getProductH5ByType((AppActivity) getContext(), 2, new HttpCallback<HttpData<ProductH5Bean>>() {
                    @Override
                    public void onSucceed(HttpData<ProductH5Bean> result) {
                        // Failed or empty responses are ignored, so products and the grid keep
                        // their previous state.
                        if (result != null && result.getData() != null && result.isRequestSucceed()) {
                            applyProductData(result.getData());
                        }
                    }
                });
            }else {
                MineApi.getProductH5BySubType((AppActivity) getContext(), 5, vipType, new HttpCallback<HttpData<ProductH5Bean>>() {
                    @Override
                    public void onSucceed(HttpData<ProductH5Bean> result) {
                        if (result != null && result.getData() != null && result.isRequestSucceed()) {
                            applyProductData(result.getData());
                        }
                    }
                });
            }

        } else {
            if(useAltSource){
                // Observing with this fragment as owner ties delivery to its lifecycle; each
                // emission replaces products and reapplies the selection.
                AppRouter.getBusinessService()
                        .getProductList(2, -1)
                        .observe(this, new Observer<List<ProductBean>>() {
                            @SuppressLint("NotifyDataSetChanged")
                            @Override
                            public void onChanged(List<ProductBean> productBeans) {
                                LogUtils.verbose("productBeans--------" + productBeans);
                                products = productBeans;
                                if (selectedIndex >= products.size()) {
                                    selectedIndex = 0;
                                }
                                if (products.size() - 1 >= selectedIndex) {
                                    products.get(selectedIndex).setSelect(true);
                                    vipAdapter.setList(products);
                                }
                            }
                        });
            }else {
                AppRouter.getBusinessService()
                        .getProductList(5, vipType)
                        .observe(this, new Observer<List<ProductBean>>() {
                            @SuppressLint("NotifyDataSetChanged")
                            @Override
                            public void onChanged(List<ProductBean> productBeans) {
                                LogUtils.verbose("productBeans--------" + productBeans);
                                products = productBeans;
                                if (selectedIndex >= products.size()) {
                                    selectedIndex = 0;
                                }
                                if (products.size() - 1 >= selectedIndex) {
                                    products.get(selectedIndex).setSelect(true);
                                    vipAdapter.setList(products);
                                }
                            }
                        });
            }

        }

    }


    public void bindClickListeners(View view) {
        view.findViewById(R.id.mViewBack).setOnClickListener(payClickListener);
        view.findViewById(R.id.mSbPay).setOnClickListener(payClickListener);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initRecyclerView() {
        // The grid and its spacing decoration must agree on 3 columns so the 10dp gaps land
        // between the columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setHasFixedSize(true);
        int vipItemSpace = DensityUtils.dp2px(requireContext(), 10.0F);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, vipItemSpace, false));
        vipAdapter = new VipInfoAdapter(requireContext(),isCommonMode);
        recyclerView.setAdapter(vipAdapter);

        // Clears every flag and then sets one, so exactly one bean is highlighted. Example: after
        // item 0, a tap on position 2 unflags 0, flags 2 and sets selectedIndex to 2 for the pay
        // button.
        vipAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (products == null || products.isEmpty()) {
                    return;
                }
                for (ProductBean p : products) {
                    p.setSelect(false);
                }
                products.get(position).setSelect(true);
                selectedIndex = position;
                vipAdapter.setList(products);
            }
        });
    }

    @Override
    public void onOptionSelect(OptionPicker picker, int[] selectedVal, OptionDataSet[] pickerses) {
        try {
            LogUtils.verbose("selectedPosition = " + Arrays.toString(selectedVal));
            // Only pickers tagged "local" update the label. The first data set is cast to
            // CountryBean, and any failure is printed and dropped.
            if (TextUtils.equals(picker.getTag().toString(), "local")) {
                if (pickerses != null) {
                    CountryBean info = (CountryBean) pickerses[0];
                    countryText.setText(info.name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares value against getValue and returns name. Gives "" for a null list, an empty value
     * or no match.
     */
    public String getCountryName(List<CountryBean> countryBeans, String value) {
        if (countryBeans == null || TextUtils.isEmpty(value)) {
            return "";
        }

        for (CountryBean countryBean : countryBeans) {
            if (TextUtils.equals(countryBean.getValue(), value)) {
                return countryBean.name;
            }
        }
        return "";
    }

    /**
     * Reverse lookup: compares against name but returns the country field, which is a different
     * field from the getValue used by getCountryName.
     */
    public String getCountryCode(List<CountryBean> countryBeans, String name) {
        if (countryBeans == null || TextUtils.isEmpty(name)) {
            return "";
        }

        for (CountryBean countryBean : countryBeans) {
            if (TextUtils.equals(countryBean.name, name)) {
                return countryBean.country;
            }
        }
        return "";
    }

    /**
     * Does nothing for a null bean. The country sent is the current label mapped through
     * getCountryCode, so an empty or unmatched label sends "".
     */
    private void submitOrder(int paySource, ProductBean productBean) {

        if (productBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("productId", productBean.getId());
            params.put("price", productBean.getPrice());
            params.put("platform", paySource);
            params.put("country", getCountryCode(countryList, countryText.getText().toString()));

            HttpDispatcher.requestByKeyFlagGroup(
                    this,
                    RequestBuilder.ofApi(HttpsConfig.payOrderCreatePath).setParams(params),
                    true,
                    new HttpCallback<HttpData<String>>() {
                        @Override
                        public void onSucceed(HttpData<String> result) {
                            // Only non-empty data is treated as a URL; anything else ends the flow
                            // silently.
                            if (result != null && !TextUtils.isEmpty(result.getData())) {
                                String url = result.getData();
                                AppRouter.openWebView(url);
                            }
                        }
                    }
            );
        }


    }


}
