/*
 * Lists the user's topics and lets them switch, edit, hide or add one. onPostCreate registers on
 * EventBus, wires the RecyclerView and disables the add button, and onFirstResume runs the first
 * loadTopicList. Successful row actions post TopicInfoRefresh, which refreshInfo receives to
 * reload the list. Each load decides again whether the add button is enabled.
 */
package com.fenvanor.mine.activity.topic

import androidx.recyclerview.widget.LinearLayoutManager
import app.http.core.listener.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.TopicConfigBean
import com.fenvanor.common.bean.TopicInfoRefresh
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.viewbindingdelegate.internal.emptyVbCallback
import com.fenvanor.common.viewbindingdelegate.internal.findActivityContentChild
import com.fenvanor.common.viewbindingdelegate.viewBinding
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.TopicListAdapter
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.databinding.MineActivityTopicMsgListBinding
import com.fenvanor.ui.dialog.MyCommonIconDialog
import com.fenvanor.ui.setOnViewClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("DEPRECATION")
@Route(path = "/mine/TopicMsgList")
class TopicMsgListActivity: AppActivity() {

    /**
     * The loader and the click listener share this adapter. Clicks index adapter.data by position,
     * so the data must match what is on screen.
     */
    private var adapter:TopicListAdapter = TopicListAdapter()

    /**
     * Bound to the activity's content child, so it can be used only after the layout from
     * getLayoutId has been set.
     */
    private val mBinding: MineActivityTopicMsgListBinding by viewBinding(emptyVbCallback()) { activity: TopicMsgListActivity -> MineActivityTopicMsgListBinding.bind(activity.findActivityContentChild()) }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_topic_msg_list
    }


    /**
     * Only groups with bizType 1 are used. A null or failed response leaves the list and the
     * button as they were. If several bizType 1 groups arrive, the last one wins.
     */
    private fun loadTopicList(){
        MineApi.getTopicConfigs(this,object : HttpCallback<HttpData<List<TopicConfigBean>>?> {

            override fun onSucceed(result: HttpData<List<TopicConfigBean>>?) {
                if(result !=null && result.isRequestSucceed()){
                    result.data?.forEach {
                        if(it.bizType == 1 && it.data.isEmpty()){
                            setAddButtonState(true)
                            adapter.setList(null)

                        }else if(it.bizType == 1 && it.data.isNotEmpty()){
                             adapter.setList(it.data)
                            // Add stays enabled below three topics: two entries enable it, three
                            // disable it.
                            setAddButtonState(adapter.data.size < 3)
                        }
                    }

                }
            }
        })
    }


    private fun initRecyclerView(){

        mBinding.friendsList.apply {

            layoutManager = LinearLayoutManager(this@TopicMsgListActivity)
            hasFixedSize()
            adapter = this@TopicMsgListActivity.adapter
            initEmptyViews(this)
            // The adapter shows this view whenever its data is empty, as after setList(null).
            this@TopicMsgListActivity.adapter.setEmptyView(emptyView)
            // Only taps on these three child views reach the listener below.
            this@TopicMsgListActivity.adapter.addChildClickViewIds(R.id.iv_topic_state,R.id.iv_topic_edit,R.id.iv_topic_delete)
            this@TopicMsgListActivity.adapter.setOnItemChildClickListener { _, view, position ->
                if(!this@TopicMsgListActivity.adapter.data[position].canEdit){
                    return@setOnItemChildClickListener
                }
                when(view.id){
                    R.id.iv_topic_state  -> {
                        // Only an unselected topic (isSelect 0) is switched; tapping the current
                        // one does nothing.
                        if(this@TopicMsgListActivity.adapter.data[position].isSelect == 0)
                            changeTopicState(this@TopicMsgListActivity.adapter.data[position].id)
                    }
                    R.id.iv_topic_edit  -> {

                        AppRouter.openTopicEdit(this@TopicMsgListActivity.adapter.data[position])

                    }
                    R.id.iv_topic_delete  -> {
                        showDeleteDialog(this@TopicMsgListActivity.adapter.data[position].id)
                    }

                }
            }
        }
    }

    private fun setAddButtonState(add:Boolean){

        // Enabled and selected change together so the click and the selector drawable agree.
        mBinding.llAdd.isEnabled = add
        mBinding.llAdd.isSelected = add
    }

    private fun showDeleteDialog(id:String){
        MyCommonIconDialog(this)
            .build()
            .setMessage(getString(R.string.mine_Are_you_sure))
            .setTitleIcon(R.drawable.ui_icon_com_tip)
            .setPosButtonListener {

            }.setNegButtonListener {
                // The hide request runs from the negative button. Its result is not checked before
                // the refresh event reloads the list.
                MineApi.hideMedia(this,id,object :HttpCallback<HttpData<Any?>?>{
                    override fun onSucceed(result: HttpData<Any?>?) {
                        EventBus.getDefault().post(TopicInfoRefresh())

                    }
                })
            }.show()
    }

    private fun changeTopicState(id:String){

        MineApi.updateLanguage(this,id,object : HttpCallback<HttpData<Any>?>{
            override fun onSucceed(result: HttpData<Any>?) {
                EventBus.getDefault().post(TopicInfoRefresh())
                // Any onSucceed callback posts the refresh and closes this screen, without
                // checking the response.
                finish()
            }

        })
    }

    override fun onPostCreate() {
        EventBus.getDefault().register(this)
        titleBar?.setTitle(getString(R.string.mine_topic_msg_title))
        initRecyclerView()
        setAddButtonState(false)

    }
    override fun bindEvents() {
        mBinding.llAdd.setOnViewClick {
            AppRouter.openNewTopicEdit()
        }

    }
    override fun onFirstResume() {
        loadTopicList()
    }

    override fun onDestroy() {
       // Pairs with the register in onPostCreate, so the bus no longer holds this destroyed
       // activity.
       EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN delivery starts the reload on the UI thread even when the event is posted from another
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshInfo(msg : TopicInfoRefresh){
        loadTopicList()
    }
}
