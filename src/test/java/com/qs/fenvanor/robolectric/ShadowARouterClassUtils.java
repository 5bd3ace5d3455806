/*
 * When configured as a shadow, Robolectric uses this static method in place of ClassUtils's own,
 * and it returns the fully qualified names of classes directly in the given package. Every
 * class-path root holding the package is read, whether a jar or a directory, and subpackages are
 * left out in both cases. Names found on several roots merge into one HashSet, so duplicates drop
 * out.
 */
package com.qs.fenvanor.robolectric;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * On a device ARouter finds its generated route classes by scanning the APK's dex files; Robolectric has
 * no dex, so this lists the classes of the package from the class path instead (host side of the route index).
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        // Resource paths use slashes, so com.a.b becomes com/a/b.
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            // Jar roots arrive as jar: URLs; an entry counts only if it has no further '/' after
            // the package path, which leaves out subpackages.
            if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                            // Drops the six-character ".class" suffix and turns slashes into dots:
                            // com/a/b/X.class becomes com.a.b.X.
                            names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            } else {
                File[] files;
                try {
                    // listFiles returns null when the path is not a directory or cannot be read;
                    // that case is treated as an empty listing.
                    files = new File(url.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                for (File f : files == null ? new File[0] : files) {
                    // listFiles is not recursive, so only classes directly in this directory are
                    // added.
                    if (f.getName().endsWith(".class")) {
                        names.add(packageName + "." + f.getName().substring(0, f.getName().length() - 6));
                    }
                }
            }
        }
        return names;
    }
}
