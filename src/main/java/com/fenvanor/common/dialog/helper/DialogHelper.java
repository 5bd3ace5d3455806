/*
 * Static entry points that show app dialogs over whichever activity is on top of the activity
 * stack. Each method looks up the top FragmentActivity and shows nothing unless that activity
 * exists, is not finishing, and is an AppActivity; it then builds the dialog, wires its buttons
 * and calls show. Every body is wrapped in a try/catch that prints and swallows exceptions, so
 * callers never see a failure, and the two methods that return a dialog return null instead.
 * showSignInDialog also sets the shared signInShown flag and records an analytics event.
 */
package com.fenvanor.common.dialog.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.IntimacyBean;
import com.fenvanor.common.bean.MatchInfoBean;
import com.fenvanor.common.bean.Rules;
import com.fenvanor.common.bean.SignGiftBean;
import com.fenvanor.common.bean.UserGoldBean;
import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.config.settings.ConfigStore;
import com.fenvanor.common.dialog.AppTipsDialog;
import com.fenvanor.common.dialog.LevelLoveDialog;
import com.fenvanor.common.dialog.MyGoldIconDialog;
import com.fenvanor.common.dialog.MyMatchDialog;
import com.fenvanor.common.dialog.MyMatchQuickDialog;
import com.fenvanor.common.dialog.PayWayRechargeDialog;
import com.fenvanor.common.dialog.PromoterTipDialog;
import com.fenvanor.common.dialog.sign.NewSignInDialog;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.AppSettingsUtils;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonDialog;
import com.fenvanor.ui.dialog.MyCommonIconBlueDialog;
import com.fenvanor.ui.dialog.MyCommonIconDialog;
import com.fenvanor.ui.dialog.MyPayFailDialog;
import com.fenvanor.ui.dialog.VipDeathDialog;

import java.util.List;

public class DialogHelper {

    /**
     * Set to 1 by showSignInDialog after a sign-in dialog is shown. Nothing in this class resets
     * it, and as a public static field it is shared across the whole process.
     */
    public static int signInShown = 0;

    /**
     * Shows the VIP expiry dialog with msg. It can be dismissed by tapping outside, and its
     * negative-slot button, labelled with the renewal string, opens the group VIP page.
     */
    public static void showVipDeathDialog(String msg) {
        try {

            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            // The top activity is fetched a second time for the AppActivity check, so the dialog
            // is shown only when both lookups pass; the activity from the first lookup is the one
            // that hosts the dialog.
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                new VipDeathDialog(topActivity).build()
                        .setMessage(msg)
                        .setOutsideCancelable(true)
                        .setNegButton(topActivity.getString(R.string.mine_go_vip_money_renewal), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppRouter.openGroupVip();
                            }
                        }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only method here that posts construction and show to the main executor, so it can be
     * called from a background thread. The activity checks still run on the calling thread before
     * posting. Exceptions thrown later inside the posted task are outside this try block and are
     * not caught by it.
     */
    public static void showCommonIconBlueDialog(final String message, final View.OnClickListener okListener) {
        try {

            final FragmentActivity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                AppExecutors.getInstance().getMainExecutor()
                        .execute(() -> {
                            // The title is empty and the negative button gets a no-op listener.
                            // The caller's okListener goes on the positive button after the
                            // builder chain.
                            final MyCommonIconBlueDialog dialog = new MyCommonIconBlueDialog(topActivity).build()
                                    .setTitle("")
                                    .setMessage(message)
                                    .setNegButtonListener(v -> {

                                    });
                            dialog.setPosButtonListener(okListener);
                            dialog.show();
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as showCommonIconDialog but with a SpannableString message. Note the wiring:
     * okListener is attached to the negative button, and the positive button gets an empty
     * listener.
     */
    public static void showSpannableIconDialog(final SpannableString message, final View.OnClickListener okListener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                new MyCommonIconDialog(topActivity).build()
                        .setSpannableMessage(message)
                        .setPosButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setNegButtonListener(okListener)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a plain-text icon dialog. The positive button does nothing, and the caller's
     * okListener is attached to the negative button.
     */
    public static void showCommonIconDialog(final String message, final View.OnClickListener okListener) {
        try {

            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                        new MyCommonIconDialog(topActivity).build()
                        .setMessage(message)
                        .setPosButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setNegButtonListener(okListener)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same dialog as showCommonIconDialog: the message, a positive button with an empty
     * listener, and okListener on the negative button.
     */
    public static void showCheckableIconDialog(final String message, final boolean checked, final View.OnClickListener okListener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                    new MyCommonIconDialog(topActivity).build()
                        .setMessage(message)
                        .setPosButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setNegButtonListener(okListener)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a tips dialog with the given rules before showing it. A null or failing list ends in
     * the catch block, and no dialog is shown.
     */
    public static void showRulesDialog(List<Rules> rules) {
        try {

            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                AppTipsDialog rulesDialog = new AppTipsDialog(topActivity).build();
                rulesDialog.addRules(rules);
                rulesDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message takes the exchange item's coin and gold values as strings; for example, coin 100
     * and gold 10 are passed as "100" and "10". A null item throws inside the try, so nothing is
     * shown.
     */
    public static void showGoldDialog(UserGoldBean.ExchangesBean item, final View.OnClickListener okListener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                final MyGoldIconDialog dialog = new MyGoldIconDialog(topActivity).build()
                        .setMessage(String.valueOf(item.coin), String.valueOf(item.gold))
                        .setNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                // The negative button only gets an empty listener, and okListener goes on the
                // positive button.
                dialog.setPositiveButton(okListener);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the intimacy level dialog bound to the given bean, with no listeners wired from here.
     */
    public static void showIntimacyDialog(IntimacyBean intimacyBean) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                new LevelLoveDialog(topActivity)
                        .build()
                        .setIntimacy(intimacyBean)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMatchDialog(MatchInfoBean infoBean, View.OnClickListener clickListener) {
        try {
            // When ConfigStore reports enabled, which the log line tags as being in a game, the
            // match dialog is suppressed entirely and only a log entry is written. This check runs
            // before the activity lookup.
            if (ConfigStore.getEnabled()) {
                LogUtils.info("showMatchDialog isInGame=============>");
                return;
            }
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                // Unlike most dialogs here, this one is created with inflateView and bind instead
                // of build; clickListener is passed as its action listener.
                new MyMatchDialog(topActivity)
                        .inflateView()
                        .bind(infoBean)
                        .setActionListener(clickListener)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the payment failure message from resources. The negative button gets an empty
     * listener, and clickListener is attached to the positive button.
     */
    public static void showPayFailDialog(View.OnClickListener clickListener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                final MyPayFailDialog dialog = new MyPayFailDialog(topActivity).build()
                        .setMessage(topActivity.getString(R.string.base_pay_fail_des))
                        .setNegButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                dialog.setPosButtonListener(clickListener);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shown dialog so the caller can keep a reference to it. It returns null when the
     * activity checks fail or construction throws, so callers must check for null.
     */
    public static PayWayRechargeDialog showPayWayRechargeDialog(PayWayRechargeDialog.OnPayWaySelectedListener listener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                PayWayRechargeDialog dialog = new PayWayRechargeDialog(topActivity).build();
                dialog.setOnPayWaySelectedListener(listener)
                        .showDialog();
                return dialog;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The dialog is not cancelable. The logged-in user's gender and matchType are passed to
     * showVideo, and confirming starts a quick match through the match service.
     */
    public static void showMatchQuickDialog(int matchType) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                        new MyMatchQuickDialog(topActivity).build()
                        .setCancelable(false)
                        .showVideo(LoginInfoManager.getGender(), matchType)
                        .setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppRouter.getMatchService().startQuickMatch();
                            }
                        }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a tip with the settings icon and no title, and returns the dialog, or null when the
     * activity checks fail or an exception is caught.
     */
    public static MyCommonDialog showSettingsTipDialog(String des) {
        try {
            FragmentActivity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                MyCommonDialog dialog = new MyCommonDialog(topActivity).build();
                dialog.setTitleIcon(R.drawable.ui_icon_com_tip)
                        .hideTitle()
                        .setCancelable(true)
                        .setMessage(des);
                // The lambda captures topActivity, so the button opens the system settings page
                // for this app from the activity that was on top when the dialog was built.
                dialog.setPosButton(topActivity.getString(R.string.chat_to_settings), v -> {
                    AppSettingsUtils.openAppSettings(topActivity);
                });
                dialog.show();
                return dialog;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Also requires a non-null signInfo. With null, nothing is shown, signInShown is left
     * unchanged and no event is recorded.
     */
    public static void showSignInDialog(final SignGiftBean signInfo, final DialogInterface.OnDismissListener dismissListener) {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (signInfo != null && topActivity != null && !topActivity.isFinishing()
                    && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {
                NewSignInDialog signInDialog = new NewSignInDialog(topActivity);
                signInDialog.inflateView()
                        .bindGift(signInfo)
                        .setOnDismissListener(dismissListener)
                        .show();

                // The flag and the analytics event follow show in the same try block, so if
                // building or showing throws, both are skipped.
                signInShown = 1;
                TrackingHelper.trackEventNoParams(AnalyticsEvents.enterDailyCheckEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the user they are not a promoter yet. The negative button gets an empty listener, and
     * the debounced positive button opens the invite code page through AppRouter.
     */
    public static void showPromoterTipDialog() {
        try {
            Activity topActivity = ActivityStackManager.getDefault().getTopFragmentActivity();
            if (topActivity != null && !topActivity.isFinishing() && ActivityStackManager.getDefault().getTopFragmentActivity() instanceof AppActivity) {

                new PromoterTipDialog(topActivity).build()
                        .setMessage(topActivity.getString(R.string.base_not_promoter_yet))
                        .setNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPositiveButton(new DebouncedClickListener() {
                            @Override
                            protected void onClickEvent(View v) {
                                AppRouter.openInviteCode();
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
