/*
 * Shows a bottom popup card for one user in a live room. The constructor stores its arguments,
 * binds the layout and wires the click handlers, then sets button visibility and fills the card
 * from the UserCradInfoBean, then shows the popup. Binding exists only after initClickListeners,
 * so that order must hold. Follow sends a request and posts EventBus refresh events, gift hands
 * off to OnConfirmListener, settings opens BanBtnBottomPop, and the live row fetches room info and
 * finishes the activity. Mode 1 turns avatar and live-row taps into no-ops, and dismissal stops
 * the live animation.
 */
package com.fenvanor.live.dialog.pop;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.common.adapter.UserAttributesFlexFiller;
import com.fenvanor.common.bean.JumpToLiveScene;
import com.fenvanor.common.bean.LiveDataResp;
import com.fenvanor.common.bean.LiveSource;
import com.fenvanor.common.bean.RefreshLikeEvent;
import com.fenvanor.common.bean.UserAttributesBean;
import com.fenvanor.common.bean.UserCradInfoBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.DateUtils;
import com.fenvanor.live.R;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.databinding.LivePopwindowUserInfoBinding;
import com.fenvanor.live.dialog.base.LiveBaseBottomPop;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息底部弹窗
 */
public class UserInfoBottomPop extends LiveBaseBottomPop {

    private FragmentActivity activity;
    private boolean isSelf;
    /**
     * Value 1 disables avatar and live-row navigation and keeps the live row from being shown;
     * other values feed the button rules in updateActionButtons.
     */
    private int mode;
    private OnConfirmListener listener;
    /**
     * May be null; each handler that reads it checks it first.
     */
    private UserCradInfoBean userCardInfo;
    private String liveId;
    /**
     * Null until initClickListeners binds it; onDismiss checks it for null, and so does the follow
     * callback.
     */
    private LivePopwindowUserInfoBinding binding;

    public UserInfoBottomPop(FragmentActivity activity, String liveId, UserCradInfoBean userCradInfoBean, int mode, boolean isSelf, OnConfirmListener listener) {
        super(activity, liveId);
        this.activity = activity;
        this.liveId = liveId;
        this.mode = mode;
        this.isSelf = isSelf;
        this.listener = listener;
        userCardInfo = userCradInfoBean;
        setPopupGravity(0);
        // Must run before updateActionButtons, which dereferences binding; in the reverse order
        // the constructor would throw a NullPointerException.
        initClickListeners();

        // With a null bean nothing is filled in, but the popup is still shown.
        updateActionButtons(userCradInfoBean, mode, isSelf);
        showPopupWindow();
    }

    private void showCertification(boolean is_cert) {
        // The icon depends on the flag, but the view is made visible in both cases.
        Drawable strokeColorDrawable = is_cert == true ?
                context.getResources().getDrawable(R.drawable.ui_icon_certifications) :
                context.getResources().getDrawable(R.drawable.ui_icon_no_certifications);
        binding.mIvValidation.setImageDrawable(strokeColorDrawable);
        binding.mIvValidation.setVisibility(View.VISIBLE);
    }

    /**
     * Sends status 1 to follow and 0 otherwise, with a fixed source of 3; the request goes out
     * only when context is a LifecycleOwner, and nothing is sent otherwise.
     */
    private void followUser(boolean isStatus, String liverId) {
        Map<String, Object> params = new HashMap<>();
        params.put("followedUserId", liverId);
        params.put("status", isStatus ? 1 : 0);
        params.put("source", 3);
        RequestBuilder request = RequestBuilder.ofApi("/user/follow/collect").setParams(params);
        if (context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            HttpDispatcher.requestByKeyGroup(owner, request, new HttpCallback<HttpData<String>>() {
                @Override
                public void onSucceed(HttpData<String> data) {
                    // The response can arrive after dismissal, so the button is touched only while
                    // the popup is still showing.
                    if (isShowing() && binding != null) {
                        binding.mBtnFollow.setVisibility(View.GONE);
                    }
                    // Both events are posted whether or not the popup is still showing.
                    EventBus.getDefault().post(new RefreshLikeEvent(isStatus, String.valueOf(liverId), liveId));
                    EventBus.getDefault().post(new UserInfoRefresh());
                }
            });
        }
    }

    /**
     * Returns at once for a null bean. For the current user, mLlBtn and ivSet are hidden. With
     * isSelf false, mode 1 and every other mode alike hide the gift button and show mLlBtn only
     * when the user is not yet followed. Mode 1 with isSelf true changes neither, and any other
     * mode with isSelf true shows mLlBtn. Example: mode 2, isSelf false, isFollowed true leaves
     * gift, mLlBtn and follow all gone.
     */
    private void updateActionButtons(UserCradInfoBean bean, int mode, boolean isSelf) {
        if (bean == null) {
            return;
        }
        boolean isCurrentUser = LiveManager.getInstance().isCurrentUser(bean.id);
        if (isCurrentUser) {
            binding.mLlBtn.setVisibility(View.GONE);
            binding.ivSet.setVisibility(View.GONE);
        } else {
            if (mode == 1 && !isSelf) {
                binding.mBtnGift.setVisibility(View.GONE);
                binding.mLlBtn.setVisibility(bean.isFollowed ? View.GONE : View.VISIBLE);
            } else if (mode == 1 || !isSelf) {
                if (mode != 1) {
                    binding.mBtnGift.setVisibility(View.GONE);
                    binding.mLlBtn.setVisibility(bean.isFollowed ? View.GONE : View.VISIBLE);
                }
            } else {
                binding.mLlBtn.setVisibility(View.VISIBLE);
            }
        }
        // Applied in every case, including the current user: the follow button shows only for a
        // user who is not yet followed.
        binding.mBtnFollow.setVisibility(bean.isFollowed ? View.GONE : View.VISIBLE);
        bindUserInfo(bean);
    }

    private void playLiveAnimation() {
        // Decoding is asynchronous: the drawable is set and started only on completion, decode
        // errors are ignored, and an exception thrown while starting the decode is printed.
        try {
            SVGAParser.Companion.shareParser().decodeFromAssets("live_ing.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    binding.sivLiveIng.setImageDrawable(drawable);
                    binding.sivLiveIng.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClickListeners() {
        // The root comes from the content view built by createContentView, so this depends on that
        // layout containing this id.
        View root = findViewById(R.id.cl_root_view_user_info);
        binding = LivePopwindowUserInfoBinding.bind(root);

        binding.avatar.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // In mode 1 an avatar tap does nothing and the popup stays open.
                if (mode == 1) {
                    return;
                }
                if (userCardInfo != null) {
                    AppRouter.openUserDetailById(userCardInfo.id);
                }
                dismiss(false);
            }
        });

        binding.mBtnGift.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // The popup closes before the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        binding.mBtnFollow.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (userCardInfo != null) {
                    // Always follows; this handler never sends status 0.
                    followUser(true, userCardInfo.id);
                }
            }
        });

        binding.ivSet.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // This popup closes before the ban popup is created.
                dismiss();
                showBanDialog();
            }
        });

        binding.llLive.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (mode == 1) {
                    return;
                }
                dismiss();
                if (userCardInfo != null) {
                    // The LiveData is observed with the activity as owner; each emitted value logs
                    // an enter-live event tagged FROM_PK and then finishes the activity.
                    AppRouter.getLiveRoomService().fetchRoomInfo(userCardInfo.channelName, LiveSource.LIVE_LIST.getKeyVal()).observe(activity, new Observer<LiveDataResp>() {
                        @Override
                        public void onChanged(LiveDataResp liveDataResp) {
                            Map<String, String> eventMap = new HashMap<>();
                            eventMap.put("from", JumpToLiveScene.FROM_PK.getKey());
                            TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.enterLiveClickEvent, eventMap);
                            activity.finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Chips are collected in the order birthday, constellation, language, dial rate, and each is
     * added only when its value is positive or non-empty. For example, birthday 0 and dialRate 85
     * give no birthday chip and an "85%" chip.
     */
    private void bindUserInfo(UserCradInfoBean bean) {
        // The live row and its animation appear only for a non-empty channel name, outside mode 1,
        // and with isSelf false; otherwise the row keeps the visibility set in its layout.
        if (!TextUtils.isEmpty(bean.channelName) && mode != 1 && !isSelf) {
            binding.llLive.setVisibility(View.VISIBLE);
            playLiveAnimation();
        }
        List<UserAttributesBean> attrs = new ArrayList<>();
        if (bean.birthday > 0) {
            attrs.add(new UserAttributesBean(DateUtils.formatBirthday(bean.birthday), R.drawable.icon_birthday));
        }
        binding.mViewLv.setVisibility(View.VISIBLE);
        binding.mTvLv.setText("Lv" + bean.userLevel);
        binding.mTvId.setText("ID:" + bean.id);
        if (!TextUtils.isEmpty(bean.constellation)) {
            attrs.add(new UserAttributesBean(bean.constellation, R.drawable.icon_constellation));
        }
        if (!TextUtils.isEmpty(bean.likeLanguageAbbr)) {
            attrs.add(new UserAttributesBean(bean.likeLanguageAbbr, R.drawable.icon_global));
        }
        if (bean.dialRate > 0) {
            attrs.add(new UserAttributesBean(bean.dialRate + "%", R.drawable.icon_phone));
        }
        UserAttributesFlexFiller flexFiller = new UserAttributesFlexFiller(context, attrs);
        flexFiller.fillLayout(binding.detailGridview);

        // An empty nickname leaves the existing text in place.
        if (!TextUtils.isEmpty(bean.nickname)) {
            binding.tvName.setText(bean.nickname);
        }
        ImageLoader.loadImageWithPlaceholder(getContext(), bean.avatar, binding.avatar, R.drawable.ui_default_avatar);
        // The frame view is shown only when a frame value is present and is hidden otherwise.
        if (!TextUtils.isEmpty(bean.avatarFrame)) {
            binding.avatarFrame.setVisibility(View.VISIBLE);
            ImageLoader.loadImageIfNotEmpty(getContext(), bean.avatarFrame, binding.avatarFrame);
        } else {
            binding.avatarFrame.setVisibility(View.GONE);
        }
        binding.detailVipBg.setVisibility(bean.vip ? View.VISIBLE : View.GONE);
        binding.detailSexButtom.setGenderAndAge(bean.gender, bean.age);
        showCertification(bean.avatared);
    }

    /**
     * Passes the room, target user id, mode, isSelf and nickname to BanBtnBottomPop; does nothing
     * without a bean and keeps no reference to the new popup.
     */
    private void showBanDialog() {
        if (userCardInfo != null) {
            new BanBtnBottomPop(getContext(), liveId, userCardInfo.id, mode, isSelf, userCardInfo.nickname);
        }
    }

    @Override
    protected View createContentView() {
        return createPopupById(R.layout.live_popwindow_user_info);
    }

    @Override
    public void onDismiss() {
        if (binding != null) {
            binding.sivLiveIng.stopAnimation();
            binding.sivLiveIng.clear();
        }
        super.onDismiss();
    }

    /**
     * Called by the gift button after the popup has closed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
