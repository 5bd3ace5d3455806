/*
 * Binds each visitor record into a chat_item_visitor row with an info text, the formatted update
 * time, and the visitor's avatar and name. For an anonymous visit, the blur parameters from
 * AppConstants are appended to the avatar URL and the name is drawn blurred with a mask filter
 * span. Otherwise both are shown plainly. Load-more paging is supplied through addLoadMoreModule.
 */
package com.fenvanor.like.adapter;

import android.graphics.BlurMaskFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.MaskFilterSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.chat.R;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.common.prefs.TimeUtils;
import com.fenvanor.like.bean.VisitorBean;
import com.fenvanor.ui.image.ImageLoader;

public class VisitorAdapter extends BaseQuickAdapter<VisitorBean.ListEntity, BaseViewHolder> implements LoadMoreModule {
    public VisitorAdapter() {
        super(R.layout.chat_item_visitor);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VisitorBean.ListEntity item) {
        helper.setText(R.id.chat_item_visitor_num_tv, item.getInfo());
        helper.setText(R.id.chat_item_visitor_num_time, TimeUtils.formatDate(item.getUpdateTime()));
        // Both branches set the avatar and the name, so a recycled row always receives this
        // visitor's values whichever branch ran for it last time.
        if (item.isIsAnonymous()) {
            ImageLoader.loadImageIfNotEmpty(getContext(), item.getUser().getAvatar() +  AppConstants.blurImageParams, helper.getView(R.id.chat_item_visitor_avatar_iv));
            TextView textView = helper.getView(R.id.chat_item_visitor_name_tv);
            // Text mask filters are drawn on a software layer, so the name view is switched to one
            // for the blur span to render.
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            SpannableString mSpannableString = new SpannableString(item.getUser().getName());
            // A blur radius of 10 is applied across the whole name, from index 0 to its length.
            mSpannableString.setSpan(new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL)), 0, mSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(mSpannableString);
        } else {
            ImageLoader.loadImageIfNotEmpty(getContext(), item.getUser().getAvatar(), helper.getView(R.id.chat_item_visitor_avatar_iv));
            helper.setText(R.id.chat_item_visitor_name_tv, item.getUser().getName());
        }
    }
}
