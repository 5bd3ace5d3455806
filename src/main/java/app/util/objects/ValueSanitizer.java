package app.util.objects;

/** Keeps a logged value on one line: control characters become spaces. */
public final class ValueSanitizer {
    private ValueSanitizer() {
    }

    public static String sanitize(String value) {
        if (value == null) return null;
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            builder.append(Character.isISOControl(c) ? ' ' : c);
        }
        return builder.toString();
    }
}
