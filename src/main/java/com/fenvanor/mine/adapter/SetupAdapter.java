/*
 * Binds settings rows. Each SetupBean supplies a name, an icon resource, a flag that hides a
 * button area, and a bottom margin that also decides whether the divider shows.
 */
package com.fenvanor.mine.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.mine.R;
import com.fenvanor.mine.bean.SetupBean;

import java.util.List;

public class SetupAdapter extends BaseQuickAdapter<SetupBean, BaseViewHolder> {

    public SetupAdapter(Context context, @Nullable List<SetupBean> data) {
        super(R.layout.mine_item_rv_setup, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SetupBean item) {
        helper.setText(R.id.mTvName, item.getName());
        helper.setImageResource(R.id.mIvSet, item.getIcon());
        // setGone hides mLlView when isHitBtn returns true.
        helper.setGone(R.id.mLlView, item.isHitBtn());
        // The cast relies on the row being a direct RecyclerView child. The margin is written on
        // every bind, so a recycled row never keeps the previous item's spacing.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        layoutParams.bottomMargin = item.bottomMargin;
        // The divider shows only when the margin is zero or less; for example, bottomMargin 20
        // hides it and 0 shows it.
        helper.setGone(R.id.mine_item_settings_divide, layoutParams.bottomMargin > 0);

    }
}
