/*
 * Shows one of several chat and team screens in a single container, picked by an integer "type"
 * extra that the companion start methods or the "/chat/share" route supply. onPostCreate lets
 * ARouter inject the autowired fields, maps fragmentType to a fragment and places it in
 * chat_act_team_comm_fl, tagged with its class simple name. If no fragment results, the activity
 * finishes. Activity results for request 1001 are handed to the red packet fragment found by that
 * tag.
 */
package com.fenvanor.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenvanor.chat.attachment.MsgGameShareAttachment
import com.fenvanor.chat.group.bean.GroupDetailBean
import com.fenvanor.chat.group.fragment.ApplyJoinTeamFragment
import com.fenvanor.chat.group.fragment.JoinTeamFragment
import com.fenvanor.chat.group.fragment.RedPacketFragment
import com.fenvanor.chat.group.fragment.TeamManagerFragment
import com.fenvanor.chat.session.fragment.ChatSettingsFragment
import com.fenvanor.chat.session.fragment.MsgForwardFragment
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.common.base.AppActivity
import com.fenvanor.ui.base.core.KeyboardUtils
import com.fenvanor.ui.base.core.ViewClicks
import com.fenvanor.ui.replaceFragment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

@Route(path = "/chat/share", name = "消息分享/转发")
class MsgCommActivity : AppActivity() {

    /**
     * Screen selector read from the "type" extra; -1 means not set, and onPostCreate then falls
     * back to the intent bundle.
     */
    @JvmField
    @Autowired(name = "type")
    var fragmentType: Int = -1

    /**
     * Only read by createGameShareFragment, which requires it to equal 1400.
     */
    @JvmField
    @Autowired(name = "shareType")
    var shareType: Int = -1

    @JvmField
    @Autowired(name = "jsonParams")
    var jsonParams: String? = null

    override fun getLayoutId(): Int {
        return R.layout.chat_activtiy_team_comm_layout
    }

    /**
     * 1400 游戏分享
     */
    private fun createGameShareFragment(): Fragment? {
        // Returns null, and so closes the activity, unless the share type matches and a JSON
        // payload exists; e.g. shareType 1400 with jsonParams {"link":"x"} yields an attachment
        // with only its link set.
        if (shareType == 1400 && !TextUtils.isEmpty(jsonParams)) {
            val `object` = JSON.parseObject(jsonParams)
            val message = MsgGameShareAttachment(shareType)
            // Each key is optional; a missing key leaves that attachment property untouched
            // instead of setting it to null.
            if (`object`.containsKey("text")) {
                val introduction = `object`.getString("text")
                message.setIntroduction(introduction)
            }
            if (`object`.containsKey("icon")) {
                val iconUrl = `object`.getString("icon")
                message.setIconUrl(iconUrl)
            }
            if (`object`.containsKey("link")) {
                val link = `object`.getString("link")
                message.setLink(link)
            }
            // Wraps the attachment in a P2P custom message so the same forward fragment used by
            // type 6 can show it.
            val chatMessage =
                ChatMessageHelper.createCustomMessage("11", SessionTypeEnum.P2P, message)
            return MsgForwardFragment.createFragment(chatMessage)
        }
        return null
    }

    public override fun onPostCreate() {
        super.onPostCreate()
        // Injection must run before fragmentType is read, because it overwrites the field defaults
        // with the matching intent extras.
        ARouter.getInstance().inject(this)
        if (fragmentType == -1) {
            // Bundle.getInt returns 0 for a missing key, so an intent with extras but no "type"
            // reaches the else branch and finishes.
            fragmentType = intent.extras?.getInt("type") ?: -1
        }
        // Extras are read null-safely, so a launch without a bundle still builds the fragment with
        // null arguments; type 2 falls back to teamMode true only when the bundle itself is null.
        val fragment = when (fragmentType) {
            1 -> {
                intent.extras.let {
                    TeamManagerFragment.newInstance(
                        it?.getString("teamId"),
                        it?.getString("userId"),
                    )
                }
            }

            2 -> {
                intent.extras.let {
                    RedPacketFragment.newInstance(
                        it?.getString("teamId"),
                        it?.getBoolean("teamMode") ?: true,
                    )
                }
            }

            3 -> {
                intent.extras.let {
                    JoinTeamFragment.newInstance(
                        it?.getString("teamId"),
                        it?.getString("appTeamId"),
                        it?.getString("fromId"),
                        teamInfo = it?.getSerializable("teamInfo") as? GroupDetailBean
                    )
                }
            }

            4 -> {
                intent.extras.let {
                    ApplyJoinTeamFragment.newInstance(
                        it?.getString("teamId"),
                        it?.getString("appTeamId"),
                    )
                }
            }

            5 -> {
                intent.extras.let {
                    ChatSettingsFragment.newInstance(
                        it?.getString("session_id") ?: "",
                    )
                }
            }

            6 -> {
                intent.extras.let {
                    // Passes the message that startMessageForward stored under "message"; it is
                    // null if that key is absent.
                    MsgForwardFragment.createFragment(it?.getSerializable("message"))
                }
            }

            7 -> {
                createGameShareFragment()
            }

            else -> null
        }
        // Tagging with the class simple name is what lets onActivityResult find the red packet
        // fragment later.
        if (fragment != null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.chat_act_team_comm_fl, fragment, fragment::class.simpleName)
                .commit()
        } else {
            // An unknown type or a null game share leaves nothing to show, so the host closes
            // instead of staying blank.
            finish()
        }
    }

    /**
     * Swaps the apply-to-join screen into the same container, reusing the team ids from the
     * original launch intent; any type other than 4 is ignored.
     */
    fun showApplyJoinFragment(type: Int) {
        val fragment = when (type) {
            4 -> {
                intent.extras.let {
                    ApplyJoinTeamFragment.newInstance(
                        it?.getString("teamId"),
                        it?.getString("appTeamId"),
                    )
                }
            }

            else -> null
        }
        if (fragment != null) {
            replaceFragment(fragment, R.id.chat_act_team_comm_fl)
        }
    }

    /**
     * Returns true when a back-stack entry was popped; popBackStack is asynchronous, so the pop
     * completes after this returns.
     */
    fun popBackStackIfPossible(): Boolean {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return true
        } else {
            return false
        }
    }

    companion object Companion {
        private fun launchActivity(
            context: Context,
            type: Int,
            bundle: Bundle?,
        ) {
            val intent = Intent(context, MsgCommActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            // Set after putExtras, so the method's type always wins over any "type" already in the
            // bundle.
            intent.putExtra("type", type)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK; any context that is not a FragmentActivity gets it
            // here.
            if (context !is FragmentActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun startTeamManager(context: Context, teamId: String?, userId: String) {
            launchActivity(
                context,
                1,
                Bundle().apply {
                    putString("teamId", teamId)
                    putString("userId", userId)
                },
            )
        }

        fun startRedPacket(context: Context, teamId: String, teamMode: Boolean = true) {
            launchActivity(
                context,
                2,
                Bundle().apply {
                    putString("teamId", teamId)
                    putBoolean("teamMode", teamMode)
                },
            )
        }

        /**
         * Opens the same screen as startJoinTeamWithInfo but without team details, so
         * JoinTeamFragment receives a null teamInfo.
         */
        fun startJoinTeam(context: Context, teamId: String, teamNewId: String?, fromId: String?) {
            launchActivity(
                context,
                3,
                Bundle().apply {
                    putString("teamId", teamId)
                    putString("appTeamId", teamNewId)
                    putString("fromId", fromId)
                },
            )
        }

        fun startChatSettings(context: Context, teamId: String?) {
            launchActivity(
                context,
                5,
                Bundle().apply {
                    putString("session_id", teamId)
                },
            )
        }

        fun startMessageForward(context: Context, forwardMsg: IMMessage) {
            launchActivity(
                context,
                6,
                Bundle().apply {
                    putSerializable("message", forwardMsg)
                },
            )
        }

        fun startJoinTeamWithInfo(
            context: Context,
            teamId: String,
            teamNewId: String?,
            teamInfo: GroupDetailBean?,
            fromId: String? = null,
        ) {
            launchActivity(
                context,
                3,
                Bundle().apply {
                    putString("teamId", teamId)
                    putString("appTeamId", teamNewId)
                    putString("fromId", fromId)
                    putSerializable("teamInfo", teamInfo)
                },
            )
        }
    }

    /**
     * 隐藏输入法
     */
    override fun hideKeyboard(view: View?) {
        KeyboardUtils.hideKeyboard(this, view)
    }

    /**
     * 点击事件
     */
    override fun onClick(view: View) {
        ViewClicks.bindView(this, view)
    }

    /**
     * 显示输入法
     */
    override fun showKeyboard(view: View) {
        KeyboardUtils.showKeyboard(this, view)
    }

    /**
     * 切换输入法显示状态
     */
    override fun toggleSoftInput(view: View) {
        KeyboardUtils.toggleKeyboard(this, view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1001 is forwarded, and only to a RedPacketFragment added under its
        // simple-name tag; other results stop at the superclass.
        if (requestCode == 1001) {
            val fragment = supportFragmentManager.findFragmentByTag(RedPacketFragment::class.simpleName)
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
