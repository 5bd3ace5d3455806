/*
 * Collects a feedback submission made of a category from a radio group, a required text remark and
 * up to five uploaded pictures, then posts them through MineApi.submitForm. The picture grid is a
 * BaseBinderAdapter holding MinePictureEntity items followed by a single MineAddEntity tile.
 * Tapping the tile opens a picker, the picks are uploaded, and the returned URLs are inserted
 * before the tile. updateAddButtonState runs after every insert or delete, dropping the tile once
 * five pictures exist and restoring it when one is removed. onPostCreate must find the views
 * before initRecyclerView runs, and the submit-button watcher added in onResumeDelayed relies on
 * those fields.
 */
package com.fenvanor.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.ui.click.ClickGuard;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.common.upload.VideoInfoDispatcher;
import com.fenvanor.common.view.GridSpacingItemDecoration;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.binder.AddImageBinder;
import com.fenvanor.mine.adapter.binder.PictureBinder;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.bean.MineAddEntity;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.util.DensityUtils;
import com.hjq.shape.view.ShapeButton;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends AppActivity {

    private EditText remarkEditText;
    private RadioGroup radioGroup;
    private RecyclerView recyclerView;
    private ShapeButton submitButton;

    /**
     * Tracks whether the add tile is in the list; it starts true because addAddEntity seeds the
     * grid with the tile, and only updateAddButtonState changes it.
     */
    private boolean canAddMore = true;
    /**
     * Scratch list rebuilt on each picture tap, so the media browser receives the URLs of all
     * pictures in grid order.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Holds mixed item types, each class routed to its own binder; every insert path keeps the add
     * tile, when present, as the last element.
     */
    private BaseBinderAdapter adapter;

    private void initRecyclerView() {
        adapter = new BaseBinderAdapter();
        adapter.addItemBinder(MinePictureEntity.class, new PictureBinder());
        adapter.addItemBinder(MineAddEntity.class, new AddImageBinder());

        // Three columns, matching the span passed to GridSpacingItemDecoration below, so the two
        // values should be changed together.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Five dp converted to pixels for the current screen density, e.g. 15 px at density 3.
        int space = DensityUtils.dp2px(this,5f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, space, false));

        recyclerView.setAdapter(adapter);

        // Seeds the list with only the add tile, so an empty grid shows one tappable cell.
        addAddEntity();

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The click position indexes the adapter's data, so the item's type decides
                // between opening the picker and browsing.
                if (adapter.getData().get(i) instanceof MineAddEntity) {
                    openPictureSelector();
                } else if (adapter.getData().get(i) instanceof MinePictureEntity) {
                    // Collects picture URLs in grid order; since the tile is last, the tapped
                    // position is also that picture's index in imagePaths, e.g. tapping position 2
                    // opens the third picture.
                    imagePaths.clear();
                    List<Object> list = adapter.getData();
                    for (Object entity : list) {
                        if (entity instanceof MinePictureEntity) {
                            MinePictureEntity pictureEntity = (MinePictureEntity) entity;
                            imagePaths.add(pictureEntity.getImages());
                        }
                    }
                    AppRouter.openMediaBrowser(LoginInfoManager.getUserId(), i, imagePaths);
                }
            }
        });

        // Registering the delete icon id is what lets the child-click listener below receive taps
        // on it.
        adapter.addChildClickViewIds(R.id.mine_release_item_delete_pic);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.mine_release_item_delete_pic) {
                    // Removing a picture may free room for the tile again, so the tile state is
                    // rechecked right after.
                    adapter.removeAt(i);
                    updateAddButtonState();
                }
            }
        });
    }

    /**
     * Replaces the whole list with just the tile, discarding anything already there; it runs only
     * from initRecyclerView.
     */
    private void addAddEntity() {
        List<Object> list = new ArrayList<>();
        list.add(new MineAddEntity());
        adapter.setList(list);
    }

    private void appendImages(List<String> imageUrls) {
        List<Object> newItems = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            MinePictureEntity pictureEntity = new MinePictureEntity();
            pictureEntity.setImages(imageUrls.get(i));
            newItems.add(pictureEntity);
        }
        // Inserts the new pictures just before the last element, the tile, so the tile stays at
        // the end; on an empty list nothing is inserted.
        if (adapter.getData().size() > 0) {
            adapter.addData(adapter.getData().size() - 1, newItems);
        }
        updateAddButtonState();
    }

    private void openPictureSelector() {
        // The limit is 6 minus the count including the tile, which with the tile present equals 5
        // minus the pictures: 0 pictures allow 5, 3 pictures allow 2.
        MomentsPictureSelectDf pictureSelectDf = new MomentsPictureSelectDf(false, 6 - adapter.getData().size(), false, true, false);

        pictureSelectDf.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
            @Override
            public void onPathsSelected(List<String> paths) {
                // Only non-empty path selections are uploaded; onMediaSelected ignores its input.
                if (paths != null && paths.size() > 0) {
                    uploadImages(paths);
                }
            }

            @Override
            public void onMediaSelected(List<LocalMedia> medias) {
            }
        });

        pictureSelectDf.show(getSupportFragmentManager(), "MomentsPictureSelectDf");
    }

    /**
     * Above 5 entries (for example five pictures plus the tile) the last entry, the tile, is
     * passed to removeAt, and canAddMore becomes false. Any later call while canAddMore is false adds a
     * new MineAddEntity, whatever the size.
     */
    private void updateAddButtonState() {
        if (adapter.getData().size() > 5 && canAddMore) {
            canAddMore = false;
            adapter.removeAt(adapter.getData().size() - 1);
        } else if (!canAddMore) {
            List<Object> list = new ArrayList<>();
            list.add(new MineAddEntity());
            adapter.addData(list);
            canAddMore = true;
        }
    }

    private void uploadImages(List<String> imageUrls) {
        // Local paths are uploaded under the uploader's suggestionsComplaintsType, and the grid
        // shows the returned remote URLs rather than the local paths, so submit sends remote URLs.
        OssUploader.getInstance().uploadImages(imageUrls, OssUploader.getInstance().suggestionsComplaintsType, new UploadCallback() {
            @Override
            public void onImagesUploaded(List<String> uploadedUrls) {
                appendImages(uploadedUrls);
            }

            @Override
            public void onVideoUploaded(VideoInfoBean videoInfo) {
                VideoInfoDispatcher.dispatchVideoInfo(this, videoInfo);
            }

            @Override
            public void onError(String error) {
                // An upload failure only shows the error text and leaves the grid unchanged.
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_feedback;
    }

    @Override
    public void onPostCreate() {
        // The views must be found here first, because initRecyclerView and the later listeners use
        // these fields.
        remarkEditText = findViewById(R.id.mEtRemake);
        radioGroup = findViewById(R.id.mRgAll);
        recyclerView = findViewById(R.id.mRecyclerView);
        submitButton = findViewById(R.id.mSbSubmit);
        initRecyclerView();
    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_Feedback));
    }

    @Override
    public void onResumeDelayed() {
        setClickIds(R.id.mSbSubmit);
        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the trimmed remark is non-empty, so whitespace-only
                // input counts as empty.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    submitButton.setSelected(false);
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setSelected(true);
                    submitButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Repeated taps in quick succession are dropped, so one press does not send the form
        // twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.mSbSubmit) {
            // The category sent is the checked button's position among the group's children, not
            // its view id; e.g. the third button gives type 2.
            int radioButtonId = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = findViewById(radioButtonId);
            int index = radioGroup.indexOfChild(radioButton);
            String remark = remarkEditText.getText().toString().trim();
            List<String> stringList = new ArrayList<>();
            // Pictures are read from the adapter at submit time, skipping the tile, and joined
            // into one comma-separated string for the images field.
            for (Object entity : adapter.getData()) {
                if (entity instanceof MinePictureEntity) {
                    MinePictureEntity pictureEntity = (MinePictureEntity) entity;
                    stringList.add(pictureEntity.getImages());
                }
            }
            Map<String, Object> params = new HashMap<>();
            params.put("type", index);
            params.put("remark", remark);
            params.put("images", TextFormatUtils.joinWithComma(stringList));
            // The screen closes after the response whether or not the request succeeded; only
            // success logs the server message.
            MineApi.submitForm(this, params, new HttpCallback<HttpData<Object>>() {
                @Override
                public void onSucceed(HttpData<Object> httpData) {
                    LogUtils.info(httpData.getMessage());
                    finish();
                }

                @Override
                public void onFail(int i, String s) {
                    finish();
                }
            });
        }
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }
}
