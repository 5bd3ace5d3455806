/*
 * Holds moderation settings: three risk-type strings with defaults, and four string switches that
 * the enabled methods turn into booleans.
 */
package com.fenvanor.chat.bean;

import android.text.TextUtils;

public class MessageDetectionState {
    /**
     * 图片风险类型
     */
    public String imgRiskType = "POLITICS_PORN_VIOLENCE_AD";

    /**
     * 文本风险类型
     */
    public String textRiskType = "ALL";
    /**
     * 音频风险类型
     */
    public String audioRiskType = "POLITICS_PORN_AD";
    /**
     * 文本开关
     * true 开启
     * 其他 关闭
     */
    public String text;
    /**
     * 图片开关
     * true 开启
     * 其他 关闭
     */
    public String image;
    /**
     * 音频开关
     * true 开启
     * 其他 关闭
     */
    public String audio;
    /**
     * 文字检测走中台开关
     * true 开启
     * 其他 关闭
     */
    public String middleground;

    /**
     * Case-sensitive match on the exact text "true": null, "TRUE" or "1" all give false. The other
     * three checks work the same way.
     */
    public boolean audioEnabled() {
        return TextUtils.equals("true", audio);
    }

    public boolean imgEnabled() {
        return TextUtils.equals("true", image);
    }

    public boolean textEnabled() {
        return TextUtils.equals("true", text);
    }

    /**
     * Reads the middleground switch, not text, so it can be on while textEnabled is off.
     */
    public boolean textServiceEnabled() {
        return TextUtils.equals("true", middleground);
    }

    @Override
    public String toString() {
        // Prints all seven fields, with the switches as raw strings.
        return "MessageDetectionState{" +
                "imgRiskType='" + imgRiskType + '\'' +
                ", textRiskType='" + textRiskType + '\'' +
                ", audioRiskType='" + audioRiskType + '\'' +
                ", text='" + text + '\'' +
                ", image='" + image + '\'' +
                ", audio='" + audio + '\'' +
                ", middleground='" + middleground + '\'' +
                '}';
    }
}
