/*
 * Shows a bottom sheet that lists regions in a RecyclerView and reports the tapped region to a
 * listener. The constructor registers the object on the host activity's lifecycle, so the context
 * must be a FragmentActivity, and ON_DESTROY dismisses the sheet. build() creates the sheet, fills
 * the list and attaches the sheet callback. It must run before show(), which does nothing
 * otherwise. The listener field is read at tap time, so setOnRegionSelectedListener works whether
 * it is called before or after build().
 */
package com.fenvanor.mine.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.RegionAdapter;
import com.fenvanor.mine.bean.RegionBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class RegionBottomDialog implements LifecycleObserver {
    private Context context;
    private RecyclerView recyclerView;
    private BottomSheetDialog dialog;
    /**
     * Read on each item tap; it stays null until setOnRegionSelectedListener is called.
     */
    private OnRegionSelectedListener listener;

    public RegionBottomDialog(Context context) {
        ((FragmentActivity) context).getLifecycle().addObserver(this);
        this.context = context;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // The list holds four default-constructed RegionBean items, and what each row displays is
        // decided by RegionAdapter.
        List<RegionBean> mData = new ArrayList<>();
        mData.add(new RegionBean());
        mData.add(new RegionBean());
        mData.add(new RegionBean());
        mData.add(new RegionBean());
        RegionAdapter adapter=new RegionAdapter(context,mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                // Without a listener a tap does nothing at all, and the sheet also stays open.
                if (listener != null) {
                    // position indexes the adapter's own data list, so the bean passed on is the
                    // one shown in the tapped row.
                    listener.onRegionSelected(adapter.getData().get(position));
                    dismiss();
                }
            }
        });
    }

    private void setupBottomSheet() {
         // The design_bottom_sheet container only exists once BottomSheetDialog has content set,
         // so this must run after setContentView, which is the order build() uses.
         BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // When the sheet is swiped fully hidden, the dialog is closed and the behavior is
                // reset to collapsed, so the next show() does not open in the hidden state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            LogUtils.printXml("stopDialogInfo----------------");
            dialog.dismiss();
        }
    }

    /**
     * The dialog is created before setupRecyclerView and setupBottomSheet run, because the
     * callbacks they install refer to the dialog field.
     */
    public RegionBottomDialog build() {
        dialog = new BottomSheetDialog(context, R.style.mine_BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.mine_dialog_bottom_region, null,false);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        setupRecyclerView();
        dialog.setContentView(view);
        setupBottomSheet();
        return this;
    }

    /**
     * Also called after a region is picked; it does nothing before build().
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public RegionBottomDialog setOnRegionSelectedListener(OnRegionSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface OnRegionSelectedListener {
        void onRegionSelected(RegionBean bean);
    }
}
