/*
 * Binds each like-list entry into a chat_item_me_like row: the followed user's avatar and name,
 * plus a chat icon chosen from the entry's tab status. The chat icon is registered as a
 * child-click view, so a tap on it goes to the adapter's child click listener and not to the row
 * click listener. When load-more paging is enabled, the library gets its module through
 * addLoadMoreModule.
 */
package com.fenvanor.like.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.chat.R;
import com.fenvanor.like.bean.LikeMeBean;
import com.fenvanor.ui.image.ImageLoader;

public class LikeMeAdapter extends BaseQuickAdapter<LikeMeBean.ListEntity, BaseViewHolder> implements LoadMoreModule {
    private boolean editMode;
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
    public LikeMeAdapter(boolean editMode) {
        super(R.layout.chat_item_me_like);
        // The chat icon id must be registered before any row is bound for its taps to be sent as
        // child clicks.
        addChildClickViewIds(R.id.chat_me_like_item_chat_iv);
        this.editMode = editMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LikeMeBean.ListEntity item) {
        ImageLoader.loadImage(getContext(), item.getFollowed().getAvatar(), helper.getView(R.id.chat_me_like_item_avatar_iv));
        helper.setText(R.id.mTvUserName, item.getFollowed().getName());
        // Status 1 and status 3 each get their own icon. Status 2 and every other value, including
        // 0, show the same chat_love_go_icon.
        if (item.getTabStatus()==1) {
            helper.setImageResource(R.id.chat_me_like_item_chat_iv, R.drawable.chat_loved_icon);
        } else if (item.getTabStatus() == 2) {
            helper.setImageResource(R.id.chat_me_like_item_chat_iv, R.drawable.chat_love_go_icon);
        } else if (item.getTabStatus() == 3) {
            helper.setImageResource(R.id.chat_me_like_item_chat_iv, R.drawable.chat_love_each_icon);
        } else {
            helper.setImageResource(R.id.chat_me_like_item_chat_iv, R.drawable.chat_love_go_icon);
        }
    }

    /**
     * Only the field changes here. The adapter is not notified, so no row is redrawn by this call.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
