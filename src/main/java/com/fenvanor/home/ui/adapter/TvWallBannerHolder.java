/*
 * Holds the views of one banner page, looked up by id once when the holder is built, so onBindView
 * can set them without searching the view tree.
 */
package com.fenvanor.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.home.R;
import com.fenvanor.ui.view.roundediv.RoundedImageView;

public class TvWallBannerHolder extends RecyclerView.ViewHolder {
    public TextView sendTagText;
    public RoundedImageView sendImg;
    public RoundedImageView otherImg;
    public ImageView giftImg;
    public TextView sendNameView;
    public TextView otherNameView;
    public TextView giftNumView;
    public TextView lockView;
    public View root;

    public TvWallBannerHolder(View view) {
        super(view);
        // sendTagText (tv_send_tx) and sendNameView (tvwall_send_tx) are separate views: the
        // adapter gives the first only color and visibility, and the second the sender's nickname.
        sendTagText = view.findViewById(R.id.tv_send_tx);
        root = view.findViewById(R.id.root_view);
        sendImg = view.findViewById(R.id.tvwall_send_img);
        otherImg = view.findViewById(R.id.tvwall_other_img);
        giftImg = view.findViewById(R.id.tvwall_gift_img);
        sendNameView = view.findViewById(R.id.tvwall_send_tx);
        otherNameView = view.findViewById(R.id.tvwall_other_tx);
        giftNumView = view.findViewById(R.id.tvwall_gift_tx);
        lockView = view.findViewById(R.id.tvwall_lock_view);
    }
}
