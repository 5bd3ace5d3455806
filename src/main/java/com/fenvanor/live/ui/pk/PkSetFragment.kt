/*
 * Shows and edits the PK settings of one room: initData loads the server state into a blacklist
 * count and a switch, and flipping the switch sends the new value back. The room id travels from
 * newInstance through the fragment arguments and is read in initViews. initViews must therefore
 * run before initData, or the fetch goes out with a null id. The load path and the request path
 * share one change listener. Both detach it while setting the switch from code, so only user taps
 * reach the server.
 */
package com.fenvanor.live.ui.pk

import android.os.Bundle
import android.widget.CompoundButton
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.live.R
import com.fenvanor.live.api.PkApi
import com.fenvanor.live.bean.PkStatusBean
import com.fenvanor.live.databinding.LiveFragmentPkSetBinding
import com.fenvanor.live.dialog.pk.PkGoListBottomDf
import com.fenvanor.ui.setOnViewClick

class PkSetFragment : AppFragment() {

    /**
     * Bound lazily to rootView on first access, so no member may touch mBinding before the root
     * view exists.
     */
    private val mBinding: LiveFragmentPkSetBinding by lazy { LiveFragmentPkSetBinding.bind(rootView) }
    private var roomId: String? = null

    companion object {
        fun newInstance(roomId: String?): PkSetFragment {
            val fragment = PkSetFragment()
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.live_fragment_pk_set
    }

    override fun initData() {
        PkApi.fetchPkStatus(this, roomId,
            object : HttpCallback<HttpData<PkStatusBean>?> {
                override fun onSucceed(result: HttpData<PkStatusBean>?) {
                    // A failed or empty reply leaves the views as they were; a blacklist size of
                    // zero shows blank text rather than 0.
                    if (result?.isRequestSucceed == true && result.data != null) {
                        result.data?.apply {
                            mBinding.blackNumberText.text = if (blacklistSize == 0) "" else blacklistSize.toString()
                            // The listener is detached while the server state is shown, so showing
                            // it here sends no update.
                            mBinding.liveOkSwitch.setOnCheckedChangeListener(null)
                            // pkStatus 1 turns the switch on; any other value turns it off.
                            mBinding.liveOkSwitch.isChecked = pkStatus == 1
                            // The listener is created once and kept in checkedListener, so
                            // reload() does not add more listeners.
                            if (checkedListener == null) {
                                checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                                    applyPkSetting(isChecked)
                                }
                            }
                            mBinding.liveOkSwitch.setOnCheckedChangeListener(checkedListener)
                        }
                    }
                }
            })
    }

    private var checkedListener: CompoundButton.OnCheckedChangeListener? = null
    override fun initViews() {
        roomId = arguments?.getString("roomId")
    }

    override fun bindEvents() {
        // Opening the blacklist is left to the parent dialog; when the fragment is hosted anywhere
        // else, the tap does nothing.
        mBinding.blackListView.setOnViewClick { view ->
            if (parentFragment is PkGoListBottomDf) {
                (parentFragment as PkGoListBottomDf).showBlackList()
            }
        }
    }

    fun reload() {
        initData()
    }

    private fun applyPkSetting(isChecked: Boolean) {
        // The switch stays disabled until the reply arrives, so a second tap can't send a request
        // while one is still open.
        mBinding.liveOkSwitch.isEnabled = false
        PkApi.configPk(this, roomId, if (isChecked) 1 else 0,
            object : HttpCallback<HttpData<Any?>?> {
                override fun onSucceed(data: HttpData<Any?>?) {
                    mBinding.liveOkSwitch.isEnabled = true
                }

                override fun onFail(errorCode: Int, message: String?) {
                    mBinding.liveOkSwitch.isEnabled = true
                    // On failure the switch is flipped back with the listener detached, so the
                    // revert itself sends no request; e.g. a failed turn-on (1) returns the switch
                    // to off.
                    mBinding.liveOkSwitch.setOnCheckedChangeListener(null)
                    mBinding.liveOkSwitch.isChecked = !isChecked
                    mBinding.liveOkSwitch.setOnCheckedChangeListener(checkedListener)
                    ToastUtils.showToast(message)
                }
            })

    }

}
