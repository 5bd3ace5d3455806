/*
 * Holds two lists of UserTagTypeBean.UserTagBean, AUDIO_EVAL and VIDEO_EVAL, either of which may
 * be null; toString prints both through each list's own toString.
 */
package com.fenvanor.common.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class CallTagTypeBean {
    public List<UserTagTypeBean.UserTagBean> AUDIO_EVAL;
    public List<UserTagTypeBean.UserTagBean> VIDEO_EVAL;
    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CallTagTypeBean{");
        sb.append("AUDIO_EVAL=").append(AUDIO_EVAL);
        sb.append(", VIDEO_EVAL=").append(VIDEO_EVAL);
        sb.append('}');
        return sb.toString();
    }
}
