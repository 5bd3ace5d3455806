/*
 * A store page that inherits all card loading from BaseStoreCardFragment; newInstance returns it
 * with an empty arguments Bundle.
 */
package com.fenvanor.mine.fragment.store

import android.os.Bundle

@Suppress("UNCHECKED_CAST")
class StoreCarsFragment : BaseStoreCardFragment() {

    companion object {

        fun newInstance(): StoreCarsFragment {
            val args = Bundle()
            val fragment = StoreCarsFragment()
            fragment.arguments = args
            return fragment
        }

    }


}
