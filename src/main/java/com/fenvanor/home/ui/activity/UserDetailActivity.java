/*
 * Shows a user's profile page, with follow, greet, chat, more-actions and copy-username controls
 * when the profile belongs to another user. After ARouter fills the routed id, loadUserDetail
 * fetches the profile. On success it binds the header fields, then loads the photo list into the
 * banner and the photo strip and the recent moments into a small grid. The banner and the strip
 * share index positions, so selecting in one moves or highlights the other. An empty id or the
 * logged-in user's id switches the page to its own-profile layout.
 */
package com.fenvanor.home.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.BlackListRefresh;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.common.bean.MomentsListEntity;
import com.fenvanor.common.bean.TriggerScene;
import com.fenvanor.common.bean.UserAttributesBean;
import com.fenvanor.common.bean.UserCradInfoBean;
import com.fenvanor.common.dialog.DetailLikePopWindow;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.http.model.HttpListData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppUtils;
import com.fenvanor.common.prefs.DateUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.home.R;
import com.fenvanor.home.bean.DynamicItemBean;
import com.fenvanor.home.ui.adapter.DetailPhotoAdapter;
import com.fenvanor.home.ui.adapter.DynamicItemAdapter;
import com.fenvanor.home.ui.adapter.UserAttributesAdapter;
import com.fenvanor.ui.callback.VisibilityCallback;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.view.HBanner;
import com.fenvanor.ui.view.ImgBannerAdapter;
import com.fenvanor.ui.view.ImgBannerHolder;
import com.fenvanor.ui.view.roundediv.RoundedImageView;
import com.fenvanor.ui.widget.SexAndAgeGenderView;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户详情页面
 */
@Deprecated
public class UserDetailActivity extends AppActivity implements VisibilityCallback {

    /**
     * Filled by ARouter.inject in onPostCreate from the "Detail_userId" extra. Empty or null means
     * the logged-in user's own profile, and loadMoments and the moments link then fall back to the
     * login service's id.
     */
    @Autowired(name = "Detail_userId")
    String userId;

    /**
     * Set once in onPostCreate. It picks the own or other layout in bindUserInfo and decides
     * whether the profile loads on every onStart or only on the first resume.
     */
    private boolean isSelf;                                    // 是否自己
    private HBanner            avatarBanner;
    private RoundedImageView avatarImage;               // 头像
    private SexAndAgeGenderView sexAgeView;
    private TextView  nameView;                      // 昵称
    private TextView                   idView;                        // ID
    private TextView                   signView;                      // 个性签名
    private RecyclerView               photoRecyclerView;             // 图片
    private DetailPhotoAdapter photoAdapter;
    private ImageButton                likeButton;                    // 关注按钮
    private ImageButton                greetingsButton;               // 打招呼按钮
    private ImageView vipIcon;                       // vip icon
    private View                       otherView;                     // 他人资料页面
    private View                       selfView;                      // 自己资料页面
    private View                       vipView;
    private View                       dynamicView;
    private View                       dynamicTextView;
    private GridView                   detailGridView;
    private GridView                   dynamicGridView;
    private TextView                   dynamicEmptyText;
    private ImageButton                dynamicJumpButton;
    private LinearLayout               rootView;
    private DynamicItemAdapter         dynamicAdapter;
    private UserAttributesAdapter      detailAdapter;             // 资料详情
    /**
     * Null until loadUserDetail succeeds; most click handlers and the picture fallbacks check it
     * before use.
     */
    private UserCradInfoBean           userDetail;                     // 用户信息
    /**
     * Given to the banner adapter at creation and passed again through setDatas after each refill;
     * it is also the list handed to the media browser on a banner click.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Photo-strip position last tapped, starting at 0; it is re-applied to the banner after each
     * picture reload.
     */
    private int     currentIndex;
    /**
     * Starts from the profile's isBlock and then follows BlackListRefresh events for this user; it
     * is only read when opening the more-actions popup.
     */
    private boolean isBlocked;


    /**
     * Text cells do nothing when tapped. For an image cell, the URLs of all image cells are
     * collected in grid order and opened in the media browser for this user; index is set only
     * when the loop reaches the tapped position, so it ends up equal to position.
     */
    private void openDynamicPhoto(AdapterView<?> parent, View view, int position, long id) {
        if (dynamicAdapter.getItems().get(position).isText) {
        } else {
            ArrayList<String> urls = new ArrayList<>();
            int               index=0;
            for (int i = 0; i < dynamicAdapter.getItems().size(); i++) {
                DynamicItemBean dynamicItemBean = dynamicAdapter.getItems().get(i);
                if (!dynamicItemBean.isText) {
                    if (position==i){
                        index=i;
                    }
                    urls.add(dynamicItemBean.url);
                }
            }
            AppRouter.openMediaBrowser(userId, index,urls);
        }
    }


    /**
     * isFollowed is the state before the tap: the request sends status 0 when already followed and
     * 1 otherwise. Only on success do the icon and the local flag change; e.g. isFollowed true
     * sends 0, then shows icon_detail_like and sets userDetail.isFollowed to false. This method
     * changes neither on a failed request.
     */
    private void toggleFollow(boolean isFollowed) {
        Map<String, Object> params = new HashMap<>();
        params.put("followedUserId", String.valueOf(userId));
        params.put("status", isFollowed ? 0 : 1);

        HttpDispatcher.requestByKeyGroup(this, RequestBuilder.ofApi("/user/follow/collect").setParams(params), new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> responseBean) {
                likeButton.setImageDrawable(getDrawable(isFollowed ? R.drawable.icon_detail_like : R.drawable.icon_has_like));
                userDetail.isFollowed = !isFollowed;
            }
        });

    }

    /**
     * Images from each moment come first, in moment order, and text contents are appended
     * afterwards only while fewer than four cells are filled. Example: moment A with images "a,b"
     * and text "hi", then moment B with only text "yo". After A there are 2 cells and after B
     * still 2; the text pass then adds "hi" and "yo", giving a, b, hi, yo. An empty list shows the
     * empty text instead of the grid.
     */
    private void showDynamics(List<MomentsListEntity.ListEntity> list) {
        if (list.size() == 0) {
            dynamicView.setVisibility(View.GONE);
            dynamicTextView.setVisibility(View.GONE);
            dynamicEmptyText.setVisibility(View.VISIBLE);
            dynamicGridView.setVisibility(View.GONE);
        } else {
            dynamicView.setVisibility(View.VISIBLE);
            dynamicTextView.setVisibility(View.VISIBLE);
            dynamicEmptyText.setVisibility(View.GONE);
            dynamicGridView.setVisibility(View.VISIBLE);
            List<DynamicItemBean> results      = new ArrayList<>();
            List<String>          textContents = new ArrayList<>();

            for (MomentsListEntity.ListEntity listEntity : list) {
                String image = listEntity.getImages();
                if (!TextUtils.isEmpty(image)) {
                    for (String name : image.split(",")) {
                        // The size check runs before each add. When it trips, the image cells are
                        // published directly from here, skipping the text pass and dropping every
                        // text collected so far.
                        if (results.size() > 4) {
                            dynamicAdapter.updateItems(results);
                            return;
                        }
                        results.add(new DynamicItemBean(false, name));
                    }
                }
                String textContent = listEntity.getContent();
                if (!TextUtils.isEmpty(textContent)) {
                    textContents.add(textContent);
                }
                // Once four or more image cells are filled, no further moments are read, so their
                // text never reaches textContents.
                int i = 4 - results.size();
                if (i > 0) {
                    continue;
                } else {
                    break;
                }
            }

            for (String textContent : textContents) {
                if (results.size() >= 4) {
                    break;
                }
                results.add(new DynamicItemBean(true, textContent));
            }
            dynamicAdapter.updateItems(results);
        }
    }

    /**
     * Requires userDetail to be set. Attribute cells are added only for non-empty values, in the
     * order nationality, marital status, birthday, constellation, so the grid can end up empty. An
     * empty nickname leaves the name text as it was, while an empty sign hides the sign view.
     */
    private void bindUserInfo() {
        if (isSelf) {
            findViewById(R.id.tob_more).setVisibility(View.GONE);
            otherView.setVisibility(View.GONE);
            selfView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tob_more).setVisibility(View.VISIBLE);
            otherView.setVisibility(View.VISIBLE);
            selfView.setVisibility(View.GONE);
        }

        List<UserAttributesBean> items           = new ArrayList<>();
        List<String>             permissionItems = new ArrayList<>();

        if (userDetail.userInfo != null) {
            if (!TextUtils.isEmpty(userDetail.userInfo.getNational())) {
                items.add(new UserAttributesBean(userDetail.userInfo.getNational(), R.drawable.icon_national));
            }
            if (!TextUtils.isEmpty(userDetail.userInfo.getMaritalStatus_())) {
                items.add(new UserAttributesBean(userDetail.userInfo.getMaritalStatus_(), R.drawable.icon_user_status));
            }
        }
        long birthday = userDetail.birthday;
        if (birthday > 0) {
            items.add(new UserAttributesBean(DateUtils.formatDate(birthday), R.drawable.icon_birthday));
        }
        if (!TextUtils.isEmpty(userDetail.constellation)) {
            items.add(new UserAttributesBean(userDetail.constellation, R.drawable.icon_constellation));
        }
        // The icon shows the current follow state; toggleFollow flips it after a successful
        // request.
        likeButton.setImageDrawable(getDrawable(userDetail.isFollowed ? R.drawable.icon_has_like : R.drawable.icon_detail_like));
        detailAdapter.setAttributes(items);
        sexAgeView.setGenderAndAge(userDetail.gender, userDetail.age);
        if (!TextUtils.isEmpty(userDetail.nickname)) {
            nameView.setText(userDetail.nickname);
        }
        // isFirstChat selects the greetings icon; onClick opens a chat only when it is false.
        if (userDetail.isFirstChat) {
            greetingsButton.setImageDrawable(getDrawable(R.drawable.icon_greetings));
        } else {
            greetingsButton.setImageDrawable(getDrawable(R.drawable.icon_detail_chat));
        }
        idView.setVisibility(View.VISIBLE);
        // The displayed number is userDetail.id with the app's prefix, while tapping it copies
        // username instead.
        idView.setText(AppUtils.getIdPrefix(this) + "ID:" + userDetail.id);
        if (userDetail.userInfo != null && !TextUtils.isEmpty(userDetail.userInfo.slogan)) {
            signView.setText(userDetail.userInfo.slogan);
            signView.setVisibility(View.VISIBLE);
        } else {
            signView.setVisibility(View.GONE);
        }
        if (userDetail.vip) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        // Gender chooses the placeholder avatar that stands in until, or instead of, the loaded
        // image.
        ImageLoader.loadImageWithPlaceholder(getContext(), userDetail.avatar, avatarImage, AppUtils.getDefaultAvatar(userDetail.gender));

        vipView.setVisibility(userDetail.vip ? View.VISIBLE : View.GONE);
        updateCertification(userDetail.avatared);
    }

    /**
     * Puts the verified or unverified badge to the right of the nickname; the padding of 5 is in
     * pixels, as setCompoundDrawablePadding takes pixels.
     */
    private void updateCertification(boolean avatared) {
        Drawable dw = avatared ? getResources().getDrawable(R.drawable.mine_ico_certifications) : getResources().getDrawable(R.drawable.mine_ico_no_certifications);

        nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
        nameView.setCompoundDrawablePadding(5);
    }

    /**
     * Called only after the profile loads, keyed by the photo-list path through requestByKeyValue.
     * On success the strip and the banner get the photos in the same order, which lets a strip
     * position be used as a banner page; with no photos the banner falls back to the avatar alone.
     */
    private void loadPictures() {

        Map<String, Object> params = new HashMap<>();


        // Without an id the userId parameter is left out rather than sent empty.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        HttpDispatcher.requestByKeyValue(this, RequestBuilder.ofApi(HttpsConfig.photoListPath).setParams(params), HttpsConfig.photoListPath, new  HttpCallback<HttpListData<MinePictureEntity>>() {
            @Override
            public void onFail(int statusCode, String rawResponse) {
                // Replaces the banner with the avatar alone as a fallback. It is skipped when the
                // profile has not loaded.
                if (userDetail != null) {
                    imageUrls.clear();
                    imageUrls.add(userDetail.avatar);
                    avatarBanner.getAdapter().setDatas(imageUrls);
                    avatarBanner.setCurrentItem(currentIndex);
                }
            }

            @Override
            public void onSucceed(HttpListData<MinePictureEntity> photoBean) {

                imageUrls.clear();
                // With no photos the strip keeps whatever it showed before; only the banner list
                // changes.
                if (photoBean.getData() == null || photoBean.getData().getList() == null || photoBean.getData().getList().size() <= 0) {
                    // If the profile is missing, imageUrls stays cleared and setDatas is not
                    // called.
                    if (userDetail == null) return;
                    imageUrls.add(userDetail.avatar);
                } else {
                    photoAdapter.setList(photoBean.getData().getList());
                    for (MinePictureEntity minePictureEntity : photoBean.getData().getList()) {
                        imageUrls.add(minePictureEntity.getImages());
                    }
                }
                avatarBanner.getAdapter().setDatas(imageUrls);
                // Restores the page last picked in the strip rather than resetting to the first
                // photo.
                avatarBanner.setCurrentItem(currentIndex);
            }
        });
    }

    /**
     * Starting point of all loading: any failure finishes the activity, and a success with no data
     * does nothing. Only a full profile triggers binding and then the picture and moment requests,
     * which rely on userDetail for their fallbacks.
     */
    private void loadUserDetail() {
        UserApi.getUserInfo(this, userId, true, new HttpCallback<HttpData<UserCradInfoBean>>(){
            @Override
            public void onFail(int statusCode, String rawResponse) {
                finish();
            }

            @Override
            public void onSucceed(HttpData<UserCradInfoBean> userCradInfoBeanHttpData) {
                if (userCradInfoBeanHttpData == null || userCradInfoBeanHttpData.getData() == null) {
                    return;
                }
                userDetail = userCradInfoBeanHttpData.getData();
                // isBlocked is reset from the server on every reload, overriding any earlier
                // event.
                isBlocked = userDetail.isBlock;
                bindUserInfo();
                loadPictures();
                loadMoments();
            }
        });
    }

    /**
     * Asks for a page of four moments for this user, or for the logged-in user when userId is
     * empty; a failure and a missing list both show the empty state.
     */
    private void loadMoments() {
        Map<String, Object> params = new HashMap<>();
        params.put("page.size", 4);
        params.put("userId", TextUtils.isEmpty(userId) ? AppRouter.getLoginService().getUserInfo().id : userId);
        String path = HttpsConfig.momentListPath;
        HttpDispatcher.requestByKeyValue(this, RequestBuilder.ofApi(path).setParams(params), path, new HttpCallback<HttpData<MomentsListEntity>>() {
            @Override
            public void onFail(int statusCode, String rawResponse) {
                dynamicView.setVisibility(View.GONE);
                dynamicTextView.setVisibility(View.GONE);
                dynamicEmptyText.setVisibility(View.VISIBLE);
                dynamicGridView.setVisibility(View.GONE);
            }

            @Override
            public void onSucceed(HttpData<MomentsListEntity> momentsData) {
                if (momentsData == null || momentsData.getData() == null || momentsData.getData().getList() == null) {
                    dynamicView.setVisibility(View.GONE);
                    dynamicTextView.setVisibility(View.GONE);
                    dynamicEmptyText.setVisibility(View.VISIBLE);
                    dynamicGridView.setVisibility(View.GONE);
                } else {
                    showDynamics(momentsData.getData().getList());
                }
            }
        });
    }

    /**
     * The banner position indexes directly into imageUrls because the banner is built from that
     * list.
     */
    private void onBannerClick(Object object, int position) {
        AppRouter.openMediaBrowser(userId, position,imageUrls);
    }

    /**
     * Records the tap so later picture reloads return to it, highlights the photo by its id and
     * moves the banner to the same index.
     */
    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        currentIndex=position;
        photoAdapter.setSelectedId(photoAdapter.getData().get(position).getId());
        avatarBanner.setCurrentItem(currentIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_detail_layout;
    }

    /**
     * The EventBus registration is undone in onDestroy. ARouter.inject has to run before isSelf is
     * worked out, because it fills userId from the launch extras.
     */
    @Override
    public void onPostCreate() {
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
        super.onPostCreate();
        // An empty id and the logged-in user's id both mean the own profile.
        if (TextUtils.isEmpty(userId) || userId.equals(AppRouter.getLoginService().getUserInfo().id)) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tob_back).setOnClickListener(this);
        findViewById(R.id.tob_more).setOnClickListener(this);
        findViewById(R.id.detail_other_video).setOnClickListener(this);
        findViewById(R.id.detail_self_photo).setOnClickListener(this);
        findViewById(R.id.detail_self_information).setOnClickListener(this);
        likeButton = findViewById(R.id.detail_other_like);
        dynamicView = findViewById(R.id.detail_dynamic_view);
        dynamicTextView = findViewById(R.id.detail_dynamic_text);
        dynamicEmptyText = findViewById(R.id.dynamic_em_text);
        vipIcon = findViewById(R.id.svga_header_view);
        likeButton.setOnClickListener(this);
        greetingsButton = findViewById(R.id.detail_other_greetings);
        greetingsButton.setOnClickListener(this);
        vipView = findViewById(R.id.detail_vip_view);
        photoRecyclerView = findViewById(R.id.photo_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        photoRecyclerView.setLayoutManager(layoutManager);
        photoAdapter = new DetailPhotoAdapter();
        photoRecyclerView.setAdapter(photoAdapter);
        otherView = findViewById(R.id.detail_other_view);
        selfView = findViewById(R.id.detail_self_view);
        avatarBanner = findViewById(R.id.detail_avatar_banner);
        avatarImage = findViewById(R.id.avator_img_view);
        sexAgeView = findViewById(R.id.detail_sex_buttom);
        nameView = findViewById(R.id.detail_name_view);
        idView = findViewById(R.id.detail_id_view);
        idView.setOnClickListener(this);
        signView = findViewById(R.id.detail_sign_tx);
        detailGridView = findViewById(R.id.detail_gridview);
        dynamicGridView = findViewById(R.id.dynamic_gridview);
        dynamicJumpButton = findViewById(R.id.dynamic_jump_bt);
        dynamicJumpButton.setOnClickListener(this);
        dynamicAdapter = new DynamicItemAdapter(this, null);
        dynamicGridView.setAdapter(dynamicAdapter);
        detailAdapter = new UserAttributesAdapter(this, null);
        detailGridView.setAdapter(detailAdapter);
        photoAdapter.addChildClickViewIds(R.id.detail_photo_img);
        // Each banner page loads its URL, with the error drawable shown when loading fails.
        avatarBanner.setAdapter(new ImgBannerAdapter<String>(imageUrls) {
            @Override
            public void onBindView(ImgBannerHolder holder, String data, int position, int size) {
                ImageLoader.loadImage(UserDetailActivity.this.getContext(), data, holder.imageView, R.drawable.error);
            }
        });
        // With auto loop off, the page changes only when swiped or when set from the strip.
        avatarBanner.isAutoLoop(false);
        avatarBanner.setOnBannerListener((object, position) -> onBannerClick(object, position));
        avatarBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When the banner shows only the avatar fallback, the photo strip may have no item
                // for the page, and then nothing is highlighted.
                if (position < photoAdapter.getData().size()) {
                    photoAdapter.setSelectedId(photoAdapter.getData().get(position).getId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> onPhotoItemClick(adapter, view, position));
        dynamicGridView.setOnItemClickListener((parent, view, position, id) -> openDynamicPhoto(parent, view, position, id));
        // rootView is assigned inline while being passed to initEmptyViews.
        initEmptyViews(rootView = findViewById(R.id.root_view));
    }

    /**
     * visible is passed as the pre-tap follow state, so true sends status 0 and false sends 1.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        toggleFollow(visible);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    /**
     * Runs on the main thread. userID is compared as a string with userId, so on the own profile
     * with an empty id no event matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackListEvent(BlackListRefresh event) {
        // Only an event for this page's user updates the flag.
        if (!String.valueOf(event.userID).equals(userId)) {
            return;
        }
        isBlocked=event.isAddBlackList;
        LogUtils.printXml( "event.userID=="+ event.userID+"------------event.isAddBlackList=="+ event.isAddBlackList);
    }

    /**
     * Handlers that need the profile return early or skip their action while userDetail is null.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tob_back || v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tob_more) {
            // The popup receives the user id together with the current follow and blocked state.
            if (userDetail != null) {
                new DetailLikePopWindow(getContext(), this,
                        userId, userDetail.isFollowed,isBlocked);
            }
        } else if (v.getId() == R.id.dynamic_jump_bt) {
            // Falls back to the logged-in user's id, as loadMoments does.
            AppRouter.openMomentsList(TextUtils.isEmpty(userId) ? AppRouter.getLoginService().getUserInfo().id : userId);
        } else if (v.getId() == R.id.detail_other_like) {
            if (userDetail != null) {
                toggleFollow(userDetail.isFollowed);
            }
        } else if (v.getId() == R.id.detail_other_video) {
            UserApi.triggerScene(this,userId+"",true,TriggerScene.USER_DETAIL_PAGE);
        } else if (v.getId() == R.id.detail_other_greetings) {
            if (userDetail == null) {
                return;
            }
            // With isFirstChat true the tap has no effect here.
            if (!userDetail.isFirstChat) {
                AppRouter.openP2PChat(String.valueOf(userId));
            }
        } else if (v.getId() == R.id.detail_self_photo) {
            // The own-profile buttons open the personal data page, with 1 for the photo button and
            // 0 for the information button.
            AppRouter.openPersonalData(1);
        } else if (v.getId() == R.id.detail_self_information) {
            AppRouter.openPersonalData(0);
        } else if (v.getId() == R.id.detail_id_view) {
            if (userDetail == null) return;
            // Copies the username, not the displayed id, as plain text and confirms with a toast.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //创建一个新的文本clip对象
            ClipData clip = ClipData.newPlainText("Label", userDetail.username);

            //把clip对象放在剪贴板中
            clipboard.setPrimaryClip(clip);
            ToastUtils.showToast(getString(R.string.userid_copy));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The own profile reloads on every start, which picks up changes made on pages opened from
     * here; another user's profile loads only once, in onFirstResume.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isSelf) {
            loadUserDetail();
        }
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        if (!isSelf) {
            loadUserDetail();
        }
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

}
