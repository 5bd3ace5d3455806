/*
 * Top popup for an incoming peer call. It reads an AppMessage JSON, fills avatar, caller name and
 * call kind from the nested call data, and turns each way of closing into EventBus events. Hangup
 * and taps on the root view post HANGUP. Answering first requests camera and microphone
 * permission. A granted answer then either asks for confirmation in ConnentLiveP2PCallPop while a
 * live broadcast runs, or posts CLOSEROOM and START directly. The handled flag keeps the dismiss
 * listener from adding a HANGUP after a button has already acted.
 */
package com.fenvanor.common.view;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.permissions.XXPermissions;

import com.alibaba.fastjson.JSON;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.chat.bean.AppMessage;
import com.fenvanor.common.bean.chat.bean.CallRespData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.view.roundediv.RoundedImageView;
import com.fenvanor.ui.widget.BaseTopPop;
import com.fenvanor.websocket.utils.EventBus;
import com.fenvanor.websocket.utils.EventID;
import com.google.gson.Gson;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class JoinLiveRoomP2pCallPop extends BaseTopPop {
    private AppMessage appMessage;
    /**
     * Set when hangup or a granted answer has acted, so the dismiss listener skips its own HANGUP
     * post.
     */
    private boolean handled = false;
    /**
     * Parsed from appMessage.msg. It stays null unless msg looks like a JSON object and parses.
     */
    private CallRespData callRespData;

    public JoinLiveRoomP2pCallPop(Context context, String eventData) {
        super(context);
        initViews(context, eventData);
    }

    /**
     * Camera and microphone are requested together, and the result goes to a
     * PopupPermissionCallback built with this popup and the context.
     */
    private void requestCallPermissions(Context context) {
        XXPermissions.with(context)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new PopupPermissionCallback(this, context));
    }

    private void initViews(Context context, String eventData) {
        // Handle popup dismissal
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A dismiss that nothing handled, such as a tap on the root view, counts as a
                // hangup. Without a parsed message there is nothing to post.
                if (!handled && appMessage != null) {
                    EventBus.getInstance()
                            .post(EventID.LIVE_CALLP2P_HANGUP, new Gson().toJson(appMessage));
                }
            }
        });

        RoundedImageView avatarView = (RoundedImageView) findViewById(R.id.callin_avatar_view);
        TextView msgView = (TextView) findViewById(R.id.callin_msg_view);
        TextView noteView = (TextView) findViewById(R.id.callin_note_view);

        // Parse call message data
        if (eventData != null) {
            // eventData is parsed with fastjson here, while the nested msg below and every
            // re-serialization use Gson.
            appMessage = JSON.parseObject(eventData, AppMessage.class);
            if (appMessage != null) {
                String msgContent = appMessage.msg;
                // Only a string that begins with { and ends with } goes to Gson. Any other msg
                // leaves callRespData null and the views unfilled.
                if (msgContent != null && msgContent.startsWith("{") && msgContent.endsWith("}")) {
                    Gson gson = new Gson();
                    callRespData = gson.fromJson(msgContent, CallRespData.class);
                    if (callRespData != null) {
                        // Use ImageLoader to load avatar
                        ImageLoader.loadImageIfNotEmpty(context, callRespData.other.getAvatar(), avatarView);
                        msgView.setText(callRespData.other.getNickname() + " call in");
                        // Type 3 gets the "Video call" label, and every other type shows "Voice
                        // call".
                        noteView.setText(appMessage.type == 3 ? "Video call" : "Voice call");
                    }
                }
            }
        }

        // Handle hangup button
        findViewById(R.id.live_call_hangup_view)
                .setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View view) {
                        // Set before dismiss so the dismiss listener does not post a second
                        // HANGUP.
                        handled = true;
                        if (appMessage != null) {
                            EventBus.getInstance().post(EventID.LIVE_CALLP2P_HANGUP, new Gson().toJson(appMessage));
                        }
                        JoinLiveRoomP2pCallPop.this.dismiss();
                    }
                });

        // Handle answer button
        findViewById(R.id.live_call_answer_view)
                .setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View view) {
                        // Answering waits for the permission result, and the popup stays open
                        // until then.
                        requestCallPermissions(context);
                    }
                });

        // Dismiss on root view click
        findViewById(R.id.root_view)
                .setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onClickEvent(View view) {
                        // Leaves handled false, so the dismiss listener posts HANGUP when a
                        // message was parsed.
                        JoinLiveRoomP2pCallPop.this.dismiss();
                    }
                });

        setOutSideTouchable(true);
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.join_live_p2p_callin_layout);
    }

    // Internal method to handle answer logic
    private void handleAnswer(Context context, List list,boolean isGranted) {

        // A denied request changes nothing, and the popup stays open.
        if (isGranted) {
            handled = true;
            if (appMessage != null && callRespData != null) {
                // msg is replaced by Gson's serialization of the parsed CallRespData before
                // appMessage is forwarded.
                appMessage.msg = new Gson().toJson(callRespData);
                // While a live broadcast runs, the user confirms in ConnentLiveP2PCallPop. Its
                // no-message negative button posts the same CLOSEROOM and START pair as the else
                // branch.
                if (AppRouter.getLiveRoomService().isLiveStarted()) {
                    new ConnentLiveP2PCallPop(context, new Gson().toJson(appMessage));
                } else {
                    LogUtils.verbose("--live_call_answer_view-");
                    EventBus.getInstance().post(EventID.LIVE_CALLP2P_CLOSEROOM, null);
                    EventBus.getInstance().post(EventID.LIVE_CALLP2P_START, new Gson().toJson(appMessage));
                }
            }
            // handled is already true, so this dismiss posts no HANGUP, even when nothing was
            // parsed.
            dismiss();
        }
    }

    /**
     * Public entry to handleAnswer with the permission outcome. The list is passed through and is
     * not read.
     */
    public void answerCall(Context context, List list,boolean isGranted) {
        handleAnswer(context,list,isGranted);
    }
}
