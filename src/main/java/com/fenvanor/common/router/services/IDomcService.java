/*
 * ARouter provider contract with one call that starts a payment from an Activity for an order bean
 * and an order type.
 */
package com.fenvanor.common.router.services;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenvanor.common.bean.CreatePayOrderBean;

/**
 * domc
 */
public interface IDomcService extends IProvider {

    void startDomcPay(Activity activity, int orderType, CreatePayOrderBean orderBean);

}
