/*
 * Pairs a product with the source it was chosen from, as public fields.
 */
package com.fenvanor.common.bean;

public class ProductPayBean {
    public ProductBean productInfo;
    public ProductSourceBean sourceInfo;
}
