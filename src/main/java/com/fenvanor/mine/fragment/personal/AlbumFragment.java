/*
 * Manages a three-column picture grid of up to nine cells. The list mixes picture cells, one add
 * cell and empty filler cells, each type drawn by its own binder. Pictures load through
 * MineApi.getMinePicturesPage, and fillPictureList pads them to nine cells. Adding runs through a
 * picker dialog, then an OSS upload, then MineApi.uploadImages, then a full reload. Deleting asks
 * for confirmation, calls removePhotos and then removes the row locally. Drag moves send the
 * picture ids to the server. Loads, deletions and successful order saves end in postPictureEvent,
 * which posts the current pictures on the default EventBus.
 */
package com.fenvanor.mine.fragment.personal;

import android.animation.ValueAnimator;
import com.fenvanor.common.bean.VideoInfoBean;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.MineEmptyEntity;
import com.fenvanor.common.bean.MinePictureEntity;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.http.model.HttpListData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.common.view.GridSpacingItemDecoration;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.MyBaseBinderAdapter;
import com.fenvanor.mine.adapter.binder.AddImageBinder;
import com.fenvanor.mine.adapter.binder.EditImageBinder;
import com.fenvanor.mine.adapter.binder.PictureBinder;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.bean.MineAddEntity;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.util.DensityUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the grid in a MyBaseBinderAdapter whose data is a list of plain Objects. Every pass over
 * that data filters by instanceof to find the picture cells.
 */
@Deprecated
public class AlbumFragment extends AppFragment {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyBaseBinderAdapter adapter;
    private MyCommonDialog dialog;
    /**
     * Passed to getMinePicturesPage when a request is built. initData clears it right after the
     * first call, so only that first request sends true.
     */
    private boolean firstLoad = true;

    /**
     * Sends all uploaded paths as one comma-joined string. A null or empty list sends nothing. On
     * success the grid is refetched, not patched.
     */
    private void uploadImages(List<String> images) {
        if (images != null && images.size() > 0) {
            MineApi.uploadImages(this, TextFormatUtils.joinWithComma(images), new HttpCallback<HttpData<Object>>() {
                @Override
                public void onSucceed(HttpData<Object> result) {
                    loadPictures();
                }
            });
        }
    }

    private void loadPictures() {
        MineApi.getMinePicturesPage(this, firstLoad, new HttpCallback<HttpListData<MinePictureEntity>>() {
            @Override
            public void onSucceed(HttpListData<MinePictureEntity> result) {
                refreshLayout.setRefreshing(false);
                // Without a usable list the grid keeps its current rows. The event below is still
                // posted with them.
                if (result != null && result.isRequestSucceed() && result.getData() != null && result.getData().getList() != null) {
                    fillPictureList(result.getData().getList());
                }
                postPictureEvent();
                LogUtils.wtf("data=====" + adapter.getData().toString());
            }

            @Override
            public void onFail(int code, String failed) {
               // On failure only the spinner stops, and the grid is left as it was.
               refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Collects the picture ids in their current grid order, skipping add and empty cells. For
     * example, pictures 12, 7 and 30 followed by fillers give "12,7,30". The event is posted only
     * when the server reports success.
     */
    private void savePictureOrder() {
        List<String> list = new ArrayList<>();
        for (Object item : adapter.getData()) {
            if (item instanceof MinePictureEntity) {
                list.add(String.valueOf(((MinePictureEntity) item).getId()));
            }
        }
        MineApi.removePhotoIds(this, TextFormatUtils.joinWithComma(list), new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                if (result != null && result.isRequestSucceed()) {
                    postPictureEvent();
                }
            }
        });
    }

    /**
     * Removes the row and appends one filler cell so the cell count stays the same. If an add cell
     * is still present an empty cell is appended; otherwise a new add cell is. For example, with 9
     * pictures and no add cell, deleting one gives 8 pictures plus an add cell.
     */
    private void onPictureDeleted(int position) {
        adapter.removeAt(position);
        boolean isFill = true;
        for (Object item : adapter.getData()) {
            if (item instanceof MineAddEntity) {
                isFill = false;
                break;
            }
        }
        List<Object> list = new ArrayList<>();
        Object emptyEntity = isFill ? new MineAddEntity() : new MineEmptyEntity();
        list.add(emptyEntity);
        adapter.addData(list);
        postPictureEvent();
    }

    private void setupRecyclerView() {
        // Three columns, so nine cells make a 3×3 grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setHasFixedSize(true);
        //添加行间外边距
        int spaceDp = DensityUtils.dp2px(requireContext(), 5F);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spaceDp, false));
        adapter = new MyBaseBinderAdapter();
        // One binder per cell class. The adapter picks the binder by the class of each data item.
        adapter.addItemBinder(MinePictureEntity.class, new PictureBinder())
                .addItemBinder(MineAddEntity.class, new AddImageBinder())
                .addItemBinder(MineEmptyEntity.class, new EditImageBinder());
        setupDragListener();
        recyclerView.setAdapter(adapter);
        initEmptyView(recyclerView);
        adapter.setEmptyView(emptyView);
        //条目点击监听
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The add cell opens the picker only at positions 0 to 8; beyond that a toast
                // shows the limit of 9. Picture cells open the previewer, and empty cells do
                // nothing.
                if (adapter.getData().get(position) instanceof MineAddEntity) {
                    if (position < 9) {
                        selectPictures(position);
                    } else {
                        ToastUtils.showToast(String.format(getString(com.luck.picture.lib.R.string.ps_message_max_num), String.valueOf(9)));
                    }
                } else if (adapter.getData().get(position) instanceof MinePictureEntity) {
                    previewPicture(position);
                }
            }
        });
        //删除按钮点击监听
        adapter.addChildClickViewIds(R.id.mine_release_item_delete_pic);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.mine_release_item_delete_pic) {
                    showDeleteDialog(position);
                }
            }
        });
    }

    private void setupDragListener() {
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setOnItemDragListener(dragListener);
        // All four directions are allowed because in a grid a neighbour can sit to the side as
        // well as above or below.
        adapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    /**
     * Tints the dragged cell from white to light grey over 300 ms when a drag starts and back
     * again on drop. ValueAnimator.ofArgb needs API 21, hence the version checks.
     */
    OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            LogUtils.debug(instanceTag, "drag start");
            final BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            int startColor = Color.rgb(245, 245, 245);
            int endColor = Color.WHITE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator v = ValueAnimator.ofArgb(endColor, startColor);
                v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
                    }
                });
                v.setDuration(300);
                v.start();
            }
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            LogUtils.debug(instanceTag, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
            if (adapter != null) {
                // Checks the item now at the from index. Order is saved, with one request per move
                // step, only when that item is a picture.
                Object object = adapter.getData().get(from);
                if (object instanceof MinePictureEntity) {
                    savePictureOrder();
                }
            }
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            LogUtils.debug(instanceTag, "drag end");
            final BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            int startColor = Color.rgb(245, 245, 245);
            int endColor = Color.WHITE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);
                v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
                    }
                });
                v.setDuration(300);
                v.start();
            }
        }
    };

    /**
     * Builds the URL list from picture cells only and uses the adapter position as an index into
     * it. This matches only while the picture cells come before the filler cells. Positions past
     * the list are ignored.
     */
    private void previewPicture(int position) {
        ArrayList<String> list = new ArrayList<>();
        for (Object object : adapter.getData()) {
            if (object instanceof MinePictureEntity) {
                list.add(((MinePictureEntity) object).getImages());
            }
        }
        if (position < list.size()) {
            AppRouter.openMediaBrowser(LoginInfoManager.getUserId(), position,list);
        }
    }

    /**
     * Stores userId in the fragment arguments under "key".
     */
    public static AlbumFragment newInstance(int userId) {
        AlbumFragment itemFragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putInt("key", userId);
        itemFragment.setArguments(args);
        return itemFragment;
    }

    private void fillPictureList(List<MinePictureEntity> pictureList) {
        List<Object> list = new ArrayList<>();
        // Nine or more pictures fill the grid on their own, so no add cell is added.
        if (pictureList.size() >= 9) {
            list.addAll(pictureList);
        } else {
            // 不足 9 张时补上添加按钮和空位
            int size = pictureList.size();
            list.addAll(pictureList);
            Object imageEntity = new MineAddEntity();
            list.add(imageEntity);
            // Worked example: 4 pictures plus 1 add cell make 5 items, so 4 empty cells are added
            // to reach 9.
            int emptySize = 9 - list.size();
            for (int i = 0; i < emptySize; i++) {
                list.add(new MineEmptyEntity());
            }
        }
        adapter.setList(list);
    }

    private void showDeleteDialog(int position) {
        // Confirm is wired to the negative button and runs deletePicture. The positive button's
        // handler has no code.
        dialog = new MyCommonDialog(requireContext()).build()
                .setTitle(getString(R.string.mine_Delete_photos))
                .setMessage(getString(R.string.mine_Are_you_sure))
                .setPosButton(getString(R.string.mine_Return), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setNegButton(getString(R.string.mine_Confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePicture(position);
                    }
                });
        dialog.show();
    }

    private void selectPictures(int position) {
        int count = 0;
        for (Object item : adapter.getData()) {
            if (item instanceof MinePictureEntity) {
                count++;
            }
        }
        // Limits the picker to the free slots. For example, 6 pictures give a limit of 3.
        int maxSelectNum = 9 - count;
        // 创建图片选择对话框
        MomentsPictureSelectDf pictureSelectDf = new MomentsPictureSelectDf(false, maxSelectNum, false, true, false);
        pictureSelectDf.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
            @Override
            public void onPathsSelected(List<String> paths) {
                uploadSelectedFiles(paths, position);
            }

            @Override
            public void onMediaSelected(List<LocalMedia> medias) {
            }
        });
        pictureSelectDf.show(requireActivity().getSupportFragmentManager(), "MomentsPictureSelectDf");
    }

    private void postPictureEvent() {
        // A fresh list of the picture cells in grid order is posted, so subscribers get a list
        // apart from the adapter's own.
        List<MinePictureEntity> list = new ArrayList<>();
        for (Object item : adapter.getData()) {
            if (item instanceof MinePictureEntity) {
                list.add((MinePictureEntity) item);
            }
        }
        EventBus.getDefault().post(list);
    }

    private void deletePicture(int position) {
        // Only picture cells are deleted on the server. The position was captured when the dialog
        // opened, and the same position is removed locally on success, so the grid must not change
        // in between.
        if (adapter.getData().get(position) instanceof MinePictureEntity) {
            MineApi.removePhotos(this, ((MinePictureEntity) adapter.getData().get(position)).getId(), new HttpCallback<HttpData<Object>>() {
                @Override
                public void onSucceed(HttpData<Object> result) {
                    onPictureDeleted(position);
                }
            });
        }
    }

    private void uploadSelectedFiles(List<String> paths, int position) {
        // The loading indicator is dismissed on both the success and error callbacks.
        showLoading();
        OssUploader.getInstance().uploadImages(paths, OssUploader.getInstance().albumType, new UploadCallback() {
            @Override
            public void onVideoUploaded(VideoInfoBean videoInfo) {
            }

            @Override
            public void onImagesUploaded(List<String> paths) {
                dismissLoading();
                LogUtils.wtf("上传进度"+"success");
                uploadImages(paths);
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_album;
    }

    @Override
    protected void initData() {
        // loadPictures reads firstLoad while building the request, so clearing it afterwards still
        // sends true now and false on every refresh.
        loadPictures();
        firstLoad = false;
    }

    @Override
    protected void bindEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh refetches and rebuilds the whole grid, including the filler cells.
                loadPictures();
            }
        });
    }

    @Override
    protected void initViews() {
        // These views and the adapter must exist before initData and bindEvents run, because both
        // use them.
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        setupRecyclerView();
    }
}
