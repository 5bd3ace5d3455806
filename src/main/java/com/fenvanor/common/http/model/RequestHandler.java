/*
 * Turns raw OkHttp outcomes into the values or exceptions the request layer returns. requestFail
 * closes any dialog and maps the failure to a library exception type. requestSucceed closes the
 * dialog, reads and if needed decrypts the body text, and records a server clock offset once. It
 * then returns a value that matches the requested Type, with Gson as the fallback, and routes
 * HttpData replies by success. Cache reads and writes are passed to CacheHelper.
 */
package com.fenvanor.common.http.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import app.json.gson.util.GsonProvider;
import app.http.AsyncLogger;
import app.net.http.config.CacheHelper;
import app.net.http.config.ResponseHandler;
import app.core.http.request.RequestTask;
import app.net.http.model.BaseResponse;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpResponseHandler;
import com.fenvanor.common.http.cookie.SessionCookieJar;
import com.fenvanor.common.http.crypto.CipherProvider;
import com.fenvanor.common.http.exception.TokenException;
import com.fenvanor.common.manager.DialogManager;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.http.exception.CancelException;
import com.fenvanor.http.exception.DataException;
import com.fenvanor.http.exception.HttpException;
import com.fenvanor.http.exception.NetworkException;
import com.fenvanor.http.exception.ServerException;
import com.fenvanor.http.exception.TimeoutException;
import com.fenvanor.websocket.SocketManager;
import com.fenvanor.websocket.config.IMSConnectStatus;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestHandler implements ResponseHandler {

    /**
     * Needed only to ask the connectivity service whether the device has a network.
     */
    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object readCache(RequestTask<?> task, Type type, long cacheTime) {
        return CacheHelper.readCache(this, task, type, cacheTime);
    }

    @Override
    public Exception requestFail(RequestTask<?> task, Exception e, boolean isShowLoginDialog) {
        LogUtils.v("----requestGet---4-" + e.toString());
        DialogManager.getInstance().dismissDialog();
        if (e instanceof HttpException) {
            // A TokenException is still returned unchanged. First, though, a synthetic HttpData
            // with code 1001 goes to HttpResponseHandler, so token expiry is handled like a server
            // reply reporting it.
            if (e instanceof TokenException) {
                HttpData<Object> responseBean = new HttpData<>();
                responseBean.setCode(1001);
                HttpResponseHandler.handleResponse(responseBean, isShowLoginDialog, task.getRequestInfo().getPayload());
            }
            return e;
        } else if (e instanceof SocketTimeoutException) {
            return new TimeoutException("TimeoutException", e);
        } else if (e instanceof UnknownHostException) {
            NetworkInfo info = ((ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A failed host lookup while a network is connected is blamed on the server. With no
            // active network, or one not connected, it becomes NetworkException.
            if (info != null && info.isConnected()) {
                return new ServerException("ServerException", e);
            }
            return new NetworkException("NetworkException", e);
        } else if (e instanceof IOException) {
            return new CancelException("CancelException", e);
        }
        return new HttpException("HttpException", e);
    }

    @Override
    public Object requestSucceed(RequestTask<?> task, Response response, Type type, boolean isShowLoginDialog) throws DataException, IOException {
        DialogManager.getInstance().dismissDialog();
        String json;
        try {
            // peekBody copies the bytes without consuming the body, so body() stays readable for
            // the raw return types below. Those raw types get the bytes as sent, not the decrypted
            // text.
            json = response.peekBody(Long.MAX_VALUE).string();
            LogUtils.v("----requestGet---31-" + json);
            // 响应头带签名信息时，响应体需要解密
            if (!TextUtils.isEmpty(response.headers().get("dt-timestamp")) || !TextUtils.isEmpty(response.headers().get("dt-Sign")) || !TextUtils.isEmpty(response.headers().get("dt-nonce"))) {
                json = CipherProvider.getAesCipher().decryptBase64(json);
            }
        } catch (IOException e) {
            throw new DataException("DataException", e);
        }
        String strLocalTime = response.headers().get("Date");//服务器时间

        // The offset is set only while lastRequestTime is 0. It is server epoch millis minus
        // millis since boot, for example 1,000,000,000,000 − 5,000 = 999,999,995,000. A Date.parse
        // failure is printed and ignored.
        if (strLocalTime != null && !strLocalTime.isEmpty() && HttpDispatcher.lastRequestTime == 0) {
            try {
                HttpDispatcher.lastRequestTime = Date.parse(strLocalTime) - SystemClock.elapsedRealtime();//获取差值保存
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.v("----requestGet---33-type" + type);
        // Response and Headers are returned before the body null check, so they work even for
        // replies without a body.
        if (Response.class.equals(type)) {
            return response;
        } else if (Headers.class.equals(type)) {
            return response.headers();
        }

        ResponseBody body = response.body();
        if (body == null) {
            return null;
        } else if (ResponseBody.class.equals(type)) {
            return body;
        } else if (type instanceof GenericArrayType) {
            Type trueType = ((GenericArrayType) type).getGenericComponentType();
            if (byte.class.equals(trueType)) {
                return body.bytes();
            }
        }
        // 流类型处理
        if (InputStream.class.equals(type)) {
            return body.byteStream();
        }
        //Bitmap处理
        if (Bitmap.class.equals(type)) {
            return BitmapFactory.decodeStream(body.byteStream());
        }
        // Only the text-based returns are logged; stream and bitmap returns leave before this
        // point.
        AsyncLogger.logDebug(task, json);
        // 字符串类型处理
        if (String.class.equals(type)) {
            return json;
        }
        // JSONObject 类型处理
        if (JSONObject.class.equals(type)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                throw new DataException("DataException", e);
            }
        }
        // JSONArray 类型处理
        if (JSONArray.class.equals(type)) {
            try {
                return new JSONArray(json);
            } catch (JSONException e) {
                throw new DataException("DataException", e);
            }
        }
        Object result;
        try {
            // Any type not matched above goes to Gson. Malformed JSON becomes DataException
            // instead of escaping as JsonSyntaxException.
            result = GsonProvider.getGson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            throw new DataException("DataException", e);
        }
        LogUtils.v("----requestGet---34---result instanceof HttpData==" + (result instanceof HttpData));
        if (result instanceof HttpData) {
            HttpData<?> httpData = (HttpData<?>) result;
            // The URL is stamped first, so HttpResponseHandler and the socket setup both see it.
            httpData.setHttpUrl(response.request().url());
            if (httpData.isRequestSucceed()) {
                //如果请求有提示就去吐丝
                if (!TextUtils.isEmpty(httpData.getMessage()) && isShowLoginDialog) {
                    ToastUtils.showToast(httpData.getMessage());
                }
                // While the socket is not connected, each successful HttpData reply tries to build
                // a session id from its URL. It starts the socket when that id is non-empty.
                if (SocketManager.getInstance().getConnectStatus() != IMSConnectStatus.Connected) {
                    String sessionId = SessionCookieJar.getInstance(BaseApplication.getInstance()).buildSessionUrl(((HttpData<?>) result).getHttpUrl());
                    if (!TextUtils.isEmpty(sessionId)) {
                        SocketManager.getInstance().init(BaseApplication.getInstance(), sessionId);
                    }
                }

            } else {
                // A failed HttpData goes to HttpResponseHandler along with the request payload.
                HttpResponseHandler.handleResponse(httpData, isShowLoginDialog, task.getRequestInfo().getPayload());
            }
        } else if (result instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) result;
            //请求失败时提示错误信息
            if (!baseResponse.isRequestSucceed() && isShowLoginDialog) {
                ToastUtils.showToast(baseResponse.msg);
            }
        }
        // The parsed object is returned whether or not the server reported success.
        return result;
    }

    @Override
    public boolean writeCache(RequestTask<?> task, Response response, Object result) {
        return CacheHelper.writeCache(this, task, response, result);
    }

}
