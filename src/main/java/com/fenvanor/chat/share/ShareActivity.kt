/*
 * Builds a custom IM message from route parameters and lets the user send it to recent chats or
 * groups picked across two tabs. onPostCreate injects the route fields and defers indicator setup
 * until first layout; onFirstResume builds the message from those fields, then creates the
 * two-page pager whose first page receives that message. updateSelection stores the selection map
 * for the visible tab and switches the confirm icon, which onPageScrolled recomputes when tabs
 * change. The title bar's right button gathers the visible tab's selected items and hands them
 * with the message to the view model, closing the screen once a result arrives.
 */
package com.fenvanor.chat.share

import android.graphics.Color
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.CommonFragmentAdapter
import com.fenvanor.chat.attachment.MsgGameShareAttachment
import com.fenvanor.chat.attachment.ShareLiveRoomAttachment
import com.fenvanor.chat.bean.ForwardItemData
import com.fenvanor.chat.databinding.ChatActivityShareBinding
import com.fenvanor.chat.session.fragment.MsgForwardViewModel
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.LiveRoomShareBean
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.common.viewbindingdelegate.viewBinding
import com.fenvanor.gifts.adapter.FragmentFactory
import com.fenvanor.nim.session.extension.CustomAttachment
import com.fenvanor.ui.adapter.CommIndicatorAdapter
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper

@Route(path = "/chat/share_recent_group")
class ShareActivity :
    AppActivity() {
    /**
     * Binds to the first child of the content frame, which is the root inflated from getLayoutId.
     */
    private val mBinding: ChatActivityShareBinding by viewBinding({}) { a: ShareActivity -> ChatActivityShareBinding.bind(a.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)) }
    private var viewModel: MsgForwardViewModel? = null
    private var message: IMMessage? = null
    /**
     * True when the visible tab has something selected; the confirm click does nothing while it is
     * false.
     */
    private var hasSelected = false
    private var commonNavigator: CommonNavigator? = null
    /**
     * Latest selection map reported for each tab; stays null until updateSelection stores one for
     * that tab.
     */
    private var recentItems: MutableMap<String, ForwardItemData>? = null
    private var groupItems: MutableMap<String, ForwardItemData>? = null

    @JvmField
    @Autowired(name = "type")
    var type = -1

    /**
     * Picks the attachment kind in buildAttachment and is passed to its constructor; stays -1 when
     * the route omits it.
     */
    @JvmField
    @Autowired(name = "shareType")
    var shareType = -1

    /**
     * JSON object text with the share payload; when null or empty, no message is built and sharing
     * just closes the screen.
     */
    @JvmField
    @Autowired(name = "jsonParams")
    var jsonParams: String? = null
    override fun getLayoutId(): Int =
        R.layout.chat_activity_share

    override fun onFirstResume() {
        // Scoped to this activity, so the view model survives configuration changes while the
        // screen lives.
        viewModel = ViewModelProvider(this).get(MsgForwardViewModel::class.java)
        buildAttachment()
        // One entry per tab; its size also sets offscreenPageLimit.
        val tabList: ArrayList<Int> = arrayListOf(0, 1)
        val fragmentAdapter = CommonFragmentAdapter(
            this,
            tabList,
            object : FragmentFactory {
                override fun createFragment(position: Int): Fragment {
                    // Page 0 is recent chats and needs the message built above; every other
                    // position is the groups page.
                    return if (position == 0) {
                        MsgShareFragment.newInstance(message)
                    } else {
                        ShareGroupFragment.newInstance()
                    }
                }
            },
        )

        mBinding.chatFragMsgVp.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        mBinding.chatFragMsgVp.adapter = fragmentAdapter
        // With a limit of 2, both pages stay created while swiping, so neither tab's fragment is
        // recreated when the user switches.
        mBinding.chatFragMsgVp.offscreenPageLimit = tabList.size
        mBinding.chatFragMsgVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Called repeatedly during a drag with the leftmost visible page, e.g. dragging from
            // the groups tab back toward recent chats reports 0 before the swipe settles.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Refresh the confirm icon from the selection of the visible tab
                hasSelected = if (position == 0) {
                    !recentItems.isNullOrEmpty()
                } else {
                    !groupItems.isNullOrEmpty()
                }
                mBinding.chatMsgTopFl.setRightIcon(
                    if (hasSelected) {
                        R.drawable.ui_apply_confirm
                    } else {
                        R.drawable.ui_apply_confirm_dark
                    },
                )
            }
        },)
    }

    override fun onPostCreate() {
        // Inject the @Autowired route parameters
        ARouter.getInstance().inject(this)
        mBinding.chatMsgTopFl.setRightIcon(R.drawable.ui_apply_confirm_dark)
        // Built after the first layout pass; the listener removes itself first so initIndicator
        // runs exactly once.
        mBinding.chatMsgMagicIndicator.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mBinding.chatMsgMagicIndicator.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    initIndicator()
                }
            },
        )
    }

    private fun initIndicator() {
        val tabResArray: IntArray = intArrayOf(
            R.string.chat_recent_chat,
            R.string.chat_groups,
        )

        mBinding.chatMsgMagicIndicator.setBackgroundColor(Color.TRANSPARENT)

        commonNavigator = CommonNavigator(this).apply {
            isSkimOver = true
            leftPadding = resources.getDimension(R.dimen.dp_15).toInt()
            titleMarginEnd = resources.getDimension(R.dimen.dp_30).toInt()
            scrollPivotX = 0.8f
        }
        commonNavigator?.run {
            val adapter = CommIndicatorAdapter(
                this@ShareActivity,
                tabResArray,
                R.dimen.dp_16,
            ).apply {
                setScaleEnabled(false)
                // Tapping a tab title moves the pager; ViewPagerHelper below handles the other
                // direction.
                setOnItemClickListener { position: Int ->
                    mBinding.chatFragMsgVp.currentItem = position
                }
            }
            setAdapter(adapter)
            mBinding.chatMsgMagicIndicator.navigator = commonNavigator
        }
        mBinding.chatFragMsgVp.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // No action on page selection
                }
            },
        )
        // Highlights the pager's current page before binding so the indicator starts in sync.
        mBinding.chatMsgMagicIndicator.onPageSelected(mBinding.chatFragMsgVp.currentItem)
        // Forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(mBinding.chatMsgMagicIndicator, mBinding.chatFragMsgVp)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
    }

    private fun buildAttachment() {
        // Must run after route injection, since it reads jsonParams and shareType; if no JSON is
        // supplied, message stays null.
        if (!jsonParams.isNullOrEmpty()) {
            val jsonObject = JSON.parseObject(jsonParams)
            // With shareType 1301 the whole JSON object maps onto LiveRoomShareBean; any other
            // value, including -1, builds a game share attachment from individual keys.
            val attachment: CustomAttachment = when (shareType) {
                1301 -> {
                    // Share LiveRoom
                    ShareLiveRoomAttachment(shareType).apply {
                        shareBean = JSON.toJavaObject(jsonObject, LiveRoomShareBean::class.java)
                    }
                }
                else -> {
                    MsgGameShareAttachment(shareType).apply {
                        // Each key is copied only when present, so missing keys leave the
                        // attachment's own default.
                        if (jsonObject.containsKey("text")) {
                            introduction = jsonObject.getString("text")
                        }
                        if (jsonObject.containsKey("icon")) {
                            iconUrl = jsonObject.getString("icon")
                        }
                        if (jsonObject.containsKey("link")) {
                            link = jsonObject.getString("link")
                        }
                        if (jsonObject.containsKey("tagMsg")) {
                            tagMsg = jsonObject.getString("tagMsg")
                        }
                    }
                }
            }
            // Stored in the message field, which both the first tab and shareMessage read.
            message = ChatMessageHelper.createCustomMessage(
                "11",
                SessionTypeEnum.P2P,
                attachment,
            )
        }
    }

    /**
     * Walks only the visible tab's map and keeps entries flagged selected, e.g. three entries with
     * one selected give a one-item list; zero selected gives null, not an empty list.
     */
    private fun getSelectedItems(): List<ForwardItemData>? {

        val selectedItems: MutableList<ForwardItemData> = mutableListOf()

        if (mBinding.chatFragMsgVp.currentItem == 0) {
            recentItems?.values?.forEach { forwardItem ->
                if (forwardItem.selected) {
                    selectedItems.add(forwardItem)
                }
            }
        } else {
            groupItems?.values?.forEach { forwardItem ->
                if (forwardItem.selected) {
                    selectedItems.add(forwardItem)
                }
            }
        }
        return if (selectedItems.size == 0) {
            null
        } else {
            selectedItems
        }
    }

    /**
     * The map is stored for the page shown at call time, and the flag and icon are replaced
     * without checking the other tab.
     */
    fun updateSelection(selectedItems: MutableMap<String, ForwardItemData>?, hasSelected: Boolean) {
        this.hasSelected = hasSelected
        if (mBinding.chatFragMsgVp.currentItem == 0) {
            recentItems = selectedItems
        } else {
            groupItems = selectedItems
        }
        mBinding.chatMsgTopFl.setRightIcon(
            if (hasSelected) {
                R.drawable.ui_apply_confirm
            } else {
                R.drawable.ui_apply_confirm_dark
            },
        )
    }

    override fun onResumeDelayed() {
        // Installed on delayed resume; the right button shares only while hasSelected is true.
        mBinding.chatMsgTopFl.setOnTitleBarListener(
            object : TitleBarListener {
                override fun onLeftClick(titleBar: TitleBar?) {
                    finish()
                }

                override fun onRightClick(titleBar: TitleBar?) {
                    super.onRightClick(titleBar)
                    if (hasSelected) {
                        shareMessage()
                    }
                }
            },
        )
    }

    private fun shareMessage() {
        // Without a built message there is nothing to send, so the screen closes.
        if (message == null) {
            finish()
            return
        }
        val selectedItems = getSelectedItems()
        if (selectedItems == null) {
            finish()
            return
        }
        // The selection is copied into an ArrayList for the view model; any emitted value,
        // whatever its Boolean, shows the success toast and closes the screen.
        viewModel?.shareMessageType(ArrayList(selectedItems), message!!)
            ?.observe(
                this,
                { _: Boolean? ->
                    ToastUtils.showToast(getString(R.string.chat_share_success))
                    finish()
                },
            )
    }
}
