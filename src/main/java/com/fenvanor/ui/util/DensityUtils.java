/*
 * Static helpers with no instance. They cover unit and screen-size reads from display metrics and
 * system resources, small view tweaks that skip a null view, a font cache keyed by asset path, and
 * string checks. The only shared state is the font cache, guarded by its own lock.
 */
package com.fenvanor.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sizes (dp, screen, system bars), view helpers (rounded clipping, enabled look, visibility,
 * margins), fonts from assets, and string checks used across the app.
 */
public final class DensityUtils {

    /**
     * Loaded fonts by asset path, including the fallback for a missing file; the map is touched
     * only inside blocks synchronized on it.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 +
        // 0.5 = 2.0, so 2 px rather than the truncated 1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        // Looks up the framework's own dimension by name; getIdentifier returns 0 when no such
        // resource exists, and the height is then reported as 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Clips the view (and its children) to a rectangle with the given corner radius in px. */
    public static void setRoundCorner(View view, float radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The outline reads the view's size each time it is asked for, so the rounding
                // follows later resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Clipping is what cuts the drawing to the outline; the provider alone only shapes the
        // shadow.
        view.setClipToOutline(true);
    }

    public static void setRoundCorner(View view, int radius) {
        setRoundCorner(view, (float) radius);
    }

    /** A disabled button is half transparent and ignores clicks. */
    public static void setButtonEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden view gives up its layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setTopMargin(View view, int topMargin) {
        // Only margin-capable layout params are changed, and other views are left as they are;
        // setting the params again makes the view lay out anew.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = topMargin;
            view.setLayoutParams(params);
        }
    }

    /** A font from the assets, loaded once per path; the default font when the file is missing. */
    public static Typeface getTypeface(Context context, String assetPath) {
        synchronized (TYPEFACES) {
            Typeface typeface = TYPEFACES.get(assetPath);
            if (typeface == null) {
                // createFromAsset throws a RuntimeException for a missing or unreadable font. The
                // default font is then cached as well, so the same path is not tried again.
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                } catch (RuntimeException e) {
                    typeface = Typeface.DEFAULT;
                }
                TYPEFACES.put(assetPath, typeface);
            }
            return typeface;
        }
    }

    public static Typeface loadTypeface(Context context, String assetPath) {
        return getTypeface(context, assetPath);
    }

    /** The image address without its query, so processing parameters can be appended. */
    public static String getImageUrl(String url) {
        if (url == null) {
            return "";
        }
        // Example: "a.jpg?w=100" gives "a.jpg"; a URL without "?" comes back unchanged, and null
        // gives "".
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }

    /** True for a JSON object or array. */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Tries an object first and an array second: "[1,2]" fails as an object and passes as an
        // array, while "abc" fails both.
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException ignored) {
                return false;
            }
        }
    }

    public static boolean isDigitsOnly(String text) {
        // The emptiness check makes null and "" false, since TextUtils.isDigitsOnly accepts an
        // empty string.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
