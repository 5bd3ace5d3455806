/*
 * A bottom dialog that switches between a PK contribution list and a "bibi" view inside one
 * container, fl_content_view. Arguments set by newInstance are read in initView, and initData then
 * shows the list first. Each switch first hides every tracked child fragment. It then shows the
 * cached fragment or, on first use, creates and adds it. Each child is therefore created at most
 * once per dialog instance. The header icons call updateTabView to swap the title and
 * back/close/bibi visibility to match the shown child.
 */
package com.fenvanor.live.dialog.pk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenvanor.common.bean.PkDetailBean
import com.fenvanor.live.R
import com.fenvanor.live.ui.pk.PkBibiFragment
import com.fenvanor.live.ui.pk.PkBibiListFragment
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.setOnViewClick

class PkContributionListDf :BaseDialogFragment() {

    private var titleView: TextView? = null
    private var bibiView: ImageView? = null
    private var closeView: ImageView? = null
    private var backView: ImageView? = null
    private var roomId: String? = null
    private var pkLogId: String? = null
    /**
     * Stays true only if arguments are null. When arguments exist but lack the key,
     * Bundle.getBoolean returns false.
     */
    private var isLeft: Boolean = true
    var pkDetail: PkDetailBean? = null
    private var bibiListFragment: PkBibiListFragment? = null
    private var bibiFragment: PkBibiFragment? = null
    /**
     * Tracks every child added so far, so hideAllFragments can hide them before another one is
     * shown.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Each call commits its own transaction, adding the fragment into fl_content_view. A null
     * fragment is ignored.
     */
    private fun addFragment(fragment: Fragment?) {
        fragment?.let {
            childFragmentManager.beginTransaction().add(R.id.fl_content_view, it).commit()
        }
    }


    override fun isBottomStyle(): Boolean {
       return true
    }
    override fun getLayoutResId(): Int {
        return R.layout.live_dialog_pk_contribution_list
    }

    /**
     * The list fragment is created from roomId, pkLogId and isLeft, so those arguments must
     * already be read when this runs.
     */
    override fun initData() {
        showListFragment()
    }

    override fun initView(root: View) {
       arguments?.let {
            roomId = it.getString("roomId")
            pkLogId = it.getString("pkLogId")
            isLeft = it.getBoolean("isLeft")
        }
        titleView = root.findViewById(R.id.tv_title)
        bibiView = root.findViewById(R.id.iv_bibi)
        closeView = root.findViewById(R.id.iv_close)
        backView = root.findViewById(R.id.iv_back)

        initListeners()
    }

    /**
     * Only R.id.iv_bibi selects the bibi header. Any other id, such as R.id.iv_back, restores the
     * list header with the close and bibi icons visible.
     */
    private fun updateTabView(id: Int) {
        if (id == R.id.iv_bibi) {
            backView?.visibility = View.VISIBLE
            closeView?.visibility = View.GONE
            bibiView?.visibility = View.GONE
            titleView?.let {
                it.text = getString(R.string.live_pk_title_bibi)
            }

        } else {
            backView?.visibility = View.GONE
            closeView?.visibility = View.VISIBLE
            bibiView?.visibility = View.VISIBLE
            titleView?.let {
                it.text = getString(R.string.live_contributtion_list)
            }
        }
    }



    /**
     * The bibi fragment needs only roomId. After its first creation, the same instance is re-shown
     * rather than rebuilt.
     */
    private fun showBibiFragment() {
        hideAllFragments()
        var fragment = bibiFragment
        if (fragment != null) {
            showFragment(fragment)
        } else {
            fragment = PkBibiFragment.newInstance(roomId)
            bibiFragment = fragment
            fragments.add(fragment)
            addFragment(bibiFragment)
        }
    }

    private fun showListFragment() {
        hideAllFragments()
        var fragment= bibiListFragment
        if (fragment != null) {
            showFragment(fragment )
        } else {
            fragment = PkBibiListFragment.newInstance(roomId, pkLogId, isLeft)
            bibiListFragment = fragment
            fragments.add(fragment)
            addFragment(bibiListFragment )
        }
    }

    /**
     * Hides are committed one transaction per fragment. The target fragment is then shown or added
     * in a later transaction.
     */
    private fun hideAllFragments() {
        fragments.forEach {
            it?.let {
                childFragmentManager.beginTransaction().hide(it).commit()
            }
        }

    }
    private fun initListeners() {
        backView?.let {
            // The header is updated before the fragment switch. Both steps must run together so
            // the title matches the visible child.
            it.setOnViewClick {
                updateTabView(R.id.iv_back)
                showListFragment()
            }
        }
        bibiView?.let {
            it.setOnViewClick {
                updateTabView(R.id.iv_bibi)
                showBibiFragment()
            }
        }
        closeView?.let {
            it.setOnViewClick{
                dismiss()
            }
        }


    }

    private fun showFragment(fragment: Fragment?) {
        fragment?.let {
            childFragmentManager.beginTransaction().show(it).commit()
        }
    }


    override fun onStart() {
        super.onStart()
        // This runs on every start, passing full width (1f) and the dp_550 dimension converted to
        // pixels.
        applyDialogSize(1f, requireContext().resources.getDimensionPixelSize(R.dimen.dp_550).toFloat())
    }

    companion object {
        /**
         * Stores the values under the same keys that initView reads back.
         */
        fun newInstance(roomId: String?, pkLogId: String?, isLeft: Boolean): PkContributionListDf {
            val arg = Bundle()
            val dgl = PkContributionListDf()
            arg.putString("roomId", roomId)
            arg.putString("pkLogId", pkLogId)
            arg.putBoolean("isLeft", isLeft)
            dgl.arguments = arg
            return dgl
        }
    }
}
