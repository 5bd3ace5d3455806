/*
 * A two-tab profile screen that shows ProfileFragment or AlbumFragment in one container, with text
 * styles and underline views marking the chosen tab. The starting tab comes from the "type" extra,
 * which is injected in onPostCreate before the first switch. After that, taps on the two labels
 * change selectedTab and repeat the same steps: style first, then fragment. Each fragment is
 * created at most once and is then shown or hidden, so it is not recreated when tabs change.
 */
package com.fenvanor.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.mine.R;
import com.fenvanor.mine.fragment.personal.AlbumFragment;
import com.fenvanor.mine.fragment.personal.ProfileFragment;

/**
 *     desc   : 个人资料
 */
@Deprecated
public class PersonalDataActivity extends AppActivity {

    private TextView leftText, rightText;
    private View leftLine, rightLine;

    /**
     * 0, or unset, selects profile; 1 selects album.
     */
    @Autowired(name = "type")
    int selectedTab;

    private ProfileFragment profileFragment;
    private AlbumFragment albumFragment;


    @Override
    public void onPostCreate() {
        // Injected before first use so selectedTab holds the requested tab.
        ARouter.getInstance().inject(this);
        leftText = findViewById(R.id.mTvLeft);
        rightText = findViewById(R.id.mTvRight);
        leftLine = findViewById(R.id.mViewLeft);
        rightLine = findViewById(R.id.mViewRight);

        updateTabStyle(selectedTab);
        switchFragment(selectedTab);
    }

    /**
     * Position 0 highlights the left label and its underline. Any other value highlights the right
     * ones.
     */
    private void updateTabStyle(int position) {

        if (position == 0) {
            leftText.setTextAppearance(this, R.style.mine_text_style_select_18);
            rightText.setTextAppearance(this, R.style.mine_text_style_unSelect);
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.GONE);
        } else {
            leftText.setTextAppearance(this, R.style.mine_text_style_unSelect);
            rightText.setTextAppearance(this, R.style.mine_text_style_select_18);
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Adds a fragment the first time it is needed and only shows it afterwards, hiding the other
     * one if it exists. For example, type 1 and then type 0 adds the album fragment, then adds the
     * profile fragment and hides the album.
     */
    private void switchFragment(int type) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (type == 1) {
            if (albumFragment == null) {
                // Always receives 1 here, because this branch runs only for type 1.
                albumFragment = AlbumFragment.newInstance(type);
                ft.add(R.id.fl_info, albumFragment);
            } else {
                ft.show(albumFragment);
            }

            if (profileFragment != null) {
                ft.hide(profileFragment);
            }

        } else {
            if (profileFragment == null) {
                profileFragment = ProfileFragment.newInstance(0);
                ft.add(R.id.fl_info, profileFragment);
            } else {
                ft.show(profileFragment);
            }

            if (albumFragment != null) {
                ft.hide(albumFragment);
            }
        }
        ft.commit();

    }


    @Override
    public void onClick(View view) {

        // A tap on the label already selected, or on any other view, returns early, so no
        // transaction is committed.
        int id = view.getId();
        if (id == R.id.mTvLeft) {
            if (selectedTab != 0) {
                selectedTab = 0;
                updateTabStyle(selectedTab);
            } else {
                return;
            }
        } else if (id == R.id.mTvRight) {
            if (selectedTab != 1) {
                selectedTab = 1;
                updateTabStyle(selectedTab);
            } else {
                return;
            }
        } else {
            return;
        }
        switchFragment(selectedTab);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_personal_data;
    }

    @Override
    public void onFirstResume() {
        setImmersionEnabled(false);
    }

    @Override
    public void onResumeDelayed() {
        findViewById(R.id.mViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Sends taps on the two labels to onClick.
        setClickViews(leftText, rightText);
    }
}
