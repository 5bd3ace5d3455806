/*
 * Shows a bottom-style dialog that lists country dial codes and reports the one tapped. The list
 * comes from setCodes, or from five built-in string resources when none was set. initView finds
 * the RecyclerView and initData fills it, so initView must run first. A tap reports value and
 * label and then dismisses. Removing the dialog any other way reports onCancel from onStop.
 * onStart gives the window full width, a fixed height and a transparent background.
 */
package com.fenvanor.common.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.adapter.CountryCodeAdapter;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeSelectDf extends BaseDialogFragment {

    /**
     * Null until setCodes or initData sets it; the adapter and the click lookups both read this
     * same list.
     */
    private List<MetaBean> codes;
    /**
     * Cleared after a selection and in onDestroy, so onStop reports a cancel only if no choice was
     * reported.
     */
    private CountryCodeListener listener;
    private RecyclerView countryCodeRecycler;
    private CountryCodeAdapter adapter;

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df_country_code;
    }

    @Override
    protected void initData() {
        // default list when no codes were supplied
        if (codes == null) {
            // The five built-in entries are shown in the order they are added here.
            codes = new ArrayList<>();
            codes.add(new MetaBean(getString(R.string.common_vit_code),getString(R.string.common_vit_name)));
            codes.add(new MetaBean(getString(R.string.common_cn_code),getString(R.string.common_cn_name)));
            codes.add(new MetaBean(getString(R.string.common_hk_code),getString(R.string.common_hk_name)));
            codes.add(new MetaBean(getString(R.string.common_macao_code),getString(R.string.common_macao_name)));
            codes.add(new MetaBean(getString(R.string.common_tw_code),getString(R.string.common_tw_name)));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        countryCodeRecycler.setLayoutManager(layoutManager);
        adapter = new CountryCodeAdapter();
        countryCodeRecycler.setAdapter(adapter);
        // Click positions index codes directly, so the adapter has to show this exact list in the
        // same order.
        adapter.setList(codes);
        initItemClick();
    }

    @Override
    protected void initView(@NonNull View view) {
        countryCodeRecycler = view.findViewById(R.id.country_code_rv_df);
    }

    private void initItemClick() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position is the adapter position and is used as an index into codes, so row 0
                // maps to the first entry.
                MetaBean bean = codes.get(position);
                // A null entry, or a tap when no listener is set, leaves the dialog open and
                // reports nothing.
                if (bean != null) {
                    if (listener != null) {
                        listener.onSelected(bean.value, bean.label);
                        // Cleared so the stop that follows this dismiss reports no cancel.
                        listener = null;
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Read by initData when it builds the list, so it should be called before the dialog is shown.
     */
    public void setCodes(List<MetaBean> codes) {
        this.codes = codes;
    }

    public void setListener(CountryCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart, once the dialog window exists; the height is the pixel size of
        // R.dimen.dp_443.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Replaces the window background with a transparent one, so only the layout's own drawing
        // shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = getResources().getDimensionPixelSize(R.dimen.dp_443);
        window.setAttributes(attributes);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onCancel fires only when the dialog is being removed without a selection; backgrounding
        // the app and the stop that follows a reported selection report nothing.
        if (listener != null && isRemoving()) {
            listener.onCancel();
        }
    }

    /**
     * onSelected passes the tapped entry's value and label; onCancel means the dialog was removed
     * with no selection.
     */
    public interface CountryCodeListener {
        void onSelected(String value,String label);
        void onCancel();
    }

}
