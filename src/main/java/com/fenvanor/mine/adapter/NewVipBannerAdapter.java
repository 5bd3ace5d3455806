/*
 * Creates banner page holders from the mine_layout_banner_vip_new layout for any data type.
 * Binding data to a holder is left to concrete subclasses.
 */
package com.fenvanor.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.holder.NewVipBannerHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class NewVipBannerAdapter<T> extends BannerAdapter<T, NewVipBannerHolder> {

    public NewVipBannerAdapter(List<T> datas) {
        super(datas);
    }


    @Override
    public NewVipBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the banner's own list attaches the view when it
        // shows the page.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_layout_banner_vip_new, parent, false);
        NewVipBannerHolder holder = new NewVipBannerHolder(view);
        return holder;
    }
}
