// Stand-in for the chat's outside services: the text translation API (XfyunTranslator, setting translateBaseUrl) and the
// send-side moderation API (ShuMieMessageInterceptor, setting moderationBaseUrl), plus the backend's moderation switches.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Raw;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Translation answers the text it gets marked with the target language ("[en] hola"), in the service's
 * own reply shape {code, message, data.result.trans_result{src, dst}}. Moderation judges the text, image
 * or audio it gets against a short word list: a hit is REJECT with the hits masked (auxInfo.filteredText),
 * else PASS; code 1100 is success. Audio is judged on upload and its verdict fetched by btId, as the
 * service does. /user/risk/getConfigList tells the app which checks are on.
 */
public final class ChatServicesRoutes {

    /** Words the moderation stand-in rejects (lower case). */
    public final Set<String> blockedWords = Collections.synchronizedSet(new LinkedHashSet<>(java.util.Arrays.asList("scam", "fraud", "hate")));
    /** The moderation switches the backend hands out ("true" turns a check on). */
    public final Map<String, String> detection = new ConcurrentHashMap<>();
    /** audio btId -> its verdict */
    private final Map<String, String> audioVerdicts = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(9000);
    private static final Map<BackendServer, ChatServicesRoutes> BY_SERVER = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    public static ChatServicesRoutes register(BackendServer s) {
        ChatServicesRoutes r = new ChatServicesRoutes();
        r.detection.put("text", "true");
        r.detection.put("image", "true");
        r.detection.put("audio", "true");
        r.detection.put("middleground", "false");
        BY_SERVER.put(s, r);
        s.route("/translate/v2/ots", false, r::translate);
        s.route("/user/risk/getConfigList", true, call -> new LinkedHashMap<>(r.detection));
        s.route("/moderation/text/v4", false, r::checkText);
        s.route("/moderation/image/v4", false, r::checkImage);
        s.route("/moderation/v2/saas/anti_fraud/audio", false, r::checkAudio);
        s.route("/moderation/v2/saas/anti_fraud/query_audio", false, r::queryAudio);
        return r;
    }

    public static ChatServicesRoutes of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    private Object translate(Call call) {
        JsonObject body = call.json == null ? new JsonObject() : call.json;
        String to = string(body.getAsJsonObject("business"), "to");
        String from = string(body.getAsJsonObject("business"), "from");
        String encoded = string(body.getAsJsonObject("data"), "text");
        if (to == null || encoded == null) return new Raw(map("code", 10105, "message", "illegal parameters", "data", null));
        String src = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        return new Raw(map("code", 0, "message", "success", "sid", "ots" + ids.incrementAndGet(),
                "data", map("result", map("from", from, "to", to, "trans_result", map("src", src, "dst", "[" + to + "] " + src)))));
    }

    private Object checkText(Call call) {
        String text = string(data(call), "text");
        if (text == null) return new Raw(map("code", 1902, "message", "text is required"));
        return new Raw(verdict(text, true));
    }

    private Object checkImage(Call call) {
        String img = string(data(call), "img");
        if (img == null) return new Raw(map("code", 1902, "message", "img is required"));
        return new Raw(verdict(decode(img), false));
    }

    /** Takes the audio and answers at once with its ids; the verdict waits for query_audio. */
    private Object checkAudio(Call call) {
        String content = string(data(call), "content");
        String btId = call.param("btId");
        if (content == null || btId == null) return new Raw(map("code", 1902, "message", "content and btId are required"));
        audioVerdicts.put(btId, (String) verdict(decode(content), false).get("riskLevel"));
        return new Raw(map("code", 1100, "message", "success", "requestId", "rq" + ids.incrementAndGet(), "btId", btId));
    }

    private Object queryAudio(Call call) {
        String riskLevel = audioVerdicts.get(String.valueOf(call.param("btId")));
        if (riskLevel == null) return new Raw(map("code", 1902, "message", "no such btId"));
        return new Raw(map("code", 1100, "message", "success", "btId", call.param("btId"), "riskLevel", riskLevel));
    }

    /** PASS, or REJECT with the hit words masked when the content is text. */
    private Map<String, Object> verdict(String content, boolean text) {
        String masked = content;
        for (String word : blockedWords) {
            masked = masked.replaceAll("(?i)" + java.util.regex.Pattern.quote(word), "*".repeat(word.length()));
        }
        boolean hit = !masked.equals(content);
        Map<String, Object> m = map("code", 1100, "message", "success", "requestId", "rq" + ids.incrementAndGet(),
                "riskLevel", hit ? "REJECT" : "PASS");
        if (hit && text) m.put("auxInfo", map("filteredText", masked));
        return m;
    }

    private static JsonObject data(Call call) {
        JsonElement e = call.json == null ? null : call.json.get("data");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
