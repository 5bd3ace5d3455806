/*
 * Bottom sheet for viewing and editing a live room's wish list of up to three gifts, each with a
 * wished count, and then submitting it. Each constructor binds the views and wires the list before
 * it requests the server copy, because the response handler writes to binding and giftBinder. The
 * adapter's data list is the only store of state: getGiftList reads the gift beans back out of it.
 * Every change (the server load, a delete, or a call to addGiftToWish) goes through
 * refreshGiftList, which rebuilds the rows, the trailing add tile, the total price and the submit
 * button state. Submitting sends the gift ids and counts as JSON.
 */
package com.fenvanor.live.dialog.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.http.model.HttpData;
import app.http.core.listener.HttpCallback;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.gifts.bean.LiveGiftListBean;
import com.fenvanor.gifts.bean.LiveGiftRequest;
import com.fenvanor.live.R;
import com.fenvanor.live.adapter.binder.LiveAddBinder;
import com.fenvanor.live.adapter.binder.LiveGiftListBinder;
import com.fenvanor.live.api.LiveApi;
import com.fenvanor.live.bean.LiveAddEntity;
import com.fenvanor.live.bean.LiveWishBean;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.databinding.LivePopwindowWishListBinding;
import com.fenvanor.live.dialog.gift.GiftSender;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.widget.BaseBottomPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditWishListBottomPop extends BaseBottomPop {

    private LivePopwindowWishListBinding binding;

    private Context context;
    /**
     * Copied from the server response. Besides setting the delete mode of the gift rows, it
     * decides whether refreshGiftList appends the add tile, which is left out when the value is 1.
     */
    private int wishStatus; // 0 还未确定 1确认
    private LiveGiftListBinder giftBinder;
    /**
     * Mixed-type adapter holding LiveGiftListBean rows and at most one LiveAddEntity tile. Its
     * data list is what getGiftList, removeGift and submitWish read.
     */
    private BaseBinderAdapter adapter;

    private FragmentManager fragmentManager;
    private String liveId;
    private LiveWishBean wishBean;

    private int sourceType;

    /**
     * Call order matters: initViews creates binding, giftBinder and adapter, which the
     * loadWishList callback and refreshGiftList use, so loading must come after it. The sheet is
     * shown at once, before the response arrives.
     */
    public EditWishListBottomPop(Context context, String liveId, FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.liveId = liveId;
        this.fragmentManager = fragmentManager;
        setBackgroundColor(0);
        initViews();
        loadWishList();
        showPopupWindow();
    }

    /**
     * Same setup order as the three-argument constructor, and it also records sourceType.
     */
    public EditWishListBottomPop(Context context, String liveId, FragmentManager fragmentManager, int sourceType) {
        super(context);
        this.context = context;
        this.liveId = liveId;
        this.sourceType = sourceType;
        this.fragmentManager = fragmentManager;
        setBackgroundColor(0);
        initViews();
        loadWishList();
        showPopupWindow();
    }

    /**
     * 更新礼物总价显示
     * 计算逻辑：乘以心愿数量
     */
    private void updateTotalCoin(List<LiveGiftListBean> data) {
        // Null or empty data leaves the price text blank instead of showing 0.
        String text = "";
        if (data != null && !data.isEmpty()) {
            int totalCoin = 0;
            for (LiveGiftListBean item : data) {
                if (item.gift != null) {
                    // Each gift adds its unit coin times its wished count, and rows without a gift
                    // object add nothing. Example: coin 10 × wish 2 plus coin 5 × wish 3 gives 35.
                    totalCoin += item.gift.coin * item.wish;
                }
            }
            text = "" + totalCoin;
        }
        binding.tvTotalPrice.setText(text);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recycleView.setLayoutManager(layoutManager);
        binding.recycleView.setHasFixedSize(true);
        // 初始化适配器
        adapter = new BaseBinderAdapter();
        //      插入礼物
        giftBinder = new LiveGiftListBinder();
        // Rows are routed to a binder by their class, so the add tile is just a LiveAddEntity
        // instance in the data list.
        adapter.addItemBinder(LiveGiftListBean.class, giftBinder);
        adapter.addItemBinder(LiveAddEntity.class, new LiveAddBinder());
        // 设置适配器
        binding.recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the add tile opens the gift picker. The tile sits right after the gifts, at
                // index 0 to 2, because refreshGiftList appends it only when there are fewer than
                // three gifts. Without a FragmentManager the tap does nothing.
                if (adapter.getData().get(position) instanceof LiveAddEntity) {
                    if (position < 3) {
                        if (null != fragmentManager) {
                            GiftSender.showGiftDialog(EditWishListBottomPop.this, liveId, fragmentManager);
                        }
                    }
                }
            }
        });

        // Delete icon ids must be registered with the adapter before their taps reach the child
        // click listener below.
        adapter.addChildClickViewIds(R.id.iv_gift_delete);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_gift_delete) {
                    removeGift(position);
                }
            }
        });
    }

    private void loadWishList() {
        // Without a LifecycleOwner context no request is made and the list stays empty.
        if (context instanceof LifecycleOwner) {
            // The server is told whether the viewer owns the room, as 1 or 0.
            boolean isRoomOwner = LiveManager.getInstance().isRoomOwner(liveId);
            LiveApi.fetchWishList(((LifecycleOwner) context), liveId, isRoomOwner ? 1 : 0,
                    new HttpCallback<HttpData<LiveWishBean>>() {
                        @Override
                        public void onSucceed(HttpData<LiveWishBean> result) {
                            if (result == null) {
                                return;
                            }
                            // A failed response or null data changes nothing on screen.
                            if (result.isRequestSucceed() && result.getData() != null) {
                                wishBean = result.getData();
                                // The status must be stored before refreshGiftList runs, because
                                // that method reads it to decide on the add tile.
                                wishStatus = wishBean.status;
                                giftBinder.setDeleteMode(wishStatus);
                                binding.mBtnSubmit.setVisibility(View.VISIBLE);
                                // A null gift list is replaced with an empty one. That disables
                                // submit and, for any status other than 1, shows only the add
                                // tile.
                                refreshGiftList(result.getData().data == null || result.getData().data.isEmpty() ? new ArrayList<>() : result.getData().data);
                                // Status 1 switches to the again-wish button text, shows tvHopeOk
                                // and hides liveGroup while keeping its space. Any other status
                                // shows the confirm text and liveGroup.
                                if (result.getData().status == 1) {
                                    binding.mBtnSubmit.setText(context.getString(R.string.live_again_wish));
                                    binding.tvHopeOk.setVisibility(View.VISIBLE);
                                    binding.liveGroup.setVisibility(View.INVISIBLE);
                                } else {
                                    binding.mBtnSubmit.setText(context.getString(R.string.live_sure_set));
                                    binding.tvHopeOk.setVisibility(View.GONE);
                                    binding.liveGroup.setVisibility(View.VISIBLE);
                                }

                            }

                        }
                    });
        }

    }

    /**
     * binding must exist before initRecyclerView, which uses binding.recycleView.
     */
    private void initViews() {
        // Binds to a root view inside the layout supplied by createPopupView.
        binding = LivePopwindowWishListBinding.bind(findViewById(R.id.cl_root_view_wish_list));
        binding.mBtnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                submitWish();
            }
        });
        initRecyclerView();
    }


    /**
     * Single place that redraws the sheet from a gift list. Example: with status 0 and two gifts
     * the adapter gets [gift, gift, add]; with three gifts, [gift, gift, gift]; with status 1 and
     * one gift, [gift].
     */
    private void refreshGiftList(List<LiveGiftListBean> giftList) {
        updateTotalCoin(giftList);
        if (giftList == null || giftList.isEmpty()) {
            // An empty list disables submit and puts it in the selected state, while a non-empty
            // one enables it and clears selection.
            binding.mBtnSubmit.setEnabled(false);
            binding.mBtnSubmit.setSelected(true);
            giftList = new ArrayList<>();
        } else {
            binding.mBtnSubmit.setEnabled(true);
            binding.mBtnSubmit.setSelected(false);
        }
        List<Object> list = new ArrayList<>();
        if (giftList.size() >= 3) {
            list.addAll(giftList);
        } else {
            if (giftList.size() != 0) {
                list.addAll(giftList);
            }
            // The add tile is appended only while the status is not 1.
            if (wishStatus != 1) {
                list.add(new LiveAddEntity());
            }
        }
        if (adapter != null) {
            adapter.setList(list);
        }
    }

    /**
     * Builds one request per gift row from the current adapter data, not from the server copy, so
     * removals and additions made in the sheet are what get sent.
     */
    private void submitWish() {
        List<LiveGiftRequest> items = new ArrayList<>();
        for (LiveGiftListBean bean : getGiftList()) {
            LiveGiftRequest request = new LiveGiftRequest(bean.giftId, bean.wish);
            items.add(request);
        }

        Map<String, String> eventParams = new HashMap<>();
        // The same JSON sent to the server goes into the analytics parameter. Tracking happens
        // even when no request follows.
        eventParams.put(AnalyticsEvents.wishlistGiftIdKey, com.blankj.utilcode.util.GsonUtils.toJson(items));
        TrackingHelper.trackEventWithParamsDirect(AnalyticsEvents.setWishlistClickEvent, eventParams);

        // The request is made only with a LifecycleOwner context. On success the sheet closes and
        // a toast confirms, while a failure or null result leaves it open for another try.
        if (context instanceof LifecycleOwner) {
            LiveApi.resetWish((LifecycleOwner) context, liveId, com.blankj.utilcode.util.GsonUtils.toJson(items), new HttpCallback<HttpData<Object>>() {
                @Override
                public void onSucceed(HttpData<Object> result) {
                    if (result == null) {
                        return;
                    }
                    if (result.isRequestSucceed()) {
                        dismiss();
                        ToastUtils.showToast(context.getString(R.string.live_set_ok));

                    }
                }
            });
        }
    }



    private void removeGift(int position) {
        // Removes the row straight from the adapter data, then rebuilds from the remaining gifts
        // so the add tile and total follow. Example: removing index 1 of three gifts leaves two
        // gifts plus the add tile when the status is not 1.
        adapter.getData().remove(position);
        refreshGiftList(getGiftList());
    }

    /**
     * Returns a new list that holds the same bean objects as the adapter, so changing a bean here
     * changes the shown row. Add tiles are skipped, and the result is empty before the adapter
     * exists.
     */
    private List<LiveGiftListBean> getGiftList() {
        List<LiveGiftListBean> items = new ArrayList<>();
        if (adapter == null) {
            return items;
        }
        for (Object item : adapter.getData()) {
            if (item instanceof LiveGiftListBean) {
                items.add((LiveGiftListBean) item);
            }
        }
        return items;
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.live_popwindow_wish_list);
    }

    /**
     * True while fewer than three gifts are listed, the same cap that addGiftToWish enforces.
     */
    public boolean canShowGift() {
        return getGiftList().size() < 3;
    }

    /**
     * Adds a gift or updates its count, capped at three gifts. A full list ignores the call even
     * when the gift is already present. A matching giftId keeps one row and takes the new wish
     * count: adding gift 7 with wish 5 to [7×2, 9×1] gives [7×5, 9×1].
     */
    public void addGiftToWish(LiveGiftListBean giftBean) {
        List<LiveGiftListBean> giftList = getGiftList();
        if (giftList.size() >= 3) {
            return;
        }
        for (LiveGiftListBean bean : giftList) {
            if (TextUtils.equals(bean.giftId, giftBean.giftId)) {
                bean.wish = giftBean.wish;
                refreshGiftList(giftList);
                return;
            }
        }
        giftList.add(giftBean);
        refreshGiftList(giftList);
    }

}
