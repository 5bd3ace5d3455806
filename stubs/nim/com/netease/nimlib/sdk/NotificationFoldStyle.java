// Stand-in for the NetEase IM SDK: how status-bar notifications fold.
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    ALL, EXPAND, CONTACT
}
