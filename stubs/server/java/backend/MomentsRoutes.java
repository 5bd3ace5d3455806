// Stand-in for the backend's moments endpoints: posts with pictures/videos, feeds, likes, rewards, topics, notices.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/** Posts, topics and notices live in memory; every feed is built from the stored posts for the caller. */
public final class MomentsRoutes {

    /** One stored post. */
    public static final class Post {
        public final long id;
        public final String userId;
        public final String content;
        public final String images;
        public final Map<String, Object> video;
        public final int tagId;
        public final long time;
        public final Set<String> diggers = ConcurrentHashMap.newKeySet();
        public final Set<String> donors = ConcurrentHashMap.newKeySet();
        public volatile int donateAmount;

        Post(long id, String userId, String content, String images, Map<String, Object> video, int tagId, long time) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.images = images;
            this.video = video;
            this.tagId = tagId;
            this.time = time;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    /** Newest first. */
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    /** Topic id -> {id, name, image, summary}. */
    public final Map<Integer, Map<String, Object>> topics = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Follows are the home routes' (the app's one follow endpoint). */
    private BackendServer server;
    /** Owner id -> notices on the owner's posts, newest first; unread counts per owner. */
    private final Map<String, List<Map<String, Object>>> notices = new ConcurrentHashMap<>();
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();
    /** Coins one reward moves from the giver's wallet to the author's (the server's price setting). */
    public volatile long rewardCoins = 10;
    /** Seconds the speed-match popup gives the user to answer (the server's setting). */
    public volatile int speedPopUpSeconds = 10;

    public static MomentsRoutes register(BackendServer server) {
        MomentsRoutes m = new MomentsRoutes();
        m.server = server;
        server.route("/user/moment/list", true, m::list);
        server.route("/user/moment/add", true, m::add);
        server.route("/user/moment/data", true, call -> m.view(m.post(call, "id"), call.userId));
        server.route("/user/moment/delete", true, m::delete);
        server.route("/user/moment/dig", true, call -> m.dig(call, true));
        server.route("/user/moment/cancelDig", true, call -> m.dig(call, false));
        server.route("/user/moment/donate", true, m::donate);
        server.route("/user/moment/notice", true, m::notices);
        // the speed-match popup is offered while someone else with an account could be matched
        server.route("/im/speed-dating/popUp", true, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("popUp", server.login.ids().stream().anyMatch(id -> !id.equals(call.userId)));
            data.put("duration", m.speedPopUpSeconds);
            return data;
        });
        server.route("/user/moment/unreadNotice", true, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("unread", m.unread.getOrDefault(call.userId, 0));
            data.put("eventType", 86);
            data.put("time", System.currentTimeMillis());
            return data;
        });
        server.route("/user/moment/topicList", true, m::topicPage);
        server.route("/user/tag/momentList", true, m::topicPage);
        server.route("/user/tag/momentData", true, call -> {
            Map<String, Object> topic = m.topics.get(m.intParam(call, "id", 0));
            if (topic == null) throw new ApiError(404, "not_found", "No such topic");
            return m.topicView(topic);
        });
        return m;
    }

    /** Adds a topic that posts can name by id. */
    public int addTopic(String name, String image) {
        int id = topics.size() + 1;
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("id", id);
        topic.put("name", name);
        topic.put("image", image);
        topic.put("summary", "");
        topics.put(id, topic);
        return id;
    }

    public Post find(long id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    private Object list(Call call) {
        String userId = call.param("userId");
        int tagId = intParam(call, "tagId", 0);
        boolean fromFollow = "1".equals(call.param("fromFollow"));
        String gender = call.param("userGender");
        List<String> blocked = MineRoutes.of(server).wallet(call.userId).blocked;
        Predicate<Post> keep = p -> !blocked.contains(p.userId) && (userId == null || userId.isEmpty() || userId.equals(p.userId))
                && (tagId == 0 || tagId == p.tagId)
                && (!fromFollow || server.home.follows(call.userId, p.userId))
                && (gender == null || gender.equals(String.valueOf(user(p.userId).get("gender"))));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Post p : posts) if (keep.test(p)) all.add(view(p, call.userId));
        return page(call, all);
    }

    private Object add(Call call) {
        String content = call.param("content");
        String images = call.param("images");
        String videos = call.param("videos");
        if ((images == null || images.isEmpty()) && (videos == null || videos.isEmpty())) {
            throw new ApiError(400, "param_error", "A moment needs pictures or a video");
        }
        Map<String, Object> video = null;
        if (videos != null && !videos.isEmpty()) {
            JsonObject v = JsonParser.parseString(videos).getAsJsonObject();
            video = new LinkedHashMap<>();
            video.put("video", v.get("video").getAsString());
            video.put("videoCover", v.get("videoCover").getAsString());
            video.put("w", v.has("w") ? v.get("w").getAsInt() : 0);
            video.put("h", v.has("h") ? v.get("h").getAsInt() : 0);
        }
        int tagId = intParam(call, "tagId", 0);
        if (tagId != 0 && !topics.containsKey(tagId)) throw new ApiError(404, "not_found", "No such topic");
        Post post = new Post(ids.incrementAndGet(), call.userId, content, images, video, tagId, System.currentTimeMillis());
        posts.add(0, post);
        return view(post, call.userId);
    }

    private Object delete(Call call) {
        Post post = post(call, "id");
        if (!post.userId.equals(call.userId)) throw new ApiError(403, "forbidden", "Only the author can delete a moment");
        posts.remove(post);
        return "";
    }

    private Object dig(Call call, boolean on) {
        Post post = post(call, "momentId");
        if (on && post.diggers.add(call.userId)) notify(post, call.userId, "dig", 0);
        if (!on) post.diggers.remove(call.userId);
        return "";
    }

    private Object donate(Call call) {
        Post post = post(call, "momentId");
        if (post.userId.equals(call.userId)) throw new ApiError(400, "param_error", "You cannot reward your own moment");
        MineRoutes wallets = MineRoutes.of(server);
        wallets.credit(call.userId, false, -rewardCoins, "moment_reward");
        wallets.credit(post.userId, false, rewardCoins, "moment_reward");
        post.donors.add(call.userId);
        post.donateAmount++;
        notify(post, call.userId, "donate", 2);
        return "";
    }

    private Object notices(Call call) {
        List<Map<String, Object>> mine = notices.getOrDefault(call.userId, Collections.emptyList());
        unread.remove(call.userId);
        return page(call, new ArrayList<>(mine));
    }

    private Object topicPage(Call call) {
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (topics) {
            for (Map<String, Object> t : topics.values()) all.add(topicView(t));
        }
        return page(call, all);
    }

    private Map<String, Object> topicView(Map<String, Object> topic) {
        Map<String, Object> view = new LinkedHashMap<>(topic);
        int count = 0;
        for (Post p : posts) if (p.tagId == (int) topic.get("id")) count++;
        view.put("totalCount", count);
        return view;
    }

    private void notify(Post post, String from, String operate, int operateValue) {
        if (post.userId.equals(from)) return;
        Map<String, Object> assoc = new LinkedHashMap<>();
        assoc.put("id", post.id);
        assoc.put("userId", post.userId);
        assoc.put("content", post.content);
        assoc.put("images", post.images);
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", ids.incrementAndGet());
        notice.put("momentId", post.id);
        notice.put("userId", from);
        notice.put("operate", operate);
        notice.put("operateValue", operateValue);
        notice.put("user", user(from));
        notice.put("assoc", assoc);
        notices.computeIfAbsent(post.userId, k -> new CopyOnWriteArrayList<>()).add(0, notice);
        unread.merge(post.userId, 1, Integer::sum);
    }

    private Map<String, Object> view(Post p, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", p.id);
        v.put("userId", p.userId);
        v.put("user", user(p.userId));
        v.put("content", p.content);
        v.put("images", p.images);
        v.put("videos", p.video);
        Map<String, Object> topic = p.tagId == 0 ? null : topics.get(p.tagId);
        v.put("tag", topic);
        v.put("updateTime", p.time);
        v.put("millTime", p.time);
        v.put("digCount", p.diggers.size());
        v.put("donateAmount", p.donateAmount);
        v.put("isDug", p.diggers.contains(viewer));
        v.put("isDonated", p.donors.contains(viewer));
        v.put("isFollowed", server.home.follows(viewer, p.userId));
        v.put("isFirstChat", !p.userId.equals(viewer));
        v.put("canDelete", p.userId.equals(viewer));
        v.put("canDig", true);
        v.put("open", true);
        return v;
    }

    /** The user's profile as posts and notices show it (the home routes' user: an account's name, avatar and gender), with the user's VIP. */
    private Map<String, Object> user(String id) {
        HomeRoutes.Profile p = server.home.user(id);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("name", p.nickname);
        user.put("avatar", p.avatar);
        user.put("gender", p.gender);
        user.put("age", server.home.age(id));
        user.put("vip", MineRoutes.of(server).vip(id));
        return user;
    }

    private Post post(Call call, String key) {
        String raw = call.param(key);
        Post post = raw == null ? null : find(Long.parseLong(raw));
        if (post == null) throw new ApiError(404, "not_found", "This moment was deleted");
        return post;
    }

    private int intParam(Call call, String key, int def) {
        String raw = call.param(key);
        return raw == null || raw.isEmpty() ? def : Integer.parseInt(raw);
    }

    private Map<String, Object> page(Call call, List<Map<String, Object>> all) {
        int current = Math.max(1, intParam(call, "page.current", 1));
        int size = intParam(call, "page.size", all.size() == 0 ? 10 : all.size());
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current", current);
        data.put("size", size);
        data.put("total", all.size());
        data.put("pages", size == 0 ? 0 : (all.size() + size - 1) / size);
        data.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return data;
    }
}
