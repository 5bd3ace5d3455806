/*
 * Inflates a layout resource using this ViewGroup for layout parameters, without attaching the
 * view to it.
 */
@file:JvmName("a")

package com.chad.library.adapter.base.r

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.a(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
