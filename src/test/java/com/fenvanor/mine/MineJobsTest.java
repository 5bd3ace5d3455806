package com.fenvanor.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.http.NetworkManager;

import backend.BackendServer;
import backend.MineRoutes;

import com.alibaba.android.arouter.core.TestRoutes;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.callback.BooleanCallback;
import com.fenvanor.common.bean.TriggerScene;
import com.fenvanor.common.plugin.PluginLayout;
import com.fenvanor.common.router.services.ICallService;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.server.ReleaseServer;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.mine.activity.BillingListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class MineJobsTest {

    private static final String USER = "10001";

    /** The call part is not in the build yet: an idle call service for the screens' base activity. */
    public static class IdleCallService implements ICallService {
        @Override public void init(Context context) { }
        @Override public boolean isCalling() { return false; }
        @Override public LiveData<RespResult<Boolean>> sendCallRequest(String targetUid, int callType, TriggerScene triggerScene) { return null; }
        @Override public PluginLayout createCallLayout(FragmentActivity activity) {
            return new PluginLayout(activity) {
                @Override public int getLayoutId() { return 0; }
                @Override public void initView() { }
            };
        }
        @Override public void logout() { }
        @Override public void requestCallback(BooleanCallback booleanCallback, boolean isLive) { }
        @Override public void setCallEnabled(boolean b) { }
        @Override public void startCall(String channelName, TriggerScene triggerScene) { }
        @Override public boolean isIdleState(boolean b) { return true; }
        @Override public boolean isInCall() { return false; }
        @Override public void setActivityActive(Activity activity, boolean active) { }
    }

    private BackendServer server;
    private MineRoutes mine;

    @Before
    public void setUp() throws Exception {
        TestRoutes.provide("/call_service/call", "call_service", IdleCallService.class);
        server = BackendServer.start(0);
        mine = MineRoutes.of(server);
        HttpsConfig.apiBaseUrl = server.baseUrl();
        NetworkManager.with(new OkHttpClient()).setServer(new ReleaseServer()).setRetryCount(1).setRetryTime(200).apply();
        NetworkManager.getInstance().setHeader("Authorization", server.issueToken(USER));
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = USER;
        LoginInfoManager.saveLoginInfo(me);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts shown by the list's rows, in order. */
    private static List<String> rowTexts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) out.add(text.getText().toString());
        }
        return out;
    }

    @Test
    public void billingListShowsTheCoinMoves() throws Exception {
        mine.credit(USER, false, 100, "Recharge");
        mine.credit(USER, false, -30, "Gift");
        Intent intent = new Intent().putExtra("mine_type", 0);
        BillingListActivity screen = launch(BillingListActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.refresh_view);

        await(() -> rowTexts(list, R.id.mTvName).size() == 2);
        assertEquals(List.of("Gift", "Recharge"), rowTexts(list, R.id.mTvName));
        assertEquals(List.of("30", "+100"), rowTexts(list, R.id.mTvNumb));
    }
}
