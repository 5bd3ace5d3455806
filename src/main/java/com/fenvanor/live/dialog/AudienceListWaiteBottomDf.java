/*
 * Reuses AudienceListBottomDf as the mic waiting list by returning audience type 1, which enables
 * the parent's buttons, title and queue refreshes.
 */
package com.fenvanor.live.dialog;

import android.os.Bundle;

/**
 * 等待上麦列表
 */
public class AudienceListWaiteBottomDf extends AudienceListBottomDf {

    public static AudienceListWaiteBottomDf newWaitingInstance(String roomId) {
        Bundle args = new Bundle();
        AudienceListWaiteBottomDf fragment = new AudienceListWaiteBottomDf();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getAudienceType() {
        return 1;
    }
}
