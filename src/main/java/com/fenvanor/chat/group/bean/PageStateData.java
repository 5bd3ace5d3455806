package com.fenvanor.chat.group.bean;

import java.util.ArrayList;
import java.util.List;

/** What an invite page reports to its screen: its page, whether it has no rows, and the ids picked on it. */
public class PageStateData {
    private int pageIndex;
    private boolean empty;
    private List<String> selectedItem = new ArrayList<>();

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public List<String> getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(List<String> selectedItem) {
        this.selectedItem = selectedItem;
    }
}
