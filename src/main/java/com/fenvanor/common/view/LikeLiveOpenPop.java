/*
 * Top popup announcing a live room, with avatar, message text and an SVGA animation. The popup is
 * shown and the animation started through the main executor, and a 3-second delayed dismiss is
 * scheduled. Tapping join fetches the room by roomId and closes the popup. Closing, by either
 * path, calls the optional external listener, stops the animation and cancels the pending
 * auto-dismiss.
 */
package com.fenvanor.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.bean.LiveSource;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.view.roundediv.RoundedImageView;
import com.fenvanor.ui.widget.BaseTopPop;
import com.opensource.svgaplayer.SVGAImageView;

import razerdp.basepopup.BasePopupWindow;

public class LikeLiveOpenPop extends BaseTopPop {
    private BasePopupWindow.OnDismissListener dismissListener;

    public LikeLiveOpenPop(Activity context, String msg, String roomId, String avatar) {
        super(context);
        initView(context, msg, roomId, avatar);
    }

    private void initView(Activity context, String msg, String roomId, String avatar) {
        // A single Runnable is kept so the same reference can be posted and later removed in
        // onDismiss. A fresh method reference there would not match the one that was posted.
        Runnable dismissRunnable = this::dismiss;

        SVGAImageView svgaImageView = (SVGAImageView) findViewById(R.id.join_live_avatar_svga);

        // Handle popup dismissal
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The external listener is read at dismiss time, so setDismissListener can be
                // called any time before the popup closes.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }

                svgaImageView.stopAnimation();
                // Cancels the pending auto-dismiss when the popup closes earlier, for example
                // through the join button.
                AppExecutors.getInstance().removeMainCallbacks(dismissRunnable);
            }
        });

        // Load avatar image
        RoundedImageView avatarView = (RoundedImageView) findViewById(R.id.join_live_avatar_view);
        ImageLoader.loadImageIfNotEmpty(context, avatar, avatarView);

        TextView msgView = (TextView) findViewById(R.id.join_live_msg_view);
        msgView.setText(msg);


        findViewById(R.id.join_live_answer_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                AppRouter.getLiveRoomService().fetchRoomInfo(roomId, LiveSource.LIVE_LIST.getKeyVal());
                LikeLiveOpenPop.this.dismiss();
            }
        });


        // Showing the popup and starting the animation are handed to the main executor instead of
        // being called directly from initView.
        AppExecutors.getInstance().getMainExecutor().execute(() -> playAnimationAndRefresh(svgaImageView));


        // 3 * 1000L gives 3000 ms after construction, when the popup dismisses itself unless
        // onDismiss has already removed this runnable.
        AppExecutors.getInstance().postMainDelayed(dismissRunnable, 3 * 1000L);
    }

    private void playAnimationAndRefresh(SVGAImageView svgaImageView) {
        showPopupWindow();
        svgaImageView.startAnimation();
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.like_live_open_layout);
    }

    public void setDismissListener(BasePopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
