/*
 * Hosts the full topic list by placing an AllTopicFragment, created with argument 0, in
 * all_topic_content_fl on the first resume.
 */
package com.fenvanor.moments.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.moments.R;
import com.fenvanor.moments.fragment.AllTopicFragment;

public class MomentsAllTopicActivity extends AppActivity {

    /**
     * Opens this screen with no extras, because the fragment takes no data from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MomentsAllTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moments_act_all_topic;
    }

    @Override
    public void onFirstResume() {
        Intent intent = getIntent();
        // replace swaps out any fragment already in the container, so the container never holds
        // two topic lists at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.all_topic_content_fl, AllTopicFragment.newInstance(0)).commit();
    }

    @Override
    public void onPostCreate() {

    }

    @Override
    public void onResumeDelayed() {

    }
}
