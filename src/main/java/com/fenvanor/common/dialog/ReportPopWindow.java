/*
 * Bottom popup for reporting a moment. It loads report categories into a wrapping flex list, lets
 * the user pick exactly one, and submits the choice with optional text. The constructor builds the
 * views, starts the category request and shows the popup at once. Submit stays disabled until a
 * category is tapped, so selectedTypeId is sent only after a pick. Both requests cast the context
 * to LifecycleOwner, so the popup must be created from a context that is one.
 */
package com.fenvanor.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.adapter.ReportDynamicAdapter;
import com.fenvanor.common.bean.ReportUserTypeEntity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.widget.BaseBottomPop;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.shape.view.ShapeButton;

import app.http.core.listener.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 举报
 */
public class ReportPopWindow extends BaseBottomPop {
    private Context context;
    private RecyclerView recyclerView;
    private ReportDynamicAdapter adapter;
    private ShapeButton submitButton;
    private EditText contentEdit;

    private long momentId;
    private String toUserId;

    /**
     * Stays 0 until a category is tapped; the disabled submit button keeps that default from being
     * sent.
     */
    private int selectedTypeId;

    public ReportPopWindow(Context context, String toUserId, long momentId) {
        super(context);
        this.context = context;
        this.momentId = momentId;
        this.toUserId = toUserId;
        initViews();
        loadReportTypes();
        showPopupWindow();
    }

    private void submitReport(){
        Map<String, Object> params = new HashMap<>();
        // The same type value 1 is also sent with the category request.
        params.put("type", 1);
        params.put("typeId", selectedTypeId);
        params.put("momentId", momentId);
        params.put("toUserId", toUserId);
        // The content is trimmed and sent only if something remains, so input of only spaces
        // leaves the key out.
        if(!TextUtils.isEmpty(contentEdit.getText().toString().trim())){
            params.put("content",contentEdit.getText().toString().trim());
        }
        HttpDispatcher.requestByKeyFlagGroup((LifecycleOwner) context, RequestBuilder.ofApi(HttpsConfig.complainAddPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int code, String message) {}

            @Override
            public void onSucceed(HttpData<String> result) {
                dismiss();
            }
        });
    }

    private void loadReportTypes() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        HttpDispatcher.requestByKeyFlag((LifecycleOwner) context, RequestBuilder.ofApi(HttpsConfig.complainCategoryPath).setParams(params), true, new HttpCallback<HttpData<List<ReportUserTypeEntity>>>() {
            @Override
            public void onFail(int code, String message) {}

            @Override
            public void onSucceed(HttpData<List<ReportUserTypeEntity>> result) {
                // The fetched list replaces the adapter's contents; on failure nothing changes.
                adapter.setList(result.getData());
            }
        });
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.mEtRemake);
        submitButton = (ShapeButton) findViewById(R.id.mBtnSubmit);
        // The button is neither selected nor enabled until the click handler below records a
        // category.
        submitButton.setSelected(false);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(submitClickListener);
        recyclerView = (RecyclerView) findViewById(R.id.moments_report_type_rv);

        FlexboxLayoutManager flexboxLayoutManage = new FlexboxLayoutManager(context);
        flexboxLayoutManage.setFlexDirection(FlexDirection.ROW);
        // Row direction with wrapping lets the category labels flow onto a new line when the width
        // runs out.
        flexboxLayoutManage.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(flexboxLayoutManage);

        adapter = new ReportDynamicAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                submitButton.setSelected(true);
                submitButton.setEnabled(true);
                // Walks every item so that only the tapped one is checked and its id stored;
                // tapping another item later moves the check.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ReportUserTypeEntity enity = (ReportUserTypeEntity) adapter.getData().get(i);
                    if (i == position) {
                        selectedTypeId = enity.getId();
                        enity.setCheck(true);
                    } else {
                        enity.setCheck(false);
                    }
                }
                // The callback's adapter parameter hides the field, so the qualified name is used
                // to refresh the field's adapter.
                ReportPopWindow.this.adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Field initializers run after super(context) returns and before the constructor body, so this
     * listener already exists when initViews attaches it.
     */
    private DebouncedClickListener submitClickListener=new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            submitReport();
        }
    };

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.common_report_popwindow_layaout);
    }

}
