/*
 * Shows one moment, loaded by id, as a single-row list and handles taps on its parts: greeting,
 * more, like, image, avatar or name, topic, video and reward. Like and reward call the server
 * first; on success they change the item, post a MomentsEventEntity on EventBus and refresh the
 * row with a payload. Delete removes the row, posts a delete event and closes the screen. From
 * registration in initData until onDestroy, the fragment also receives EventBus events. It applies
 * like and delete events only when not resumed, marks greeted authors, and closes the screen if a
 * block-list event names the moment's author.
 */
package com.fenvanor.moments.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.BlackListRefresh;
import com.fenvanor.common.bean.MomentsListEntity;
import com.fenvanor.common.bean.SayHiEventBean;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.dialog.DetailLikePopWindow;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SayHiManager;
import com.fenvanor.moments.R;
import com.fenvanor.moments.act.MomentsTopicDetailActivity;
import com.fenvanor.moments.adapter.MomentsListAdapter;
import com.fenvanor.moments.dialog.MomentsDeleteMomentsDf;
import com.fenvanor.moments.entity.MomentsEventEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentsDetailFragment extends AppFragment  {


    private MomentsListAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Id of the moment to load; it stays 0 if the fragment has no arguments.
     */
    private long momentsId=0;

    @Override
    protected int getLayoutId() {
        return R.layout.moments_fm_moments_detail;
    }

    public static MomentsDetailFragment newInstance(long momentsId) {
        Bundle bundle = new Bundle();
        // The key is spelled momenetsId here and in initData, and both must match or the id reads
        // back as getLong's default of 0.
        bundle.putLong("momenetsId",momentsId);
        MomentsDetailFragment fragment = new MomentsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initData() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. The two calls must stay balanced.
        EventBus.getDefault().register(this);
        if(getArguments()!=null){
            momentsId = getArguments().getLong("momenetsId");
        }
        // 设置RecyclerView布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        // recyclerView comes from initViews, which must have run before this point.
        recyclerView.setLayoutManager(layoutManager);
        initEmptyViewWithState(recyclerView, R.drawable.no_recommend,null);
        adapter = new MomentsListAdapter(0);
        adapter.setStarHidden(true);
        recyclerView.setAdapter(adapter);
        // The request is made only after the adapter is attached, so its callbacks always have an
        // adapter to fill or empty.
        loadMomentDetail();
    }

    @Override
    protected void bindEvents() {
        // Uses the adapter built in initData, so this needs initData to have run first.
        adapter.setOnItemChildClickListener((adapter, view, i) -> onItemChildClick(adapter, view, i));
    }


    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.moments_moments_detail_rv);
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * 显示点赞信息
     */
    private void showLikePopWindow(String id, long momentsId) {
        // The popup is given the author id and moment id; this method keeps no reference to the
        // instance it creates.
        new DetailLikePopWindow(getContext(),id,momentsId);
    }

    /**
     * 删除动态
     */
    private void confirmDelete(long momentsId, int position) {
        MomentsDeleteMomentsDf df=new MomentsDeleteMomentsDf(momentsId);
        // Runs when the dialog reports a deletion. It removes the row at the position captured
        // when the dialog opened, posts TYPE_DELETE with the id the dialog passes back, and then
        // closes the screen.
        df.setOnDeleteListener(momentId -> {
            adapter.removeAt(position);
            // 发送删除动态的Event
            MomentsEventEntity momentsEventEntity =new MomentsEventEntity();
            momentsEventEntity.setType(MomentsEventEntity.TYPE_DELETE);
            momentsEventEntity.setMomentsId(momentId);
            EventBus.getDefault().post(momentsEventEntity);
            closeActivity();
        });
        df.show(getChildFragmentManager(),"MomentsDeleteMomentsDf");
    }

    //动态打赏
    private void donate(long momentId, int position, MomentsListEntity.ListEntity item) {
        Map<String, Object> params = new HashMap<>();
        params.put("momentId", momentId);
        HttpDispatcher.requestByKeyFlagGroup(this,
                RequestBuilder.ofApi(HttpsConfig.momentDonatePath).setParams(params),
                true, new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Runs only on success, e.g. an amount of 4 becomes 5 and that 5 is posted
                        // as the event count.
                        item.setDonated(true);  // 设置已打赏状态
                        item.setDonateAmount(item.getDonateAmount() + 1);//更新打赏计数
                        // 发送打赏的Event
                        MomentsEventEntity momentsEventEntity =new MomentsEventEntity();
                        momentsEventEntity.setType(MomentsEventEntity.TYPE_REWARD);
                        momentsEventEntity.setMomentsId(momentId);
                        momentsEventEntity.setCount(item.getDonateAmount());
                        EventBus.getDefault().post(momentsEventEntity);
                        // The payload gives the adapter a partial update instead of a full rebind
                        // of the row.
                        adapter.notifyItemChanged(position, "reward");  // 刷新打赏
                    }
                });
    }

    //加载动态详情
    private void loadMomentDetail(){
        Map<String, Object> params = new HashMap<>();
        params.put("id", momentsId);
        HttpDispatcher.requestByKeyFlag(this,
                RequestBuilder.ofApi(HttpsConfig.momentDataPath).setParams(params),
                true, new HttpCallback<HttpData<MomentsListEntity.ListEntity>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the single row is cleared and the empty view set up in
                        // initData is shown.
                        adapter.setList(null);
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onSucceed(HttpData<MomentsListEntity.ListEntity> data) {
                        // The one returned moment is wrapped in a one-element list because the
                        // adapter takes a list.
                        List<MomentsListEntity.ListEntity> list=new ArrayList<>();
                        list.add(data.getData());
                        adapter.setList(list);
                    }
                });

    }

    /**
     * 点赞、取消点赞
     *
     * @param momentId 动态ID
     * @param isLike   点赞or取消
     * @param item     Item：Entity
     */
    private void toggleLike(long momentId, boolean isLike, int position, MomentsListEntity.ListEntity item) {
        // isLike is the current state: true means the moment is already liked, so the cancel path
        // is called, and false calls the like path.
        String likeUrl = isLike ? HttpsConfig.momentCancelDigPath : HttpsConfig.momentDigPath;//点赞取消接口不一样
        Map<String, Object> params = new HashMap<>();
        params.put("momentId", momentId);
        HttpDispatcher.requestByKeyFlagGroup(this,
                RequestBuilder.ofApi(likeUrl).setParams(params),
                true, new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // 更新本地数据
                        if (isLike) {
                            item.setDug(false);
                            if (item.getDigCount() > 0) {
                                item.setDigCount(item.getDigCount() - 1);//更新点赞计数
                            }
                        } else {
                            item.setDug(true);
                            item.setDigCount(item.getDigCount() + 1);//更新点赞计数
                        }
                        // 发送点赞/取消点赞的Event
                        MomentsEventEntity momentsEventEntity =new MomentsEventEntity();
                        momentsEventEntity.setType(MomentsEventEntity.TYPE_LIKE);
                        momentsEventEntity.setMomentsId(momentId);
                        momentsEventEntity.setCount(item.getDigCount());
                        // The event carries the new state, which is the opposite of the isLike
                        // passed in.
                        momentsEventEntity.setLike(!isLike);
                        EventBus.getDefault().post(momentsEventEntity);

                        // The payload names the change so the adapter can redraw only the like
                        // part of the row.
                        adapter.notifyItemChanged(position, isLike ? "unLike" : "like");  // 刷新点赞部分
                    }
                });
    }


    private void onItemChildClick(BaseQuickAdapter adapter, View view, int postion) {
        // The parameter is the raw base adapter, so the row is cast to
        // MomentsListEntity.ListEntity.
        MomentsListEntity.ListEntity item = (MomentsListEntity.ListEntity) adapter.getData().get(postion);
        if (view.getId() == R.id.moments_item_list_say_hi_iv) {//打招呼
            // A first contact sends a greeting with the row position and the author's need-pay
            // flag; otherwise an existing chat is opened.
            if (item.isFirstChat()) {
                SayHiManager.sayHi(item.getUserId(), postion,item.getUser().isNeedPay());
            } else {
                AppRouter.openP2PChat(item.getUserId());
            }
        } else if (view.getId() == R.id.moments_item_list_more_iv) {//更多
            // If the moment can be deleted, the more button opens the delete dialog; otherwise it
            // shows the like popup.
            if (item.isCanDelete()) {
                confirmDelete(item.getId(), postion);
            } else {
                showLikePopWindow(item.getUserId(), item.getId());//显示点赞用户信息
            }
        } else if (view.getId() == R.id.moments_item_list_like_tv) {//点赞动态
            toggleLike(item.getId(), item.isDug(), postion, item);
        } else if (view.getId() == R.id.moments_item_list_one_picture_iv) {
            // Uses this.adapter, the fragment's MomentsListAdapter field, because the parameter is
            // the base type without getImageList; browsing starts at index 0.
            AppRouter.openMediaBrowser(item.getUserId(),0,this.adapter.getImageList(postion));
        } else if (view.getId() == R.id.moments_item_list_avatar_iv || view.getId() == R.id.moments_item_list_name_tv) {

            AppRouter.openUserDetailById(item.getUserId());
        } else if (view.getId() == R.id.moments_item_list_topic_tv) {//话题
            // The topic screen is opened with 0 in the count argument, since no topic total is
            // available here.
            MomentsTopicDetailActivity.start(requireActivity(), item.getTag().getImage(), item.getTag().getName(), 0, item.getTag().getId());
        }  else if (view.getId() == R.id.moments_item_list_video_fl) {//播放视频
            // Builds a one-item video list from the moment's video URL, cover and size.
            VideoInfoBean videoInfoBean = new VideoInfoBean();
            videoInfoBean.setUrl(item.getVideos().getVideo());
            videoInfoBean.setCoverUrl(item.getVideos().getVideoCover());
            videoInfoBean.setWidth(item.getVideos().getW());
            videoInfoBean.setHeight(item.getVideos().getH());
            ArrayList<VideoInfoBean> videoInfoBeans = new ArrayList<>();
            videoInfoBeans.add(videoInfoBean);
            AppRouter.openVideoBrowser(true, videoInfoBeans);
        } else if (view.getId() == R.id.moments_item_list_reward_tv) {//打赏
            // Tapping reward on one's own moment does nothing; TextUtils.equals also returns true
            // when both ids are null.
            if(TextUtils.equals(LoginInfoManager.getUserId(),item.getUser().getId())){
                return;
            }else{
                donate(item.getId(),postion,item);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initData, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        SayHiManager.initLog();

    }

    /**
     * The Object parameter receives every posted type, which is then dispatched by instanceof;
     * delivery on the main thread lets the handler touch the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof MomentsEventEntity) {// 点赞、删除事件
            // While resumed, like and delete events are skipped, because this screen's own
            // handlers update the row before posting; events arriving while it is in the
            // background are applied.
            if(isResumed()){// 页面可见时不处理
            }else{
                MomentsEventEntity entity = (MomentsEventEntity) object;
                List<MomentsListEntity.ListEntity> list=adapter.getData();
                // The like update stops at the first row with a matching id and copies its count
                // and state.
                if(entity.getType()==MomentsEventEntity.TYPE_LIKE){
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getId()==entity.getMomentsId()){
                            list.get(i).setDigCount(entity.getCount());
                            list.get(i).setDug(entity.isLike());
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }else if(entity.getType()==MomentsEventEntity.TYPE_DELETE){
                    // A row with the deleted moment's id is removed and the screen is closed.
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getId()==entity.getMomentsId()){
                            adapter.removeAt(i);
                            closeActivity();
                        }
                    }
                }
            }
        }else if ( (object instanceof SayHiEventBean)) {//打招呼事件
            SayHiEventBean sayHiEventBean = (SayHiEventBean) object;
            // Only a successful greeting clears isFirstChat, for every row by that user, and
            // refreshes it with the sayHi payload.
            if (sayHiEventBean.isSuccess()) {
                List<MomentsListEntity.ListEntity> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getUserId(), sayHiEventBean.getUserId())) {
                        list.get(i).setFirstChat(false);
                        adapter.notifyItemChanged(i,"sayHi");
                    }
                }
            }
        }else if ((object instanceof BlackListRefresh)){
            BlackListRefresh event = (BlackListRefresh) object;
            LogUtils.printXml("event.userID=="+event.userID+"------------event.isAddBlackList=="+event.isAddBlackList);
        // Only block-list additions act: the screen closes at the first row by the blocked user;
        // removals are just logged.
        if (event.isAddBlackList){
            List<MomentsListEntity.ListEntity> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getUserId(), event.userID)) {
                    closeActivity();

                    return;
                }
            }
        }
        }
    }
}
