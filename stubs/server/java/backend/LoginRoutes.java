// Stand-in for the backend's account endpoints: captcha, sign-in (code, password, Google/Facebook/TikTok), passwords, profile edit, launch ad, object storage config.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;

import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts live in memory. A captcha is issued per phone ("area-number") or e-mail and is used up by
 * the call that checks it. A new account answers isRegister with every needSet* flag set; each edit
 * clears the flag of what it sets.
 */
public final class LoginRoutes {

    /** One account; the fields answered as the app's FenvanorUserInfo. */
    public static final class Account {
        public final String id;
        public String phone, email, password, nickname, avatar, birthday, language = "en", imToken;
        public String likeLanguage, likeTag, likeGenre;
        public int gender = -1, loginWay, likeGender = -1;
        public boolean needSetGender = true, needSetLikeLanguage = true, needSetLikeTag = true, needSetLikeGenre = true;
        public final Set<String> identities = ConcurrentHashMap.newKeySet();

        Account(String id) {
            this.id = id;
        }

        /** The gender the Home lists show (1 men, 0 women): the one sent, else what the app shows for it, the opposite of a set gender (women while none is set). */
        public int likeGender() {
            return likeGender != -1 ? likeGender : gender == 0 ? 1 : 0;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Phone areas answered by /user/common/metas (value, label). */
    private static final String[][] AREAS = {{"1", "United States"}, {"44", "United Kingdom"}, {"86", "China"}, {"91", "India"}};
    /** Onboarding choices by /user/tag/type: own tags (USER_TAG) and liked genres (LIKE_GENRE), {id, name}. */
    private static final String[][] USER_TAGS = {{"1", "Sporty"}, {"2", "Foodie"}, {"3", "Traveler"}, {"4", "Gamer"}};
    private static final String[][] GENRES = {{"1", "Romantic"}, {"2", "Funny"}, {"3", "Calm"}};
    private static final String[][] LANGUAGES = {{"en", "English"}, {"es", "Español"}, {"ar", "العربية"}, {"hi", "हिन्दी"}};

    private final BackendServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Credentials whose findPwd captcha passed: the next findPwd may set their password. */
    private final Set<String> resetAllowed = ConcurrentHashMap.newKeySet();
    /** Accounts their owners deleted (/user/account/destroy), by id, with the reason given. */
    public final Map<String, String> deleted = new ConcurrentHashMap<>();
    /** SESSION cookie values handed out with a sign-in, for the websocket's session check. */
    public final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private int nextId = 10001;
    /** The launch ad campaign answered by /user/common/startConfig, or none. */
    private volatile Map<String, Object> launchAd;

    LoginRoutes(BackendServer server) {
        this.server = server;
        server.route("/user/common/metas", false, call -> Collections.singletonMap("phoneArea", metas(AREAS)));
        server.route("/user/common/moduleConfig", true,
                call -> Collections.singletonMap("languages", Collections.singletonMap("languages", metas(LANGUAGES))));
        server.route("/user/tag/type", true, call -> "LIKE_GENRE".equals(call.param("types"))
                ? Collections.singletonMap("LIKE_GENRE", tags(GENRES)) : Collections.singletonMap("USER_TAG", tags(USER_TAGS)));
        server.route("/user/account/sendSmsCaptcha", false, call -> issueCaptcha(require(call, "phone")));
        server.route("/user/account/sendEmailCaptcha", false, call -> issueCaptcha(require(call, "email")));
        server.route("/user/account/checkCaptcha", false, this::checkForReset);
        server.route("/user/account/tryLogin", false, this::tryLogin);
        server.route("/user/oauth/auth", false, this::oauth);
        server.route("/user/account/findPwd", false, call -> {
            String credential = require(call, "credential");
            Account account = byCredential(credential);
            if (account == null || !resetAllowed.remove(credential.toLowerCase())) {
                throw new ApiError(403, "captcha_required", "Verify the code first");
            }
            account.password = require(call, "newPwd");
            return "";
        });
        server.route("/user/account/changePwd", true, call -> {
            accounts.get(call.userId).password = require(call, "newPwd");
            return "";
        });
        server.route("/user/account/smsChangePwd", true, call -> {
            Account account = accounts.get(call.userId);
            if (!credentialOf(account, require(call, "credential"))) {
                throw new ApiError(403, "not_your_account", "Not your account");
            }
            account.password = require(call, "newPwd");
            return "";
        });
        server.route("/user/account/bindPhone", true, call -> bind(call, "newPhone"));
        server.route("/user/account/bindEmail", true, call -> bind(call, "newEmail"));
        server.route("/user/user/edit", true, call -> edit(accounts.get(call.userId), call));
        server.route("/user/user/skipGuide", true, this::skipGuide);
        server.route("/user/tag/popUp", true, this::skipGuide);
        server.route("/user/user/info", true, call -> {
            String id = call.param("userId") == null ? call.userId : call.param("userId");
            Account account = accounts.get(id);
            return account == null ? Collections.singletonMap("id", id) : view(account, false);
        });
        server.route("/user/account/logout", true, call -> {
            server.tokens.values().removeIf(call.userId::equals);
            return "";
        });
        server.route("/user/account/destroy", true, call -> {
            // the account goes, with the reason its owner picked; its tokens stop working
            deleted.put(call.userId, require(call, "label"));
            accounts.remove(call.userId);
            server.tokens.values().removeIf(call.userId::equals);
            return "";
        });
        server.route("/user/common/startConfig", true, call -> launchAd);
        server.route("/user/common/ossConfig", true, call -> {
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("bucket", "media");
            // with its scheme: the storage client only accepts an IP host over plain http when told so
            token.put("host", server.baseUrl());
            token.put("key", call.param("bizType") + "/" + call.userId + "/");
            token.put("accessId", call.userId);
            token.put("accessSecret", "local");
            token.put("securityToken", "local");
            return Collections.singletonMap("token", token);
        });
    }

    /** The code the last captcha request sent to this phone or e-mail (what its owner reads), or null. */
    public String captchaFor(String credential) {
        return captchas.get(credential.toLowerCase());
    }

    /** Runs a launch ad campaign: an image shown for showTime seconds, served under /files/ad/<id>.png. */
    public void putLaunchAd(int id, byte[] image, int showTime) {
        server.putFile("ad/" + id + ".png", image);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", id);
        ad.put("images", server.baseUrl() + "/files/ad/" + id + ".png");
        ad.put("type", 0);
        ad.put("showTime", showTime);
        ad.put("nowTime", System.currentTimeMillis());
        ad.put("endTime", System.currentTimeMillis() + 86_400_000L);
        launchAd = ad;
    }

    /** The websocket's account check: the token is one this server issued (to this user when one is named). */
    public boolean signedIn(String userId, String token) {
        String owner = server.tokens.get(token);
        return owner != null && (userId == null || owner.equals(userId));
    }

    public Account account(String credential) {
        return byCredential(credential);
    }

    public Account byId(String userId) {
        return accounts.get(userId);
    }

    /** The ids of the accounts there are. */
    public Set<String> ids() {
        return accounts.keySet();
    }

    /** Creates an account with a password (an existing user). */
    public Account addAccount(String credential, String password) {
        Account account = newAccount(credential);
        account.password = password;
        return account;
    }

    private Object issueCaptcha(String credential) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        captchas.put(credential.toLowerCase(), code);
        return "";
    }

    private void useCaptcha(String credential, String captcha) {
        String key = credential.toLowerCase();
        if (captcha == null || !captcha.equals(captchas.get(key))) {
            throw new ApiError(400, "captcha_error", "Wrong verification code");
        }
        captchas.remove(key);
    }

    private Object checkForReset(Call call) {
        String credential = require(call, "credential");
        useCaptcha(credential, call.param("captcha"));
        resetAllowed.add(credential.toLowerCase());
        return "";
    }

    private Object tryLogin(Call call) {
        String username = require(call, "username");
        Account account = byCredential(username);
        if (call.param("password") != null) {
            if (account == null || account.password == null || !account.password.equals(call.param("password"))) {
                throw new ApiError(401, "password_error", "Wrong account or password");
            }
            return signIn(call, account, false);
        }
        useCaptcha(username, call.param("captcha"));
        boolean register = account == null;
        if (register) {
            account = newAccount(username);
        }
        account.loginWay = username.contains("@") ? 4 : 3;
        return signIn(call, account, register);
    }

    /** Google: identity g-<account> with idToken gtoken-<clientId>-<account>; Facebook: fb-<account>/fbtoken-<account>; TikTok: a code tt-<account>#<nonce> for identity tt-<account>. */
    private Object oauth(Call call) {
        String alias = require(call, "alias");
        String identity;
        if ("tiktok".equals(alias)) {
            String code = require(call, "code");
            if (!code.startsWith("tt-") || code.indexOf('#') < 0) throw new ApiError(401, "oauth_error", "TikTok authorization refused");
            identity = code.substring(0, code.lastIndexOf('#'));
        } else {
            identity = require(call, "identity");
            String token = require(call, "identityToken");
            boolean valid = "google".equals(alias)
                    ? identity.startsWith("g-") && token.startsWith("gtoken-") && token.endsWith("-" + identity.substring(2))
                    : "facebook".equals(alias) && identity.startsWith("fb-") && token.equals("fbtoken-" + identity.substring(3));
            if (!valid) throw new ApiError(401, "oauth_error", "Sign-in refused by " + alias);
        }
        String key = alias + ":" + identity;
        Account owner = null;
        for (Account a : accounts.values()) {
            if (a.identities.contains(key)) owner = a;
        }
        if (call.param("forBind") != null && !"0".equals(call.param("forBind"))) {
            if (call.userId == null) throw new ApiError(BackendServer.TOKEN_INVALID, "token_invalid", "Please sign in again");
            if (owner != null && !owner.id.equals(call.userId)) throw new ApiError(409, "oauth_change_bind", "Bound to another account");
            accounts.get(call.userId).identities.add(key);
            return "";
        }
        boolean register = owner == null;
        if (register) {
            owner = newAccount(null);
            owner.identities.add(key);
            owner.nickname = identity;
            imProfile(owner);
        }
        owner.loginWay = "facebook".equals(alias) ? 0 : "google".equals(alias) ? 1 : 2;
        return signIn(call, owner, register);
    }

    private Object bind(Call call, String key) {
        String credential = require(call, key);
        useCaptcha(credential, call.param("captcha"));
        Account other = byCredential(credential);
        if (other != null && !other.id.equals(call.userId)) throw new ApiError(409, "already_bound", "Bound to another account");
        Account account = accounts.get(call.userId);
        if (key.equals("newPhone")) account.phone = credential;
        else account.email = credential;
        return "";
    }

    private Object edit(Account account, Call call) {
        if (call.param("avatar") != null) account.avatar = call.param("avatar");
        if (call.param("nickname") != null) account.nickname = call.param("nickname");
        if (call.param("birthday") != null) account.birthday = call.param("birthday");
        if (call.param("language") != null) account.language = call.param("language");
        if (call.param("likeGender") != null) account.likeGender = Integer.parseInt(call.param("likeGender"));
        if (call.param("likeOnlineNotice") != null) MineRoutes.of(server).wallet(account.id).likeOnlineNotice = Integer.parseInt(call.param("likeOnlineNotice"));
        if (call.param("gender") != null) {
            account.gender = Integer.parseInt(call.param("gender"));
            account.needSetGender = false;
        }
        imProfile(account);
        if (call.param("likeLanguage") != null) {
            account.likeLanguage = call.param("likeLanguage");
            account.needSetLikeLanguage = false;
        }
        if (call.param("likeTag") != null) {
            account.likeTag = call.param("likeTag");
            account.needSetLikeTag = false;
        }
        if (call.param("likeGenre") != null) {
            account.likeGenre = call.param("likeGenre");
            account.needSetLikeGenre = false;
        }
        return view(account, false);
    }

    private Object skipGuide(Call call) {
        Account account = accounts.get(call.userId);
        account.needSetLikeLanguage = false;
        account.needSetLikeTag = false;
        account.needSetLikeGenre = false;
        return view(account, false);
    }

    private Map<String, Object> signIn(Call call, Account account, boolean register) {
        String session = Long.toHexString(RANDOM.nextLong());
        sessions.add(session);
        call.reply.add("Set-Cookie", "SESSION=" + session + "; Path=/");
        Map<String, Object> view = view(account, register);
        view.put("token", server.issueToken(account.id));
        return view;
    }

    private synchronized Account newAccount(String credential) {
        Account account = new Account(String.valueOf(nextId++));
        if (credential != null && credential.contains("@")) account.email = credential;
        else account.phone = credential;
        account.nickname = "User" + account.id;
        account.imToken = "im-" + account.id + "-" + Long.toHexString(RANDOM.nextLong());
        accounts.put(account.id, account);
        ImServer.get().registerAccount(account.id, account.imToken);
        imProfile(account);
        return account;
    }

    /** The account's name, avatar and gender as the IM server's user profile (FenvanorGender: 1 male, 0 female) and the users' profile. */
    private void imProfile(Account a) {
        if (server.home != null) server.home.accountChanged(a);
        ImServer.get().putUser(new NimUserInfo(a.id, a.nickname, a.avatar,
                a.gender == 1 ? GenderEnum.MALE : a.gender == 0 ? GenderEnum.FEMALE : GenderEnum.UNKNOWN, null));
    }

    private Account byCredential(String credential) {
        for (Account a : accounts.values()) {
            if (credentialOf(a, credential)) return a;
        }
        return null;
    }

    private static boolean credentialOf(Account a, String credential) {
        return credential.equalsIgnoreCase(a.email) || credential.equals(a.phone);
    }

    private static Map<String, Object> view(Account a, boolean register) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("username", a.email != null ? a.email : a.phone);
        m.put("phone", a.phone);
        m.put("nickname", a.nickname);
        m.put("avatar", a.avatar);
        m.put("gender", a.gender);
        m.put("likeGender", a.likeGender());
        m.put("birthday_", a.birthday);
        m.put("language", a.language);
        m.put("loginWay", a.loginWay);
        m.put("imToken", a.imToken);
        m.put("isRegister", register);
        m.put("forceSetTag", true);
        m.put("needSetGender", a.needSetGender);
        m.put("needSetLikeLanguage", a.needSetLikeLanguage);
        m.put("needSetLikeTag", a.needSetLikeTag);
        m.put("needSetLikeGenre", a.needSetLikeGenre);
        return m;
    }

    /** The profile's language and tag choices as the user center answers them: the offered ones and the account's own. */
    Map<String, Object> profileChoices(String userId) {
        Account a = accounts.get(userId);
        List<String> own = a == null || a.likeTag == null ? Collections.emptyList() : Arrays.asList(a.likeTag.split(","));
        List<Map<String, Object>> used = new ArrayList<>();
        for (Map<String, Object> t : tags(USER_TAGS)) if (own.contains(String.valueOf(t.get("id")))) used.add(t);
        Map<String, Object> languages = new LinkedHashMap<>();
        languages.put("userLanguage", a == null ? null : a.likeLanguage);
        languages.put("languages", metas(LANGUAGES));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("languages", languages);
        m.put("userTags", tags(USER_TAGS));
        m.put("useTag", used);
        return m;
    }

    private static List<Map<String, String>> metas(String[][] pairs) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] p : pairs) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("value", p[0]);
            m.put("label", p[1]);
            list.add(m);
        }
        return list;
    }

    private static List<Map<String, Object>> tags(String[][] pairs) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] p : pairs) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Integer.parseInt(p[0]));
            m.put("name", p[1]);
            list.add(m);
        }
        return list;
    }

    private static String require(Call call, String key) {
        String value = call.param(key);
        if (value == null || value.isEmpty()) throw new ApiError(400, "param_error", "Missing " + key);
        return value;
    }
}
