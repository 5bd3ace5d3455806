// Stand-in for the NetEase IM UIKit: UIKit options.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
    public boolean enableTeamManagerRevokeMsg = true;
    /** Messages further apart than this (ms) get a time label. */
    public long displayMsgTimeWithInterval = 5 * 60 * 1000L;
}
