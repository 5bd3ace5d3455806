/*
 * Lists newcomer and daily tasks in two sections filled by one server request, and sends taps on
 * unfinished tasks to the target each task names. onPostCreate finds the lists, their containers
 * and their titles. onFirstResume gives each list a vertical layout manager and an adapter, then
 * fires the request. onResumeDelayed adds the click listeners to those adapters, so it depends on
 * onFirstResume having run first. The response shows a section only when its list has entries, and
 * titles it with the first entry's type text.
 */
package com.fenvanor.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.MissionDailyAdapter;
import com.fenvanor.mine.adapter.MissionNewcomerAdapter;
import com.fenvanor.mine.bean.MissionCenterBean;
import com.hjq.shape.layout.ShapeLinearLayout;

/**
 * Registered with ARouter under this path, so other screens can open it by the path string alone.
 */
@Route(path = "/mine/MissionCenterActivity", name = "任务中心")
public class MissionCenterActivity extends AppActivity {

    private RecyclerView newcomerRecyclerView;
    private RecyclerView dailyRecyclerView;

    private MissionNewcomerAdapter newcomerAdapter;
    private MissionDailyAdapter dailyAdapter;

    private ShapeLinearLayout newcomerLayout;
    private ShapeLinearLayout dailyLayout;

    private TextView newcomerTitleView;
    private TextView dailyTitleView;

    /**
     * Only delegates to the base class; all setup happens in the later lifecycle hooks.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_mission_center;
    }

    @Override
    public void onPostCreate() {
        newcomerRecyclerView = findViewById(R.id.mission_center_newcomer_tasks_rv);
        dailyRecyclerView = findViewById(R.id.mission_center_daily_tasks_rv);

        newcomerLayout = findViewById(R.id.mission_center_newcomer_tasks_ll);
        dailyLayout = findViewById(R.id.mission_center_daily_tasks_ll);

        newcomerTitleView = findViewById(R.id.mission_center_newcomer_tasks_tv);
        dailyTitleView = findViewById(R.id.mission_center_daily_tasks_tv);
    }

    @Override
    public void onFirstResume() {
        // Each list gets its own layout manager, because one LayoutManager cannot be attached to
        // two RecyclerViews.
        LinearLayoutManager newcomerLayoutManager = new LinearLayoutManager(this);
        newcomerRecyclerView.setLayoutManager(newcomerLayoutManager);

        newcomerAdapter = new MissionNewcomerAdapter();
        newcomerRecyclerView.setAdapter(newcomerAdapter);

        LinearLayoutManager dailyLayoutManager = new LinearLayoutManager(this);
        dailyRecyclerView.setLayoutManager(dailyLayoutManager);

        dailyAdapter = new MissionDailyAdapter();
        dailyRecyclerView.setAdapter(dailyAdapter);

        requestMissionList();
    }

    @Override
    public void onResumeDelayed() {
        newcomerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rows of this adapter are ForeverBean items from the newcomer list. Taps on
                // completed tasks are ignored; other tasks route by their url key.
                MissionCenterBean.ForeverBean bean = (MissionCenterBean.ForeverBean) adapter.getData().get(position);
                if (!bean.isCompleted()) {
                    AppRouter.routeByKey(bean.getUrl());
                }
            }
        });

        dailyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The daily list follows the same rule, and its rows are DailyBean items.
                MissionCenterBean.DailyBean bean = (MissionCenterBean.DailyBean) adapter.getData().get(position);
                if (!bean.isCompleted()) {
                    AppRouter.routeByKey(bean.getUrl());
                }
            }
        });
    }


    private void requestMissionList() {
        // Called only from onFirstResume, so the lists are not reloaded by this code on later
        // resumes.
        HttpDispatcher.requestByNameFlag(this, HttpsConfig.taskRuleListPath,
                true, new HttpCallback<HttpData<MissionCenterBean>>() {
                    @Override
                    public void onSucceed(HttpData<MissionCenterBean> result) {
                        // A missing result, data or list is ignored. A missing or empty list
                        // leaves that section's visibility as the layout set it.
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        // A section becomes visible only if its list has at least one entry. Its
                        // heading comes from entry 0, so with three newcomer tasks the title is
                        // the first task's type text.
                        if (result.getData().getForever() != null && result.getData().getForever().size() > 0) {
                            newcomerLayout.setVisibility(View.VISIBLE);
                            newcomerAdapter.setList(result.getData().getForever());
                            newcomerTitleView.setText(result.getData().getForever().get(0).getType_());
                        }

                        // The daily section is checked on its own, so one section can show while
                        // the other keeps its layout visibility.
                        if (result.getData().getDaily() != null && result.getData().getDaily().size() > 0) {
                            dailyLayout.setVisibility(View.VISIBLE);
                            dailyAdapter.setList(result.getData().getDaily());
                            dailyTitleView.setText(result.getData().getDaily().get(0).getType_());
                        }
                    }
                });
    }
}
