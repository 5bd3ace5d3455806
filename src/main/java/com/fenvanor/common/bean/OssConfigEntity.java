/*
 * Groups three parts of an upload setup that travel together: ConfigEntity with file limits,
 * RuleEntity with a named rule, and TokenEntity with credential strings. All three nested classes
 * are getter and setter holders with only the default constructor, no checks and no conversion, so
 * callers get every value exactly as it was set. Each of the three references stays null until its
 * setter is called.
 */
package com.fenvanor.common.bean;

/**
 * Unlike the Parcelable beans beside it, it implements neither Parcelable nor Serializable, so it
 * cannot go into an Intent or Bundle as it stands.
 */
public class OssConfigEntity {

    private ConfigEntity config;
    private RuleEntity   rule;
    private TokenEntity  token;

    public ConfigEntity getConfig() {
        return config;
    }

    public RuleEntity getRule() {
        return rule;
    }

    public TokenEntity getToken() {
        return token;
    }

    public void setConfig(ConfigEntity config) {
        this.config = config;
    }

    public void setRule(RuleEntity rule) {
        this.rule = rule;
    }

    public void setToken(TokenEntity token) {
        this.token = token;
    }

    /**
     * Limits are stored as given. Nothing here checks that minCount is at most maxCount or that
     * singleFileMax fits within totalFileMax, and fileExts stays a single unsplit string.
     */
    public static class ConfigEntity {

        private String fileExts;
        private int    maxCount;
        private int    minCount;
        private int    singleFileMax;
        private int    totalFileMax;

        public String getFileExts() {
            return fileExts;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public int getMinCount() {
            return minCount;
        }

        public int getSingleFileMax() {
            return singleFileMax;
        }

        public int getTotalFileMax() {
            return totalFileMax;
        }

        public void setFileExts(String fileExts) {
            this.fileExts = fileExts;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setMinCount(int minCount) {
            this.minCount = minCount;
        }

        public void setSingleFileMax(int singleFileMax) {
            this.singleFileMax = singleFileMax;
        }

        public void setTotalFileMax(int totalFileMax) {
            this.totalFileMax = totalFileMax;
        }
    }

    /**
     * required is an int rather than a boolean, so callers decide which values count as required.
     */
    public static class RuleEntity {

        private String alias;
        private String name;
        private int    required;

        public String getAlias() {
            return alias;
        }

        public String getName() {
            return name;
        }

        public int getRequired() {
            return required;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRequired(int required) {
            this.required = required;
        }
    }

    /**
     * Every field is a String, expire included, so any parsing of time or region happens in the
     * caller. Getters return the stored values unchanged.
     */
    public static class TokenEntity {

        private String accessId;
        private String accessSecret;
        private String bucket;
        private String expire;
        private String host;
        private String key;
        private String region;
        private String securityToken;

        public String getAccessId() {
            return accessId;
        }

        public String getAccessSecret() {
            return accessSecret;
        }

        public String getBucket() {
            return bucket;
        }

        public String getExpire() {
            return expire;
        }

        public String getHost() {
            return host;
        }

        public String getKey() {
            return key;
        }

        public String getRegion() {
            return region;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setAccessId(String accessId) {
            this.accessId = accessId;
        }

        public void setAccessSecret(String accessSecret) {
            this.accessSecret = accessSecret;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }
    }
}
