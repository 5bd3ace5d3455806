/*
 * ARouter provider contract for the purchase flow. Callers store a pay-way config and read its
 * text, get product lists as LiveData by page or from a SingleLiveData with a cached list, and
 * refresh them. A payment is then started from an Activity for a selected product, with the
 * package name, an ad id and a flag choosing PayPal.
 */
package com.fenvanor.common.router.services;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenvanor.base.livedatabus.SingleLiveData;
import com.fenvanor.common.bean.PayWayConfigBean;
import com.fenvanor.common.bean.ProductBean;

import java.util.List;

public interface IBusinessService extends IProvider {

    void setPayWayConfig(PayWayConfigBean payWayConfigBean);

    String getPayWayText();

    LiveData<List<ProductBean>> getProductList(int page, int pageSize);

    LiveData<List<ProductBean>> loadProducts(SingleLiveData<List<ProductBean>> liveData, List<? extends ProductBean> cachedList);

    void refreshProducts();

    /** The main screen resumed for the first time: billing connects and the pay-way config is fetched. */
    void onMainFirstResume();

    void startPay(Activity activity, String packageName, String adId, boolean isUsePayPal, ProductBean mSelectedProduct);
}
