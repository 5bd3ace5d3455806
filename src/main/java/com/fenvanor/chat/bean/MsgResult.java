/*
 * Maps a moderation response: top-level code, message, request id and risk labels, plus nested
 * beans for aux info, per-content results and all matched labels. Field names match the keys in
 * the sample, including the capitalized Result in RespContent. toString gives a readable dump of
 * most fields.
 */
package com.fenvanor.chat.bean;

import java.util.List;

public class MsgResult {

    /**
     * contents : [{"Result":"Yh%5.re=","code":200,"message":"OK","requestId":"48bdeec4-XXXX-5370-902d-369019e817a2"}]
     * code : 200
     * message : OK
     * requestId : 48bdeec4-XXXX-5370-902d-369019e817a2
     * riskLevel : high
     * riskLabel1 : spam
     * riskLabel2 : flood
     * riskLabel3 : out_of_date
     * riskDescription :
     * riskDetail : null
     * auxInfo : {"filteredText":"","contactResult":"{\"CONTACT\":[\"wechat\",\"qq\",\"khalias\"],\"POSITION\":[\"LOCATION\"]}"}
     *
     */

    public int code;
    public String message;
    public String requestId;
    public String riskLevel;
    public String riskLabel1;
    public String riskLabel2;
    public String riskLabel3;
    public String riskDescription;
    /**
     * Not among the sample's keys; toString prints it.
     */
    public String btId;
    public RiskDetailBean riskDetail;
    public AuxInfoBean auxInfo;
    /**
     * Left out of toString, so it does not show in the printed form.
     */
    public List<RespContent> contents;
    public List<AllLabelsBean> allLabels;

    @Override
    public String toString() {
        return "MsgResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", requestId='" + requestId + '\'' +
                ", riskLevel='" + riskLevel + '\'' +
                ", riskLabel1='" + riskLabel1 + '\'' +
                ", riskLabel2='" + riskLabel2 + '\'' +
                ", riskLabel3='" + riskLabel3 + '\'' +
                ", riskDescription='" + riskDescription + '\'' +
                ", riskDetail=" + riskDetail +
                ", auxInfo=" + auxInfo +
                ", btId=" + btId +
                ", allLabels=" + allLabels+
                '}';
    }

    /**
     * Has no fields, so it holds no data from riskDetail.
     */
    public static class RiskDetailBean {
    }

    public static class AuxInfoBean {
        /**
         * filteredText :
         * contactResult : {"CONTACT":["wechat","qq","khalias"],"POSITION":["LOCATION"]}
         */

        public String filteredText;
        /**
         * Holds nested JSON as text, as the sample shows, so reaching the CONTACT and POSITION
         * lists needs a second parse.
         */
        public String contactResult;
    }

    public static class RespContent {
        /**
         * Result : Yh%5.re=
         * code : 200
         * message : OK
         * requestId : 48bdeec4-XXXX-5370-902d-369019e817a2
         */

        public String Result;
        public int code;
        public String message;
        public String requestId;
    }

    /**
     * One label entry with a probability and three label levels; toString prints all six fields.
     */
    public static class AllLabelsBean {

        /**
         * probability : 0.9999333620071411
         * riskDescription :
         * riskDetail : {}
         * riskLabel1 : pornographic
         * riskLabel2 : porn_text
         * riskLabel3 : femaleSexualOrgans
         */

        public double probability;
        public String riskDescription;
        public RiskDetailBeanX riskDetail;
        public String riskLabel1;
        public String riskLabel2;
        @Override
        public String toString() {
            return "AllLabelsBean{" +
                    "probability=" + probability +
                    ", riskDescription='" + riskDescription + '\'' +
                    ", riskDetail=" + riskDetail +
                    ", riskLabel1='" + riskLabel1 + '\'' +
                    ", riskLabel2='" + riskLabel2 + '\'' +
                    ", riskLabel3='" + riskLabel3 + '\'' +
                    '}';
        }
        /**
         * Declared after toString but still part of its output.
         */
        public String riskLabel3;

        /**
         * Empty like RiskDetailBean, so riskDetail's content is not held.
         */
        public static class RiskDetailBeanX {
        }
    }
}
