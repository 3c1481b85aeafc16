// Stand-in for the app's own REST server, which can't be had (not the real server): every
// endpoint of the app's ApiService, doing the work on the in-memory rows of Model and answering in
// the snake_case JSON the app's models read. Lists answer {"data": [...], "meta": {...}}, single
// objects {"data": {...}}, validation errors 422 {"message": ..., "errors": {"field": ["..."]}}.
package server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import server.Model.Chat;
import server.Model.Clip;
import server.Model.Comment;
import server.Model.LiveStream;
import server.Model.Message;
import server.Model.Notification;
import server.Model.Otp;
import server.Model.Redemption;
import server.Model.User;
import server.Server.HttpError;
import server.Server.Req;

/**
 * Serves the app's REST API from the in-memory rows of Model. The constructor registers each route
 * as a method plus a slash-split pattern, and dispatch picks the first route whose path and method
 * match, after turning the bearer token into the signed-in viewer. Handlers read fields from Req
 * and collect problems in a Check, whose done() throws a 422 HttpError before anything changes.
 * They then update Model's maps and render rows through user, clip, comment, chat and the other
 * renderers, which shape fields by who is looking. Because base and viewer are instance fields
 * that dispatch overwrites, every handler and renderer depends on dispatch having set them for the
 * current request. Results go back to the caller as maps, Html or Redirect objects, and failures
 * leave as HttpError exceptions.
 */
final class Api {
    /** An HTML answer (payment and info pages opened in a browser). */
    static final class Html {
        /**
         * The full page. The title is escaped here, but the body is inserted as given, so callers
         * must escape any user text they place in it, as infoPage and clipLink do.
         */
        final String text;

        Html(String title, String body) {
            this.text = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>"
                    + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        }
    }

    /** A redirect answer (a shared short link going on to the link it carries). */
    static final class Redirect {
        /**
         * The target exactly as the caller passed it. links/share only trims the link parameter
         * and requires that it is present.
         */
        final String location;

        Redirect(String location) {
            this.location = location;
        }
    }

    /**
     * Handlers may throw. HttpError from Check.done, found or me passes straight out of dispatch.
     */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /**
     * One registered endpoint. Parts wrapped in braces are named placeholders that matches fills
     * in for each request.
     */
    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        /**
         * For example, "users/{id}/followers" splits into ["users", "{id}", "followers"], and
         * matches compares these one by one with the request's path segments.
         */
        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    /**
     * The page size used when count is absent or not positive. A positive count is capped at 100
     * in page and clips.
     */
    static final int PAGE_SIZE = 15;
    /**
     * 10 minutes in milliseconds (600,000). checkOtp rejects a code once the clock passes the
     * stored expiry.
     */
    static final long OTP_LIFETIME = 10 * 60 * 1000;
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /**
     * Letters and digits of any script plus underscores. Group 1 is the tag without '#', so
     * "#café_2!" yields "café_2".
     */
    static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");
    /**
     * Always used with matches(), so the whole value must be a single http or https URL with no
     * spaces.
     */
    static final Pattern URL = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE);
    /**
     * UTC timestamps with milliseconds and a literal Z. For example, epoch 0 formats as
     * 1970-01-01T00:00:00.000Z.
     */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final Server server;
    final Model m;
    /**
     * Kept in registration order, and dispatch takes the first route that fits. Literal routes
     * that share a shape with a placeholder route must therefore be registered before it.
     */
    private final List<Route> routes = new ArrayList<>();
    /** The base URL and the signed-in user of the request being handled (requests run one at a time). */
    private String base;
    private User viewer;

    Api(Server server) throws IOException {
        this.server = server;
        this.m = new Model(server);
        // sign-in
        on("POST", "login/email/otp", this::requestEmailOtp);
        on("POST", "login/email", this::loginWithEmail);
        on("POST", "login/phone/otp", this::requestPhoneOtp);
        on("POST", "login/phone", this::loginWithPhone);
        // All three providers share one handler, which keys the stored identity on the provider
        // name.
        on("POST", "login/facebook", r -> loginWithToken(r, "facebook"));
        on("POST", "login/google", r -> loginWithToken(r, "google"));
        on("POST", "login/firebase", r -> loginWithToken(r, "firebase"));
        // profile
        on("GET", "profile", r -> single(user(me())));
        on("POST", "profile", this::updateProfile);
        on("DELETE", "profile/photo", this::deleteProfilePhoto);
        on("DELETE", "profile", this::deleteProfile);
        on("POST", "verifications", this::submitVerification);
        // users
        on("GET", "users", this::searchUsers);
        on("GET", "users/{username}/find", this::findUser);
        // pathInt reads the placeholder, and an unknown id ends in found's 404.
        on("GET", "users/{id}", r -> single(user(userById(r.pathInt("id")))));
        on("GET", "users/{id}/followers", this::followers);
        on("POST", "users/{id}/followers", this::follow);
        on("DELETE", "users/{id}/followers", this::unfollow);
        on("POST", "users/{id}/blocked", this::block);
        on("DELETE", "users/{id}/blocked", this::unblock);
        on("GET", "suggestions", this::suggestions);
        // clips
        on("GET", "clips/sections", this::clipSections);
        on("GET", "clips", this::clips);
        on("POST", "clips", this::uploadClip);
        // A clip the viewer may not see answers 404, exactly as a missing one does.
        on("GET", "clips/{id}", r -> single(clip(visibleClip(r.pathInt("id")))));
        on("PUT", "clips/{id}", this::updateClip);
        // PATCH counts one view per call; see viewClip.
        on("PATCH", "clips/{id}", this::viewClip);
        on("DELETE", "clips/{id}", this::deleteClip);
        on("POST", "clips/{id}/likes", r -> like(r, true));
        on("DELETE", "clips/{id}/likes", r -> like(r, false));
        on("POST", "clips/{id}/saves", r -> save(r, true));
        on("DELETE", "clips/{id}/saves", r -> save(r, false));
        on("GET", "clips/{id}/comments", this::comments);
        on("POST", "clips/{id}/comments", this::addComment);
        on("DELETE", "clips/{id1}/comments/{id2}", this::deleteComment);
        on("GET", "hashtags", this::hashtags);
        // This list is not paged: the whole challenges table comes back under data.
        on("GET", "challenges", r -> map("data", m.table("challenges").stream().map(this::expand).collect(Collectors.toList())));
        // catalogs
        on("GET", "songs/sections", r -> named(r, "song_sections"));
        on("GET", "songs", this::songs);
        on("GET", "songs/{id}", r -> single(expand(found(m.row("songs", r.pathInt("id"))))));
        on("GET", "stickers/sections", r -> named(r, "sticker_sections"));
        on("GET", "stickers", this::stickers);
        on("GET", "articles/sections", r -> named(r, "article_sections"));
        on("GET", "articles", this::articles);
        on("GET", "pages/{table}/{id}", this::infoPage);
        // the app's links (beside the base, at <host>/links/), as a browser without the app opens them
        on("GET", "links/share", r -> new Redirect(found(trim(r.str("link")))));
        on("GET", "links/clips", this::clipLink);
        on("GET", "links/users", this::userLink);
        // messages
        on("GET", "threads", this::threads);
        on("POST", "threads", this::createThread);
        on("GET", "threads/{id}", r -> single(chat(chatOf(r.pathInt("id")))));
        on("GET", "threads/{id}/messages", this::messages);
        on("POST", "threads/{id}/messages", this::sendMessage);
        on("DELETE", "threads/{id}/messages/{message}", this::deleteMessage);
        // notifications
        on("GET", "notifications/unread", this::unread);
        on("GET", "notifications", this::notifications);
        on("GET", "notifications/{id}", this::readNotification);
        on("DELETE", "notifications/{id}", this::deleteNotification);
        // live streams
        on("GET", "live-streams", this::liveStreams);
        on("POST", "live-streams", this::createLiveStream);
        on("PATCH", "live-streams/{id}", this::keepLiveStream);
        on("DELETE", "live-streams/{id}", this::endLiveStream);
        on("POST", "live-streams/{id}/join", this::joinLiveStream);
        // wallet
        on("GET", "wallet/balance", r -> single(map("balance", me().balance)));
        on("GET", "credits", r -> page(r, m.table("credits"), this::expand));
        on("POST", "wallet/recharge", this::recharge);
        // GET and POST share one handler, and payment tells them apart by r.method.
        on("GET", "payments/{key}", this::payment);
        on("POST", "payments/{key}", this::payment);
        on("POST", "wallet/recharge/iab", this::rechargeIab);
        on("GET", "items", r -> page(r, m.table("items"), this::expand));
        on("GET", "wallet/gifts", r -> page(r, gifts(me()), this::gift));
        on("POST", "wallet/gifts", this::sendGift);
        on("POST", "wallet/redeem", this::redeem);
        on("GET", "wallet/redemptions", this::redemptions);
        // the rest
        on("POST", "reports", this::report);
        on("GET", "advertisements", r -> page(r, m.table("advertisements"), this::expand));
        on("GET", "promotions", this::promotions);
        on("POST", "devices", this::registerDevice);
        on("PUT", "devices/{id}", this::updateDevice);
    }

    /**
     * Appending fixes the match priority: earlier registrations win.
     */
    private void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /**
     * A missing header, another scheme or an unknown token leaves viewer null rather than failing.
     * Only handlers that call me() answer 401. A path that matches some route under another method
     * answers 405 instead of 404: for example, PUT profile matches the GET, POST and DELETE
     * profile patterns, so it gets 405.
     */
    Object dispatch(Req r, String base) throws Exception {
        this.base = base;
        String auth = r.header("Authorization");
        // Skips the 7 characters of "Bearer " and trims the rest before looking up the token.
        Integer id = auth != null && auth.startsWith("Bearer ") ? m.tokens.get(auth.substring(7).trim()) : null;
        viewer = id == null ? null : m.users.get(id);
        boolean pathKnown = false;
        for (Route route : routes) {
            if (!matches(route, r)) continue;
            pathKnown = true;
            if (route.method.equals(r.method)) return route.handler.handle(r);
        }
        // The loop returns as soon as both path and method fit, so reaching this line means no
        // route accepted the method.
        throw HttpError.of(pathKnown ? 405 : 404, pathKnown ? "Method not allowed." : "Not found.");
    }

    /**
     * Segment counts must be equal, and literal parts must match exactly. Placeholder values go
     * into a scratch map and are copied into r.params only after a full match, so a route that
     * fails halfway leaves r.params as it was. Example: "clips/{id1}/comments/{id2}" against
     * clips/5/comments/9 gives id1=5 and id2=9.
     */
    private static boolean matches(Route route, Req r) {
        if (route.parts.length != r.segments.length) return false;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < route.parts.length; i++) {
            String p = route.parts[i];
            // Strips the braces, so "{id}" stores its segment under "id".
            if (p.startsWith("{")) params.put(p.substring(1, p.length() - 1), r.segments[i]);
            else if (!p.equals(r.segments[i])) return false;
        }
        // dispatch calls the handler right after the matches call that succeeded for that route,
        // so the handler sees its own placeholder names.
        r.params.clear();
        r.params.putAll(params);
        return true;
    }

    // ---- helpers

    /** Collects field errors; done() answers 422 when there are any. */
    static final class Check {
        /**
         * Insertion-ordered, so the message of the first failing field leads both done()'s message
         * and the JSON errors object.
         */
        final Map<String, List<String>> errors = new LinkedHashMap<>();

        Check add(String field, String message) {
            // A field can collect several messages, for example both "required" and "too long".
            errors.computeIfAbsent(field, k -> new ArrayList<>()).add(message);
            return this;
        }

        Check require(boolean ok, String field, String message) {
            return ok ? this : add(field, message);
        }

        /**
         * Returns quietly when nothing failed. Handlers run all their checks before changing any
         * row, so a 422 leaves the model untouched. The body is {"message": first message,
         * "errors": {field: [messages]}}.
         */
        void done() {
            if (!errors.isEmpty()) {
                throw new HttpError(422, map("message", errors.values().iterator().next().get(0), "errors", errors));
            }
        }
    }

    /**
     * Alternating keys and values. Keys must be Strings, and an odd count fails with an index
     * error on the last key. Null values are kept as entries, and insertion order becomes the JSON
     * field order.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> single(Object data) {
        return map("data", data);
    }

    static Map<String, Object> done(String message) {
        return map("message", message);
    }

    /**
     * Two hex digits per random byte, so randomKey(20) gives a 40-character token and
     * randomKey(16) gives 32 characters.
     */
    static String randomKey(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", Server.RANDOM.nextInt(256)));
        return sb.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Whitespace-only input counts as not sent: "  " gives null and " a " gives "a".
     */
    static String trim(String s) {
        return blank(s) ? null : s.trim();
    }

    /**
     * Lowercased so that has(), which lowercases the text, compares case-insensitively. For
     * example, q "Ann" matches the name "ANNA".
     */
    static String lower(String s) {
        return blank(s) ? null : s.trim().toLowerCase();
    }

    /**
     * Null text never matches, and q must already be lowercase, as lower() makes it.
     */
    static boolean has(String text, String q) {
        return text != null && text.toLowerCase().contains(q);
    }

    /**
     * '&' is replaced first so the entities added afterwards are not escaped again. For example,
     * "<a&b>" becomes "&lt;a&amp;b&gt;". Null gives an empty string.
     */
    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static <T> T found(T t) {
        if (t == null) throw HttpError.of(404, "Not found.");
        return t;
    }

    private User me() {
        if (viewer == null) throw HttpError.of(401, "Unauthenticated.");
        return viewer;
    }

    /**
     * For example, "files/x.mp4" becomes base + "files/x.mp4"; null stays null, so absent media
     * renders as null.
     */
    private String url(String file) {
        return file == null ? null : base + file;
    }

    private static String date(long time) {
        return ISO.format(Instant.ofEpochMilli(time));
    }

    /** Lists page as {"data": [...], "meta": {...}}: page 1 first, empty past the end and below 1. */
    private <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> render) {
        // count 0, absent or negative falls back to 15, and count 500 becomes 100.
        int size = r.integer("count", 0) > 0 ? Math.min(r.integer("count", 0), 100) : PAGE_SIZE;
        int page = r.integer("page", 1);
        List<Object> data = new ArrayList<>();
        // Counts in long so that a huge page number cannot overflow (page - 1) * size. Worked
        // example with 40 rows and size 15: page 2 renders indexes 15 to 29, page 3 renders 30 to
        // 39, page 4 starts at 45 and is empty, and page 0 fails the page >= 1 test and is empty.
        // last_page is ceil(40 / 15) = 3, and it is 1 for an empty list.
        for (long i = (long) (page - 1) * size; page >= 1 && i < Math.min(all.size(), (long) page * size); i++) {
            data.add(render.apply(all.get((int) i)));
        }
        return map("data", data, "meta", map("current_page", page, "per_page", size, "total", all.size(),
                "last_page", Math.max(1, (all.size() + size - 1) / size)));
    }

    /** A seeded row as JSON: its own paths answered as URLs under the base. */
    private Map<String, Object> expand(Map<String, Object> row) {
        // A null row renders as null, so a missing song or sticker shows up as a null field. The
        // result is a new map, so the seeded row's own values are not rewritten.
        if (row == null) return null;
        Map<String, Object> out = new LinkedHashMap<>();
        // matches() anchors the whole string: "files/a.png" becomes base + "files/a.png", while
        // "img/files/a.png" stays unchanged.
        row.forEach((k, v) -> out.put(k, v instanceof String && ((String) v).matches("(files|pages)/.*") ? base + v : v));
        return out;
    }

    /** Reads a sent flag: "1"/"true" or "0"/"false"; null when not sent. */
    private static Boolean flag(Check c, Req r, String name) {
        String v = r.str(name);
        if (v == null) return null;
        // true and false are matched case-insensitively. Any other value, such as "yes", adds an
        // error and yields null, so nothing is applied.
        if (v.equals("1") || v.equalsIgnoreCase("true")) return true;
        if (v.equals("0") || v.equalsIgnoreCase("false")) return false;
        c.add(name, "The " + name + " field must be true or false.");
        return null;
    }

    /**
     * Absent or blank gives null with no error. An unparsable value or one beyond ±limit adds an
     * error. For example, latitude "91" with limit 90 fails. NaN also fails, because Math.abs(NaN)
     * <= limit is false.
     */
    private static Double number(Check c, Req r, String name, double limit) {
        String v = trim(r.str(name));
        if (v == null) return null;
        try {
            double d = Double.parseDouble(v);
            if (Math.abs(d) <= limit) return d;
        } catch (NumberFormatException ignored) {
        }
        c.add(name, "The " + name + " must be a number between -" + (int) limit + " and " + (int) limit + ".");
        return null;
    }

    private static void maxLength(Check c, String name, String value, int max) {
        // Null passes, and length counts UTF-16 chars.
        if (value != null && value.length() > max) c.add(name, "The " + name + " may not be greater than " + max + " characters.");
    }

    /** A sticker id when the text is JSON {"sticker": id}, else null. */
    private static Integer sticker(String text) {
        // Only text that begins with '{' after trimming is tried as JSON. A parse failure or a
        // missing "sticker" key returns null, so the value is then handled as plain text.
        if (text == null || !text.trim().startsWith("{")) return null;
        try {
            JsonNode node = Server.JSON.readTree(text);
            return node.has("sticker") ? node.get("sticker").asInt() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A stored upload path for a file part, or null. */
    private static String file(Req r, String part) {
        // r.files maps a multipart part name to its stored file name. The "files/" prefix lets url
        // and expand turn the path into a URL under the base.
        String name = r.files.get(part);
        return name == null ? null : "files/" + name;
    }

    private boolean blockedBetween(User v, int other) {
        User o = m.users.get(other);
        // Checks both directions. A null viewer is never blocked, and an unknown other user is
        // checked only against the viewer's own blocking list.
        return v != null && (v.blocking.contains(other) || o != null && o.blocking.contains(v.id));
    }

    private boolean visible(Clip c, User v) {
        // An anonymous viewer sees every approved public clip. A private clip is shown only to its
        // owner, and a block in either direction hides the clip from both sides.
        return c.approved && (!c.isPrivate || v != null && v.id == c.user) && !blockedBetween(v, c.user);
    }

    private Clip visibleClip(int id) {
        Clip c = m.clips.get(id);
        if (c == null || !visible(c, viewer)) throw HttpError.of(404, "Not found.");
        return c;
    }

    private User userById(int id) {
        return found(m.users.get(id));
    }

    private User byUsername(String username) {
        // A case-insensitive linear scan that returns the first match in the map's iteration
        // order.
        for (User u : m.users.values()) if (u.username.equalsIgnoreCase(username)) return u;
        return null;
    }

    private void notify(User to, User from, String type, String text, Integer clip, Integer comment, Integer chat) {
        // No notification goes to a missing recipient or to oneself. from must not be null,
        // because its id is read here.
        if (to == null || to.id == from.id) return;
        Notification n = new Notification();
        // Notifications are keyed by a random UUID string, so ownNotification looks them up by the
        // raw path string, not by pathInt.
        n.id = UUID.randomUUID().toString();
        n.to = to.id;
        n.from = from.id;
        n.type = type;
        n.text = text;
        n.clip = clip;
        n.comment = comment;
        n.chat = chat;
        m.notifications.put(n.id, n);
    }

    // ---- JSON of the rows, as the viewer sees them

    private Map<String, Object> user(User u) {
        if (u == null) return null;
        boolean me = viewer != null && viewer.id == u.id;
        // clips counts only clips this viewer can see. likes and views, however, add up over all
        // of the user's clips, private or unapproved ones included.
        int clips = 0, likes = 0, views = 0;
        for (Clip c : m.clips.values()) {
            if (c.user != u.id) continue;
            if (visible(c, viewer)) clips++;
            likes += c.likes.size();
            views += c.views;
        }
        List<Object> links = new ArrayList<>();
        u.links.forEach((type, link) -> links.add(map("type", type, "url", link)));
        // email, phone and the redemption fields are filled in only for the viewer's own profile.
        // "blocked" means u blocks the viewer, "blocking" means the viewer blocks u, and level is
        // always null.
        return map("id", u.id, "name", u.name, "username", u.username, "photo", url(u.photo), "bio", u.bio,
                "email", me ? u.email : null, "phone", me ? u.phone : null, "location", u.location,
                "latitude", u.latitude, "longitude", u.longitude, "verified", u.verified, "business", u.business, "me", me,
                "followed", viewer != null && viewer.following.contains(u.id),
                "blocked", viewer != null && u.blocking.contains(viewer.id),
                "blocking", viewer != null && viewer.blocking.contains(u.id),
                "followers_count", u.followers.size(), "followed_count", u.following.size(), "clips_count", clips,
                "likes_count", likes, "views_count", views, "links", links, "level", null,
                "redemption_mode", me ? u.redemptionMode : null, "redemption_address", me ? u.redemptionAddress : null,
                "created_at", date(u.createdAt));
    }

    private Map<String, Object> clip(Clip c) {
        // Counted over every stored comment on each render. The "comments" field below is the
        // clip's on/off flag, not this count.
        long comments = m.comments.values().stream().filter(x -> x.clip == c.id).count();
        return map("id", c.id, "user", user(m.users.get(c.user)), "video", url(c.video), "screenshot", url(c.screenshot),
                "preview", url(c.preview), "description", c.description, "language", c.language, "private", c.isPrivate,
                "comments", c.comments, "duet", c.duet, "duration", c.duration, "cta_label", c.ctaLabel, "cta_link", c.ctaLink,
                "location", c.location, "latitude", c.latitude, "longitude", c.longitude, "approved", c.approved,
                "song", expand(m.row("songs", c.song)), "hashtags", c.hashtags, "likes_count", c.likes.size(),
                "comments_count", comments, "views_count", c.views, "saves_count", c.saves.size(),
                "liked", viewer != null && c.likes.contains(viewer.id), "saved", viewer != null && c.saves.contains(viewer.id),
                "created_at", date(c.createdAt));
    }

    private Map<String, Object> comment(Comment c) {
        return map("id", c.id, "clip", c.clip, "text", c.text, "sticker", expand(m.row("stickers", c.sticker)),
                "user", user(m.users.get(c.user)), "created_at", date(c.createdAt));
    }

    private Map<String, Object> message(Message x) {
        return map("id", x.id, "thread", x.chat, "body", x.body, "sticker", expand(m.row("stickers", x.sticker)),
                "user", user(m.users.get(x.user)), "created_at", date(x.createdAt));
    }

    private Map<String, Object> chat(Chat ch) {
        Message latest = null;
        // The last message of the chat in the map's iteration order becomes "latest".
        for (Message x : m.messages.values()) if (x.chat == ch.id) latest = x;
        // Calls me(), so a chat can be rendered only for a signed-in participant. "user" is
        // whichever side is not the viewer.
        int other = ch.creator == me().id ? ch.other : ch.creator;
        return map("id", ch.id, "user", user(m.users.get(other)), "latest", latest == null ? null : message(latest),
                "updated_at", date(ch.updatedAt));
    }

    private Map<String, Object> notification(Notification n) {
        Clip c = n.clip == null ? null : m.clips.get(n.clip);
        Comment cm = n.comment == null ? null : m.comments.get(n.comment);
        // The clip is included only while it still exists and the viewer may see it, and the
        // comment only while it still exists, so deletions do not break older notifications.
        return map("id", n.id, "type", n.type, "text", n.text, "user", user(m.users.get(n.from)),
                "clip", c != null && visible(c, viewer) ? clip(c) : null, "comment", cm == null ? null : comment(cm),
                "thread", n.chat, "read", n.read, "created_at", date(n.createdAt));
    }

    private Map<String, Object> stream(LiveStream s) {
        return map("id", s.id, "service", "agora", "user", user(m.users.get(s.user)), "private", s.isPrivate,
                "active", s.active, "created_at", date(s.createdAt), "updated_at", date(s.updatedAt));
    }

    // ---- sign-in

    private void sendOtp(String key, String to) {
        // Six digits, zero-padded: 4821 becomes "004821". A new request replaces the earlier code
        // under the same key, so only the latest code works. The code is only printed to
        // server.out.
        String code = String.format("%06d", Server.RANDOM.nextInt(1_000_000));
        m.otps.put(key, new Otp(code, System.currentTimeMillis() + OTP_LIFETIME));
        server.out.println("[server] one-time code for " + to + ": " + code);
    }

    private void checkOtp(Check c, String key, String otp) {
        Otp o = key == null ? null : m.otps.get(key);
        // Blank input gets "required". A missing key, an expired code or a mismatch all give the
        // same message, and the comparison uses the trimmed input.
        if (blank(otp)) c.add("otp", "The otp field is required.");
        else if (o == null || o.expires < System.currentTimeMillis() || !o.code.equals(otp.trim())) {
            c.add("otp", "The code is not valid or has expired.");
        }
    }

    private Map<String, Object> token(User u, boolean registered) {
        // Each sign-in adds a fresh 40-hex token and leaves the user's earlier tokens in the map.
        // registered is true only for a newly created account.
        String token = randomKey(20);
        m.tokens.put(token, u.id);
        return map("token", token, "registered", registered);
    }

    private User newUser(String name, String referrer) {
        User u = new User();
        u.id = m.next();
        // Example: "Ann Lee" gives the username "annlee", then "annlee2", "annlee3" and so on
        // while byUsername finds it taken, case-insensitively. A null or blank name gives the name
        // "User <id>" and the stem "user".
        u.name = blank(name) ? "User " + u.id : name.trim();
        // Lowercases before filtering, so letters outside a-z are dropped: "Zoë" leaves "zo",
        // which is under 3 characters and becomes "user".
        String stem = blank(name) ? "" : name.toLowerCase().replaceAll("[^a-z0-9._]", "");
        if (stem.length() < 3) stem = "user";
        if (stem.length() > 24) stem = stem.substring(0, 24);
        u.username = stem;
        for (int i = 2; byUsername(u.username) != null; i++) u.username = stem + i;
        u.referrer = trim(referrer);
        m.users.put(u.id, u);
        return u;
    }

    private User byEmail(String email) {
        // email must be non-null. A user without an email never matches, because
        // equalsIgnoreCase(null) is false.
        for (User u : m.users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    private User byPhone(String phone) {
        for (User u : m.users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    private Object requestEmailOtp(Req r) {
        String email = trim(r.str("email"));
        // done() throws before sendOtp when the email is invalid, so email is non-null below. The
        // key is lowercased so the login's key matches whatever case the user types.
        new Check().require(email != null && EMAIL.matcher(email).matches(), "email", "The email must be a valid email address.").done();
        sendOtp("email:" + email.toLowerCase(), "email " + email);
        // "exists" lets the app know whether the login step will need a name.
        return map("exists", byEmail(email) != null);
    }

    private Object loginWithEmail(Req r) {
        String email = trim(r.str("email")), name = trim(r.str("name"));
        Check c = new Check();
        boolean valid = email != null && EMAIL.matcher(email).matches();
        c.require(valid, "email", "The email must be a valid email address.");
        User u = valid ? byEmail(email) : null;
        // A name is required only when no account has this email. For an existing user the name is
        // length-checked but otherwise ignored.
        if (u == null) c.require(name != null, "name", "The name field is required.");
        maxLength(c, "name", name, 50);
        String key = valid ? "email:" + email.toLowerCase() : null;
        checkOtp(c, key, r.str("otp"));
        c.done();
        // Removed only after every check passed, so a code works once, while a failed attempt
        // keeps it usable until it expires.
        m.otps.remove(key);
        if (u != null) return token(u, false);
        u = newUser(name, r.str("referrer"));
        u.email = email;
        return token(u, true);
    }

    /** "+" country code and number, or null (with the errors added) when either is not valid. */
    private static String phone(Check c, Req r) {
        // Spaces, parentheses and hyphens are stripped. Example: cc "44" and phone "(020)
        // 7946-0000" give "+4402079460000".
        String cc = trim(r.str("cc")), phone = r.str("phone") == null ? null : r.str("phone").replaceAll("[\\s()-]", "");
        c.require(cc != null && cc.matches("\\d{1,4}"), "cc", "The cc must be a valid country code.");
        c.require(phone != null && phone.matches("\\d{4,15}"), "phone", "The phone must be a valid phone number.");
        // Tests the whole Check, not just the errors added here, so both callers call this first,
        // on a fresh Check.
        return c.errors.isEmpty() ? "+" + cc + phone : null;
    }

    private Object requestPhoneOtp(Req r) {
        Check c = new Check();
        String phone = phone(c, r);
        c.done();
        sendOtp("phone:" + phone, "phone " + phone);
        return map("exists", byPhone(phone) != null);
    }

    private Object loginWithPhone(Req r) {
        Check c = new Check();
        String phone = phone(c, r), name = trim(r.str("name"));
        User u = phone == null ? null : byPhone(phone);
        // With an invalid phone the name is not required, so the caller sees only the phone errors
        // plus any otp error.
        if (phone != null && u == null) c.require(name != null, "name", "The name field is required.");
        maxLength(c, "name", name, 50);
        checkOtp(c, phone == null ? null : "phone:" + phone, r.str("otp"));
        c.done();
        // Reached only after done() passed, which requires phone() to have returned a non-null
        // number.
        m.otps.remove("phone:" + phone);
        if (u != null) return token(u, false);
        u = newUser(name, r.str("referrer"));
        u.phone = phone;
        return token(u, true);
    }

    /** Facebook, Google and Firebase sign-in: the token the sign-in service handed back is the identity. */
    private Object loginWithToken(Req r, String provider) {
        String token = trim(r.str("token"));
        new Check().require(token != null, "token", "The token field is required.").done();
        // The token string itself is the identity. The same token returns the same account, and a
        // different token opens a new account with a generated name.
        String identity = provider + ":" + token;
        for (User u : m.users.values()) if (u.identities.contains(identity)) return token(u, false);
        User u = newUser(null, r.str("referrer"));
        u.identities.add(identity);
        return token(u, true);
    }

    // ---- profile

    private Object updateProfile(Req r) {
        User u = me();
        Check c = new Check();
        // Trimmed but not turned into null, so a blank username fails the 3–30 character pattern.
        String username = r.str("username") == null ? null : r.str("username").trim();
        String name = r.str("name"), bio = r.str("bio"), location = r.str("location");
        String email = r.str("email") == null ? null : r.str("email").trim();
        String phone = r.str("phone") == null ? null : r.str("phone").replaceAll("[\\s()-]", "");
        if (username != null) {
            User other = byUsername(username);
            if (!username.matches("[A-Za-z0-9._]{3,30}")) {
                c.add("username", "The username must be 3 to 30 letters, digits, dots or underscores.");
            } else if (other != null && other != u) {
                c.add("username", "The username has already been taken.");
            }
        }
        // A sent but blank name is an error, unlike bio, location, email and phone, where blank
        // clears the field.
        if (name != null) c.require(!blank(name), "name", "The name field is required.");
        maxLength(c, "name", name, 50);
        maxLength(c, "bio", bio, 200);
        maxLength(c, "location", location, 100);
        // A blank email or phone skips validation and is later stored as null, which clears it.
        if (!blank(email)) {
            User other = byEmail(email);
            if (!EMAIL.matcher(email).matches()) c.add("email", "The email must be a valid email address.");
            else if (other != null && other != u) c.add("email", "The email has already been taken.");
        }
        if (!blank(phone)) {
            User other = byPhone(phone);
            if (!phone.matches("\\+?\\d{4,18}")) c.add("phone", "The phone must be a valid phone number.");
            else if (other != null && other != u) c.add("phone", "The phone has already been taken.");
        }
        Double latitude = number(c, r, "latitude", 90), longitude = number(c, r, "longitude", 180);
        Map<String, String> links = new LinkedHashMap<>();
        // Any field named links[<type>] sets that link, and a blank value removes it. For example,
        // links[site]= drops the "site" link.
        for (String key : r.values.keySet()) {
            Matcher lm = Pattern.compile("links\\[(\\w+)]").matcher(key);
            if (!lm.matches()) continue;
            String link = trim(r.str(key));
            c.require(link == null || URL.matcher(link).matches(), key, "The link must be a valid URL.");
            links.put(lm.group(1), link);
        }
        c.done();
        if (username != null) u.username = username;
        if (name != null) u.name = name.trim();
        if (bio != null) u.bio = trim(bio);
        if (email != null) u.email = trim(email);
        if (phone != null) u.phone = trim(phone);
        if (location != null) u.location = trim(location);
        // Coordinates are replaced when they are sent, or when location is sent, so a new location
        // without coordinates clears the old latitude and longitude.
        if (r.str("latitude") != null || location != null) u.latitude = latitude;
        if (r.str("longitude") != null || location != null) u.longitude = longitude;
        links.forEach((type, link) -> {
            if (link == null) u.links.remove(type);
            else u.links.put(type, link);
        });
        if (r.str("redemption_mode") != null) u.redemptionMode = trim(r.str("redemption_mode"));
        if (r.str("redemption_address") != null) u.redemptionAddress = trim(r.str("redemption_address"));
        // Prefers the part named "photo" but takes any uploaded file part otherwise.
        String photo = r.files.containsKey("photo") ? "photo" : r.files.keySet().stream().findFirst().orElse(null);
        if (photo != null) u.photo = file(r, photo);
        return single(user(u));
    }

    private Object deleteProfilePhoto(Req r) {
        User u = me();
        u.photo = null;
        return single(user(u));
    }

    /**
     * Cascades the delete through the maps, and the order matters. Clips go before the comment
     * sweep, which also drops comments on the removed clips. Chats go before the message sweep,
     * which drops messages of the removed chats. Verifications, reports, devices and gifts the
     * user sent to others are not touched.
     */
    private Object deleteProfile(Req r) {
        int id = me().id;
        m.users.remove(id);
        // Removing through the values view deletes every token mapped to this user, so all of the
        // user's sessions end.
        m.tokens.values().removeIf(v -> v == id);
        for (User o : m.users.values()) {
            o.following.remove(id);
            o.followers.remove(id);
            o.blocking.remove(id);
        }
        m.clips.values().removeIf(c -> c.user == id);
        for (Clip c : m.clips.values()) {
            c.likes.remove(id);
            c.saves.remove(id);
        }
        m.comments.values().removeIf(c -> c.user == id || !m.clips.containsKey(c.clip));
        m.chats.values().removeIf(ch -> ch.creator == id || ch.other == id);
        m.messages.values().removeIf(x -> !m.chats.containsKey(x.chat));
        m.notifications.values().removeIf(n -> n.to == id || n.from == id);
        m.streams.values().removeIf(s -> s.user == id);
        m.redemptions.values().removeIf(x -> x.user == id);
        return done("Your account was deleted.");
    }

    private Object submitVerification(Req r) {
        User u = me();
        Check c = new Check();
        // Takes the "document" part, or the first uploaded part of any name.
        String document = r.files.containsKey("document") ? "document" : r.files.keySet().stream().findFirst().orElse(null);
        c.require(document != null, "document", "The document field is required.");
        // Each user can have at most one request with status "pending" at a time.
        c.require(m.verifications.stream().noneMatch(v -> v.get("user").equals(u.id) && "pending".equals(v.get("status"))),
                "document", "A verification request is already pending.");
        c.done();
        Map<String, Object> row = map("id", m.next(), "user", u.id, "document", file(r, document),
                "business", r.bool("business"), "status", "pending", "created_at", date(System.currentTimeMillis()));
        m.verifications.add(row);
        return single(expand(row));
    }

    // ---- users

    private Object searchUsers(Req r) {
        String q = lower(r.str("q"));
        // Users with a block in either direction are hidden, and the viewer appears in the
        // results. Order is most followers first, with ties going to the lower id.
        List<User> list = m.users.values().stream()
                .filter(u -> !blockedBetween(viewer, u.id) && (q == null || has(u.name, q) || has(u.username, q)))
                .sorted(Comparator.comparingInt((User u) -> -u.followers.size()).thenComparingInt(u -> u.id))
                .collect(Collectors.toList());
        return page(r, list, this::user);
    }

    private Object findUser(Req r) {
        // A leading "@" is dropped, so "@ann" and "ann" find the same user, case-insensitively.
        String username = r.params.get("username").replaceFirst("^@", "");
        User u = byUsername(username);
        return single(user(found(u)));
    }

    private Object suggestions(Req r) {
        List<User> list = m.users.values().stream()
                .filter(u -> viewer == null || u.id != viewer.id && !viewer.following.contains(u.id) && !blockedBetween(viewer, u.id))
                .sorted(Comparator.comparingInt((User u) -> -u.followers.size()).thenComparingInt(u -> -u.id))
                .collect(Collectors.toList());
        return page(r, list, this::user);
    }

    private Object followers(Req r) {
        User u = userById(r.pathInt("id"));
        // ?following=true lists whom the user follows instead of the user's followers.
        List<Integer> ids = new ArrayList<>(r.bool("following") ? u.following : u.followers);
        // Reversed from the collection's iteration order before paging.
        Collections.reverse(ids);
        return page(r, ids, id -> user(m.users.get(id)));
    }

    private User other(Req r, String verb) {
        User me = me(), u = userById(r.pathInt("id"));
        // me() runs first, so a missing token gives 401 before the 404 for an unknown target.
        // Targeting yourself answers 422 in Check's shape.
        if (u == me) throw new HttpError(422, map("message", "You cannot " + verb + " yourself.",
                "errors", map("user", List.of("You cannot " + verb + " yourself."))));
        return u;
    }

    private Object follow(Req r) {
        User me = me(), u = other(r, "follow");
        if (blockedBetween(me, u.id)) throw HttpError.of(403, "You cannot follow this user.");
        // The follower link and the notification are added only when add reports the id as new, so
        // a repeated follow does not notify again.
        if (me.following.add(u.id)) {
            u.followers.add(me.id);
            notify(u, me, "follow", "started following you.", null, null, null);
        }
        return single(user(u));
    }

    private Object unfollow(Req r) {
        User me = me(), u = other(r, "unfollow");
        me.following.remove(u.id);
        u.followers.remove(me.id);
        return single(user(u));
    }

    private Object block(Req r) {
        User me = me(), u = other(r, "block");
        // Blocking also cuts the follow links both ways, while the other user's blocking list
        // stays as it is.
        me.blocking.add(u.id);
        me.following.remove(u.id);
        me.followers.remove(u.id);
        u.following.remove(me.id);
        u.followers.remove(me.id);
        return single(user(u));
    }

    private Object unblock(Req r) {
        User me = me(), u = other(r, "unblock");
        me.blocking.remove(u.id);
        return single(user(u));
    }

    // ---- clips

    private static long mix(long z) {
        // The SplitMix64 finalizer, which turns nearby inputs into unrelated-looking 64-bit values
        // for a stable shuffle.
        z += 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    private Set<String> sectionTags(List<String> sections) {
        Set<String> tags = new LinkedHashSet<>();
        for (String id : sections) {
            Map<String, Object> row = m.row("clip_sections", id);
            // Unknown section ids are skipped. A section's hashtags value must be a List, and tags
            // are lowercased to match the clips' stored tags.
            if (row != null) for (Object t : (List<?>) row.get("hashtags")) tags.add(String.valueOf(t).toLowerCase());
        }
        return tags;
    }

    /**
     * GET clips. false and 0 mean "no filter"; order is newest first, or a stable shuffle for a seed
     * (clips newer than "seen" first). "first" starts the list at a clip (in a shuffled feed it is put
     * in front), "after"/"before" continue from a clip in either direction ("before" answers the
     * nearest clip first), "page" and "count" page the rest.
     */
    private Object clips(Req r) {
        User v = viewer;
        boolean mine = r.bool("mine"), liked = r.bool("liked"), saved = r.bool("saved"), following = r.bool("following");
        // Called only for its 401, so the filters below can read v.id and v.following without a
        // null check.
        if (mine || liked || saved || following) me();
        int user = r.integer("user", 0), song = r.integer("song", 0), seed = r.integer("seed", 0);
        String q = lower(r.str("q"));
        List<String> languages = r.list("languages[]");
        Set<String> sections = sectionTags(r.list("sections[]"));
        Set<String> tags = r.list("hashtags").stream().map(t -> t.replaceFirst("^#", "").toLowerCase()).collect(Collectors.toSet());
        // If sections[] names only unknown sections, the tag set is empty and the section filter
        // keeps no clip at all.
        Predicate<Clip> keep = c -> visible(c, v)
                && (!mine || c.user == v.id) && (user <= 0 || c.user == user)
                && (!liked || c.likes.contains(v.id)) && (!saved || c.saves.contains(v.id))
                && (!following || v.following.contains(c.user)) && (song <= 0 || Integer.valueOf(song).equals(c.song))
                && (q == null || has(c.description, q) || has(m.users.get(c.user).username, q))
                && (languages.isEmpty() || languages.contains(c.language))
                && (r.list("sections[]").isEmpty() || c.hashtags.stream().anyMatch(sections::contains))
                && (tags.isEmpty() || c.hashtags.stream().anyMatch(tags::contains));
        List<Clip> list = m.clips.values().stream().filter(keep).collect(Collectors.toList());
        // Reversed so the last-stored clip comes first, which is the order that anchors and paging
        // rely on when there is no seed.
        Collections.reverse(list);
        if (seed > 0) {
            long seen = r.longValue("seen");
            // Values below 1e11 are taken as seconds: 1_700_000_000 becomes 1_700_000_000_000 ms,
            // while a value already in milliseconds is used as is.
            long seenMs = seen < 100_000_000_000L ? seen * 1000 : seen;
            // false sorts before true, so clips newer than "seen" lead. Inside each group the
            // order is fixed by the seed, so the same seed gives the same order across pages. With
            // seen 0 every clip falls in the first group.
            list.sort(Comparator.comparing((Clip c) -> seen > 0 && c.createdAt <= seenMs)
                    .thenComparingLong(c -> mix(seed * 1_000_003L + c.id)));
        }
        int size = r.integer("count", 0) > 0 ? Math.min(r.integer("count", 0), 100) : PAGE_SIZE;
        // first, after and before count only when positive.
        Integer first = r.integer("first", 0) > 0 ? r.intOrNull("first") : null;
        Integer after = r.integer("after", 0) > 0 ? r.intOrNull("after") : null;
        Integer before = r.integer("before", 0) > 0 ? r.intOrNull("before") : null;
        if (first != null && seed > 0) {
            Clip c = m.clips.get(first);
            // In a shuffled feed, "first" is moved to the front if it passed the filters. It is
            // not used as an anchor.
            if (c != null && list.remove(c)) list.add(0, c);
        }
        // before wins over after, and after wins over first. first anchors only an unshuffled
        // list.
        Integer anchor = before != null ? before : after != null ? after : seed > 0 ? null : first;
        int pos = 0;
        if (anchor != null) {
            pos = list.size();
            for (int i = 0; i < list.size(); i++) {
                // Without a seed a missing anchor falls back to the first clip with a lower id.
                // For example, with ids [9, 7, 4, 2] and anchor 5, pos is 2 (clip 4). In a
                // shuffled list only an exact match counts, and a miss leaves pos at the end.
                if (list.get(i).id == anchor || seed <= 0 && list.get(i).id < anchor) {
                    pos = i;
                    break;
                }
            }
        }
        List<Clip> rest;
        if (before != null) {
            // Takes the clips in front of the anchor, nearest first: with [9, 7, 4, 2] and
            // before=4, pos is 2, giving [9, 7] reversed to [7, 9].
            rest = new ArrayList<>(list.subList(0, pos));
            Collections.reverse(rest);
        } else {
            // Skips the anchor itself: after=7 gives pos 2 and [4, 2]. If clip 7 is gone, say
            // after=5, pos lands on 4 and nothing is skipped.
            if (after != null && pos < list.size() && list.get(pos).id == after) pos++;
            // "first" is a hint to load around that clip: with none left at or after it (it was
            // the oldest and is gone), the page holds the clips nearest to where it stood.
            if (anchor != null && anchor.equals(first) && pos == list.size()) pos = Math.max(0, list.size() - size);
            // Example: first=2 in [9, 7, 4, 2] gives pos 3 and [2]. If clip 2 were gone, pos would
            // fall to max(0, 4 - size) = 0 with the default size.
            rest = list.subList(pos, list.size());
        }
        return page(r, rest, this::clip);
    }

    /** Checks and reads the clip fields of an upload or an edit; the returned task applies them. */
    private Runnable clipFields(Req r, Check c, Clip clip) {
        String description = r.str("description"), language = trim(r.str("language"));
        String ctaLabel = r.str("cta_label"), ctaLink = trim(r.str("cta_link")), location = r.str("location");
        Boolean isPrivate = flag(c, r, "private"), comments = flag(c, r, "comments"), duet = flag(c, r, "duet");
        Double latitude = number(c, r, "latitude", 90), longitude = number(c, r, "longitude", 180);
        maxLength(c, "description", description, 300);
        maxLength(c, "language", language, 10);
        maxLength(c, "cta_label", ctaLabel, 50);
        maxLength(c, "location", location, 100);
        c.require(ctaLink == null || URL.matcher(ctaLink).matches(), "cta_link", "The cta link must be a valid URL.");
        return () -> {
            if (description != null) {
                clip.description = trim(description);
                Set<String> found = new LinkedHashSet<>();
                Matcher hm = HASHTAG.matcher(description);
                while (hm.find()) found.add(hm.group(1).toLowerCase());
                for (String tag : found) m.hashtags.computeIfAbsent(tag, t -> m.next());
                clip.hashtags = new ArrayList<>(found);
            }
            if (language != null) clip.language = language;
            if (isPrivate != null) clip.isPrivate = isPrivate;
            if (comments != null) clip.comments = comments;
            if (duet != null) clip.duet = duet;
            if (ctaLabel != null) clip.ctaLabel = trim(ctaLabel);
            // Tests whether cta_link was sent at all, so a blank value clears the link rather than
            // leaving it as it was.
            if (r.str("cta_link") != null) clip.ctaLink = ctaLink;
            if (location != null) clip.location = trim(location);
            if (location != null || r.str("latitude") != null) clip.latitude = latitude;
            if (location != null || r.str("longitude") != null) clip.longitude = longitude;
        };
    }

    private Object uploadClip(Req r) {
        User u = me();
        Check c = new Check();
        Clip clip = new Clip();
        c.require(r.files.containsKey("video"), "video", "The video field is required.");
        String song = trim(r.str("song"));
        // An absent song or "0" means no song; any other value must name an existing song row.
        c.require(song == null || song.equals("0") || m.row("songs", song) != null, "song", "The selected song is invalid.");
        Integer duration = r.intOrNull("duration");
        // A sent duration that does not read as a non-negative integer is an error. An absent
        // duration becomes 0 below.
        c.require(r.str("duration") == null || duration != null && duration >= 0, "duration", "The duration must be a number.");
        Runnable apply = clipFields(r, c, clip);
        c.done();
        // Runs before the id is assigned. The task writes only fields and the tag ids, so it does
        // not need clip.id.
        apply.run();
        clip.id = m.next();
        clip.user = u.id;
        clip.song = song == null || song.equals("0") ? null : Integer.valueOf(song);
        clip.duration = duration == null ? 0 : duration;
        clip.video = file(r, "video");
        clip.screenshot = file(r, "screenshot");
        clip.preview = file(r, "preview");
        m.clips.put(clip.id, clip);
        return single(clip(clip));
    }

    private Clip ownClip(Req r) {
        Clip clip = found(m.clips.get(r.pathInt("id")));
        // Unlike visibleClip, this ignores visibility, so owners can edit or delete their own
        // private or unapproved clips. Other users get 403, and a missing clip gives 404.
        if (clip.user != me().id) throw HttpError.of(403, "This clip is not yours.");
        return clip;
    }

    private Object updateClip(Req r) {
        Clip clip = ownClip(r);
        Check c = new Check();
        Runnable apply = clipFields(r, c, clip);
        c.done();
        apply.run();
        return single(clip(clip));
    }

    private Object viewClip(Req r) {
        Clip clip = visibleClip(r.pathInt("id"));
        // Every call adds one view; repeats by the same viewer are not filtered.
        clip.views++;
        return single(clip(clip));
    }

    private Object deleteClip(Req r) {
        Clip clip = ownClip(r);
        m.clips.remove(clip.id);
        // Only comments are removed. Notifications about the clip stay, and notification() then
        // renders their clip as null.
        m.comments.values().removeIf(x -> x.clip == clip.id);
        return done("The clip was deleted.");
    }

    private Object like(Req r, boolean add) {
        User me = me();
        Clip clip = visibleClip(r.pathInt("id"));
        if (!add) clip.likes.remove(me.id);
        else if (clip.likes.add(me.id)) notify(m.users.get(clip.user), me, "like", "liked your clip.", clip.id, null, null);
        return single(clip(clip));
    }

    private Object save(Req r, boolean add) {
        User me = me();
        Clip clip = visibleClip(r.pathInt("id"));
        if (add) clip.saves.add(me.id);
        else clip.saves.remove(me.id);
        return single(clip(clip));
    }

    private Object comments(Req r) {
        Clip clip = visibleClip(r.pathInt("id"));
        List<Comment> list = m.comments.values().stream().filter(x -> x.clip == clip.id).collect(Collectors.toList());
        Collections.reverse(list);
        return page(r, list, this::comment);
    }

    private Object addComment(Req r) {
        User me = me();
        Clip clip = visibleClip(r.pathInt("id"));
        String text = r.str("text");
        Integer sticker = sticker(text);
        Check c = new Check();
        c.require(!blank(text), "text", "The text field is required.");
        maxLength(c, "text", text, 1000);
        // Reported under "text" when the clip's comments flag is off.
        c.require(clip.comments, "text", "Comments are turned off for this clip.");
        c.require(sticker == null || m.row("stickers", sticker) != null, "text", "The selected sticker is invalid.");
        c.done();
        Comment cm = new Comment();
        cm.id = m.next();
        cm.clip = clip.id;
        cm.user = me.id;
        cm.sticker = sticker;
        // A sticker comment keeps the sticker id and a null text; a plain comment keeps its
        // trimmed text.
        cm.text = sticker == null ? text.trim() : null;
        m.comments.put(cm.id, cm);
        notify(m.users.get(clip.user), me, "comment", sticker != null ? "sent a sticker on your clip." : "commented: " + cm.text,
                clip.id, cm.id, null);
        return single(comment(cm));
    }

    private Object deleteComment(Req r) {
        User me = me();
        Clip clip = found(m.clips.get(r.pathInt("id1")));
        Comment cm = m.comments.get(r.pathInt("id2"));
        // The comment must belong to the clip in the path, otherwise 404.
        if (cm == null || cm.clip != clip.id) throw HttpError.of(404, "Not found.");
        // The comment's author or the clip's owner may delete it. The clip only has to exist, not
        // be visible.
        if (cm.user != me.id && clip.user != me.id) throw HttpError.of(403, "This comment is not yours.");
        m.comments.remove(cm.id);
        return done("The comment was deleted.");
    }

    private Object clipSections(Req r) {
        String q = lower(r.str("q"));
        List<Map<String, Object>> list = m.table("clip_sections").stream()
                .filter(s -> q == null || has((String) s.get("name"), q)).collect(Collectors.toList());
        return page(r, list, s -> {
            // Each section's clip count covers visible clips that share at least one of its tags.
            Set<String> tags = sectionTags(List.of(String.valueOf(s.get("id"))));
            Map<String, Object> out = expand(s);
            out.put("clips_count", m.clips.values().stream()
                    .filter(c -> visible(c, viewer) && c.hashtags.stream().anyMatch(tags::contains)).count());
            return out;
        });
    }

    private Object hashtags(Req r) {
        // A leading '#' is stripped from q, so "#fun" and "fun" search alike.
        String q = lower(r.str("q") == null ? null : r.str("q").replaceFirst("^#", ""));
        Map<String, Integer> counts = new HashMap<>();
        for (Clip c : m.clips.values()) if (visible(c, viewer)) for (String t : c.hashtags) counts.merge(t, 1, Integer::sum);
        List<String> names = counts.keySet().stream().filter(t -> q == null || t.contains(q))
                .sorted(Comparator.comparingInt((String t) -> -counts.get(t)).thenComparing(t -> t)).collect(Collectors.toList());
        return page(r, names, t -> map("id", m.hashtags.get(t), "name", t, "clips", counts.get(t)));
    }

    // ---- catalogs

    private Object named(Req r, String table) {
        String q = lower(r.str("q"));
        return page(r, m.table(table).stream().filter(s -> q == null || has((String) s.get("name"), q))
                .collect(Collectors.toList()), this::expand);
    }

    private static boolean inSections(Object sections, List<String> wanted) {
        if (wanted.isEmpty()) return true;
        // A row may hold a list or a single value. Both sides are compared as strings, so a stored
        // 4 matches a wanted "4". Example: sections [1, 4] with wanted ["4"] is kept.
        List<?> list = sections instanceof List ? (List<?>) sections : List.of(String.valueOf(sections));
        return list.stream().anyMatch(s -> wanted.contains(String.valueOf(s)));
    }

    private Object songs(Req r) {
        String q = lower(r.str("q"));
        List<String> sections = r.list("sections[]");
        return page(r, m.table("songs").stream()
                .filter(s -> (q == null || has((String) s.get("title"), q) || has((String) s.get("artist"), q)
                        || has((String) s.get("album"), q)) && inSections(s.get("sections"), sections))
                .collect(Collectors.toList()), this::expand);
    }

    private Object stickers(Req r) {
        String q = lower(r.str("q"));
        List<String> sections = r.list("sections[]");
        return page(r, m.table("stickers").stream()
                .filter(s -> (q == null || has((String) s.get("name"), q)) && inSections(s.get("section"), sections))
                .collect(Collectors.toList()), this::expand);
    }

    private Object articles(Req r) {
        String q = lower(r.str("q"));
        List<String> sections = r.list("sections[]");
        return page(r, m.table("articles").stream()
                .filter(a -> (q == null || has((String) a.get("title"), q) || has((String) a.get("snippet"), q))
                        && inSections(a.get("sections"), sections))
                .sorted(Comparator.comparing((Map<String, Object> a) -> String.valueOf(a.get("published_at"))).reversed())
                .collect(Collectors.toList()), this::expand);
    }

    /** The page a song's "details" or an article's "link" opens. */
    private Object infoPage(Req r) {
        String table = r.params.get("table");
        // Only the songs and articles tables have pages; any other table name answers 404 before a
        // row is read.
        if (!table.equals("songs") && !table.equals("articles")) throw HttpError.of(404, "Not found.");
        Map<String, Object> row = found(m.row(table, r.params.get("id")));
        String text = table.equals("songs") ? row.get("artist") + " - " + row.get("album") : String.valueOf(row.get("snippet"));
        return new Html(String.valueOf(row.get("title")), "<p>" + esc(text) + "</p>");
    }

    /** The page a clip's link opens: the clip's text and its author. */
    private Object clipLink(Req r) {
        // The clip comes from the query parameter "clip", and the visibility rules of the API
        // apply, so a hidden clip answers 404.
        Clip c = visibleClip(r.integer("clip", 0));
        return new Html("@" + userById(c.user).username, "<p>" + esc(c.description) + "</p>");
    }

    /** The page a profile link opens: the user's name and username. */
    private Object userLink(Req r) {
        User u = userById(r.integer("user", 0));
        // Falls back to "@username" as the title when the user has no name.
        return new Html(u.name != null ? u.name : "@" + u.username, "<p>@" + esc(u.username) + "</p>");
    }

    /** A page of the site beside the API (home, FAQ, privacy policy, terms of use), or null. */
    static Html sitePage(String path) {
        // Static and independent of the viewer and base, so it can answer requests outside the API
        // paths.
        switch (path) {
            case "/":
                return new Html("Janu Status", "<p>Short videos: watch, record and share clips.</p><p><a href=\"/faq\">FAQ</a> - "
                        + "<a href=\"/privacy-policy\">Privacy policy</a> - <a href=\"/terms-of-use\">Terms of use</a></p>");
            case "/faq":
                return new Html("FAQ", "<h2>How do I sign in?</h2><p>Tap Profile, then choose Facebook, Google, phone or email.</p>"
                        + "<h2>How do I change the app's language?</h2><p>Open Settings, then App language.</p>");
            case "/privacy-policy":
                return new Html("Privacy policy", "<p>This server keeps accounts and posts in memory only; they are gone when it stops.</p>");
            case "/terms-of-use":
                return new Html("Terms of use", "<p>Post only clips you have the right to share.</p>");
            default:
                return null;
        }
    }

    // ---- threads and messages

    private Chat chatOf(int id) {
        Chat ch = m.chats.get(id);
        User me = me();
        // A chat the caller does not take part in answers 404, the same as a missing one.
        if (ch == null || ch.creator != me.id && ch.other != me.id) throw HttpError.of(404, "Not found.");
        return ch;
    }

    private Object threads(Req r) {
        int me = me().id;
        List<Chat> list = m.chats.values().stream()
                .filter(ch -> ch.creator == me || ch.other == me && m.messages.values().stream().anyMatch(x -> x.chat == ch.id))
                .sorted(Comparator.comparingLong((Chat ch) -> -ch.updatedAt).thenComparingInt(ch -> -ch.id))
                .collect(Collectors.toList());
        return page(r, list, this::chat);
    }

    private Object createThread(Req r) {
        User me = me();
        Integer other = r.intOrNull("user");
        // Rejects a missing id, an unknown user and the caller.
        new Check().require(other != null && m.users.containsKey(other) && other != me.id, "user", "The selected user is invalid.").done();
        for (Chat ch : m.chats.values()) {
            // Reuses an existing chat between the two users, whichever of them created it, so
            // there is at most one chat per pair.
            if (ch.creator == me.id && ch.other == other || ch.creator == other && ch.other == me.id) return single(chat(ch));
        }
        Chat ch = new Chat();
        ch.id = m.next();
        ch.creator = me.id;
        ch.other = other;
        m.chats.put(ch.id, ch);
        return single(chat(ch));
    }

    private Object messages(Req r) {
        Chat ch = chatOf(r.pathInt("id"));
        List<Message> list = m.messages.values().stream().filter(x -> x.chat == ch.id).collect(Collectors.toList());
        Collections.reverse(list);
        return page(r, list, this::message);
    }

    private Object sendMessage(Req r) {
        User me = me();
        Chat ch = chatOf(r.pathInt("id"));
        // deleteProfile removes every chat of a deleted user, so both participants of a stored
        // chat exist and other is non-null.
        User other = m.users.get(ch.creator == me.id ? ch.other : ch.creator);
        if (blockedBetween(me, other.id)) throw HttpError.of(403, "You cannot message this user.");
        String body = r.str("body");
        Integer sticker = sticker(body);
        Check c = new Check();
        c.require(!blank(body), "body", "The body field is required.");
        maxLength(c, "body", body, 2000);
        c.require(sticker == null || m.row("stickers", sticker) != null, "body", "The selected sticker is invalid.");
        c.done();
        Message x = new Message();
        x.id = m.next();
        x.chat = ch.id;
        x.user = me.id;
        x.sticker = sticker;
        x.body = sticker == null ? body.trim() : null;
        m.messages.put(x.id, x);
        // Takes the new message's createdAt, so threads() moves this chat to the top.
        ch.updatedAt = x.createdAt;
        notify(other, me, "message", "sent you a message.", null, null, ch.id);
        return single(message(x));
    }

    private Object deleteMessage(Req r) {
        Chat ch = chatOf(r.pathInt("id"));
        Message x = m.messages.get(r.pathInt("message"));
        if (x == null || x.chat != ch.id) throw HttpError.of(404, "Not found.");
        // Only the sender may delete a message; the other participant gets 403.
        if (x.user != me().id) throw HttpError.of(403, "This message is not yours.");
        m.messages.remove(x.id);
        return done("The message was deleted.");
    }

    // ---- notifications

    private List<Notification> notificationsOf(User u) {
        List<Notification> list = m.notifications.values().stream().filter(n -> n.to == u.id).collect(Collectors.toList());
        // Reversed so the last-stored notification comes first.
        Collections.reverse(list);
        return list;
    }

    /** Lists newest first; the notifications on the page answered count as seen afterwards. */
    private Object notifications(Req r) {
        List<Notification> list = notificationsOf(me());
        Map<String, Object> page = page(r, list, this::notification);
        // Marked read only after rendering, so this page still shows the previous read state, and
        // later calls see the notifications as read.
        for (Object n : (List<?>) page.get("data")) m.notifications.get(((Map<?, ?>) n).get("id")).read = true;
        return page;
    }

    private Object unread(Req r) {
        // Counts over all of the viewer's notifications, without paging.
        return map("count", notificationsOf(me()).stream().filter(n -> !n.read).count());
    }

    private Notification ownNotification(Req r) {
        Notification n = m.notifications.get(r.params.get("id"));
        if (n == null || n.to != me().id) throw HttpError.of(404, "Not found.");
        return n;
    }

    private Object readNotification(Req r) {
        Notification n = ownNotification(r);
        n.read = true;
        return single(notification(n));
    }

    private Object deleteNotification(Req r) {
        m.notifications.remove(ownNotification(r).id);
        return done("The notification was deleted.");
    }

    // ---- live streams

    private boolean canWatch(LiveStream s) {
        return s.active && !blockedBetween(viewer, s.user)
                && (!s.isPrivate || viewer != null && (viewer.id == s.user || viewer.following.contains(s.user)));
    }

    private Object liveStreams(Req r) {
        List<LiveStream> list = m.streams.values().stream().filter(this::canWatch).collect(Collectors.toList());
        Collections.reverse(list);
        return page(r, list, this::stream);
    }

    private Object createLiveStream(Req r) {
        User me = me();
        Check c = new Check();
        Boolean isPrivate = flag(c, r, "private");
        c.done();
        // active stays true only for other users' streams, which leaves each user at most one
        // active stream, the new one.
        m.streams.values().forEach(s -> s.active &= s.user != me.id);
        LiveStream s = new LiveStream();
        s.id = m.next();
        s.user = me.id;
        s.isPrivate = isPrivate != null && isPrivate;
        m.streams.put(s.id, s);
        return single(stream(s));
    }

    private LiveStream ownStream(Req r) {
        LiveStream s = found(m.streams.get(r.pathInt("id")));
        if (s.user != me().id) throw HttpError.of(403, "This live stream is not yours.");
        return s;
    }

    private Object keepLiveStream(Req r) {
        LiveStream s = ownStream(r);
        // A stream that has ended cannot be revived by a heartbeat and answers 404. Otherwise
        // updatedAt is bumped.
        if (!s.active) throw HttpError.of(404, "The live stream has ended.");
        s.updatedAt = System.currentTimeMillis();
        return single(stream(s));
    }

    private Object endLiveStream(Req r) {
        ownStream(r).active = false;
        return done("The live stream has ended.");
    }

    /** Credentials for the live video service stand-in: a channel per stream, fresh tokens per join. */
    private Object joinLiveStream(Req r) {
        User me = me();
        LiveStream s = m.streams.get(r.pathInt("id"));
        if (s == null || !canWatch(s)) throw HttpError.of(404, "Not found.");
        // A non-zero uid parameter replaces the caller's id for the video channel. The messaging
        // user stays the caller's id.
        int uid = r.integer("uid", 0) != 0 ? r.integer("uid", 0) : me.id;
        return map("app_id", "local", "channel", "live-" + s.id, "uid", uid, "rtc_token", randomKey(16),
                "rtm_token", randomKey(16), "rtm_user", String.valueOf(me.id), "host", s.user == me.id);
    }

    // ---- wallet

    private static int num(Map<String, Object> row, String key) {
        Object v = row.get(key);
        // Missing or non-numeric values read as 0.
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    private Object recharge(Req r) {
        User me = me();
        Map<String, Object> credit = m.row("credits", r.intOrNull("credit"));
        new Check().require(credit != null, "credit", "The selected credit is invalid.").done();
        String key = randomKey(16);
        // A pending payment as [user id, credit id, paid flag], where 0 means unpaid. The random
        // key in the URL is what identifies it.
        m.payments.put(key, new int[]{me.id, num(credit, "id"), 0});
        return single(map("redirect", base + "payments/" + key));
    }

    /** The web payment page: GET shows the pack and a pay button, POST adds the credits once. */
    private Object payment(Req r) {
        // Needs no sign-in: the key alone finds the payment, and an unknown key gives 404.
        int[] p = found(m.payments.get(r.params.get("key")));
        Map<String, Object> credit = m.row("credits", p[1]);
        User u = m.users.get(p[0]);
        // Only the first POST credits the wallet. For example, a pack with value 100 adds 100 once
        // and sets the flag to 1. If the payer's account is gone, nothing is added and the form is
        // shown again.
        if (r.method.equals("POST") && p[2] == 0 && u != null) {
            u.balance += num(credit, "value");
            p[2] = 1;
            return new Html("Payment complete", "<p>" + num(credit, "value") + " credits were added to your wallet.</p>");
        }
        if (p[2] == 1) return new Html("Payment complete", "<p>This payment is done.</p>");
        return new Html(String.valueOf(credit.get("title")), "<form method=\"post\"><button type=\"submit\">Pay "
                + esc(String.valueOf(credit.get("price"))) + "</button></form>");
    }

    private Object rechargeIab(Req r) {
        User me = me();
        String sku = trim(r.str("sku")), token = trim(r.str("token"));
        Map<String, Object> credit = m.table("credits").stream()
                .filter(c -> sku != null && sku.equals(c.get("play_store_product_id"))).findFirst().orElse(null);
        Check c = new Check();
        c.require(credit != null, "sku", "The selected sku is invalid.");
        c.require(token != null, "token", "The token field is required.");
        // Purchase tokens are remembered across all users, so each one credits a wallet only once.
        c.require(token == null || !m.purchaseTokens.contains(token), "token", "This purchase was already used.");
        c.done();
        m.purchaseTokens.add(token);
        me.balance += num(credit, "value");
        return single(map("balance", me.balance));
    }

    private List<Integer> gifts(User u) {
        // Item ids the user holds a positive count of.
        return u.gifts.entrySet().stream().filter(e -> e.getValue() > 0).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    private Map<String, Object> gift(Integer item) {
        Map<String, Object> row = m.row("items", item);
        int count = me().gifts.getOrDefault(item, 0);
        // Reads the viewer's own counts. value is count × price as text, for example 3 × 50 gives
        // "150 credits".
        return map("item", expand(row), "balance", count, "value", count * num(row, "price") + " credits");
    }

    private Object sendGift(Req r) {
        User me = me();
        Integer to = r.intOrNull("to");
        User target = to == null ? null : m.users.get(to);
        Check c = new Check();
        c.require(target != null && target != me, "to", "The selected user is invalid.");
        Map<Integer, Integer> cart = new LinkedHashMap<>();
        long total = 0;
        for (String key : r.values.keySet()) {
            // Reads form keys items[i][id] with their matching items[i][quantity]. For example,
            // items[0][id]=5 and items[0][quantity]=2 at price 10 add 20 to total, and the same
            // item sent twice is merged.
            Matcher km = Pattern.compile("items\\[(\\d+)]\\[id]").matcher(key);
            if (!km.matches()) continue;
            Integer id = r.intOrNull(key), quantity = r.intOrNull("items[" + km.group(1) + "][quantity]");
            Map<String, Object> item = m.row("items", id);
            // The first bad entry adds a single error and stops reading the rest.
            if (item == null || quantity == null || quantity < 1 || quantity > 10_000) {
                c.add("items", "The selected items are invalid.");
                break;
            }
            cart.merge(id, quantity, Integer::sum);
            // Counted in long, so large quantities times prices cannot overflow before the balance
            // check.
            total += (long) quantity * num(item, "price");
        }
        // Skipped once the items are already invalid, so the caller gets only that one items
        // message.
        if (c.errors.get("items") == null) {
            c.require(!cart.isEmpty(), "items", "Choose at least one gift.");
            c.require(total <= me.balance, "items", "You do not have enough credits.");
        }
        c.done();
        // The cast is safe, because total was checked to be at most the int balance.
        me.balance -= (int) total;
        cart.forEach((id, quantity) -> target.gifts.merge(id, quantity, Integer::sum));
        notify(target, me, "gift", "sent you gifts.", null, null, null);
        return single(map("balance", me.balance));
    }

    private Object redeem(Req r) {
        User me = me();
        // Duplicate ids are dropped while keeping their order.
        Set<String> ids = new LinkedHashSet<>(r.list("items[]"));
        Check c = new Check();
        c.require(!ids.isEmpty(), "items", "Choose at least one gift to redeem.");
        for (String id : ids) {
            Map<String, Object> item = m.row("items", id);
            if (item == null) {
                c.add("items", "The selected items are invalid.");
            } else if (me.gifts.getOrDefault(num(item, "id"), 0) < Math.max(1, num(item, "minimum"))) {
                c.add("items", "You need at least " + Math.max(1, num(item, "minimum")) + " of " + item.get("name") + " to redeem.");
            }
        }
        c.done();
        for (String id : ids) {
            Map<String, Object> item = m.row("items", id);
            // Redeems the whole held quantity, not just the minimum. remove also empties the
            // entry, so gifts() no longer lists it.
            Integer quantity = me.gifts.remove(num(item, "id"));
            if (quantity == null) continue;
            Redemption x = new Redemption();
            x.id = m.next();
            x.user = me.id;
            x.item = num(item, "id");
            x.quantity = quantity;
            x.value = x.quantity * num(item, "price") + " credits";
            x.mode = me.redemptionMode;
            x.address = me.redemptionAddress;
            m.redemptions.put(x.id, x);
        }
        // Answers the gifts that remain, in the wallet/gifts page shape.
        return page(r, gifts(me), this::gift);
    }

    private Object redemptions(Req r) {
        int me = me().id;
        List<Redemption> list = m.redemptions.values().stream().filter(x -> x.user == me).collect(Collectors.toList());
        Collections.reverse(list);
        return page(r, list, x -> map("id", x.id, "item", expand(m.row("items", x.item)), "quantity", x.quantity,
                "value", x.value, "mode", x.mode, "address", x.address, "status", x.status, "created_at", date(x.createdAt)));
    }

    // ---- reports, promotions, devices

    private Object report(Req r) {
        String type = trim(r.str("subject_type")), reason = trim(r.str("reason")), message = trim(r.str("message"));
        Integer id = r.intOrNull("subject_id");
        // Each subject type maps to the model map that must contain the id. Notifications are
        // keyed by strings and are not listed.
        Map<String, Map<Integer, ?>> subjects = Map.of("clip", m.clips, "comment", m.comments, "user", m.users,
                "message", m.messages, "live_stream", m.streams);
        Check c = new Check();
        c.require(type != null && subjects.containsKey(type), "subject_type", "The selected subject type is invalid.");
        // The id is checked only when the type is valid, so a bad type produces just the type
        // error.
        c.require(type == null || !subjects.containsKey(type) || id != null && subjects.get(type).containsKey(id),
                "subject_id", "The selected subject is invalid.");
        c.require(reason != null, "reason", "The reason field is required.");
        maxLength(c, "message", message, 1000);
        c.done();
        // Anonymous reports are accepted, with reporter null.
        Map<String, Object> row = map("id", m.next(), "reporter", viewer == null ? null : viewer.id, "subject_type", type,
                "subject_id", id, "reason", reason, "message", message, "created_at", date(System.currentTimeMillis()));
        m.reports.add(row);
        server.out.println("[server] report " + row);
        return single(row);
    }

    /** Promotions created after "after" (epoch milliseconds; 0 = all). */
    private Object promotions(Req r) {
        long after = r.longValue("after");
        return page(r, m.table("promotions").stream()
                .filter(p -> p.get("created_at") == null || Instant.parse((String) p.get("created_at")).toEpochMilli() > after)
                .collect(Collectors.toList()), this::expand);
    }

    private Object registerDevice(Req r) {
        String platform = trim(r.str("platform")), service = trim(r.str("push_service")), token = trim(r.str("push_token"));
        Check c = new Check();
        c.require(platform != null, "platform", "The platform field is required.");
        c.require(service != null, "push_service", "The push service field is required.");
        c.require(token != null, "push_token", "The push token field is required.");
        c.done();
        int id = m.next();
        // Anonymous registration is allowed and stores user null.
        m.devices.put(id, map("id", id, "user", viewer == null ? null : viewer.id, "platform", platform,
                "push_service", service, "push_token", token));
        return single(m.devices.get(id));
    }

    private Object updateDevice(Req r) {
        Map<String, Object> device = found(m.devices.get(r.pathInt("id")));
        String token = trim(r.str("push_token"));
        new Check().require(token != null, "push_token", "The push token field is required.").done();
        device.put("push_token", token);
        // A signed-in caller becomes the device's user, while an anonymous update keeps the stored
        // user.
        if (viewer != null) device.put("user", viewer.id);
        return single(device);
    }
}
