/*
 * Pairs a search keyword with its optional list of SearchMsgBean matches.
 */
package com.fenvanor.chat.bean

class SearchResult(
    val keyword: String,
    val data: List<SearchMsgBean>? = null
)
