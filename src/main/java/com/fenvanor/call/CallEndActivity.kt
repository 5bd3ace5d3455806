/*
 * Shows the end-of-call screen as either a CallEndFragment or a CallScoreFragment, chosen by the
 * toScorePage extra that start sets. The whole extras bundle, including the serialized
 * CallEndData, is handed to the chosen fragment's newInstance. When single-top delivery brings a
 * new intent to a running page, onNewIntent either updates an existing score fragment or swaps in
 * a new one. Transition animations are turned off on both entry and exit.
 */
package com.fenvanor.call

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.fenvanor.call.fragment.CallEndFragment
import com.fenvanor.call.fragment.CallScoreFragment
import com.fenvanor.chat.R
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.chat.bean.CallEndData
import com.fenvanor.ui.base.core.KeyboardUtils

class CallEndActivity : AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.chat_activity_call_end_layout
    }


    companion object {
        /**
         * The new-task flag lets this be called from a non-activity context. With isReddot, the
         * single-top flag routes a repeat launch onto a running instance at the top through
         * onNewIntent instead of stacking another page.
         */
        fun start(context: Context, endData: CallEndData, isReddot: Boolean) {
            val intent = Intent(context, CallEndActivity::class.java)
            intent.putExtra("end_data", endData)
            intent.putExtra("toScorePage", isReddot)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (isReddot) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            context.startActivity(intent)
        }
    }

    override fun onPostCreate() {
        super.onPostCreate()
        val intent = getIntent()
        // An intent without extras finishes the page at once, since both fragments are built from
        // that bundle.
        intent?.extras?.let {
            val toScorePage = it.getBoolean("toScorePage")
            if (toScorePage){
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.chat_act_call_end_root_fl,
                        CallScoreFragment.newInstance(it), "CallScoreFragment"
                    )
                    .commit()
                val contentView = findViewById<ViewGroup>(android.R.id.content)!!
                val mChildOfContent = contentView.getChildAt(0)
                // On the score page, touches on the content's first child hide the soft keyboard.
                KeyboardUtils.setHideKeyboardOnTouch(mChildOfContent, this)
            }else{
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.chat_act_call_end_root_fl,
                        CallEndFragment.newInstance(it), "CallEndFragment"
                    )
                    .commit()
            }
            return
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Zero animations here and in finish make the page open and close without a transition.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null || intent.extras == null) return

        val bundle = intent.extras
        // Only the key's presence is tested here; its value is read further down and matters only
        // when no score fragment exists yet. Example: toScorePage false while a CallEndFragment is
        // showing leaves the page unchanged, while the same intent with a score fragment present
        // still updates it.
        val scorePage = bundle?.containsKey("toScorePage") ?: false
        if (scorePage){
            val data = bundle?.containsKey("end_data") ?: false
            if (data){
                // A missing end_data value, or one that is not a CallEndData, becomes null through
                // the safe cast, and the intent is then ignored.
                val callEndData = (intent.extras?.getSerializable("end_data")) as? CallEndData
                if (callEndData != null){
                    val fragmentByTag = supportFragmentManager.findFragmentByTag("CallScoreFragment")
                    // An existing score fragment is updated; when the server asks for a rating of
                    // the call this page ended, the score page takes the end page's place.
                    if (fragmentByTag is CallScoreFragment){
                        fragmentByTag.setCallEndData(callEndData)
                    } else if (bundle!!.getBoolean("toScorePage")) {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.chat_act_call_end_root_fl, CallScoreFragment.newInstance(bundle), "CallScoreFragment")
                            .commit()
                    }
                }
            }
        }
    }

}
