package com.fenvanor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvanor.ui.adapter.CommIndicatorAdapter;
import com.fenvanor.ui.base.BaseActivity;
import com.fenvanor.ui.base.BaseFragment;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.dialog.MyCommonIconDialog;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.locale.LocaleManager;
import com.fenvanor.ui.network.NetworkMonitor;
import com.fenvanor.ui.picture.PictureHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UiKitJobsTest {

    /** A screen on the kit's base activity, recording its hooks. */
    public static class HookScreen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPreCreate() {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.base_empty_view;
        }

        @Override
        public void initViews() {
            calls.add(findViewById(R.id.tv_nodata_empty) != null ? "initViews" : "initViews without layout");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void bindEvents() {
            calls.add("bindEvents");
        }

        @Override
        public void onFirstResume() {
            calls.add("onFirstResume");
        }
    }

    /** A lazy page on the kit's base fragment, recording its hooks. */
    public static class LazyPage extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.base_empty_view;
        }

        @Override
        protected void initViews() {
            calls.add("initViews");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void bindEvents() {
            calls.add("bindEvents");
        }
    }

    private static ActivityController<HookScreen> startScreen() {
        return Robolectric.buildActivity(HookScreen.class).setup();
    }

    @Test
    public void screenRunsHooksInOrderAndLazyPageLoadsOnceWhenShown() {
        ActivityController<HookScreen> controller = startScreen();
        HookScreen screen = controller.get();
        assertEquals(Arrays.asList("initViews", "initData", "bindEvents", "onFirstResume"), screen.calls);

        LazyPage page = new LazyPage();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(Arrays.asList("initViews", "initData", "bindEvents"), page.calls);
        assertTrue(page.isLoaded());

        controller.pause().resume();
        assertEquals(3, page.calls.size());
    }

    @Test
    public void commonDialogsShowTextAndCallBackOnConfirmAndCancel() {
        HookScreen screen = startScreen().get();
        List<String> clicks = new ArrayList<>();

        new MyCommonDialog(screen).build().setTitle("Delete").setMessage("Delete this post?")
                .setPosButton("Yes", v -> clicks.add("confirm"))
                .setNegButton("No", v -> clicks.add("cancel"))
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Delete this post?", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());

        MyCommonIconDialog iconDialog = new MyCommonIconDialog(screen).build().setTitle("Unlock").setMessage("Spend 10 coins?")
                .setNegButtonListener(v -> clicks.add("icon cancel"))
                .setPosButtonListener(v -> clicks.add("icon confirm"));
        iconDialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Unlock", ((TextView) shown.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Spend 10 coins?", ((TextView) shown.findViewById(R.id.txt_msg)).getText().toString());
        shown.findViewById(R.id.btn_neg).performClick();
        assertFalse(iconDialog.isShowing());

        assertEquals(Arrays.asList("confirm", "icon cancel"), clicks);
    }

    @Test
    public void imageLoaderLoadsLocalFileIntoImageView() throws Exception {
        HookScreen screen = startScreen().get();
        File file = new File(screen.getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = new ImageView(screen);
        screen.getContentView().addView(imageView, new FrameLayout.LayoutParams(40, 30));

        ImageLoader.loadImageIfNotEmpty(screen, file.getAbsolutePath(), imageView);

        long deadline = System.currentTimeMillis() + 10_000;
        while (imageView.getDrawable() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(imageView.getDrawable());
        assertEquals(40, imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void pictureHelperOpensSelectorAndHandsPickedMediaBackWithItsSize() throws Exception {
        HookScreen screen = startScreen().get();
        PictureHelper helper = new PictureHelper(screen);
        // PictureSelector drops an open within 800 ms of the last (counted from clock zero); a device is up longer.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));

        helper.openPictureSelector(screen, true, 9, false, false, true);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(188, started.requestCode);

        File file = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(file.getAbsolutePath());
        picked.setMimeType("image/png");
        Intent result = PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked)));

        ArrayList<LocalMedia> media = helper.fillMediaSize(PictureSelector.obtainSelectorList(result));
        assertEquals(1, media.size());
        assertEquals(file.getAbsolutePath(), media.get(0).getPath());
        assertEquals(64, media.get(0).getWidth());
        assertEquals(48, media.get(0).getHeight());
    }

    @Test
    public void localeManagerSwitchesLanguageAndStringsFollow() {
        Application app = RuntimeEnvironment.getApplication();
        LocaleManager.init(app);
        Configuration vi = new Configuration(app.getResources().getConfiguration());
        vi.setLocale(new Locale("vi"));
        String vietnamese = app.createConfigurationContext(vi).getString(android.R.string.cancel);

        LocaleManager.setLanguage(app, "vi");
        assertEquals("vi", LocaleManager.getLocale().getLanguage());
        assertEquals(vietnamese, app.getString(android.R.string.cancel));
        assertEquals(vietnamese, startScreen().get().getString(android.R.string.cancel));

        LocaleManager.setLanguage(app, "en");
        assertNotEquals(vietnamese, app.getString(android.R.string.cancel));
        assertEquals("Cancel", startScreen().get().getString(android.R.string.cancel));
    }

    @Test
    public void networkMonitorReportsAvailableAndLost() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        NetworkMonitor.getInstance().registerListener(app, new NetworkMonitor.NetworkListener() {
            @Override
            public void onLost2() {
                events.add("NETWORK_UNAVAILABLE");
            }

            @Override
            public void onAvailable2() {
                events.add("NETWORK_AVAILABLE");
            }
        });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(network);
            callback.onAvailable(network);
        }
        assertEquals(Arrays.asList("NETWORK_UNAVAILABLE", "NETWORK_AVAILABLE"), events);
    }

    @Test
    public void indicatorTabTapSwitchesViewPagerPage() {
        HookScreen screen = startScreen().get();
        ViewPager pager = new ViewPager(screen);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        MagicIndicator indicator = new MagicIndicator(screen);
        CommonNavigator navigator = new CommonNavigator(screen);
        CommIndicatorAdapter adapter = new CommIndicatorAdapter(screen,
                new int[]{R.string.confirm, R.string.ui_cancel, R.string.common_no_data_hint}, R.dimen.dp_23);
        adapter.setOnItemClickListener(pager::setCurrentItem);
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
        c_2.a(indicator, pager);
        ViewGroup content = screen.getContentView();
        content.addView(indicator, new FrameLayout.LayoutParams(600, 120));
        content.addView(pager, new FrameLayout.LayoutParams(600, 600));
        ShadowLooper.idleMainLooper();

        TextView second = findText(indicator, screen.getString(R.string.ui_cancel));
        ((View) second.getParent()).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(screen, R.color.color_ABB0C2), second.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.color_6E3EFF),
                findText(indicator, screen.getString(R.string.confirm)).getCurrentTextColor());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
