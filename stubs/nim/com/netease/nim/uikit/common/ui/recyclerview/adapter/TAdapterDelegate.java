// Stand-in for the NetEase IM UIKit: row types of a TAdapter.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
