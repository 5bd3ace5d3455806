/*
 * Shows the mutual-follow friends list by placing a fresh MyFriendsFragment into the activity's
 * root container once creation finishes.
 */
package com.fenvanor.chat

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.common.base.AppActivity

/**
 * Hosts the friends list (users who follow each other).
 */
@Route(path = "/chat/my_friends", name = "我的好友")
class MyFriendsActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.chat_activity_my_friends

    public override fun onPostCreate() {
        super.onPostCreate()
        // replace, not add, so the root container holds only this one tagged fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.chat_act_my_friends_root, MyFriendsFragment.newInstance(), "MyFriendsFragment")
            .commit()
    }
}
