/*
 * Handles the sign-in reply. On a successful reply with data, it reorders the returned gifts with
 * buildSignList, then spins the wheel to the ring index that method stores in continuousSignCount.
 */
package com.fenvanor.common.dialog.sign;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.bean.SignGiftBean;
import com.fenvanor.common.http.model.HttpData;

class SignRequestCallback implements HttpCallback<HttpData<SignGiftBean>> {
    final  StartClickListener listener;
    SignRequestCallback(StartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSucceed(HttpData<SignGiftBean> result) {
        if (result!=null && result.isRequestSucceed() && result.getData()!=null){
            listener.adapter.luckWheel.startLuck(listener.dialog.context,listener.dialog.buildSignList(result.getData()).continuousSignCount);
        }
    }

}
