/*
 * Test screen that wires layout buttons to live dialogs and a fragment. onPostCreate attaches a
 * click handler to each button found in the layout. button1 and button0 show live state dialogs
 * with fixed ids through showTestDialog, and button00 swaps the fragment routed at /live/house
 * into the container. Each dialog gets a new SureClickListener, which shows a toast when
 * confirmed.
 */
package com.fenvanor.live.ui

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.live.R
import com.fenvanor.live.dialog.gift.LiveDialogs
import com.fenvanor.ui.click.DebouncedClickListener

@Route(path = "/live/test", name = "test")
@Deprecated("")
class LiveTestDialogActivity : AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.live_activity_dialog_test
    }

    /**
     * Debounced confirm listener handed to each test dialog; a click shows a "sure" toast.
     */
    class SureClickListener : DebouncedClickListener() {
        override fun onClickEvent(view: View) {
            ToastUtils.showToast("sure")
        }
    }

    /**
     * The ?. after findViewById skips any button missing from the layout instead of throwing.
     */
    override fun onPostCreate() {
        findViewById<Button>(R.id.button00)?.setOnClickListener { view -> showHouseFragment(this, view) }
        findViewById<Button>(R.id.button000)?.setOnClickListener { view -> onButton000Click(view) }
        findViewById<Button>(R.id.button1)?.setOnClickListener { view -> onButton1Click(this, view) }
        findViewById<Button>(R.id.button0)?.setOnClickListener { view -> onButton0Click(this, view) }
        findViewById<Button>(R.id.button2)?.setOnClickListener { view -> onButton2Click(view) }
        findViewById<Button>(R.id.button3)?.setOnClickListener { view -> onButton3Click(view) }
        findViewById<Button>(R.id.button4)?.setOnClickListener { view -> onButton4Click(view) }
        findViewById<Button>(R.id.button5)?.setOnClickListener { view -> onButton5Click(view) }
        findViewById<Button>(R.id.button6)?.setOnClickListener { view -> onButton6Click(view) }
        findViewById<Button>(R.id.button7)?.setOnClickListener { view -> onButton7Click(view) }
        findViewById<Button>(R.id.button8)?.setOnClickListener { view -> onButton8Click(view) }
        findViewById<Button>(R.id.button9)?.setOnClickListener { view -> onButton9Click(view) }
        findViewById<Button>(R.id.button10)?.setOnClickListener { view -> onButton10Click(view) }
        findViewById<Button>(R.id.button11)?.setOnClickListener { view -> onButton11Click(view) }
        findViewById<Button>(R.id.button12)?.setOnClickListener { view -> onButton12Click(view) }
        findViewById<Button>(R.id.button13)?.setOnClickListener { view -> onButton13Click(view) }
        findViewById<Button>(R.id.button14)?.setOnClickListener { view -> onButton14Click(view) }
        findViewById<Button>(R.id.button15)?.setOnClickListener { view -> onButton15Click(view) }
    }

    /**
     * Shows the live state dialog for the given dilaogid, with a fresh SureClickListener each
     * time.
     */
    private fun showTestDialog(dilaogid: String) {
        LiveDialogs.showLiveStateDialog(dilaogid, LiveTestDialogActivity.SureClickListener())
    }

    /**
     * Both dialog handlers take the activity explicitly and call showTestDialog on it with a fixed
     * dialog id, ignoring the clicked view.
     */
    private fun onButton1Click(activity: LiveTestDialogActivity, view: View) {
        activity.showTestDialog("liveNeedSetAvatar")
    }

    private fun onButton0Click(activity: LiveTestDialogActivity, view: View) {
        activity.showTestDialog("live_need_avatar_auth")
    }

    /**
     * Replaces whatever is in fl_container with the fragment built from the /live/house route. The
     * route must yield a non-null Fragment, because the navigation result is cast with as.
     * commit() schedules the transaction rather than running it immediately.
     */
    private fun showHouseFragment(activity: LiveTestDialogActivity, view: View) {
        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // 动态加载指定的Fragment
        transaction.replace(R.id.fl_container, ARouter.getInstance().build("/live/house").navigation() as Fragment)

        // 提交事务
        transaction.commit()
    }

    private fun onButton000Click(view: View) {}
    private fun onButton2Click(view: View) {}
    private fun onButton3Click(view: View) {}
    private fun onButton4Click(view: View) {}
    private fun onButton5Click(view: View) {}
    private fun onButton6Click(view: View) {}
    private fun onButton7Click(view: View) {}
    private fun onButton8Click(view: View) {}
    private fun onButton9Click(view: View) {}
    private fun onButton10Click(view: View) {}
    private fun onButton11Click(view: View) {}
    private fun onButton12Click(view: View) {}
    private fun onButton13Click(view: View) {}
    private fun onButton14Click(view: View) {}
    private fun onButton15Click(view: View) {}
}
