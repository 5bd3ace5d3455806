/*
 * A centered promotional dialog that shows an image loaded from a URL. Tapping the image opens the
 * link in a web view and closes the dialog, and the close icon only closes it. Both URLs travel in
 * the fragment arguments, and initData reads them and uses the image views that initView binds.
 */
package com.fenvanor.common.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.image.ImageLoader;

public class HomeActivitiesDf extends BaseDialogFragment {
    private ImageView picImage;
    private ImageView closeImage;

    private String linkUrl;

    /**
     * 构建
     *
     * @return HomeActivitiesDf实例
     */
    public static HomeActivitiesDf newInstance( String picUrl,String linkUrl) {
        // Stores both URLs as arguments so that initData can read them back under the same keys.
        HomeActivitiesDf dialog = new HomeActivitiesDf();
        Bundle args = new Bundle();
        args.putString("picUrl", picUrl);
        args.putString("linkUrl", linkUrl);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected boolean isBottomStyle() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_df_home_activities;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null){
            // A missing key falls back to an empty string.
            linkUrl= args.getString("linkUrl", "");
            String picUrl = args.getString("picUrl", "");
            ImageLoader.loadImageIfNotEmpty(requireContext(), picUrl, picImage);
        }else {
            // Without arguments the dialog closes, but the click listeners below are still
            // attached.
            dismiss();
        }
        //点击事件
        bindClickListeners();
    }

    @Override
    protected void initView(@NonNull View root) {
        picImage = root.findViewById(R.id.home_activities_pic_iv);
        closeImage = root.findViewById(R.id.home_activities_close_iv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindClickListeners() {
        picImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Opens the link read from the arguments, then closes the dialog.
                AppRouter.openWebView(linkUrl);
                dismiss();
            }
        });
        closeImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                dismiss();
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        // The transparent window background leaves only the layout's own drawing visible. The size
        // is fixed from the dp_295 and dp_450 dimension resources instead of following the
        // content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = getResources().getDimensionPixelSize(R.dimen.dp_295);
        windowParams.height = getResources().getDimensionPixelSize(R.dimen.dp_450);
        window.setAttributes(windowParams);
    }
}
