/*
 * Shows and edits the settings of one group chat, identified by the server group id passed in the
 * launching intent. After the first resume it fetches the group detail and stores the name, IM id,
 * role, admin limit, announcement and intro in fields. It then shows sections by role: some rows
 * for the owner only, some for owners and managers, and the remind and pin switches for everyone.
 * Taps open dialogs or other screens that get these fields as extras. Switch changes and avatar or
 * name edits go to the server through HttpDispatcher, and each switch is set back when its request
 * fails; announcement changes come back through EventBus.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.chat.R;
import com.fenvanor.chat.bean.MsgEventData;
import com.fenvanor.chat.databinding.ChatActivityGroupSetBinding;
import com.fenvanor.chat.dialog.GroupNameModifyDf;
import com.fenvanor.chat.dialog.GroupPermissionsDf;
import com.fenvanor.chat.group.bean.AnnouncementEventBean;
import com.fenvanor.chat.group.bean.GroupDetailBean;
import com.fenvanor.chat.session.help.MsgHelper;
import com.fenvanor.chat.event.listener.ResultListener;
import com.fenvanor.chat.util.group.GroupRoleChecker;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.bean.VideoInfoBean;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.click.ClickGuard;
import com.fenvanor.ui.image.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ResultListener for the name and permission dialogs, so their results come back
 * through onResult and onError.
 */
public class GroupSetActivity extends AppActivity implements ResultListener {

    /**
     * Bound in onPostCreate; the click setup, the switch listeners and every network callback read
     * it, so it must be set before any of them run.
     */
    private ChatActivityGroupSetBinding binding;
    /**
     * Sent as "groupId" in every request and passed to each child screen as "server_group_id";
     * stays null until onFirstResume reads the intent.
     */
    private String groupId;
    /**
     * IM session id from the group detail; empty until loadGroupDetail succeeds, and both
     * chat-history navigation and the session events check for that.
     */
    private String imId;
    /**
     * Starts as "" so the name dialog gets a non-null value even if it opens before the detail has
     * loaded.
     */
    private String groupName = "";
    private String announcement;
    private String intro;
    /**
     * Role code from the server, tested by GroupRoleChecker and passed to MuteListActivity as
     * "group_identity".
     */
    private int groupStatus;
    /**
     * Passed to SetAdminActivity as "group_admin_max".
     */
    private int manageCount;
    /**
     * The result callback reads the returned intent but does not use it to change any state here.
     */
    private ActivityResultLauncher<Intent> launcher;

    // 群权限
    private int joinMode = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_group_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onFirstResume, so onMsgEvent stops getting events once
        // the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // Registered before the detail request starts, so an announcement event posted at any
        // point after this still reaches onMsgEvent.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("server_group_id");
        loadGroupDetail();
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
        registerActivityLauncher();
        // registerForActivityResult is only allowed before the activity is started, as AndroidX
        // requires, so the launcher is created here next to the view binding.
        binding = ChatActivityGroupSetBinding.bind(findViewById(R.id.nsv_group_set_root));
    }

    @Override
    public void onResumeDelayed() {
        super.onResumeDelayed();
        // Each view sends its taps to onClick, which tells them apart by view id.
        setClickViews(binding.permissionsText);
        setClickViews(binding.avatarImage);
        setClickViews(binding.avatarNextIcon);
        setClickViews(binding.nicknameText);
        setClickViews(binding.announcementHint);
        setClickViews(binding.announcementNextIcon);
        setClickViews(binding.announcementContent);
        setClickViews(binding.permissionsText);
        setClickViews(binding.adminHintText);
        setClickViews(binding.adminNextIcon);
        setClickViews(binding.chatHistoryHint);
        setClickViews(binding.chatHistoryNextIcon);
        setClickViews(binding.bannedHint);
        setClickViews(binding.bannedListNextIcon);
        setClickViews(binding.introHint);
        setClickViews(binding.introNextIcon);

        // Only changes made by the user's touch are sent to the server
        binding.muteAllSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked calls made by loadGroupDetail and by the failure handlers do not count as
            // pressed, so the server is not called again in a loop.
            if (!buttonView.isPressed()) {
                return;
            }
            updateMuteAll(isChecked);
        });
        binding.notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            updateRemind(isChecked);
        });
        binding.topSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            updateTop(isChecked);
        });
    }

    /**
     * Uploads the picked files to OSS as avatar images and then saves the first returned path as
     * the group icon. The loading view shown by showAvatarPicker is dismissed on both success and
     * error.
     */
    private void uploadAvatars(List<String> list) {
        OssUploader.getInstance().uploadImages(list, OssUploader.getInstance().avatarType, new UploadCallback() {
            @Override
            public void onImagesUploaded(List<String> ossPaths) {
                dismissLoading();
                // Empty name and intro are dropped by updateGroupInfo, so only the icon is sent,
                // as {groupId, icon}.
                updateGroupInfo(ossPaths.get(0), "", "");
            }

            @Override
            public void onVideoUploaded(VideoInfoBean videoInfo) {
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
                dismissLoading();
            }
        });
    }

    /**
     * Receives the text confirmed in GroupNameModifyDf and saves it as the group name; for
     * example, "Team A" becomes the request {groupId, name: "Team A"}.
     */
    @Override
    public void onResult(String value) {
        updateGroupInfo("", value, "");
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

    /**
     * Called back by GroupPermissionsDf with the join mode it chose. The mode is kept for the next
     * time the dialog opens, and the label is refreshed the same way loadGroupDetail sets it: 0
     * shows public, any other value shows private.
     */
    @Override
    public void onError(int joinMode) {
        this.joinMode = joinMode;
        binding.permissionsText.setText(getString(this.joinMode == 0 ? R.string.chat_public_group : R.string.chat_private_group));
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped, so two dialogs or two screens are not opened.
        if (ClickGuard.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.tv_group_set_permissions) {
            new GroupPermissionsDf(groupId, joinMode, this).show(getSupportFragmentManager(), "GroupPermissionsDf");
        } else if (id == R.id.iv_group_set_avatar || id == R.id.iv_group_set_avatar_next) {
            showAvatarPicker();
        } else if (id == R.id.tv_group_set_nickname) {
            new GroupNameModifyDf(groupName, this).show(getSupportFragmentManager(), "GroupNameModifyDf");
        } else if (id == R.id.iv_group_set_announcement_next || id == R.id.tv_group_set_announcement_hint || id == R.id.tv_group_set_announcement_content) {
            // The announcement and intro rows open the same screen, and the "type" extra tells
            // them apart: 0 here, 1 for the intro.
            Intent intent = new Intent(this, GroupAnnouncementActivity.class);
            intent.putExtra("server_group_id", groupId);
            intent.putExtra("type", 0);
            intent.putExtra("announcement", announcement);
            launcher.launch(intent);
        } else if (id == R.id.iv_group_set_admin_next || id == R.id.tv_group_set_admin_hint) {
            Intent intent = new Intent(this, SetAdminActivity.class);
            intent.putExtra("server_group_id", groupId);
            intent.putExtra("group_admin_max", manageCount);
            startActivity(intent);
        } else if (id == R.id.iv_group_set_chat_history_next || id == R.id.tv_group_set_chat_history_hint) {
            // Does nothing until loadGroupDetail has filled imId.
            if (!TextUtils.isEmpty(imId))
                AppRouter.openSearchInfoSession(4, imId, 2);
        } else if (id == R.id.iv_group_set_banned_list_next || id == R.id.tv_group_set_banned_hint) {
            Intent intent = new Intent(this, MuteListActivity.class);
            intent.putExtra("server_group_id", groupId);
            intent.putExtra("group_identity", groupStatus);
            startActivity(intent);
        } else if (id == R.id.tv_group_set_intro_hint || id == R.id.iv_group_set_intro_next) {
            Intent intent = new Intent(this, GroupAnnouncementActivity.class);
            intent.putExtra("server_group_id", groupId);
            intent.putExtra("type", 1);
            intent.putExtra("intro", intro);
            launcher.launch(intent);
        }
    }

    private void showAvatarPicker() {
        // Once paths are chosen, the loading view goes up and the upload starts; an empty or null
        // selection does nothing.
        MomentsPictureSelectDf pictureSelectDf = new MomentsPictureSelectDf(true, 1, true, true, false);
        pictureSelectDf.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
            @Override
            public void onMediaSelected(List<LocalMedia> mediaList) {
            }

            @Override
            public void onPathsSelected(List<String> paths) {
                if (paths != null && paths.size() > 0) {
                    showLoading(false);
                    uploadAvatars(paths);
                }
            }

        });
        pictureSelectDf.show(getSupportFragmentManager(), "MomentsPictureSelectDf");
    }

    /**
     * Requests the group detail and fills the fields and views from it. On failure nothing
     * changes, and every role-based section keeps the visibility the layout gives it.
     */
    private void loadGroupDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);

        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.groupInfoPath).setParams(params), true, new HttpCallback<HttpData<GroupDetailBean>>() {
            @Override
            public void onSucceed(HttpData<GroupDetailBean> httpData) {
                if (httpData != null) {
                    GroupDetailBean data = httpData.getData();
                    // These fields are stored for every role, because the child screens and
                    // dialogs read them as extras.
                    groupName = data.getName();
                    imId = data.getImId();
                    groupStatus = data.getStatus();
                    manageCount = data.getManageCount();
                    announcement = data.getAnnouncement();
                    intro = data.getIntro();
                    // Owner only: the avatar, name, join mode, mute-all switch, and the admin and
                    // intro rows are shown. For example, a join mode of 0 shows the public label
                    // and 1 shows the private label.
                    if (GroupRoleChecker.isOwner(data.getStatus())) {
                        ImageLoader.loadImageIfNotEmpty(GroupSetActivity.this, data.getIcon(), binding.avatarImage);
                        binding.nicknameText.setText(data.getName());
                        joinMode = data.getJoinMode();
                        binding.permissionsText.setText(data.getJoinMode() == 0 ?
                                getString(R.string.chat_public_group) : getString(R.string.chat_private_group));
                        binding.muteAllSwitch.setChecked(data.getMuteType() == 1);
                        binding.avatarGroup.setVisibility(View.VISIBLE);
                        binding.nicknameGroup.setVisibility(View.VISIBLE);
                        binding.muteGroup.setVisibility(View.VISIBLE);
                        binding.permissionsGroup.setVisibility(View.VISIBLE);
                        binding.adminGroup.setVisibility(View.VISIBLE);
                        binding.introGroup.setVisibility(View.VISIBLE);
                    }
                    // Owners and managers get the announcement, banned list and divider sections.
                    // The announcement preview is hidden when the text is empty.
                    if (GroupRoleChecker.isOwner(data.getStatus()) || GroupRoleChecker.isManager(data.getStatus())) {
                        if (!TextUtils.isEmpty(data.getAnnouncement())) {
                            binding.announcementContent.setVisibility(View.VISIBLE);
                            binding.announcementContent.setText(data.getAnnouncement());
                        } else {
                            binding.announcementContent.setVisibility(View.GONE);
                        }
                        binding.announcementGroup.setVisibility(View.VISIBLE);
                        binding.bannedGroup.setVisibility(View.VISIBLE);
                        binding.twoView.setVisibility(View.VISIBLE);
                    }
                    // Set for every role. These are programmatic changes, so the listeners added
                    // in onResumeDelayed ignore them.
                    binding.notificationSwitch.setChecked(data.getRemind() == 1);
                    binding.topSwitch.setChecked(data.getTop() == 1);
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * Sends the mute-all state as 1 or 0. A failed request unchecks or rechecks the switch so it
     * matches the server again.
     */
    private void updateMuteAll(boolean isChecked) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("muteType", isChecked ? 1 : 0);

        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupMuteAllPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> httpData) {

            }

            @Override
            public void onFail(int code, String message) {
                binding.muteAllSwitch.setChecked(!isChecked);
            }
        });
    }

    /**
     * Sends the remind state as 1 or 0. The switch is set back on a transport failure or when the
     * server rejects the change. On success it posts a MsgEventData on MsgHelper's LiveData that
     * carries the new remind value, so observers of that LiveData are told of the change.
     */
    private void updateRemind(boolean isChecked) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("remind", isChecked ? 1 : 0);

        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupRemindPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> httpData) {
                if (!httpData.isRequestSucceed()) {
                    // The server rejected the change, so the switch goes back. The listener ignores it.
                    binding.notificationSwitch.setChecked(!isChecked);
                    return;
                }
                // The event is keyed by the IM session id, so it is skipped while that id is still
                // empty.
                if (!TextUtils.isEmpty(imId)) {
                    MsgEventData eventData = new MsgEventData(3, 0, 0L, imId, null, (isChecked ? 1 : 0), SessionTypeEnum.Team);
                    MsgHelper.instance.getEventLiveData().setValue(eventData);
                }
            }

            @Override
            public void onFail(int code, String message) {
                binding.notificationSwitch.setChecked(!isChecked);
            }
        });
    }

    /**
     * Sends the pin state as 1 or 0. On a server-confirmed success with a known imId, it posts a
     * MsgEventData with the new pin flag and the current time.
     */
    private void updateTop(boolean isChecked) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("top", isChecked ? 1 : 0);

        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupTopPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> httpData) {
                if (httpData.isRequestSucceed() && !TextUtils.isEmpty(imId)) {
                    MsgEventData eventData = new MsgEventData(2, (isChecked ? 1 : 0),
                            System.currentTimeMillis(), imId, null, 1, SessionTypeEnum.Team);
                    MsgHelper.instance.getEventLiveData().setValue(eventData);
                }
            }

            @Override
            public void onFail(int code, String message) {
                binding.topSwitch.setChecked(!isChecked);
            }
        });
    }

    /**
     * Builds a partial update: groupId is always sent, and each of icon, name and intro only when
     * non-empty. For example, ("", "", "hi") sends {groupId, intro: "hi"}.
     */
    private void updateGroupInfo(String icon, String name, String intro) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(icon)) {
            params.put("icon", icon);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(intro)) {
            params.put("intro", intro);
        }

        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupUpdatePath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> httpData) {
                if (httpData != null) {
                    if (!TextUtils.isEmpty(icon)) {

                    }
                    if (!TextUtils.isEmpty(name)) {

                    }
                    if (!TextUtils.isEmpty(intro)) {
                        binding.announcementContent.setText(intro);
                    }
                }
            }
        });
    }

    private void registerActivityLauncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    result.getResultCode();
                }
            }
        });
    }

    /**
     * Subscribes to Object, so every event posted on the default bus arrives here and is filtered
     * by type. MAIN thread mode lets it change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object object) {
        if (object == null) {
            return;
        }
        // Updates both the preview and the field, so the next time the announcement screen opens
        // it gets the new text.
        if (object instanceof AnnouncementEventBean) {
            AnnouncementEventBean data = (AnnouncementEventBean) object;
            binding.announcementContent.setVisibility(View.VISIBLE);
            binding.announcementContent.setText(data.getAnnouncement());
            announcement = data.getAnnouncement();
        }
    }
}
