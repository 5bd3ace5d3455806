/*
 * Fills a FlexboxLayout with one inflated icon-and-label view per user attribute, replacing
 * whatever the layout held before. The list is fixed at construction, so calling fillLayout again
 * rebuilds all children from that same list.
 */
package com.fenvanor.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvanor.common.bean.UserAttributesBean;
import com.fenvanor.config.R;
import com.fenvanor.ui.image.ImageLoader;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:自动填充属性到flexboxlayout
 */
public class UserAttributesFlexFiller {

    private Context context;

    private List<UserAttributesBean> attributes;

    public UserAttributesFlexFiller(Context context, List<UserAttributesBean> attributes) {
        this.context = context;
        this.attributes = attributes;
        // A null list becomes empty, so fillLayout then only clears the layout.
        if (this.attributes == null) {
            this.attributes = new ArrayList<>();
        }
    }


    public void fillLayout(FlexboxLayout flexboxLayout) {
        if (attributes == null) return;
        flexboxLayout.removeAllViews();

        for (UserAttributesBean item : attributes) {
            // The view is inflated without a parent, so the root's layout params are dropped and
            // the flexbox applies its own when the view is added.
            View view = LayoutInflater.from(context).inflate(R.layout.detail_crad_item_info_layout, null);
            ImageView dynamic_img = view.findViewById(R.id.dynamic_img);
            TextView dynamic_text = view.findViewById(R.id.dynamic_text);
            dynamic_text.setText(item.getName());

            // A positive drawable resource id wins over the URL. With res 0 or below, the URL goes
            // to the image loader instead.
            if (item.getRes() > 0) {
                dynamic_img.setImageDrawable(context.getDrawable(item.getRes()));
            } else {
                ImageLoader.loadImageIfNotEmpty(context, item.getUrl(), dynamic_img);
            }
            flexboxLayout.addView(view);
        }
    }


}
