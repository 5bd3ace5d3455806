/*
 * Shows and switches how topics are identified: type 0 is system recognition and type 1 is the
 * user's own topic text. Server configs fetched in loadTopicConfig fill the two radio buttons and
 * the user-text row, and only then is the radio listener bound. A change of selection goes through
 * saveTopicType, which updates topicType only after the server accepts it. The resumed flag, kept
 * by onResume and onPause, decides whether choosing an own-topic type with no text opens the topic
 * list. A TopicInfoRefresh event on the main thread repeats the whole load.
 */
package com.fenvanor.mine.activity.topic;

import android.view.View;
import android.widget.RadioGroup;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.TopicConfigBean;
import com.fenvanor.common.bean.TopicInfoRefresh;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.R;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.databinding.MineActivityTopicMsgBinding;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mine/TopicMsg")
public class TopicMsgActivity extends AppActivity {

    /**
     * Bound in onPostCreate and set to null in onDestroy, so it is only usable between those two
     * calls.
     */
    private MineActivityTopicMsgBinding binding;
    /**
     * Last config list from the server; the radio listener searches it for the bizType 1 entry. It
     * stays null until the first successful load.
     */
    private List<TopicConfigBean> topicConfigs;
    /**
     * True between onResume and onPause; stops a radio change made while the screen is not in
     * front from opening the topic list.
     */
    private boolean resumed;
    private int topicType = 0; //默认选中系统识别

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_topic_msg;
    }

    @Override
    public void onFirstResume() {
        setTitle(getString(R.string.mine_topic_msg_title));
    }

    /**
     * Each run re-attaches the own-message row click and fetches the config again.
     */
    @Override
    public void onResumeDelayed() {
        super.onResumeDelayed();
        findViewById(R.id.ll_yourself_msg).setOnClickListener(new DebouncedClickListener(){
            @Override
            protected void onClickEvent(View v) {
                AppRouter.openTopicList();
            }
        });
        loadTopicConfig();
    }

    /**
     * Success with a null body, a failed flag or null data returns early, so the buttons and text
     * keep their previous state.
     */
    private void loadTopicConfig() {
        MineApi.getTopicConfigs(this, new HttpCallback<HttpData<List<TopicConfigBean>>>(){
            @Override
            public void onSucceed(HttpData<List<TopicConfigBean>> data) {
                if (data == null || !data.isRequestSucceed() || data.getData() == null) return;

                topicConfigs = data.getData();
                for (TopicConfigBean item : data.getData()) {
                    // bizType 1 is the own-topic config; 0 is system recognition. Other values are
                    // skipped.
                    if(item.bizType == 1) {
                        binding.yourselfRadioButton.setVisibility(View.VISIBLE);
                        binding.yourselfRadioButton.setText(item.name);
                        if(item.use) {
                            binding.yourselfRadioButton.setChecked(true);
                            topicType = 1; //用户选中使用用户识别
                        }
                        // When several entries have isSelect 1, the last one's content is shown.
                        // If the list has entries but none is selected, the row's visibility and
                        // text are left as they were.
                        if(item.data != null && item.data.size() > 0) {
                            for(TopicConfigBean.DataBean bean : item.data) {
                                if(bean.isSelect == 1) {
                                    binding.yourselfMsgLayout.setVisibility(View.VISIBLE);
                                    binding.userMsgText.setText(bean.content);
                                }
                            }
                        } else {
                            binding.yourselfMsgLayout.setVisibility(View.GONE);
                            binding.userMsgText.setText("");
                        }
                    } else if(item.bizType == 0) {
                        binding.systemRadioButton.setVisibility(View.VISIBLE);
                        binding.systemRadioButton.setText(item.name);
                        if(item.use) {
                            binding.systemRadioButton.setChecked(true);
                            topicType = 0; //系统选中使用系统识别
                        }
                    }
                }

                // Bound after the loop, so on the first load the setChecked calls above reach no
                // listener and send no save request.
                bindRadioListener();
            }
        });
    }

    private void bindRadioListener() {
        binding.topicRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Own-topic chosen: with at least one text entry it saves type 1 unless topicType
                // is already 1; with none it falls through to the second bizType 1 check.
                if (checkId == R.id.topic_yourself_rb) {
                    if (topicConfigs != null) {
                        for (TopicConfigBean item : topicConfigs) {
                            if(item.bizType == 1) {
                                if (item.data != null && !item.data.isEmpty()) {
                                    if(topicType == 1) {
                                        //已经是用户识别
                                    } else {
                                        saveTopicType(1);
                                    }
                                    break;
                                }
                            }
                            // Reached only when the own-topic config has no text entries. Checking
                            // the system button fires this listener again with the other id, which
                            // saves type 0 unless topicType is already 0. Then, if the screen is
                            // in front, the topic list opens.
                            if(item.bizType == 1) {
                                //跳转添加话题
                                binding.systemRadioButton.setChecked(true);
                                if(resumed) {
                                    AppRouter.openTopicList();
                                }
                                break;
                            }
                        }
                    }

                    LogUtils.verbose("onCheckedChanged====R.id.topic_yourself_rb");
                } else if (topicType == 0) {
                    return;
                } else {
                    saveTopicType(0);

                    LogUtils.verbose("onCheckedChanged====SYS");
                }


            }
        });
    }

    /**
     * Asks the server to switch to the given bizType. A rejected or failed request leaves
     * topicType unchanged, even though the radio button has already moved.
     */
    private void saveTopicType(int type) {
        MineApi.queryByBizType(this, type, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> data) {
                if (data.isRequestSucceed()) {
                    topicType = type;
                }
            }
        });
    }

    /**
     * Registers for TopicInfoRefresh events before binding the views; onDestroy unregisters the
     * same instance.
     */
    @Override
    public void onPostCreate() {
        EventBus.getDefault().register(this);

        // The binding is built on the mLlTopicView subtree, not the whole window.
        binding = MineActivityTopicMsgBinding.bind(findViewById(R.id.mLlTopicView));
    }

    @Override
    public void hideKeyboard(View v) {
        KeyboardUtils.hideKeyboard(this, v);
    }

    @Override
    public void showKeyboard(View v) {
        KeyboardUtils.showKeyboard(this, v);
    }

    @Override
    public void toggleSoftInput(View v) {
        KeyboardUtils.toggleKeyboard(this, v);
    }

    @Override
    public void onClick(View view) {
        ViewClicks.bindView(this, view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Any TopicInfoRefresh posted while registered reloads the config and rebinds the radio
     * listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(TopicInfoRefresh event) {
        loadTopicConfig();
    }
}
