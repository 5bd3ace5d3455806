/*
 * Supplies the Fragment to show for a given integer position; implementers decide the mapping.
 */
package com.fenvanor.mine.adapter;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
    Fragment getFragment(int position);
}
