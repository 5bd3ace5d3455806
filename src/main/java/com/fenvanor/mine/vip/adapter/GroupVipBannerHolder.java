/*
 * View holder for the VIP group banner card. It looks up the photo, the two description texts, the
 * group and get areas and the header image once, so binding code can reuse the fields.
 */
package com.fenvanor.mine.vip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.mine.R;

public class GroupVipBannerHolder extends RecyclerView.ViewHolder {
    public ImageView photo;
    public TextView des1;
    public TextView des2;
    public View groupView;
    public View getView;
    public ImageView header;

    /**
     * Any of these ids that is absent from the inflated layout leaves its field null.
     */
    public GroupVipBannerHolder(View view) {
        super(view);
        ImageView imageView = view.findViewById(R.id.mIvPhoto);
        photo = imageView;
        des1 = view.findViewById(R.id.mTvDes1);
        des2 = view.findViewById(R.id.mTvDes2);
        groupView = view.findViewById(R.id.mine_group);
        getView = view.findViewById(R.id.mine_get);
        header = view.findViewById(R.id.mIvHeader);
    }
}
