/*
 * Keeps a process-wide stack of Activity instances so callers can find the top one, check whether
 * one with a given simple class name is still alive, and finish one or all of them. The stack
 * lives in the companion object and is created lazily by addActivity, so every query returns null
 * or false until the first add. Callers push with addActivity and take entries out with
 * removeActivity, finishActivity, finishActivityByClassName or finishAllActivities. Those methods
 * call finish only on activities that are neither finishing nor destroyed. Methods that touch the
 * stack are synchronized on the manager instance.
 */
package com.fenvanor.common

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import java.util.Stack

class ActivityStackManager {

    companion object {

        @Volatile
        private var instance: ActivityStackManager? = null

        /**
         * Shared by every manager instance because it sits in the companion; it stays null until
         * the first addActivity call.
         */
        private var activityStack: Stack<Activity>? = null

        @JvmStatic
        fun getInstance(): ActivityStackManager {
            // Lazy creation without a lock; getDefault and get both route here, so they return the
            // same object once it is set.
            if (null == instance) {
                instance = ActivityStackManager()
            }
            return instance!!
        }

        @JvmStatic
        fun getDefault(): ActivityStackManager = getInstance()

        @JvmStatic
        fun get(): ActivityStackManager = getInstance()
    }

    @Synchronized
    fun getTopActivity(): Activity? {
        var activity: Activity? = null
        if (activityStack != null && activityStack!!.size > 0) {
            // The last pushed element is the top, since addActivity pushes onto the end.
            activity = activityStack!!.lastElement()
        }
        return activity
    }

    @Synchronized
    fun getTopFragmentActivity(): FragmentActivity? {
        var activity: FragmentActivity? = null
        if (activityStack != null && activityStack!!.size > 0) {
            // Walks from newest to oldest, skipping entries that are not FragmentActivity or are
            // finishing or destroyed; e.g. a stack of [FragmentActivity A, plain Activity B]
            // returns A.
            for (i in activityStack!!.size - 1 downTo 0) {
                val item = activityStack?.get(i)
                if (null != item && item is FragmentActivity && !item.isFinishing && !item.isDestroyed) {
                    activity = item
                    break
                }
            }
        }
        return activity
    }

    @Synchronized
    fun hasActivity(actSimpleName: String): Boolean {
        var result = false
        if (activityStack != null) {
            val enu = activityStack!!.elements()
            while (enu.hasMoreElements()) {
                val temp = enu.nextElement()
                // Matches on the simple class name, so two activity classes with the same simple
                // name in different packages both match.
                if (temp != null && !temp.isFinishing && !temp.isDestroyed && temp.javaClass.simpleName == actSimpleName) {
                    result = true
                    break
                }
            }
        }
        return result
    }


    @Synchronized
    fun finishAllActivities() {
        if (activityStack != null) {
            val enu = activityStack!!.elements()
            while (enu.hasMoreElements()) {
                val temp = enu.nextElement()
                if (temp != null && !temp.isFinishing && !temp.isDestroyed) {
                    temp.finish()
                }
            }
            // Cleared after the loop rather than during it, so the enumeration is not disturbed by
            // removals.
            activityStack!!.clear()
        }
    }

    @Synchronized
    fun addActivity(activity: Activity?) {
        if (activityStack == null) {
            activityStack = Stack()
        }

        // A null activity is ignored; the same activity pushed twice appears twice.
        if (null != activity && null != activityStack) {
            activityStack!!.push(activity)
        }
    }

    /**
     * Same as removeActivity with isFinish left at true.
     */
    fun finishActivity(activity: Activity?) {
        removeActivity(activity)
    }

    @Synchronized
    fun removeActivity(activity: Activity?, isFinish: Boolean = true) {
        if (activity == null) {
            return
        }
        if (activityStack != null) {
            // Stack.remove drops only the first equal entry.
            activityStack!!.remove(activity)
        }
        // With isFinish false the activity is only removed from the stack and left running.
        if (isFinish && !activity.isFinishing && !activity.isDestroyed) {
            activity.finish()
        }
    }

    @Synchronized
    fun finishActivityByClassName(className: String) {
        if (TextUtils.isEmpty(className)) {
            return
        }
        if (activityStack != null) {
            for (activity in activityStack!!) {
                // Compares the fully qualified class name, unlike hasActivity's simple name; only
                // the first match is removed and finished.
                if (activity != null && activity.javaClass.name == className) {
                    activityStack?.remove(activity)
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.finish()
                    }
                    // Breaking right after the removal stops the loop before the iterator steps
                    // over the changed stack.
                    break
                }
            }
        }
    }
}
