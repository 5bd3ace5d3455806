package com.fenvanor.mine.bean;

/**
 * A payout account as entered in the bind dialogs: the platform, the account and its holder.
 */
public class BindInfoBean {
    public String id;
    public int platform;
    public String currency;
    public String accountId;
    public String accountName;
    public String bankCode;
    public String userName;
    public String phone;
    public String email;

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
