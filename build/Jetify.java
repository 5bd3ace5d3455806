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

public class Jetify {
    static final Map<String, String> PREFIXES = Map.of(
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/annotation/", "androidx/annotation/");

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    if (name.equals(e.getKey()) || (e.getKey().endsWith("/") && name.startsWith(e.getKey()))
                            || name.startsWith(e.getKey() + "$")) {
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                return name;
            }
        };
        for (String dir : args) {
            List<Path> classes;
            try (Stream<Path> s = Files.walk(Path.of(dir))) {
                classes = s.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path p : classes) {
                byte[] in = Files.readAllBytes(p);
                if (!new String(in, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
                ClassWriter w = new ClassWriter(0);
                new ClassReader(in).accept(new ClassRemapper(w, remapper), 0);
                Files.write(p, w.toByteArray());
            }
        }
    }
}
