/*
 * Bottom popup shown when the PK opponent has disconnected, with the room owner's avatar and two
 * buttons. The constructor binds the layout, loads the avatar and shows itself at once, so a
 * listener added later through setListener is in place before any tap. The rematch button first
 * requests camera and microphone; only a full grant dismisses the popup and reports onConfirm. The
 * end button dismisses and reports onCancel. A permanent denial, with an Activity context, opens a
 * dialog that leads to the app's settings page.
 */
package com.fenvanor.live.dialog.pk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.fenvanor.common.prefs.AppSettingsUtils;
import com.fenvanor.live.R;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.databinding.LivePopwindowOtherEndBinding;
import com.fenvanor.live.dialog.base.LiveBaseBottomPop;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.image.ImageLoader;

import java.util.List;

/**
 * <p>
 * pk 对方断连 底部弹窗
 */
public class PkOtherBreakBottomPop extends LiveBaseBottomPop {
    /**
     * Kept so the permission request, the settings dialog and image loading all use the context
     * given to the constructor.
     */
    private Context context;
    private String roomId;

    /**
     * Optional: both notify methods check it for null, so with no listener a tap only dismisses
     * the popup.
     */
    private BreakListener listener;

    private LivePopwindowOtherEndBinding binding;

    public PkOtherBreakBottomPop(Context context, String roomId) {
        super(context, roomId);
        this.context = context;
        this.roomId = roomId;
        // Colour value 0 is fully transparent ARGB, so the popup's background is left uncoloured.
        setBackgroundColor(0);
        bindClickListeners();
        // Must run after bindClickListeners, which assigns binding. Swapping the two calls would
        // make binding.avatar a null dereference.
        loadOwnerAvatar();
        showPopupWindow();
    }

    public interface BreakListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Calls dismiss before the callback, so the listener always runs after the popup has been told
     * to close.
     */
    private void notifyCancel(){
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void notifyConfirm() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Reads the room data for roomId and returns without loading when the room or its owner is
     * absent, which leaves the avatar view as the layout set it. Otherwise the owner's avatar URL
     * is loaded into binding.avatar, with R.drawable.error as the error image.
     */
    private void loadOwnerAvatar() {
        if (LiveManager.getInstance().getRoomData(roomId) == null  || LiveManager.getInstance().getRoomData(roomId).getOwnerUser() == null){
            return;
        }

        ImageLoader.loadImageWithPlaceholderAndError(
                context,
                LiveManager.getInstance().getRoomData(roomId).getOwnerUser().avatar,
                binding.avatar,
                R.drawable.error
        );

    }

    private void bindClickListeners() {
        // The binding starts from this root view id, so that id must stay in
        // live_popwindow_other_end for the bind to find it.
        binding = LivePopwindowOtherEndBinding.bind(findViewById(R.id.cl_root_view_even_wheat));
        //点击音视频连麦
        binding.rematchButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                requestCameraPermission();
            }
        });
        //取消
        binding.endButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                notifyCancel();
            }
        });
    }

    /**
     * Asks for camera and audio in one request; the outcome comes back through the callback below
     * rather than as a return value.
     */
    private void requestCameraPermission() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // A null or empty denied list skips the dialog entirely.
                        if (denied != null && !denied.isEmpty()) {
                            Context ctx = PkOtherBreakBottomPop.this.context;
                            // The settings dialog needs an Activity context. With any other
                            // context, or when isPermanentDenied is false, a denial does nothing and the popup
                            // stays open.
                            if (ctx instanceof Activity && XXPermissions.isPermanentDenied((Activity) ctx, denied)) {
                                // 相机/麦克风永久拒绝，引导用户到系统设置页开启
                                new MyCommonDialog(PkOtherBreakBottomPop.this.context)
                                        .build()
                                        .setTitleIcon(com.fenvanor.chat.R.drawable.ui_icon_com_tip)
                                        .hideTitle()
                                        .setNegButtonHidden(true)
                                        .setMessage(PkOtherBreakBottomPop.this.context.getString(com.fenvanor.chat.R.string.chat_call_permission_denied))
                                        .setPosButton(PkOtherBreakBottomPop.this.context.getString(com.fenvanor.chat.R.string.chat_to_settings), new DebouncedClickListener() {
                                            @Override
                                            protected void onClickEvent(View v) {
                                                // This cast holds because the branch is reachable
                                                // only after the instanceof Activity check above.
                                                AppSettingsUtils.openAppSettings((Activity) PkOtherBreakBottomPop.this.context);
                                            }
                                        })
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onGranted(List<String> granted, boolean allGranted) {
                        // A partial grant, such as camera allowed and microphone refused, does
                        // nothing here and the popup stays open; onConfirm fires only when both
                        // are granted.
                        if (allGranted) {
                            notifyConfirm();
                        }
                    }
                });
    }

    /**
     * Only delegates to the base class; neither listener callback is called from here.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected View createContentView() {
        return createPopupById(R.layout.live_popwindow_other_end);
    }

    /**
     * Can be called after construction even though the popup is already showing, because the
     * listener is read only when a button is tapped.
     */
    public void setListener(BreakListener listener) {
        this.listener = listener;
    }
}
