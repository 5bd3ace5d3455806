/*
 * Shows the signed-in user's profile card: nickname, verification state, VIP state,
 * profile-completion progress, and a photo banner paired with a horizontal thumbnail strip.
 * initViews looks up the views and registers with EventBus, bindEvents wires clicks and
 * pull-to-refresh, and initData sends the user-card and picture requests, whose callbacks fill the
 * views. The thumbnail list starts with a blank placeholder tile, so a thumbnail's index is its
 * banner page plus one, and the selection sync between banner and strip depends on that offset.
 * EventBus events about picture-list or user-info changes trigger reloads until onDestroy
 * unregisters.
 */
package com.fenvanor.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.core.listener.HttpCallback;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.TitleBarFragment;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.common.bean.ProgressRefresh;
import com.fenvanor.common.bean.UserCradInfoBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.http.model.HttpListData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.mine.activity.FeedbackActivity;
import com.fenvanor.mine.adapter.MyImgAdapter;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.util.DateUtils;
import com.fenvanor.ui.widget.HorizontalRecyclerView;
import com.fenvanor.ui.view.ImgBannerAdapter;
import com.fenvanor.ui.view.ImgBannerHolder;
import com.fenvanor.ui.view.NumberHorizontalProgressBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class MineFragment extends TitleBarFragment {


    private VpSwipeRefreshLayout refreshLayout;
    private TextView userNameView, authView;
    /**
     * Starts as an empty bean so the click handler and showPictures can read its fields before any
     * response arrives; each successful user-card response replaces it.
     */
    private UserCradInfoBean userCardInfo = new UserCradInfoBean();
    private ImageView headerView, faceView, editView;
    private ImageView vipHeaderView;
    private TextView vipTimeView;
    private Banner bannerView;
    private HorizontalRecyclerView picRecyclerView;
    private View inviteView, realView, missionView, feedbackView, settingView, earnView, walletView, vipOpenView, personView;
    private NumberHorizontalProgressBar progressBar;
    private String emptyText2 = "";
    /**
     * Passed to both API calls, then cleared at the end of the first initData, so every
     * pull-to-refresh sends false.
     */
    private boolean firstLoad = true;
    /**
     * Cached so initData can put the last known value back on the bar before the new response
     * arrives.
     */
    private int progress;

    private void updateProgress(int progress) {
        this.progress = progress;
        progressBar.setProgress(this.progress);
    }

    /**
     * avatared takes precedence over avataring; only when not verified does avataring choose
     * between the "verifying" and "not verified" text. Both branches set a trailing badge on the
     * nickname with 5 px padding.
     */
    private void updateAuthStatus(boolean avatared, boolean avataring) {
        if (avatared) {
            authView.setText(getString(R.string.mine_yes_verified));
            userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.mine_ico_certifications), null);
            userNameView.setCompoundDrawablePadding(5);
        } else {
            int textRes = avataring ? R.string.mine_verifying : R.string.mine_Not_verified;
            authView.setText(getString(textRes));
            userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.mine_ico_no_certifications), null);
            userNameView.setCompoundDrawablePadding(5);
        }
    }

    /**
     * For a VIP user, the header badge shows, the spacer and the open-VIP button hide, and the
     * deadline text formats timeStamp with the yyyy-MM-dd pattern; otherwise the promotional text
     * shows instead.
     */
    private void updateVipStatus(boolean vip, String avatar, long timeStamp) {
        vipHeaderView.setVisibility(vip ? View.VISIBLE : View.GONE);
        findViewById(R.id.space).setVisibility(vip ? View.GONE : View.VISIBLE);
        vipTimeView.setText(vip ? String.format(getString(R.string.mine_Vip_Deadline),
                DateUtils.formatWithPattern(timeStamp,"yyyy-MM-dd")) : getString(R.string.mine_Get_Fenvanor_VIP_Des));
        findViewById(R.id.mTvVipOpen).setVisibility(vip ? View.GONE : View.VISIBLE);
    }

    //带刷新功能
    private void loadPictures() {
        // Failure stops the refresh spinner here, but success leaves it to the loadUserInfo
        // callback, which stops it whatever the outcome.
        MineApi.getMinePicturesPage(this, firstLoad, new HttpCallback<HttpListData<MinePictureEntity>>() {

            @Override
            public void onFail(int code, String describe) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSucceed(HttpListData<MinePictureEntity> response) {
                if (response.isRequestSucceed()) {
                    if (response.getData() != null && response.getData().getList() != null) {
                        List<MinePictureEntity> list = response.getData().getList();
                        List<MinePictureEntity> banners = new ArrayList<>();
                        // The blank entry at index 0 is the photo-management tile, which shifts
                        // every real photo by one: banner page 2 matches thumbnail 3.
                        banners.add(new MinePictureEntity());
                        banners.addAll(list);
                        // A new adapter is built on every successful load, and setupBanner and
                        // onPageSelected then work with the latest one through the imgAdapter
                        // field.
                        imgAdapter = new MyImgAdapter(getContext(), banners);
                        picRecyclerView.setAdapter(imgAdapter);
                        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
                            // The placeholder tile opens photo management with argument 1; any
                            // other tile moves the banner to the matching page without opening
                            // anything.
                            if (position == 0) {
                                AppRouter.openPhotoManage(1);
                            } else {
                                //主页面滑动
                                bannerView.setCurrentItem(position - 1, true);

                            }
                        });
                        // Passes the list without the placeholder; an empty list makes
                        // showPictures show the avatar image instead of the banner.
                        showPictures(list);
                    }
                }
            }

        });

    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRecyclerView.setLayoutManager(linearLayoutManager);
        picRecyclerView.setHasFixedSize(true);
    }

    private MyImgAdapter imgAdapter;

    /**
     * Selects thumbnail 1, the first real photo, because the banner starts on page 0.
     */
    private void setupBanner(final List<MinePictureEntity> picList) {
        if (imgAdapter != null) {
            imgAdapter.setSelectedPosition(1);
        }
        bannerView.setAdapter(new ImgBannerAdapter<MinePictureEntity>(picList) {
            @Override
            public void onBindView(ImgBannerHolder holder, MinePictureEntity data, int position, int size) {
                ImageLoader.loadImageWithPlaceholderAndError(getContext(),
                        data.getImages(), holder.imageView, R.drawable.error);
            }
        });

        // Auto-loop is turned off, so pages change only when the user swipes or when a thumbnail
        // tap calls setCurrentItem.
        bannerView.isAutoLoop(false);
        // The banner position is passed unchanged, because showPreview drops the placeholder
        // before building the image list.
        bannerView.setOnBannerListener((data, position) -> showPreview(position));

        bannerView.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any exception, for example when no adapter has been set yet, is printed and the
                // page change is otherwise ignored.
                try {
                    int oldSelectedPosition = imgAdapter.getSelectedPosition();
                    imgAdapter.setSelectedPosition(position + 1);
                    // Both the old and the new item are redrawn so the highlight moves. Going from
                    // page 0 to page 1 changes the selection from 1 to 2, so items 1 and 2
                    // refresh.
                    imgAdapter.notifyItemChanged(oldSelectedPosition);
                    imgAdapter.notifyItemChanged(imgAdapter.getSelectedPosition());
                    // On page 0 the strip scrolls to 0, so the placeholder tile stays in view next
                    // to the first photo; other pages scroll to the shifted thumbnail index.
                    if (position == 0) {
                        //滚动すべて表示
                        picRecyclerView.smoothScrollToPosition(0);
                    } else {
                        //滚动到指定位置
                        picRecyclerView.smoothScrollToPosition(position + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    private void loadUserInfo() {
        // Read when the request is sent; the same object is updated and saved in the success
        // callback.
        final FenvanorUserInfo loginInfo = LoginInfoManager.getLoginInfo();
        MineApi.getUserCardInfoWithRefresh(this,
                loginInfo.id, firstLoad, new HttpCallback<HttpData<UserCradInfoBean>>() {
                    @Override
                    public void onFail(int code, String describe) {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSucceed(HttpData<UserCradInfoBean> response) {

                        // Stopped before the checks so the spinner ends even when the response
                        // carries no data.
                        refreshLayout.setRefreshing(false);
                        if (response != null && response.isRequestSucceed() && response.getData() != null) {
                            userCardInfo = response.getData();

                            // If the banner has never received an adapter, the face view is shown
                            // with the avatar just received; userCardInfo must be assigned first
                            // so showPictures reads the new avatar.
                            if (bannerView != null && bannerView.getAdapter() == null) {
                                //refresh to upload your photo
                                showPictures(new ArrayList<>());
                            }
                            // Copies nickname, avatar and VIP flag into the stored login info so
                            // later reads through LoginInfoManager see the fresh values.
                            loginInfo.nickname = userCardInfo.nickname;
                            loginInfo.avatar = userCardInfo.avatar;
                            loginInfo.vip = userCardInfo.vip;
                            LoginInfoManager.saveLoginInfo(loginInfo);
                            updateVipStatus(userCardInfo.vip, userCardInfo.avatar, userCardInfo.vipExpireTime);
                            userNameView.setText(userCardInfo.nickname);
                            updateAuthStatus(userCardInfo.avatared, userCardInfo.avataring);
                            ImageLoader.loadImageWithPlaceholder(getContext(), userCardInfo.avatar,
                                    headerView, R.drawable.ui_default_avatar);
                            updateProgress(response.getData().supplyProgress);
                            // Publishes the same supplyProgress to other EventBus subscribers.
                            EventBus.getDefault().post(new ProgressRefresh(response.getData().supplyProgress));

                        }
                    }
                });
    }
    //Jump to pager

    private DebouncedClickListener clickListener = new DebouncedClickListener() {

        // Both the nickname and the real-name row open real authentication only while the user is
        // not yet verified; the header and the person row both open personal data with 0.
        @Override
        protected void onClickEvent(View v) {
            if (v.getId() == R.id.mViewInvite) {
                AppRouter.openInviteCode();
            } else if (v.getId() == R.id.mIvUserHeader) {
                AppRouter.openPersonalData(0);
            } else if (v.getId() == R.id.mViewReal) {
                if (userCardInfo != null) {
                    if (userCardInfo.avatared) return;
                    AppRouter.openRealAuthentication();
                }
            } else if (v.getId() == R.id.mViewMission) {
                AppRouter.openMissionCenter();
            } else if (v.getId() == R.id.mViewFeedback) {
                startActivity(new Intent(getContext(), FeedbackActivity.class));
            } else if (v.getId() == R.id.mViewSetting) {
                AppRouter.openSetupCenter();
            } else if (v.getId() == R.id.mViewEarn) {
                AppRouter.openMyProfit();
            } else if (v.getId() == R.id.mViewWallet) {
                AppRouter.openWallet();
            } else if (v.getId() == R.id.mViewVip) {
                // The VIP dialog opens only while the fragment is attached to an activity.
                if (getActivity() != null) AppRouter.showVipDialog();
            } else if (v.getId() == R.id.mViewPerson) {
                AppRouter.openPersonalData(0);
            } else if (v.getId() == R.id.mTvUserName) {
                if (userCardInfo != null) {
                    if (userCardInfo.avatared) return;
                    AppRouter.openRealAuthentication();
                }
            } else if (v.getId() == R.id.mIvEdit) {
                AppRouter.openPhotoManage(0);
            }
        }


    };
    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * Needs at least one real photo besides the placeholder. URLs are copied from index 1 onward
     * so banner positions line up: with data [placeholder, A, B] and position 1 the browser opens
     * [A, B] at B. The reused list is cleared on each call.
     */
    private void showPreview(int position) {
        if (imgAdapter != null) {
            if (imgAdapter.getData().size() > 1) {
                selectedImages.clear();
                for (int i = 1; i < imgAdapter.getData().size(); i++) {
                    selectedImages.add(imgAdapter.getData().get(i).getImages());
                }
                AppRouter.openMediaBrowser(userCardInfo.id, position, selectedImages);
            }
        }
    }


    /**
     * An empty or null list shows the avatar image instead of the banner, with the default avatar
     * as both placeholder and error image; otherwise setupBanner rebuilds the banner before it is
     * shown.
     */
    private void showPictures(List<MinePictureEntity> mineListBean) {

        if (mineListBean == null || mineListBean.isEmpty()) {
            if (userCardInfo != null) {
                faceView.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.GONE);
                ImageLoader.loadImageWithPlaceholderAndError(getContext(), userCardInfo.avatar, faceView,
                        R.drawable.ui_default_avatar);
            }
        } else {
            setupBanner(mineListBean);
            faceView.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);

        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_mine;
    }

    @Override
    protected void initData() {
        // Puts the cached progress back on the bar before the requests below return.
        progressBar.setProgress(progress);
        loadUserInfo();
        loadPictures();
        // Cleared only after both requests have been sent, so both get true on the first load.
        firstLoad = false;
    }

    /**
     * Receives picture-list events. When the list changes between empty and non-empty, the user
     * card is reloaded: an adapter size above 1 means photos were shown, and a size of exactly 1
     * means only the placeholder was.
     */
    @Subscribe
    //chang ui of banner
    public void changeImgListUi(List<MinePictureEntity> itemList) {
        if (imgAdapter != null && imgAdapter.getData().size() > 1 && itemList.size() == 0) {
            //取消 banner 显示
            loadUserInfo();
        } else if (imgAdapter != null && imgAdapter.getData().size() == 1 && !itemList.isEmpty()) {
            //显示 banner
            loadUserInfo();
        }

        // The list is rebuilt with the placeholder at index 0, as in loadPictures; a null list
        // leaves it empty.
        List<MinePictureEntity> banners = new ArrayList<>();
        if (itemList != null) {
            banners.add(new MinePictureEntity());
            banners.addAll(itemList);
        }

        if (imgAdapter != null) {
            // Updates the existing adapter in place instead of creating a new one as loadPictures
            // does.
            imgAdapter.setList(banners);
        }
        showPictures(itemList);
    }

    @Subscribe
    public void changeUserInfoUi(UserInfoRefresh refresh) {
        LogUtils.info("changeUserInfoUi");
        loadUserInfo();
    }

    @Override
    protected void bindEvents() {
        walletView.setOnClickListener(clickListener);
        vipOpenView.setOnClickListener(clickListener);
        personView.setOnClickListener(clickListener);
        setViewsClickListener(clickListener, inviteView, realView, missionView, feedbackView, settingView, earnView,
                editView, faceView, headerView, userNameView);
        // Pull-to-refresh runs initData again, which by then sends firstLoad as false.
        refreshLayout.setRefreshListener(this::initData);
    }


    @Override
    protected void initViews() {
        // Registration here is paired with unregister in onDestroy, and both @Subscribe methods
        // receive events only in between.
        EventBus.getDefault().register(this);
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        userNameView = findViewById(R.id.mTvUserName);
        headerView = findViewById(R.id.mIvUserHeader);
        vipHeaderView = findViewById(R.id.svgaIvHeader);
        faceView = findViewById(R.id.mIvFace);
        picRecyclerView = findViewById(R.id.mRvImg);
        inviteView = findViewById(R.id.mViewInvite);
        realView = findViewById(R.id.mViewReal);
        missionView = findViewById(R.id.mViewMission);
        feedbackView = findViewById(R.id.mViewFeedback);
        settingView = findViewById(R.id.mViewSetting);
        personView = findViewById(R.id.mViewPerson);
        earnView = findViewById(R.id.mViewEarn);
        walletView = findViewById(R.id.mViewWallet);
        vipOpenView = findViewById(R.id.mViewVip);
        vipTimeView = findViewById(R.id.mTvTimeDes);
        editView = findViewById(R.id.mIvEdit);
        // Runs only after picRecyclerView has been looked up above, since it sets that view's
        // layout manager.
        initRecycler();
        progressBar = findViewById(R.id.mPb);
        authView = findViewById(R.id.mTvAuthenticated);
        bannerView = findViewById(R.id.banner);
        bannerView.setOrientation(Banner.HORIZONTAL);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, so no more events reach this fragment's
        // views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
