/*
 * Screen for reporting a user. It loads report categories from the server into a single-choice
 * list and builds a three-column picture grid that always ends with an "add" tile. On submit it
 * uploads the pictures and then posts the complaint. The lifecycle hooks must run in order:
 * onPostCreate finds the views, onFirstResume injects userId, builds the adapters and starts
 * loading categories, and onResumeDelayed attaches the listeners. Submission runs submitReport,
 * then uploadPictures, then postReport, which closes the screen on success. The steps share
 * selectedTypeId and the picture adapter's list.
 */
package com.fenvanor.moments.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.ReportUserTypeEntity;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.moments.R;
import com.fenvanor.moments.adapter.AddPictureBinder;
import com.fenvanor.moments.adapter.ReleasePictureBinder;
import com.fenvanor.moments.adapter.ReportUserTypeAdapter;
import com.fenvanor.moments.entity.MomentsReleaseAddEntity;
import com.fenvanor.moments.entity.MomentsReleasePictureEntity;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/moments/ReportUserActivity")
public class ReportUserActivity extends AppActivity {

    /**
     * Set by the generated injector from the "userId" extra, and null if the extra is absent. It
     * is package-private so that injector, in the same package, can assign it directly.
     */
    @Autowired()
    String userId;

    private RecyclerView typeRecycler;
    private ReportUserTypeAdapter typeAdapter;
    private RecyclerView picRecycler;
    private BaseBinderAdapter pictureAdapter;
    private ShapeEditText contentEdit;
    private ShapeButton submitButton;
    /**
     * Stays 0 until a category row is tapped, and submitReport treats 0 as no category chosen.
     */
    private int selectedTypeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moments_act_report_user;
    }

    @Override
    public void onPostCreate() {
        typeRecycler = findViewById(R.id.moments_report_type_rv);
        picRecycler = findViewById(R.id.moments_report_pic_rv);
        contentEdit = findViewById(R.id.moments_report_content_et);
        submitButton = findViewById(R.id.moments_report_submit_btn);
    }

    @Override
    public void onFirstResume() {
        // Must run before postReport reads userId, and it does here because submitting needs the
        // listeners attached later in onResumeDelayed.
        ARouter.getInstance().inject(this);
        typeRecycler.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new ReportUserTypeAdapter();
        typeRecycler.setAdapter(typeAdapter);

        pictureAdapter = new BaseBinderAdapter();
        pictureAdapter.addItemBinder(MomentsReleasePictureEntity.class, new ReleasePictureBinder())
                .addItemBinder(MomentsReleaseAddEntity.class, new AddPictureBinder());

        picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        picRecycler.setAdapter(pictureAdapter);
        // Seeds the grid with only the add tile, so a fresh list has size 1 and no pictures.
        addAddButton();

        // Asynchronous. Category rows appear only when the request succeeds.
        loadReportTypes();
    }

    @Override
    public void onResumeDelayed() {
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(final View view) {
                submitReport();
            }
        });
        pictureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Because the add tile is kept last, a picture's adapter position equals its index
                // in collectPicturePaths. With [p0, p1, add], tapping p1 (position 1) opens the
                // browser at index 1 of [p0, p1].
                if (adapter.getData().get(position) instanceof MomentsReleaseAddEntity) {
                    requestStoragePermission();
                } else if (adapter.getData().get(position) instanceof MomentsReleasePictureEntity) {
                    List<String> pictures = collectPicturePaths();
                    AppRouter.openMediaBrowser("", position, new ArrayList<>(pictures));
                }
            }
        });

        pictureAdapter.addChildClickViewIds(R.id.moments_report_item_delete_pic);
        pictureAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.moments_report_item_delete_pic) {
                    // Removes only the tapped tile, and the add tile stays at the end.
                    pictureAdapter.removeAt(position);
                }
            }
        });

        typeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Enforces single choice: the tapped entity is checked and its id remembered, and
                // every other entity is cleared. The whole list is then redrawn so the old check
                // mark disappears.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ReportUserTypeEntity entity = (ReportUserTypeEntity) adapter.getData().get(i);
                    if (i == position) {
                        selectedTypeId = entity.getId();
                        entity.setCheck(true);
                    } else {
                        entity.setCheck(false);
                    }
                }
                typeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void submitReport() {
        // The category is checked first, so a report missing both category and pictures shows only
        // the category prompt.
        if (selectedTypeId == 0) {
            ToastUtils.showToast(getString(R.string.moments_select_report_type));
            return;
        }
        // The add tile always counts toward the size, so size 1 means no pictures. For example,
        // [add] is rejected, while [p0, add] (size 2) goes on to upload.
        if (pictureAdapter.getData().size() < 2) {
            ToastUtils.showToast(getString(R.string.moments_upload_picture));
            return;
        }

        // The complaint is posted only from the upload callback, once the uploaded paths exist.
        uploadPictures(collectPicturePaths());
    }

    private void postReport(List<String> imgUrls) {
        Map<String, Object> params = new HashMap<>();
        // Uses the same type value 0 that loadReportTypes sends when fetching the categories.
        params.put("type", 0);
        params.put("typeId", selectedTypeId);
        // Uploaded paths are sent as one comma-separated string.
        params.put("images", joinImagePaths(imgUrls));
        params.put("toUserId", userId);
        // The content key is sent only when the trimmed text is non-empty, so blank or
        // whitespace-only input omits it.
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            params.put("content", contentEdit.getText().toString().trim());
        }

        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.complainAddPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> data) {
                // Closing the screen on success prevents submitting the same report twice from
                // this instance.
                ReportUserActivity.this.finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }

        });
    }

    /**
     * Keeps only picture entries, in grid order, and skips the add tile.
     */
    private List<String> collectPicturePaths() {
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < pictureAdapter.getData().size(); i++) {
            if (pictureAdapter.getData().get(i) instanceof MomentsReleasePictureEntity) {
                pictures.add(((MomentsReleasePictureEntity) pictureAdapter.getData().get(i)).getPath());
            }
        }
        return pictures;
    }

    /**
     * Commas go only between elements: ["a","b","c"] gives "a,b,c", ["a"] gives "a", and an empty
     * list gives "".
     */
    private String joinImagePaths(List<String> imgUrls) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imgUrls.size(); i++) {
            if (i != imgUrls.size() - 1) {
                builder.append(imgUrls.get(i));
                builder.append(",");
            } else {
                builder.append(imgUrls.get(i));
            }
        }
        return builder.toString();
    }

    private void loadReportTypes() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.complainCategoryPath).setParams(params), true, new HttpCallback<HttpData<List<ReportUserTypeEntity>>>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {

            }

            @Override
            public void onSucceed(HttpData<List<ReportUserTypeEntity>> data) {
                // Replaces any rows already shown. The check marks come from each entity's own
                // check state.
                typeAdapter.setList(data.getData());
            }
        });
    }

    private void requestStoragePermission() {
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean immediate) {
                        // The callback can arrive after the user has left the screen, and showing
                        // a dialog on a finishing activity would fail.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // The picker opens only when the callback's second argument is true.
                        // Otherwise the tap does nothing.
                        if (immediate) {
                            openPicturePicker();
                        }
                    }
                });
    }

    private void addAddButton() {
        List<MomentsReleaseAddEntity> data = new ArrayList<>();
        data.add(new MomentsReleaseAddEntity());
        // setList replaces the whole list, so this is only called while the grid holds no
        // pictures.
        pictureAdapter.setList(data);
    }

    private void openPicturePicker() {
        // The add tile counts in the size, so pictures total at most five. Starting from [add],
        // maxCount is 6 - 1 = 5. After two pictures, [p0, p1, add] gives 6 - 3 = 3.
        int maxCount = 6 - pictureAdapter.getData().size();
        MomentsPictureSelectDf dialog = new MomentsPictureSelectDf(false, maxCount, false
                , true, false);
        dialog.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
            @Override
            public void onPathsSelected(List<String> paths) {
                if (paths != null && paths.size() > 0) {
                    List<MomentsReleasePictureEntity> entities = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        MomentsReleasePictureEntity entity = new MomentsReleasePictureEntity();
                        entity.setPath(paths.get(i));
                        entities.add(entity);
                    }
                    if (pictureAdapter.getData().size()>0){
                        // Inserts the new pictures just before the add tile so it stays last. For
                        // example, [p0, add] (size 2) inserts at index 1, giving [p0, new...,
                        // add]. The size check prevents a negative index on an empty list.
                        pictureAdapter.addData(pictureAdapter.getData().size() - 1, entities);
                    }
                }
            }

            @Override
            public void onMediaSelected(List<LocalMedia> medias) {
            }
        });
        dialog.show(getSupportFragmentManager(), "MomentsPictureSelectDf");
    }

    private void uploadPictures(List<String> paths) {
        // The loading indicator covers the whole upload and is dismissed in both the success and
        // error callbacks before anything else happens.
        showLoadingDefault();
        OssUploader.getInstance().uploadImages(paths, OssUploader.getInstance().suggestionsComplaintsType, new UploadCallback() {
            @Override
            public void onImagesUploaded(List<String> uploadedPaths) {
                dismissLoading();
                // Hands the uploaded paths, rather than the local ones, to the complaint request.
                postReport(uploadedPaths);
            }

            @Override
            public void onVideoUploaded(com.fenvanor.common.bean.VideoInfoBean videoInfo) {
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                // On failure the upload's message is shown and nothing is posted, so the user can
                // submit again.
                ToastUtils.showToast(message);
            }
        });
    }
}
