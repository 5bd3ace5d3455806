// Stand-in for the NetEase IM UIKit: row of a TAdapter list.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class TViewHolder {
    protected Context context;
    protected View view;
    protected int position;

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    View getView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(getResId(), null);
        inflate();
        return view;
    }
}
