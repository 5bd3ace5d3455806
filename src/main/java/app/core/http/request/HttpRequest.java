/*
 * Builds one OkHttp request from a chained description and sends it either asynchronously with
 * request(callback) or synchronously with fetch(reference). Both paths go through newTask, which
 * resolves the URL and the parameter map, and buildRequest, which turns the request object's
 * fields, FormField headers, the interceptor and the engine headers into an OkHttp Request. The
 * asynchronous path may answer from the cache first, then enqueues a Dispatch that parses through
 * the engine's ResponseHandler, retries transport failures and posts the result to the main
 * thread. Every callback passes canCallBack, which reads the ownerGone flag kept by the ownerEnd
 * observer.
 */
package app.core.http.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.http.annotation.Param;
import app.core.http.config.CacheStrategy;
import app.http.AsyncLogger;
import app.http.LoadingController;
import app.http.NetworkManager;
import app.http.RequestTags;
import app.http.core.annotation.FormField;
import app.http.core.config.RequestBodyType;
import app.http.core.config.RequestHost;
import app.http.core.config.RequestParams;
import app.http.core.listener.HttpCallback;
import app.http.interceptor.HttpInterceptor;
import app.json.gson.util.GsonProvider;
import app.net.http.config.ResponseHandler;
import app.net.http.config.ServerConfig;
import app.net.http.model.BaseResponse;

import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.http.model.BodyType;
import com.fenvanor.http.model.CacheMode;
import com.fenvanor.http.model.HttpParams;
import com.fenvanor.http.model.JsonTypeReference;
import com.fenvanor.http.model.RequestHeaders;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request bound to an owner: chain what to send, then request(callback) sends it on the engine
 * (NetworkManager) and hands the result to the callback on the main thread while the owner lives.
 */
public class HttpRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final LifecycleOwner owner;
    private RequestParams params;
    private String path;
    private Object tag;
    /**
     * Anything other than exactly "GET" is sent with a body by buildRequest.
     */
    private String method = "POST";
    private String json;
    private boolean showLoading;
    /** True: the answer still reaches the callback after the owner is destroyed; false: only while it lives. */
    private boolean allowCallback;
    /** The owner's lifecycle ended (a removed fragment's lifecycle starts anew, so its state alone can't tell). */
    private volatile boolean ownerGone;
    /**
     * Added on the main thread by request() on its network path and removed in Dispatch.end(); it
     * only records the destroy event, while canCallBack does the filtering.
     */
    private final LifecycleEventObserver ownerEnd = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) ownerGone = true;
    };
    private boolean showToast = true;
    /**
     * Forces USE_CACHE_FIRST in cacheMode, ahead of any mode from the request object or the
     * server.
     */
    private boolean useCache;

    public HttpRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public HttpRequest method(String method) {
        this.method = method;
        return this;
    }

    public HttpRequest params(RequestParams params) {
        this.params = params;
        return this;
    }

    public HttpRequest api(RequestParams params) {
        return params(params);
    }

    /** The request to send with fetch (a synchronous call). */
    public HttpRequest request(RequestParams params) {
        return params(params);
    }

    public HttpRequest api(String path) {
        return url(path);
    }

    public HttpRequest url(String path) {
        this.path = path;
        return this;
    }

    /** The tag the request can be cancelled by (RequestCanceller.cancelByTag); the owner by default. */
    public HttpRequest body(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest json(Object body) {
        // A String is taken as ready JSON and any other object is serialized with the shared Gson,
        // so json("x") sends x itself rather than the quoted "\"x\"".
        this.json = body instanceof String ? (String) body : GsonProvider.getGson().toJson(body);
        return this;
    }

    public HttpRequest showLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public HttpRequest setLoading(boolean showLoading) {
        return showLoading(showLoading);
    }

    public HttpRequest allowCallback(boolean allowCallback) {
        this.allowCallback = allowCallback;
        return this;
    }

    public HttpRequest showToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    public HttpRequest useCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public <T> void execute(HttpCallback<T> callback) {
        request(callback);
    }

    public <T> void request(HttpCallback<T> callback) {
        request(callback, showToast);
    }

    /** Sends the request; toast is handed to the response handler (server messages, login prompt). */
    public <T> void request(HttpCallback<T> callback, boolean toast) {
        NetworkManager manager = NetworkManager.getInstance();
        ResponseHandler handler = manager.getHandler();
        Type type = callbackType(callback);
        RequestTask<T> task = newTask();
        Request request = buildRequest(task, manager);
        Call call = manager.getClient().newCall(request);
        CacheMode cacheMode = cacheMode(manager.getServer());
        // The time follows the request object only when it also names a mode; with useCache(true)
        // and no such mode, the server's cache time is used.
        long cacheTime = params instanceof CacheStrategy && ((CacheStrategy) params).getCacheMode() != null
                ? ((CacheStrategy) params).getCacheTime() : manager.getServer().getCacheTime();
        AsyncLogger.logDebug(task, request.method() + " " + request.url());
        // On a hit the callback gets only the cached result through deliver: no onStart, no
        // loading view and no onEnd, because the refresh Dispatch below carries a null callback.
        if (cacheMode == CacheMode.USE_CACHE_FIRST) {
            Object cached = handler.readCache(task, type, cacheTime);
            if (cached != null) {
                RequestTags.runOnUiThread(() -> {
                    // canCallBack relies on the lifecycle state alone here, since ownerEnd is not
                    // added on this path.
                    if (canCallBack(callback)) deliver(callback, cached);
                });
                // The cached answer stands; the network refreshes the cache for next time.
                call.enqueue(new Dispatch<>(task, type, toast, null, true, manager.getRetryCount()));
                return;
            }
        }
        // Observer, loading view and onStart run on the main thread; called from a worker thread
        // they are queued ahead of Dispatch's own posts, so onStart still precedes the result.
        RequestTags.runOnUiThread(() -> {
            owner.getLifecycle().addObserver(ownerEnd);
            if (showLoading && LoadingController.getInstance().getLoadingView() != null) {
                LoadingController.getInstance().getLoadingView().show();
            }
            if (canCallBack(callback)) callback.onStart(call);
        });
        // Any mode other than DEFAULT writes a successful answer back to the cache; the retry
        // budget is copied into this Dispatch and shared by all its attempts.
        call.enqueue(new Dispatch<>(task, type, toast, callback, cacheMode != CacheMode.DEFAULT, manager.getRetryCount()));
    }

    public <T> T execute(JsonTypeReference<T> reference) throws Exception {
        return fetch(reference);
    }

    /** Sends the request on the calling thread and returns the parsed result. */
    @SuppressWarnings("unchecked")
    public <T> T fetch(JsonTypeReference<T> reference) throws Exception {
        // Unlike request(), fetch has no retries, cache, loading view or lifecycle check, and the
        // handler is told not to toast.
        NetworkManager manager = NetworkManager.getInstance();
        RequestTask<T> task = newTask();
        Response response;
        try {
            response = manager.getClient().newCall(buildRequest(task, manager)).execute();
        } catch (IOException e) {
            // The handler turns the transport error into the exception thrown to the caller.
            throw manager.getHandler().requestFail(task, e, false);
        }
        try {
            if (manager.getInterceptor() != null) response = manager.getInterceptor().interceptResponse(task, response);
            return (T) manager.getHandler().requestSucceed(task, response, reference.getType(), false);
        } finally {
            response.close();
        }
    }

    private CacheMode cacheMode(ServerConfig server) {
        // Priority: useCache(true), then a non-null mode from a CacheStrategy request object, then
        // the server default.
        if (useCache) return CacheMode.USE_CACHE_FIRST;
        if (params instanceof CacheStrategy && ((CacheStrategy) params).getCacheMode() != null) {
            return ((CacheStrategy) params).getCacheMode();
        }
        return server.getCacheMode();
    }

    private boolean canCallBack(HttpCallback<?> callback) {
        // && binds tighter than ||, so allowCallback alone suffices; otherwise the owner must not
        // have seen ON_DESTROY nor be DESTROYED now. A null callback never passes.
        return callback != null && (allowCallback
                || !ownerGone && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED);
    }

    /** A server envelope that reports failure goes to onResult; anything else parsed goes to onSucceed. */
    @SuppressWarnings("unchecked")
    private static <T> void deliver(HttpCallback<T> callback, Object result) {
        if (result instanceof BaseResponse && !((BaseResponse) result).isRequestSucceed()) {
            BaseResponse response = (BaseResponse) result;
            callback.onResult(response.code, response.msg, (T) result);
        } else {
            callback.onSucceed((T) result);
        }
    }

    private <T> RequestTask<T> newTask() {
        // One of params or url(path) must be set: with both null, api is null and the startsWith
        // check below throws.
        String api = params != null ? params.getApi() : path;
        ServerConfig server = NetworkManager.getInstance().getServer();
        String host = params instanceof RequestHost ? ((RequestHost) params).getHost() : server.getHost();
        // An absolute api is used as is; otherwise host and api are joined with no separator
        // added, so host "H/" and api "v1/login" give "H/v1/login".
        String url = api.startsWith("http://") || api.startsWith("https://") ? api : host + api;
        // Without a request object a BaseRequest built from the path is used instead, so the task
        // always has params and getCacheKey can read its payload.
        return new RequestTask<>(owner, params != null ? params : new app.http.core.config.BaseRequest(api), url, values());
    }

    /**
     * The parameters sent: the HttpParams of the request; without them and without a payload, the
     * non-null fields of the request object.
     */
    private Map<String, Object> values() {
        Map<String, Object> values = new LinkedHashMap<>();
        if (params == null) return values;
        HttpParams httpParams = params.getHttpParams();
        if (httpParams != null) {
            values.putAll(httpParams.getParams());
        } else if (params.getPayload() == null) {
            fields(params, values, false);
        }
        return values;
    }

    private static void fields(Object target, Map<String, Object> out, boolean headers) {
        // Walks from the object's own class up through its superclasses and stops at Object or at
        // the first class whose name starts with "app.", the object's own class included, so
        // fields declared there or above are never collected.
        for (Class<?> c = target.getClass(); c != null && c != Object.class
                && !c.getName().startsWith("app."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // The last test keeps only FormField fields when headers is true and only the
                // others when false; static, transient, synthetic and Param fields are never
                // taken.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(Param.class)
                        || field.isAnnotationPresent(FormField.class) != headers) continue;
                try {
                    field.setAccessible(true);
                    Object value = field.get(target);
                    // Null fields are omitted. A superclass field with a name already seen
                    // replaces the subclass value but keeps its position in the LinkedHashMap.
                    if (value != null) out.put(field.getName(), value);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    private Request buildRequest(RequestTask<?> task, NetworkManager manager) {
        Map<String, Object> values = values();
        HttpParams httpParams = new HttpParams();
        for (Map.Entry<String, Object> e : values.entrySet()) httpParams.put(e.getKey(), e.getValue());
        RequestHeaders headers = new RequestHeaders();
        if (params != null) {
            Map<String, Object> formHeaders = new LinkedHashMap<>();
            fields(params, formHeaders, true);
            for (Map.Entry<String, Object> e : formHeaders.entrySet()) headers.put(e.getKey(), String.valueOf(e.getValue()));
        }
        HttpInterceptor interceptor = manager.getInterceptor();
        if (interceptor != null) interceptor.addHeaders(task, httpParams, headers);
        headers.getHeaders().putAll(manager.getHeaders());

        // The tag is what cancelling by tag matches: the body(...) tag if given, otherwise the
        // owner's class-and-identity string from RequestTags.getTag.
        Request.Builder builder = new Request.Builder().tag(RequestTags.getTag(tag != null ? tag : owner));
        for (Map.Entry<String, String> e : headers.getHeaders().entrySet()) builder.header(e.getKey(), e.getValue());
        Map<String, Object> sent = httpParams.getParams();
        // GET sends every parameter in the query string and ignores json() and the payload.
        if ("GET".equals(method)) {
            HttpUrl.Builder url = HttpUrl.get(task.getUrl()).newBuilder();
            for (Map.Entry<String, Object> e : sent.entrySet()) url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            builder.url(url.build()).get();
        } else {
            BodyType bodyType = params instanceof RequestBodyType ? ((RequestBodyType) params).getBodyType()
                    : manager.getServer().getBodyType();
            String payload = params != null ? params.getPayload() : null;
            RequestBody body;
            // Body choice, first match wins: json(), then the payload when no parameters remain to
            // send, then the parameters as one JSON object when the body type is JSON, else a
            // form.
            if (json != null) {
                body = RequestBody.create(JSON, json);
            } else if (payload != null && sent.isEmpty()) {
                body = RequestBody.create(JSON, payload);
            } else if (bodyType == BodyType.JSON) {
                body = RequestBody.create(JSON, GsonProvider.getGson().toJson(sent));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : sent.entrySet()) {
                    Object v = e.getValue();
                    // String, Number and Boolean values go as their text; anything else goes as
                    // its JSON, so a list of 1 and 2 is sent as the string "[1,2]".
                    form.add(e.getKey(), v instanceof String || v instanceof Number || v instanceof Boolean
                            ? String.valueOf(v) : GsonProvider.getGson().toJson(v));
                }
                body = form.build();
            }
            builder.url(task.getUrl()).method(method, body);
        }
        Request request = builder.build();
        return interceptor != null ? interceptor.interceptRequest(task, request) : request;
    }

    /** The T of the callback's HttpCallback<T> (or of a raw callback's own onSucceed); HttpData when the callback names none. */
    private static Type callbackType(Object callback) {
        if (callback != null) {
            // For each class up the chain it tries a parameterized HttpCallback interface with a
            // concrete argument, then a one-argument onSucceed not taking Object; an anonymous
            // HttpCallback<User> yields User at once, while a class implementing HttpCallback<T>
            // with T a variable falls through to the method search.
            for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Type t : c.getGenericInterfaces()) {
                    if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == HttpCallback.class) {
                        Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                        if (!(arg instanceof TypeVariable)) return arg;
                    }
                }
                // a raw HttpCallback: the type its own onSucceed(X) is written with
                for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals("onSucceed") && m.getParameterCount() == 1 && m.getParameterTypes()[0] != Object.class) {
                        return m.getGenericParameterTypes()[0];
                    }
                }
            }
        }
        // HttpData is used when the callback is null or nothing concrete is found on any class.
        return HttpData.class;
    }

    /** Receives the OkHttp result on its thread, converts it, retries transport failures, then calls back. */
    private final class Dispatch<T> implements Callback {
        private final RequestTask<T> task;
        private final Type type;
        private final boolean toast;
        private final HttpCallback<T> callback;
        private final boolean writeCache;
        /**
         * Counts down across the original call and its clones, since every retry enqueues this
         * same object.
         */
        private int retriesLeft;

        Dispatch(RequestTask<T> task, Type type, boolean toast, HttpCallback<T> callback, boolean writeCache, int retries) {
            this.task = task;
            this.type = type;
            this.toast = toast;
            this.callback = callback;
            this.writeCache = writeCache;
            this.retriesLeft = retries;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            NetworkManager manager = NetworkManager.getInstance();
            // Only transport failures are retried, and not after cancel: with retryCount 2 a call
            // is tried at most three times, each retry delayed by retryTime on the main handler
            // and sent as a clone, since an OkHttp Call runs only once.
            if (!call.isCanceled() && retriesLeft > 0) {
                retriesLeft--;
                RequestTags.postDelayed(() -> call.clone().enqueue(this), manager.getRetryTime());
                return;
            }
            fail(call, manager.getHandler().requestFail(task, e, toast));
        }

        @Override
        public void onResponse(Call call, Response response) {
            NetworkManager manager = NetworkManager.getInstance();
            Object result;
            try {
                if (manager.getInterceptor() != null) response = manager.getInterceptor().interceptResponse(task, response);
                result = manager.getHandler().requestSucceed(task, response, type, toast);
            } catch (Exception e) {
                fail(call, manager.getHandler().requestFail(task, e, toast));
                return;
            } finally {
                response.close();
            }
            // A BaseResponse reporting failure is never cached; any other result is, when this
            // Dispatch was created with writeCache.
            if (writeCache && (!(result instanceof BaseResponse) || ((BaseResponse) result).isRequestSucceed())) {
                manager.getHandler().writeCache(task, response, result);
            }
            AsyncLogger.logRequestEnd(task);
            RequestTags.post(() -> {
                // end() runs even when the callback is dropped, so the loading view is dismissed
                // and the observer removed for a destroyed owner too.
                end();
                if (canCallBack(callback)) {
                    deliver(callback, result);
                    callback.onEnd(call);
                }
            });
        }

        private void fail(Call call, Exception e) {
            AsyncLogger.logException(task, e);
            RequestTags.post(() -> {
                end();
                if (canCallBack(callback)) {
                    callback.onFail(-1, e.getMessage());
                    callback.onEnd(call);
                }
            });
        }

        private void end() {
            owner.getLifecycle().removeObserver(ownerEnd);
            // callback is null only on the cache-refresh Dispatch, which never showed the loading
            // view, so it must not dismiss one.
            if (callback != null && showLoading && LoadingController.getInstance().getLoadingView() != null) {
                LoadingController.getInstance().getLoadingView().dismiss();
            }
        }
    }
}
