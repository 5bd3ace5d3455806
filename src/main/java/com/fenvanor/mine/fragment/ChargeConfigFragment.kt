/*
 * Shows the user's charge prices for text, audio and video in one list, lets them pick a new price
 * from a wheel picker, and sends the change to the server. initData sets up the adapter and then
 * loads the price configuration, which is flattened into a title row followed by that section's
 * items. Tapping an item opens a picker built from that item's select list. A chosen option that
 * differs from the current one is posted, and on success the callback copies the new price into
 * the tapped bean and redraws only that row. The adapter field is shared by the load, the click
 * handler and the edit callback, so it is created before loadPriceConfig runs.
 */
package com.fenvanor.mine.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.viewbindingdelegate.viewBindingFragment
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.ChargeConfigAdapter
import com.fenvanor.mine.bean.ChargeConfigBean
import com.fenvanor.mine.bean.ChargeConfigPickerData
import com.fenvanor.mine.bean.ChargeConfigRespData
import com.fenvanor.mine.databinding.MineFragmentChargeConfigBinding
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.gyf.immersionbar.ImmersionBar
import org.jaaksi.pickerview.picker.OptionPicker
import org.jaaksi.pickerview.widget.PickerView

class ChargeConfigFragment : AppFragment() {
    private val binding: MineFragmentChargeConfigBinding by viewBindingFragment { MineFragmentChargeConfigBinding.bind(it) }
    /**
     * Created in initData; the calls made through ?. do nothing until then.
     */
    private var adapter: ChargeConfigAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_charge_config
    }

    override fun initViews() {
    }

    override fun initData() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.configRecyclerView.setLayoutManager(linearLayoutManager)
        adapter = ChargeConfigAdapter()
        binding.configRecyclerView.setAdapter(adapter)

        // The position indexes the flattened list, title rows included, so it points straight at
        // the bean in adapter.data and is later reused for notifyItemChanged.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.let {
                showPricePicker(it.data[position], position)
            }
        }

        loadPriceConfig()
    }

    private fun loadPriceConfig() {
        HttpDispatcher.requestByName(this, "/im/user-custom-price/info", object : HttpCallback<HttpData<ChargeConfigRespData?>?> {
            override fun onSucceed(data: HttpData<ChargeConfigRespData?>?) {
                // A failed or empty response is dropped silently, and the list keeps whatever it
                // already showed.
                if (data == null || !data.isRequestSucceed()) return

                val respData = data.data ?: return
                val sections = ArrayList<ChargeConfigBean>()

                // The order of these calls fixes the order of the sections on screen: text, then
                // audio, then video.
                appendSection(sections, respData.msg, ChargeConfigBean.TEXT)
                appendSection(sections, respData.audio, ChargeConfigBean.AUDIO)
                appendSection(sections, respData.video, ChargeConfigBean.VIDEO)

                adapter?.setList(sections)
            }
        })
    }

    /**
     * A missing or empty section adds nothing, not even its title row; otherwise a TYPE_TITLE
     * marker carrying the section type comes first, so two audio items produce three rows.
     */
    private fun appendSection(sections: ArrayList<ChargeConfigBean>, list: List<ChargeConfigBean>?, type: Int) {
        if (list.isNullOrEmpty()) return

        sections.add(ChargeConfigBean(ChargeConfigBean.TYPE_TITLE, type))
        sections.addAll(list)
    }

    private fun showPricePicker(bean: ChargeConfigBean, position: Int) {
        val priceList = bean.select
        // With no selectable prices there is nothing to put on the wheel, so no picker opens.
        if (priceList.isNullOrEmpty()) return

        val pickerList = ArrayList<com.fenvanor.mine.bean.ChargeConfigPickerData>(priceList.size)

        for (item in priceList) {
            pickerList.add(com.fenvanor.mine.bean.ChargeConfigPickerData(item))
        }

        // The 1 passed to the builder gives a single wheel, so selectedOptions holds one element,
        // which is read at index 0.
        val timePickerView = OptionPicker.Builder(requireContext(), 1) { _, _, selectedOptions ->
            if (this@ChargeConfigFragment.isRemoving || this@ChargeConfigFragment.isDetached) return@Builder // Ignore the selection once the fragment is leaving

            val selectItem = selectedOptions[0] as ChargeConfigPickerData
            submitPriceEdit(bean, position, selectItem.bean)
        }
            .setFormatter(
                object : OptionPicker.Formatter {
                    override fun format(pickerView: OptionPicker, gear: Int, index: Int, charSequence: CharSequence): CharSequence {
                        val drawable = ResourcesCompat.getDrawable(
                            getResources(), R.drawable.mine_ico_zizuan, null
                        )

                        if (drawable == null) return charSequence

                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        // The four trailing spaces make room for the icon: the span runs from one
                        // character after the label to the end. For a label "10" the text has
                        // length 6 and the span covers indexes 3 to 6. indexOf returns 0 here,
                        // because the string starts with the label.
                        val normalText = "$charSequence    "
                        val s = SpannableString(normalText)
                        val index = normalText.indexOf(charSequence.toString()) + charSequence.length + 1

                        s.setSpan(ImageSpan(drawable), index, normalText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        return s
                    }
                })
            .create()

        // Both sizes given to the wheel below use PickerView's centre text size.
        val wheelViewX = PickerView.sCenterTextSize

        val view = timePickerView.pickerViews[0]

        if (view != null) {
            view.setTextSize(wheelViewX, wheelViewX)
        }

        timePickerView.setData(pickerList)
        // The wheel opens preselected on the bean's current price.
        timePickerView.setSelectedWithValues(bean.price)
        timePickerView.show()
    }

    override fun bindEvents() {
        binding.configTitleBar.setOnTitleBarListener(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                closeActivity()
            }

            override fun onTitleClick(titleBar: TitleBar) {
            }
        })
    }

    private fun submitPriceEdit(bean: ChargeConfigBean, position: Int, newBean: ChargeConfigBean) {
        // Picking the entry equal to the current bean sends no request.
        if (bean == newBean) return

        // The edit names the chosen option by its type and id, not by its price.
        val request = RequestBuilder.ofApi("/im/user-custom-price/edit")
            .addParam("type", newBean.type)
            .addParam("typeId", newBean.id)

        HttpDispatcher.requestByKeyTwoFlagsGroup(this, request, true, true, PriceEditCallback(bean, newBean, this, position))
    }

    /**
     * Nothing changes locally until the server accepts the edit. On success only the price is
     * copied into the existing bean, which changes the list the adapter shows in place, and then
     * that single row is redrawn.
     */
    private class PriceEditCallback(private val bean: ChargeConfigBean, private val newBean: ChargeConfigBean, private val fragment: ChargeConfigFragment, private val position: Int) : HttpCallback<HttpData<Void?>?> {
        override fun onSucceed(data: HttpData<Void?>?) {
            super.onSucceed(data)
            bean.price = newBean.price

            fragment.adapter?.notifyItemChanged(this.position)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<AppFragment>.onViewCreated(view, savedInstanceState)

        // The title bar is found by id and handed to ImmersionBar, so it is laid out below the
        // status bar.
        ImmersionBar.setTitleBar(
            this,
            findViewById(R.id.mine_charging_config_tb)
        )
    }
    companion object {
        fun newInstance(): ChargeConfigFragment {
            val args = Bundle()
            val fragment = ChargeConfigFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
