/*
 * Collects a report against a group and submits it. The report needs a reason from a list fetched
 * from the report-type API with type 4, one or more images and optional text. Pressing the button
 * shows a loading dialog, uploads the local images through OssUploader, joins the returned URLs
 * and posts them with the reason to the report-submit API. The screen finishes only when that post
 * succeeds. The image grid's data always ends with a single add tile after the picked images, and
 * counting, insertion and the 6-item limit all depend on that layout.
 */
package com.fenvanor.chat.group.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.chat.R;
import com.fenvanor.chat.databinding.ChatActivityGroupReportBinding;
import com.fenvanor.chat.group.adapter.GroupReportAdapter;
import com.fenvanor.common.adapter.AddImageAddBinder;
import com.fenvanor.common.adapter.AddImagePictureBinder;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.AddImageAddBean;
import com.fenvanor.common.bean.AddImagePictureBean;
import com.fenvanor.common.bean.ReportUserTypeEntity;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.picture.PictureHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * groupId is read directly from the server_group_id extra in onFirstResume, and submitReport sends
 * it as toUserId.
 */
@SuppressWarnings("unchecked")
public class GroupReportActivity extends AppActivity {

    private GroupReportAdapter adapter;
    private BaseBinderAdapter imageAdapter;
    private ChatActivityGroupReportBinding binding;
    /**
     * -1 means no reason has been chosen yet. Only a tap in the reason list changes it.
     */
    private int reportTypeId = -1;
    private String groupId;
    private PictureHelper imagePicker;

    /**
     * The button is enabled only when a reason is chosen and at least one picture is attached. The
     * text content never affects it, even though the text watcher also calls this method.
     */
    private void updateSubmitButton() {
        boolean hasType = reportTypeId != -1;
        boolean hasImages = getSelectedImagePaths().size() > 0;
        binding.reportButton.setEnabled(hasType && hasImages);
    }

    /**
     * Collects the paths of picture items in grid order and skips the add tile. For example, a
     * grid of picture, picture, add tile gives two paths.
     */
    private List<String> getSelectedImagePaths() {
        List<String> paths = new ArrayList<>();
        for(int i =0; i < imageAdapter.getData().size(); i++){
            if (imageAdapter.getData().get(i) instanceof AddImagePictureBean){
                AddImagePictureBean item =
                        (AddImagePictureBean) imageAdapter.getData().get(i);
                paths.add(item.getPath());
            }
        }
        return paths;
    }

    private void loadReportTypes() {
        Map<String, Object> params = new HashMap<>();
        // Type 4 is also sent with the submitted report, so the listed reasons and the report
        // share one category.
        params.put("type", 4);

        HttpDispatcher.requestByKeyFlag(this,
                RequestBuilder.ofApi(HttpsConfig.REPORT_TYPE_LIST).setParams(params),
                true,
                new HttpCallback<HttpData<List<ReportUserTypeEntity>>>() {
                    @Override
                    public void onSucceed(HttpData<List<ReportUserTypeEntity>> response) {
                        // A null or empty reply leaves the reason list empty. onFail does nothing
                        // either way, so the submit button cannot become enabled.
                        if (response != null && response.getData() != null
                                && response.getData().size() > 0) {
                            adapter.setList(response.getData());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /**
     * Content is trimmed and left out of the parameters when blank. Images arrive already uploaded
     * and joined.
     */
    private void submitReport(String imageUrls) {
        String content = binding.contentEdit.getText().toString().trim();

        Map<String, Object> params = new HashMap<>();
        params.put("type", 4);
        params.put("typeId", reportTypeId);
        params.put("toUserId", groupId);
        params.put("images",imageUrls);
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }

        // Both callbacks close the loading dialog opened by the submit button, and only success
        // finishes the screen.
        HttpDispatcher.requestByKeyFlagGroup(this,
                RequestBuilder.ofApi(HttpsConfig.REPORT_SUBMIT).setParams(params),
                true,
                new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> response) {
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Resets the grid to just the add tile. Every later insertion relies on that tile being last.
     */
    private void addAddImageItem() {
        List<Object> items = new ArrayList<>();
        items.add(new AddImageAddBean());
        imageAdapter.setList(items);
    }

    private void showImagePicker() {
        MomentsPictureSelectDf dialog = new MomentsPictureSelectDf(
                false,
                6-imageAdapter.getData().size(),
                false,
                true,
                false
        );
        dialog.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
            @Override
            public void onMediaSelected(List<LocalMedia> selectedList) {

            }

            @Override
            public void onPathsSelected(List<String> selectedPaths) {
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    List<Object> newItems = new ArrayList<>();
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        AddImagePictureBean item = new AddImagePictureBean();
                        item.setPath(selectedPaths.get(i));
                        newItems.add(item);
                    }
                    if (imageAdapter.getData().size() > 0) {
                        // New pictures are inserted just before the last item so the add tile
                        // stays at the end. If the grid were empty, the picks would be dropped.
                        imageAdapter.addData(imageAdapter.getData().size() - 1, newItems);
                    }
                    updateSubmitButton();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "MomentsPictureSelectDf");
    }

    private void uploadImages(List<String> imagePaths) {
        // The callbacks finish the flow that the button started. On error the message is toasted
        // and loading is dismissed. On success the URLs are joined and submitted while the loading
        // dialog stays up.
        OssUploader.getInstance().uploadImages(imagePaths, OssUploader.getInstance().suggestionsComplaintsType, new UploadCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.showToast(error);
                dismissLoading();
            }

            @Override
            public void onVideoUploaded(VideoInfoBean videoInfo) {
            }

            @Override
            public void onImagesUploaded(List<String> imageUrls) {
                String urls = TextFormatUtils.joinToString(imageUrls);
                submitReport(urls);
            }
        });
    }

    @Override
    public void onPostCreate() {
        // Binds the views before onFirstResume, which uses the binding.
        binding = ChatActivityGroupReportBinding.bind(
                findViewById(R.id.group_report_root_ll)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_group_report;
    }

    @Override
    public void onFirstResume() {
        // keyboardEnable lets the layout adjust when the soft keyboard opens over the text field.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();

        groupId = getIntent().getStringExtra("server_group_id");

        imagePicker = new PictureHelper(this);

        imageAdapter = new BaseBinderAdapter();
        imageAdapter.addItemBinder(AddImagePictureBean.class, new AddImagePictureBinder())
                .addItemBinder(AddImageAddBean.class, new AddImageAddBinder());

        // Three columns, so the largest grid of 6 items fills two rows.
        GridLayoutManager imageLayoutManager = new GridLayoutManager(this, 3);
        binding.picList.setLayoutManager(imageLayoutManager);
        binding.picList.setAdapter(imageAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.reasonList.setLayoutManager(manager);

        adapter = new GroupReportAdapter();
        binding.reasonList.setAdapter(adapter);
        addAddImageItem();

        loadReportTypes();
    }

    @Override
    public void onResumeDelayed() {
        // Works like a radio group. Only the tapped entity is checked and its id becomes
        // reportTypeId. The parameter named adapter hides the field, which is why the redraw goes
        // through GroupReportActivity.this.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for(int i = 0;i < adapter.getData().size(); i++){
                    ReportUserTypeEntity entity = (ReportUserTypeEntity) adapter.getData()
                            .get(i);
                    if (i == position) {
                        reportTypeId = entity.getId();
                        entity.setCheck(true);
                    } else {
                        entity.setCheck(false);
                    }
                }
                GroupReportActivity.this.adapter.notifyDataSetChanged();
                updateSubmitButton();
            }
        });

        binding.reportButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // The loading dialog shown here is dismissed only by an upload error or by the
                // submit callbacks.
                showLoading(false);
                List<String> imagePaths = getSelectedImagePaths();
                uploadImages(imagePaths);
            }
        });

        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (adapter.getData().get(position) instanceof AddImageAddBean) {
                    // A grid of 6 items means 5 pictures plus the add tile, which is the limit, so
                    // the picker is not opened.
                    if (imageAdapter.getData().size() == 6) {
                        return;
                    }
                    showImagePicker();
                } else if (adapter.getData().get(position) instanceof AddImagePictureBean) {
                    List<String> mediaList = getSelectedImagePaths();

                    // Because the add tile is last, a picture's adapter position equals its index
                    // in the path list and can be used as the starting index.
                    AppRouter.openMediaBrowser(
                            "",
                            position,
                            new ArrayList<>(mediaList)
                    );
                }
            }
        });

        // The delete icon has to be registered as a child click view before the child click
        // listener receives its taps.
        imageAdapter.addChildClickViewIds(R.id.common_add_image_delete_item_iv);

        imageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.common_add_image_delete_item_iv) {
                    // Removing a picture may drop the count to zero, so the button state is
                    // checked again.
                    imageAdapter.removeAt(position);
                    updateSubmitButton();
                }
            }
        });

        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current text length against 600 after each edit.
                binding.contentNumText.setText(s.length() + "/600");
                updateSubmitButton();
            }
        });
    }

}
