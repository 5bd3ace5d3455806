/*
 * Screen shell around one fragment container: on the first resume it fills the container with
 * MomentsFragment. Its keyboard and click hooks are handed straight to the shared KeyboardUtils
 * and ViewClicks helpers.
 */
package com.fenvanor.moments;

import android.os.Bundle;
import android.view.View;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;

public class MomentsActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.moments_activity_moments;
    }

    @Override
    public void onPostCreate() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFirstResume() {
        // replace discards any fragment already in the container, so the moments fragment ends up
        // the only child there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.moments_fl, new MomentsFragment())
                .commit();
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

    @Override
    public void onClick(View v) {
        ViewClicks.bindView(this,v);
    }

}
