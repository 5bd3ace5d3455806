/*
 * A centered dialog that lists say-hi candidates in a three-column grid and lets the user toggle
 * which ones to greet. Once anything is selected, the selection can never drop to none. The list
 * arrives serialized in the arguments, and initData restores it and builds the grid. The adapter
 * and the click handler share that same list, so positions line up. Confirming sends the ids of
 * all selected entries as one comma-joined string through SayHiManager and closes the dialog,
 * while the close view only dismisses it.
 */
package com.fenvanor.common.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.common.adapter.HomeSayHiAdapter;
import com.fenvanor.common.bean.SayHiBean;
import com.fenvanor.common.manager.SayHiManager;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.common.view.GridSpacingItemDecoration;
import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.util.DensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeSayHiDf extends BaseDialogFragment {
    private RecyclerView recyclerView;
    private List<SayHiBean> sayHiBeans;

    private View closeView;
    private View confirmButton;

    /**
     * 构建
     *
     * @return HomeSayHiDf实例
     */
    public static HomeSayHiDf newInstance(List<SayHiBean> beanList) {
        HomeSayHiDf dialog = new HomeSayHiDf();
        Bundle args = new Bundle();
        // The cast fails at runtime unless the list's implementation is Serializable, as ArrayList
        // is.
        args.putSerializable("sayHiBeans", (Serializable) beanList);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected boolean isBottomStyle() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df_home_say_hi;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing entry becomes an empty list so that the grid can still be built.
            sayHiBeans= (List<SayHiBean>) args.getSerializable("sayHiBeans");
            if (sayHiBeans==null){
                sayHiBeans=new ArrayList<>();
            }
        } else {
            dismiss();
        }
        initRecycler();
        //点击事件
        bindClickListeners();
    }

    @Override
    protected void initView(@NonNull View root) {
        recyclerView = root.findViewById(R.id.recycleView);
        closeView = root.findViewById(R.id.mViewClose);
        confirmButton = root.findViewById(R.id.iv_btn);
    }

    /**
     * Must run after sayHiBeans is set, because the adapter and the click handler both use that
     * list.
     */
    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Converts 12dp of spacing to pixels for the current screen density.
        int itemSpacing = DensityUtils.dp2px(requireContext(), 12.0F);
        //为 RecyclerView 添加 GridSpacingItemDecoration
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, itemSpacing, false);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter gets the same list object that the click handler indexes by position.
        BaseQuickAdapter<SayHiBean, BaseViewHolder> adapter = new HomeSayHiAdapter(requireContext(), sayHiBeans);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SayHiBean bean = sayHiBeans.get(position);
                // Keep at least one item selected
                if (bean.isSelect()) {
                    // Counts selected items only when the tapped one is being turned off. With two
                    // selected the tap deselects; with one it returns unchanged. Turning an item
                    // on is never blocked.
                    int count = 0;
                    for (SayHiBean item : sayHiBeans) {
                        if (item.isSelect()) {
                            count++;
                        }
                    }
                    if (count <= 1) {
                        return;
                    }
                }
                bean.setSelect(!bean.isSelect());
                // Only the tapped row is redrawn, since no other item's flag changes.
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindClickListeners() {
        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Collects the ids of selected items in list order. When none is selected no
                // greeting is sent, but the dialog still closes.
                List<String> userIds = new ArrayList<>();
                if (sayHiBeans != null) {
                    for (int i = 0; i < sayHiBeans.size(); i++) {
                        if (sayHiBeans.get(i).isSelect()) {
                            userIds.add(sayHiBeans.get(i).getId());
                        }
                    }
                }
                if (!userIds.isEmpty()) {
                    SayHiManager.sayHiToUsers(TextFormatUtils.joinWithComma(userIds));
                }

                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes 0.9f and 0f to the base sizing helper each time the dialog starts.
        applyDialogSize(0.9f, 0f);
    }
}
