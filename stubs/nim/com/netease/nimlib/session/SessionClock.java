// Stand-in for the NetEase IM SDK: order number of the newest stored message (the index syncs up to it).
package com.netease.nimlib.session;

import com.netease.nimlib.ImServer;

public class SessionClock {
    /** -1 when nothing is stored. */
    public static long getLatestTimetag() {
        return ImServer.get().latestSeq();
    }
}
