package com.fenvanor.gifts.adapter;

import androidx.fragment.app.Fragment;

/**
 * Fragment 工厂接口
 */
public interface FragmentFactory {
    /**
     * 根据位置创建对应的Fragment
     */
    Fragment createFragment(int position);
}
