/*
 * Reads the launch extras and picks the team or one-to-one chat fragment by session_type. It
 * builds that fragment through ARouter with the same values and places it in the layout's
 * container. The screen closes when the session id is missing or empty, or when no fragment comes
 * back.
 */
package com.fenvanor.chat.session

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.chat.R
import com.fenvanor.common.base.AppActivity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.io.Serializable

/**
 * The chat screen: hosts the one-to-one chat (/chat/msg) or, for session_type 2, the team chat
 * (/chat/team_sg), handing on the session id, unread count and the message to show.
 */
@Route(path = "/chat/p2p", name = "聊天")
class MsgActivity : AppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.chat_activtiy_team_comm_layout
    }

    public override fun onPostCreate() {
        super.onPostCreate()
        val extras = intent.extras
        val sessionId = extras?.getString("session_id")
        if (extras == null || sessionId.isNullOrEmpty()) {
            finish()
            return
        }
        // session_type defaults to 1 when absent. Only 2 means team, so 0, 1 or 3 all open the
        // one-to-one chat.
        val team = extras.getInt("session_type", 1) == 2
        // A missing unread count is passed on as 0, and a message extra that is not Serializable
        // is passed on as null.
        val fragment = ARouter.getInstance().build(if (team) "/chat/team_sg" else "/chat/msg")
            .withString("session_id", sessionId)
            .withSerializable("session_type", if (team) SessionTypeEnum.Team else SessionTypeEnum.P2P)
            .withInt("msg_unread_count", extras.getInt("msg_unread_count"))
            .withSerializable("message", extras.getSerializable("message") as? Serializable)
            .navigation() as? Fragment
        if (fragment == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.chat_act_team_comm_fl, fragment, fragment::class.simpleName)
            .commit()
    }
}
