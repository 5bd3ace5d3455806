/*
 * Bottom popup asking the viewer to follow the room's host. The constructor binds the layout,
 * shows the owner's avatar and, when one is set, the owner's avatar frame, then displays itself.
 * Tapping submit dismisses the popup and posts a follow request. When that request succeeds,
 * RefreshLikeEvent and UserInfoRefresh are posted on EventBus.
 */
package com.fenvanor.live.dialog.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.common.bean.LiveRoomData;
import com.fenvanor.common.bean.RefreshLikeEvent;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.live.R;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.databinding.LivePopwindowCareHostBinding;
import com.fenvanor.live.dialog.base.LiveBaseBottomPop;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * <p> 关注主播底部弹窗 </p>
 */
public class CareHostBottomPop extends LiveBaseBottomPop {
    private String roomId = "";
    /**
     * Sent as followedUserId. The avatar comes from the room owner held by LiveManager instead,
     * and the two are never checked against each other.
     */
    private String hostId = "";
    private Context context;

    public CareHostBottomPop(Context context, String roomId, String hostId) {
        super(context, roomId);
        this.context = context;
        this.roomId = roomId ;
        this.hostId = hostId;
        setBackgroundColor(0);
        bindClickListeners();
        // Must run after bindClickListeners, which assigns binding; loadHostAvatar reads
        // binding.avatar and ivAvatarFrame.
        loadHostAvatar();
        showPopupWindow();
    }

    /**
     * Returns before touching any view when the room or its owner is unknown, so neither the
     * avatar nor the frame's visibility is set and the layout defaults remain.
     */
    private void loadHostAvatar() {
        LiveRoomData liveRoomData = LiveManager.getInstance().getRoomData(roomId);
        if (liveRoomData == null  || liveRoomData.getOwnerUser() == null){
            return;
        }
        ImageLoader.loadImageWithPlaceholderAndError(
                getContext(),
                liveRoomData.getOwnerUser().avatar,
                binding.avatar,
                R.drawable.ui_default_avatar
        );
        //头像框
        if (!TextUtils.isEmpty(liveRoomData.getOwnerUser().avatarFrame)){
            // A null or empty frame URL takes the else branch and hides the frame view.
            binding.avatarFrame.setVisibility(View.VISIBLE);
            ImageLoader.loadImageIfNotEmpty(
                    getContext(),
                    liveRoomData.getOwnerUser().avatarFrame,
                    binding.avatarFrame
            );
        }else {
            binding.avatarFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned in bindClickListeners; the constructor calls every method that reads it only after
     * that call.
     */
    private LivePopwindowCareHostBinding binding;

    private void bindClickListeners() {
        binding = LivePopwindowCareHostBinding.bind(findViewById(R.id.cl_root_view_care_host));
        //关注
        binding.submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                dismiss();
                followHost(true,hostId);
            }
        });
    }

    private void followHost(boolean follow,String id) {
        Map<String, Object> params = new HashMap<>();
        // Status is 1 for follow and 0 for unfollow, and source is fixed at 3; this popup only
        // ever calls the method with follow set to true.
        params.put("followedUserId", id);
        params.put("status", follow ? 1 : 0);
        params.put("source", 3);
        RequestBuilder request = RequestBuilder.ofApi("/user/follow/collect").setParams(params);
        // The request goes out only from a LifecycleOwner context; otherwise the tap just closes
        // the popup.
        if(this.context instanceof LifecycleOwner) {
            HttpDispatcher.requestByKeyGroup((LifecycleOwner)this.context, request, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(@Nullable HttpData<String> result) {
                // Both events are posted whenever onSucceed runs, without checking result for null
                // or for isRequestSucceed.
                EventBus.getDefault().post(new RefreshLikeEvent(follow, String.valueOf(id), roomId));
                EventBus.getDefault().post(new UserInfoRefresh());
            }
        });
        }
    }

    @Override
    protected View createContentView() {
        return createPopupById(R.layout.live_popwindow_care_host);
    }
}
