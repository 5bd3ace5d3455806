/*
 * Bottom sheet of operation buttons for a live session, laid out as a horizontal list. Callers
 * configure it with setListener and setOperates, which pick the buttons for the given mode and
 * their on or off state, and then call refresh to show it; the constructor only builds the views.
 * A tap closes the sheet and becomes a listener call chosen by the item's type string. For the mic
 * and video toggles the call receives the opposite of the item's current state. Every listener
 * method has an empty default, so a caller overrides only those it needs.
 */
package com.fenvanor.live.dialog.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.common.adapter.LiveOperateAdapter;
import com.fenvanor.common.bean.LiveOperateBean;
import com.fenvanor.live.R;
import com.fenvanor.ui.click.ClickGuard;
import com.fenvanor.ui.widget.BaseBottomPop;

import java.util.ArrayList;
import java.util.List;

public class LiveOperateBottomPop extends BaseBottomPop {

    private LiveOperateAdapter adapter;
    private Context context;

    private boolean micOn;
    private boolean videoOn;


    public interface LiveOperateListener {
        default void onVideoClick(boolean isOpenCamera) {}

        default void onMicClick(boolean isOpenAudio) {}

        default void onCameraClick() {}
        default void onGiftClick() {}
        default void onShareClick() {}
        default void onHangUpClick() {}

        default void onFaceClick() {}

        default void onShowStart() {}

        default void onShowEnd() {}

        default void onHideEnd() {}
    }

    private RecyclerView recyclerView;
    /**
     * Cleared and refilled in place by every setOperates call, then handed to the adapter.
     */
    private List<LiveOperateBean> operateList = new ArrayList<>();
    private LiveOperateListener listener;

    /**
     * Does not show the sheet; call setOperates and then refresh.
     */
    public LiveOperateBottomPop(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(0);
        initViews();
    }


    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LiveOperateAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The sheet closes on every tap, even one that ClickGuard treats as too fast or
                // one made with no listener set.
                dismiss();
                if (ClickGuard.isFastClick()) return;
                if (listener == null) {
                    return;
                }

                // Rows come only from setOperates as LiveOperateBean items, so the cast holds.
                LiveOperateBean operateBean = (LiveOperateBean) LiveOperateBottomPop.this.adapter.getData().get(position);

                // Type strings must match those used in setOperates, and unknown types are
                // ignored. Toggles send the wanted new state: a mic row with isOpen true calls
                // onMicClick(false).
                if (TextUtils.equals("mic", operateBean.type)) {
                    listener.onMicClick(!operateBean.isOpen);
                } else if (TextUtils.equals("video", operateBean.type)) {
                    listener.onVideoClick(!operateBean.isOpen);
                } else if (TextUtils.equals("camera", operateBean.type)) {
                    listener.onCameraClick();
                } else if (TextUtils.equals("hang_up", operateBean.type)) {
                    listener.onHangUpClick();
                } else if (TextUtils.equals("face", operateBean.type)) {
                    listener.onFaceClick();
                } else if (TextUtils.equals("gift", operateBean.type)) {
                    listener.onGiftClick();
                }else if (TextUtils.equals("share", operateBean.type)) {
                    listener.onShareClick();
                }
            }
        });

    }

    private void initViews() {
        // Must be found before initAdapter, which attaches the layout manager and adapter to it.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        initAdapter();

    }



    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.live_dialog_live_operate);
    }



    public LiveOperateBottomPop setListener(LiveOperateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Action 1 gives mic and hang up; action 2 gives mic, video, camera and hang up; any other
     * value gives gift, camera, share and mic. Each toggle's isOpen follows the passed flag,
     * together with the matching label and icon.
     */
    public LiveOperateBottomPop setOperates(int action, boolean micOn, boolean videoOn) {
        this.micOn = micOn;
        this.videoOn = videoOn;
        operateList.clear();
        if (action == 1) {
            if (micOn) {
                operateList.add(new LiveOperateBean("mic", context.getString(R.string.live_operate_name_mic), R.drawable.base_live_audio, true));
            } else {
                operateList.add(new LiveOperateBean("mic", context.getString(R.string.live_operate_name_off_mic), R.drawable.base_live_audio_no, false));
            }
            operateList.add(new LiveOperateBean("hang_up", context.getString(R.string.live_operate_name_hang_up), R.drawable.base_live_hang_up, true));
        } else if (action == 2) {
            // Example: setOperates(2, false, true) yields mic with isOpen false and the off-mic
            // icon, video with isOpen true, then camera and hang up.
            if (micOn) {
                operateList.add(new LiveOperateBean("mic", context.getString(R.string.live_operate_name_mic), R.drawable.base_live_audio, true));
            } else {
                operateList.add(new LiveOperateBean("mic", context.getString(R.string.live_operate_name_off_mic), R.drawable.base_live_audio_no, false));
            }
            if (videoOn) {
                operateList.add(new LiveOperateBean("video", context.getString(R.string.live_operate_name_off_video), R.drawable.base_live_video, true));
            } else {
                operateList.add(new LiveOperateBean("video", context.getString(R.string.live_operate_name_open_video), R.drawable.base_live_video_no, false));
            }
            operateList.add(new LiveOperateBean("camera", context.getString(R.string.live_operate_name_camera), R.drawable.base_live_camera, true));
            operateList.add(new LiveOperateBean("hang_up", context.getString(R.string.live_operate_name_hang_up), R.drawable.base_live_hang_up, true));
        } else {
            operateList.add(new LiveOperateBean("gift", context.getString(R.string.live_operate_name_gift), R.drawable.base_live_gift, true));
            operateList.add(new LiveOperateBean("camera", context.getString(R.string.live_operate_name_camera), R.drawable.base_live_camera, true));
            operateList.add(new LiveOperateBean("share", context.getString(R.string.chat_share), R.drawable.base_live_share, true));
            if (micOn) {
                operateList.add(new LiveOperateBean("mic", context.getString(R.string.live_operate_name_mic), R.drawable.base_live_audio, true));
            } else {
                operateList.add(new LiveOperateBean("mic", context.getString(R.string.live_operate_name_off_mic), R.drawable.base_live_audio_no, false));
            }
        }
        if (adapter != null) {
            adapter.setList(operateList);
        }

        return this;
    }

    /**
     * Only shows the sheet and does not rebuild the items, so call setOperates first when the
     * states change.
     */
    public void refresh() {
        showPopupWindow();
    }

}
