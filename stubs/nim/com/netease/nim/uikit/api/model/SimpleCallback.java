// Stand-in for the NetEase IM UIKit: result callback of the data providers.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
