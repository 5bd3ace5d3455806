/*
 * Data holder for a version record, reachable both through public fields and through getters and
 * setters that only read or assign them, so writing a field directly and calling its setter have
 * the same effect. The version appears twice, as the String version and the int versionInt, and
 * nothing here keeps the two in step; mandatory and status are ints whose codes are not
 * interpreted here.
 */
package com.fenvanor.common.bean;

public class AppVersionBean {
    public String client;
    public String desc;
    public String downloadUrl;
    public String id;
    public String logo;
    public int mandatory;
    public int status;
    public String version;
    public int versionInt;

    public String getClient() {
        return client;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public int getMandatory() {
        return mandatory;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionInt() {
        return versionInt;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionInt(int versionInt) {
        this.versionInt = versionInt;
    }

    /**
     * Quotes the string fields except id, and prints logo after mandatory rather than in
     * declaration order; the text is only built here, never parsed.
     */
    @Override
    public String toString() {
        return "AppVersionBean{" +
                "client='" + client + '\'' +
                ", desc='" + desc + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", id=" + id +
                ", mandatory=" + mandatory +
                ", logo='" + logo + '\'' +
                ", status=" + status +
                ", version='" + version + '\'' +
                ", versionInt=" + versionInt +
                '}';
    }
}
