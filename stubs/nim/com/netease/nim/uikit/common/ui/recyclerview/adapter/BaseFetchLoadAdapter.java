// Stand-in for the NetEase IM UIKit: list adapter that fetches older and loads newer pages.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected final RecyclerView recyclerView;
    protected List<T> mData;
    private RequestFetchMoreListener fetchMoreListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean fetching;
    private boolean loading;
    private boolean fetchEnd;
    private boolean loadEnd;
    private boolean scrolling;

    public BaseFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.mData = data == null ? new ArrayList<T>() : data;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    protected abstract void convert(K holder, T item, int position, boolean isScrolling);

    protected abstract int getLayoutId(int viewType);

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    /** Reaching the top asks for older items, reaching the bottom for newer ones. */
    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (position == 0 && !fetching && !fetchEnd && fetchMoreListener != null) {
            fetching = true;
            fetchMoreListener.onFetchMoreRequested();
        }
        if (position == mData.size() - 1 && !loading && !loadEnd && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMoreRequested();
        }
        convert(holder, mData.get(position), position, scrolling);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public int getDataSize() {
        return mData.size();
    }

    public int getHeaderLayoutCount() {
        return 0;
    }

    public int getBottomDataPosition() {
        return mData.size() - 1;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        fetchEnd = loadEnd = fetching = loading = false;
        notifyDataSetChanged();
    }

    public void appendData(List<T> data) {
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void appendData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void add(int position, T item) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        T item = mData.remove(position);
        onRemove(item);
        notifyItemRemoved(position);
    }

    protected void onRemove(T item) {
    }

    /** Older items arrived: they go on top. */
    public void fetchMoreComplete(List<T> data) {
        mData.addAll(0, data);
        notifyItemRangeInserted(0, data.size());
        fetching = false;
    }

    /**
     * Here and in loadMoreEnd, gone is ignored because this stub draws no loading or end views;
     * the UIKit adapter uses gone to hide its no-more view.
     */
    public void fetchMoreEnd(List<T> data, boolean gone) {
        fetchMoreComplete(data);
        fetchEnd = true;
    }

    public void fetchMoreFailed() {
        fetching = false;
    }

    /** Newer items arrived: they go at the bottom. */
    public void loadMoreComplete(List<T> data) {
        appendData(data);
        loading = false;
    }

    public void loadMoreEnd(List<T> data, boolean gone) {
        loadMoreComplete(data);
        loadEnd = true;
    }

    public void loadMoreFail() {
        loading = false;
    }
}
