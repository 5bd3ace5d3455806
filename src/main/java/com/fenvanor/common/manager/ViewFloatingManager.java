/*
 * Shows a floating notice for MONEY_FLOAT_DATA events on an activity, each visible for five
 * seconds with a seconds countdown. While resumed, a nested listener parses each event into a
 * GuideFloatingBean. The first one sets showing and shows the bean's name, attaching the layout if
 * needed. Events that arrive while showing only restart the countdown and leave the text
 * unchanged. When the timer finishes the container is hidden and showing is cleared, so the next
 * event shows its own bean.
 */
package com.fenvanor.common.manager;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.json.gson.util.GsonProvider;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.GuideFloatingBean;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.plugin.PluginLayout;
import com.fenvanor.config.R;
import com.fenvanor.websocket.utils.EventBus;
import com.fenvanor.websocket.utils.EventID;
import com.fenvanor.websocket.utils.EventListener;

import java.lang.ref.WeakReference;

public class ViewFloatingManager extends PluginLayout{

    private final FragmentActivity activity;
    private ViewFloatingSocketListener socketListener;
    private GuideFloatingBean currentBean;
    private FrameLayout container;
    private View linkView;
    private TextView msgText, timeText;

    private CountDownTimer countDownTimer;
    /**
     * True from the first accepted event until the countdown ends or the manager stops; the
     * listener sets it.
     */
    public boolean showing;
    private boolean stopped;

    public ViewFloatingManager(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * With the view inflated the countdown starts here; otherwise the layout is attached and
     * initView starts the countdown when it runs. The name is set only once msgText has been
     * found.
     */
    private void showBean(GuideFloatingBean bean) {
        this.currentBean = bean;
        if (!isInflated()) {
            attachToActivity(activity);
        } else {
            startCountDown();
        }
        if (msgText != null && bean != null) {
            msgText.setText(bean.name);
        }
    }

    public void startCountDown(){
        LogUtils.verbose("goCountDownTimer---" + container);
        // Does nothing before initView has assigned container.
        if (container == null) return;
        container.setVisibility(View.VISIBLE);
        // Cancelling the old timer keeps one countdown running, so a repeated event restarts the
        // full five seconds.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1000 ms to values below 5000 rounds the label up: 4998 ms left shows "5s"
                // and 3998 ms shows "4s".
                if(millisUntilFinished < 5000){
                    millisUntilFinished+=1000;
                }
                long second = millisUntilFinished/1000;
                timeText.setText(second+"s");
            }
            @Override
            public void onFinish() {
                container.setVisibility(View.GONE);
                showing = false;
            }
        };
        countDownTimer.start();
    }

    @Override
    public void release() {
        super.release();
        LogUtils.verbose( "onDestroy");
    }

    @Override
    public void markPaused() {
        super.markPaused();
        if (socketListener != null) {
            EventBus.getInstance().unregister(socketListener);
        }
        LogUtils.verbose( "onPause");
    }

    @Override
    public void markResumed() {
        super.markResumed();
        stopped = false;
        if (socketListener == null) {
            socketListener = new ViewFloatingSocketListener(this);
        }
        EventBus.getInstance().register(socketListener, new EventID[]{EventID.MONEY_FLOAT_DATA});
        LogUtils.verbose("onResume");
    }

    /**
     * Hides the notice and forgets inflation, so the next event attaches the layout again.
     */
    @Override
    public void onStopped() {
        super.onStopped();
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        setInflated(false);
        showing = false;
        stopped = true;
        LogUtils.verbose( "onStop");
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout_view_floating_manager;
    }

    /**
     * The container stays hidden until startCountDown makes it visible; a click on linkView calls
     * AppRouter.openMyProfit.
     */
    @Override
    public void initView() {
        container = (FrameLayout) findView(R.id.page_floating_manager_container_fl);
        linkView = container.findViewById(R.id.mLlView);
        msgText = container.findViewById(R.id.mTvMsg);
        timeText = container.findViewById(R.id.mTvTimeDown);
        container.setVisibility(View.GONE);
        startCountDown();
        LogUtils.verbose( "initView");
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openMyProfit();
            }
        });
    }

    /**
     * Weak reference as in the page banner listener. Empty or unparsable content and events for an
     * inactive or collected manager are ignored.
     */
    private static final class ViewFloatingSocketListener implements EventListener {
        private final WeakReference<ViewFloatingManager> managerRef;

        public ViewFloatingSocketListener(ViewFloatingManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onEvent(EventID id, String content) {
            LogUtils.verbose("updateView");
            if (!TextUtils.isEmpty(content)) {
                LogUtils.info(content);
                GuideFloatingBean bean = null;
                try {
                    bean = GsonProvider.getGson().fromJson(content, GuideFloatingBean.class);
                } catch (Exception e) {
                    bean = null;
                }
                ViewFloatingManager manager = managerRef.get();
                if (bean != null && manager != null && manager.getActive()) {
                    if (manager.showing) {
                        manager.startCountDown();
                    } else {
                        manager.showing = true;
                        manager.showBean(bean);
                    }
                }
            }
        }
    }
}
