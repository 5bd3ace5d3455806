/*
 * Keeps a launch-screen ad and a zipped data-source bundle in the app's files directory, with
 * their settings in preferences. fetchAdConfig requests the config for the logged-in user. For
 * each field it either clears what is stored or passes the config to downloadLaunchRes or
 * downloadDataSource. The path builders return null when a file is already present, and that skips
 * the download. Launch-ad settings sit under keys prefixed with the user id, while the data-source
 * config is stored once under "DateSoure"; the getters read these back.
 */
package com.fenvanor.common.manager;

import android.annotation.SuppressLint;
import android.content.ContextWrapper;

import app.http.RequestCanceller;
import app.http.listener.DownloadListener;
import app.http.core.listener.HttpCallback;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.common.bean.AdLaunchConfigBean;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.prefs.PrefsUtils;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AdManager {

    /**
     * The holder class is loaded on the first getInstance call, so the JVM's class initialisation
     * creates the instance lazily and once.
     */
    private static class SingletonHolder {

        @SuppressLint("StaticFieldLeak")
        private static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Does nothing without a logged-in user that has an id. Failures are ignored, so the resources
     * and settings stored earlier stay as they were.
     */
    public void fetchAdConfig(){
        FenvanorUserInfo loginUserInfo = LoginInfoManager.getLoginInfo();
        if(loginUserInfo!=null&&loginUserInfo.id!=null){
            HttpDispatcher.requestByNameFlag(new ApplicationLifecycle(), HttpsConfig.startConfigPath, false, new HttpCallback<HttpData<AdLaunchConfigBean>>() {

                @Override
                public void onSucceed(HttpData<AdLaunchConfigBean> data) {
                    if(data!=null&&data.getData()!=null){
                        AdLaunchConfigBean config = data.getData();
                        if(!com.alibaba.android.arouter.utils.TextUtils.isEmpty(config.images)){
                            // Keys join the user id and a suffix: for id 42 this reads "42adid",
                            // and it gives 0 when nothing was stored.
                            int adId = PrefsUtils.getIntWithDefault(loginUserInfo.id + "adid", 0);
                            // A different id means the stored ad is older, so its files and
                            // settings are wiped first. Clearing resets adid to 0, so
                            // buildLaunchResPath no longer treats the new id as stored.
                            if(config.id!=adId){
                                clearLaunchRes();
                            }
                            // This also runs when the id matches; buildLaunchResPath then returns
                            // null and nothing is fetched.
                            downloadLaunchRes(config);
                        }
                        // This branch is independent of the launch ad: an empty path wipes the
                        // bundle and its stored config, and any other path is handed on.
                        if(com.alibaba.android.arouter.utils.TextUtils.isEmpty(config.dateSourePath)){
                            clearDataSource();
                        }else{
                            downloadDataSource(config);
                        }
                    }else{
                        // A response without data clears only the launch ad; the data-source
                        // bundle is left in place.
                        clearLaunchRes();
                    }
                }


                @Override
                public void onFail(int e, String msg) {
                }
            });

        }
    }

    /**
     * Resets the per-user launch settings to 0 or empty, then deletes the plain files directly
     * under AdLacunch, leaving subdirectories. The prefs step is skipped without a logged-in user,
     * but the files are deleted either way.
     */
    public void clearLaunchRes(){
        FenvanorUserInfo loginUserInfo = LoginInfoManager.getLoginInfo();
        if(loginUserInfo!=null){
            PrefsUtils.putPref(loginUserInfo.id + "adid", 0);
            PrefsUtils.putPref(loginUserInfo.id + "launchRes", "");
            PrefsUtils.putPref(loginUserInfo.id + "linkUrl", "");
            PrefsUtils.putPref(loginUserInfo.id + "showTime", 0);
            PrefsUtils.putPref(loginUserInfo.id + "endTime", "");
        }
        ContextWrapper cw = new ContextWrapper(BaseApplication.getInstance());
        File directory = cw.getFilesDir();
        File file = new File(directory.getPath() + "/AdLacunch");
        if (file.exists()) {
            for (File value : file.listFiles()) {
                if (value.isFile()) {
                    value.delete();
                }
            }
        }
    }

    /**
     * Emptying the shared "DateSoure" key makes getDataSourceConfig return null. Only top-level
     * files of the unpacked bundle are deleted.
     */
    private void clearDataSource(){
        PrefsUtils.putPref("DateSoure", "");
        ContextWrapper cw = new ContextWrapper(BaseApplication.getInstance());
        File directory = cw.getFilesDir();
        File file = new File(directory.getPath() + "/DateSoure");
        if (file.exists()) {
            for (File value : file.listFiles()) {
                if (value.isFile()) {
                    value.delete();
                }
            }
        }
    }

    /**
     * Returns null when nothing is stored or when the parsed config has no dateSoureBgPath, so
     * callers only ever get a config that names a background.
     */
    public AdLaunchConfigBean getDataSourceConfig(){
        String adjson = PrefsUtils.getString("DateSoure");
        if(!com.alibaba.android.arouter.utils.TextUtils.isEmpty(adjson)){
            AdLaunchConfigBean adLaunchConfigBean =  new Gson().fromJson(adjson,AdLaunchConfigBean.class);
            if(adLaunchConfigBean!=null&&!com.alibaba.android.arouter.utils.TextUtils.isEmpty(adLaunchConfigBean.dateSoureBgPath)){
                return adLaunchConfigBean;
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Needs three things: the bundle directory exists, a config is stored, and the named file is
     * present. For example, dateSoureBgPath "bg.png" resolves to <filesDir>/DateSoure/bg.png.
     */
    public String getDataSourceBgPath(){
        ContextWrapper cw = new ContextWrapper(BaseApplication.getInstance());
        File directory = cw.getFilesDir();
        File file = new File(directory.getPath() + "/DateSoure");
        if (!file.exists()) {
            return null;
        }
        AdLaunchConfigBean adLaunchConfigBean = getDataSourceConfig();
        if(adLaunchConfigBean==null){
            return null;
        }
        File  tempFile = new File(file, adLaunchConfigBean.dateSoureBgPath);
        if (tempFile.exists()) {
            return tempFile.getPath();
        }else {
            return null;
        }
    }

    /**
     * The archive is downloaded as DateSoure.zip, whatever the URL ends with. A null path means
     * that file already exists, so nothing is downloaded.
     */
    private void downloadDataSource(AdLaunchConfigBean config){
        String path = buildDataSourcePath("DateSoure.zip");
        if(path==null){
            return;
        }
        RequestCanceller canceller = null;
        canceller
                .bindDefault(new ApplicationLifecycle())
                .url(config.dateSourePath)
                .file(path)
                .listener(new DownloadListener() {
                    @Override
                    public void onComplete(File file) {
                        // The config JSON is stored before unpacking, so it is kept even when
                        // unzipDataSource hits an exception.
                        PrefsUtils.putPref("DateSoure",new Gson().toJson(config));
                        unzipDataSource(path);
                    }

                    @Override
                    public void onError(File file, Exception e) {

                    }

                    @Override
                    public void onStart(File file) {

                    }

                    @Override
                    public void onProgress(File file, int progress) {

                    }

                    @Override
                    public void onEnd(File file) {

                    }

                })
                .start();
    }

    /**
     * Extracts each entry into <filesDir>/DateSoure, creating that directory if needed, then
     * deletes the archive. An exception is printed and ends extraction before the deletion, so the
     * zip stays and buildDataSourcePath keeps returning null for it.
     */
    public void unzipDataSource(String path){
        ContextWrapper cw = new ContextWrapper(BaseApplication.getInstance());
        File directory = cw.getFilesDir();
        File file = new File(directory.getPath() + "/DateSoure");
        if (!file.exists()) {
            file.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            ZipFile zipFile = new ZipFile(path);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] b = new byte[1024 * 1024];
            ZipEntry zipEntry;
            while (entries.hasMoreElements()) {
                zipEntry = entries.nextElement();
                if (zipEntry.isDirectory()) {//判断包内是否还有一层文件夹，如有需要则先创建文件夹，再读写文件，区别在于是否有文件输出流
                    String name = file + File.separator + zipEntry.getName();
                    name.trim();
                    File folder = new File(name);
                    // A name such as "../x" resolves outside the directory, so the entry is
                    // dropped instead of created.
                    if (!isWithinDir(file, folder)) {
                        continue;
                    }
                    folder.mkdir();
                    continue;
                }
                //文件名要利用entry包含包内的路径
                File fileXX = new File(file, zipEntry.getName());
                if (!isWithinDir(file, fileXX)) {
                    continue;
                }
                FileOutputStream fileOutputStream = new FileOutputStream(fileXX);
                os = new BufferedOutputStream(fileOutputStream);
                is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                int readLen = 0;
                while ((readLen = is.read(b, 0, 1024)) != -1) {
                    os.write(b, 0, readLen);
                }
                is.close();
                os.close();
            }
            zipFile.close();
            File zip = new File(path);
            zip.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so "dir/a/../b" counts as inside while
     * "dir/../dirX" does not. Adding the separator stops a sibling such as "/data/DateSoureX" from
     * matching "/data/DateSoure". The directory itself also counts.
     */
    private static boolean isWithinDir(File dir, File target) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(dirPath) || targetPath.startsWith(dirPath + File.separator);
    }

    private void downloadLaunchRes(AdLaunchConfigBean config){
        // Type 1 gives resFile.mp4 and any other value gives resFile.png. A null path means this
        // ad is already stored or the file exists, so nothing is fetched.
        String path = buildLaunchResPath(config.type == 1 ? "resFile.mp4":"resFile.png",config.id);
        if(path==null){
            return;
        }
        RequestCanceller canceller = null;
        canceller
               .bindDefault(new ApplicationLifecycle())
               .url(config.images)
               .file(path)
               .listener(new DownloadListener() {
                   @Override
                   public void onComplete(File file) {
                       // The ad id, file path and display settings go under the current user's
                       // keys; linkUrl is overwritten only when the config has one.
                       FenvanorUserInfo loginUserInfor = LoginInfoManager.getLoginInfo();
                       if(loginUserInfor!=null){
                           PrefsUtils.putPref(loginUserInfor.id+"adid",config.id);
                           PrefsUtils.putPref(loginUserInfor.id+"launchRes",path);
                           if(config.linkUrl!=null){
                               PrefsUtils.putPref(loginUserInfor.id+"linkUrl",config.linkUrl);
                           }
                           PrefsUtils.putPref(loginUserInfor.id+"showTime",config.showTime);
                           PrefsUtils.putPref(loginUserInfor.id+"resType",config.type);
                           long curtime = System.currentTimeMillis();
                           // Turns the server's remaining span into a device-clock deadline. With
                           // endTime 5000, nowTime 2000 and a device time of 1000000, the stored
                           // value is "1003000". An offset between the server and device clocks
                           // therefore does not shift it.
                           PrefsUtils.putPref(loginUserInfor.id+"endTime",""+(curtime+(config.endTime-config.nowTime)));
                       }
                   }

                   @Override
                   public void onError(File file, Exception e) {

                   }

                   @Override
                   public void onStart(File file) {

                   }

                   @Override
                   public void onProgress(File file, int progress) {

                   }

                   @Override
                   public void onEnd(File file) {

                   }

               })
               .start();
    }
    /**
     * Creates the DateSoure directory if missing. Returns the path for the name inside it, or null
     * when that file already exists.
     */
    private String buildDataSourcePath(String suffix){
        ContextWrapper cw = new ContextWrapper(BaseApplication.getInstance());
        File directory = cw.getFilesDir();
        File file = new File(directory.getPath() + "/DateSoure");
        if (!file.exists()) {
            file.mkdirs();
        }
        File tempFile = new File(file, suffix);
        if (tempFile.exists()) {
            return null;
        }
        return tempFile.getPath();
    }
    /**
     * Returns null without a logged-in user, when id equals the stored adid, or when the file is
     * already in AdLacunch. Since adid defaults to 0, a config id of 0 is treated as already
     * stored.
     */
    private String buildLaunchResPath(String suffix,int id){
        FenvanorUserInfo loginUserInfor = LoginInfoManager.getLoginInfo();
        if(loginUserInfor==null){
            return null;
        }
        int adid = PrefsUtils.getIntWithDefault(loginUserInfor.id+"adid",0);
        if(id==adid){
            return null;
        }
        ContextWrapper cw = new ContextWrapper(BaseApplication.getInstance());
        File directory = cw.getFilesDir();
        File file = new File(directory.getPath() + "/AdLacunch");
        if (!file.exists()) {
            file.mkdirs();
        }
        File tempFile = new File(file, suffix);
        if (tempFile.exists()) {
            return null;
        }
        return tempFile.getPath();
    }

    /**
     * The launch getters read the per-user keys written after a launch download; without a user or
     * user id they return null or 0.
     */
    public String getLaunchRes(){
        FenvanorUserInfo loginUserInfor = LoginInfoManager.getLoginInfo();
        if(loginUserInfor!=null&&loginUserInfor.id!=null){
            return PrefsUtils.getString(loginUserInfor.id+"launchRes");
        }else{
            return null;
        }
    }
    public String getLinkUrl(){
        FenvanorUserInfo loginUserInfor = LoginInfoManager.getLoginInfo();
        if(loginUserInfor!=null&&loginUserInfor.id!=null){
            return PrefsUtils.getString(loginUserInfor.id+"linkUrl");
        }else{
            return null;
        }
    }
    /**
     * Holds config.type as stored: 1 marks the video file and any other value the image, matching
     * the name chosen in downloadLaunchRes.
     */
    public int getResType(){
        FenvanorUserInfo loginUserInfor = LoginInfoManager.getLoginInfo();
        if(loginUserInfor!=null&&loginUserInfor.id!=null){
            return PrefsUtils.getIntWithDefault(loginUserInfor.id+"resType",0);
        }else{
            return 0;
        }
    }
    public int getShowTime(){
        FenvanorUserInfo loginUserInfor = LoginInfoManager.getLoginInfo();
        if(loginUserInfor!=null&&loginUserInfor.id!=null){
            return PrefsUtils.getIntWithDefault(loginUserInfor.id+"showTime",0);
        }else{
            return 0;
        }
    }
}
