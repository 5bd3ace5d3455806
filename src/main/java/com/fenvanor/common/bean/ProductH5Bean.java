/*
 * Bundles the country list, the last chosen country (may be null) and the product list as public
 * fields.
 */
package com.fenvanor.common.bean;

import java.util.List;

public class ProductH5Bean {
    public List<CountryBean> countryItem;
    //记录的最后一次选择的国家 (非一定有)
    public String lastCountry;
    public List<ProductBean> products;
}
