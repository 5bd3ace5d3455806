/*
 * Binds car cards, reusing AvatarCardBean. The card with master 1 is marked in use and its button
 * reads stop use. Every card shows its icon and a formatted expiry date.
 */
package com.fenvanor.mine.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.ui.util.DateUtils
import com.fenvanor.mine.R
import com.fenvanor.mine.bean.AvatarCardBean
import com.fenvanor.ui.image.ImageLoader

class CarsCardAdapter(layoutResId: Int = R.layout.mine_item_rv_cars_card,
                                  data : MutableList<AvatarCardBean> = arrayListOf())
    :BaseQuickAdapter<AvatarCardBean, BaseViewHolder>(layoutResId,data)
{

    override fun convert(holder: BaseViewHolder, item: AvatarCardBean) {
        holder.setVisible(R.id.mViewSelect,item.master == 1)
        val mTvGo = holder.getView<TextView>(R.id.mTvGo)
        // Both branches set isSelected, because a recycled holder would otherwise keep the
        // previous row's button state.
        val text = if(item.master == 1){
            mTvGo.isSelected = true
            context.getString(R.string.mine_stop_use)
        }else{
            mTvGo.isSelected = false
            context.getString(R.string.mine_on_use)
        }
        holder.setText(R.id.mTvGo,text)
        val mIvIcon = holder.getView<ImageView>(R.id.mIvIcon)
        ImageLoader.loadImageWithPlaceholderAndError(context,item.icon,mIvIcon,R.drawable.error )
        //设置头像期限
        val expireTime = DateUtils.formatDateMillis(item.expireTime)
        // expireTime goes through DateUtils.formatDateMillis and is placed into the
        // mine_online_date_to template.
        holder.setText(R.id.mTvDateTo,String.format(context.getString(R.string.mine_online_date_to),expireTime))
    }
}
