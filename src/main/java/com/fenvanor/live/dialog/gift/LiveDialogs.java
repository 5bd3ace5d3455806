/*
 * Static entry points that show live-room dialogs and popups on the current top activity. Each
 * method asks ActivityStackManager for the top fragment activity and goes on only when that
 * activity exists, is not finishing and is an AppActivity. It then builds the dialog through
 * fluent setters and shows it. Any exception from the lookup or the builder chain is printed and
 * swallowed, so nothing shows and the caller gets no error; the two methods that return a dialog
 * return null in that case.
 */
package com.fenvanor.live.dialog.gift;

import android.app.Activity;
import android.view.View;

import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.GiftBean;
import com.fenvanor.live.R;
import com.fenvanor.live.dialog.LiveGiftGuideDialog;
import com.fenvanor.live.dialog.LiveOutDialog;
import com.fenvanor.live.dialog.LiveTipGoDialog;
import com.fenvanor.live.dialog.OpenLiveStateDialog;
import com.fenvanor.live.dialog.pk.LivePkCloseDialog;
import com.fenvanor.live.dialog.pop.LiveOperateBottomPop;
import com.fenvanor.ui.dialog.MyCommonIconDialog;

import java.util.List;

public class LiveDialogs {

    /**
     * Builds a LiveOperateBottomPop for one mic position; show is never called here, so the chain
     * ends with refresh().
     */
    public static void showOperateBottomPop(final int micPosition, final boolean isOpenMic, final boolean isOpenVideo,LiveOperateBottomPop.LiveOperateListener listener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            // A null or finishing top activity means nothing is shown.
            if (topActivity != null && !topActivity.isFinishing()){
                // The type check asks the stack manager again rather than reusing topActivity;
                // when the activity is not an AppActivity the method returns without showing
                // anything.
                if (ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                    new LiveOperateBottomPop(topActivity)
                            .setOperates(micPosition, isOpenMic, isOpenVideo)
                            .setListener(listener)
                            .refresh();
                }
            }
        } catch (Exception e) {
            // printStackTrace is the only handling, so a failure anywhere in the chain also skips
            // the display.
            e.printStackTrace();
        }
    }

    public static void showOutDialog(final boolean isMicMode,final String currentTitle,final String liveId, View.OnClickListener outLiveListener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing()){
                if (ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                    // The same listener is wired to both the care and the out actions, so the
                    // caller must tell them apart from the clicked View.
                    new LiveOutDialog(topActivity)
                            .build()
                            .applyArguments(isMicMode, currentTitle, liveId)
                            .setCareListener(outLiveListener)
                            .setOutListener(outLiveListener)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showPkCloseDialog( final LivePkCloseDialog.CloseListener callback) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing()){
                if (ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                    // buildDialog must run before setCallback, because setCallback attaches click
                    // handlers to views that buildDialog creates.
                    new LivePkCloseDialog(topActivity)
                            .buildDialog()
                            .setCallback(callback)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the shown dialog so the caller can dismiss it later. Returns null when no suitable
     * activity was found or an exception occurred.
     */
    public static MyCommonIconDialog showCommonIconDialog(final String message, View.OnClickListener outLiveListener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing()){
                if (ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                    // The positive button is hidden and given an empty listener; only the negative
                    // button reaches the caller, through outLiveListener.
                    MyCommonIconDialog dialog = new MyCommonIconDialog(topActivity)
                            .build()
                            .setTitleIconVisible(true)
                            .setPosButtonHidden(true)
                            .setMessage(message)
                            .setPosButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setNegButtonListener(outLiveListener);
                    dialog.show();
                    return dialog;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void showTipGoDialog(final String message, View.OnClickListener outLiveListener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing()){
                if (ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                    new LiveTipGoDialog(topActivity)
                            .build()
                            .setMessage(message)
                            .setNegativeListener(outLiveListener)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a state string to an icon, a message and a stateType. The two states whose literal ends
     * in "ing" set stateType 1; the other two keep 0.
     */
    public static void showLiveStateDialog(final String state, View.OnClickListener listener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing()){
                if (ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                    int titleImage = 0;
                    String message = "";
                    int stateType = 0;
                    if ("live_need_avatar_auth".equals(state)) {
                        titleImage = R.drawable.base_open_live_icon_1;
                        message = topActivity.getString(R.string.live_need_avatar_auth);
                    } else if ("live_need_avatar_authing".equals(state)) {
                        stateType = 1;
                        titleImage = R.drawable.base_open_live_icon_1;
                        message = topActivity.getString(R.string.live_need_avatar_authing);
                    } else if ("liveNeedSetAvatar".equals(state)) {
                        titleImage = R.drawable.base_open_live_icon_2;
                        message = topActivity.getString(R.string.live_need_set_avatar);
                    } else if ("liveNeedSetAvataring".equals(state)) {
                        stateType = 1;
                        titleImage = R.drawable.base_open_live_icon_2;
                        message = topActivity.getString(R.string.live_need_set_avataring);
                    }
                    // When no state matches, including a null state, the dialog still shows with
                    // title image 0, an empty message and stateType 0.
                    new OpenLiveStateDialog(topActivity)
                            .build()
                            .setTitleImage(titleImage)
                            .setMessage(message)
                            .setState(stateType)
                            .setNegativeListener(listener)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shown gift guide dialog, or null under the same conditions as
     * showCommonIconDialog. giftListener receives the care action, while the out action gets an
     * empty listener.
     */
    public static LiveGiftGuideDialog showGiftGuide(final String avatar,final String nickname,final String txt,final String chatRoomId,final List<GiftBean> gifts,final View.OnClickListener giftListener ) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing()){
                if (ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                    LiveGiftGuideDialog dialog =  new LiveGiftGuideDialog(topActivity)
                            .create()
                            .setTitle(txt)
                            .setData(avatar,nickname,chatRoomId)
                            .setGifts(gifts)
                            .setCareListener(giftListener)
                            .setOutListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                    // Shown before returning, so the caller receives a dialog that is already
                    // visible.
                    dialog.show();
                    return dialog;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
