/*
 * Hosts PersonalizeSettingsFragment as the only content of its layout's container, and offers
 * launch() to open the screen from any Context.
 */
package com.fenvanor.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fenvanor.common.base.AppActivity
import com.fenvanor.mine.R
import com.fenvanor.mine.fragment.PersonalizeSettingsFragment
import com.fenvanor.ui.base.core.KeyboardUtils
import com.fenvanor.ui.base.core.ViewClicks

class PersonalizeSettingsActivity : AppActivity() {
    override fun getLayoutId(): Int = R.layout.mine_activity_personalize

    override fun onPostCreate() {
        super.onPostCreate()
        // replace removes whatever fragment is already in the container before adding a fresh one
        // under the tag PersonalizeSettingsFragment.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.mine_act_personalize_root,
                PersonalizeSettingsFragment.newInstance(),
                "PersonalizeSettingsFragment"
            )
            .commit()
    }

    override fun hideKeyboard(view: View?) {
        KeyboardUtils.hideKeyboard(this, view)
    }

    override fun onClick(view: View) {
        ViewClicks.bindView(this, view)
    }

    override fun showKeyboard(view: View) {
        KeyboardUtils.showKeyboard(this, view)
    }

    override fun toggleSoftInput(view: View) {
        KeyboardUtils.toggleKeyboard(this, view)
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, PersonalizeSettingsActivity::class.java)
            // Starting an activity from a Context that is not an activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK; here, any context that is not a
            // FragmentActivity gets the flag.
            if (context !is FragmentActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
