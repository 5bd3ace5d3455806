/*
 * Debug entry screen for chat. The logout button clears the stored login info and signs out of the
 * NIM service. The login button resumes a saved session and goes straight to ChatActivity. Without
 * a saved session, it opens the sign-in route and waits for the login service's user-info LiveData
 * to report a user before moving on.
 */
package com.fenvanor.debug

import android.content.Intent
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.FenvanorUserInfo
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.common.navigation.AppRouter

class ChatSplashActivity : AppActivity() {

    /**
     * Keeps repeated login clicks from registering the user-info observer more than once.
     */
    private var loginObserverAdded = false

    override fun onPostCreate() {
        super.onPostCreate()
        findViewById<Button>(R.id.logout_tn)?.setOnClickListener(this::onLogoutClick)
        findViewById<Button>(R.id.login_btn)?.setOnClickListener(this::onLoginClick)
    }

    private fun onLogoutClick(view: View) {
        LoginInfoManager.saveLoginInfo(null)
        AppRouter.getNimService().logout()
    }

    private fun onLoginClick(view: View) {
        val loginUserInfo = LoginInfoManager.getLoginInfo()
        LogUtils.verbose("loginUserInfo ===>$loginUserInfo")
        // A stored record without a token counts as logged out, the same as having no record.
        if (loginUserInfo == null || loginUserInfo.token == null) {
            LogUtils.verbose("login=========>")
            if (!loginObserverAdded) {
                loginObserverAdded = true
                AppRouter.getLoginService().observeUserInfo().observe(this) {
                    onLoginUserChanged(it)
                }
            }
            ARouter.getInstance().build("/SignIn/SignInWay").navigation()
        } else {
            AppRouter.getLoginService().autoLogin()
            startActivity(Intent(this, ChatActivity::class.java))
            finish()
        }
    }

    /**
     * Null emissions are ignored; only a non-null user opens ChatActivity and closes this screen.
     */
    private fun onLoginUserChanged(it: FenvanorUserInfo?) {
        it?.let {
            startActivity(Intent(this, ChatActivity::class.java))
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_activity_splash
    }
}
