/*
 * Same as StoreCarsFragment: all list loading comes from BaseStoreCardFragment, and newInstance
 * only attaches an empty arguments Bundle.
 */
package com.fenvanor.mine.fragment.store

import android.os.Bundle

@Suppress("UNCHECKED_CAST")
class StoreVipCardFragment : BaseStoreCardFragment() {

    companion object {

        fun newInstance(): StoreVipCardFragment {
            val args = Bundle()
            val fragment = StoreVipCardFragment()
            fragment.arguments = args
            return fragment
        }

    }


}
