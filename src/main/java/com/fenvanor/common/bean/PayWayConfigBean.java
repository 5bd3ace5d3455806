/*
 * Serializable pair of payment switches, with googlePay starting true and h5Pay false.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;

public class PayWayConfigBean implements Serializable {
    //google支付开关
    public boolean googlePay = true;
    //h5支付开关
    public boolean h5Pay;
}
