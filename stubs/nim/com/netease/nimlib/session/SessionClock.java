// Stand-in for the NetEase IM SDK: time of the newest stored message.
package com.netease.nimlib.session;

import com.netease.nimlib.ImServer;

public class SessionClock {
    /** -1 when nothing is stored. */
    public static long getLatestTimetag() {
        return ImServer.get().latestTime();
    }
}
