/*
 * Lets the user pick an environment from radio buttons and, on confirmation, stores it through
 * ConfigManager and ends the process. Views are bound in onPostCreate and listeners are attached
 * in onResumeDelayed, so the binding must run first. The choice takes effect only at the next
 * launch, since ConfigManager keeps its cached type for the life of the process.
 */
package com.qs.fenvanor.ui.env;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;
import com.qs.fenvanor.lite.R;

/**
 * Registered with ARouter under this path, so the screen is opened by route rather than by class.
 */
@Route(path = "/App/AppEnvChange",name = "环境切换")
public class EnvChangeActivity extends AppActivity {

    private RadioGroup envGroup;
    private RadioButton devRadio;
    private RadioButton testRadio;
    private RadioButton uatRadio;
    private RadioButton releaseRadio;
    private TextView sureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_env_change;
    }

    @Override
    public void onPostCreate() {
        envGroup = findViewById(R.id.rg_env_change_group);
        devRadio = findViewById(R.id.rb_dev);
        testRadio = findViewById(R.id.rb_test);
        uatRadio = findViewById(R.id.rb_uat);
        releaseRadio = findViewById(R.id.rb_release);
        sureButton = findViewById(R.id.tv_env_change_sure);
    }

    @Override
    public void onFirstResume() {

    }

    /**
     * Set by any check change in the group and never cleared; while it is false, the confirm
     * button does nothing.
     */
    private boolean envChanged;

    @Override
    public void onResumeDelayed() {
        envGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                envChanged = true;
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!envChanged) {
                    return;
                }
                // Each branch writes only when the choice differs from ConfigManager's cached
                // type, which is the type read when the process first asked for it, not any value
                // saved earlier on this screen.
                if (devRadio.isChecked()) {
                    if(ConfigManager.getInstance().getEnvironmentType()!=ConfigManager.EnvironmentType.DEV) {
                        ConfigManager.getInstance().setEnvironmentType(ConfigManager.EnvironmentType.DEV);
                    }
                } else if (testRadio.isChecked()) {
                    if(ConfigManager.getInstance().getEnvironmentType()!=ConfigManager.EnvironmentType.TEST) {
                        ConfigManager.getInstance().setEnvironmentType(ConfigManager.EnvironmentType.TEST);
                    }
                } else if (uatRadio.isChecked()) {
                    if(ConfigManager.getInstance().getEnvironmentType()!=ConfigManager.EnvironmentType.UAT) {
                        ConfigManager.getInstance().setEnvironmentType(ConfigManager.EnvironmentType.UAT);
                    }
                } else if (releaseRadio.isChecked()) {
                    if(ConfigManager.getInstance().getEnvironmentType()!=ConfigManager.EnvironmentType.PRODUCT) {
                        ConfigManager.getInstance().setEnvironmentType(ConfigManager.EnvironmentType.PRODUCT);
                    }
                } else {
                    // With no button checked, the choice falls back to TEST.
                    if(ConfigManager.getInstance().getEnvironmentType()!=ConfigManager.EnvironmentType.TEST) {
                        ConfigManager.getInstance().setEnvironmentType(ConfigManager.EnvironmentType.TEST);
                    }
                }
                // These steps run even when nothing was written, for example when the checked
                // button already matches the cached type, so confirming still notifies AppRouter
                // and ends the process.
                AppRouter.onEnvironmentChanged();
                ToastUtils.showToast("1s后关闭App，重启生效");
                // Kill the process so the new environment is picked up on next launch
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Delayed 1200 ms so the toast announcing about one second is visible
                        // before the process is killed.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 1200);
            }
        });
    }

}
