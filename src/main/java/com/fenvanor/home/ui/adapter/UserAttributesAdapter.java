/*
 * Supplies a ListView-style widget with UserAttributesBean rows, each an icon beside a name, in
 * detail_crad_item_info_layout. Rows are recycled through a holder stored in the row's tag, and
 * setAttributes refills the adapter's list in place before asking the widget to redraw.
 */
package com.fenvanor.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvanor.common.bean.UserAttributesBean;
import com.fenvanor.home.R;
import com.fenvanor.ui.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserAttributesAdapter extends BaseAdapter {
    private Context context;//运行上下文
    private List<UserAttributesBean> attributes;

    public UserAttributesAdapter(Context context, List<UserAttributesBean> attributes)
    {
        this.context = context;
        this.attributes = attributes;
        // A null list becomes an empty one, so getCount returns 0 rather than failing.
        if(attributes == null){
            this.attributes = new ArrayList();
        }
    }

    public void setAttributes(List<UserAttributesBean> attributes)
    {
        // Null or empty input is ignored, so the list keeps its previous rows rather than becoming
        // empty.
        if(attributes != null && attributes.size() > 0) {
            this.attributes.clear();
            this.attributes.addAll(attributes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public Object getItem(int position) {
        return attributes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a given attribute across setAttributes
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv;
        TextView tv;
        if(convertView == null){
            convertView	= LayoutInflater.from(context).inflate(R.layout.detail_crad_item_info_layout, null);
            iv = (ImageView)convertView.findViewById(R.id.dynamic_img);
            tv = (TextView) convertView.findViewById(R.id.dynamic_text);

            AttributeViewHolder holder = new AttributeViewHolder();
            holder.icon = iv;
            holder.label = tv;
            convertView.setTag(holder);
        }else
        {
            AttributeViewHolder holder = (AttributeViewHolder) convertView.getTag();
            iv = holder.icon;
            tv = holder.label;
        }
        UserAttributesBean bean = attributes.get(position);
        tv.setText(bean.getName());
        // A positive resource id wins and is drawn directly; otherwise the icon is cleared before
        // the url load, so a recycled row does not keep the previous attribute's icon when the url
        // is empty.
        if (bean.getRes() > 0) {
            iv.setImageDrawable(context.getDrawable(bean.getRes()));
        } else {
            iv.setImageDrawable(null);
            ImageLoader.loadImageIfNotEmpty(context, bean.getUrl(), iv);
        }
        return convertView;
    }

    static class AttributeViewHolder {
        ImageView icon;
        TextView label;
    }
}
