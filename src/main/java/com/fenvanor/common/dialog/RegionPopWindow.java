/*
 * Top popup that lists regions in a three-column grid. Picking one marks it as the only selected
 * item, closes the popup and reports the region's value and position to the listener. The
 * constructor does all the work, including showing the popup for the given anchor, so creating an
 * instance is enough to display it.
 */
package com.fenvanor.common.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.adapter.RegionsAdapter;
import com.fenvanor.common.bean.RegionsBean;
import com.fenvanor.config.R;
import com.fenvanor.ui.widget.BaseTopPop;

import java.util.Iterator;
import java.util.List;

/**
 * @Description 选择弹窗
 */
public class RegionPopWindow extends BaseTopPop {

    private RecyclerView recyclerView;
    private RegionSelectListener listener;
    private RegionsAdapter adapter;
    private Context context;

    public RegionPopWindow(Context context, View anchor, List<RegionsBean> regionsBean, RegionSelectListener listener) {
        super(context);
        this.listener=listener;
        this.context = context;
        // initViews creates the adapter, so it must run before setRegions hands the adapter the
        // list.
        initViews();
        setRegions(regionsBean);
        // The dp_120 dimension, converted to pixels, is set as the vertical offset before the
        // popup is shown.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dp_120);
        setOffsetY(margin);
        showPopupWindow(anchor);
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new RegionsAdapter(context);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                List datas = adapter.getData();
                // Every item's flag is cleared first, so at most one region is selected after the
                // click.
                for (Iterator localIterator = datas.iterator(); localIterator.hasNext(); ) {
                    RegionsBean item = (RegionsBean) localIterator.next();
                    item.isSelect = false;
                }
                ((RegionsBean) datas.get(i)).isSelect = true;
                adapter.notifyDataSetChanged();
                // The popup is dismissed before the listener runs, and a null listener only skips
                // the report. Example: position 4 sits in the second row and second column, and
                // the listener gets that item's value with index 4.
                dismiss();
                if (listener != null) {
                    listener.onRegionSelected(((RegionsBean) datas.get(i)).value, i);
                }
            }
        });
    }

    private void setRegions(List<RegionsBean> regions) {
        adapter.setList(regions);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.moments_report_type_rv);
        setupRecycler();
    }

    public interface RegionSelectListener {
        void onRegionSelected(String region, int index);
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.common_region_popwindow_layaout);
    }

    @Override
    public boolean onOutSideTouch(MotionEvent event, boolean touchInBackground, boolean isPressed) {
        // Any outside touch closes the popup, then the base class supplies the return value.
        dismiss();
        return super.onOutSideTouch(event, touchInBackground, isPressed);
    }
}
