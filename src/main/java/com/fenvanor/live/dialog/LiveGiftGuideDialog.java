/*
 * Builds and shows a plain Dialog that recommends gifts to send a target user in a room,
 * configured through chained setters. create inflates the views and must come before setTitle,
 * setCareListener, setOutListener, setData and show, which all use them. setGifts lays gifts out
 * as a row or a three-column grid and preselects the first. The care button sends the selected
 * gift when room and target are known, then runs the caller's listener and closes. The dialog also
 * closes when its room is entered or the host activity is destroyed.
 */
package com.fenvanor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.AppPayload;
import com.fenvanor.common.bean.GiftBean;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.fenvanor.live.R;
import com.fenvanor.live.adapter.DialogGiftAdapter;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.business.LiveRoomEventHandler;
import com.fenvanor.live.dialog.gift.GiftSender;
import com.fenvanor.ui.image.ImageLoader;

import java.util.List;

/**
 * 推荐礼物弹窗
 */
public class LiveGiftGuideDialog implements LifecycleObserver {
    private Context context;
    private Dialog dialog;
    private Display display;
    private LinearLayout bgLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageView avatarView;
    private TextView careView;
    private TextView outView;
    private DialogGiftAdapter giftAdapter;
    /**
     * Both stay empty until setData; the care button sends no gift while either one is empty.
     */
    private String targetUserId = "";
    private String roomId = "";

    /**
     * Added in setData and removed by the dialog's dismiss listener.
     */
    private final LiveRoomEventHandler liveListener = new LiveRoomEventHandler() {
        @Override
        public void onRoomEntered(@NonNull String channelName) {
            if (TextUtils.equals(roomId, channelName)) {
                dismissDialog();
            }
        }
    };

    /**
     * Replaces the layout manager and adapter on each call. Fewer than 3 gifts scroll in one
     * horizontal row; 3 or more use a 3-column grid, so 5 gifts give rows of 3 and 2.
     */
    private void setupRecyclerView(int itemNum) {
        boolean isGird = itemNum >= 3;
        RecyclerView.LayoutManager layoutManager;
        // 当数量小于3时，使用线性布局管理器
        if (!isGird) {
            layoutManager = new LinearLayoutManager(context);
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            layoutManager = new GridLayoutManager(context, 3);
        }
        recyclerView.setLayoutManager(layoutManager);
        giftAdapter = new DialogGiftAdapter(context);
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears every selection before toggling the tapped gift. Because the toggle
                // follows the clear, the tapped gift always ends up selected and it is the only
                // one.
                for (GiftBean item : giftAdapter.getData()) {
                    item.isSelect = false;
                }

                GiftBean mSelectGiftBean = giftAdapter.getData().get(position);
                mSelectGiftBean.isSelect = !mSelectGiftBean.isSelect;
                giftAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The context has to be a FragmentActivity, since it is cast to observe the activity's
     * lifecycle. The display is kept so create can size the dialog width.
     */
    public LiveGiftGuideDialog(Context context) {
        this.context = context;
        ((FragmentActivity) context).getLifecycle().addObserver(this);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    /**
     * Closes the dialog when the host activity is destroyed, so its window does not outlive the
     * activity.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (dialog != null) {
            LogUtils.printXml("stopDialogInfo----------------");
            dialog.dismiss();
        }
    }

    public LiveGiftGuideDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.live_gift_guide_dialog, null);
        bgLayout = view.findViewById(R.id.lLayout_bg);
        titleView = view.findViewById(R.id.txt_title);
        avatarView = view.findViewById(R.id.avator_img_view);
        recyclerView = view.findViewById(R.id.recycleView);
        careView = view.findViewById(R.id.tv_care);
        outView = view.findViewById(R.id.tv_out);

        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(view);
        // Every dismissal removes the live listener: a button tap, entering the room, or activity
        // destruction.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveManager.getInstance().removeListener(liveListener);
            }
        });

        // Sets the content width to 85% of the display width, for example 918 px on a 1080 px
        // display; the height wraps the content.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * A null or empty list changes nothing. Otherwise setupRecyclerView runs first so giftAdapter
     * exists. The caller's first GiftBean is then marked selected before the list is handed over.
     */
    public LiveGiftGuideDialog setGifts(List<GiftBean> gifts) {
        if (gifts == null || gifts.isEmpty()) {
            return this;
        }

        setupRecyclerView(gifts.size());
        // 设置第一个数据为选中
        gifts.get(0).isSelect = true;

        if (giftAdapter != null) {
            giftAdapter.setList(gifts);
        }
        return this;
    }

    public LiveGiftGuideDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public LiveGiftGuideDialog setCareListener(final View.OnClickListener careListener) {
        careView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A gift is sent only when gifts, room and target are all present; without them
                // the tap still runs the caller's listener and closes. The loop keeps the last
                // selected gift's id, or 0 if none is selected.
                if (giftAdapter != null && !giftAdapter.getData().isEmpty() && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(targetUserId)) {
                    int giftId = 0;
                    for (GiftBean giftBean : giftAdapter.getData()) {
                        if (giftBean.isSelect) {
                            giftId = giftBean.id;
                        }
                    }
                    // 赠送礼物
                    GiftSender.sendGift(
                            giftId,
                            1,
                            roomId,
                            targetUserId,
                            new ApplicationLifecycle(),
                            context,
                            new AppPayload(5, giftId),
                            1
                    );
                }

                // Runs on every tap, after any send. The dismiss that follows also removes the
                // live listener.
                careListener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    public LiveGiftGuideDialog setOutListener(final View.OnClickListener outListener) {
        outView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outListener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Registers the room listener here, so closing on room entry starts only once data is set. The
     * avatar loads with the default avatar as placeholder.
     */
    public LiveGiftGuideDialog setData(String uid, String roomId, String icon) {
        targetUserId = uid;
        this.roomId = roomId;
        LiveManager.getInstance().addListener(liveListener);
        ImageLoader.loadImageWithPlaceholder(context, icon, avatarView, R.drawable.ui_default_avatar);
        return this;
    }

    /**
     * Needs create to have run first, since the dialog is built there.
     */
    public void show() {
        dialog.show();
    }
}
