package com.fenvanor.nim.ui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.fenvanor.nim.mention.AitHelper;
import com.fenvanor.nim.util.emoji.EmojiSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows text with its emoji tags ("[smile]") drawn as images.
 */
public class EmojiTextHelper {
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static void displayEmojiText(Context context, TextView textView, String text, int align) {
        setTextWithEmoji(context, textView, text, align, 1f, false, false);
    }

    /**
     * Emoji are drawn centred on the line, whatever align; scale: emoji size relative to the text
     * size. With hasAitMark the text gets the highlighted @ prefix (AitHelper).
     */
    public static void setTextWithEmoji(Context context, TextView textView, String text, int align, float scale,
                                        boolean hasAitMark, boolean aitAll) {
        String value = text == null ? "" : text;
        if (hasAitMark) {
            value = AitHelper.buildAitText(context, value, aitAll);
        }
        SpannableString spannable = new SpannableString(value);
        int size = (int) (textView.getTextSize() * scale);
        Matcher matcher = TAG.matcher(value);
        while (matcher.find()) {
            Drawable drawable = EmojiResolver.getDrawable(context, matcher.group());
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new EmojiSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (hasAitMark) {
            AitHelper.highlightAitSpan(context, value, spannable, aitAll);
        }
        textView.setText(spannable);
    }
}
