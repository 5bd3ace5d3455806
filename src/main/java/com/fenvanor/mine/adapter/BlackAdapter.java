/*
 * Binds blacklisted people into paged rows using load-more. Each row shows the name and avatar of
 * the person in item.followed. The image loader is given the adapter's own context, and
 * ui_default_avatar is the placeholder.
 */
package com.fenvanor.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.bean.BlackPersonBean;
import com.fenvanor.mine.R;
import com.fenvanor.ui.image.ImageLoader;

import java.util.List;

public class BlackAdapter extends BaseQuickAdapter<BlackPersonBean, BaseViewHolder> implements LoadMoreModule {
    public BlackAdapter(Context context, @Nullable List<BlackPersonBean> data) {
        super(R.layout.mine_item_rv_blacklist, data);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BlackPersonBean item) {
        // Reads followed directly, so each item must carry a non-null followed object.
        helper.setText(R.id.mTvName, item.followed.name);
        ImageLoader.loadImageWithPlaceholder(getContext(), item.followed.avatar, (ImageView) helper.findView(R.id.mIvHeader), R.drawable.ui_default_avatar);
    }
}
