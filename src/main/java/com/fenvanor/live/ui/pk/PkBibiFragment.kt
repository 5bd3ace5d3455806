/*
 * Shows the diamond totals of a PK from a PkDetailBean: the overall sum and, when present, the
 * coins of the "me" and "to" sides. initData takes the detail that a parent PkContributionListDf
 * already holds, and showUiInfo can be called again with a newer detail. roomId is read from the
 * arguments and only stored.
 */
package com.fenvanor.live.ui.pk

import android.os.Bundle
import android.view.View
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.PkDetailBean
import com.fenvanor.live.R
import com.fenvanor.live.databinding.LiveFragmentPkBibiBinding
import com.fenvanor.live.dialog.pk.PkContributionListDf

/**
 * 功能描述：比比Fragment
 */
class PkBibiFragment : AppFragment() {
    companion object Factory {
        /**
         * roomId is stored under the "roomId" key, which initViews reads back.
         */
        fun newInstance(roomId: String?): PkBibiFragment {
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            val fragment = PkBibiFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    private var roomId: String? = null
    /**
     * Created on first use from rootView, so it must not be touched before the view exists.
     */
    val mBinding: LiveFragmentPkBibiBinding by lazy {
        LiveFragmentPkBibiBinding.bind(rootView)
    }

    override fun getLayoutId(): Int {
        return R.layout.live_fragment_pk_bibi
    }

    override fun initData() {
        val parent = parentFragment
        if (parent is PkContributionListDf) {
            showUiInfo(parent.pkDetail)
        }
    }

    override fun bindEvents() {
    }

    override fun initViews() {
        val bundle = arguments
        roomId = bundle?.getString("roomId")
    }

    fun showUiInfo(detail: PkDetailBean?) {
        LogUtils.verbose("showUiInfo=====$detail")
        if (detail != null) {
            // A null detail leaves every text unchanged.
            mBinding.totalDiamond.text = "" + detail.sum
        }
        if (detail?.me != null) {
            // The shared row is shown when either side has positive coins and is never hidden
            // here, so a later detail with zero coins leaves it visible.
            if (detail.me!!.coins > 0) {
                mBinding.meToLayout.visibility = View.VISIBLE
            }
            mBinding.meDiamond.text = "" + detail.me!!.coins
        }
        if (detail?.to != null) {
            if (detail.to!!.coins > 0) {
                mBinding.meToLayout.visibility = View.VISIBLE
            }
            mBinding.toDiamond.text = "" + detail.to!!.coins
        }
    }
}
