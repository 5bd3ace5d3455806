/*
 * Screen that edits one text field of a group, chosen by the int "type" extra: 0 edits the
 * announcement, and 1 edits the intro under an intermediary title with a 150-character cap.
 * onPostCreate binds the views, onFirstResume reads the intent extras and fills the editor, and
 * onResumeDelayed wires the save button, so each hook relies on the one before having run. Saving
 * trims the text, skips blank input and posts it to the announcement or the update endpoint. After
 * a successful announcement save an AnnouncementEventBean is posted on the default EventBus before
 * the screen finishes; an intro save just finishes.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.fenvanor.chat.R;
import com.fenvanor.chat.databinding.ChatActivityGroupAnnouncementBinding;
import com.fenvanor.chat.group.bean.AnnouncementEventBean;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.ui.click.DebouncedClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class GroupAnnouncementActivity extends AppActivity {

    private ChatActivityGroupAnnouncementBinding binding;
    private String groupId;
    //公告
    private String announcement;
    //简介
    private String intro;
    /**
     * Edit mode from the "type" extra, defaulting to 0; any value other than 0 or 1 leaves the
     * editor blank and makes save do nothing.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_group_announcement;
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
        View rootView = findViewById(R.id.group_announcement_root_cl);
        binding = ChatActivityGroupAnnouncementBinding.bind(rootView);
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        Intent intent = getIntent();
        groupId = intent.getStringExtra("server_group_id");
        announcement = intent.getStringExtra("announcement");
        intro = intent.getStringExtra("intro");
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            //公告
            if (!TextUtils.isEmpty(announcement)) {
                binding.groupAnnouncementContentEt.setText(announcement);
                // Moves the cursor to the end of the pre-filled text.
                binding.groupAnnouncementContentEt.setSelection(announcement.length());
            }
        } else if (type == 1) {
            //中介声明
            binding.groupAnnouncementTitleTb.setTitle(getString(R.string.chat_team_intermediary));
            if (!TextUtils.isEmpty(intro)) {
                binding.groupAnnouncementContentEt.setText(intro);
                binding.groupAnnouncementContentEt.setSelection(intro.length());
            }
            // Caps the intro at 150 characters; announcements get no cap here.
            binding.groupAnnouncementContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        }
    }

    @Override
    public void onResumeDelayed() {
        super.onResumeDelayed();

        binding.groupAnnouncementSaveTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Whitespace-only text sends nothing; otherwise the trimmed text goes out, so "
                // Hello  " is saved as "Hello".
                if (binding.groupAnnouncementContentEt.getText() != null && !TextUtils.isEmpty(binding.groupAnnouncementContentEt.getText().toString().trim())) {

                    if (type == 0) {
                        updateAnnouncement(binding.groupAnnouncementContentEt.getText().toString().trim());
                    } else if (type == 1) {
                        updateIntro(binding.groupAnnouncementContentEt.getText().toString().trim());
                    }
                }
            }
        });

    }

    private void updateAnnouncement(String announcement) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("announcement", announcement);
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupAnnouncementPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> result) {
                AnnouncementEventBean bean = new AnnouncementEventBean();
                // The parameter shadows the field, so the event carries the trimmed text just
                // sent, not the value read from the intent.
                bean.setAnnouncement(announcement);
                EventBus.getDefault().post(bean);
                GroupAnnouncementActivity.this.finish();
            }
        });
    }

    private void updateIntro(String intro) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("intro", intro);
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupUpdatePath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> result) {
                // Unlike updateAnnouncement, nothing is posted on the EventBus here; the screen
                // only finishes.
                GroupAnnouncementActivity.this.finish();
            }
        });
    }

}
