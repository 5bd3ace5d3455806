/*
 * Feeds a ListView-style widget with DynamicItemBean rows, each shown either as text or as a
 * rounded image inside the same inflated row layout. The adapter keeps the list it was built with
 * and refills it in place on updateItems, then asks the widget to redraw. getView recycles rows
 * through a holder stored in the row's tag, so the two view lookups happen once per inflated row.
 */
package com.fenvanor.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvanor.home.R;
import com.fenvanor.home.bean.DynamicItemBean;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.view.roundediv.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicItemAdapter extends BaseAdapter {
    private Context context;//运行上下文
    private List<DynamicItemBean> items;

    public DynamicItemAdapter(Context context, List<DynamicItemBean> items)
    {
        this.context = context;
        // The caller's list is kept as given, so edits made to it later change what the adapter
        // reports; a null list becomes an empty one so getCount never meets null.
        this.items = items;
        if(items == null){
            this.items = new ArrayList();
        }
    }

    public List<DynamicItemBean> getItems() {
        return items;
    }

    public void updateItems(List<DynamicItemBean> items)
    {
        // Null or empty input is ignored, so this method never blanks the list. The copy is taken
        // before clear so that passing the adapter's own list, such as the one from getItems, does
        // not wipe the source before addAll reads it.
        if(items != null && items.size() > 0) {
            List<DynamicItemBean> newItems = new ArrayList<DynamicItemBean>(items);
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoundedImageView iv;
        TextView tv;
        if(convertView == null){
            convertView	= LayoutInflater.from(context).inflate(R.layout.detail_dynamic_item_layout, null);
            iv = (RoundedImageView)convertView.findViewById(R.id.dynamic_img);
            tv = (TextView)convertView.findViewById(R.id.dynamic_user_text);

            DynamicViewHolder holder = new DynamicViewHolder();
            holder.image = iv;
            holder.userText = tv;
            convertView.setTag(holder);
        }else
        {
            DynamicViewHolder holder = (DynamicViewHolder) convertView.getTag();
            iv = holder.image;
            tv = holder.userText;
        }
        DynamicItemBean item = items.get(position);
        // Both visibilities are set on every bind because a recycled row may have shown the other
        // kind; for text rows the url field carries the text.
        if (item.isText) {
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.url);
        } else {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            ImageLoader.loadImageWithPlaceholderAndError(context, items.get(position).url, iv, R.drawable.error);
        }
        return convertView;
    }

    static class DynamicViewHolder {
        RoundedImageView image;
        TextView userText;
    }
}
