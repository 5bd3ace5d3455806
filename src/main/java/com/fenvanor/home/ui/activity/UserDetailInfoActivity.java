/*
 * Shows a user profile page, either the signed-in user's own or another user's, depending on
 * whether the routed id is empty or equals the login id. Loading runs as a chain: the user-info
 * request fills userDetail and binds the header views, and only then are the photo album for the
 * banner and a preview of recent moments requested, since the album fallback reads userDetail.
 * Another user's page also fetches intimacy to decide whether the video button is unlocked. The
 * own page reloads its info on each start and can replace the avatar or add album photos by
 * uploading files, then calling the server. Follow, chat, blacklist and profile changes travel to
 * and from other screens as EventBus events.
 */
package com.fenvanor.home.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.adapter.UserAttributesFlexFiller;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.BlackListRefresh;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.common.bean.MomentsListEntity;
import com.fenvanor.common.bean.RefreshLikeEvent;
import com.fenvanor.common.bean.TriggerScene;
import com.fenvanor.common.bean.UserAttributesBean;
import com.fenvanor.common.bean.UserCenterBean;
import com.fenvanor.common.bean.UserCradInfoBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.dialog.DetailLikePopWindow;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.http.model.HttpListData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SayHiCallback;
import com.fenvanor.common.manager.SayHiManager;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.DateUtils;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.common.view.MyVideoView;
import com.fenvanor.home.R;
import com.fenvanor.home.http.HomeHttp;
import com.fenvanor.home.ui.adapter.DynamicAdapter;
import com.fenvanor.ui.callback.VisibilityCallback;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.util.DensityUtils;
import com.fenvanor.ui.view.ImgBannerAdapter;
import com.fenvanor.ui.view.ImgBannerHolder;
import com.fenvanor.ui.view.MyRoundLinesIndicator;
import com.fenvanor.ui.widget.SexAgeView;
import com.google.android.flexbox.FlexboxLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/UserDetailActivity")
public class UserDetailInfoActivity extends AppActivity implements VisibilityCallback {
    
    private Banner avatarBanner;
    private TextView nameView, idView, signView;
    private SexAgeView sexAgeView;
    private ImageButton dynamicJumpButton;
    private ImageView avatarImage, avatarFrame, videoButton, likeImageView, firstChatIcon, certificationIcon, greetingsButton;
    private RecyclerView dynamicRecyclerView;
    private FlexboxLayout attributesLayout;
    private View vipBackground, otherView, selfView, dynamicTextView;
    /**
     * Image URLs for the avatar banner; each photo-list response clears and refills it, and banner
     * clicks pass it to the media browser, so it mirrors what the banner shows.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * True when the page shows the signed-in user; set in onPostCreate and decides which header
     * views, click actions and load path apply.
     */
    private boolean isSelf;
    private int currentIndex;
    /**
     * Profile returned by the user-info request; null until it arrives, so click handlers that
     * read it check for null first.
     */
    private UserCradInfoBean userDetail;
    private DynamicAdapter dynamicAdapter;
    private MyVideoView videoView;
    /**
     * Whether the video call button is usable; starts true, is reset on first resume from the
     * viewer's gender, and on another user's page is then overwritten by the intimacy check.
     */
    private boolean isVideoUnlocked = true;
    /**
     * Intimacy needed to unlock video calls, as returned by the intimacy request; stays 0 until
     * then, which makes a tap on the locked video button do nothing.
     */
    private int unlockCallCount;
    /**
     * True when the photo list came back empty and the banner shows only the avatar; on the own
     * page a banner tap then opens the album picker instead of the media browser.
     */
    private boolean usingAvatarFallback;
    private View levelView;
    private TextView levelText;
    /**
     * Blacklist state of the shown user, taken from the profile and updated by blacklist events;
     * passed to the more-options popup.
     */
    private boolean isBlocked;
    /**
     * Filled from the route's "Detail_userId" extra by the injection in onPostCreate; empty means
     * the own profile.
     */
    @Autowired(name = "Detail_userId")
    String userId;
    
    @Override
    protected int getLayoutId() {
        return R.layout.user_detail_info_layout;
    }
    
    @Override
    public void onPostCreate() {
        // Registers with EventBus first so blacklist events are received; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        // Injection must run before the isSelf check below, because it is what fills userId from
        // the intent.
        ARouter.getInstance().inject(this);
        super.onPostCreate();
        
        // An empty id and the login id both mean the own profile, e.g. opening the route with no
        // extra shows the signed-in user.
        if (TextUtils.isEmpty(userId) || userId.equals(LoginInfoManager.getLoginInfo().id)) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        findViewById(R.id.tob_back).setOnClickListener(this);
        findViewById(R.id.tob_more).setOnClickListener(this);
        videoButton = findViewById(R.id.detail_other_video);
        videoButton.setOnClickListener(this);
        findViewById(R.id.detail_self_photo).setOnClickListener(this);
        findViewById(R.id.detail_self_information).setOnClickListener(this);
        likeImageView = findViewById(R.id.detail_other_like);
        dynamicTextView = findViewById(R.id.detail_dynamic_text);
        likeImageView.setOnClickListener(this);
        firstChatIcon = findViewById(R.id.mSvgIvHi);
        greetingsButton = findViewById(R.id.detail_other_greetings);
        greetingsButton.setOnClickListener(this);
        vipBackground = findViewById(R.id.detail_vip_bg);
        certificationIcon = findViewById(R.id.mIvValidation);
        otherView = findViewById(R.id.detail_other_view);
        selfView = findViewById(R.id.detail_self_view);
        avatarBanner = findViewById(R.id.detail_avatar_banner);
        avatarImage = findViewById(R.id.avator_img_view);
        avatarFrame = findViewById(R.id.detail_avatar_frame);
        sexAgeView = findViewById(R.id.detail_sex_buttom);
        nameView = findViewById(R.id.detail_name_view);
        idView = findViewById(R.id.detail_id_view);
        idView.setOnClickListener(this);
        signView = findViewById(R.id.detail_sign_tx);
        attributesLayout = findViewById(R.id.detail_gridview);
        dynamicRecyclerView = findViewById(R.id.dynamic_gridview);
        dynamicJumpButton = findViewById(R.id.dynamic_jump_bt);
        videoView = findViewById(R.id.video_view);
        levelView = findViewById(R.id.mViewLv);
        levelText = findViewById(R.id.mTvLv);
        dynamicJumpButton.setOnClickListener(this);
        initDynamicList();
        // The banner adapter is built over the shared imageUrls list; later responses swap its
        // data through setDatas on this adapter.
        avatarBanner.addBannerLifecycleObserver(this).setAdapter(new ImgBannerAdapter<String>(imageUrls) {
            @Override
            public void onBindView(ImgBannerHolder holder, String data, int position, int size) {
                ImageLoader.loadImageWithPlaceholderAndError(getContext(), data, holder.imageView, R.drawable.error);
            }
        });
        avatarBanner.setIndicator(new MyRoundLinesIndicator(this));
        avatarBanner.isAutoLoop(false);
        avatarBanner.setOnBannerListener((data, position) -> onBannerClick(data, position));
        avatarBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageSelected(int position) {
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
        setAvatarClick();
    }
    
    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // A viewer whose gender value is 1 starts with video unlocked; any other viewer starts
        // locked until the intimacy result arrives.
        isVideoUnlocked = LoginInfoManager.getGender() == 1;
        updateVideoIcon();
        // The own page is loaded from onStart instead, so only another user's page loads its
        // profile and intimacy here.
        if (!isSelf) {
            loadUserInfo();
            loadIntimacy();
        }
    }
    
    private void setAvatarClick() {
        avatarImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // The avatar opens the single-avatar picker only on the own page, once the profile
                // has loaded, and only while changedAvatar is false; updateAvatar sets it to true
                // after a successful change.
                if (isSelf && userDetail != null && !userDetail.changedAvatar) {
                    openPictureSelect(0);
                }
            }
        });
    }
    
    private void onBannerClick(Object data, int position) {
        // On the own page while only the avatar is shown, open the album picker (type 1) to add
        // photos; otherwise open the media browser at the tapped position over the current URL
        // list.
        if (isSelf && usingAvatarFallback) {
            openPictureSelect(1);
        } else {
            AppRouter.openMediaBrowser(userId, position, imageUrls);
        }
    }
    
    private void trackProfileView() {
        // Sends a fixed page label to tracking; called after a chat is opened from this page.
        TrackingHelper.trackEnterDialogPage("个人资料页面");
    }
    
    private void toggleFollow(boolean isFollowed) {
        // isFollowed is the state before the tap: true sends status 0 and false sends status 1 to
        // the follow endpoint, with source fixed to 1.
        Map<String, Object> params = new HashMap<>();
        params.put("followedUserId", String.valueOf(userId));
        params.put("status", isFollowed ? 0 : 1);
        params.put("source", 1);
        String path ="/user/follow/collect";
        HttpDispatcher.requestByKeyGroup(this, RequestBuilder.ofApi(path).setParams(params), new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> data) {
                // On success the icon and userDetail flip to the new state, e.g. isFollowed true
                // shows home_icon_red_love, the not-followed icon used by bindUserDetail, and sets
                // isFollowed to false; userDetail must already be loaded here.
                likeImageView.setImageDrawable(getDrawable(isFollowed ? R.drawable.home_icon_red_love
                        : R.drawable.home_icon_red_love2));
                userDetail.isFollowed = !isFollowed;
                // Other screens get the new follow state for this user id, plus a general
                // user-info refresh.
                EventBus.getDefault().post(new RefreshLikeEvent(!isFollowed,String.valueOf(userId)));
                EventBus.getDefault().post(new UserInfoRefresh());
            }
        });
    }
    
    /**
     * 请求图片列表
     */
    private void loadPhotoList() {
        Map<String, Object> map = new HashMap<>();
        // The userId key is left out on the own page when no id was routed.
        if (!TextUtils.isEmpty(userId)) map.put("userId", userId);
        HttpDispatcher.requestByKeyValue(this, RequestBuilder.ofApi(HttpsConfig.photoListPath).setParams(map), HttpsConfig.photoListPath, new HttpCallback<HttpListData<MinePictureEntity>>() {
            @Override
            public void onFail(int code, String message) {
                // On failure the list is replaced by the avatar alone, and usingAvatarFallback is
                // left as it was.
                if (userDetail != null) {
                    imageUrls.clear();
                    imageUrls.add(userDetail.avatar);
                    avatarBanner.getAdapter().setDatas(imageUrls);
                    avatarBanner.setCurrentItem(currentIndex);
                }
            }
            
            @Override
            public void onSucceed(HttpListData<MinePictureEntity> data) {
                imageUrls.clear();
                // A non-empty list replaces the banner contents with those image URLs and clears
                // the fallback flag.
                if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    usingAvatarFallback = false;
                    for (MinePictureEntity entity : data.getData().getList()) {
                        imageUrls.add(entity.getImages());
                    }
                    avatarBanner.getAdapter().setDatas(imageUrls);
                    avatarBanner.setCurrentItem(currentIndex);
                } else if (userDetail != null) {
                    usingAvatarFallback = true;
                    imageUrls.add(userDetail.avatar);
                    avatarBanner.getAdapter().setDatas(imageUrls);
                    avatarBanner.setCurrentItem(currentIndex);
                }
                // Runs after both branches so the indicator segments match the new image count.
                updateIndicatorWidth();
            }
        });
    }
    
    private void loadMoments() {
        Map<String, Object> map = new HashMap<>();
        // Only the first five moments are requested as a preview; the jump button opens the full
        // list.
        map.put("page.size", 5);
        // Falls back to the login id when no id was routed, the same rule the jump button uses.
        String uid = TextUtils.isEmpty(userId) ? LoginInfoManager.getLoginInfo().id : userId;
        map.put("userId", uid);
        String path = HttpsConfig.momentListPath;
        HttpDispatcher.requestByKeyValue(this, RequestBuilder.ofApi(path).setParams(map), path, new HttpCallback<HttpData<MomentsListEntity>>() {
            @Override
            public void onSucceed(HttpData<MomentsListEntity> listHttpData) {
                if (listHttpData != null && listHttpData.getData() != null && listHttpData.getData().getList() != null) {
                    updateMoments(listHttpData.getData().getList());
                } else {
                    // A missing list hides the moments header; an empty list is handled in
                    // updateMoments.
                    dynamicTextView.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onFail(int code, String msg) {
                dynamicTextView.setVisibility(View.GONE);
            }
        });
    }
    
    /**
     * 请求用户资料
     */
    private void loadUserInfo() {
        // Any failure closes the page, including the reload that runs on each start of the own
        // page.
        UserApi.getUserInfoWithSource(this, userId, true, true, 2, new HttpCallback<HttpData<UserCradInfoBean>>() {
            @Override
            public void onFail(int code, String message) {
                finish();
            }
            
            @Override
            public void onSucceed(HttpData<UserCradInfoBean> data) {
                if (data != null && data.getData() != null) {
                    // userDetail must be set before bindUserDetail and before the photo and
                    // moments loads, because the photo fallback reads its avatar.
                    userDetail = data.getData();
                    isBlocked = userDetail.isBlock;
                    bindUserDetail();
                    if (userDetail != null) {
                        DensityUtils.setRoundCorner(videoView, getResources().getDimensionPixelSize(R.dimen.dp_8));
                        // The video view gets the profile's video and is told whether this is the
                        // own page.
                        videoView.bind(userDetail.photoVideo, isSelf);
                    }
                    // 获取头像列表
                    loadPhotoList();
                    // 获取朋友圈
                    loadMoments();
                }
            }
        });
    }
    
    private void loadIntimacy() {
        UserApi.getUserCenter(this, "intimacy", userId, new HttpCallback<HttpData<UserCenterBean>>() {
            @Override
            public void onSucceed(HttpData<UserCenterBean> data) {
                // Only a successful response carrying intimacy data changes the lock; otherwise
                // the gender-based value from onFirstResume stays.
                if (data != null && data.isRequestSucceed() && data.getData() != null && data.getData().intimacy != null) {
                    // Unlocked once intimacy reaches the threshold, e.g. intimacy 30 with
                    // unlockCall 50 stays locked, and a video tap then shows 50 in the toast.
                    isVideoUnlocked = data.getData().intimacy.intimacy >= data.getData().unlockCall;
                    unlockCallCount = data.getData().unlockCall;
                    updateVideoIcon();
                }
            }
        });
    }
    
    private void updateMoments(List<MomentsListEntity.ListEntity> tempList) {
        // An empty page of moments hides the section header and leaves the adapter's current list
        // untouched.
        if (tempList.size() == 0) {
            dynamicTextView.setVisibility(View.GONE);
            return;
        }
        dynamicTextView.setVisibility(View.VISIBLE);
        dynamicAdapter.setList(tempList);
    }
    
    /**
     * 绑定数据
     */
    private void bindUserDetail() {
        // The own page hides the more-options button and the other-user actions; another user's
        // page shows them and hides the self-edit entries.
        if (isSelf) {
            findViewById(R.id.tob_more).setVisibility(View.GONE);
            otherView.setVisibility(View.GONE);
            selfView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tob_more).setVisibility(View.VISIBLE);
            otherView.setVisibility(View.VISIBLE);
            selfView.setVisibility(View.GONE);
        }
        // Attribute chips are added only for values that are present, in the order birthday,
        // constellation, language, answer rate; e.g. dialRate 85 becomes "85%" and dialRate 0 adds
        // nothing.
        List<UserAttributesBean> list = new ArrayList<>();
        if (userDetail.birthday > 0) {
            list.add(new UserAttributesBean(DateUtils.formatDate(userDetail.birthday), R.drawable
                    .icon_birthday));
        }
        //等级
        levelView.setVisibility(View.VISIBLE);
        levelText.setText("Lv" + userDetail.userLevel);
        // 星座
        if (!TextUtils.isEmpty(userDetail.constellation)) {
            list.add(new UserAttributesBean(userDetail.constellation, R.drawable.icon_constellation));
        }
        // 语言
        if (!TextUtils.isEmpty(userDetail.likeLanguageAbbr)) {
            list.add(new UserAttributesBean(userDetail.likeLanguageAbbr, R.drawable.icon_global));
        }
        
        // 电话接听率
        if (userDetail.dialRate > 0) {
            list.add(new UserAttributesBean(userDetail.dialRate + "%", R.drawable.icon_phone));
        }
        // home_icon_red_love2 marks a followed user, the same icon toggleFollow sets after a
        // follow.
        likeImageView.setImageDrawable(getDrawable(userDetail.isFollowed ? R.drawable.home_icon_red_love2 :
                R.drawable.home_icon_red_love));
        new UserAttributesFlexFiller(this, list).fillLayout(attributesLayout);
        sexAgeView.setGenderAndAge(userDetail.gender, userDetail.age);
        if (!TextUtils.isEmpty(userDetail.nickname)) {
            nameView.setText(userDetail.nickname);
        }
        firstChatIcon.setVisibility(userDetail.isFirstChat ? View.VISIBLE : View.GONE);
        idView.setVisibility(View.VISIBLE);
        idView.setText("ID:" + userDetail.id);
        if ((userDetail.userInfo != null && !TextUtils.isEmpty(userDetail.userInfo.slogan))) {
            signView.setText(userDetail.userInfo.slogan);
            signView.setVisibility(View.VISIBLE);
        } else {
            signView.setVisibility(View.GONE);
        }
        // While an avatar change is under review, the header shows the signed-in user's stored
        // avatar instead of userDetail.avatar.
        if (userDetail.avatarVerifying) {
            FenvanorUserInfo info = LoginInfoManager.getLoginInfo();
            ImageLoader.loadImageWithPlaceholder(getContext(), info.avatar, avatarImage, R.drawable.ui_default_avatar);
        } else {
            ImageLoader.loadImageWithPlaceholder(getContext(), userDetail.avatar, avatarImage, R.drawable.ui_default_avatar);
        }
        // 头像框
        if (!TextUtils.isEmpty(userDetail.avatarFrame)) {
            avatarFrame.setVisibility(View.VISIBLE);
            ImageLoader.loadImageIfNotEmpty(getContext(), userDetail.avatarFrame, avatarFrame);
        } else {
            avatarFrame.setVisibility(View.GONE);
        }
        vipBackground.setVisibility(userDetail.vip ? View.VISIBLE : View.GONE);
        // The certification icon is made visible on each bind; avatared only picks the certified
        // or uncertified drawable.
        updateCertificationIcon(userDetail.avatared);
    }
    
    private void updateCertificationIcon(boolean isChecked) {
        Drawable drawable;
        if (isChecked) {
            drawable = getResources().getDrawable(R.drawable.ui_icon_certifications);
        } else {
            drawable = getResources().getDrawable(R.drawable.ui_icon_no_certifications);
        }
        certificationIcon.setImageDrawable(drawable);
        certificationIcon.setVisibility(View.VISIBLE);
    }
    
    private void updateIndicatorWidth() {
        // The guard keeps total from being zero in the division below.
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        int total = imageUrls.size();
        int margin = DensityUtils.dpToPx(this, 2.0F);
        int banner = avatarBanner.getWidth() - DensityUtils.dpToPx(this, 24.0F);
        // Splits the banner width minus 24dp into equal segments with 2dp gaps; e.g. a 1080px
        // banner at density 3 with 3 images gives (1008 - 12) / 3 = 332px each.
        int width = (banner - (total - 1) * margin) / total;
        avatarBanner.setIndicatorWidth(width, width);
    }
    
    private void updateVideoIcon() {
        videoButton.setImageResource(isVideoUnlocked ? R.drawable.home_icon_video : R.drawable.ui_icon_u_lock_video);
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tob_back) {
            finish();
        } else if (view.getId() == R.id.tob_more) {
            // The popup needs the loaded follow state, so it does not open before the profile
            // arrives.
            if (userDetail != null) {
                new DetailLikePopWindow(getContext(), this, userId, userDetail.isFollowed, isBlocked);
            }
        } else if (view.getId() == R.id.dynamic_jump_bt) {
            String targetUserId = TextUtils.isEmpty(userId) ? LoginInfoManager.getLoginInfo().id : userId;
            AppRouter.openMomentsList(targetUserId);
        } else if (view.getId() == R.id.detail_other_like) {
            if (userDetail != null) {
                // Passes the current state; toggleFollow sends the opposite.
                toggleFollow(userDetail.isFollowed);
            }
        } else if (view.getId() == R.id.detail_other_video) {
            // When unlocked, start the video call scene for this user from the profile page; when
            // locked with a known threshold, toast the required intimacy; when locked with a
            // threshold of 0, do nothing.
            if (isVideoUnlocked) {
                UserApi.triggerScene(this, "" + userId, true, TriggerScene.USER_DETAIL_PAGE);
            } else {
                if (unlockCallCount <= 0) {
                    return;
                }
                ToastUtils.showToast(getString(R.string.base_chat_lock_func_tips, "" + unlockCallCount));
            }
        } else if (view.getId() == R.id.detail_other_greetings) {
            if (userDetail == null) {
                return;
            }
            // First contact goes through say-hi, which takes needPay; the chat opens only after it
            // succeeds, and the callback first checks that the activity is still alive.
            if (userDetail.isFirstChat) {
                SayHiManager.sayHiWithCallback(userId, 0, userDetail.needPay, new SayHiCallback() {
                    @Override
                    public void onSayHiSucceeded(String message, int code) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // Clearing isFirstChat makes later taps open the chat directly.
                        userDetail.isFirstChat = false;
                        firstChatIcon.setVisibility(View.GONE);
                        AppRouter.openP2PChat(String.valueOf(userId));
                        trackProfileView();
                    }
                    
                    @Override
                    public void onSayHiFailed(String message, int code) {
                    }
                });
            } else {
                AppRouter.openP2PChat(String.valueOf(userId));
                trackProfileView();
            }
        } else if (view.getId() == R.id.detail_self_photo) {
            // Both self-edit entries open the personal data screen, with 1 for the photo entry and
            // 0 for the information entry.
            AppRouter.openPersonalData(1);
        } else if (view.getId() == R.id.detail_self_information) {
            AppRouter.openPersonalData(0);
        } else if (view.getId() == R.id.detail_id_view) {
            if (userDetail != null) {
                // Copies the profile id as plain text and confirms with a toast.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", userDetail.id);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast(getString(R.string.userid_copy));
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    private void initDynamicList() {
        dynamicAdapter = new DynamicAdapter(this, new ArrayList<>());
        dynamicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dynamicRecyclerView.setHasFixedSize(true);
        dynamicRecyclerView.setAdapter(dynamicAdapter);
        // 设置滑动不连续
        dynamicRecyclerView.setNestedScrollingEnabled(false);
        dynamicAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                
            }
        });
        // emptyView is prepared by initEmptyViews for this list before the adapter takes it as its
        // empty view.
        initEmptyViews(dynamicRecyclerView);
        dynamicAdapter.setEmptyView(emptyView);
        dynamicAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a moment opens its detail page, using the id of the moment at that
                // adapter position.
                AppRouter.openMomentDetail(((MomentsListEntity.ListEntity) adapter.getData().get(position)).getId());
            }
        });
    }
    
    private void openPictureSelect(int type) {
        MomentsPictureSelectDf pictureDf;
        // Type 0 (avatar) builds the selector with 1 as its second argument and type 1 (album)
        // with 9; the type is passed on to the upload step.
        if (type == 0) {
            pictureDf = new MomentsPictureSelectDf(true, 1, true, true, false);
        } else {
            pictureDf = new MomentsPictureSelectDf(false, 9, false, true, false);
        }
        pictureDf.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
            @Override
            public void onPathsSelected(List<String> paths) {
                // A cancelled or empty selection uploads nothing.
                if (paths != null && paths.size() > 0) {
                    uploadSelectedPictures(paths, type);
                }
            }
            
            @Override
            public void onMediaSelected(List<LocalMedia> selectedLocalMediaList) {
            }
        });
        pictureDf.show(getSupportFragmentManager(), "MinePictureSelectDf");
    }
    
    private void uploadSelectedPictures(List<String> paths, int type) {
        // The loading dialog shown here is dismissed in every callback, on success or on error.
        showLoadingDefault();
        String fileType;
        UploadCallback callback;
        if (type == 0) {
            fileType = OssUploader.getInstance().avatarType;
            callback = new UploadCallback() {
                @Override
                public void onImagesUploaded(List<String> imageUrls) {
                    dismissLoading();
                    // Only the first uploaded URL becomes the new avatar.
                    updateAvatar(imageUrls.get(0));
                }
                
                @Override
                public void onVideoUploaded(VideoInfoBean videoInfo) {
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    ToastUtils.showToast(error);
                }
            };
        } else {
            fileType = OssUploader.getInstance().albumType;
            callback = new UploadCallback() {
                @Override
                public void onImagesUploaded(List<String> imageUrls) {
                    dismissLoading();
                    // Album uploads then register all of the uploaded URLs with the server.
                    uploadPhotos(imageUrls);
                }
                
                @Override
                public void onVideoUploaded(VideoInfoBean videoInfo) {
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    ToastUtils.showToast(error);
                }
            };
        }
        OssUploader.getInstance().uploadImages(paths, fileType, callback);
    }
    
    private void uploadPhotos(List<String> urlList) {
        // The URLs are sent as one comma-joined string; on success the photo list reloads so the
        // banner shows the new photos.
        if (urlList != null && urlList.size() > 0) {
            HomeHttp.uploadImages(this, TextFormatUtils.joinWithComma(urlList), new HttpCallback<HttpData<Object>>() {
                @Override
                public void onSucceed(HttpData<Object> objectHttpData) {
                    loadPhotoList();
                }
            });
        }
    }
    
    private void updateAvatar(String photoPath) {
        // An empty path makes no server call.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        HomeHttp.updateAvatar(this, photoPath, new HttpCallback<HttpData<Object>>() {
            
            @Override
            public void onSucceed(HttpData<Object> objectHttpData) {
                // On success the saved login info takes the new avatar, the header reloads it, and
                // changedAvatar stops the avatar tap from opening the picker again.
                if (objectHttpData != null && objectHttpData.isRequestSucceed()) {
                    UserInfoRefresh event = new UserInfoRefresh();
                    FenvanorUserInfo info = LoginInfoManager.getLoginInfo();
                    info.avatar = photoPath;
                    LoginInfoManager.saveLoginInfo(info);
                    ImageLoader.loadImage(getContext(), photoPath, avatarImage);
                    event.setAvatar(photoPath);
                    if (userDetail != null) {
                        userDetail.changedAvatar = true;
                    }
                    EventBus.getDefault().post(event);
                }
            }
            
            @Override
            public void onFail(int code, String msg) {
                // A failure still posts a refresh event, but without an avatar.
                UserInfoRefresh event = new UserInfoRefresh();
                EventBus.getDefault().post(event);
            }
        });
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackListEvent(BlackListRefresh event) {
        // Events for other users are ignored; event.userID is converted with String.valueOf before
        // it is compared with the routed id.
        if (!String.valueOf(event.userID).equals(userId)) {
            return;
        }
        isBlocked = event.isAddBlackList;
        LogUtils.printXml("event.userID==" + event.userID + "------------event.isAddBlackList==" + event.isAddBlackList);
        // Being added to the blacklist closes the page; removal only updates isBlocked.
        if (isBlocked) finish();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // 同步当前登陆用户信息
        if (isSelf) {
            // loadUserInfo refetches the whole profile on each start, so edits made on other
            // screens show up when the user returns; a failure here also closes the page.
            loadUserInfo();
        }
    }
    
    @Override
    public void onVisibilityChanged(boolean visible) {
        // The visibility flag is passed as the current follow state, so visible true sends status
        // 0 and false sends status 1.
        toggleFollow(visible);
    }
}
