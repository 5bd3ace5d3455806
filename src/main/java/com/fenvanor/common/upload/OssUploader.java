/*
 * Uploads local images, or a video with its cover, to OSS storage using short-lived credentials
 * fetched for each call. uploadImages and uploadVideo check their input, then run uploadImagesSync
 * or uploadVideoSync on the IO scheduler and report to an UploadCallback on the main thread. Each
 * sync method fetches the storage config for the given type, sent as bizType. It builds a client
 * from the config's bucket, host, key prefix and STS token, and names each object as the prefix
 * plus a hashed name from UploadPathHelper. The same path always maps to the same name, so objects
 * already stored are not sent again and their URLs are reused.
 */
package com.fenvanor.common.upload;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.common.bean.OssConfigEntity;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.fenvanor.http.model.JsonTypeReference;

import app.http.RequestBuilder;
import app.http.RequestCanceller;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single shared instance. Every upload call keeps its own bucket, host, key and client in local
 * variables, so uploads running at the same time do not share them.
 */
public class OssUploader {

    /**
     * Values for the type argument of the upload methods, sent to the server as bizType.
     */
    public String avatarType = "avatar";//头像
    public String idCardType = "idCard";//身份证
    public String momentsType = "moments";//动态
    public String groupAvatarType = "groupAvatar";//群头像
    public String albumType = "album";//相册
    public String greetType = "greet";//打招呼
    public String certifiedImageType = "certifiedImage";//认证照片
    public String suggestionsComplaintsType = "suggestionsComplaints";//反馈投诉
    public String videoType = "video";//视频

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private OssUploader() {

    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that thread-safe without locking.
     */
    private static final class InstanceHolder {
        static final OssUploader INSTANCE = new OssUploader();
    }

    /**
     * Each call returns the same shared instance.
     */
    public static OssUploader getInstance() {
        return OssUploader.InstanceHolder.INSTANCE;
    }

    @SuppressLint("CheckResult")
    public void uploadImages(List<String> localPaths, String type, UploadCallback uploadCallback) {
        // Null or empty input fails at once on the caller's thread, before any request.
        if (localPaths == null || localPaths.size() == 0) {
            if (uploadCallback != null) {
                uploadCallback.onError("no data----->");
            }
            return;
        }
        // The config fetch and the uploads block, so they run on the IO scheduler; results come
        // back on the main thread.
        Observable.<List<String>>create(emitter -> uploadImagesSync(type, localPaths, emitter)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(strings -> {
                if (uploadCallback != null) {
                    // An empty result list triggers no callback.
                    if (strings != null && strings.size() > 0) {
                        uploadCallback.onImagesUploaded(strings);
                    }
                }
            }, throwable -> {
                if (uploadCallback != null) {
                    String msg = throwable.getMessage();
                    // Falls back to a fixed text when the throwable has no message.
                    uploadCallback.onError(TextUtils.isEmpty(msg) ? "Failed to upload image" : msg);
                }
            });
    }

    private void uploadImagesSync(String type, List<String> localPaths, ObservableEmitter<List<String>> emitter) {
        // URLs are kept in input order; the final size check needs one URL per path.
        List<String> list = new ArrayList<>();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("bizType", type);
            // A blocking fetch on the current IO thread, scoped to an ApplicationLifecycle owner.
            HttpData<OssConfigEntity> response = RequestCanceller
                .bindOwnerScope(new ApplicationLifecycle())
                .request(RequestBuilder.ofApi(HttpsConfig.OSS_CONFIG)
                    .setParams(params)).fetch(new JsonTypeReference<HttpData<OssConfigEntity>>() {
                });
            // A missing response, data or token ends the stream with an error before any client is
            // built.
            if (response == null || response.getData() == null || response.getData().getToken() == null) {
                emitter.onError(new Exception("Response illegal"));
                return;
            }
            String bucketName = response.getData().getToken().getBucket();
            String endpointHost = response.getData().getToken().getHost();
            String objectKey = response.getData().getToken().getKey();
            // Bucket, host and key are all needed for object names and URLs, so an empty one stops
            // here.
            if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(endpointHost)
                || TextUtils.isEmpty(objectKey)) {
                emitter.onError(new Exception("Token illegal"));
                return;
            }

            ClientConfiguration conf = new ClientConfiguration();
            // 20-second connect and socket timeouts, up to 6 concurrent requests and 2 retries on
            // error.
            conf.setConnectionTimeout(20 * 1000);
            conf.setSocketTimeout(20 * 1000);
            conf.setMaxConcurrentRequest(6);
            conf.setMaxErrorRetry(2);

            String stsServer = response.getData().getToken().getSecurityToken();
            OSSCredentialProvider credentialProvider;
            // STS credentials built from the access id, secret and security token of the same
            // response.
            credentialProvider = new OSSStsTokenCredentialProvider(response.getData().getToken().getAccessId(),
                response.getData().getToken().getAccessSecret(), stsServer);

            // The host from the token serves as the endpoint.
            OSSClient ossClient = new OSSClient(BaseApplication.getInstance(), endpointHost,
                credentialProvider, conf);

            PutObjectRequest put;
            String imagePath, callbackAddress, objectName, filePath;

            // Paths are handled one at a time, in order.
            for (int i = 0; i < localPaths.size(); i++) {
                // Stops early once the subscriber has disposed.
                if (emitter.isDisposed()) {
                    break;
                }
                imagePath = localPaths.get(i);
                File file = new File(imagePath);
                // A missing file ends the loop, so the list comes out shorter than localPaths and
                // the size check below emits File path error.
                if (!file.exists()) {
                    break;
                }
                // Example: prefix "u/1/" and path "/sd/a.jpg" give "u/1/", then the 32-character
                // lowercase MD5 hex of "/sd/a.jpg", then ".jpg".
                objectName = objectKey + UploadPathHelper.buildUploadName(imagePath);
                // The URL is built as https, then the bucket, a dot, the host, a slash and the
                // object name.
                callbackAddress = "https://" + bucketName + "." + endpointHost + "/" + objectName;
                filePath = imagePath;
                boolean isExist = false;
                // A failing existence check is logged and treated as not existing, so the file
                // gets uploaded.
                try {
                    isExist = ossClient.doesObjectExist(bucketName, objectName);
                } catch (Exception e) {
                    Log.e("doesObjectExist",e.toString());
                }
                // Already stored under this name: the URL is reused without sending the file.
                if (isExist) {
                    list.add(callbackAddress);
                    continue;
                }
                // The local path is sent as the file; the object name is the hashed one built
                // above.
                put = new PutObjectRequest(bucketName, objectName, filePath);
                try {
                    // A blocking upload; the URL is added only after it returns without an
                    // exception.
                    ossClient.putObject(put);
                    list.add(callbackAddress);
                } catch (ClientException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    // RequestId,   HostId,  RawMessage,
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                    emitter.onError(e);
                }
            }
        } catch (Exception e) {
            // Any other failure, including one in the config fetch, ends the stream with that
            // exception.
            emitter.onError(e);
        }

        // After disposal nothing more is emitted.
        if (emitter.isDisposed()) {
            return;
        }
        // The list is emitted only when every path produced a URL.
        if (list.size() == localPaths.size()) {
            emitter.onNext(list);
            emitter.onComplete();
        } else {
            emitter.onError(new IllegalArgumentException("File path error"));
        }
    }

    @SuppressLint("CheckResult")
    public void uploadVideo(VideoInfoBean videoInfoBean, String type, UploadCallback uploadCallback) {
        // Both the video path and the cover path are required; otherwise the error is reported
        // synchronously.
        if (videoInfoBean == null
            || TextUtils.isEmpty(videoInfoBean.getLocalPath())
            || TextUtils.isEmpty(videoInfoBean.getCoverPath())) {
            if (uploadCallback != null) {
                uploadCallback.onError("没有数据----->");
            }
            return;
        }
        // Same threading as uploadImages: the work runs on IO and the callback on the main thread.
        Observable.<VideoInfoBean>create(emitter -> uploadVideoSync(type, videoInfoBean, emitter)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(bean -> {
                if (uploadCallback != null) {
                    if (bean != null) {
                        uploadCallback.onVideoUploaded(bean);
                    }
                }
            }, throwable -> {
                if (uploadCallback != null) {
                    // The raw message is passed on, with no fallback text as in uploadImages.
                    uploadCallback.onError(throwable.getMessage());
                }
            });
    }

    /**
     * 上传视频
     */
    private void uploadVideoSync(String type, VideoInfoBean videoInfoBean, ObservableEmitter<VideoInfoBean> emitter) {
        String objectName;
        String callbackAddress;
        String filePath;
        boolean isExistVideo = false;
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("bizType", type);
            HttpData<OssConfigEntity> response = RequestCanceller
                .bindOwnerScope(new ApplicationLifecycle())
                .request(RequestBuilder.ofApi(HttpsConfig.OSS_CONFIG)
                    .setParams(params)).fetch(new JsonTypeReference<HttpData<OssConfigEntity>>() {
                });
            // Same config checks as for images: missing data, or an empty bucket, host or key,
            // fails before any upload.
            if (response == null || response.getData() == null || response.getData().getToken() == null) {
                emitter.onError(new Exception("Response illegal"));
                return;
            }
            String bucketName = response.getData().getToken().getBucket();
            String endpointHost = response.getData().getToken().getHost();
            String objectKey = response.getData().getToken().getKey();
            if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(endpointHost)
                || TextUtils.isEmpty(objectKey)) {
                emitter.onError(new Exception("Token illegal"));
                return;
            }

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(20 * 1000);
            conf.setSocketTimeout(20 * 1000);
            conf.setMaxConcurrentRequest(6);
            conf.setMaxErrorRetry(2);

            String stsServer = response.getData().getToken().getSecurityToken();
            OSSCredentialProvider credentialProvider;
            credentialProvider = new OSSStsTokenCredentialProvider(response.getData().getToken().getAccessId(),
                response.getData().getToken().getAccessSecret(), stsServer);

            OSSClient ossClient = new OSSClient(BaseApplication.getInstance(), endpointHost,
                credentialProvider, conf);
            // Video and cover are named like images: the key prefix plus a hashed name of each
            // local path.
            objectName = objectKey + UploadPathHelper.buildUploadName(videoInfoBean.getLocalPath());
            callbackAddress = "https://" + bucketName + "." + endpointHost + "/" + objectName;
            filePath = videoInfoBean.getLocalPath();
            try {
                // Both existence checks log failures and count them as not existing.
                isExistVideo = ossClient.doesObjectExist(bucketName, objectName);
            } catch (Exception e) {
                Log.e("doesObjectExist",e.toString());
            }
            boolean isExistImages = false;
            String fileName=objectKey + UploadPathHelper.buildUploadName(videoInfoBean.getCoverPath());
            String coverObjectName = fileName;
            // The cover URL is built the same way as the video URL, from its own object name.
            String coverCallbackAddress = "https://" + bucketName + "." + endpointHost + "/" + fileName;
            try {
                isExistImages = ossClient.doesObjectExist(bucketName, coverObjectName);
            } catch (Exception e) {
                Log.e("doesObjectExist",e.toString());
            }

            PutObjectRequest put;
            // Four cases by what is already stored; only missing objects are sent. Here the video
            // exists, so its URL is reused and the cover is uploaded only if absent.
            if (isExistVideo) {
                videoInfoBean.setUrl(callbackAddress);
                if (isExistImages) {
                    videoInfoBean.setCoverUrl(coverCallbackAddress);
                } else {
                    //上传缩略图
                    put = new PutObjectRequest(bucketName, coverObjectName,
                        videoInfoBean.getCoverPath());
                    try {
                        ossClient.putObject(put);
                        videoInfoBean.setCoverUrl(coverCallbackAddress);
                    } catch (ClientException e) {
                        emitter.onError(e);
                    } catch (ServiceException e) {
                        emitter.onError(e);
                    }
                }
                emitter.onNext(videoInfoBean);
                emitter.onComplete();
                return;
            } else if (isExistImages) {
                videoInfoBean.setCoverUrl(coverCallbackAddress);
                //上传视频
                put = new PutObjectRequest(bucketName, objectName,
                    filePath);
                try {
                    ossClient.putObject(put);
                    videoInfoBean.setUrl(callbackAddress);
                } catch (ClientException e) {
                    emitter.onError(e);
                } catch (ServiceException e) {
                    emitter.onError(e);
                }
                emitter.onNext(videoInfoBean);
                emitter.onComplete();
                return;
            } else {
                //上传视频
                put = new PutObjectRequest(bucketName, objectName,
                    filePath);
                //上传缩略图
                PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, coverObjectName,
                    videoInfoBean.getCoverPath());
                // Neither exists: the video goes first, then the cover. If the video upload
                // throws, the cover is not attempted and only the URLs set so far stay on the
                // bean.
                try {
                    ossClient.putObject(put);
                    videoInfoBean.setUrl(callbackAddress);
                    ossClient.putObject(putObjectRequest);
                    videoInfoBean.setCoverUrl(coverCallbackAddress);
                } catch (ClientException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    // RequestId,   HostId,  RawMessage,
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                    emitter.onError(e);
                }
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onNext(videoInfoBean);
        emitter.onComplete();
    }
}
