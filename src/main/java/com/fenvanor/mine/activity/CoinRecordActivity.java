/*
 * Holds two tabs, income and withdrawal records, and switches an IncomeFragment and a
 * WithdrawalFragment inside R.id.fl_info. tabIndex is the shared state: onPostCreate applies it to
 * the tab styles and to the fragment, and onClick changes it only when the other tab is tapped.
 * switchFragment adds each fragment once and after that only shows or hides it, so a hidden
 * fragment keeps its state. It first takes up any fragments the fragment manager already holds, so
 * instances restored after recreation are reused instead of added again.
 */
package com.fenvanor.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.mine.R;
import com.fenvanor.mine.fragment.IncomeFragment;
import com.fenvanor.mine.fragment.WithdrawalFragment;

/**
 * 收益与提现记录
 */
public class CoinRecordActivity extends AppActivity {
    private TextView leftTab;
    private View leftIndicator;
    private TextView rightTab;
    private View rightIndicator;

    /**
     * 0 means the income tab and any other value the withdrawal tab; starts at 0.
     */
    int tabIndex;

    private IncomeFragment incomeFragment;
    private WithdrawalFragment withdrawalFragment;

    /**
     * Position 0 styles the left tab as selected and shows its indicator; any other value does the
     * reverse.
     */
    private void updateTabStyle(int position) {
        if (position == 0) {
            leftTab.setTextAppearance(this, R.style.mine_text_style_select_18);
            rightTab.setTextAppearance(this, R.style.mine_text_style_unSelect);
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.GONE);
        } else {
            leftTab.setTextAppearance(this, R.style.mine_text_style_unSelect);
            rightTab.setTextAppearance(this, R.style.mine_text_style_select_18);
            leftIndicator.setVisibility(View.GONE);
            rightIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void switchFragment(int position) {
        // After recreation the fields start null while the fragment manager may still hold
        // restored fragments; taking those up here keeps a second copy out of fl_info.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (incomeFragment == null && fragment instanceof IncomeFragment) {
                incomeFragment = (IncomeFragment) fragment;
            } else if (withdrawalFragment == null && fragment instanceof WithdrawalFragment) {
                withdrawalFragment = (WithdrawalFragment) fragment;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // On the first tap on the right tab, withdrawalFragment is null, so it is created and
        // added, and the income fragment added earlier is hidden in the same transaction.
        if (position == 0) {
            if (incomeFragment == null) {
                incomeFragment = IncomeFragment.newInstance();
                transaction.add(R.id.fl_info, incomeFragment);
            } else {
                transaction.show(incomeFragment);
            }

            if (withdrawalFragment != null) {
                transaction.hide(withdrawalFragment);
            }
        } else {
            if (withdrawalFragment == null) {
                withdrawalFragment = WithdrawalFragment.newInstance();
                transaction.add(R.id.fl_info, withdrawalFragment);
            } else {
                transaction.show(withdrawalFragment);
            }

            if (incomeFragment != null) {
                transaction.hide(incomeFragment);
            }
        }

        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_record_coin;
    }

    @Override
    public void onPostCreate() {
        ARouter.getInstance().inject(this);
        leftTab = findViewById(R.id.mTvLeft);
        rightTab = findViewById(R.id.mTvRight);
        leftIndicator = findViewById(R.id.mViewLeft);
        rightIndicator = findViewById(R.id.mViewRight);
        updateTabStyle(tabIndex);
        switchFragment(tabIndex);
    }

    @Override
    public void onFirstResume() {
        setImmersionEnabled(false);
    }

    @Override
    public void onResumeDelayed() {
        // The back view only closes this screen.
        findViewById(R.id.mViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setClickViews(leftTab, rightTab);
    }

    /**
     * A tap on the tab that is already selected, or on any other view sent here, returns early and
     * starts no fragment transaction.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mTvLeft && tabIndex != 0) {
            tabIndex = 0;
            updateTabStyle(0);
        } else if (view.getId() == R.id.mTvRight && tabIndex != 1) {
            tabIndex = 1;
            updateTabStyle(1);
        } else {
            return;
        }
        switchFragment(tabIndex);
    }
}
