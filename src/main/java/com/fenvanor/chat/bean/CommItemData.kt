/*
 * Pairs an integer type code with a name, both fixed at construction.
 */
package com.fenvanor.chat.bean

class CommItemData(val type: Int, val name: String)
