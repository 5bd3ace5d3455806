/*
 * Shows and edits the logged-in user's profile card (avatar, nickname, birthday, country, marital
 * status, about-me text) together with a completion progress bar. On start it fetches the option
 * lists (metas) and the user's card, then fills the views from them. Each tap opens a dialog or
 * picker, and every chosen value funnels into submitUserInfo, which uses the target view's id to
 * choose the field to send, updates that view on success and posts a UserInfoRefresh event. Avatar
 * changes go through an image picker and an upload first, and the returned URL is what gets
 * submitted. Progress comes from the argument, then the card response, then any ProgressRefresh
 * events.
 */
package com.fenvanor.mine.fragment.personal;

import android.os.Bundle;
import com.fenvanor.common.bean.VideoInfoBean;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.MetasAllBean;
import com.fenvanor.common.bean.ProgressRefresh;
import com.fenvanor.common.bean.UserCradInfoBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.config.CommonMetas;
import com.fenvanor.common.dialog.MomentsPictureSelectDf;
import com.fenvanor.common.dialog.PickerDialog;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.common.upload.OssUploader;
import com.fenvanor.common.upload.UploadCallback;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.mine.R;
import com.fenvanor.mine.api.EditUserInfoApi;
import com.fenvanor.mine.api2.MineApi;
import com.fenvanor.mine.dialog.EditNameBottomDialog;
import com.fenvanor.mine.dialog.EditPersonBottomDialog;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.util.DateUtils;
import com.fenvanor.ui.util.LanguageCodes;
import com.fenvanor.ui.view.NumberHorizontalProgressBar;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * The fragment is itself the listener for both pickers: dates arrive in onTimeSelect and option
 * picks in onOptionSelect.
 */
@Deprecated
public class ProfileFragment extends AppFragment implements TimePicker.OnTimeSelectListener, OptionPicker.OnOptionSelectListener {
    private NumberHorizontalProgressBar progressBar;
    private ImageView headerView;
    private TextView nameView;
    private TextView birthView;
    private TextView localView;
    private TextView loveView;
    private TextView aboutView;
    private EditNameBottomDialog nameDialog;
    private EditPersonBottomDialog aboutDialog;
    private MyCommonDialog confirmDialog;
    /**
     * Replaced by a new picker on every country or marital-status tap, so onOptionSelect always
     * sees the one shown last.
     */
    private OptionPicker pickerView;

    /**
     * Last known completion value; seeded from the argument and overwritten through setProgress.
     */
    private int progress;
    private UserCradInfoBean userCardInfo;

    /**
     * Starts as an empty bean so a picker opened before loadMetas answers still has an object to
     * read; loadMetas swaps in the server's object whole.
     */
    private MetasAllBean metas = new MetasAllBean();
    /**
     * The starting progress travels under the argument name "key", which initArguments reads back
     * with the same name.
     */
    public static ProfileFragment newInstance(int progress) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle b = new Bundle();
        b.putInt("key", progress);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        progress = bundle.getInt("key");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_profile;
    }

    @Override
    protected void initData() {
        // Shows the argument's value at once; the card response may replace it a moment later.
        progressBar.setProgress(progress);
        loadMetas();
        FenvanorUserInfo userInfo = LoginInfoManager.getLoginInfo();
        // userInfo.id is read directly, so this expects saved login info to exist before the
        // fragment starts.
        MineApi.getUserCardInfoForFragment(this, userInfo.id, new HttpCallback<HttpData<UserCradInfoBean>>() {
            @Override
            public void onSucceed(HttpData<UserCradInfoBean> data) {
                if (data != null && data.isRequestSucceed() && data.getData() != null) {
                    userCardInfo = data.getData();
                    // While avatarVerifying is set, the avatar saved in the local login info is
                    // shown instead of the card's; submitUserInfo writes that local avatar after
                    // an upload succeeds.
                    ImageLoader.loadImageWithPlaceholder(userCardInfo.avatarVerifying ?
                            getContext() : getContext(), userCardInfo.avatarVerifying ?
                            userInfo.avatar : userCardInfo.avatar, headerView, R.drawable.ui_default_avatar);
                    nameView.setText(userCardInfo.nickname);
                    // Shown as "MM/dd yyyy", the same pattern showBirthPicker parses back when it
                    // opens the picker.
                    birthView.setText(DateUtils.formatWithPattern(userCardInfo.birthday, "MM/dd yyyy"));

                    // The nested userInfo can be null, in which case country, marital status and
                    // slogan keep their layout defaults.
                    if (userCardInfo.userInfo != null) {
                        localView.setText(userCardInfo.userInfo.getNational());
                        loveView.setText(userCardInfo.userInfo.maritalStatus_);
                        aboutView.setText(userCardInfo.userInfo.slogan);
                    }
                    setProgress(userCardInfo.supplyProgress);
                }
            }
        });
    }

    /**
     * Lets other code push a new completion value; it only arrives because initViews registers
     * this fragment with the default EventBus.
     */
    @Subscribe
    public void changeProgressRefresh(ProgressRefresh progressRefresh) {
        setProgress(progressRefresh.progress);
    }

    @Override
    protected void bindEvents() {
        // All six tap targets share one debounced listener that dispatches on view id.
        setIdsClickListener(clickListener, R.id.mViewName, R.id.mViewBirth, R.id.mViewLocal);
        setIdsClickListener(clickListener, R.id.mViewLove, R.id.mViewHeader, R.id.mEtAboutMe);
    }

    @Override
    protected void initViews() {
        // Registration lasts until onDestroy, where the matching unregister happens.
        EventBus.getDefault().register(this);
        progressBar = findViewById(R.id.mPb);
        headerView = findViewById(R.id.mIvHeader);
        nameView = findViewById(R.id.mTvName);
        birthView = findViewById(R.id.mTvBirth);
        localView = findViewById(R.id.mTvLocal);
        loveView = findViewById(R.id.mTvLove);
        aboutView = findViewById(R.id.mEtAboutMe);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setProgress(int progress) {
        this.progress = progress;
        progressBar.setProgress(progress);
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View v) {
            int id = v.getId();
            if (id == R.id.mViewName) {
                // Built once and reused; refilled with the displayed name before every show, so it
                // reflects the last successful edit.
                if (nameDialog == null) {
                    nameDialog = new EditNameBottomDialog(getContext()).create().setConfirmListener(new EditNameBottomDialog.OnNameConfirmListener() {
                        @Override
                        public void onConfirm(String name) {
                            // An empty name is dropped here, before any request.
                            if (!TextUtils.isEmpty(name)) {
                                submitUserInfo(nameView, name);
                            }
                        }
                    });
                }

                nameDialog.setName(nameView.getText().toString().trim());
                nameDialog.show();
            } else if (id == R.id.mEtAboutMe) {
                // Same lazy, reused pattern as the name dialog, prefilled from the displayed
                // about-me text.
                if (aboutDialog == null) {
                    aboutDialog = new EditPersonBottomDialog(getContext()).create().setConfirmListener(new EditPersonBottomDialog.OnPersonConfirmListener() {
                        @Override
                        public void onConfirm(String person) {
                            if (!TextUtils.isEmpty(person)) {
                                // Unlike the name, about-me text goes through a second
                                // confirmation dialog before it is sent.
                                showAboutConfirm(person);
                            }
                        }
                    });
                }

                aboutDialog.setName(aboutView.getText().toString().trim());
                aboutDialog.show();
            } else if (id == R.id.mViewBirth) {
                showBirthPicker();
            } else if (id == R.id.mViewLocal) {
                // metas may still be the initial empty bean or carry a null list; an empty list
                // keeps the picker from getting null data.
                if (metas.country == null) {
                    metas.country = new ArrayList<>();
                }
                // A fresh picker is built on each tap. The strings "local" and "love" are the ones
                // onOptionSelect compares against to choose which field to submit, so keep them in step.
                pickerView = new OptionPicker.Builder(activity, 1, ProfileFragment.this).create();
                pickerView.setTag("local");
                pickerView.setData(metas.country);
                // Preselects the entry whose label equals the displayed text, turning the shown
                // label back into its value for the picker.
                pickerView.setSelectedWithValues(TextFormatUtils.findValueByLabel(metas.country, localView.getText().toString()));
                pickerView.show();
            } else if (id == R.id.mViewLove) {
                // Same null guard as for country, for the marital-status list.
                if (metas.maritalStatus == null) {
                    metas.maritalStatus = new ArrayList<>();
                }
                pickerView = new OptionPicker.Builder(activity, 1, ProfileFragment.this).create();
                pickerView.setTag("love");
                pickerView.setData(metas.maritalStatus);
                pickerView.setSelectedWithValues(TextFormatUtils.findValueByLabel(metas.maritalStatus, loveView.getText().toString()));
                pickerView.show();
            } else if (id == R.id.mViewHeader) {
                showPicturePicker();
            }
        }
    };

    /**
     * The view is both the field selector and the target of the success update, so callers must
     * pass one of the six views whose ids are checked below.
     */
    private void submitUserInfo(View view, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EditUserInfoApi editUserInfoApi = new EditUserInfoApi();
        if (view.getId() == R.id.mTvName) {
            editUserInfoApi.setNickname(text);
        } else if (view.getId() == R.id.mTvBirth) {
            editUserInfoApi.setBirthday(text);
        } else if (view.getId() == R.id.mTvLocal) {
            // The UI shows labels but the request carries values, so the label is looked up in the
            // loaded list and the first matching entry supplies the value.
            if (metas.country == null) {
                metas.country = new ArrayList<>();
            }
            for (MetaBean countryBean : metas.country) {
                if (TextUtils.equals(countryBean.label, text)) {
                    editUserInfoApi.setCountry(countryBean.value);
                    break;
                }
            }
        } else if (view.getId() == R.id.mTvLove) {
            if (metas.maritalStatus == null) {
                metas.maritalStatus = new ArrayList<>();
            }
            for (MetaBean maritalStatusBean : metas.maritalStatus) {
                if (TextUtils.equals(maritalStatusBean.label, text)) {
                    editUserInfoApi.setMaritalStatus(maritalStatusBean.value);
                    break;
                }
            }
        } else if (view.getId() == R.id.mIvHeader) {
            editUserInfoApi.setAvatar(text);
        } else if (view.getId() == R.id.mEtAboutMe) {
            editUserInfoApi.setSlogan(text);
        }

        // On failure an empty UserInfoRefresh is still posted, with no avatar set.
        HttpDispatcher.requestByKeyGroup(this, editUserInfoApi, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onFail(int code, String message) {
                UserInfoRefresh userInfoRefresh = new UserInfoRefresh();
                EventBus.getDefault().post(userInfoRefresh);
            }

            @Override
            public void onSucceed(HttpData<Object> data) {
                // Only the header is not a TextView and it has its own branch; every other view
                // reaching the final branch is cast to TextView and shows the submitted text.
                if (data != null && data.isRequestSucceed()) {
                    UserInfoRefresh userInfoRefresh = new UserInfoRefresh();
                    // A new avatar is also written into the saved login info, which is what
                    // initData shows while the avatar is under review.
                    if (view.getId() == R.id.mIvHeader) {
                        FenvanorUserInfo userInfo = LoginInfoManager.getLoginInfo();
                        userInfo.avatar = text;
                        LoginInfoManager.saveLoginInfo(userInfo);
                        ImageLoader.loadImage(getContext(),text, headerView);
                        userInfoRefresh.setAvatar(text);
                    } else if (view.getId() == R.id.mTvBirth) {
                        // The birthday is sent as yyyy-MM-dd but displayed as MM/dd yyyy, so it is
                        // parsed to millis and reformatted; for example 1990-05-20 becomes 05/20
                        // 1990.
                        long birthday = DateUtils.parseToMillis(text, "yyyy-MM-dd");
                        birthView.setText(DateUtils.formatWithPattern(birthday, "MM/dd yyyy"));
                    } else {
                        ((TextView) view).setText(text);
                    }
                    // Posted only after a successful response; the event carries the avatar URL
                    // only when the avatar changed.
                    EventBus.getDefault().post(userInfoRefresh);
                }
            }
        });
    }

    private void loadMetas() {
        // Asks for the three meta groups in one call by joining their keys with commas; country
        // and maritalStatus feed the two option pickers.
        MineApi.getMetasByFragment(this, CommonMetas.country + "," + CommonMetas.verifyStatus + "," + CommonMetas.maritalStatus, new HttpCallback<HttpData<MetasAllBean>>() {
            @Override
            public void onSucceed(HttpData<MetasAllBean> data) {
                if (data != null && data.isRequestSucceed() && data.getData() != null) {
                    // A failed or empty response leaves the previous metas in place.
                    metas = data.getData();
                }
            }
        });
    }

    private void showBirthPicker() {
        // Used as the preselected date when the birthday field is empty, and also as the earliest
        // date the picker allows.
        String defaultDate = "01/01 1910";
        if (!TextUtils.isEmpty(birthView.getText().toString().trim())) {
            defaultDate = birthView.getText().toString().trim();
        }
        long defaultTime = DateUtils.parseToMillis(defaultDate, "MM/dd yyyy");
        // latest selectable birthday: 18 years (of 365 days) before now
        long end = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 18 * 365;
        long startYear = DateUtils.parseToMillis("01/01 1910", "MM/dd yyyy");
        // The type 7 is the sum of the values 1, 2 and 4 that the formatter below treats as year,
        // month and day.
        BasePicker pickerBuilder = new TimePicker.Builder(activity, 7, this)
                .setRangDate(startYear, end)
                .setSelectedDate(defaultTime)
                .setInterceptor((PickerView pickerView, LinearLayout.LayoutParams linearLayoutParams) -> {

                }).setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int val, long mills) {
                        // Chinese locales get a localized Year, Month or Day unit after each wheel
                        // item; other locales get the bare number.
                        if (TextUtils.equals(LanguageCodes.getLanguageCode(), "zh-CN") || TextUtils.equals(LanguageCodes.getLanguageCode(), "zh")) {
                            if (type == 1) {
                                return mills + " " + getString(R.string.mine_Year);
                            } else if (type == 2) {
                                return mills + " " + getString(R.string.mine_Month);
                            } else if (type == 4) {
                                return mills + " " + getString(R.string.mine_Day);
                            }
                        } else {
                            if (type == 1) {
                                return mills + "";
                            } else if (type == 2) {
                                return mills + "";
                            } else if (type == 4) {
                                return mills + "";
                            }
                        }
                        // Types other than 1, 2 and 4 fall back to the library's default
                        // formatting.
                        return super.format(picker, type, val, mills);
                    }
                }).create();

        PickerDialog dialog = (PickerDialog) pickerBuilder.dialog();
        // The dialog's time layout is hidden for Chinese and shown for every other language.
        if (TextUtils.equals(LanguageCodes.getLanguageCode(), "zh-CN") || TextUtils.equals(LanguageCodes.getLanguageCode(), "zh")) {
            dialog.getTimeLayout().setVisibility(View.GONE);
        } else {
            dialog.getTimeLayout().setVisibility(View.VISIBLE);
        }
        pickerBuilder.show();
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // The string from formatDate must match the "yyyy-MM-dd" pattern that submitUserInfo
        // parses on success.
        submitUserInfo(birthView, DateUtils.formatDate(date));
    }

    @Override
    public void onOptionSelect(OptionPicker m, int[] selectedVal, OptionDataSet[] objects) {
        // Any exception, such as a failed cast or a missing tag, is printed rather than allowed to
        // crash the selection callback.
        try {
            LogUtils.wtf("selectedPosition = " + Arrays.toString(selectedVal));

            if (TextUtils.equals(m.getTag().toString(), "local") && objects != null) {
                // Both option pickers are built with one column, so the chosen entry is always
                // objects[0]; its label is submitted and mapped back to a value in submitUserInfo.
                MetaBean bean = (MetaBean) objects[0];
                submitUserInfo(localView, bean.label);
            } else if (TextUtils.equals(m.getTag().toString(), "love") && objects != null){
                MetaBean bean = (MetaBean) objects[0];
                submitUserInfo(loveView, bean.label);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms the about-me change; the dialog is built once and kept.
     */
    private void showAboutConfirm(String lable) {
        if (confirmDialog == null) {
            confirmDialog = new MyCommonDialog(requireContext()).build().setTitle(getString(R.string.mine_Confirm_again))
                    .setMessage(getString(R.string.mine_Confirm_Change))
                    .setPosButton(getString(R.string.mine_Return), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        }

        // Rebound on every call because the dialog is reused, so the listener captures the latest
        // text instead of the first one.
        confirmDialog.setNegButton(getString(R.string.mine_Confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aboutDialog != null) {
                    aboutDialog.dismiss();
                }
                // The edit dialog is closed before sending, so the user returns to the profile
                // while the request runs.
                submitUserInfo(aboutView,lable);
            }
        });

        confirmDialog.show();
    }

    private void showPicturePicker() {
        MomentsPictureSelectDf dialog = new MomentsPictureSelectDf(
                true,
                1,
                true,
                true,
                false
        );

        dialog.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
            @Override
            public void onMediaSelected(List<LocalMedia> medias) {
            }

            @Override
            public void onPathsSelected(List<String> paths) {
                // An empty or null path list starts no upload.
                if (paths != null && !paths.isEmpty()) {
                    // 拿到选中的图片路径列表后执行上传
                    uploadPictures(paths);
                }
            }
        });

        dialog.show(requireActivity().getSupportFragmentManager(), "MomentsPictureSelectDf");
    }
    /**
     * Uploads the picked files as avatar images; showLoading is balanced by dismissLoading in both
     * the success and error callbacks.
     */
    private void uploadPictures(List<String> paths) {
        showLoading();

        OssUploader.getInstance().uploadImages(paths, OssUploader.getInstance().avatarType, new UploadCallback() {
            @Override
            public void onVideoUploaded(VideoInfoBean videoInfo) {
            }

            @Override
            public void onImagesUploaded(List<String> urls) {
                dismissLoading();

                // Only the first uploaded URL becomes the avatar, and this expects the list to
                // hold at least one entry.
                submitUserInfo(headerView, urls.get(0));
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                // The upload's error text is shown to the user as is, and no profile request is
                // sent.
                ToastUtils.showToast(error);
            }
        });
    }
}
