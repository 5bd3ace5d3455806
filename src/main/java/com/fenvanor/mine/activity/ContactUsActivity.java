/*
 * Fills the description with the contact label followed by an email address in the accent color,
 * turned into styled text by Html.fromHtml. The address comes from mine_contact_email, or from
 * mine_contact_email_taoban when FeatureFlags.testModeEnabled is set.
 */
package com.fenvanor.mine.activity;

import android.text.Html;
import android.widget.TextView;

import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.config.FeatureFlags;
import com.fenvanor.mine.R;

/**
 * 联系我们
 */
public class ContactUsActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_contact_us;
    }

    @Override
    public void onPostCreate() {
        TextView mTvDes = findViewById(R.id.mTvDes);


        String contact = getString(R.string.mine_contact_email_name) +
                "<font color=\"#8166F6\">" + getString(R.string.mine_contact_email) + "</font>";

        // The flag changes only the address resource; the label and the color markup stay the
        // same.
        if (FeatureFlags.testModeEnabled) {
            contact = getString(R.string.mine_contact_email_name) +
                    "<font color=\"#8166F6\">" + getString(R.string.mine_contact_email_taoban) + "</font>";
        }

        mTvDes.setText(Html.fromHtml(contact));
    }

    @Override
    public void onFirstResume() {

    }

    @Override
    public void onResumeDelayed() {

    }
}
