// Stand-in for the NetEase IM UIKit: plain list adapter whose rows are bound by per-type RecyclerViewHolders.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NimBaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected List<T> mData;
    private final SparseArray<Integer> layouts = new SparseArray<>();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();
    private final Map<String, RecyclerViewHolder> holders = new HashMap<>();

    /**
     * The recyclerView argument is ignored and no scroll state is kept, so binders always get
     * isScrolling false; the UIKit adapter passes the list's real scroll state.
     */
    public NimBaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    protected void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    public List<T> getData() {
        return mData;
    }

    public int getHeaderLayoutCount() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull K holder, int position) {
        T item = mData.get(position);
        int type = getViewType(item);
        String key = type + "|" + getItemKey(item);
        RecyclerViewHolder binder = holders.get(key);
        if (binder == null) {
            try {
                binder = holderClasses.get(type).getConstructor(NimBaseMultiItemQuickAdapter.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            holders.put(key, binder);
        }
        binder.convert(holder, item, position, false);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
