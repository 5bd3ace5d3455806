/*
 * Describes one dialog option: its label, a type code and an optional start icon.
 */
package com.fenvanor.common.bean

import androidx.annotation.DrawableRes

class DialogItemData(
    val name: String? = null,
    val type: Int,
    val needShowIcon: Boolean = false,
    @DrawableRes val icon: Int = 0,
)
