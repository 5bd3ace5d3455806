/*
 * Extension helpers for UI code: an activity-level fragment add-or-replace that always joins the
 * back stack with shared animations, and a click binding that routes clicks through
 * DebouncedClickListener.
 */
package com.fenvanor.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.fenvanor.ui.click.DebouncedClickListener

/**
 * @Description fragment相关
 */


fun  FragmentActivity.replaceFragment(
        fragment:Fragment,@IdRes containerViewId:Int,tag:String?=null,isAdd:Boolean=false
) {
     // The fragment tag falls back to the class's simple name, but the back-stack entry uses the
     // raw tag, so it stays null when no tag is given.
     val tagFragment = tag ?: fragment::class.java.simpleName
      beginAnimatedTransaction(supportFragmentManager).run {
          if (isAdd) {
              add(containerViewId, fragment, tagFragment)
          } else {
              replace(containerViewId, fragment, tagFragment)
          }
      }
          .addToBackStack(tag)
        .commit()
}
@SuppressLint("CommitTransaction")
fun beginAnimatedTransaction(fragmentManager: FragmentManager): FragmentTransaction {
    // Only enter and pop-exit are animated, because 0 for exit and pop-enter means no animation.
    return fragmentManager.beginTransaction()
        .setCustomAnimations(//自定义动画
            R.anim.ui_fragment_enter,// enter
            0,// exit
            0,// popEnter
            R.anim.ui_fragment_exit// popExit
        )
}

fun View.setOnViewClick(block: (view:View) -> Unit){
    setOnClickListener(object : DebouncedClickListener() {
        override fun onClickEvent(view: View) {
            block.invoke(view)
        }
    })
}
