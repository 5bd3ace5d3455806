/*
 * Paging cursor starting at page 1, 20 items per page.
 */
package com.fenvanor.common.bean

data class PageInfo(var page: Int = 1, var pageSize: Int = 20) {
    fun increment() {
        page += 1
    }
    fun resetPage(){
        page = 1
    }
}
