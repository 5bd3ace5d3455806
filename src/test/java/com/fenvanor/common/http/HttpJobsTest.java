/*
 * Robolectric tests for the app's HTTP layer against the AppDriver's test backend. HttpDispatcher
 * requests carry the stored token and the App-Id header and deliver the parsed bean on the main
 * thread. With no active network, a request fails with code -1 before reaching the server. A
 * USE_CACHE_FIRST request is answered from the cache once it has been cached. A download writes
 * the exact bytes to disk and reports progress up to 100. Answer is the bean both endpoints are
 * parsed into, and await polls while idling the main looper.
 */
package com.fenvanor.common.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.http.CacheableRequest;
import app.http.RequestCanceller;
import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;
import app.http.listener.DownloadListener;

import backend.BackendServer;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.common.http.interceptor.CommonHttpInterceptor;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.login.AppDriver;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.fenvanor.http.model.CacheMode;
import com.fenvanor.http.model.HttpParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {

    /** The answer of /user/common/registerLanguage and /user/user/info. */
    public static class Answer {
        public boolean enRegister;
        public String id;
    }

    private AppDriver app;
    private BackendServer server;
    /**
     * The lifecycle owner passed with each request in this class.
     */
    private final ApplicationLifecycle owner = new ApplicationLifecycle();

    @Before
    public void setUp() throws Exception {
        // the app's start joins the HTTP stack (CommonApplication.initHttpClient)
        app = new AppDriver();
        server = app.backend;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The same polling wait as elsewhere: a 120 s limit, with the main looper idled and a 5 ms
     * sleep each round.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void requestCarriesTheStoredSignInAndDeliversTheBeanOnTheMainThread() throws Exception {
        // Stores a sign-in; the token sent with the request comes from it.
        String ana = app.signedInEarlier("ana@example.com").id;
        AtomicReference<HttpData<Answer>> result = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        HttpDispatcher.requestByKeyGroup(owner, RequestBuilder.ofApi("/user/user/info"), new HttpCallback<HttpData<Answer>>() {
            @Override
            public void onSucceed(HttpData<Answer> data) {
                // Records whether the success callback ran on the main looper.
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                result.set(data);
            }
        });
        await(() -> result.get() != null);
        assertEquals(ana, result.get().getData().id);
        assertTrue(onMain.get());
        // calls().get(0) is this request, the only one the test sends; it must carry the token
        // that LoginInfoManager holds and the interceptor's App-Id.
        assertEquals(LoginInfoManager.getToken(), server.calls().get(0).headers.getFirst("Authorization"));
        assertEquals(CommonHttpInterceptor.getAppId(), server.calls().get(0).headers.getFirst("App-Id"));
    }

    @Test
    public void offlineFailsWithoutSending() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the dispatcher fail the request itself.
        shadowOf(cm).setActiveNetworkInfo(null);
        List<Integer> codes = new ArrayList<>();
        HttpDispatcher.requestByName(owner, "/user/common/registerLanguage", new HttpCallback<HttpData<Answer>>() {
            @Override
            public void onFail(int code, String msg) {
                codes.add(code);
            }
        });
        // No wait is needed here: the failure is posted to the main looper without any network
        // call, so one idle delivers it.
        ShadowLooper.idleMainLooper();
        // A single failure with code -1 and, below, no call recorded by the server.
        assertEquals(List.of(-1), codes);
        assertTrue(server.calls().isEmpty());
    }

    @Test
    public void cachedRequestIsAnsweredFromTheCache() throws Exception {
        List<Boolean> answers = new ArrayList<>();
        HttpCallback<HttpData<Answer>> callback = new HttpCallback<HttpData<Answer>>() {
            @Override
            public void onSucceed(HttpData<Answer> data) {
                answers.add(data.getData().enRegister);
            }
        };
        // The same request object is sent twice, so both sends share one cache entry.
        CacheableRequest request = new CacheableRequest("/user/common/registerLanguage", new HttpParams()).setCacheMode(CacheMode.USE_CACHE_FIRST);
        HttpDispatcher.requestByKey(owner, request, callback);
        await(() -> answers.size() == 1);
        // The server now answers false, yet the second result is still true; [true, true] rather
        // than [true, false] shows it came from the cache.
        server.englishRegistration = false;
        HttpDispatcher.requestByKey(owner, request, callback);
        await(() -> answers.size() == 2);
        assertEquals(List.of(true, true), answers);
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        byte[] content = new byte[300_000];
        // Fills the 300 000 bytes with the pattern (i * 31) cast to a byte, so a misplaced or
        // missing chunk changes the contents.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31);
        server.putFile("gift.mp4", content);
        File target = new File(BaseApplication.getInstance().getCacheDir(), "gifts/gift.mp4");
        List<Integer> progress = new ArrayList<>();
        AtomicReference<File> done = new AtomicReference<>();
        // The URL path is relative to the backend, which serves the file stored under "gift.mp4"
        // at /files/gift.mp4.
        RequestCanceller.bindDefault(owner).url("/files/gift.mp4").file(target.getPath()).listener(new DownloadListener() {
            @Override public void onStart(File file) { }
            @Override public void onProgress(File file, int p) { progress.add(p); }
            @Override public void onComplete(File file) { done.set(file); }
            @Override public void onError(File file, Exception e) { throw new AssertionError(e); }
            @Override public void onEnd(File file) { }
        }).start();
        await(() -> done.get() != null);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        // The last progress value reported is 100, the end of the download.
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }
}
