/*
 * Shows the user's gold and coin balances above a recharge gold list hosted as a child fragment.
 * initData registers for events, installs the list and requests the balances. The response fills
 * both text views and hands any exchange list to the child. A UserInfoRefresh event repeats the
 * request, and onDestroy unregisters from the bus.
 */
package com.fenvanor.mine.fragment.wallet;

import android.widget.TextView;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.UserGoldBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.fragment.RechargeGoldListFragment;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.listener.SelectListener;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.mine.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGoldFragment extends AppFragment {

    private TextView pointView;
    private TextView pointGoldView;
    /**
     * Passed straight to the child RechargeGoldListFragment; stays null when the no-argument
     * constructor is used.
     */
    private SelectListener goldArg;
    public MyGoldFragment() {

    }

    public MyGoldFragment(SelectListener gold){
        this.goldArg = gold;
    }

    private RechargeGoldListFragment goldListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_my_gold;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy, so each instance is subscribed for its whole
        // lifetime.
        EventBus.getDefault().register(this);
        goldListFragment = new RechargeGoldListFragment(goldArg);
        // replace keeps at most one list in the container, even if initData runs again.
        getChildFragmentManager()
                .beginTransaction().replace(R.id.mine_wallet_gold_fl,goldListFragment)
                .commit();

        loadGoldInfo();
    }

    @Override
    public void bindEvents() {

    }

    @Override
    public void initViews() {
        pointGoldView = findViewById(R.id.mTvMyPointGold);
        pointView = findViewById(R.id.mTvMyPoint);
    }

    /**
     * The Object parameter means every posted event reaches this method, but only UserInfoRefresh
     * triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object object){
        if(object instanceof UserInfoRefresh){
            loadGoldInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void loadGoldInfo(){
        UserApi.getUserGold(this, new HttpCallback<HttpData<UserGoldBean>>() {

            @Override
            public void onSucceed(HttpData<UserGoldBean> result) {
                if(result != null){
                    if(result.isRequestSucceed() && result.getData() != null){
                        // When coin is missing, pointView keeps whatever text it already had.
                        if(result.getData().coin != null){
                            pointView.setText(String.valueOf(result.getData().coin.activeAmount));
                        }

                        pointGoldView.setText(String.valueOf(result.getData().activeAmount));
                        // An empty or missing exchange list leaves the child list's current
                        // content untouched.
                        if(result.getData().exchanges != null && !result.getData().exchanges.isEmpty()
                                && goldListFragment != null){
                            goldListFragment.showExchanges(result.getData().exchanges);
                        }
                    }
                }
            }
        });
    }
}
