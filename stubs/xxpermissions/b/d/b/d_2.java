// Stand-in for XXPermissions' obfuscated holder of OnPermissionCallback's default onDenied body.
package b.d.b;

import java.util.List;

public final class d_2 {
    private d_2() {
    }

    /** The default onDenied, which does nothing. */
    public static void a(e_2 callback, List<String> permissions, boolean never) {
    }
}
