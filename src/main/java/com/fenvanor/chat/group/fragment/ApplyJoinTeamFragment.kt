/*
 * Lets a user type an application message of up to 50 characters and submit a request to join a
 * team. The team ids come in as fragment arguments. The right title icon is dark while the trimmed
 * text is empty, and a counter shows the typed length. The right icon sends the trimmed text
 * through the activity-scoped TeamViewModel and closes the activity on success. The left icon pops
 * the back stack or closes the activity.
 */
package com.fenvanor.chat.group.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.MsgCommActivity
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatFragmentApplyJoinLayoutBinding
import com.fenvanor.chat.group.fragment.viewmodel.TeamViewModel
import com.fenvanor.common.base.AppFragment
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.gyf.immersionbar.ImmersionBar

class ApplyJoinTeamFragment : AppFragment() {

    companion object {
        /**
         * Both ids are stored in the arguments bundle so they survive fragment recreation, and are
         * read back lazily on first use.
         */
        fun newInstance(teamId: String?, appTeamId: String?): ApplyJoinTeamFragment {
            val bundle = Bundle()
            bundle.putString("teamId", teamId)
            bundle.putString("appTeamId", appTeamId)
            val fragment = ApplyJoinTeamFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: ChatFragmentApplyJoinLayoutBinding? = null

    private val teamIdLazy by lazy { arguments?.getString("teamId") }
    private val appTeamIdLazy by lazy { arguments?.getString("appTeamId") }

    /**
     * Starts at -1, so the first updateTitleIcon call, whatever its mode, always sets an icon.
     */
    private var mode: Int = -1
    private var viewModel: TeamViewModel? = null

    /**
     * 格式化计数
     */
    private fun String.formatCount(count: Int) =
        buildString {
            // For a count of 12 this yields "12/50". The 50 matches the LengthFilter cap set in
            // initData.
            append(count)
            append("/").append(50)
        }

    /**
     * 更新标题图标
     */
    private fun updateTitleIcon(mode: Int) {
        val oldMode = this.mode
        // Skips the drawable lookup when the mode is unchanged, so typing only swaps the icon when
        // the text switches between empty and non-empty.
        if (oldMode != mode) {
            this.mode = mode
            val iconRes = if (mode == 0) {
                R.drawable.ui_apply_confirm_dark
            } else {
                R.drawable.ui_apply_confirm
            }
            binding?.chatFragJoinTeamTb?.setRightIcon(ResourcesCompat.getDrawable(resources, iconRes, null))
        }
    }

    private fun getAppTeamId(): String? {
        return appTeamIdLazy
    }

    private fun getTeamId(): String? {
        return teamIdLazy
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_fragment_apply_join_layout
    }

    override fun initData() {
        // Scoping to the hosting activity returns the same TeamViewModel instance to every
        // fragment of that activity.
        viewModel = ViewModelProvider(requireActivity())[TeamViewModel::class.java]

        binding?.chatFragApplyEdt?.filters = arrayOf(InputFilter.LengthFilter(50))
        binding?.chatFragApplyLimitTv?.text = "0".formatCount(0)

        binding?.chatFragApplyEdt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The icon uses the trimmed length but the counter uses the raw length, so
                    // typing "  " keeps the dark icon and shows "2/50".
                    val len = it.trim().length
                    updateTitleIcon(if (len == 0) 0 else 1)
                    binding?.chatFragApplyLimitTv?.text = s.length.toString().formatCount(s.length)
                }
            }

        })

        binding?.chatFragJoinTeamTb?.setOnTitleBarListener(object : TitleBarListener {

            override fun onRightClick(titleBar: TitleBar?) {
                // Whitespace-only input sends nothing. A missing appTeamId makes the !! throw.
                // Observing with viewLifecycleOwner stops callbacks once the view is destroyed.
                binding?.chatFragApplyEdt?.text?.trim()?.let {
                    if (it.toString().isNotEmpty()) {
                        viewModel?.applyJoinTeam(
                            getAppTeamId()!!, it.toString(), true
                        )?.observe(this@ApplyJoinTeamFragment.viewLifecycleOwner) {
                            LogUtils.verbose("applyJoinTeam==$it")
                            if (it.mIsSuccess) {
                                // 成功
                                closeActivity()
                            }
                        }
                    }
                }
            }

            override fun onLeftClick(titleBar: TitleBar?) {
                (requireActivity() as? MsgCommActivity)?.let { activity ->
                    if (!activity.popBackStackIfPossible()) {
                        closeActivity()
                    }
                }
            }

        })

        // A null teamId argument closes the page right after the listeners are attached.
        if (getTeamId() == null) {
            closeActivity() // 没有群id时关闭页面
        }
    }

    override fun bindEvents() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops view references. The later binding?. calls in the listeners
        // then do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title: View? = findViewById(R.id.chat_frag_join_team_tb)
        // ImmersionBar offsets the title bar so it sits below the status bar.
        ImmersionBar.setTitleBar(this, title)
    }

    override fun initViews() {
        // initData reaches views only through this binding, so its setup takes effect only once
        // this bind has run. updateTitleIcon(0) then shows the dark icon for the empty field.
        binding = ChatFragmentApplyJoinLayoutBinding.bind(rootView)
        updateTitleIcon(0)
    }


}
