/*
 * Abstract banner adapter that inflates VIP banner pages into VipBannerHolder instances. Binding
 * each data item to a holder is left to subclasses, which also fix the item type T.
 */
package com.fenvanor.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.holder.VipBannerHolder;
import com.youth.banner.adapter.BannerAdapter;

public abstract class VipBannerAdapter<T> extends BannerAdapter<T, VipBannerHolder> {
    @Override
    public VipBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the banner's RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.mine_layout_banner_vip, parent, false);
        return new VipBannerHolder(view);
    }

    protected VipBannerAdapter() {
        // Passes null as the initial data list to BannerAdapter.
        super(null);
    }
}
