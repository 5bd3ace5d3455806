/*
 * Holds the mission center's two task lists, daily and forever, each read and replaced through its
 * getter and setter. DailyBean and ForeverBean carry the same thirteen fields with the same
 * accessors but are separate types. A List<DailyBean> therefore cannot be passed where a
 * List<ForeverBean> is expected, and any change to one task shape must be repeated in the other.
 */
package com.fenvanor.mine.bean;

import java.util.List;

public class MissionCenterBean {

    /**
     * Stays null until setDaily is called; getDaily hands back the stored list itself, so changes
     * made through it affect this bean.
     */
    private List<DailyBean> daily;
    /**
     * Same ownership as daily: getForever returns the stored list, not a copy, and returns null
     * before setForever is called.
     */
    private List<ForeverBean> forever;

    public List<DailyBean> getDaily() {
        return daily;
    }

    public List<ForeverBean> getForever() {
        return forever;
    }

    public void setDaily(List<DailyBean> daily) {
        this.daily = daily;
    }

    public void setForever(List<ForeverBean> forever) {
        this.forever = forever;
    }

    /**
     * Static nested, so instances need no enclosing MissionCenterBean.
     */
    public static class DailyBean {
        /**
         * Primitive fields default to 0 or false until a setter runs, so a count that was never
         * set reads as 0 rather than null.
         */
        private int completeCount;
        private boolean completed;
        private String icon;
        private int id;
        /**
         * minCoin, maxCoin and maxLimit are stored as given; nothing here checks that minCoin is
         * at most maxCoin.
         */
        private int maxCoin;
        private int maxLimit;
        private int minCoin;
        private String name;
        private String remark;
        private int ruleType;
        /**
         * type and type_ are separate fields; setting one never updates the other.
         */
        private int type;
        private String type_;
        private String url;

        /**
         * The getters and setters below only read or write the matching private field.
         */
        public int getCompleteCount() {
            return completeCount;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getMaxCoin() {
            return maxCoin;
        }

        public int getMaxLimit() {
            return maxLimit;
        }

        public int getMinCoin() {
            return minCoin;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getRuleType() {
            return ruleType;
        }

        public int getType() {
            return type;
        }

        public String getType_() {
            return type_;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The boolean uses the is prefix, while every other field has a get method.
         */
        public boolean isCompleted() {
            return completed;
        }

        public void setCompleteCount(int completeCount) {
            this.completeCount = completeCount;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaxCoin(int maxCoin) {
            this.maxCoin = maxCoin;
        }

        public void setMaxLimit(int maxLimit) {
            this.maxLimit = maxLimit;
        }

        public void setMinCoin(int minCoin) {
            this.minCoin = minCoin;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRuleType(int ruleType) {
            this.ruleType = ruleType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setType_(String type_) {
            this.type_ = type_;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    /**
     * Field for field the same as DailyBean, kept as its own static nested type for the forever
     * list.
     */
    public static class ForeverBean {
        private int completeCount;
        private boolean completed;
        private String icon;
        private int id;
        private int maxCoin;
        private int maxLimit;
        private int minCoin;
        private String name;
        private String remark;
        /**
         * ruleType, type and type_ behave as in DailyBean: they are stored independently with no
         * checks.
         */
        private int ruleType;
        private int type;
        private String type_;
        private String url;

        public int getCompleteCount() {
            return completeCount;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getMaxCoin() {
            return maxCoin;
        }

        public int getMaxLimit() {
            return maxLimit;
        }

        public int getMinCoin() {
            return minCoin;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getRuleType() {
            return ruleType;
        }

        public int getType() {
            return type;
        }

        public String getType_() {
            return type_;
        }

        public String getUrl() {
            return url;
        }

        /**
         * As in DailyBean, completed is read through isCompleted and defaults to false.
         */
        public boolean isCompleted() {
            return completed;
        }

        public void setCompleteCount(int completeCount) {
            this.completeCount = completeCount;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaxCoin(int maxCoin) {
            this.maxCoin = maxCoin;
        }

        public void setMaxLimit(int maxLimit) {
            this.maxLimit = maxLimit;
        }

        public void setMinCoin(int minCoin) {
            this.minCoin = minCoin;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRuleType(int ruleType) {
            this.ruleType = ruleType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setType_(String type_) {
            this.type_ = type_;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
