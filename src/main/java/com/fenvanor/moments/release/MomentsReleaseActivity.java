/*
 * Lets the user compose and publish a moment made of text plus either up to nine pictures or one
 * video, with an optional topic. One RecyclerView shows either the picture grid or the video list,
 * and the two adapters are swapped onto it. While fewer than nine pictures are chosen, the grid's
 * last item is an add tile. onFirstResume must run before onResumeDelayed, because the listeners
 * registered there use the adapters it creates. Publishing first uploads the media through
 * OssUploader, then sends text, media and topic to the moment-add API, posts the result on the
 * EventBus and closes the page.
 */
package com.fenvanor.moments.release;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.MomentsListEntity;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.listener.VideoListCallback;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.VideoUtils;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.moments.R;
import com.fenvanor.moments.dialog.MomentsTopicSelectDf;
import com.fenvanor.moments.entity.MomentsReleaseAddEntity;
import com.fenvanor.moments.entity.MomentsReleasePictureEntity;
import com.fenvanor.moments.release.adapter.MomentsReleaseAddBinder;
import com.fenvanor.moments.release.adapter.MomentsReleasePictureBinder;
import com.fenvanor.moments.release.adapter.ReleaseVideoAdapter;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.titlebar.TitleBarListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布动态页
 */
@Route(path = "/moments/MomentsReleaseActivity")
public class MomentsReleaseActivity extends AppActivity {


    /**
     * Holds picture entries followed by at most one add tile, each drawn by the binder registered
     * for its entity class.
     */
    private BaseBinderAdapter pictureAdapter;   //图片列表适配器
    /**
     * Put on the same RecyclerView in place of the picture adapter once a video is picked.
     */
    private ReleaseVideoAdapter videoAdapter;
    private GridLayoutManager gridLayoutManager;   //图片布局管理器

    /**
     * True while the add tile is the last item of pictureAdapter; updateAddButton uses it to add
     * or remove exactly one tile.
     */
    private boolean addButtonShown = true; // 标记添加按钮是否显示

    private TitleBar titleBar;
    private EditText contentEdit;
    private TextView textCount;
    private RecyclerView pictureList;
    private FrameLayout topicLayout;
    private TextView topicText;
    /**
     * Filled from the launch intent by ARouter.inject in onFirstResume and shown as the initial
     * topic label.
     */
    @Autowired
    String topicName;
    /**
     * Topic id sent as tagId; 0 means no topic, and the clear button resets it to 0.
     */
    @Autowired
    int topicId;
    private ImageView topicClear;
    /**
     * Video chosen through the picker callback; while it is null, publishing takes the picture
     * path.
     */
    private VideoInfoBean videoInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.moments_act_release_moments;
    }

    @Override
    public void onPostCreate() {
        titleBar = findViewById(R.id.moments_release_title_tb);
        contentEdit = findViewById(R.id.moments_release_text_et);
        textCount = findViewById(R.id.moments_release_text_count_tv);
        pictureList = findViewById(R.id.moments_release_picture_rv);
        topicLayout = findViewById(R.id.moments_release_topic_fl);
        topicText = findViewById(R.id.moments_release_topic_tv);
        topicClear = findViewById(R.id.moments_release_topic_clear);
        // The counter starts at zero characters, and the text watcher refreshes it on each edit.
        textCount.setText(getString(R.string.moments_publish_text_count_hint, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onFirstResume() {
        // Injection must come before the label is set below, since topicName is empty until the
        // intent values are copied in.
        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(topicName)) {
            topicText.setText(topicName);
        }
        videoAdapter = new ReleaseVideoAdapter();
        pictureAdapter = new BaseBinderAdapter();
        // Each entity class gets its own binder, so the grid can mix picture items and the add
        // tile.
        pictureAdapter.addItemBinder(MomentsReleasePictureEntity.class, new MomentsReleasePictureBinder());
        pictureAdapter.addItemBinder(MomentsReleaseAddEntity.class, new MomentsReleaseAddBinder());
        // Attaches the picture adapter with a single add tile as its only item.
        initPictureGrid();    //初始化图片列表
    }

    @Override
    public void onResumeDelayed() {
        // Deleting the video clears videoInfo and rebuilds the grid, which puts the picture
        // adapter back on the RecyclerView with only the add tile.
        videoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.moments_release_item_delete_video) {
                    videoAdapter.removeAt(position);
                    videoInfo = null;
                    initPictureGrid();   //初始化图片列表
                    updateTitleBarState();
                }
            }
        });
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The browser takes a list, so the single selected video is wrapped in one.
                ArrayList<VideoInfoBean> videoInfoBeans = new ArrayList<>();
                videoInfoBeans.add(videoInfo);
                AppRouter.openVideoBrowser(true, videoInfoBeans);
            }
        });
        pictureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 判断是添加按钮还是图片项
                if (adapter.getData().get(position) instanceof MomentsReleaseAddEntity) {
                    showPictureSelectDialog();
                } else if (adapter.getData().get(position) instanceof MomentsReleasePictureEntity) {
                    // 跳转到图片预览页
                    List<String> list = getPicturePaths();
                    // Pictures are inserted before the add tile, so a picture's adapter position
                    // equals its index in the path list given to the browser.
                    AppRouter.openMediaBrowser("", position, new ArrayList<>(list));
                }
            }
        });
        // Registers the delete icon so that its taps reach the child click listener below rather
        // than the item click.
        pictureAdapter.addChildClickViewIds(R.id.moments_release_item_delete_pic);
        pictureAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.moments_release_item_delete_pic) {
                    pictureAdapter.removeAt(position);
                    // A removal can bring the list under nine pictures, so a hidden add tile comes
                    // back: with nine pictures and no tile, deleting one leaves eight and the tile
                    // is appended after them.
                    updateAddButton();
                    updateTitleBarState();
                }
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 无需实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 无需实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character typed, including surrounding spaces, while the publish
                // checks use the trimmed text.
                textCount.setText(getString(R.string.moments_publish_text_count_hint, s.length()));
                updateTitleBarState();
            }
        });
        titleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // Runs whatever icon is shown; onPublishClick repeats the content checks itself.
                onPublishClick();
            }
        });
        topicLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                MomentsTopicSelectDf dialog = new MomentsTopicSelectDf();
                dialog.setOnTopicSelectListener(new MomentsTopicSelectDf.OnTopicSelectListener() {
                    @Override
                    public void onTopicSelected(String topic, int id) {
                        // The dialog returns the label and its id, and the clear button is
                        // revealed so the choice can be undone.
                        topicText.setText(topic);
                        topicId = id;
                        topicClear.setVisibility(View.VISIBLE);
                    }
                });
                dialog.show(getSupportFragmentManager(), "MomentsTopicSelectDf");
            }
        });
        topicClear.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // Resetting topicId to 0 makes publishMoments leave out tagId.
                topicText.setText("");
                topicId = 0;
                topicClear.setVisibility(View.GONE);
            }
        });
    }

    // 获取所有图片路径的方法
    private List<String> getPicturePaths() {
        // Skips the add tile and returns picture paths in adapter order; the list is empty when
        // only the tile is present.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < pictureAdapter.getData().size(); i++) {
            if (pictureAdapter.getData().get(i) instanceof MomentsReleasePictureEntity) {
                paths.add(((MomentsReleasePictureEntity) pictureAdapter.getData().get(i)).getPath());
            }
        }
        return paths;
    }

    private String joinPaths(List<String> paths) {
        // Joins with commas and no trailing separator, so [a, b, c] becomes "a,b,c" and an empty
        // list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            String separator = (i == paths.size() - 1) ? "" : ",";
            sb.append(paths.get(i)).append(separator);
        }
        return sb.toString();
    }

    private String buildVideoJson(VideoInfoBean bean) {
        // Packs the uploaded video's URL and cover URL, plus its width and height under keys w and
        // h, into the string sent as the videos parameter.
        JSONObject json = new JSONObject();
        json.put("video", bean.getUrl());
        json.put("videoCover", bean.getCoverUrl());
        json.put("w", bean.getWidth());
        json.put("h", bean.getHeight());
        return json.toString();
    }

    private void processSelectedVideos(List<LocalMedia> result) {
        // prepareVideoList reports the chosen video through onItemSelected and the list through
        // onListLoaded; onPublishClick needs both before it takes the video path.
        VideoUtils.prepareVideoList(result, new VideoListCallback() {
            @Override
            public void onListLoaded(List<VideoInfoBean> items) {
                LogUtils.info(items.get(0).getLocalPath());
                // Replaces the picture adapter on the shared RecyclerView; chosen pictures stay in
                // pictureAdapter but are no longer shown.
                pictureList.setAdapter(videoAdapter);
                videoAdapter.setList(items);
                updateTitleBarState();
            }

            @Override
            public void onItemSelected(VideoInfoBean bean) {
                videoInfo = bean;
            }
        });
    }

    private void showPictureSelectDialog() {
        // Single-item editing is allowed only while the grid holds no pictures, that is, just the
        // add tile.
        boolean allowSingleEdit = pictureAdapter.getData().size() <= 1;
        // The second argument is the number of remaining slots; the size includes the add tile, so
        // three pictures plus the tile give 10 - 4 = 6, keeping the total at nine.
        MomentsPictureSelectDf dialog = new MomentsPictureSelectDf(
                false,
                10 - pictureAdapter.getData().size(),
                false,
                true,
                false,
                allowSingleEdit,
                20,
                15,
                1
        );

        dialog.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
            @Override
            public void onMediaSelected(List<LocalMedia> result) {
                // Media results go to video handling, while path results go to the picture grid.
                processSelectedVideos(result);
            }

            @Override
            public void onPathsSelected(List<String> selectedPaths) {
                if (selectedPaths != null && selectedPaths.size() > 0) {
                    // 根据返回的图片路径列表，创建图片数据对象列表
                    List<MomentsReleasePictureEntity> pictures = new ArrayList<>();
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        MomentsReleasePictureEntity picture = new MomentsReleasePictureEntity();
                        picture.setPath(selectedPaths.get(i));
                        pictures.add(picture);
                    }
                    // 将新选择的图片添加到图片适配器中
                    if (pictureAdapter.getData().size()>0){
                        // Inserts before the last item, the add tile, so the tile stays at the
                        // end; an empty adapter receives nothing.
                        pictureAdapter.addData(pictureAdapter.getData().size() - 1, pictures);
                    }
                    // 更新添加按钮的状态
                    updateAddButton();
                    updateTitleBarState();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "MomentsPictureSelectDf");
    }

    // 更新添加按钮的显示状态
    private void updateAddButton() {
        // The size counts the tile: nine pictures plus the tile give 10 > 9, so the tile is
        // dropped and the grid ends full at nine pictures.
        if (pictureAdapter.getData().size() > 9 && addButtonShown) {
            // 如果图片数量超过9且添加按钮已显示，则隐藏添加按钮
            addButtonShown = false;
            pictureAdapter.removeAt(pictureAdapter.getData().size() - 1);
        } else if (!addButtonShown) {
            // 如果添加按钮未显示，则显示添加按钮
            List<MomentsReleaseAddEntity> addTile = new ArrayList<>();
            // Reached when the tile is hidden and there are at most nine items, such as eight
            // pictures after a deletion; a new tile is appended at the end.
            addTile.add(new MomentsReleaseAddEntity());
            pictureAdapter.addData(addTile);
            addButtonShown = true;
        }
    }

    private void addAddEntry() {
        List<MomentsReleaseAddEntity> addEntity = new ArrayList<>();
        addEntity.add(new MomentsReleaseAddEntity());
        // setList replaces every item, dropping any chosen pictures.
        pictureAdapter.setList(addEntity);
    }

    private void initPictureGrid() {
        // A new three-column manager is built on each call, including the rebuild after a video is
        // deleted.
        gridLayoutManager = new GridLayoutManager(this, 3);
        pictureList.setLayoutManager(gridLayoutManager);
        pictureList.setAdapter(pictureAdapter);
        addAddEntry();
    }

    private void onPublishClick() {
        // The video path needs a listed video and a selected videoInfo but no text; the picture
        // path needs at least one picture and non-blank text. Otherwise the tap does nothing and
        // shows no message.
        if (videoAdapter.getData().size() > 0 && videoInfo != null) {
            // The loading indicator stays up until the upload fails or the publish request ends.
            showLoading(false);
            uploadVideo();
        } else {
            List<String> picturePaths = getPicturePaths();
            if (picturePaths.size() >= 1 && !TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                showLoading(false);
                uploadPictures(picturePaths);
            }
        }
    }

    private void updateTitleBarState() {
        // The enable icon needs non-blank text and either a picture or a listed video.
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())
                && (getPicturePaths().size() > 0 || videoAdapter.getData().size() > 0)) {
            titleBar.setRightIcon(R.drawable.moments_release_enable);
        } else {
            titleBar.setRightIcon(R.drawable.moments_release_disable);
        }
    }

    private void uploadPictures(List<String> picturePaths) {
        // Only onImagesUploaded continues to publishing; an error shows its message and hides the
        // loading indicator.
        OssUploader.getInstance().uploadImages(picturePaths, OssUploader.getInstance().momentsType, new UploadCallback() {
            @Override
            public void onImagesUploaded(List<String> urls) {
                publishMoments(urls, null);
            }

            @Override
            public void onVideoUploaded(VideoInfoBean bean) {
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(msg);
                dismissLoading();
            }
        });
    }

    private void uploadVideo() {
        OssUploader.getInstance().uploadVideo(videoInfo, OssUploader.getInstance().videoType, new UploadCallback() {
            @Override
            public void onImagesUploaded(List<String> urls) {
                // 视频上传不处理图片
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(msg);
                dismissLoading();
            }

            @Override
            public void onVideoUploaded(VideoInfoBean bean) {
                // Both the video URL and the cover URL must be present; otherwise loading is
                // hidden and nothing is published, with no message.
                if (TextUtils.isEmpty(bean.getUrl()) || TextUtils.isEmpty(bean.getCoverUrl())) {
                    dismissLoading();
                    return;
                }
                String json = buildVideoJson(bean);
                publishMoments(null, json);
            }
        });
    }

    private void publishMoments(List<String> picturePaths, String videoUrl) {
        Map<String, Object> params = new HashMap<>();
        // The images parameter is sent only when the joined string is non-empty.
        if (picturePaths != null && !TextUtils.isEmpty(joinPaths(picturePaths))) {
            params.put("images", joinPaths(picturePaths));
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            params.put("videos", videoUrl);
        }
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            params.put("content", contentEdit.getText().toString().trim());
        }
        // The nested check sends tagId only for positive ids, so 0 or a negative id publishes with
        // no topic.
        if (topicId != 0) {
            if (topicId > 0) {
                params.put("tagId", topicId);
            }
        }
        HttpDispatcher.requestByKeyGroup(this,
                RequestBuilder.ofApi(HttpsConfig.momentAddPath).setParams(params),
                new HttpCallback<HttpData<MomentsListEntity.ListEntity>>() {
                    @Override
                    public void onSucceed(HttpData<MomentsListEntity.ListEntity> data) {
                        dismissLoading();
                        // Posts the returned entity to the default EventBus before the page
                        // closes.
                        org.greenrobot.eventbus.EventBus.getDefault().post(data.getData());
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failure only hides loading, and the page stays open with its content for
                        // another attempt.
                        dismissLoading();
                    }
                });
    }

}
