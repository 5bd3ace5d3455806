/*
 * Lists a room's audience in pages of up to 100 users and lets the host invite a listed user to
 * the mic. loadData reads the inherited page counter, fills or extends the inherited adapter, and
 * advances the counter only when a non-empty list arrives. The room id goes from newInstance into
 * the fragment arguments, and both the fetch and the invite call read it from there. The invite
 * handler is attached only when showEmptyHint runs.
 */
package com.fenvanor.live.ui

import android.os.Bundle
import app.http.core.listener.HttpCallback
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpExtraListData
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.live.R
import com.fenvanor.live.adapter.AudienceLinkAdapter
import com.fenvanor.live.api.LiveApi
import com.fenvanor.live.bean.LiveExtraBean

class AudienceListLinkFragment : AudienceListFragment() {
    init {
        // The parent's adapter is replaced at construction, so every later call here works on the
        // link adapter that takes audienceType.
        adapter = AudienceLinkAdapter()
    }

    override fun loadData() {
        // Pull-to-refresh stays off while the request is in flight, and both callbacks turn it
        // back on, so the user cannot start another fetch meanwhile.
        binding.swipeRefreshLayout.setEnabled(false)
        val roomId = arguments?.getString("roomId")
        LiveApi.fetchUsers(this, page, 100, roomId, 1,
            object : HttpCallback<HttpExtraListData<LiveUserinfoBean, LiveExtraBean>> {
                override fun onFail(code: Int, msg: String?) {
                    binding.swipeRefreshLayout.setEnabled(true)
                    binding.swipeRefreshLayout.setRefreshing(false)
                    // A failed page turns load-more off as well as marking it failed; only a later
                    // successful response switches it back on.
                    adapter.loadMoreModule!!.isEnableLoadMore = false
                    adapter.loadMoreModule!!.loadMoreFail()
                }

                override fun onSucceed(data: HttpExtraListData<LiveUserinfoBean, LiveExtraBean>?) {
                    binding.swipeRefreshLayout.setEnabled(true)
                    binding.swipeRefreshLayout.setRefreshing(false)
                    // A failed, null or empty result falls to the else branch: on page 1 it shows
                    // emptyView, on later pages it ends paging.
                    if (data != null && data.isRequestSucceed && data.data != null && data.data.list != null && !data.data.list.isEmpty()) {
                        if (data.extra != null) {
                            // When extra is null, the adapter keeps its previous mic status.
                            adapter.audienceType = data.extra.micStatus
                        }
                        adapter.loadMoreModule!!.isEnableLoadMore = true
                        if (page == 1) {
                            if (data.data.list.size > 0) {
                                adapter.setList(data.data.list)
                            } else {
                                adapter.setList(null)
                                adapter.setEmptyView(emptyView)
                            }
                        } else {
                            if (data.data.list.size > 0) {
                                adapter.addData(data.data.list)
                            }
                        }
                        // A short page ends paging: 37 users calls loadMoreEnd, while exactly 100
                        // completes this load and leaves the next one enabled.
                        if (data.data.list.size < 100) {
                            adapter.loadMoreModule!!.loadMoreEnd()
                        } else {
                            adapter.loadMoreModule!!.loadMoreComplete()
                        }

                        // The counter moves only here, so after a failure or an empty reply the
                        // next load asks for the same page again.
                        page++
                    } else {
                        if (page > 1) {
                            adapter.loadMoreModule!!.loadMoreEnd()
                        } else {
                            adapter.setList(null)
                            adapter.setEmptyView(emptyView)
                        }
                    }
                }
            })
    }

    override fun getListType(): Int = 2

    public override fun showEmptyHint() {
        super.showEmptyHint()
        adapter.addChildClickViewIds(R.id.iv_link)
        // Each call replaces the child-click listener. The position is read when the icon is
        // tapped and indexes adapter.data, and that item is cast to LiveUserinfoBean.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_link) {
                val roomId = arguments?.getString("roomId")
                DialogHelper.showCommonIconDialog(
                    getString(R.string.live_go_to_link)
                ) {
                    LiveApi.inviteMic(
                        this@AudienceListLinkFragment, roomId,
                        (adapter.data.get(position) as LiveUserinfoBean).userId,
                        object : HttpCallback<HttpData<Any?>> {
                            override fun onFail(code: Int, msg: String?) {
                                dismissMicListDialog()
                                ToastUtils.showToast(msg)
                            }

                            override fun onSucceed(data: HttpData<Any?>?) {
                                // A reply that arrives but is not marked successful leaves the mic
                                // list dialog open and shows no message.
                                if (data != null && data.isRequestSucceed()) {
                                    dismissMicListDialog()

                                    ToastUtils.showToast(getString(R.string.live_go_to_invite_ok))
                                }
                            }
                        })
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(roomId: String?): AudienceListLinkFragment {
            val args = Bundle()
            // This is the same "roomId" key that loadData and the invite handler read back, and a
            // null id is passed on to both requests.
            args.putString("roomId", roomId)
            val fragment = AudienceListLinkFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
