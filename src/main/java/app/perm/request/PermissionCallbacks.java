package app.perm.request;

import android.app.Activity;

import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.prefs.AppSettingsUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Shared handling of a refused permission request: a refusal for good opens the app's settings page,
 * any other refusal is told in a toast.
 */
public final class PermissionCallbacks {

    private PermissionCallbacks() {
    }

    public static void onDenied(OnPermissionCallback callback, List<String> permissions, boolean never) {
        if (never) {
            Activity top = ActivityStackManager.getInstance().getTopActivity();
            if (top != null) {
                AppSettingsUtils.openAppSettings(top);
                return;
            }
        }
        ToastUtils.showToast("Permission denied");
    }

    /** The default rationale: the same as onDenied. */
    public static void defaultPermissionRationale(OnPermissionCallback callback, List<String> permissions, boolean never) {
        onDenied(callback, permissions, never);
    }
}
