package com.fenvanor.common.bean

import java.io.Serializable

/** A tab of the store screen (passed as the "tab_store_data" extra). */
class TabStoreBean(var name: String = "") : Serializable
