/*
 * Shows the host's queue of viewers asking to join the mic, with a header switch that stops mic
 * applications for the room and accept and deny buttons on each row. The base class calls
 * showEmptyHint while it sets up its views, and that is where the header and switch are built. The
 * switch result is kept in offMicApply and in the room data held by LiveManager. loadData reads
 * offMicApply and makes no request while applications are off; otherwise it pages through
 * fetchMicList with the same 100-row rule as the base class.
 */
package com.fenvanor.live.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.Switch
import app.http.core.listener.HttpCallback
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpExtraListData
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.live.R
import com.fenvanor.live.adapter.AudienceCallAdapter
import com.fenvanor.live.api.LiveApi
import com.fenvanor.live.bean.LiveExtraBean
import com.fenvanor.live.business.LiveManager

class AudienceListCallFragment : AudienceListFragment() {
    /**
     * Mirrors the room's isOffMicApply flag; while it is true, loadData makes no request and pull
     * to refresh stays off.
     */
    private var offMicApply: Boolean = false
    /**
     * Set only while onFail puts the switch back, so the listener ignores that change instead of
     * sending another switchMic request.
     */
    private var revertingMicSwitch: Boolean = false

    init {
        // This runs after the base class initializers, so it replaces the default AudienceAdapter
        // before setupViews attaches an adapter to the RecyclerView.
        setAdapter(AudienceCallAdapter())
    }

    override fun getListType(): Int {
        // Type 1 turns off the base item click that posts LiveUserInfoEvent, lets
        // dismissMicListDialog act, and makes the base showEmptyHint show the waiting hint.
        return 1
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun showEmptyHint() {
        super.showEmptyHint()
        val roomId =  arguments?.getString("roomId")
        // A missing room or a missing roomId argument counts as applications on.
        offMicApply = LiveManager.getInstance().getRoomData(roomId)?.isOffMicApply?: false
        val headView = LayoutInflater.from(requireContext()).inflate(R.layout.live_item_head_mic_off, getBinding().recyclerView, false)
        getAdapter().addHeaderView(headView)
        val micSwitch: Switch = headView.findViewById<Switch>(R.id.live_mic_off)!!
        micSwitch.setChecked(offMicApply)
        micSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, msgApply: Boolean ->
            if (revertingMicSwitch) return@setOnCheckedChangeListener
            // A checked switch sends 0 and an unchecked one sends 1.
            LiveApi.switchMic(this, roomId, (if (msgApply) 0 else 1), object : HttpCallback<HttpData<Any?>>{
                override fun onFail(code: Int, message: String?) {
                    // On failure a toast is shown, the switch goes back, and offMicApply and the
                    // room data keep their previous value.
                    ToastUtils.showToast(message)
                    revertingMicSwitch = true
                    micSwitch.setChecked(offMicApply)
                    revertingMicSwitch = false
                }
                override fun onSucceed(data: HttpData<Any?>?) {
                    offMicApply = msgApply
                    LiveManager.getInstance().getRoomData(roomId)?.isOffMicApply = msgApply
                    // Stopping applications empties the list and resets page to 1, so the next
                    // load starts from the first page.
                    if (msgApply){
                        setPage(1) // ✅ 첫 페이지부터 다시
                        getAdapter().setList(null)
                    }
                    // Pull to refresh is allowed only while applications are on.
                    getBinding().swipeRefreshLayout.isEnabled = !msgApply
                }
            })
        }
        getAdapter().apply {
            // Keeps the switch header visible while the list shows its empty view.
            headerWithEmptyEnable = true
            var childViewIds = IntArray(2)
            childViewIds[0] = R.id.iv_hangup
            childViewIds[1] = R.id.iv_call
            addChildClickViewIds(*childViewIds)
            setOnItemChildClickListener { _, view, position ->
                val toUserId = getAdapter().data[position].id
                if (view.id == R.id.iv_hangup) {
                    LiveApi.denyMic(this@AudienceListCallFragment, roomId, toUserId, object : HttpCallback<HttpData<Any?>>{
                        override fun onFail(code: Int, message: String?) {
                            // Either failure closes the mic list dialog before the message is
                            // shown.
                            dismissMicListDialog()
                            ToastUtils.showToast(message)
                        }
                        override fun onSucceed(data: HttpData<Any?>?) {
                            // After a refusal, the list is fetched again from page 1.
                            if (data!=null && data.isRequestSucceed){reloadFirstPage() }
                        }
                    })

                } else if (view.id == R.id.iv_call) {
                    LiveApi.acceptMic(this@AudienceListCallFragment, roomId, toUserId, object : HttpCallback<HttpData<Any?>>{
                        override fun onFail(code: Int, message: String?) {
                            dismissMicListDialog()
                            ToastUtils.showToast(message)
                        }
                        override fun onSucceed(data: HttpData<Any?>?) {
                            // Accepting an applicant closes the whole dialog instead of updating
                            // the list.
                            if (data!=null && data.isRequestSucceed){ dismissMicListDialog() }
                        }
                    })
                }
            }

        }
    }

    companion object {
        @JvmStatic
        fun newInstance(roomId: String?): AudienceListCallFragment {
            val args = Bundle()
            // Only roomId is stored, so base checks on isWaitType read 0 here; this class picks
            // its behaviour from getListType and its own loadData.
            args.putString("roomId", roomId)

            val fragment = AudienceListCallFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun loadData() {
        // No request is made while applications are off, and both refresh controls are turned off
        // so the spinner stops.
        if (this@AudienceListCallFragment.offMicApply) {
            this@AudienceListCallFragment.getBinding().swipeRefreshLayout.isRefreshing = false
            this@AudienceListCallFragment.getBinding().swipeRefreshLayout.isEnabled = false
            return
        }
        // Refresh stays disabled while the request is in flight, and both callbacks turn it back
        // on.
        this@AudienceListCallFragment.getBinding().swipeRefreshLayout.isEnabled = false
        val roomId = getArguments()?.getString("roomId")
        LiveApi.fetchMicList(this@AudienceListCallFragment, getPage(), roomId, 0, object : HttpCallback<HttpExtraListData<LiveUserinfoBean, LiveExtraBean>>{
            override fun onFail(code: Int, message: String?) {
                this@AudienceListCallFragment.getBinding().swipeRefreshLayout.isEnabled = true
                this@AudienceListCallFragment.getBinding().swipeRefreshLayout.isRefreshing = false
                this@AudienceListCallFragment.getAdapter().loadMoreModule.isEnableLoadMore = false
                this@AudienceListCallFragment.getAdapter().loadMoreModule.loadMoreFail()
            }
            override fun onSucceed(data: HttpExtraListData<LiveUserinfoBean, LiveExtraBean>?) {
                this@AudienceListCallFragment.getBinding().swipeRefreshLayout.isEnabled = true
                this@AudienceListCallFragment.getBinding().swipeRefreshLayout.isRefreshing = false

                // A failed, null or empty response ends load more after page 1 and clears the list
                // on page 1; in both cases page is not advanced.
                if (data == null || !data.isRequestSucceed || data.data == null || data.data!!.list == null || data.data!!.list!!.isEmpty()) {
                    if (getPage() > 1) {
                        this@AudienceListCallFragment.getAdapter().loadMoreModule.loadMoreEnd(/* gone = */
                            false
                        )
                    } else {
                        this@AudienceListCallFragment.getAdapter().setList(null)
                        this@AudienceListCallFragment.getAdapter().setEmptyView(emptyView)
                    }
                } else {
                    this@AudienceListCallFragment.getAdapter().loadMoreModule.isEnableLoadMore = true

                    if (getPage() == 1) {
                        if (data.data!!.list!!.size > 0) {
                            this@AudienceListCallFragment.getAdapter().setList(data.data!!.list!!)
                        } else {
                            this@AudienceListCallFragment.getAdapter().setList(null)
                            this@AudienceListCallFragment.getAdapter().setEmptyView(emptyView)
                        }
                    } else if (data.data!!.list!!.size > 0) {
                        this@AudienceListCallFragment.getAdapter().addData(data.data!!.list!!)
                    }

                    // Fewer than 100 rows means no further page: 100 rows on page 1 call
                    // loadMoreComplete and the next request asks for page 2, while 37 rows end
                    // paging.
                    if (data.data!!.list!!.size < 100) {
                        this@AudienceListCallFragment.getAdapter().loadMoreModule.loadMoreEnd(/* gone = */
                            false
                        )
                    }
                    else {
                        this@AudienceListCallFragment.getAdapter().loadMoreModule.loadMoreComplete()
                    }

                    // page still advances when paging has just ended.
                    setPage(getPage()+1)
                }
            }
        })
    }

}
