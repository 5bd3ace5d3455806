package com.fenvanor.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Fragment 的工厂接口
 */
public interface FragmentFactory<T> {

    /**
     * 创建 Fragment 的工厂方法
     *
     * @param itemData Item 数据
     * @param position item 所在的位置
     * @return Fragment
     */
    @NonNull
    Fragment createFragment(T itemData, int position);
}
