/*
 * Fetches the sign-in gift data one second after construction. When the response holds at least
 * seven daily entries, it shows the sign-in dialog with them rearranged into a twelve-slot board.
 * The caller's dismiss listener is passed straight to the dialog.
 */
package com.qs.fenvanor.ui.main;

import android.content.Context;
import android.content.DialogInterface;

import app.http.core.listener.HttpCallback;

import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.SignGiftBean;
import com.fenvanor.common.dialog.helper.DialogHelper;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.home.http.HomeHttp;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.qs.fenvanor.lite.R;

import java.util.ArrayList;
import java.util.List;

public class SignGiftHelper {

    private Context context;

    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Guards fetchSignGift so one helper sends at most one request; nothing resets it.
     */
    private boolean requested;

    public SignGiftHelper(final Context context,DialogInterface.OnDismissListener onDismissListener) {
        this.context = context;
        this.onDismissListener = onDismissListener;
        requested = false;
        fetchSignGift();
    }

    private void fetchSignGift() {
        if (requested) return;
        requested = true;
        LogUtils.verbose("fetchUserSignIn---");
        AppExecutors.getInstance().postMainDelayed(new Runnable() {
            @Override
            public void run() {
                HomeHttp.loadSignGift(new ApplicationLifecycle(), new HttpCallback<HttpData<SignGiftBean>>() {
                    @Override
                    public void onSucceed(HttpData<SignGiftBean> result) {
                        // Fewer than seven entries, a failed request or missing data shows no
                        // dialog, so the listener is never called; buildSignEntries reads indices
                        // 0 to 6.
                        if (result == null || !result.isRequestSucceed() || result.getData() == null || result.getData().signEntry == null || result.getData().signEntry.size() <= 6) {
                            return;
                        }
                        DialogHelper.showSignInDialog(buildSignEntries(result.getData()), onDismissListener);
                    }

                });
            }
        },1000);
    }

    // Arranges the seven daily entries and placeholder cards into a 12-slot board
    private  SignGiftBean buildSignEntries(SignGiftBean signEntries) {
        // Marks the entry for the latest signed day: a count of 4 flags index 3, a count of 7 or
        // more flags index 6, and a count of 0 or less marks nothing.
        if (signEntries.continuousSignCount >= 7) {
            signEntries.signEntry.get(6).isFlag = true;
        } else if (signEntries.continuousSignCount - 1 >= 0) {
            signEntries.signEntry.get(signEntries.continuousSignCount - 1).isFlag = true;
        }
        List<SignGiftBean.SignEntryBean> result = new ArrayList<>();
        SignGiftBean.SignEntryBean bean;
        // Daily entries go to slots 0, 6, 8, 2, 10, 4 and 9 for days 0 to 6; slots 1, 3, 5, 7 and
        // 11 get new placeholder cards.
        for (int i = 0; i < 12; i++) {
            if (i == 0) {
                bean = signEntries.signEntry.get(0);
            } else if (i == 1) {
                bean = new SignGiftBean.SignEntryBean(R.drawable.mine_card_s_1);
            } else if (i == 2) {
                bean = signEntries.signEntry.get(3);
            } else if (i == 3) {
                bean = new SignGiftBean.SignEntryBean(R.drawable.mine_card_s_4);
            } else if (i == 4) {
                bean = signEntries.signEntry.get(5);
            } else if (i == 5) {
                bean = new SignGiftBean.SignEntryBean(R.drawable.mine_card_s_4);
            } else if (i == 6) {
                bean = signEntries.signEntry.get(1);
            } else if (i == 7) {
                bean = new SignGiftBean.SignEntryBean(R.drawable.mine_card_s_3);
            } else if (i == 8) {
                bean = signEntries.signEntry.get(2);
            } else if (i == 9) {
                bean = signEntries.signEntry.get(6);
            } else if (i == 10) {
                bean = signEntries.signEntry.get(4);
            } else {
                bean = new SignGiftBean.SignEntryBean(R.drawable.mine_card_s_3);
            }
            result.add(bean);
        }
        // continuousSignCount is rewritten as the index of the last flagged slot, so it becomes a
        // board position: with a count of 4, index 3 sits in slot 2 and the count becomes 2. If no
        // slot is flagged, the count is unchanged. Each slot also records its own index in pos.
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).isFlag) {
                signEntries.continuousSignCount = i;
            }
            result.get(i).pos = i;
        }
        // The input bean is modified and returned, with its signEntry list replaced by the twelve
        // slots.
        signEntries.signEntry = result;
        return signEntries;
    }
}
