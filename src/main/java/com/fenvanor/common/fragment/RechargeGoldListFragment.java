/*
 * Shows gold exchange options in a three-column grid; clicking one selects it and opens a
 * confirmation dialog, and confirming sends the selected option's label through
 * UserApi.exchangeCoin. This fragment never fetches its own data: the host must call showExchanges
 * after initData has created the adapter. When the exchange succeeds, a UserInfoRefresh event is
 * posted on EventBus. When the server status is "less_coin_gold", a dialog appears whose button
 * reports position 0 to the host's SelectListener. Any other failure shows the server message as a
 * toast.
 */
package com.fenvanor.common.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.common.adapter.RechargeGoldListAdapter;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.UserGoldBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.dialog.helper.DialogHelper;
import com.fenvanor.common.listener.SelectListener;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.view.GridSpacingItemDecoration;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;

import java.util.List;

public class RechargeGoldListFragment extends AppFragment {
    private RecyclerView recyclerView;
    private RechargeGoldListAdapter adapter;
    /**
     * The option picked by the last click; both confirmExchange and exchangeGold stop early while
     * it is null.
     */
    private UserGoldBean.ExchangesBean selectedExchange;
    /**
     * Stays null with the no-argument constructor, and the shortage dialog's button then does
     * nothing.
     */
    private SelectListener listener;

    public RechargeGoldListFragment() {
    }

    public RechargeGoldListFragment(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_recharge_gold;
    }

    @Override
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_8);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        adapter = new RechargeGoldListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvents() {
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull BaseQuickAdapter<?, ?> baseQuickAdapter,
                    @NonNull View view,
                    int i) {
                // Clears every flag before marking the clicked option, so only one option is ever
                // shown as selected. A click always opens the confirmation dialog; nothing is sent
                // until the user confirms.
                for (UserGoldBean.ExchangesBean bean : adapter.getData()) {
                    bean.isSelect = false;
                }
                selectedExchange = adapter.getData().get(i);
                selectedExchange.isSelect = true;
                adapter.notifyDataSetChanged();
                confirmExchange();
            }
        });
    }

    @Override
    protected void initViews() {
        // Uses the same view id name as the diamond list. The gold layout must contain that id, or
        // recyclerView stays null and initData cannot configure it.
        recyclerView = (RecyclerView) findViewById(R.id.common_recharge_diamond_list_rv);
    }

    private void exchangeGold() {
        if (selectedExchange == null) {
            return;
        }
        // The callback is a raw HttpCallback. The Object-typed overrides cast the value and call
        // the HttpData overloads of the same names. Because HttpData is the more specific
        // parameter type, overload resolution picks those overloads instead of calling the
        // override itself again.
        UserApi.exchangeCoin(this, selectedExchange.label, new HttpCallback() {
            @Override
            public void onSucceed(Object obj) {
                onSucceed((HttpData<Object>) obj);
            }

            @Override
            public void onResult(int errorCode, String message, Object obj) {
                onResult(errorCode, message, (HttpData<Object>) obj);
            }

            public void onResult(int errorCode, String message, HttpData<Object> data) {
                // TextUtils.equals accepts a null status, which then counts as "not equal" and
                // falls through to the message toast.
                if (TextUtils.equals("less_coin_gold", data.status)) {
                    showLackDiamondsDialog();
                } else {
                    ToastUtils.showToast(message);
                }
            }

            public void onSucceed(HttpData<Object> result) {
                // The refresh event is posted even when the result is null or not flagged as
                // succeeded; only the toast depends on success.
                if (result != null && result.isRequestSucceed()) {
                    ToastUtils.showToast(getString(R.string.base_redeemend));
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new UserInfoRefresh());
            }
        });
    }

    private void showLackDiamondsDialog() {
        DialogHelper.showCommonIconDialog(
                getString(R.string.base_gold_Lack_of_diamonds),
                new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View view) {
                        if (listener != null) {
                            // Always passes position 0; what that position selects is decided by
                            // the host listener.
                            listener.onSelect(0);
                        }
                    }
                });
    }

    private void confirmExchange() {
        if (selectedExchange == null) {
            return;
        }
        // The debounced listener keeps a double tap on confirm from starting two exchange
        // requests.
        DialogHelper.showGoldDialog(selectedExchange, new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                exchangeGold();
            }
        });
    }

    public void showExchanges(List<UserGoldBean.ExchangesBean> exchanges) {

        // A null or empty list leaves the current grid unchanged.
        if (exchanges != null && !exchanges.isEmpty()) {
            adapter.setList(exchanges);
        }
    }
}
