/*
 * Maps a page position to the Fragment shown for that page.
 */
package com.fenvanor.moments.adapter;

import androidx.fragment.app.Fragment;

/**
 * description :  朋友圈 - 主页适配器的Fragment工厂
 */
public interface FragmentFactory {
    Fragment createFragment(int position);
}
