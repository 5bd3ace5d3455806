/*
 * Centre popup where the user picks a gender and, when the language section is shown, languages,
 * then submits them through HomeHttp.updateProfile. Taps on the two gender images set isMale and
 * the selected state; the confirm view sends the profile.
 */
package com.fenvanor.home.ui.view;

import android.view.View;
import android.widget.ImageView;

import com.fenvanor.home.R;
import com.fenvanor.home.http.HomeHttp;
import com.fenvanor.home.ui.adapter.FilerLanguageAdapter;
import com.fenvanor.home.ui.fragment.HomeNewFragment;
import com.fenvanor.ui.widget.BaseCenterPop;

import java.util.ArrayList;

public class SelectGenderPopWindow extends BaseCenterPop implements View.OnClickListener {
    private ImageView maleButton, girlButton;
    /**
     * Defaults to false, so confirming without a tap submits 0.
     */
    private boolean isMale;
    private HomeNewFragment fragment;
    private FilerLanguageAdapter languageAdapter;

    public SelectGenderPopWindow(HomeNewFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        // Starts with an empty list; submitSelection reads whatever items it holds at confirm
        // time.
        languageAdapter = new FilerLanguageAdapter(fragment.getContext(), new ArrayList<>());
        findViewById(R.id.male_img).setOnClickListener(this);
        findViewById(R.id.girl_img).setOnClickListener(this);
        findViewById(R.id.confirm_text).setOnClickListener(this);
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.select_gender_layout);
    }

    public void submitSelection() {
        // A hidden language section sends an empty language string.
        if (findViewById(R.id.mLlLanguage).getVisibility() == View.VISIBLE) {
            StringBuilder languageStringBuilder = new StringBuilder();
            for (int i = 0; i < languageAdapter.getData().size(); i++) {
                if (languageAdapter.getData().get(i).isSelect) {
                    // A comma goes before each value except the first: selected values a and b
                    // give "a,b". No selection also yields an empty string.
                    if (languageStringBuilder.length() > 0) {
                        languageStringBuilder.append(",");
                    }
                    languageStringBuilder.append(languageAdapter.getData().get(i).value);
                }
            }
            // Gender is sent as 1 for male and 0 otherwise.
            HomeHttp.updateProfile(fragment, isMale ? 1 : 0, languageStringBuilder.toString(), fragment);
        } else {
            HomeHttp.updateProfile(fragment, isMale ? 1 : 0, "", fragment);
        }
    }

    @Override
    public void onClick(View view) {
        // The buttons are looked up again on every click rather than once in the constructor.
        maleButton = (ImageView) findViewById(R.id.male_img);
        girlButton = (ImageView) findViewById(R.id.girl_img);
        if (view.getId() == R.id.male_img) {
            isMale = true;
            maleButton.setSelected(true);
            girlButton.setSelected(false);
        } else if (view.getId() == R.id.girl_img) {
            isMale = false;
            maleButton.setSelected(false);
            girlButton.setSelected(true);
        } else if (view.getId() == R.id.confirm_text) {
            submitSelection();
        }
    }
}
