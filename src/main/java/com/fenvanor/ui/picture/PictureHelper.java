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
import com.luck.picture.lib.b.i;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.e_2;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.j.f;
import com.luck.picture.lib.j.l;
import com.luck.picture.lib.j.n;
import com.luck.picture.lib.j.o;
import com.luck.picture.lib.j.r;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.g;

public class PictureHelper {

    private Context context;

    /**
     * The context is kept for resolving colours and the external files folder, so it must stay
     * valid for as long as this helper is used.
     */
    public PictureHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh options object on every crop, so changes to the style never leak between
     * requests.
     */
    private com.yalantis.ucrop.b_2.a createCropOptions() {
        com.yalantis.ucrop.b_2.a options = new com.yalantis.ucrop.b_2.a();
        options.j(true);
        options.i(false);
        options.k(true);
        options.l(true);
        options.g(false);
        // A 1:1 ratio together with the 800 by 800 value below gives square output.
        options.q(1f, 1f);
        options.h(getSandboxPath());
        options.b(false);
        options.f(true);
        options.m(getSelectionMimeTypes());
        options.d(false);
        options.e(false);
        options.r(800, 800);

        com.luck.picture.lib.style.a selectorStyle = new com.luck.picture.lib.style.a();
        int statusBarColor;
        int titleColor;
        boolean isChangeStatusBarFontColor;
        if (selectorStyle.c().P() != 0) {
            SelectMainStyle mainStyle = selectorStyle.c();
            isChangeStatusBarFontColor = mainStyle.S();
            statusBarColor = mainStyle.P();
            options.c(isChangeStatusBarFontColor);
            if (r.c(statusBarColor)) {
                options.n(statusBarColor);
            } else {
                // A colour rejected by r.c is replaced with grey, and statusBarColor is reset too,
                // so both bar colour setters get the same grey.
                options.n(ContextCompat.getColor(context, R.color.ps_color_grey));
                statusBarColor = ContextCompat.getColor(context, R.color.ps_color_grey);
            }
            options.o(statusBarColor);
            TitleBarStyle titleBarStyle = selectorStyle.d();
            if (r.c(titleBarStyle.o())) {
                titleColor = titleBarStyle.o();
            } else {
                titleColor = ContextCompat.getColor(context, R.color.ps_color_white);
            }
        } else {
            // With no main-style colour set, both bar colours default to grey and the title to
            // white.
            options.n(ContextCompat.getColor(context, R.color.ps_color_grey));
            options.o(ContextCompat.getColor(context, R.color.ps_color_grey));
            titleColor = ContextCompat.getColor(context, R.color.ps_color_white);
        }

        options.p(titleColor);
        return options;
    }

    private String[] getSelectionMimeTypes() {
        return new String[]{PictureMimeType.r(), PictureMimeType.t()};
    }

    /**
     * Returns null when external storage is unavailable, and callers must handle that. The
     * trailing separator lets file names be appended directly.
     */
    private String getSandboxPath() {

        File externalFilesDir = context.getExternalFilesDir("");
        if (externalFilesDir == null) {
            return null;
        }
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            // The mkdirs result is not checked, so a failed create shows up only when a file is
            // written.
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }


    public ArrayList<LocalMedia> fillMediaSize(ArrayList<LocalMedia> list) {
        for (LocalMedia media : list) {
            // Only entries missing a width or a height are measured, so known sizes are never
            // overwritten.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                com.luck.picture.lib.entity.b_2 size;
                if (PictureMimeType.i(media.p())) {
                    size = l.g(media.t());
                } else if (PictureMimeType.j(media.p())) {
                    size = l.m(com.luck.picture.lib.a.b_2.c().b(), media.t());
                } else {
                    // Media of any other type keeps its zero size instead of being measured.
                    continue;
                }
                media.setWidth(size.c());
                media.setHeight(size.b());
            }
        }
        return list;
    }

    public void openImagePicker(Activity activity, boolean enableCrop, boolean enableCompress) {
        // Results come back under request code 909, so the receiving Activity must match that
        // code.
        PictureSelector.a(activity)
                .f(e_2.c())
                .d(enableCrop ? new CropEngine() : null)
                .c(enableCompress ? new CompressEngine() : null)
                .f(new ResultMediaProcessor())
                .e(LanguageCodes.getLanguageIndex())
                .a(909);

    }

    public void openImagePickerFromFragment(Fragment fragment, boolean enableCrop, boolean enableCompress) {
        PictureSelector.b(fragment)
                .f(e_2.c())
                .d(enableCrop ? new CropEngine() : null)
                .c(enableCompress ? new CompressEngine() : null)
                .f(new ResultMediaProcessor())
                .e(LanguageCodes.getLanguageIndex())
                .a(909);

    }

    public void openImagePickerSingle(Activity activity, boolean enableCrop, boolean enableCompress) {
        PictureSelector.a(activity)
                .f(e_2.c())
                .b(true)
                .d(enableCrop ? new CropEngine() : null)
                .c(enableCompress ? new CompressEngine() : null)
                .f(new ResultMediaProcessor())
                .e(LanguageCodes.getLanguageIndex())
                .a(909);

    }

    public void openPictureSelector(Activity activity, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview) {
        // Picture and video pickers all deliver under request code 188. Callers tell them apart by
        // content, not by code.
        PictureSelector.a(activity)
                .g(e_2.c())
                .i(PictureGlideLoader.getInstance())
                .g(enableCrop ? new CropEngine() : null)
                .f(enableCompress ? new CompressEngine() : null)
                .n(new ResultMediaProcessor())


                .r(isWeChatStyle ? 1 : 2)
                .j(-1)
                .c(false)
                .b(enablePreview)
                .e(false)
                .k(maxSelectNum)
                .s(createPictureStyle(activity))
                .j(LanguageCodes.getLanguageIndex())
                .a(188);

    }

    public void openPictureSelectorFromFragment(Fragment fragment, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview) {
        PictureSelector.b(fragment)
                .g(e_2.c())
                .i(PictureGlideLoader.getInstance())
                .g(enableCrop ? new CropEngine() : null)
                .f(enableCompress ? new CompressEngine() : null)
                .n(new ResultMediaProcessor())


                .r(isWeChatStyle ? 1 : 2)
                .j(-1)
                .c(false)
                .b(enablePreview)
                .e(false)
                .k(maxSelectNum)
                .s(createPictureStyle(fragment.requireContext()))
                .j(LanguageCodes.getLanguageIndex())
                .a(188);

    }

    public void openPictureSelectorWithPreview(Fragment fragment, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview, boolean previewDisplaySelect) {
        PictureSelector.b(fragment)
                .g(e_2.c())
                .i(PictureGlideLoader.getInstance())
                .g(enableCrop ? new CropEngine() : null)
                .f(enableCompress ? new CompressEngine() : null)
                .n(new ResultMediaProcessor())

                .r(isWeChatStyle ? 1 : 2)
                .j(-1)
                .c(false)
                .b(enablePreview)
                .e(false)
                .k(maxSelectNum)
                .h(previewDisplaySelect)
                .s(createPictureStyle(fragment.requireContext()))
                .j(LanguageCodes.getLanguageIndex())
                .a(188);

    }

    public void openVideoSelectorFromFragment(Fragment fragment, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview, long maxFileSize, int minVideoSecondCount, int maxVideoSecondCount) {

        PictureSelector.b(fragment)
                .g(e_2.a())
                .i(PictureGlideLoader.getInstance())
                .g(enableCrop ? new CropEngine() : null)
                .f(enableCompress ? new CompressEngine() : null)
                .n(new ResultMediaProcessor())


                .r(isWeChatStyle ? 1 : 2)
                .j(-1)
                .c(false)
                .b(enablePreview)
                .e(false)
                .k(maxSelectNum)
                .l(maxVideoSecondCount)
                .m(minVideoSecondCount)
                .o(minVideoSecondCount)
                .q(1)
                .d(true)
                .s(createPictureStyle(fragment.requireContext()))
                .p(maxFileSize * 1024)
                .j(LanguageCodes.getLanguageIndex())
                .a(188);
    }

    public void openVideoSelector(Activity activity, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview, long maxFileSize, int minVideoSecondCount, int maxVideoSecondCount) {

        PictureSelector.a(activity)
                .g(e_2.d())
                .i(PictureGlideLoader.getInstance())
                .g(enableCrop ? new CropEngine() : null)
                .f(enableCompress ? new CompressEngine() : null)
                .n(new ResultMediaProcessor())

                .r(isWeChatStyle ? 1 : 2)
                .j(-1)
                .c(false)
                .b(enablePreview)
                .e(false)
                .k(maxSelectNum)
                .l(maxVideoSecondCount)
                .m(minVideoSecondCount)
                .o(minVideoSecondCount)
                .q(1)
                .d(true)
                .p(maxFileSize * 1024)
                .s(createPictureStyle(activity))
                .j(LanguageCodes.getLanguageIndex())
                .a(188);


    }

    public void openVideoPickerFromFragment(Fragment fragment, boolean isWeChatStyle, int maxSelectNum, boolean enableCrop, boolean enableCompress, boolean enablePreview, long maxFileSize, int minVideoSecondCount, int maxVideoSecondCount) {

        PictureSelector.b(fragment)
                .g(e_2.d())
                .i(PictureGlideLoader.getInstance())
                .g(enableCrop ? new CropEngine() : null)
                .f(enableCompress ? new CompressEngine() : null)
                .n(new ResultMediaProcessor())

                .r(isWeChatStyle ? 1 : 2)
                .j(-1)
                .c(false)
                .b(enablePreview)
                .e(false)
                .k(maxSelectNum)
                .l(maxVideoSecondCount)
                .m(minVideoSecondCount)
                .o(minVideoSecondCount)
                .q(1)
                .d(true)
                .s(createPictureStyle(fragment.requireContext()))
                .p(maxFileSize * 1024)
                .j(LanguageCodes.getLanguageIndex())
                .a(188);


    }


    /**
     * Only the bottom nav bar is styled, with a white colour. All other style values keep their
     * defaults.
     */
    private static com.luck.picture.lib.style.a createPictureStyle(Context context) {

        com.luck.picture.lib.style.a styleConfig = new com.luck.picture.lib.style.a();
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.q(ResourcesCompat.getColor(context.getResources(), R.color.ps_color_white, null));
        styleConfig.f(bottomNavBarStyle);

        return styleConfig;
    }

    private class CropEngine implements com.luck.picture.lib.b.c_2 {
        @Override
        public void a(Fragment fragment, LocalMedia currentLocalMedia, ArrayList<LocalMedia> dataSource, int requestCode) {
            String currentCropPath = currentLocalMedia.d();
            Uri inputUri = !PictureMimeType.d(currentCropPath) && !PictureMimeType.h(currentCropPath)
                    ? Uri.fromFile(new File(currentCropPath)) : Uri.parse(currentCropPath);
            String fileName = f.c("CROP_") + ".jpg";
            String sandboxPath = getSandboxPath();
            // Without a writable sandbox there is nowhere to put the cropped file, so the crop is
            // skipped and no result is delivered for this request.
            if (TextUtils.isEmpty(sandboxPath)) {
                return;
            }
            // The random "CROP_" name keeps each crop from overwriting an earlier one in the
            // shared Sandbox folder.
            Uri destinationUri = Uri.fromFile(new File(sandboxPath, fileName));
            com.yalantis.ucrop.b_2.a options = createCropOptions();

            // Collect the paths of all selected media as the crop source list
            ArrayList<String> sourceUrisList = new ArrayList<>();
            for (int i = 0; i < dataSource.size(); i++) {
                sourceUrisList.add(dataSource.get(i).d());
            }

            com.yalantis.ucrop.b_2 uCrop = com.yalantis.ucrop.b_2.i(inputUri, destinationUri,sourceUrisList);
            uCrop.l(options);
            uCrop.j(new com.yalantis.ucrop.e_2() {
                @Override
                public void a(Context context, String url, ImageView imageView) {
                    if (!ContextUtils.isContextDead(context)) {
                        return;
                    }
                    RequestBuilder<Drawable> diffuse = Glide.with(context).load(url);
                    diffuse.override(180, 180)       // 调整尺寸
                            .into(imageView);

                }
            });
            uCrop.k(fragment.getActivity(), fragment, requestCode);
        }

    }

    /**
     * Static, so it holds no reference to the helper and uses only the context it is handed.
     */
    private static class ResultMediaProcessor implements i {
        @Override
        public void a(Context context, boolean isOriginal, int position, LocalMedia media, com.luck.picture.lib.d.c_2<LocalMedia> callback) {
            if (PictureMimeType.d(media.d())) {
                media.m0(n.a(context, media.t(), media.p()));
            }
            if (isOriginal) {
                String sandboxPath = n.a(context, media.t(), media.p());
                media.h0(sandboxPath);
                // The flag follows the copied path: an empty path marks the media as not copied.
                media.g0(!TextUtils.isEmpty(sandboxPath));
            }


            // The callback runs exactly once per item, whether or not either path was rewritten,
            // so the selector can always move on.
            callback.a(media, position);
        }
    }

    /**
     * Static, and receives its context per call, so an engine outlives no particular screen.
     */
    private static class CompressEngine implements com.luck.picture.lib.b.a {

        @Override
        public void a(Context context, ArrayList<LocalMedia> list, com.luck.picture.lib.d.d_2<ArrayList<LocalMedia>> callback) {

            List<Uri> assertList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                LocalMedia media = list.get(i);
                String realPath = media.d();
                // Paths for which PictureMimeType.d or PictureMimeType.h holds are parsed as they
                // stand. Any other path is treated as a local file and wrapped in a file Uri.
                Uri uri = !PictureMimeType.d(realPath) && !PictureMimeType.h(realPath)
                        ?  Uri.fromFile(new File(realPath))
                        :  Uri.parse(realPath);
                assertList.add(uri);

            }
            // With nothing queued, compression would never report back, so the original list is
            // returned at once to keep the selector from waiting.
            if (assertList.size() == 0) {
                callback.a(list);
                return;
            }
            /*
                压缩配置
             */
            top.zibin.luban.e_2.k(context)
                    .r(assertList)
                    .m(100)
                    .l(new top.zibin.luban.a() {
                        @Override
                        public boolean a(String source) {
                            // Only sources for which PictureMimeType.o holds and PictureMimeType.h
                            // does not are compressed. The rest pass through unchanged.
                            return PictureMimeType.o(source) && !PictureMimeType.h(source);
                        }
                    })
                    .t(new top.zibin.luban.i() {
                        @Override
                        public String a(String filePath) {
                            // Keeps the source extension so the output format matches:
                            // "/x/photo.png" gives a name ending ".png". A path with no dot falls
                            // back to ".jpg".
                            int indexOf = filePath.lastIndexOf(".");
                            String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                            return f.c("CMP_") + postfix;
                        }
                    })
                    .s(new g() {
                        @Override
                        public void a(int index, Throwable e) {
                            if (index != -1) {
                                LocalMedia media = list.get(index);
                                media.O(false);
                                media.N(null);
                                media.m0(null);
                                // The list goes back only when the last index reports, so the
                                // callback fires once and assumes results arrive in order. A
                                // failure reported with index -1 never triggers it.
                                if (index == list.size() - 1) {
                                    callback.a(list);
                                }
                            }
                        }

                        @Override
                        public void b(int index, File compressFile) {
                            LocalMedia media = list.get(index);
                            // Compressed fields are set only when the output file exists.
                            // Otherwise the media keeps whatever values it already had.
                            if (compressFile.exists() && !TextUtils.isEmpty(compressFile.getAbsolutePath())) {
                                media.O(true);
                                media.N(compressFile.getAbsolutePath());
                                media.m0(o.e() ? media.g() : null);
                            }
                            // The last index hands the list back even if its own file is missing,
                            // so earlier successes are never lost.
                            if (index == list.size() - 1) {
                                callback.a(list);
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    })
                    .n();
        }

    }
}
