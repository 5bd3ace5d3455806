// Stand-in for XXPermissions' OnPermissionCallback: the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Reports the granted permissions; all is true when every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Reports the refused permissions; never is true when Android will not ask again for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
