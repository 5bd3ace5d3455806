/*
 * Debug activity that hosts the recent contacts list: after creation it puts a new
 * RecentContactsFragment into the chat container, and it forwards click and keyboard callbacks
 * from its base class to shared helper utilities.
 */
package com.fenvanor.debug;

import android.view.View;

import com.fenvanor.chat.R;
import com.fenvanor.chat.RecentContactsFragment;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;

public final class ChatActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_chat;
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
        // replace swaps out any fragment already in chat_container, and the tag lets the fragment
        // be found again by name.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, RecentContactsFragment.Companion.newInstance(), "RecentContactsFragment").commit();
    }

    @Override
    public void onClick(View view) {
        ViewClicks.bindView(this, view);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }
}
