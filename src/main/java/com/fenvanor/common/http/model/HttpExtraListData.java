/*
 * Paged form of HttpExtraData, whose payload is a ListBean holding rows in list or items plus
 * paging counters.
 */
package com.fenvanor.common.http.model;

import java.util.List;

public class HttpExtraListData<T, M> extends HttpExtraData<HttpExtraListData.ListBean<T>, M> {

    public static class ListBean<T> {

        private int pageSize;
        public int total;
        private int pageIndex;
        private int totalNumber;
        private List<T> list;
        private List<T> items;

        public List<T> getItems() {
            return items;
        }

        public List<T> getList() {
            return list;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        /**
         * 是否是最后一页
         *
         * @return true 是 false 否
         */
        public boolean isLastPage() {
            // Float division keeps the remainder: 45 items at pageSize 10 give ceil(4.5) = 5, so
            // pageIndex 5 is last and 4 is not. pageSize 0 always yields false.
            return Math.ceil(totalNumber / (float) pageSize) <= pageIndex;
        }
    }

}
