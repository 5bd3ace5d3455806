// Stand-in for XXPermissions under its obfuscated names.
package b.d.b;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public final class l extends XXPermissions {
    private l(Context context) {
        super(context);
    }

    /** with(context) */
    public static l j(Context context) {
        return new l(context);
    }

    /** with(fragment) */
    public static l k(Fragment fragment) {
        return new l(fragment.requireActivity());
    }

    /** isGranted */
    public static boolean d(Context context, String[] permissions) {
        for (String p : permissions) {
            if (!isGranted(context, p)) return false;
        }
        return true;
    }

    /** isPermanentDenied */
    public static boolean e(Activity activity, List<String> permissions) {
        return isPermanentDenied(activity, permissions);
    }

    /** permission(...) */
    public l g(String... permissions) {
        permission(permissions);
        return this;
    }

    /** permission(array) */
    public l h(String[] permissions) {
        return g(permissions);
    }

    /** request */
    public void i(OnPermissionCallback callback) {
        request(callback);
    }
}
