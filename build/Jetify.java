// Rewrites the old support-library references in a library's classes to their AndroidX classes, as AGP's
// Jetifier would (run by build/android-res.sh on the AAR classes that still name android.support).
// usage: java -cp asm.jar:asm-commons.jar build/Jetify.java DIR...
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Rewrites class files in place, one directory tree per argument; only the type names listed in
 * PREFIXES change and every other reference passes through as read.
 */
public class Jetify {
    /**
     * Keys are internal, slash-separated names. A key ending in "/" renames a whole package
     * prefix; any other key renames that exact class and its nested classes. Map.ofEntries gives
     * no iteration order, so keys must not overlap: a class key matches only its own name or its
     * name plus "$", so NestedScrollingChild never catches NestedScrollingChildHelper.
     */
    static final Map<String, String> PREFIXES = Map.ofEntries(
            Map.entry("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
            Map.entry("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
            Map.entry("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
            Map.entry("android/support/annotation/", "androidx/annotation/"),
            // SmartRefreshLayout 2.0.6
            Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
            Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
            Map.entry("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
            Map.entry("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
            Map.entry("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"),
            Map.entry("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
            Map.entry("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"),
            Map.entry("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
            Map.entry("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
            Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
            Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
            Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"));

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    // Swaps the matched key for its value and keeps the rest:
                    // android/support/v4/view/ViewPager$OnPageChangeListener becomes
                    // androidx/viewpager/widget/ViewPager$OnPageChangeListener, and
                    // android/support/annotation/NonNull becomes androidx/annotation/NonNull.
                    if (name.equals(e.getKey()) || (e.getKey().endsWith("/") && name.startsWith(e.getKey()))
                            || name.startsWith(e.getKey() + "$")) {
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                // Names with no matching entry, support-library or not, are left as they are.
                return name;
            }
        };
        for (String dir : args) {
            List<Path> classes;
            try (Stream<Path> s = Files.walk(Path.of(dir))) {
                // The list is collected inside the try, so the walk's directory handles are closed
                // before any file is rewritten.
                classes = s.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path p : classes) {
                byte[] in = Files.readAllBytes(p);
                // ISO-8859-1 maps each byte to one char, so this finds the ASCII bytes of the
                // prefix in the raw class bytes; classes without it are not rewritten at all.
                if (!new String(in, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
                // With flags 0 on reader and writer, frames and maximum stack sizes are copied
                // through with names remapped rather than recomputed, so the writer never has to
                // look up the class hierarchy.
                ClassWriter w = new ClassWriter(0);
                new ClassReader(in).accept(new ClassRemapper(w, remapper), 0);
                Files.write(p, w.toByteArray());
            }
        }
    }
}
