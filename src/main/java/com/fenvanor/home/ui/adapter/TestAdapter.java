/*
 * Binds every row of test_layout to the same fixed text in view tv, ignoring the TestBean, which
 * has no fields.
 */
package com.fenvanor.home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.home.R;

public class TestAdapter extends BaseQuickAdapter<TestBean, BaseViewHolder> {
    public TestAdapter() {
        super(R.layout.test_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBean testBean) {
        helper.setText(R.id.tv,"大沙发斯蒂芬");
    }
}
