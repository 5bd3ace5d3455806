package com.fenvanor.nim.ui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fenvanor.nim.NimAppHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Emoji tags such as "[smile]" and their images, the files of assets/emoji (smile.png).
 */
public class EmojiResolver {
    private static final String DIR = "emoji";
    private static final Map<String, String> paths = new ConcurrentHashMap<>();

    /** Reads the table of tags from the emoji asset folder. */
    public static void init() {
        paths.clear();
        try {
            String[] files = NimAppHolder.getAppContext().getAssets().list(DIR);
            if (files != null) {
                for (String file : files) {
                    int dot = file.lastIndexOf('.');
                    paths.put("[" + (dot > 0 ? file.substring(0, dot) : file) + "]", DIR + "/" + file);
                }
            }
        } catch (IOException ignored) {
            // no emoji images
        }
    }

    /** Every known tag, in name order. */
    public static List<String> getTags() {
        return new ArrayList<>(new TreeSet<>(paths.keySet()));
    }

    /** Asset path of the tag's image, or null for an unknown tag. */
    public static String getAssetPath(String tag) {
        return tag == null ? null : paths.get(tag);
    }

    public static Drawable getDrawable(Context context, String tag) {
        String path = getAssetPath(tag);
        if (path == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        } catch (IOException e) {
            return null;
        }
    }
}
