// Stand-in for the TikTok open SDK (not served; the names are the SDK's own): authorization answers with a code made from the account the user picks.
package com.bytedance.sdk.open.tiktok.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.accounts.AccountManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;

/**
 * The API object: isAppSupportAuthorization() tells whether authorization can run, authorize(request) lets the user pick a TikTok account in
 * Android's account chooser (as the TikTok app asks who authorizes) and answers by opening the app's
 * tiktokapi.TikTokEntryActivity with the response, handleIntent(intent, handler) hands that response on.
 */
public class TikTokOpenApi {
    private static final String EXTRA_CODE = "tiktok.auth.code";
    private static final String EXTRA_ERROR = "tiktok.auth.error";
    private final Activity activity;
    private final String clientKey;

    public TikTokOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean isAppSupportAuthorization() {
        return clientKey != null;
    }

    public boolean authorize(com.bytedance.sdk.open.tiktok.authorize.model.Authorization.Request request) {
        String entry = findEntryActivity();
        if (clientKey == null || entry == null || !(activity instanceof FragmentActivity)) {
            return false;
        }
        Authorization authorization = new Authorization();
        Bundle args = new Bundle();
        args.putString("entry", entry);
        authorization.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(authorization, "tiktok-authorization").commitNow();
        authorization.startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                new String[]{"com.zhiliaoapp.musically"}, null, null, null, null), 1);
        return true;
    }

    /** Takes the chooser's answer: the code names the picked account (a one-time code each time); none, the cancel error code. */
    public static class Authorization extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            Intent response = new Intent().setComponent(new ComponentName(requireActivity().getPackageName(), requireArguments().getString("entry")));
            if (resultCode == Activity.RESULT_OK && name != null && !name.isEmpty()) {
                response.putExtra(EXTRA_CODE, "tt-" + name + "#" + Long.toHexString(System.nanoTime()));
            } else {
                response.putExtra(EXTRA_ERROR, -2);
            }
            requireActivity().startActivity(response);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        String code = intent.getStringExtra(EXTRA_CODE);
        int error = intent.getIntExtra(EXTRA_ERROR, 0);
        if (code == null && error == 0) {
            handler.onErrorIntent(intent);
            return false;
        }
        com.bytedance.sdk.open.tiktok.authorize.model.Authorization.Response response = new com.bytedance.sdk.open.tiktok.authorize.model.Authorization.Response(code);
        response.errorCode = error;
        handler.onResp(response);
        return true;
    }

    private String findEntryActivity() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
            for (ActivityInfo activityInfo : info.activities == null ? new ActivityInfo[0] : info.activities) {
                if (activityInfo.name.endsWith(".tiktokapi.TikTokEntryActivity")) {
                    return activityInfo.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
