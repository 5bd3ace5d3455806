/*
 * Callback interface that receives recent contacts as an ArrayList.
 */
package com.fenvanor.chat.business;

import com.fenvanor.chat.bean.FenvanorRecentContact;

import java.util.ArrayList;

public interface RecentContactListener {
    void onRecentContacts(ArrayList<FenvanorRecentContact> chattingBeanList);
}
