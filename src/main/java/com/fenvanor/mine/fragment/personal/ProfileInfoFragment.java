/*
 * Shows and edits the logged-in user's profile: avatar, nickname, birthday, country, spoken
 * languages, tags and slogan. initData loads the country and status metas and the user card, then
 * fills the views that initViews cached. Clicks open dialogs, pickers and popups. Their
 * confirmations all end in updateUserInfo, which sends one edit request per field, updates the
 * view on success and posts a UserInfoRefresh event. Languages and tags are rendered only when the
 * host calls setUserCenter. That call reads the cached views, so it must come after initViews.
 */
package com.fenvanor.mine.fragment.personal;

import android.text.TextUtils;
import com.fenvanor.common.bean.VideoInfoBean;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.core.listener.HttpCallback;

import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.MetasAllBean;
import com.fenvanor.common.bean.UserCenterBean;
import com.fenvanor.common.bean.UserCradInfoBean;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.bean.UserTagBean;
import com.fenvanor.common.listener.MessageCallback;
import com.fenvanor.common.config.CommonMetas;
import com.fenvanor.common.dialog.EditLanguagePopWindow;
import com.fenvanor.common.dialog.EditTagsPopWindow;
import com.fenvanor.common.dialog.GuidelinesPictureSelectDf;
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
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

public class ProfileInfoFragment extends AppFragment implements TimePicker.OnTimeSelectListener, OptionPicker.OnOptionSelectListener {
    /**
     * Built once, on the first slogan confirmation; its confirm button is replaced on every call
     * so that it sends the newest slogan.
     */
    private MyCommonDialog commonDialog;
    /**
     * Supplied from outside by setUserCenter and holds the language catalogue and user tags; it
     * stays null until then and is handed to both popups as is.
     */
    private UserCenterBean userCenter;
    private TextView aboutView, tagView, loveView, localView, birthView, nameView;
    private EditNameBottomDialog editNameDialog;
    private EditPersonBottomDialog editPersonDialog;
    private ImageView headerView;
    /**
     * Starts as an empty holder so country lookups have an object before loadMetas answers; a
     * successful load replaces it whole.
     */
    private MetasAllBean metas = new MetasAllBean();
    private UserCradInfoBean userCardInfo;

    /**
     * The view's id selects which field is sent. Empty data sends nothing. For the country the
     * data is a display label that is matched against metas.country to find the value to send; if
     * no label matches, the request goes out without a country. Only the field matching the view
     * is set on the request.
     */
    private void updateUserInfo(final View view, final String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        EditUserInfoApi api = new EditUserInfoApi();
        if (view.getId() == R.id.mTvName) {
            api.setNickname(data);
        } else if (view.getId() == R.id.mTvBirth) {
            api.setBirthday(data);
        } else if (view.getId() == R.id.mTvLocal) {
            // Without this guard the loop would throw a NullPointerException when the metas came
            // back without a country list.
            if (metas.country == null) {
                metas.country = new ArrayList<>();
            }
            for (MetaBean bean : metas.country) {
                if (TextUtils.equals(bean.label, data)) {
                    api.setCountry(bean.value);
                    break;
                }
            }
        } else if (view.getId() == R.id.mIvHeader) {
            api.setAvatar(data);
        } else if (view.getId() == R.id.mEtAboutMe) {
            api.setSlogan(data);
        }
        // A failure still posts an empty refresh event. On success, nothing happens unless the
        // server flags the request as succeeded.
        HttpDispatcher.requestByKeyGroup(this, api, new HttpCallback<HttpData<Object>>() {
            @Override
            public void onFail(int code, String message) {
                UserInfoRefresh refresh = new UserInfoRefresh();
                EventBus.getDefault().post(refresh);
            }

            @Override
            public void onSucceed(HttpData<Object> result) {
                if (result == null || !result.isRequestSucceed()) {
                    return;
                }
                UserInfoRefresh refresh = new UserInfoRefresh();
                // A new avatar URL is written into the saved login info so later readers of
                // LoginInfoManager see it, is loaded into the header image, and travels with the
                // refresh event.
                if (view.getId() == R.id.mIvHeader) {
                    FenvanorUserInfo fenvanorUserInfo = LoginInfoManager.getLoginInfo();
                    fenvanorUserInfo.avatar = data;
                    LoginInfoManager.saveLoginInfo(fenvanorUserInfo);
                    ImageLoader.loadImage(getContext(), data, headerView);
                    refresh.setAvatar(data);
                } else {
                    if (view.getId() == R.id.mEtAboutMe) {
                        ((TextView) view).setText(data);
                    } else if (view.getId() == R.id.mTvBirth) {
                        // Birthdays arrive as yyyy-MM-dd and are shown as MM/dd yyyy, for example
                        // "1990-05-17" becomes "05/17 1990", the same pattern showBirthPicker
                        // parses back.
                        long time = DateUtils.parseToMillis(data, "yyyy-MM-dd");
                        birthView.setText(DateUtils.formatWithPattern(time, "MM/dd yyyy"));
                    } else {
                        ((TextView) view).setText(data);
                    }
                }
                // The event is posted for every successful field, but only an avatar change puts
                // data into it.
                EventBus.getDefault().post(refresh);
            }
        });


    }

    /**
     * Asks for the three meta groups as one comma-joined key list. A failed or empty reply keeps
     * the previous metas, so the country picker can open with an empty list.
     */
    private void loadMetas() {
        MineApi.getMetasByFragment(ProfileInfoFragment.this, CommonMetas.country + "," + CommonMetas.verifyStatus + "," + CommonMetas.maritalStatus, new HttpCallback<HttpData<MetasAllBean>>() {
            @Override
            public void onSucceed(HttpData<MetasAllBean> result) {
                if (result == null || !result.isRequestSucceed() || result.getData() == null) {
                    return;
                }
                metas = result.getData();
            }
        });

    }


    /**
     * The initial date comes from the shown birthday in MM/dd yyyy, or from 01/01 1942 when none
     * is shown. The range runs from 01/01 1942 to today minus 18 years, so the latest day that can
     * be picked is the same calendar day 18 years back. The chosen date comes back through
     * onTimeSelect.
     */
    private void showBirthPicker() {
        long time;
        String birth = birthView.getText().toString().trim();
        if (!TextUtils.isEmpty(birthView.getText().toString().trim())) {
            time = DateUtils.parseToMillis(birth, "MM/dd yyyy");
        } else {
            time = DateUtils.parseToMillis("01/01 1942", "MM/dd yyyy");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        long max = calendar.getTimeInMillis();
        long min = DateUtils.parseToMillis("01/01 1942", "MM/dd yyyy");
        BasePicker mTimePicker = new TimePicker.Builder(this.activity, 7, this)
                .setRangDate(min, max)// 设置时间选择范围
                .setSelectedDate(time)// 设置初始化数据
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
                    }
                }).setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int unit, int position, long value) {
                        String str;
                        // For the zh-CN and zh language codes, units 1, 2 and 4 get the year,
                        // month and day suffix strings. Other languages show bare numbers, and any
                        // other unit falls through to the default formatter.
                        if (TextUtils.equals(LanguageCodes.getLanguageCode(), "zh-CN") || TextUtils.equals(LanguageCodes.getLanguageCode(), "zh")) {
                            if (unit == 1) {
                                str = value + " " + getString(R.string.mine_Year);
                                return str;
                            } else if (unit == 2) {
                                str = value + " " + getString(R.string.mine_Month);
                                return str;
                            } else if (unit == 4) {
                                str = value + " " + getString(R.string.mine_Day);
                                return str;
                            }
                        } else {
                            if (unit == 1) {// Year
                                str = value + "";
                                return str;
                            } else if (unit == 2) {
                                str = value + "";
                                return str;
                            } else if (unit == 4) {
                                str = value + "";
                                return str;
                            }
                        }
                        return super.format(picker, unit, position, value);
                    }

                }).create();

        // The picker dialog is cast to PickerDialog so that its time layout can be hidden for
        // Chinese and shown for other languages.
        PickerDialog dialog = (PickerDialog) mTimePicker.dialog();

        if (TextUtils.equals(LanguageCodes.getLanguageCode(), "zh-CN") || TextUtils.equals(LanguageCodes.getLanguageCode(), "zh")) {
            dialog.getTimeLayout().setVisibility(View.GONE);
        } else {
            dialog.getTimeLayout().setVisibility(View.VISIBLE);
        }

        mTimePicker.show();
    }

    /**
     * The Return button has an empty handler. Confirm closes the slogan editor if one exists and
     * sends the slogan. The Confirm handler is set again on each call because the dialog is cached
     * and would otherwise keep the first slogan.
     */
    private void confirmSloganChange(final String slogan) {
        if (commonDialog == null) {
            commonDialog = new MyCommonDialog(requireContext()).build()
                    .setTitle(getString(com.fenvanor.mine.R.string.mine_Confirm_again))
                    .setMessage(getString(com.fenvanor.mine.R.string.mine_Confirm_Change))
                    .setPosButton(getString(com.fenvanor.mine.R.string.mine_Return), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        }
        commonDialog.setNegButton(getString(com.fenvanor.mine.R.string.mine_Confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editPersonDialog != null) {
                    editPersonDialog.dismiss();
                }
                updateUserInfo(aboutView, slogan);
            }
        });
        commonDialog.show();
    }

    private void showLanguagePopup() {
        // The popup reports the chosen languages as comma-separated values, which showLanguages
        // turns into labels.
        new EditLanguagePopWindow(requireContext(), userCenter, new MessageCallback() {
            @Override
            public void onMessage(String message) {
                showLanguages(message);
            }
        });
    }

    private void showTagsPopup() {
        // The popup's message text is put into the tag view as given.
        new EditTagsPopWindow(requireContext(), userCenter, new MessageCallback() {
            @Override
            public void onMessage(String message) {
                tagView.setText(message);
            }
        });
    }

    /**
     * Each comma-separated value is mapped to the label with the same value in userCenter's
     * language list. Labels are joined with commas in message order, and values with no match are
     * dropped. For example, "en,fr" with en→English and fr→French shows "English,French". Nothing
     * changes if the message is empty or userCenter or its list is null.
     */
    private void showLanguages(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (userCenter != null && userCenter.languages != null && userCenter.languages.languages != null) {
            String[] languageArray = message.split(",");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < languageArray.length; i++) {
                for (MetaBean bean : userCenter.languages.languages) {
                    if (TextUtils.equals(languageArray[i], bean.value)) {
                        // The comma goes only before the second and later labels, judged by
                        // whether the builder is still empty.
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(bean.label);
                    }
                }
            }
            loveView.setText(stringBuilder.toString());
        }
    }

    /**
     * Null tags are skipped, and a null name counts as empty text. For tags [A, null, B without a
     * name] the text becomes "A,". The hint view shows only when the joined text is empty. Because
     * the first-tag check looks at the builder, a leading nameless tag adds no comma before the
     * next one.
     */
    private void showTags(List<UserTagBean> message) {
        StringBuilder stringBuilder = new StringBuilder();
        for (UserTagBean bean : message) {
            if (bean != null) {
                if (TextUtils.isEmpty(stringBuilder.toString())) {//第一个标签
                    stringBuilder.append(bean.name != null ? bean.name : "");
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(bean.name != null ? bean.name : "");
                }
            } else {
                continue;
            }
        }
        tagView.setText(stringBuilder.toString());
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            findViewById(R.id.mTvTagHit).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mTvTagHit).setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilt on every country click and identified by its "local" tag in onOptionSelect.
     */
    private OptionPicker localPicker;

    @Override
    public void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] items) {
        try {
            LogUtils.wtf("selectedPosition = " + Arrays.toString(selectedPosition));
            if (TextUtils.equals(picker.getTag().toString(), "local")) {
                if (items == null) {
                    return;
                }
                MetaBean bean = (MetaBean) items[0];
                updateUserInfo(localView, bean.label);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTimeSelect(TimePicker picker, Date selectedDate) {
        // The selected date is formatted and sent; updateUserInfo later reparses the text as
        // yyyy-MM-dd to show it.
        final String birth = DateUtils.formatDate(selectedDate);
        updateUserInfo(birthView, birth);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_profile_info;
    }


    /**
     * Stores the bean and renders its languages and tags at once. The bean must not be null, and
     * the view fields must already be set.
     */
    public void setUserCenter(UserCenterBean userCenter) {
        this.userCenter = userCenter;

        if (userCenter.languages != null) {
            showLanguages(userCenter.languages.userLanguage);
        }
        if (userCenter.useTag != null) {
            showTags(userCenter.useTag);
        }
    }

    @Override
    protected void initData() {
        // The metas request and the card request run independently, and either may finish first.
        loadMetas();

        FenvanorUserInfo fenvanorUserInfo = LoginInfoManager.getLoginInfo();
        MineApi.getUserCardInfoForFragment(ProfileInfoFragment.this, fenvanorUserInfo.id, new HttpCallback<HttpData<UserCradInfoBean>>() {
            @Override
            public void onSucceed(HttpData<UserCradInfoBean> data) {
                if (data != null && data.isRequestSucceed() && data.getData() != null) {
                    userCardInfo = data.getData();
                    // While a new avatar is still being verified, the avatar from the saved login
                    // info is shown instead of the card's. The header hint stays visible until the
                    // avatar has been changed.
                    ImageLoader.loadImageWithPlaceholder(getContext(), userCardInfo.avatarVerifying ? fenvanorUserInfo.avatar : userCardInfo.avatar, headerView, R.drawable.ui_default_avatar);
                    findViewById(R.id.mTvHitHeader).setVisibility(userCardInfo.changedAvatar ? View.GONE : View.VISIBLE);
                    nameView.setText(userCardInfo.nickname);
                    // Shown in the same MM/dd yyyy pattern that showBirthPicker parses.
                    birthView.setText(DateUtils.formatWithPattern(userCardInfo.birthday, "MM/dd yyyy"));
                    localView.setText(userCardInfo.national);
                    // Each hint label is visible only while its field is empty.
                    findViewById(R.id.mTvHitCountry).setVisibility(TextUtils.isEmpty(userCardInfo.national) ? View.VISIBLE : View.GONE);
                    if (userCardInfo.userInfo != null) {
                        aboutView.setText(userCardInfo.userInfo.slogan);
                        findViewById(R.id.mTvHitAbout).setVisibility(TextUtils.isEmpty(userCardInfo.userInfo.slogan) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });

    }

    @Override
    protected void bindEvents() {
        // All seven ids go to the same debounced listener, which dispatches on the view id.
        setIdsClickListener(clickListener, R.id.mViewName, R.id.mViewBirth, R.id.mViewLocal, R.id.mViewTag);
        setIdsClickListener(clickListener, R.id.mViewLove, R.id.mViewHeader, R.id.mEtAboutMe);
    }

    @Override
    protected void initViews() {
        headerView = (ImageView) findViewById(R.id.mIvHeader);
        nameView = (TextView) findViewById(R.id.mTvName);
        birthView = (TextView) findViewById(R.id.mTvBirth);
        localView = (TextView) findViewById(R.id.mTvLocal);
        loveView = (TextView) findViewById(R.id.mTvLove);
        tagView = (TextView) findViewById(R.id.mTvTag);
        // The slogan view is the clicked view itself, and its id is also the key updateUserInfo
        // uses to set the slogan.
        aboutView = (TextView) findViewById(R.id.mEtAboutMe);
    }


    private void pickHeaderImage() {
        GuidelinesPictureSelectDf pictureSelectDf = new GuidelinesPictureSelectDf(true, 1, true, true, false);
        pictureSelectDf.setListener(new MomentsPictureSelectDf.PictureSelectListener() {
                    @Override
                    public void onPathsSelected(List<String> paths) {
                        // Uploads only when at least one path came back; media objects are
                        // ignored.
                        if (paths != null && paths.size() > 0) {
                            uploadImages(paths);
                        }
                    }

                    @Override
                    public void onMediaSelected(List<LocalMedia> medias) {
                    }
                });
        pictureSelectDf.show(requireActivity().getSupportFragmentManager(), "MomentsPictureSelectDf");
    }

    /**
     * The loading indicator stays up until the uploader reports success or an error. On success
     * only the first URL is sent as the avatar, and updateUserInfo saves it locally once the
     * server accepts it.
     */
    private void uploadImages(List<String> imagePaths) {
        showLoading();
        OssUploader.getInstance().uploadImages(imagePaths, OssUploader.getInstance().avatarType, new UploadCallback() {
            @Override
            public void onVideoUploaded(VideoInfoBean videoInfo) {
            }

            @Override
            public void onImagesUploaded(List<String> imageUrls) {
                dismissLoading();
                // 这里可以将图片URL发送到服务器保存
                // 例如调用API保存图片URL到用户资料
                updateUserInfo(headerView, imageUrls.get(0));
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Dispatches on the clicked id. The name and slogan dialogs are created once and refilled with
     * the current text each time they open.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onClickEvent(View view) {
            int id = view.getId();
            if (id == R.id.mViewName) {
                if (editNameDialog == null) {
                    editNameDialog = new EditNameBottomDialog(getContext())
                            .create()
                            .setConfirmListener(new EditNameBottomDialog.OnNameConfirmListener() {
                                @Override
                                public void onConfirm(String name) {
                                    // Empty names are ignored here, as they are in updateUserInfo.
                                    if (!TextUtils.isEmpty(name)) {
                                        updateUserInfo(nameView, name);
                                    }
                                }
                            });
                }
                editNameDialog.setName(nameView.getText().toString().trim());
                editNameDialog.show();

            } else if (id == R.id.mEtAboutMe) {
                if (editPersonDialog == null) {
                    editPersonDialog = new EditPersonBottomDialog(getContext())
                            .create()
                            .setConfirmListener(new EditPersonBottomDialog.OnPersonConfirmListener() {
                                @Override
                                public void onConfirm(String name) {
                                    // A new slogan first goes through the confirmation dialog and
                                    // is sent only after the user confirms there.
                                    if (!TextUtils.isEmpty(name)) {
                                        confirmSloganChange(name);
                                    }
                                }
                            });
                }
                editPersonDialog.setName(aboutView.getText().toString().trim());
                editPersonDialog.show();
            } else if (id == R.id.mViewBirth) {
                showBirthPicker();

            } else if (id == R.id.mViewLocal) {
                // Makes sure setData and findValueByLabel get a list rather than null when the
                // metas lacked countries.
                if (metas.country == null) {
                    metas.country = new ArrayList<>();
                }
                // A new picker is built on each click. Its "local" tag routes the selection in onOptionSelect,
                // and the current country label is preselected by its value.
                localPicker = new OptionPicker.Builder(activity, 1, ProfileInfoFragment.this)
                        .create();
                localPicker.setTag("local");
                localPicker.setData(metas.country);
                localPicker.setSelectedWithValues(TextFormatUtils.findValueByLabel(metas.country, localView.getText().toString()));
                localPicker.show();

            } else if (id == R.id.mViewLove) {
                showLanguagePopup();

            } else if (id == R.id.mViewTag) {
                showTagsPopup();

            } else if (id == R.id.mViewHeader) {
                pickHeaderImage();
            }
        }
    };


}
