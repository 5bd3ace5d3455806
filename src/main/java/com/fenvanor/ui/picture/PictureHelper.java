/*
 * Configures and launches the PictureSelector library for camera capture, gallery image picking
 * and video picking, from either an activity or a fragment. Each launcher builds a selector chain.
 * A true flag attaches CropEngine (UCrop with square output into an app-specific Sandbox folder)
 * or CompressEngine (Luban), and every launcher attaches ResultMediaProcessor to copy content-URI
 * media into that sandbox. The stored context supplies the crop colours and the sandbox directory,
 * and CropEngine reaches both through the enclosing instance. Camera launches return under request
 * code 909 and gallery launches under 188; fillMediaSize can then fill in missing dimensions on
 * the returned list.
 */
package com.fenvanor.ui.picture;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvanor.ui.R;
import com.fenvanor.ui.image.picker.PictureGlideLoader;
import com.fenvanor.ui.util.ContextUtils;
import com.fenvanor.ui.util.LanguageCodes;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.interfaces.OnCallbackIndexListener;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class PictureHelper {

    /**
     * Used for colour lookups and the external files directory; the non-static CropEngine reads it
     * through the enclosing instance, so it must stay usable for as long as a crop can start.
     */
    private Context context;

    /**
     * The helper keeps this reference for its whole lifetime, so an activity passed here stays
     * referenced as long as the helper does.
     */
    public PictureHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds UCrop options for a fixed 1:1 crop whose output is capped at 800 by 800 pixels and
     * written to the sandbox folder, with GIF and WebP given as the skip-crop types. Colours come
     * from a freshly constructed PictureSelectorStyle, so they reflect that class's defaults, not
     * any style a launcher passes to the selector.
     */
    private com.yalantis.ucrop.UCrop.Options createCropOptions() {
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        options.withAspectRatio(1f, 1f);
        options.setCropOutputPathDir(getSandboxPath());
        options.isCropDragSmoothToCenter(false);
        options.isUseCustomLoaderBitmap(true);
        options.setSkipCropMimeType(getSelectionMimeTypes());
        options.isForbidCropGifWebp(false);
        options.isForbidSkipMultipleCrop(false);
        options.withMaxResultSize(800, 800);

        // When the default style reports a non-zero status bar colour, its dark-font flag and
        // colour are used, with grey as the fallback when the colour fails the validity check, and
        // the title colour falls back to white. With a zero colour both bars are grey and the
        // title is white; in both branches the toolbar matches the status bar.
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        int statusBarColor;
        int titleColor;
        boolean isChangeStatusBarFontColor;
        if (selectorStyle.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle mainStyle = selectorStyle.getSelectMainStyle();
            isChangeStatusBarFontColor = mainStyle.isDarkStatusBarBlack();
            statusBarColor = mainStyle.getStatusBarColor();
            options.isDarkStatusBarBlack(isChangeStatusBarFontColor);
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey));
                statusBarColor = ContextCompat.getColor(context, R.color.ps_color_grey);
            }
            options.setToolbarColor(statusBarColor);
            TitleBarStyle titleBarStyle = selectorStyle.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                titleColor = titleBarStyle.getTitleTextColor();
            } else {
                titleColor = ContextCompat.getColor(context, R.color.ps_color_white);
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey));
            options.setToolbarColor(ContextCompat.getColor(context, R.color.ps_color_grey));
            titleColor = ContextCompat.getColor(context, R.color.ps_color_white);
        }

        // The title colour is also applied to the toolbar widgets, so icons and text share one
        // colour.
        options.setToolbarWidgetColor(titleColor);
        return options;
    }

    /**
     * Handed to UCrop as the skip-crop list, so GIF and WebP files are not sent through cropping.
     */
    private String[] getSelectionMimeTypes() {
        return new String[]{PictureMimeType.ofGIF(), PictureMimeType.ofWEBP()};
    }

    /**
     * Returns the app-specific external files directory plus a Sandbox subfolder, creating the
     * folder if absent, with a trailing separator so callers can append a file name. Returns null
     * when external storage is unavailable, which callers must handle.
     */
    private String getSandboxPath() {

        File externalFilesDir = context.getExternalFilesDir("");
        if (externalFilesDir == null) {
            return null;
        }
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }


    /**
     * Fills in width and height only for entries where either is zero, reading image sizes from
     * the file path and video sizes through the library's app context; entries that are neither
     * image nor video are skipped. The list is changed in place and the same instance returned, so
     * an empty list comes back as is.
     */
    public ArrayList<LocalMedia> fillMediaSize(ArrayList<LocalMedia> list) {
        for (LocalMedia media : list) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                MediaExtraInfo size;
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    size = MediaUtils.getImageSize(media.getPath());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    size = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                } else {
                    continue;
                }
                media.setWidth(size.getWidth());
                media.setHeight(size.getHeight());
            }
        }
        return list;
    }

    /**
     * Opens the camera for a photo rather than the gallery; a false flag sets that engine to null,
     * so the step is left out. The result comes back through forResultActivity under request code
     * 909, which the caller's result handling must match.
     */
    public void openImagePicker(Activity activity, boolean enableCrop, boolean enableCompress) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(enableCrop ? new CropEngine() : null)
                .setCompressEngine(enableCompress ? new CompressEngine() : null)
                .setSandboxFileEngine(new ResultMediaProcessor())
                .setLanguage(LanguageCodes.getLanguageIndex())
                .forResultActivity(909);

    }

    /**
     * Fragment counterpart of openImagePicker with the same chain, so the result is routed to the
     * fragment under code 909.
     */
    public void openImagePickerFromFragment(Fragment fragment, boolean enableCrop, boolean enableCompress) {
        PictureSelector.create(fragment)
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(enableCrop ? new CropEngine() : null)
                .setCompressEngine(enableCompress ? new CompressEngine() : null)
                .setSandboxFileEngine(new ResultMediaProcessor())
                .setLanguage(LanguageCodes.getLanguageIndex())
                .forResultActivity(909);

    }

    /**
     * Identical to openImagePicker apart from the added isQuickCapture(true) setting.
     */
    public void openImagePickerSingle(Activity activity, boolean enableCrop, boolean enableCompress) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .isQuickCapture(true)
                .setCropEngine(enableCrop ? new CropEngine() : null)
                .setCompressEngine(enableCompress ? new CompressEngine() : null)
                .setSandboxFileEngine(new ResultMediaProcessor())
                .setLanguage(LanguageCodes.getLanguageIndex())
                .forResultActivity(909);

    }

    /**
     * Opens an image-only gallery with Glide thumbnails, no camera tile, GIFs hidden and selection
     * capped at maxSelectNum; isWeChatStyle picks selection mode 1 when true and 2 when false. The
     * bottom bar gets the white background from createPictureStyle, and results return under
     * request code 188.
     */
    public void openPictureSelector(Activity activity, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureGlideLoader.getInstance())
                .setCropEngine(enableCrop ? new CropEngine() : null)
                .setCompressEngine(enableCompress ? new CompressEngine() : null)
                .setSandboxFileEngine(new ResultMediaProcessor())


                .setSelectionMode(isWeChatStyle ? 1 : 2)
                .setRecyclerAnimationMode(-1)
                .isDisplayCamera(false)
                .isPreviewImage(enablePreview)
                .isGif(false)
                .setMaxSelectNum(maxSelectNum)
                .setSelectorUIStyle(createPictureStyle(activity))
                .setLanguage(LanguageCodes.getLanguageIndex())
                .forResult(188);

    }

    /**
     * Fragment counterpart of openPictureSelector; requireContext throws if the fragment is not
     * attached, so call this only while it is attached.
     */
    public void openPictureSelectorFromFragment(Fragment fragment, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview) {
        PictureSelector.create(fragment)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureGlideLoader.getInstance())
                .setCropEngine(enableCrop ? new CropEngine() : null)
                .setCompressEngine(enableCompress ? new CompressEngine() : null)
                .setSandboxFileEngine(new ResultMediaProcessor())


                .setSelectionMode(isWeChatStyle ? 1 : 2)
                .setRecyclerAnimationMode(-1)
                .isDisplayCamera(false)
                .isPreviewImage(enablePreview)
                .isGif(false)
                .setMaxSelectNum(maxSelectNum)
                .setSelectorUIStyle(createPictureStyle(fragment.requireContext()))
                .setLanguage(LanguageCodes.getLanguageIndex())
                .forResult(188);

    }

    /**
     * Same chain as openPictureSelectorFromFragment, with previewDisplaySelect added as the
     * full-screen preview setting.
     */
    public void openPictureSelectorWithPreview(Fragment fragment, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview, boolean previewDisplaySelect) {
        PictureSelector.create(fragment)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureGlideLoader.getInstance())
                .setCropEngine(enableCrop ? new CropEngine() : null)
                .setCompressEngine(enableCompress ? new CompressEngine() : null)
                .setSandboxFileEngine(new ResultMediaProcessor())

                .setSelectionMode(isWeChatStyle ? 1 : 2)
                .setRecyclerAnimationMode(-1)
                .isDisplayCamera(false)
                .isPreviewImage(enablePreview)
                .isGif(false)
                .setMaxSelectNum(maxSelectNum)
                .isPreviewFullScreenMode(previewDisplaySelect)
                .setSelectorUIStyle(createPictureStyle(fragment.requireContext()))
                .setLanguage(LanguageCodes.getLanguageIndex())
                .forResult(188);

    }

    /**
     * Unlike the other video launchers this opens the gallery for all media types, so images show
     * alongside videos. Durations are filtered between minVideoSecondCount and
     * maxVideoSecondCount, recording is capped at the same maximum, and maxFileSize is multiplied
     * by 1024 before filtering, so 500 becomes 512000.
     */
    public void openVideoSelectorFromFragment(Fragment fragment, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview, long maxFileSize, int maxVideoSecondCount, int minVideoSecondCount) {

        PictureSelector.create(fragment)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(PictureGlideLoader.getInstance())
                .setCropEngine(enableCrop ? new CropEngine() : null)
                .setCompressEngine(enableCompress ? new CompressEngine() : null)
                .setSandboxFileEngine(new ResultMediaProcessor())


                .setSelectionMode(isWeChatStyle ? 1 : 2)
                .setRecyclerAnimationMode(-1)
                .isDisplayCamera(false)
                .isPreviewImage(enablePreview)
                .isGif(false)
                .setMaxSelectNum(maxSelectNum)
                .setFilterVideoMaxSecond(maxVideoSecondCount)
                .setFilterVideoMinSecond(minVideoSecondCount)
                .setRecordVideoMaxSecond(maxVideoSecondCount)
                .setVideoQuality(1)
                .isPreviewVideo(true)
                .setSelectorUIStyle(createPictureStyle(fragment.requireContext()))
                .setFilterMaxFileSize(maxFileSize * 1024)
                .setLanguage(LanguageCodes.getLanguageIndex())
                .forResult(188);
    }

    /**
     * Activity version restricted to videos; the duration limits and the times-1024 scaling of
     * maxFileSize match openVideoSelectorFromFragment.
     */
    public void openVideoSelector(Activity activity, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview, long maxFileSize, int maxVideoSecondCount, int minVideoSecondCount) {

        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(PictureGlideLoader.getInstance())
                .setCropEngine(enableCrop ? new CropEngine() : null)
                .setCompressEngine(enableCompress ? new CompressEngine() : null)
                .setSandboxFileEngine(new ResultMediaProcessor())

                .setSelectionMode(isWeChatStyle ? 1 : 2)
                .setRecyclerAnimationMode(-1)
                .isDisplayCamera(false)
                .isPreviewImage(enablePreview)
                .isGif(false)
                .setMaxSelectNum(maxSelectNum)
                .setFilterVideoMaxSecond(maxVideoSecondCount)
                .setFilterVideoMinSecond(minVideoSecondCount)
                .setRecordVideoMaxSecond(maxVideoSecondCount)
                .setVideoQuality(1)
                .isPreviewVideo(true)
                .setFilterMaxFileSize(maxFileSize * 1024)
                .setSelectorUIStyle(createPictureStyle(activity))
                .setLanguage(LanguageCodes.getLanguageIndex())
                .forResult(188);


    }

    /**
     * Fragment version restricted to videos; otherwise the same chain and limits as
     * openVideoSelector, with the style built from requireContext.
     */
    public void openVideoPickerFromFragment(Fragment fragment, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview, long maxFileSize, int maxVideoSecondCount, int minVideoSecondCount) {

        PictureSelector.create(fragment)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(PictureGlideLoader.getInstance())
                .setCropEngine(enableCrop ? new CropEngine() : null)
                .setCompressEngine(enableCompress ? new CompressEngine() : null)
                .setSandboxFileEngine(new ResultMediaProcessor())

                .setSelectionMode(isWeChatStyle ? 1 : 2)
                .setRecyclerAnimationMode(-1)
                .isDisplayCamera(false)
                .isPreviewImage(enablePreview)
                .isGif(false)
                .setMaxSelectNum(maxSelectNum)
                .setFilterVideoMaxSecond(maxVideoSecondCount)
                .setFilterVideoMinSecond(minVideoSecondCount)
                .setRecordVideoMaxSecond(maxVideoSecondCount)
                .setVideoQuality(1)
                .isPreviewVideo(true)
                .setSelectorUIStyle(createPictureStyle(fragment.requireContext()))
                .setFilterMaxFileSize(maxFileSize * 1024)
                .setLanguage(LanguageCodes.getLanguageIndex())
                .forResult(188);


    }


    /**
     * Starts from the library's default style and overrides only the bottom navigation bar
     * background with the white colour resource; everything else keeps its defaults.
     */
    private static PictureSelectorStyle createPictureStyle(Context context) {

        PictureSelectorStyle styleConfig = new PictureSelectorStyle();
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomNarBarBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.ps_color_white, null));
        styleConfig.setBottomBarStyle(bottomNavBarStyle);

        return styleConfig;
    }

    /**
     * Non-static so it can call getSandboxPath and createCropOptions on the enclosing helper and
     * use its stored context.
     */
    private class CropEngine implements com.luck.picture.lib.engine.CropEngine {
        @Override
        public void onStartCrop(Fragment fragment, LocalMedia currentLocalMedia, ArrayList<LocalMedia> dataSource, int requestCode) {
            // Local file paths become file URIs, while content and http paths are parsed as they
            // stand, since wrapping them in File would not give a usable URI.
            String currentCropPath = currentLocalMedia.getAvailablePath();
            Uri inputUri = !PictureMimeType.isContent(currentCropPath) && !PictureMimeType.isHasHttp(currentCropPath)
                    ? Uri.fromFile(new File(currentCropPath)) : Uri.parse(currentCropPath);
            String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
            String sandboxPath = getSandboxPath();
            // Without a sandbox directory there is nowhere to write the CROP_ jpg file, so the
            // method returns without starting UCrop.
            if (TextUtils.isEmpty(sandboxPath)) {
                return;
            }
            Uri destinationUri = Uri.fromFile(new File(sandboxPath, fileName));
            com.yalantis.ucrop.UCrop.Options options = createCropOptions();

            // Collect the paths of all selected media as the crop source list
            ArrayList<String> sourceUrisList = new ArrayList<>();
            for (int i = 0; i < dataSource.size(); i++) {
                sourceUrisList.add(dataSource.get(i).getAvailablePath());
            }

            // All selected paths go to UCrop along with the current image as input, so it can work
            // through several selections in one session, each written under the sandbox
            // destination.
            com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(inputUri, destinationUri,sourceUrisList);
            uCrop.withOptions(options);
            // UCrop loads its images through this engine because createCropOptions switched on the
            // custom loader bitmap option.
            uCrop.setImageEngine(new com.yalantis.ucrop.UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ContextUtils.isContextDead(context)) {
                        return;
                    }
                    // Glide requests the url resized to 180 by 180 pixels and places it into the
                    // given view.
                    RequestBuilder<Drawable> diffuse = Glide.with(context).load(url);
                    diffuse.override(180, 180)       // 调整尺寸
                            .into(imageView);

                }
            });
            // Starting with both the activity and the fragment sends the crop result back to the
            // fragment under the selector's requestCode, so the library can pick up the cropped
            // output.
            uCrop.start(fragment.getActivity(), fragment, requestCode);
        }

    }

    /**
     * Runs once per selected item: media whose available path is a content URI are copied into the
     * app sandbox, and when original quality was chosen a second copy is made for the original
     * path.
     */
    private static class ResultMediaProcessor implements SandboxFileEngine {
        @Override
        public void onStartSandboxFileTransform(Context context, boolean isOriginal, int position, LocalMedia media, OnCallbackIndexListener<LocalMedia> callback) {
            if (PictureMimeType.isContent(media.getAvailablePath())) {
                media.setSandboxPath(SandboxTransformUtils.copyPathToSandbox(context, media.getPath(), media.getMimeType()));
            }
            if (isOriginal) {
                String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, media.getPath(), media.getMimeType());
                media.setOriginalPath(sandboxPath);
                // The item is flagged as original only when the copy returned a non-empty path, so
                // a failed copy leaves it marked not original.
                media.setOriginal(!TextUtils.isEmpty(sandboxPath));
            }


            // The callback fires with the item and its position whether or not any copy happened,
            // letting the library move to the next index.
            callback.onCall(media, position);
        }
    }

    /**
     * Compresses the selected images with Luban and records each outcome on the matching
     * LocalMedia before handing the whole list back.
     */
    private static class CompressEngine implements com.luck.picture.lib.engine.CompressEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<LocalMedia> list, OnCallbackListener<ArrayList<LocalMedia>> callback) {

            // Builds one URI per item in list order, so the index Luban reports maps straight back
            // into list; local paths become file URIs and content or http paths are parsed.
            List<Uri> assertList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                LocalMedia media = list.get(i);
                String realPath = media.getAvailablePath();
                Uri uri = !PictureMimeType.isContent(realPath) && !PictureMimeType.isHasHttp(realPath)
                        ?  Uri.fromFile(new File(realPath))
                        :  Uri.parse(realPath);
                assertList.add(uri);

            }
            // Only an empty selection gives an empty URI list; it is reported at once without
            // launching Luban.
            if (assertList.size() == 0) {
                callback.onCall(list);
                return;
            }
            /*
                压缩配置
             */
            Luban.with(context)
                    .load(assertList)
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String source) {
                            // Only local image URLs are compressed; remote or non-image sources
                            // are passed over, and ignoreBy(100) also leaves images under 100 KB
                            // unchanged.
                            return PictureMimeType.isUrlHasImage(source) && !PictureMimeType.isHasHttp(source);
                        }
                    })
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // Keeps the text from the last dot onward as the extension, so
                            // photo.png yields a generated CMP_ name ending in .png, and falls
                            // back to .jpg when the path has no dot.
                            int indexOf = filePath.lastIndexOf(".");
                            String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + postfix;
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onError(int index, Throwable e) {
                            // Only an index that points into list is reset: the item is marked
                            // uncompressed and its compress and sandbox paths are cleared.
                            if (index != -1) {
                                LocalMedia media = list.get(index);
                                media.setCompressed(false);
                                media.setCompressPath(null);
                                media.setSandboxPath(null);
                                // The list is reported when the last index finishes, in either
                                // onError or onSuccess, so a failure on the final item still
                                // returns the results.
                                if (index == list.size() - 1) {
                                    callback.onCall(list);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(int index, File compressFile) {
                            LocalMedia media = list.get(index);
                            // Only an existing output file marks the item compressed; on Android
                            // 10 and above the compressed file also becomes the sandbox path,
                            // below that the sandbox path is cleared.
                            if (compressFile.exists() && !TextUtils.isEmpty(compressFile.getAbsolutePath())) {
                                media.setCompressed(true);
                                media.setCompressPath(compressFile.getAbsolutePath());
                                media.setSandboxPath(SdkVersionUtils.isQ() ? media.getCompressPath() : null);
                            }
                            if (index == list.size() - 1) {
                                callback.onCall(list);
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    })
                    .launch();
        }

    }
}
