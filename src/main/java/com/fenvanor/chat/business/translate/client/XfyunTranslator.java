/*
 * Translates text through a signed HTTP POST to translateBaseUrl + "/v2/ots" and reports the
 * outcome to a TranslateCallback. translate builds one JSON body from the configured app id, the
 * language pair and the Base64 text. It passes that same string to buildHeaders and to the POST,
 * then parses the reply with Gson. buildHeaders hashes the body into a SHA-256 digest, joins it
 * with the host, the GMT date and the request line, and signs that text with HMAC-SHA256 using
 * XfyunConfig.apiSecret, so the body sent must match the one signed byte for byte. Success yields
 * data.result.trans_result.dst; failures yield an error code, except the empty-credential check,
 * which only logs.
 */
package com.fenvanor.chat.business.translate.client;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.chat.bean.Data;
import com.fenvanor.chat.bean.Result;
import com.fenvanor.chat.bean.ResultBean;
import com.fenvanor.chat.bean.TransResult;
import com.fenvanor.chat.business.translate.TranslateCallback;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.prefs.DateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class XfyunTranslator {
    public String tag = "WebApi";

    /**
     * Both branches produce single-line Base64 with no line breaks: the basic java.util encoder
     * never wraps, and NO_WRAP turns wrapping off on older Android, where java.util.Base64 is
     * missing below API 26.
     */
    private String base64Encode(byte[] bytes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return java.util.Base64.getEncoder().encodeToString(bytes);
        } else {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    }

    /**
     * 根据指定的算法来签名数据
     *
     * @param body   待签名的数据
     * @param secret 请求的密钥
     * @return 签名的结果
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    private String hmacSha256(String body, String secret) throws InvalidKeyException, NoSuchAlgorithmException {
        Charset charset = StandardCharsets.UTF_8;
        // JCA algorithm names are case-insensitive, so "hmacsha256" resolves to HmacSHA256; both
        // the key and the message are taken as UTF-8 bytes.
        Mac mac = Mac.getInstance("hmacsha256");
        SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes(charset), "hmacsha256");
        mac.init(secretKey);
        byte[] hash = mac.doFinal(body.getBytes(charset));
        return base64Encode(hash);
    }


    /**
     * 对数据进行sha256加密
     *
     * @param body 加密的数据
     * @return sha256加密的内容
     */
    private String sha256(String body) {
        // If hashing or encoding throws, the exception is printed and this empty string is
        // returned, so the Digest header becomes just "SHA-256=".
        String digest = "";
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(body.getBytes("UTF-8"));
            byte[] digestBytes = sha256.digest();
            digest = base64Encode(digestBytes);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return digest;
    }

    /**
     * 组建http请求 Body
     *
     * @param from 来源语言，如：cn
     * @param to   目标语言，如：en
     * @param text 需要翻译的文本
     * @return http请求 Body
     */
    public String buildRequestBody(String from, String to, String text) throws UnsupportedEncodingException {
        JsonObject body = new JsonObject();
        JsonObject business = new JsonObject();
        JsonObject common = new JsonObject();
        JsonObject data = new JsonObject();
        common.addProperty("app_id", XfyunConfig.appId);  //填充APPID

        // TextUtils.isEmpty treats both null and "" as empty, and either case falls back to the
        // configured default source language.
        if (TextUtils.isEmpty(from))
            from = XfyunConfig.defaultFrom;
        business.addProperty("from", from);   //填充 来源语言
        business.addProperty("to", to); //填充 目标语言

        // The text is sent as Base64 of its UTF-8 bytes; a null text throws here, and translate's
        // catch turns that into onError(-1).
        data.addProperty("text", base64Encode(text.getBytes("UTF-8")));

        body.add("common", common);
        body.add("business", business);
        body.add("data", data);

        return body.toString();
    }


    /**
     * 生成http请求 Header
     *
     * @param body 当前请求的Body内容
     * @return Request 请求头参数
     */
    public Map<String, String> buildHeaders(String body) throws MalformedURLException, InvalidKeyException, NoSuchAlgorithmException {
        Map<String, String> header = new HashMap<>();

        // The URL is parsed only to get the host and the path for the signature; the path includes
        // any path already in translateBaseUrl followed by "/v2/ots".
        URL url = new URL(HttpsConfig.translateBaseUrl + "/v2/ots");

        //获取当前日期并格式化
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        // Locale.US and GMT keep the day and month names in English and the zone as "GMT" whatever
        // the device settings, so the signed date matches the Date header sent.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date dateD = new Date();
        // The timestamp comes from DateUtils.currentTimeMillis(), which replaces the time the Date
        // was created with.
        long currentTimeMillis = DateUtils.currentTimeMillis();
        dateD.setTime(currentTimeMillis);
        String date = format.format(dateD);
        String host = url.getHost();
        String digest = "SHA-256=" + sha256(body);   //把Json类型的字符串body加密成sha256并签上SHA-256=
        //拼接
        String signatureOrigin = "host: " + host + "\n";
        signatureOrigin += "date: " + date + "\n";
        signatureOrigin += "POST " + url.getPath() + " HTTP/1.1" + "\n";
        signatureOrigin += "digest: " + digest;
        //hmacsha256加密
        String signatureSha = hmacSha256(signatureOrigin, XfyunConfig.apiSecret);

        //组装authorization
        String authorization = String.format("api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"",
                XfyunConfig.apiKey, "hmac-sha256", "host date request-line digest", signatureSha);

        //存入请求头参数
        header.put("Authorization", authorization);
        header.put("Content-Type", "application/json");
        header.put("Accept", "application/json,version=1.0");
        // Host, Date and Digest reuse the exact values that were signed, so each header matches
        // its line in signatureOrigin.
        header.put("Host", url.getHost());
        header.put("Date", date);
        header.put("Digest", digest);
        return header;
    }


    @WorkerThread
    public void translate(String from, String to, String srcText, TranslateCallback callback) {
        // With any credential empty, the method returns after logging and never calls the
        // callback.
        if (XfyunConfig.appId.equals("") || XfyunConfig.apiKey.equals("") || XfyunConfig.apiSecret.equals("")) {
            Log.e(tag, "Appd or APIKey or APISecret must not be null ！");
            return;
        }
        try {
            // The body is built once so the digest in the headers covers exactly the bytes that
            // are posted.
            String body = buildRequestBody(from, to, srcText);
            String url = HttpsConfig.translateBaseUrl + "/v2/ots";
            // The response text is read from the "body" entry of the returned map; a null map
            // takes the request-failure branch below.
            Map result = HttpUtil.post(url, buildHeaders(body), body );
            if (result != null) {
                String bodyJson = result.get("body").toString();
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(bodyJson, ResultBean.class);
                LogUtils.debug(tag, "result =" + resultBean);
                if (callback!=null){
                    int code = resultBean.getCode();
                    // A code of 0 counts as success only if the message is "success" and data,
                    // result and trans_result are all non-null; otherwise the code becomes -1. For
                    // example, code 0 with message "success" but null data gives onError(-1),
                    // while code 10105 is passed through unchanged as onError(10105).
                    if (code ==0){
                        if ("success".equals(resultBean.getMessage())){
                            Data data = resultBean.getData();
                            if (data!=null){
                                Result result1 = data.getResult();
                                if (result1!=null){
                                    TransResult trans_result = result1.getTrans_result();
                                    if (trans_result!=null){
                                        callback.onSuccess(trans_result.getDst());
                                        return;
                                    }
                                }
                            }
                        }
                        code=-1;
                    }
                    callback.onError(code);
                }
                // This log depends only on the server code, so it runs even when the callback is
                // null.
                if (resultBean.getCode() != 0) {  //表示请求错误
                    Log.e(tag, "please go https://www.xfyun.cn/document/error-code?code=" + resultBean.getCode());
                }
            } else {
                if (callback!=null)
                    callback.onError(-1);
                Log.e(tag, "request fail ：https://www.xfyun.cn/doc/nlp/niutrans/API.html");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback!=null)
                callback.onError(-1);
        }
    }
}
