/*
 * Shows a paged topic list in a RecyclerView and routes taps according to a mode read from the
 * arguments. initViews binds the layout, and initData then reads key_type, builds the adapter,
 * wires load-more and requests page 1. bindEvents attaches the click handler to that adapter, so
 * it needs initData to have run first. Each successful response fills or extends the adapter and
 * advances the page, and reaching the list end asks for the next page. In mode 0 a tap opens topic
 * detail; in mode 1 it reports the topic to the listener set through setOnTopicSelectListener.
 */
package com.fenvanor.moments.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.moments.R;
import com.fenvanor.moments.act.MomentsTopicDetailActivity;
import com.fenvanor.moments.adapter.AllTopicAdapter;
import com.fenvanor.moments.databinding.MomentsFmAllTopicBinding;
import com.fenvanor.moments.entity.MomentTopicEntity;

import java.util.HashMap;
import java.util.Map;

public class AllTopicFragment extends AppFragment {
    private MomentsFmAllTopicBinding binding;
    private AllTopicAdapter adapter;
    /**
     * Next page to request. It starts at 1 and advances only after a successful response with a
     * non-null list, so a failed load asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent as the page size and also used as the end-of-data threshold: any page with fewer than
     * 20 items stops load-more.
     */
    private int pageSize = 20;
    /**
     * Mode read from key_type: 0 opens topic detail on tap and 1 hands the topic to listener; any
     * other value makes taps do nothing.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.moments_fm_all_topic;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, type stays 0, the detail mode.
            type = bundle.getInt("key_type", 0);
        }
        LogUtils.info(type + "类型");

        // 设置RecyclerView布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        // 初始化适配器
        adapter = new AllTopicAdapter();
        binding.recyclerView.setAdapter(adapter);
        initEmptyView(binding.recyclerView);
        initLoadMore();
        loadTopics(true);
    }

    @Override
    protected void bindEvents() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast relies on the adapter holding only MomentTopicEntity.ListBean items,
                // which is what loadTopics puts there.
                MomentTopicEntity.ListBean item = (MomentTopicEntity.ListBean) adapter.getData().get(position);
                //全部话题点击进入话题详情
                if (type == 0) {
                    MomentsTopicDetailActivity.start(requireActivity(), item.getImage(), item.getName(), item.getTotalCount(), item.getId());
                }
                //选择话题
                else if (type == 1) {
                    // In mode 1, a tap made while no listener is set is ignored.
                    if (listener != null) {
                        listener.onTopicSelected(item.getName(), item.getId());
                    }
                }

            }
        });
    }

    @Override
    protected void initViews() {
        // Must run before initData, which uses binding.recyclerView.
        binding = MomentsFmAllTopicBinding.bind(findViewById(R.id.fm_all_topic_content_rv));
    }

    /**
     * 跳转过去 type 0、全部话题进入详情页面  1、选择话题
     */
    public static AllTopicFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        AllTopicFragment fragment = new AllTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 加载列表
    private void loadTopics(boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        // Paging is sent as the keys page.current and page.size, taken from the current page and
        // pageSize fields.
        params.put("page.current", page);
        params.put("page.size", pageSize);
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.tagMomentListPath).setParams(params), showLoading, new HttpCallback<HttpData<MomentTopicEntity>>() {
            @Override
            public void onFail(int code, String msg) {
                // Marks load-more as failed and leaves page unchanged. If nothing has been shown
                // yet, it also clears the list and shows the empty view.
                adapter.getLoadMoreModule().loadMoreFail();
                if (adapter.getData().size() == 0) {
                    adapter.setList(null);
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onSucceed(HttpData<MomentTopicEntity> data) {
                // A null body, data or list is treated as a failed load-more; page is not advanced
                // and no empty view is set.
                if(data==null||data.getData()==null||data.getData().getList()==null){
                    adapter.getLoadMoreModule().loadMoreFail();
                }else {
                    // Page 1 goes through setList and later pages go through addData. An empty first page
                    // also shows the empty view.
                    if (page == 1) {
                        if(data.getData().getList().size()>0){
                            adapter.setList(data.getData().getList());
                        }else{
                            adapter.setList(null);
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        if (data.getData().getList().size() > 0) {
                            adapter.addData(data.getData().getList());
                        }
                    }

                    // With pageSize 20, a full page of 20 keeps load-more armed, while a page of
                    // 7, or an empty first page, ends paging.
                    if (data.getData().getList().size() < pageSize) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    // Advances for every non-null list, even an empty one, so the next request
                    // always asks for the following page.
                    page++;
                }
            }
        });
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // Load-more fires automatically as the list end comes into view, but not while the first
        // page is too short to fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadNextPage() {
        // Later pages load without the loading indicator that the first call shows.
        loadTopics(false);
    }

    /**
     * Read only in mode 1 and only at tap time, so it may be set before or after the fragment is
     * shown.
     */
    private AllTopicFragment.OnTopicSelectListener listener;

    public void setOnTopicSelectListener(AllTopicFragment.OnTopicSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTopicSelectListener {
        /**
         * topicId is an int, as returned by ListBean.getId().
         */
        void onTopicSelected(String topicName, int topicId);
    }
}
