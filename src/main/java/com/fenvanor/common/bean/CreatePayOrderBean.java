/*
 * Order and payment record kept in private fields, each with a getter and setter that only read or
 * assign it, with no validation, defaults or derived values. It carries several separate groups
 * side by side: string parameters such as appid, noncestr, sign and timestamp; amounts as floats
 * and coin counts as ints; order identifiers in two forms; and route, path, url and query strings
 * with an int httpMode. Nothing links one field to another, so callers fill and read whichever
 * group they need.
 */
package com.fenvanor.common.bean;

public class CreatePayOrderBean {
    /**
     * The seven strings from here to timestamp are stored and returned as given; timestamp is a
     * String, so no parsing or numeric comparison happens here.
     */
    private String appid;
    private String noncestr;
    private String packageValue;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;
    /**
     * id is a long while price and realPay are floats; each is passed through unrounded and
     * unconverted.
     */
    private long id;
    private float price;
    /**
     * order_id and orderNo are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String order_id;
    private String status_;
    private float realPay;
    private String platform_;
    private boolean isVip;
    private String orderNo;
    private String userId;
    private int type;
    /**
     * These accessors sit before their field, which Java permits; vipFreeCoin is declared below
     * with the other coin counts, coin and freeCoin.
     */
    public int getVipFreeCoin() {
        return vipFreeCoin;
    }

    public void setVipFreeCoin(int vipFreeCoin) {
        this.vipFreeCoin = vipFreeCoin;
    }

    private int vipFreeCoin;
    private int coin;
    private boolean firstFlag;
    private int freeCoin;
    private int httpMode;
    private String route;
    private String path;
    private String url;
    private String query;
    private String miniOriginalId;


    /**
     * Same pattern as vipFreeCoin: the addTime accessors come before the long field they read and
     * write.
     */
    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    private long addTime;
    private long bizFlag;

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
    }

    public int getFreeCoin() {
        return freeCoin;
    }

    public void setFreeCoin(int freeCoin) {
        this.freeCoin = freeCoin;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public float getRealPay() {
        return realPay;
    }

    public void setRealPay(float realPay) {
        this.realPay = realPay;
    }

    public String getPlatform_() {
        return platform_;
    }

    public void setPlatform_(String platform_) {
        this.platform_ = platform_;
    }

    /**
     * Named isIsVip and setIsVip so JavaBeans introspection, which strips the is or set prefix,
     * derives a property called isVip, matching the field; a method named isVip would derive vip
     * instead. Renaming these changes that property name.
     */
    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }



    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getBizFlag() {
        return bizFlag;
    }

    public void setBizFlag(long bizFlag) {
        this.bizFlag = bizFlag;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getMiniOriginalId() {
        return miniOriginalId;
    }

    public void setMiniOriginalId(String miniOriginalId) {
        this.miniOriginalId = miniOriginalId;
    }

    /**
     * Returns the int as stored; no codes for httpMode are defined or checked here.
     */
    public int getHttpMode() {
        return httpMode;
    }

    public void setHttpMode(int httpMode) {
        this.httpMode = httpMode;
    }
}
