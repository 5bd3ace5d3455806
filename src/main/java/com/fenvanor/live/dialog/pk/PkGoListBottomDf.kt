/*
 * A bottom dialog that switches one container between three child panels: the PK list, PK settings
 * and the PK blacklist. Each panel is created on first show, added to the child fragment manager
 * and recorded in a list. Later switches hide every recorded panel and show the chosen one. The
 * room id goes from newInstance arguments to each panel. The dialog registers as a live-room
 * listener in initView, unregisters in onDestroyView, and closes itself on a PK invite.
 */
package com.fenvanor.live.dialog.pk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.live.R
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.business.LiveRoomCallback
import com.fenvanor.live.ui.pk.PkBlackListFragment
import com.fenvanor.live.ui.pk.PkListFragment
import com.fenvanor.live.ui.pk.PkSetFragment
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.setOnViewClick

class PkGoListBottomDf : BaseDialogFragment(), LiveRoomCallback {

    companion object Factory {
        /**
         * roomId may be null; it is stored under "roomId" and read back each time a panel is first
         * created.
         */
        fun newInstance(roomId: String?): PkGoListBottomDf {
            val args = Bundle().apply {
                putString("roomId", roomId)
            }
            return PkGoListBottomDf().apply {
                arguments = args
            }
        }
    }

    private var settingsButton: ImageView? = null
    private var backButton: ImageView? = null
    private var backBlackButton: ImageView? = null
    private var titleView: TextView? = null
    private var listFragment: PkListFragment? = null
    private var setFragment: PkSetFragment? = null
    private var blackListFragment: PkBlackListFragment? = null
    /**
     * Holds every panel created so far. hideAllFragments walks only this list, so a new panel must
     * be appended here, or it would stay visible beneath the next one.
     */
    private val fragments = ArrayList<Fragment>()

    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.live_dialog_pk_go_list
    }

    override fun initData() {
        showGoList()
    }

    override fun initView(view: View) {
        LiveManager.getInstance().addListener(this)
        titleView = view.findViewById(R.id.tv_title)
        settingsButton = view.findViewById(R.id.iv_set)
        backButton = view.findViewById(R.id.iv_back)
        backBlackButton = view.findViewById(R.id.iv_back_black)
        initListeners()
    }

    private fun initListeners() {
        settingsButton?.setOnViewClick {
            showSettings()
        }
        backButton?.setOnViewClick {
            showGoList()
        }
        // This button is made visible only by showBlackList, and it leads back to settings rather
        // than to the list.
        backBlackButton?.setOnViewClick {
            showSettings()
        }
    }

    private fun addFragment(fragment: Fragment?) {
        fragment?.let {
            childFragmentManager.beginTransaction()
                .add(R.id.fl_content_view, it)
                .commit()
        }
    }

    private fun showFragment(fragment: Fragment?) {
        fragment?.let {
            childFragmentManager.beginTransaction()
                .show(it)
                .commit()
        }
    }

    private fun hideAllFragments() {
        // Each panel is hidden in its own transaction, before the separate show or add transaction
        // that follows.
        fragments.forEach { fragment ->
            fragment?.let {
                childFragmentManager.beginTransaction()
                    .hide(it)
                    .commit()
            }
        }
    }

    private fun showGoList() {
        settingsButton?.visibility = View.VISIBLE
        backButton?.visibility = View.GONE
        backBlackButton?.visibility = View.GONE
        titleView?.text = getString(R.string.live_title_pk_go)

        hideAllFragments()
        // The panel is created only once and reused after that. Going list, then settings, then
        // list again hides both panels and shows the existing list, so the list keeps its state.
        listFragment?.let {
            showFragment(it)
        } ?: run {
            listFragment = PkListFragment.newInstance(arguments?.getString("roomId"))
            fragments.add(listFragment!!)
            addFragment(listFragment)
        }
    }

    private fun showSettings() {
        settingsButton?.visibility = View.GONE
        backBlackButton?.visibility = View.GONE
        backButton?.visibility = View.VISIBLE
        titleView?.text = getString(R.string.live_pk_set)

        hideAllFragments()
        setFragment?.let {
            showFragment(it)
        } ?: run {
            setFragment = PkSetFragment.newInstance(arguments?.getString("roomId"))
            fragments.add(setFragment!!)
            addFragment(setFragment)
        }
    }

    /**
     * This is public, and no listener in this class calls it. Once a header button is pressed
     * here, the only way back is to settings.
     */
    fun showBlackList() {
        settingsButton?.visibility = View.GONE
        backButton?.visibility = View.GONE
        backBlackButton?.visibility = View.VISIBLE
        titleView?.text = getString(R.string.live_pk_black_list)

        hideAllFragments()
        blackListFragment?.let {
            showFragment(it)
        } ?: run {
            blackListFragment = PkBlackListFragment.newInstance(arguments?.getString("roomId"))
            fragments.add(blackListFragment!!)
            addFragment(blackListFragment)
        }
    }

    override fun onDestroyView() {
        LiveManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    /**
     * This does nothing until the settings panel has been created by showSettings.
     */
    fun refreshSetFragment() {
        setFragment?.reload()
    }

    /**
     * Any incoming invite closes the dialog, whichever panel is showing.
     */
    override fun onPkInvite(userBean: LiveUserinfoBean) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val screenHeight = requireContext().resources.getDimensionPixelSize(R.dimen.dp_550)
        applyDialogSize(1.0f, screenHeight.toFloat())
    }
}
