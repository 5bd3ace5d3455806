// Stand-in for XXPermissions' OnPermissionCallback under its obfuscated names (b = onGranted, a = onDenied).
package b.d.b;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public interface e_2 extends OnPermissionCallback {
    void b(List<String> permissions, boolean all);

    default void a(List<String> permissions, boolean never) {
    }

    @Override
    default void onGranted(List<String> permissions, boolean all) {
        b(permissions, all);
    }

    @Override
    default void onDenied(List<String> permissions, boolean never) {
        a(permissions, never);
    }
}
