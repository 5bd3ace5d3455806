/*
 * Shows one topic's header, with its icon, blurred backdrop, name and moment count, above a
 * MomentsListFragment filtered to that topic. start() passes the header values as extras.
 * onFirstResume shows them at once and then asks the server for the topic; on success, the
 * server's name, count and image replace them. The binding created in onPostCreate is used by
 * every later step, and onResumeDelayed recolours the title bar as the app bar collapses or
 * expands.
 */
package com.fenvanor.moments.act;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.moments.MomentsListFragment;
import com.fenvanor.moments.R;
import com.fenvanor.moments.databinding.MomentsActTopicDetailBinding;
import com.fenvanor.moments.entity.MomentTopicEntity;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.view.AppBarOffsetListener;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 话题详情
 */
public class MomentsTopicDetailActivity extends AppActivity {


    private MomentsActTopicDetailBinding binding;

    /**
     * The extra keys written here are read back under the same names in onFirstResume. topicId
     * selects the topic for both the list fragment and the detail request.
     */
    public static void start(Context context, String icon, String name, int momentsNum, int topicId) {
        Intent intent = new Intent(context, MomentsTopicDetailActivity.class);
        intent.putExtra("topic_icon", icon);
        intent.putExtra("topic_name", name);
        intent.putExtra("topic_moments_num", momentsNum);
        intent.putExtra("topic_id", topicId);
        context.startActivity(intent);
    }

    @Override
    public void onPostCreate(){
        // Binds to the root view already inflated from getLayoutId; every later callback reaches
        // views through this binding.
        binding = MomentsActTopicDetailBinding.bind(findViewById(R.id.topic_detail_root_cl));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moments_act_topic_detail;
    }


    @Override
    public void onFirstResume() {
        Intent intent = getIntent();
        String icon = intent.getStringExtra("topic_icon");
        String name = intent.getStringExtra("topic_name");
        // A missing count or id extra falls back to 0, and that 0 id is then passed to both the
        // fragment and the request.
        int momentsNum = intent.getIntExtra("topic_moments_num", 0);
        int topicId = intent.getIntExtra("topic_id", 0);


        // The intent values fill the header straight away, so it is not blank while
        // loadTopicDetail is still pending.
        binding.nameText.setText(name);
        binding.momentsNumText.setText(getString(R.string.moments_topic_moments_num, momentsNum));

        ImageLoader.loadImageWithPlaceholderAndError(this,icon,binding.iconImage,R.drawable.ui_default_avatar);

        // The backdrop loads the icon URL with AppConstants.blurImageParams appended, and shows
        // the error drawable if loading fails.
        ImageLoader.loadImageWithPlaceholderAndError(this,icon + AppConstants.blurImageParams,binding.topBackground,R.drawable.error);


        // ImmersionBar treats titleContainer as the title bar, so it is padded for the status bar
        // while the header draws behind it.
        ImmersionBar.with(this)
                .titleBar(binding.titleContainer)
                .init();
        // 加载动态
        getSupportFragmentManager().beginTransaction().replace(R.id.moments_list_fl, MomentsListFragment.newInstanceWithTopic("", 0, false, -1, topicId)).commit();
        // The request only updates the header views; the list fragment loads its own data
        // independently.
        loadTopicDetail(topicId);
    }

    @Override
    public void onResumeDelayed() {
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {

            @Override
            public float getStateChangeRatio() {
                return super.getStateChangeRatio();
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state) {
                if (isFinishing()) {
                    return;
                }

                // COLLAPSED gives a white bar with a black back icon, and EXPANDED a transparent bar
                // with a white one. Any other state leaves the bar as it is.
                switch (state) {
                    case AppBarOffsetListener.COLLAPSED:
                        binding.titleContainer.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                        binding.backImage.setImageResource(R.drawable.base_back_black);
                        break;
                    case AppBarOffsetListener.EXPANDED:
                        binding.titleContainer.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_transparent, null));
                        binding.backImage.setImageResource(R.drawable.base_back_white);
                        break;
                }
            }
        });

        // The back arrow closes the screen; the work is done in DebouncedClickListener's
        // onClickEvent, not in onClick.
        binding.backImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                finish();
            }
        });
    }

    /**
     * 话题详情
     */
    private void loadTopicDetail(int id) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        // The false flag is the same show-dialog argument that loadNotices passes, so no dialog
        // appears while the header reloads.
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.tagMomentDataPath).setParams(m), false, new HttpCallback<HttpData<MomentTopicEntity.ListBean>>() {
            @Override
            public void onSucceed(HttpData<MomentTopicEntity.ListBean> data) {
                // Only onSucceed is handled, so if the request fails or the body is empty, the
                // header keeps the intent values.
                if (data != null && data.getData() != null) {
                    binding.nameText.setText(data.getData().getName());
                    // The server's totalCount replaces the count that came in the intent.
                    binding.momentsNumText.setText(getString(R.string.moments_topic_moments_num, data.getData().getTotalCount()));

                    ImageLoader.loadImageWithPlaceholderAndError(MomentsTopicDetailActivity.this,data.getData().getImage(),binding.iconImage,R.drawable.ui_default_avatar);

                    ImageLoader.loadImageWithPlaceholderAndError(MomentsTopicDetailActivity.this,data.getData().getImage() + AppConstants.blurImageParams,binding.topBackground,R.drawable.error);
                }
            }
        });
    }
}
