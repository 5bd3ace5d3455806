/*
 * Item callbacks from a RecentContactsAdapter for click, long click and child-view click, each
 * with the view and its position.
 */
package com.fenvanor.chat.adapter;

import android.view.View;

public interface RecentContactsListener {
    void onItemClick(RecentContactsAdapter adapter, View view, int position);

    void onItemLongClick(RecentContactsAdapter adapter, View view, int position);

    void onItemChildClick(RecentContactsAdapter adapter, View view, int position);
}
