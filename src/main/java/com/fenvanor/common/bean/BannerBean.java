/*
 * Public-field record for one banner: logo, link, name and type strings, an int status and an
 * optional nested ConfigBean of two ints.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

public class BannerBean {
    public String logo;
    public String siteUrl_;
    public String name;
    public String type;
    public ConfigBean config;
    /**
     * config stays null unless assigned, and reading mode or duration through it then throws
     * NullPointerException.
     */
    public static class ConfigBean {
        public int mode;
        public int duration;
    }
    public int status;
    @NonNull
    @Override
    public String toString() {
        // Labels the text MomentsBannerBean and leaves out config and status.
        final StringBuilder sb = new StringBuilder("MomentsBannerBean{");
        sb.append("logo='").append(logo).append('\'');
        sb.append(", siteUrl_='").append(siteUrl_).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
