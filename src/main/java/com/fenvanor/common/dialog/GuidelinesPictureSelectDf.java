/*
 * A picture-selection dialog that reuses the moments picker and adds a four-column grid of example
 * images, each with a localized caption. The constructors only set the inherited picker options.
 * initView binds the parent's views before it builds the grid.
 */
package com.fenvanor.common.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.adapter.BadGuidelineAdapter;
import com.fenvanor.common.bean.GuidelineBean;
import com.fenvanor.config.R;

import java.util.ArrayList;
import java.util.List;

public class GuidelinesPictureSelectDf extends MomentsPictureSelectDf {
    private RecyclerView recyclerView;

    public GuidelinesPictureSelectDf() {
       // Delegates with the camera shown, a limit of 1, cropping off, direct single return on and
       // the last flag off.
       this(true, 1, false, true, false);
    }

    /**
     * 选择相册参数
     *
     * @param showCamera         是否显示相机，默认true
     * @param maxSelectable      可选择照片数量
     * @param crop               是否剪切
     * @param directReturnSingle 是否是单选直接返回
     * @param less16_9           是否小于16:9，默认false
     */
    public GuidelinesPictureSelectDf(boolean showCamera, int maxSelectable, boolean crop, boolean directReturnSingle, boolean less16_9) {
        // Passes the second argument on as maxCount and the fifth as allowEdit, and fixes
        // compression off, both crop sizes at 0 and maxSelectable at 1.
        this(showCamera, maxSelectable, crop, directReturnSingle, less16_9, false, 0, 0, 1);
    }

    public GuidelinesPictureSelectDf(boolean showCamera, int maxCount, boolean preferCrop, boolean directReturnSingle, boolean allowEdit
            , boolean preferCompressed, int cropWidth, int cropHeight, int maxSelectable) {
        // No superclass constructor is named, so the parent's no-argument constructor runs first
        // and these assignments replace whatever it set.
        this.showCamera = showCamera;
        this.maxCount = maxCount;
        this.preferCrop = preferCrop;
        this.preferCompressed = preferCompressed;
        this.allowEdit = allowEdit;
        this.directReturnSingle = directReturnSingle;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.maxSelectable = maxSelectable;
    }

    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();
        // The grid takes no part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        BaseQuickAdapter<GuidelineBean, BaseViewHolder> adapter = new BadGuidelineAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(buildGuidelines());
    }

    /**
     * Builds the four fixed entries in display order. requireContext throws if the fragment is not
     * attached.
     */
    private List<GuidelineBean> buildGuidelines() {
        List<GuidelineBean> data = new ArrayList<>();
        data.add(new GuidelineBean(R.drawable.ui_bad_1, requireContext().getString(R.string.comm_Kids)));
        data.add(new GuidelineBean(R.drawable.ui_bad_2, requireContext().getString(R.string.comm_Ads)));
        data.add(new GuidelineBean(R.drawable.ui_bad_3, requireContext().getString(R.string.comm_Sexual_Content)));
        data.add(new GuidelineBean(R.drawable.ui_bad_4, requireContext().getString(R.string.comm_Religion)));
        return data;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df_guidelines_picture_select;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(@NonNull View root) {
        // The parent binds its own views first. The grid is set up only after recyclerView is
        // found, because initRecycler uses it.
        super.initView(root);
        recyclerView = root.findViewById(R.id.recycleView);
        initRecycler();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart each time the dialog starts, and passes 1f and 0f to the base
        // sizing helper.
        applyDialogSize(1f, 0f);
    }
}
