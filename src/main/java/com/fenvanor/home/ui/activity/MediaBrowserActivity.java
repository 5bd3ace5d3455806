/*
 * Shows a full-screen pager of images or videos for routed arguments that ARouter injects at the
 * start of onPostCreate. onPostCreate wires the slide-to-close layout, which fades the background
 * and title bar while the user drags. onFirstResume builds one MediaLoadFragment per item and
 * opens the requested page. The back button is wired only in onResumeDelayed. When the screenshots
 * flag is set, FLAG_SECURE keeps the window out of screenshots and screen recordings.
 */
package com.fenvanor.home.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.config.R;
import com.fenvanor.home.ui.fragment.MediaLoadFragment;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.util.DensityUtils;
import com.fenvanor.ui.mediabs.MyFragmentPagerAdapter;
import com.fenvanor.ui.mediabs.SlideCloseLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/MediaBrowserActivity")
public class MediaBrowserActivity extends AppActivity {

    //滑动关闭部分
    /**
     * 根布局
     */
    private View rootView;
    /**
     * Background whose alpha follows the drag-to-close gesture.
     */
    private View rootBackgroundView;
    /**
     * 滑动关闭的布局
     */
    private SlideCloseLayout slideCloseLayout;
    /**
     * 顶部工具栏
     */
    private View titleView;
    /**
     * 顶部工具栏透明度
     */
    private float titleAlpha;
    /**
     * 根布局透明度
     */
    private float backgroundAlpha;

    /**
     * ViewPager
     */
    private ViewPager viewPager;

    /**
     * 发布人头像
     */
    private ImageView avatarImageView;
    private ImageView vipImageView;
    private TextView nameTextView;
    /**
     * Shows "current/total", for example "3/5"; it is hidden for videos.
     */
    private TextView pageNumberText;
    private ImageView backImageView;

    // ==================进来的时候初始化的===================
    /**
     * 用户ID
     */
    @Autowired(name = "browser_userId")
    String userId;
    /**
     * 是否是视频播放
     */
    @Autowired(name = "browser_is_video")
    boolean isVideo;
    /**
     * 跳转到的位置
     */
    @Autowired(name = "browser_position")
    int position;
    /**
     * 是否禁止截屏录屏
     */
    @Autowired(name = "screenshots")
    boolean disableScreenshots;

    /**
     * 图集数据
     */
    @Autowired(name = "browser_list_data")
    ArrayList<String> imageList;
    //视频列表
    @Autowired(name = "browser_video_data")
    ArrayList<VideoInfoBean> videoList;

    @Override
    protected int getLayoutId() {
        return R.layout.media_browser_layout;
    }

    @Override
    public void onPreCreate() {
        // Sets light status bar icons and the enter animation before the base class creates the
        // screen.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        //进入的动画
        overridePendingTransition(R.anim.media_browser_anim_enter, 0);
        super.onPreCreate();
    }

    @Override
    protected boolean isCallServiceEnabled() {
        return false;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so the exit animation plays when the screen closes normally.
        overridePendingTransition(0, R.anim.media_browser_anim_exit);
    }

    @Override
    public void onPostCreate() {
        // Fills the routed fields from the Intent before anything below reads them.
        ARouter.getInstance().inject(this);
        super.onPostCreate();
        LogUtils.verbose("disabledScreenshots==" + disableScreenshots);
        if (disableScreenshots) {
            Window window = getWindow();
            if (window != null) {
                LogUtils.verbose("disabledScreenshots  FLAG_SECURE==");
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        rootView = findViewById(R.id.root_view);
        rootBackgroundView = findViewById(R.id.root_view_bg);
        slideCloseLayout = findViewById(R.id.media_browser_scl);
        titleView = findViewById(R.id.title_view);
        viewPager = findViewById(R.id.media_viewpager);
        avatarImageView = findViewById(R.id.iv_avatar);
        nameTextView = findViewById(R.id.tv_name);
        pageNumberText = findViewById(R.id.tv_num);
        vipImageView = findViewById(R.id.vip_view);
        backImageView = findViewById(R.id.media_browser_back_iv);
        ImmersionBar.with(this).titleBar(titleView).statusBarDarkFont(false).init();

        //总的图片数量
        if (imageList != null && imageList.size() > 0) {
            // Initial text from the raw list; for example, position 2 with 5 images gives "3/5".
            // onFirstResume overwrites it with the count of non-empty URLs.
            pageNumberText.setText(String.format("%1$d/%2$d", position + 1, imageList.size()));
        } else {
            pageNumberText.setText("1/1");
        }
        slideCloseLayout.setGradualBackground(getWindow().getDecorView().getBackground());
        slideCloseLayout.setListener(new SlideCloseLayout.SlideListener() {

            @Override
            public void onProgress(float progress) {
                // Moves from the alpha saved during the drag back to fully opaque. For example, a
                // saved 0.6 at progress 0.5 gives 0.6 + 0.4 × 0.5 = 0.8.
                rootBackgroundView.setAlpha(backgroundAlpha + (1 - backgroundAlpha) * progress);
                titleView.setAlpha(titleAlpha + (1 - titleAlpha) * progress);
            }

            @Override
            public void onDrag(float offset) {
                // The background fades 4 times as fast as the offset and the title 5 times; an
                // offset of 0.1 gives alphas 0.6 and 0.5. The values are saved so onProgress can
                // animate back from them.
                rootBackgroundView.setAlpha(1 - offset * 4);
                titleView.setAlpha(1 - offset * 5);
                //保存当前透明度
                titleAlpha = titleView.getAlpha();
                backgroundAlpha = rootBackgroundView.getAlpha();
            }

            @Override
            public void onRestore() {
                rootBackgroundView.setAlpha(1);
                titleView.setAlpha(1);

            }

            @Override
            public void onClose() {
                finish();
                // Called after finish(), whose own exit animation it replaces, so a slide-close
                // ends with no extra animation.
                overridePendingTransition(0, 0);
            }
        });

    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        List<Fragment> fragmentList = new ArrayList<>();
        // Empty image URLs get no page, so each one before the requested position moves the start
        // back by one. For example, ["x", "", "y"] with position 2 starts at page 1, which shows
        // "y".
        int startItem = position;
        if (isVideo) {
            pageNumberText.setVisibility(View.GONE);
            // With no video list the pager gets no adapter and stays empty.
            if (videoList == null) {
                return;
            }
            for (int i = 0; i < videoList.size(); i++) {
                MediaLoadFragment mediaLoadFragment = MediaLoadFragment.newVideoInstance(isVideo, videoList.get(i));
                fragmentList.add(mediaLoadFragment);
            }
        } else {
            if (imageList == null) {
                return;
            }
            for (int i = 0; i < imageList.size(); i++) {
                String imageUrl = imageList.get(i);
                if (TextUtils.isEmpty(imageUrl)) {
                    if (i < position) {
                        startItem--;
                    }
                    continue;
                }
                MediaLoadFragment mediaLoadFragment = MediaLoadFragment.newImageInstance(isVideo, DensityUtils.getImageUrl(imageUrl));
                fragmentList.add(mediaLoadFragment);
            }
        }
        MyFragmentPagerAdapter fragmentStatePagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentStatePagerAdapter);
        // Sets the offscreen limit to the full list size so every page stays alive. For images
        // this size still counts the skipped empty URLs.
        viewPager.setOffscreenPageLimit(isVideo ? videoList.size() : imageList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Counts the built pages, not the raw image list.
                pageNumberText.setText(String.format("%1$d/%2$d", position + 1, fragmentList.size()));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // false jumps to the page without a smooth scroll.
        viewPager.setCurrentItem(startItem, false);
        if (fragmentList.size() > 0) {
            // Rewrites the counter with the page the pager actually shows and the number of built
            // pages.
            pageNumberText.setText(String.format("%1$d/%2$d", viewPager.getCurrentItem() + 1, fragmentList.size()));
        }

    }

    @Override
    public void onResumeDelayed() {
        // The back arrow is debounced, so rapid taps call finish() only once per debounce window.
        backImageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                finish();
            }
        });
    }


}
