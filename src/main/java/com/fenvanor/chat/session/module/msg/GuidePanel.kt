/*
 * Shows a GuideView overlay that highlights an anchor view with content inflated from a layout,
 * tied to this panel's lifecycle. showOnAnchor posts the work to the anchor's queue; showGuide
 * checks that the fragment and panel may still show, builds the guide, moves the inner
 * chat_filter_state_fl by a bottom margin derived from its own height, and shows it. The content's
 * next button hides the guide.
 */
package com.fenvanor.chat.session.module.msg

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.common.config.AppConstants
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.ui.util.DensityUtils
import com.fenvanor.ui.view.GuideView
import com.hjq.shape.layout.ShapeFrameLayout

internal class GuidePanel(lifecycleOwner: LifecycleOwner) : LifecycleImpl(lifecycleOwner) {

    /**
     * showOnAnchor passes this as guidePanel, so the lifecycle checks read this instance's state.
     */
    private fun showGuide(fragment: Fragment, guidePanel: GuidePanel, anchorView: View) {
        // 检查 Fragment 是否可用
        if (fragment.isRemoving || fragment.isDetached || guidePanel.isStopped() || !guidePanel.isResumedState()) {
            return
        }

        val context = fragment.requireContext()

        val collectGuideContentView: View =
            View.inflate(fragment.requireContext(), R.layout.chat_msg_guide_view_layout, null)
        val homeFilterLayout: ShapeFrameLayout = collectGuideContentView!!.findViewById<ShapeFrameLayout>(R.id.chat_filter_state_fl)!!
        // form 2: rectangular highlight around the target view; the anchor sits in the bottom bar,
        // so the guide ends at the anchor's bottom (its "Next" above the anchor) to stay in the window
        collectGuideContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The Y offset is the negative of the content's unspecified measured height, which is why
        // the content is measured before the builder runs.
        val collectGuideView: GuideView =
            GuideView.Builder(context)
                .setTargetView(anchorView)
                .setCustomView(collectGuideContentView)
                .setShape(2)
                .setOffsetY(-collectGuideContentView.measuredHeight)
                .build()


        val layoutParams: ConstraintLayout.LayoutParams?
        if (AppConstants.debugEnabled) {
            homeFilterLayout!!.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // Holds the measured height; e.g. status bar 24, margin 10, height 40 gives
            // 24+10-20+0.5 = 14.5, stored as 14.
            val homeFilterLayoutX: Float = homeFilterLayout!!.getMeasuredHeight().toFloat()
            layoutParams = homeFilterLayout!!.getLayoutParams() as? ConstraintLayout.LayoutParams
            val marginBottom: Int
            if (layoutParams == null) {
                marginBottom = 0
            } else {
                marginBottom = layoutParams.bottomMargin
            }
            if (layoutParams != null) {
                layoutParams.bottomMargin = (DensityUtils.getStatusBarHeight(context) + marginBottom - homeFilterLayoutX / 2 + 0.5F).toInt()
            }
        } else {
            homeFilterLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val homeFilterLayoutY = homeFilterLayout.getMeasuredHeight()
            layoutParams = homeFilterLayout!!.getLayoutParams() as? ConstraintLayout.LayoutParams
            val marginBottom: Int
            if (layoutParams == null) {
                marginBottom = 0
            } else {
                marginBottom = layoutParams.bottomMargin
            }
            if (layoutParams != null) {
                // No status bar term here; e.g. margin 10, height 41 and 4 px for 2 dp give -6.5,
                // which toInt truncates toward zero to -6.
                layoutParams.bottomMargin = (marginBottom - homeFilterLayoutY / 2.0F + DensityUtils.dp2px(context, 2.0F)).toInt()
            }
        }
        // Setting the params back makes the view apply the changed margin.
        homeFilterLayout!!.setLayoutParams(layoutParams)

        collectGuideView.show()



        collectGuideContentView!!.findViewById<View>(R.id.home_re_next_setup_tv)!!.setOnClickListener { dismissGuide(collectGuideView, it) }
    }

    override fun release() {
        super.release()
        LogUtils.verbose("onDestroy=========>")
    }

    fun showOnAnchor(anchorView: View, fragment: Fragment) {
        // post defers showing until queued layout work has run, and the lifecycle check happens at
        // that later time.
        anchorView.post {
            showGuide(fragment, this, anchorView)
        }
    }

    private fun dismissGuide(guideView:GuideView, view: View) {

        // Only the guide is hidden; the tapped view is passed in but not used.
        guideView.hide()

    }

}
