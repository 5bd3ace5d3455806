/*
 * Holds the photo and two description views of a VIP banner page. VipBannerAdapter creates one
 * from the inflated VIP banner layout, and subclass binding code then fills these fields.
 */
package com.fenvanor.mine.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.mine.R;

public class VipBannerHolder extends RecyclerView.ViewHolder {
    public ImageView photo;
    public TextView description1, description2;

    public VipBannerHolder(View view) {
        super(view);
        // The ids must exist in the VIP banner layout, or these fields stay null.
        photo = (ImageView)view.findViewById(R.id.mIvPhoto);
        description1 = (TextView)view.findViewById(R.id.mTvDes1);
        description2 = (TextView)view.findViewById(R.id.mTvDes2);
    }
}
