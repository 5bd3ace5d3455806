/*
 * Builds debug text of the form SimpleName{a=1, b=2} and provides a null-safe equality check.
 */
package app.util.objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ObjectUtils {
    public static ToStringHelper of(Object instance) {
        return new ToStringHelper(instance);
    }

    /**
     * Returns true when both arguments are null or are the same reference. A null a with a
     * non-null b gives false without calling equals.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static final class ToStringHelper {
        private Object instance;
        private List<String> entries;

        public ToStringHelper(Object instance) {
            Objects.requireNonNull(instance, "null reference");
            this.instance = instance;
            this.entries = new ArrayList<>();
        }

        /**
         * Joins the name and value into one string before sanitizing it. Entries keep insertion
         * order, and a null value appears as "null".
         */
        public final ToStringHelper add(String name, Object value) {
            this.entries.add(ValueSanitizer.sanitize(name +
                    "=" + value));
            return this;
        }


        @Override
        public final String toString() {
            // The separator is added only between entries, so a helper with no entries yields
            // "Name{}".
            StringBuilder builder = new StringBuilder(100);
            builder.append(instance.getClass().getSimpleName());
            builder.append('{');
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                builder.append(entries.get(i));
                if (i < size - 1) {
                    builder.append(", ");
                }
            }
            builder.append('}');
            return builder.toString();
        }
    }
}
