/*
 * Shows a bottom popup of actions on another user: like state, report, and adding to or removing
 * from the block list, and closes after any tap. The constructor used sets the mode. The first
 * passes a like callback plus the current like and block-list state. The second passes only a
 * target id, so the like row stays hidden and report opens ReportPopWindow instead of routing.
 * Both build the views and show at once. Adding to the block list goes through a confirm dialog,
 * removing calls the server directly, and a successful update is broadcast on EventBus as
 * BlackListRefresh.
 */
package com.fenvanor.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.bean.BlackListRefresh;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.ui.callback.VisibilityCallback;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.widget.BaseBottomPop;

import org.greenrobot.eventbus.EventBus;

public class DetailLikePopWindow extends BaseBottomPop implements View.OnClickListener {
    private boolean liked;
    private boolean inBlackList;
    private VisibilityCallback likeCallback;
    private String userId;
    /**
     * Set only by the second constructor; otherwise stays 0. It is read only when reporting
     * without a like callback.
     */
    private long targetId;
    /**
     * Built lazily on the first add tap and reused afterwards; its buttons are bound again each
     * time it is shown.
     */
    private MyCommonDialog blackListDialog;

    public DetailLikePopWindow(Context context, VisibilityCallback likeCallback,String userId, boolean liked,boolean inBlackList) {
        super(context);
        this.likeCallback = likeCallback;
        this.liked = liked;
        this.inBlackList = inBlackList;
        this.userId = userId;
        initViews();
        showPopupWindow();
    }

    public DetailLikePopWindow(Context context,String userId,long targetId) {
        super(context);
        this.userId = userId;
        this.targetId = targetId;
        initViews();
        showPopupWindow();
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.detail_like_popwindow_lyaout);
    }

    private void initViews() {
        ((TextView)findViewById(R.id.cancel_like_tx)).setText(liked ?context.getString(R.string.cancel_like):context.getString(R.string.detail_like));
        // Exactly one of the add and remove rows is visible. With the second constructor
        // inBlackList stays false, so the add row shows.
        if(inBlackList){
            findViewById(R.id.add_blackList_view).setVisibility(View.GONE);
            findViewById(R.id.remove_blackList_view).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.add_blackList_view).setVisibility(View.VISIBLE);
            findViewById(R.id.remove_blackList_view).setVisibility(View.GONE);
        }
        // Without a callback there is no one to report a like change to, so the row is removed
        // from the layout.
        findViewById(R.id.cancel_like_view).setVisibility(likeCallback == null ? View.GONE:View.VISIBLE);
        findViewById(R.id.cancel_like_view).setOnClickListener(this);
        findViewById(R.id.detail_report_view).setOnClickListener(this);
        findViewById(R.id.cancel_tx).setOnClickListener(this);
        findViewById(R.id.add_blackList_view).setOnClickListener(this);
        findViewById(R.id.remove_blackList_view).setOnClickListener(this);
    }

    private void showBlackListDialog(){
        if (blackListDialog == null){
            blackListDialog = new MyCommonDialog(context).build()
                    .setTitle(context.getString(R.string.blacklist_title))
            .setMessage(context.getString(R.string.blacklist_msg));;
        }
        // The positive button only closes the dialog; the negative one confirms and sends the add
        // request.
        blackListDialog.setPosButton(context.getString(R.string.cancel_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).setNegButton(context.getString(R.string.base_sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateBlackList(true);
            }
        });
        blackListDialog.show();
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancel_like_view){
            if (likeCallback != null){
                // Passes the current like state, not the new one; the caller decides what to
                // change.
                likeCallback.onVisibilityChanged(liked);
            }
        }else if(v.getId() ==  R.id.detail_report_view){
            // No callback means the second constructor was used, so targetId is available for
            // ReportPopWindow.
            if(likeCallback == null){
                new ReportPopWindow(context, userId, targetId);
            }else {
                AppRouter.openReportUser(userId + "");
            }
        } else if (v.getId() == R.id.add_blackList_view) {
            // An empty userId skips both block-list actions, but the popup still closes below.
            if (!TextUtils.isEmpty(userId)){
                showBlackListDialog();
            }
        } else if(v.getId() == R.id.remove_blackList_view){
            if (!TextUtils.isEmpty(userId)){
                updateBlackList(false);
            }
        }
        // Runs for every tap, including the plain cancel row, so the popup closes after any
        // action; the confirm dialog is shown separately from it.
        dismiss();
    }

    private void updateBlackList(boolean state){
        // context must be a LifecycleOwner or this cast throws. A true state is sent as 1 and
        // false as 0.
        UserApi.updateFriendStatus((LifecycleOwner) context,userId,state?1:0,new HttpCallback<HttpData<Object>>(){
            @Override
            public void onSucceed(HttpData<Object> data) {
                // Only a successful response broadcasts the new state; otherwise nothing changes
                // locally.
                if (data != null && data.isRequestSucceed()) {//普通响应成功
                    EventBus.getDefault().post(new BlackListRefresh(state, userId));
                }
            }
        });
    }
}
