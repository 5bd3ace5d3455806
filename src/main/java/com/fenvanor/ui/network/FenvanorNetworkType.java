/*
 * Coarse transport kind into which NetworkMonitor sorts a validated network.
 */
package com.fenvanor.ui.network;

public enum FenvanorNetworkType {
    WIFI, DATA, OTHER; // 网络类型
}
