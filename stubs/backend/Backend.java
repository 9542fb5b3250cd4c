/* Stand-in for the app's backend server (the real API server cannot be had here): a small HTTP
 * server on the JDK's com.sun.net.httpserver, bound to a free port on 127.0.0.1, serving the
 * endpoints app.network.VideoChatApi declares. Every answer is the {code, message, data} envelope
 * (code 0 = success) with the JSON field names of in.evvelio.videochat.model.*. State lives in
 * memory: accounts and sessions (from /user/login; a request without a known "session" header
 * answers 103, except the host, explore, rank and search lists a guest sees), profiles and settings, follow/block lists, messages and unread counts, calls
 * (/chat/start rings the callee through the listener; from the callee's accept to a hang-up, as the
 * IM stand-in hands on the apps' commands, each minute takes the speed from the caller and pays the host), gifts (sending takes gold from the sender and counts for the receiver), wallet gold and
 * statement, premium, sign-in days and the prize wheel, rank, videos, auto reply, feedback and
 * reports, payment orders. A few host users, gifts, goods and premium products are generated at
 * start. Nothing translates here: the translate endpoints mark the text with the target language.
 * Gift zips are generated and served under /files/gift/<id>.zip with the MD5 the gift list gives.
 * It also stands in for S3 (path-style): a PUT of /<bucket>/<key> stores the object in memory
 * (answering its MD5 as ETag, which the S3 client checks) and a GET of the same path serves it back.
 * Started by the tests and the start launcher (src/test/java/in/evvelio/videochat/StartFlow). */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Backend {

    /** Error codes the app handles: 103 session unknown, 82 not enough gold (opens recharge). */
    public static final int OK = 0, FAIL = 10, NO_GOLD = 82, SESSION_ERROR = 103;
    static final int PAGE = 20;
    static final ZoneOffset IST = ZoneOffset.ofHoursMinutes(5, 30); // the app's calendar days (IncomeFragment.formatDate)

    /** An answer with a non-zero code. */
    public static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** One request: query, body and the signed-in account (null on open endpoints). */
    static final class Req {
        final Map<String, String> q = new HashMap<>();
        String body;
        Account me;
        String s(String k) { return q.get(k); }
        int i(String k, int def) {
            try { return Integer.parseInt(q.get(k)); } catch (RuntimeException e) { return def; }
        }
        JsonObject json() { return JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body).getAsJsonObject(); }
    }

    interface Handler { Object handle(Req r); }

    static final class Account {
        String uid, name, head, birthday, country = "IN", city = "", desc = "", phone, lang = "en-us", langName = "English", pushToken;
        int gender = 1, rid, gold, host, status = 1, acceptTalk = 1, acceptVoice = 1, randomCall = 1, signDays, wheelCount, rechargedTotal, needInfo, free;
        long premiumStart, premiumEnd;
        String lastSignDay;
        String[] banner = new String[0];
        final Set<String> following = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        final Map<Integer, Integer> backpack = new LinkedHashMap<>(), giftsReceived = new LinkedHashMap<>();
        final Map<String, Integer> unread = new HashMap<>();
        final List<JsonObject> statement = new ArrayList<>();
        JsonObject autoReply = o("type", 1, "content_a", "", "content_b", "", "content_c", "", "content_d", "");
        int missedCalls;
        boolean matching, system;
        boolean premium() { return premiumEnd > System.currentTimeMillis(); }
    }

    static final class Msg { String mid, from, to, body; int type; JsonElement info; long ts; }
    static final class Call { String cid, caller, callee; int type, status, speed; long ctime; java.util.concurrent.Future<?> billing; }
    static final class Video { String vid, aid, url, image; int price, status = 1; final Set<String> likes = new LinkedHashSet<>(), paid = new LinkedHashSet<>(); }
    static final class Event { String from, to; int gold, rid, n; long ts; }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger(100000);
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new LinkedHashSet<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>(), logins = new HashMap<>();
    final List<Msg> messages = new ArrayList<>();
    final List<Call> calls = new ArrayList<>();
    final List<Video> videos = new ArrayList<>();
    final List<Event> giftEvents = new ArrayList<>();
    final List<JsonObject> gifts = new ArrayList<>(), goods = new ArrayList<>(), premiums = new ArrayList<>(), prizes = new ArrayList<>();
    final Map<Integer, byte[]> giftZips = new HashMap<>();
    /**
     * Objects live only in this map, so they are lost when the server stops, whereas S3 keeps
     * them.
     */
    final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>(); // S3 path -> bytes
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>(), reports = new ArrayList<>(), evaluations = new ArrayList<>();
    /** Reads the encrypted bodies (gift send, Google Play verify); set by whoever starts the server. */
    /** The newer build /sundry/check_update offers ({versionCode, versionName, url, content, force}); none when null. */
    public volatile JsonObject update;
    public volatile Function<String, String> bodyDecoder = Function.identity();
    /** Whether the user's IM socket is connected (StartFlow links the IM stand-in's): a user shown online without it is virtual_online. */
    public volatile java.util.function.Predicate<String> connected = uid -> false;
    /** The length of a call's billed minute (a test may shorten it). */
    public volatile long minuteMillis = 60000;
    private final java.util.concurrent.ScheduledExecutorService clock = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-billing");
        t.setDaemon(true);
        return t;
    });

    /** Told what the backend records, so a linked IM stand-in can push it (StartFlow links one). */
    public interface Listener {
        default void giftSent(String from, String fromName, String fromHead, String to, JsonObject gift, long ts) {}
        default void goldChanged(String uid, int gold, int change, int reason) {}
        default void notice(String uid, int type, String desc) {}
        /** A chat message was sent (text, voice, picture, video): the receiver's IM gets it in real time. */
        default void messageSent(String from, String fromName, String fromHead, String to, String mid, String body, int type, String duration, long ts) {}
        /** A call was placed (/chat/start): the callee's IM rings with the invite (aid, name, head, cid, channel, call_type, price, from_type, timestamp in seconds). */
        default void callInvite(String to, JsonObject invite) {}
        default void stopped() {}
    }

    public volatile Listener listener = new Listener() {};

    private Backend(HttpServer server) {
        this.server = server;
        seed();
        routes();
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the stand-in on a free port of 127.0.0.1. */
    public static Backend start() {
        try {
            return new Backend(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); clock.shutdownNow(); listener.stopped(); }

    /** The uid a session was issued to by /user/login, or null (the IM stand-in checks handshakes by it). */
    public synchronized String uidOf(String session) { return sessions.get(session); }

    /** An uploaded photo or video the app names by "bucket/key" is served from this server's S3 path, as a CDN would serve it. */
    private String s3Url(String key) {
        return key == null || key.isEmpty() || key.contains("://") ? key : baseUrl() + key;
    }

    /** The uid of an account by its login key (a seeded host is "host:0".."host:7"), for a test to name it. */
    public synchronized String uidOfLogin(String login) { return logins.get(login); }

    /** Sign-in tokens (set by a test) whose new accounts are female hosts, as a host's own account would be. */
    public final Set<String> hostTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The push token the account's app uploaded last (null if none). */
    public synchronized String pushTokenOf(String uid) { Account a = accounts.get(uid); return a == null ? null : a.pushToken; }

    /** A test's own call: marks an order paid (there is no payment provider here). */
    public synchronized void markPaid(String orderId, String pid) {
        JsonObject order = orders.computeIfAbsent(orderId, k -> o("order_id", k, "pid", pid, "state", "pending"));
        order.addProperty("state", "paid");
    }

    /** A test's own setup: the account's gold balance as the server holds it (no statement line, no push). */
    public synchronized void setGold(String uid, int gold) { accounts.get(uid).gold = gold; }

    /**
     * A call command (1009) a user's app sent over IM (the IM stand-in hands it on): the callee's
     * accept (3) starts the call's billing, a hang-up (2) from either side stops it.
     */
    public synchronized void callCommand(String uid, String cid, int action) {
        Call c = calls.stream().filter(x -> x.cid.equals(cid)).findFirst().orElse(null);
        if (c == null) return;
        if (action == 3 && uid.equals(c.callee) && c.billing == null && c.speed > 0) {
            c.billing = clock.scheduleAtFixedRate(() -> bill(c), minuteMillis, minuteMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        } else if (action == 2 && c.billing != null) {
            c.billing.cancel(false);
        }
    }

    /** Each minute of a call: the caller pays its speed (going below zero when short, which ends the call in the app), the host earns it. */
    private synchronized void bill(Call c) {
        Account caller = accounts.get(c.caller), host = accounts.get(c.callee);
        if (caller.gold < 0) { c.billing.cancel(false); return; }
        caller.gold -= c.speed;
        record(caller, -c.speed, 8, "Call with " + host.name, host.uid);
        record(host, c.speed, 8, "Call from " + caller.name, caller.uid); // income, as a gift's
        listener.goldChanged(caller.uid, caller.gold, -c.speed, 1); // 1026 reason 1: the app's in-call balance
    }

    // ---- seed ----

    private void seed() {
        newAccount("support", "Customer Service", null).system = true;
        newAccount("official", "Evvelio", null).system = true;
        String[] names = {"Asha", "Meera", "Priya", "Kavya", "Riya", "Sana", "Isha", "Tara"};
        String[] countries = {"IN", "PH", "ID", "BR"};
        for (int n = 0; n < names.length; n++) {
            Account a = newAccount("host:" + n, names[n], null);
            a.gender = 2;
            a.host = 1 + n % 3;
            a.status = n % 4 == 3 ? 0 : (n % 5 == 4 ? 2 : 1);
            a.country = countries[n % countries.length];
            a.birthday = (1996 + n % 6) + "-0" + (1 + n % 9) + "-1" + n;
            a.desc = "Hi, I am " + names[n];
            a.banner = new String[] {a.head};
            Video v = new Video();
            v.vid = "v" + ids.incrementAndGet();
            v.aid = a.uid;
            v.url = baseUrl() + "files/video/" + v.vid + ".mp4";
            v.image = a.head;
            v.price = n % 2 == 0 ? 0 : 20 + 10 * n;
            videos.add(v);
        }
        String[] giftNames = {"rose", "heart", "kiss", "ring", "car", "castle"};
        for (int n = 0; n < giftNames.length; n++) {
            int rid = n + 1;
            byte[] zip = zip(giftNames[n]);
            giftZips.put(rid, zip);
            gifts.add(o("rid", rid, "price", (int) Math.pow(3, n) * 10, "gicon", baseUrl() + "files/gift/" + rid + ".png",
                    "gname", giftNames[n], "name", Character.toUpperCase(giftNames[n].charAt(0)) + giftNames[n].substring(1),
                    "url", baseUrl() + "files/gift/" + rid + ".zip", "md5", md5(zip), "status", 1, "type", n < 4 ? 0 : 1));
        }
        int[] golds = {100, 300, 1000, 3000};
        for (int n = 0; n < golds.length; n++) {
            goods.add(o("gold", golds[n], "bonus", 10 * n, "pid", "gold_" + golds[n], "price", String.valueOf(golds[n] / 100 * 99 - 1),
                    "gpPrice", String.valueOf(golds[n] / 100 * 99 - 1), "default_price", "₹" + (golds[n] / 100 * 99 - 1), "currency", "INR",
                    "desc", golds[n] + " gold", "Evvelio_pid", "gold_" + golds[n], "reward_gold", 10 * n));
        }
        int[] days = {7, 30, 90};
        for (int n = 0; n < days.length; n++) {
            premiums.add(o("pid", "premium_" + days[n], "gold", days[n] * 20 - n * 50, "reward", days[n] * 2, "days", days[n]));
        }
        for (int n = 0; n < 8; n++) {
            boolean box = n % 4 == 3;
            prizes.add(o("id", n + 1, "position", n, "img_url", baseUrl() + "files/prize/" + (n + 1) + ".png",
                    "prize", box ? "gift box" : String.valueOf(5 << n % 4), "gold", box ? 0 : 5 << n % 4));
        }
    }

    private Account newAccount(String login, String name, String head) {
        Account a = new Account();
        a.uid = String.valueOf(ids.incrementAndGet());
        a.rid = 1000000 + accounts.size();
        a.name = name == null || name.isEmpty() ? "User" + a.rid : name;
        a.head = head == null || head.isEmpty() ? baseUrl() + "files/head/" + a.uid + ".png" : head;
        accounts.put(a.uid, a);
        logins.put(login, a.uid);
        return a;
    }

    // ---- routes ----

    private void routes() {
        route(true, "/user/login", r -> {
            JsonObject in = r.json();
            String token = str(in, "token");
            if (token == null || token.isEmpty()) throw new Fail(FAIL, "token missing");
            String key = num(in, "type") + ":" + token;
            Account a = logins.containsKey(key) ? accounts.get(logins.get(key)) : null;
            if (a == null) {
                a = newAccount(key, str(in, "name"), str(in, "head"));
                a.birthday = str(in, "birthday");
                a.phone = str(in, "phoneNumber");
                a.needInfo = 1;
                a.free = 1;
                if (hostTokens.contains(token)) { a.gender = 2; a.host = 1; }
                addOfficial(a, "Welcome", "Welcome to Evvelio, " + a.name + "!");
            }
            String session = UUID.randomUUID().toString().replace("-", "");
            sessions.put(session, a.uid);
            return o("uid", a.uid, "name", a.name, "head", a.head, "session", session, "free", a.free, "gold", a.gold,
                    "gender", a.gender, "needPhone", a.phone == null ? 1 : 0, "accept_talk", a.acceptTalk,
                    "accept_voice", a.acceptVoice, "need_info", a.needInfo);
        });
        route("/user/logout", r -> { sessions.values().removeIf(r.me.uid::equals); return o(); });
        route("/user/me", r -> me(r.me));
        route("/user/update", r -> {
            JsonObject in = r.json();
            Account a = r.me;
            if (in.has("head")) a.head = s3Url(str(in, "head"));
            if (in.has("name")) a.name = str(in, "name");
            if (in.has("desc")) a.desc = str(in, "desc");
            if (in.has("birthday")) a.birthday = str(in, "birthday");
            if (in.has("country")) a.country = str(in, "country");
            if (in.has("city")) a.city = str(in, "city");
            if (in.has("phone")) a.phone = str(in, "phone");
            if (in.has("translate_id")) { String[] lang = language(str(in, "translate_id")); a.lang = lang[0]; a.langName = lang[1]; }
            if (num(in, "gender") > 0) a.gender = num(in, "gender");
            if (in.has("banner")) a.banner = java.util.Arrays.stream(gson.fromJson(in.get("banner"), String[].class)).map(this::s3Url).toArray(String[]::new);
            a.needInfo = 0;
            return o();
        });
        route("/user/profile3", r -> profile(r.me, user(r.s("aid"))));
        route("/user/bind/phone", r -> { r.me.phone = r.s("number"); return o(); });
        route("/user/config/read", r -> o());
        route("/user/follow/add", r -> { r.me.following.add(user(r.s("aid")).uid); return o(); });
        route("/user/follow/cancel", r -> { r.me.following.remove(r.s("aid")); return o(); });
        route("/user/list/following", r -> page(r, r.me.following.stream().map(accounts::get).collect(Collectors.toList()), r.me));
        route("/user/list/fans", r -> page(r, accounts.values().stream().filter(a -> a.following.contains(r.me.uid)).collect(Collectors.toList()), r.me));
        route("/user/handle/blocker", r -> {
            Account other = user(r.s("aid"));
            if (r.i("act_type", 0) == 1) r.me.blocked.remove(other.uid); else r.me.blocked.add(other.uid);
            return o();
        });
        route("/user/block/list", r -> o("list", arr(r.me.blocked.stream().map(accounts::get)
                .map(a -> o("uid", a.uid, "rid", String.valueOf(a.rid), "head", a.head, "name", a.name, "gender", a.gender)))));
        route(true, "/user/search", r -> {
            String key = r.s("key") == null ? "" : r.s("key").toLowerCase();
            return page(r, visible(r.me).filter(a -> a.name.toLowerCase().contains(key) || String.valueOf(a.rid).equals(key)).collect(Collectors.toList()), r.me);
        });
        route(true, "/user/man/users", r -> page(r, visible(r.me).filter(a -> a.host == 0).collect(Collectors.toList()), r.me));
        route("/user/statement", r -> {
            List<JsonObject> all = new ArrayList<>(r.me.statement);
            java.util.Collections.reverse(all);
            int p = Math.max(1, r.i("page", 1));
            return o("next_page", all.size() > p * PAGE, "list", arr(all.stream().skip((p - 1L) * PAGE).limit(PAGE)));
        });
        route("/user/host/bill", r -> income(r.me, r.s("day"), false));
        route("/user/chat/count", r -> income(r.me, r.s("day"), true));
        route(true, "/user/rank", r -> rank(r.i("board", 0), r.s("when")));
        route("/user/reply/data", r -> r.me.autoReply);
        route("/user/update/reply", r -> { r.me.autoReply = r.json(); return o(); });
        route("/user/feedback", r -> { feedback.add(with(r.json(), "uid", r.me.uid)); return o(); });
        route("/java_web/report/report_user", r -> {
            reports.add(o("uid", r.me.uid, "reported_uid", user(r.s("reported_uid")).uid, "report_content", r.s("report_content")));
            return o();
        });

        route(true, "/chat/list/hot", r -> page(r, visible(r.me).filter(a -> a.host > 0)
                .sorted(Comparator.comparingInt((Account a) -> a.status == 1 ? 0 : a.status == 2 ? 1 : 2)).collect(Collectors.toList()), r.me));
        route(true, "/chat/list/explore", r -> page(r, visible(r.me).filter(a -> a.host > 0 && a.status != 0).collect(Collectors.toList()), r.me));
        route("/chat/list/user", r -> page(r, partners(r.me).stream().map(accounts::get).collect(Collectors.toList()), r.me));
        route("/chat/host/recommend", r -> {
            List<Account> hosts = visible(r.me).filter(a -> a.host > 0 && a.status == 1 && !a.uid.equals(r.s("last_aid"))).collect(Collectors.toList());
            java.util.Collections.shuffle(hosts, random);
            return o("next_page", false, "list", arr(hosts.stream().limit(4).map(a -> card(a, r.me))));
        });
        route("/match/random_call/list", r -> o("next_page", false, "list", arr(visible(r.me).filter(a -> a.host > 0 && a.randomCall == 1 && a.status == 1).map(a -> card(a, r.me)))));
        route("/match/random_call/start", r -> { r.me.matching = true; return o(); });
        route("/match/random_call/end", r -> { r.me.matching = false; return o(); });
        route("/chat/match", r -> {
            List<Account> hosts = visible(r.me).filter(a -> a.host > 0 && a.status == 1).collect(Collectors.toList());
            if (hosts.isEmpty()) throw new Fail(FAIL, "no host online");
            if (hosts.stream().anyMatch(a -> connected.test(a.uid))) hosts.removeIf(a -> !connected.test(a.uid)); // a connected host first
            Account a = hosts.get(random.nextInt(hosts.size()));
            return o("aid", a.uid, "name", a.name, "head", a.head, "isMatching", true, "gender", a.gender);
        });
        route("/chat/match_cancel", r -> { r.me.matching = false; return o(); });
        route("/chat/start", r -> {
            Account other = user(r.s("aid"));
            if (other.blocked.contains(r.me.uid) || r.me.blocked.contains(other.uid)) throw new Fail(FAIL, "blocked");
            if (other.status == 0 || other.acceptTalk == 0) throw new Fail(FAIL, other.name + " is not available");
            int speed = other.host > 0 ? 20 + 20 * other.host : 0;
            if (speed > 0 && r.me.gold < speed && !r.me.premium()) throw new Fail(NO_GOLD, "not enough gold");
            Call c = new Call();
            c.cid = "c" + ids.incrementAndGet();
            c.caller = r.me.uid;
            c.callee = other.uid;
            c.type = r.i("call_type", 1);
            c.ctime = System.currentTimeMillis();
            c.speed = speed;
            calls.add(c);
            other.missedCalls++;
            listener.callInvite(other.uid, o("aid", r.me.uid, "name", r.me.name, "head", r.me.head, "cid", c.cid, "channel", 1, "call_type", c.type,
                    "price", speed, "from_type", r.i("from_type", 1), "timestamp", c.ctime / 1000));
            return o("cid", c.cid, "aid", other.uid, "roomId", "room_" + c.cid, "name", other.name, "rid", other.rid, "type", c.type,
                    "gender", other.gender, "channel", 1, "speed", speed, "leftMinutes", speed == 0 ? 0 : r.me.gold / speed,
                    "leftGold", r.me.gold, "timestamp", c.ctime, "svip_free_time", 0, "from_type", r.i("from_type", 1));
        });
        route("/chat/invalid/request", r -> o());
        route("/chat/record", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int n = calls.size() - 1; n >= 0; n--) {
                Call c = calls.get(n);
                if (!c.caller.equals(r.me.uid) && !c.callee.equals(r.me.uid)) continue;
                Account other = accounts.get(c.caller.equals(r.me.uid) ? c.callee : c.caller);
                list.add(o("aid", other.uid, "head", other.head, "name", other.name, "record_id", c.cid, "status", c.status,
                        "whoCall", c.caller.equals(r.me.uid) ? 1 : 2, "ctime", c.ctime / 1000, "high_light", 0));
            }
            int p = Math.max(1, r.i("page", 1));
            return o("next_page", list.size() > p * PAGE, "list", arr(list.stream().skip((p - 1L) * PAGE).limit(PAGE)));
        });
        route("/chat/evaluate/config", r -> o("evaluate_reward", 5, "satisfied", arr(java.util.stream.Stream.of("Friendly", "Beautiful", "Funny")),
                "unsatisfied", arr(java.util.stream.Stream.of("Rude", "Bad network", "Silent"))));
        route("/chat/upload/evaluate", r -> {
            JsonObject in = with(r.json(), "uid", r.me.uid);
            String cid = str(in, "cid");
            boolean first = evaluations.stream().noneMatch(e -> cid != null && cid.equals(str(e, "cid")) && r.me.uid.equals(str(e, "uid")));
            evaluations.add(in);
            if (first) credit(r.me, 5, 3, "Evaluation reward", null);
            return o();
        });

        route("/message/send", r -> {
            JsonObject in = r.json();
            Account other = user(str(in, "aid"));
            if (other.blocked.contains(r.me.uid)) throw new Fail(FAIL, "blocked");
            Msg m = message(r.me, other, str(in, "msg_body"), num(in, "msg_type"), in.get("msg_info"));
            JsonElement info = in.get("msg_info");
            listener.messageSent(r.me.uid, r.me.name, r.me.head, other.uid, m.mid, m.body, m.type,
                    info != null && info.isJsonObject() ? str(info.getAsJsonObject(), "time") : null, m.ts);
            JsonObject reply = other.autoReply;
            String text = reply == null ? null : str(reply, "content_a");
            if (text != null && !text.isEmpty() && messages.stream().filter(x -> x.from.equals(other.uid) && x.to.equals(r.me.uid)).count() == 0) {
                Msg a = message(other, r.me, text, 1, null);
                listener.messageSent(other.uid, other.name, other.head, r.me.uid, a.mid, a.body, a.type, null, a.ts);
            }
            return o("mid", m.mid);
        });
        route("/message/list/get", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String aid : partners(r.me)) {
                Account a = accounts.get(aid);
                Msg last = null;
                for (Msg m : messages) if (between(m, r.me.uid, aid)) last = m;
                list.add(o("country", a.country, "aid", a.uid, "name", a.name, "head", a.head, "unread", r.me.unread.getOrDefault(aid, 0),
                        "gender", a.gender, "is_vip", a.premium(), "isPremium", a.premium(), "is_top", 0, "is_ios", 0,
                        "high_light", 0, "vip_level", 0, "last_msg", last == null ? null : o("fromUid", last.from, "toUid", last.to,
                                "msg_body", last.body, "msg_type", last.type, "timestamp", last.ts / 1000, "msg_info", last.info)));
            }
            int p = Math.max(1, r.i("page", 1));
            return o("next_page", list.size() > p * PAGE, "official", (int) official(r.me).count(), "calls", r.me.missedCalls,
                    "unread", totalUnread(r.me), "list", arr(list.stream().skip((p - 1L) * PAGE).limit(PAGE)));
        });
        route("/message/record/get", r -> {
            Account other = user(r.s("aid"));
            List<JsonObject> list = new ArrayList<>();
            for (Msg m : messages) {
                if (!between(m, r.me.uid, other.uid)) continue;
                Account from = accounts.get(m.from);
                list.add(o("fromHead", from.head, "name", from.name, "fromUid", m.from, "msg_body", m.body, "msg_type", m.type,
                        "msg_info", m.info, "from_gender", from.gender, "timestamp", m.ts / 1000, "mid", m.mid, "stime", m.ts / 1000));
            }
            java.util.Collections.reverse(list);
            int p = Math.max(1, r.i("page", 1));
            return o("rid", other.rid, "status", other.status, "virtual_online", virtual(other), "next_page", list.size() > p * PAGE,
                    "list", arr(list.stream().skip((p - 1L) * PAGE).limit(PAGE)));
        });
        route("/message/unread/get", r -> o("unread", totalUnread(r.me), "calls", r.me.missedCalls));
        route("/message/unread/clear", r -> {
            if (r.s("aid") == null || r.s("aid").isEmpty()) { r.me.unread.clear(); r.me.missedCalls = 0; } else r.me.unread.remove(r.s("aid"));
            return o();
        });
        route("/message/list/del", r -> { messages.removeIf(m -> between(m, r.me.uid, r.s("aid"))); r.me.unread.remove(r.s("aid")); return o(); });
        route("/message/record/del", r -> {
            if (!messages.removeIf(m -> m.mid.equals(r.s("mid")) && (m.from.equals(r.me.uid) || m.to.equals(r.me.uid)))) throw new Fail(FAIL, "no such message");
            return o();
        });
        route("/official/list", r -> {
            List<JsonObject> list = official(r.me).collect(Collectors.toList());
            int p = Math.max(1, r.i("page", 1));
            return o("next_page", list.size() > p * PAGE, "list", arr(list.stream().skip((p - 1L) * PAGE).limit(PAGE)));
        });

        route("/gift/list", r -> o("beans", income(r.me.uid), "gold", r.me.gold, "nextUrl", "", "list", arr(gifts.stream().map(JsonObject::deepCopy))));
        route("/gift/backpack", r -> o("beans", income(r.me.uid), "gold", r.me.gold, "nextUrl", "", "list", arr(r.me.backpack.entrySet().stream()
                .filter(e -> e.getValue() > 0).map(e -> with(gift(e.getKey()).deepCopy(), "gnum", e.getValue())))));
        route("/gift/profile", r -> o("list", arr(user(r.s("aid")).giftsReceived.entrySet().stream()
                .map(e -> o("gicon", str(gift(e.getKey()), "gicon"), "gname", str(gift(e.getKey()), "gname"), "gid", String.valueOf(e.getKey()), "number", e.getValue())))));
        route("/gift/send", r -> {
            JsonObject in = JsonParser.parseString(bodyDecoder.apply(r.body)).getAsJsonObject();
            JsonObject g = gift(num(in, "giftid"));
            Account to = user(str(in, "aid"));
            int n = Math.max(1, num(in, "number"));
            int fromPack = Math.min(n, r.me.backpack.getOrDefault(num(g, "rid"), 0));
            int cost = num(g, "price") * (n - fromPack);
            if (r.me.gold < cost) throw new Fail(NO_GOLD, "not enough gold");
            r.me.backpack.put(num(g, "rid"), r.me.backpack.getOrDefault(num(g, "rid"), 0) - fromPack);
            credit(r.me, -cost, 2, "Send gift " + str(g, "name"), to.uid);
            record(to, num(g, "price") * n, 2, "Gift " + str(g, "name") + " from " + r.me.name, r.me.uid); // income (beans), not spendable gold
            to.giftsReceived.merge(num(g, "rid"), n, Integer::sum);
            Event e = new Event();
            e.from = r.me.uid; e.to = to.uid; e.gold = num(g, "price") * n; e.ts = System.currentTimeMillis(); e.rid = num(g, "rid"); e.n = n;
            giftEvents.add(e);
            for (int k = 0; k < n; k++) listener.giftSent(r.me.uid, r.me.name, r.me.head, to.uid, g.deepCopy(), e.ts);
            message(r.me, to, "", 21, o("gid", num(g, "rid"), "gicon", str(g, "gicon"), "gname", str(g, "gname"), "number", n));
            return o("timestamp", e.ts / 1000);
        });

        route("/pay/goods/list", r -> o("list", arr(goods.stream().map(JsonObject::deepCopy)), "pay_list", arr(java.util.stream.IntStream.range(0, 5) // url_type 0 Google Play, 1 WhatsApp, 2 PayPal, 3 UPI, 4 Paytm
                .mapToObj(t -> o("name", new String[] {"Google Play", "WhatsApp", "PayPal", "UPI", "Paytm"}[t], "url_type", t, "limit", arr(goods.stream().map(g -> g.get("pid"))))))));
        route("/pay/premium_user/product", r -> o("product", arr(premiums.stream().map(JsonObject::deepCopy))));
        route("/pay/premium_user/buy", r -> {
            JsonObject p = premiums.stream().filter(x -> str(x, "pid").equals(r.s("pid"))).findFirst().orElseThrow(() -> new Fail(FAIL, "no such product"));
            if (r.me.gold < num(p, "gold")) throw new Fail(NO_GOLD, "not enough gold");
            credit(r.me, -num(p, "gold"), 4, "Premium " + num(p, "days") + " days", null);
            long now = System.currentTimeMillis();
            if (!r.me.premium()) r.me.premiumStart = now;
            r.me.premiumEnd = Math.max(now, r.me.premiumEnd) + num(p, "days") * 86400000L;
            listener.notice(r.me.uid, 1, "Premium " + num(p, "days") + " days"); // the app reads 1030 as a VIP level notice
            return o();
        });
        route("/pay/paypal/payment", r -> {
            JsonObject in = r.json();
            String sku = in.has("items") && in.getAsJsonArray("items").size() > 0 ? str(in.getAsJsonArray("items").get(0).getAsJsonObject(), "sku") : null;
            return o("link", baseUrl() + "pay/page?order_id=" + order(r.me, sku, 2));
        });
        route("/pay/paytm/payment", r -> {
            JsonObject g = goods(str(r.json(), "pid"));
            String id = order(r.me, str(g, "pid"), 3);
            return o("ORDER_ID", id, "CUST_ID", r.me.uid, "TXN_AMOUNT", str(g, "price"), "CURRENCY", "INR", "CALLBACK_URL", baseUrl() + "pay/page?order_id=" + id,
                    "TRANSITION_URL", baseUrl() + "pay/page?order_id=" + id, "MID", "local", "CHANNEL_ID", "WAP", "WEBSITE", "local", "INDUSTRY_TYPE_ID", "Retail");
        });
        route("/pay/upi/payment", r -> {
            JsonObject g = goods(str(r.json(), "pid"));
            String id = order(r.me, str(g, "pid"), 4);
            return o("pa", "local@upi", "pn", "Evvelio", "tr", id, "tn", str(g, "desc"), "am", str(g, "price"), "cu", "INR", "mc", "0000");
        });
        route("/pay/upi/verify", r -> {
            JsonObject g = goods(str(orders.getOrDefault(r.s("orderId"), o()), "pid"));
            return o("amount", str(g, "price"), "currency", "INR", "gold", settle(r.me, r.s("orderId")));
        });
        route("/pay/order/patch", r -> o("gold", settle(r.me, r.s("order_id"))));
        route("/pay/ggp/verify", r -> {
            JsonObject in = r.json(); // the purchase JSON with the device serial, not encrypted (PaymentRepository.verifyPayment)
            String id = str(in, "orderId") != null ? str(in, "orderId") : str(in, "order_id");
            int before = r.me.gold;
            settle(r.me, id);
            return o("gold", r.me.gold, "first_charge", r.me.rechargedTotal == r.me.gold - before ? 1 : 0); // the app shows gold as the new balance
        });

        route("/sundry/sign_in/config", r -> o("total_day", r.me.signDays, "wheel_count", r.me.wheelCount, "prize_list", arr(prizes.stream()
                .map(p -> o("img_url", str(p, "img_url"), "prize", str(p, "prize"), "id", num(p, "id"), "position", num(p, "position"))))));
        route("/sundry/sign_in/start", r -> {
            String today = LocalDate.now(ZoneOffset.UTC).toString();
            if (today.equals(r.me.lastSignDay)) throw new Fail(FAIL, "already signed in today");
            r.me.lastSignDay = today;
            r.me.signDays++;
            r.me.wheelCount++;
            return o();
        });
        route("/sundry/prize_wheel/start", r -> {
            if (r.me.wheelCount <= 0) throw new Fail(FAIL, "no spins left");
            r.me.wheelCount--;
            JsonObject p = prizes.get(random.nextInt(prizes.size()));
            JsonArray box = new JsonArray();
            if (num(p, "gold") > 0) credit(r.me, num(p, "gold"), 5, "Prize wheel", null);
            else {
                JsonObject g = gifts.get(random.nextInt(3));
                r.me.backpack.merge(num(g, "rid"), 1, Integer::sum);
                box.add(with(g.deepCopy(), "gnum", 1));
            }
            return o("id", num(p, "id"), "gold", r.me.gold, "prize", str(p, "prize"), "wheel_count", r.me.wheelCount, "box", box); // gold: the balance SignIn shows
        });
        route(true, "/sundry/check_update", r -> update == null ? o() : o("update", update));
        route(true, "/sundry/jasmin/config", r -> o("ring_url", "", "freeze_time", 30, "daily_video_reward", 10, "splash_url", "", "splash_during", 0,
                "bind_phone_get_vip", 3, "bind_phone_recharge_reward", 10, "bind_phone_get_freeMsg", 5, "is_first_upload", true, "is_show_video", 1, "vip_validity_period", 30));
        route(true, "/sundry/custom_info", r -> o("email", "support@localhost", "phone", "+910000000000", "bbm", "", "facebook", "", "facebook_page_id", ""));
        route("/sundry/custom_id", r -> {
            Account s = accounts.get(logins.get("support"));
            return o("name", s.name, "uid", s.uid, "rid", String.valueOf(s.rid), "head", s.head);
        });
        route("/sundry/upload/fcm_token", r -> { r.me.pushToken = r.s("push_token"); return o(); });
        route("/sundry/translate/lang", r -> {
            String[] lang = language(r.s("lang_id"));
            r.me.lang = lang[0];
            r.me.langName = lang[1];
            return o();
        });
        route(true, "/sundry/translate/lang_list", r -> o("next_page", false, "list", arr(languages().stream().map(l -> o("lang_id", l[0], "lang_name", l[1])))));
        Handler translate = r -> {
            JsonObject in = r.json();
            String lang = str(in, "target_language");
            String body = str(in, "msgBody");
            if (body == null || body.isEmpty()) { // the chat sends only the message id: the stored text is translated
                body = messages.stream().filter(m -> m.mid.equals(str(in, "msg_id"))).map(m -> m.body).findFirst().orElse(body);
            }
            return o("msgId", str(in, "msg_id"), "msgBody", body, "translateText", "[" + (lang == null ? r.me.lang : lang) + "] " + body);
        };
        route("/java_web/translation/translate_text", translate);
        route("/java_web/translation/translate_audio", translate);

        route("/video/profile", r -> {
            Account owner = user(r.s("aid"));
            List<JsonObject> list = new ArrayList<>();
            for (Video v : videos) {
                if (!v.aid.equals(owner.uid)) continue;
                boolean paid = v.price == 0 || v.aid.equals(r.me.uid) || v.paid.contains(r.me.uid);
                list.add(o("vid", v.vid, "url", v.url, "image", v.image, "status", v.status, "id", videos.indexOf(v) + 1, "paid", paid));
            }
            int p = Math.max(1, r.i("page", 1));
            return o("next_page", list.size() > p * PAGE, "list", arr(list.stream().skip((p - 1L) * PAGE).limit(PAGE)));
        });
        route("/video/info", r -> {
            Video v = video(r.s("vid"));
            Account owner = accounts.get(v.aid);
            boolean paid = v.price == 0 || v.aid.equals(r.me.uid) || v.paid.contains(r.me.uid);
            return o("aid", owner.uid, "name", owner.name, "head", owner.head, "url", v.url, "image", v.image, "price", v.price,
                    "paid", paid, "status", v.status, "is_like", v.likes.contains(r.me.uid), "isFollowed", r.me.following.contains(owner.uid));
        });
        route("/video/add", r -> { addVideo(r.me, r.s("url")); return o(); });
        route("/video/upload/daily_video", r -> {
            boolean first = videos.stream().noneMatch(v -> v.aid.equals(r.me.uid));
            addVideo(r.me, r.s("video_url"));
            if (first) credit(r.me, 10, 6, "Daily video reward", null);
            return o();
        });
        route("/video/like", r -> {
            Video v = video(r.s("vid"));
            if (r.i("mode", 1) == 1) v.likes.add(r.me.uid); else v.likes.remove(r.me.uid);
            return o();
        });
        route("/video/delete", r -> {
            if (!videos.removeIf(v -> v.vid.equals(r.s("vid")) && v.aid.equals(r.me.uid))) throw new Fail(FAIL, "no such video");
            return o();
        });
        route("/video/pay", r -> {
            Video v = video(str(r.json(), "vid"));
            if (v.price == 0 || v.aid.equals(r.me.uid) || v.paid.contains(r.me.uid)) return o();
            if (r.me.gold < v.price) throw new Fail(NO_GOLD, "not enough gold");
            credit(r.me, -v.price, 7, "Unlock video", v.aid);
            credit(accounts.get(v.aid), v.price, 7, "Video unlocked by " + r.me.name, r.me.uid);
            v.paid.add(r.me.uid);
            return o();
        });

        route("/setting/accept_talk", r -> { r.me.acceptTalk = r.i("accept_talk", 1); return o(); });
        route("/setting/accept_voice", r -> { r.me.acceptVoice = r.i("accept_voice", 1); return o(); });
        route("/setting/random/call", r -> { r.me.randomCall = r.i("random_call", 1); return o(); });
    }

    private void route(String path, Handler h) { route(false, path, h); }

    private void route(boolean isOpen, String path, Handler h) {
        routes.put(path, h);
        if (isOpen) open.add(path);
    }

    // ---- HTTP ----

    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private void serve(HttpExchange ex) throws IOException {
        try {
            // Collapsing repeated slashes makes the keys "a//b" and "a/b" name the same object
            // here, whereas S3 treats them as two distinct keys.
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            byte[] raw = ex.getRequestBody().readAllBytes();
            // A path under /files/ is never stored or served as an object, even after a PUT,
            // whereas S3 accepts any key.
            if (path.startsWith("/files/")) {
                Integer rid = path.matches("/files/gift/\\d+\\.zip") ? Integer.valueOf(path.replaceAll("\\D", "")) : null;
                byte[] zip = rid == null ? null : giftZips.get(rid);
                if (zip == null && path.endsWith(".png")) { // heads, icons, prizes: a 1x1 placeholder picture
                    send(ex, 200, java.util.Base64.getDecoder().decode(PNG), "image/png");
                    return;
                }
                send(ex, zip == null ? 404 : 200, zip == null ? new byte[0] : zip, "application/zip");
                return;
            }
            // Any method on a stored path serves the object: a DELETE returns the bytes and keeps
            // the object, where S3 would remove it. No request signature or bucket permission is
            // checked. A query string, such as a multipart part number, is ignored, and the body
            // is stored whole under the path.
            if ("PUT".equals(ex.getRequestMethod()) || objects.containsKey(path)) { // S3 object
                if ("PUT".equals(ex.getRequestMethod())) objects.put(path, raw);
                byte[] data = objects.get(path);
                ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                // The content type is always application/octet-stream, whereas S3 returns the type
                // given at upload. A Range header is ignored and the whole object comes back with
                // status 200, where S3 answers 206 with only the range.
                send(ex, 200, "PUT".equals(ex.getRequestMethod()) ? new byte[0] : data, "application/octet-stream");
                return;
            }
            Req r = new Req();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) r.q.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
                }
            }
            r.body = new String(raw, StandardCharsets.UTF_8);
            JsonObject answer;
            synchronized (this) {
                Handler h = routes.get(path);
                try {
                    // A GET of a key that was never stored ends here, answering HTTP 200 with a
                    // JSON body whose code is 404, whereas S3 answers HTTP 404 with NoSuchKey.
                    if (h == null) throw new Fail(404, "no such endpoint: " + path);
                    String uid = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("session")));
                    r.me = uid == null ? null : accounts.get(uid);
                    if (r.me == null && !open.contains(path)) throw new Fail(SESSION_ERROR, "session error");
                    Object data = h.handle(r);
                    answer = o("code", OK, "message", "ok", "data", data);
                } catch (Fail f) {
                    answer = o("code", f.code, "message", f.getMessage());
                } catch (RuntimeException e) {
                    answer = o("code", FAIL, "message", "bad request: " + e);
                }
            }
            send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
    }

    // ---- state helpers ----

    private Account user(String aid) {
        Account a = aid == null ? null : accounts.get(aid);
        if (a == null) throw new Fail(FAIL, "no such user");
        return a;
    }

    private java.util.stream.Stream<Account> visible(Account me) {
        if (me == null) return accounts.values().stream().filter(a -> !a.system); // a guest (Skip) sees every user on the open lists
        return accounts.values().stream().filter(a -> a != me && !me.blocked.contains(a.uid) && !a.blocked.contains(me.uid) && !a.system);
    }

    private JsonObject page(Req r, List<Account> all, Account me) {
        int p = Math.max(1, r.i("page", 1));
        return o("next_page", all.size() > p * PAGE, "list", arr(all.stream().skip((p - 1L) * PAGE).limit(PAGE).map(a -> card(a, me))));
    }

    private JsonObject card(Account a, Account me) {
        Video v = videos.stream().filter(x -> x.aid.equals(a.uid) && x.price == 0).findFirst().orElse(null);
        return o("aid", a.uid, "head", a.head, "name", a.name, "country", a.country, "age", age(a), "gender", a.gender,
                "desc", a.desc, "eoFollowed", me != null && me.following.contains(a.uid) ? 1 : 0, "status", a.status, "tag", "", "is_top", false,
                "is_new", false, "isPremium", a.premium(), "is_vip", a.premium(), "host_level", a.host, "vip_level", 0,
                "virtual_online", virtual(a), "video_url", v == null ? "" : v.url);
    }

    private JsonObject me(Account a) {
        JsonObject premium = o("start", a.premiumStart / 1000, "end", a.premiumEnd / 1000); // seconds, as the app reads them
        return o("aid", a.uid, "translate_id", a.lang, "translate_name", a.langName, "name", a.name, "city", a.city, "country", a.country,
                "age", age(a), "head", a.head, "desc", a.desc, "rid", a.rid, "followed", a.following.size(),
                "follower", (int) accounts.values().stream().filter(x -> x.following.contains(a.uid)).count(), "gold", a.gold, "status", a.status,
                "today_charge", 0, "recharged_total", a.rechargedTotal, "is_gclid", false, "is_over_24", false, "isFirstRecharge", a.rechargedTotal == 0,
                "banner", arr(java.util.Arrays.stream(a.banner)), "phone", a.phone, "birthday", a.birthday, "accept_talk", a.acceptTalk,
                "accept_voice", a.acceptVoice, "random_call", a.randomCall, "pushToken", a.pushToken, "is_vip", a.premium(), "vip_level", 0,
                "isPremium", a.premium(), "premiun_info", premium, "vip_level_info", premium, "is_pay_user", a.rechargedTotal > 0 ? 1 : 0,
                "gender", a.gender);
    }

    private JsonObject profile(Account me, Account a) {
        return o("aid", a.uid, "rid", a.rid, "name", a.name, "age", age(a), "gender", a.gender, "desc", a.desc,
                "follower", (int) accounts.values().stream().filter(x -> x.following.contains(a.uid)).count(), "followed", a.following.size(),
                "isFollowed", me.following.contains(a.uid) ? 1 : 0, "status", a.status, "in_block", me.blocked.contains(a.uid) ? 1 : 0,
                "virtual_online", virtual(a), "head", a.head, "country", a.country, "accept_voice", a.acceptVoice, "random_call", a.randomCall,
                "accept_talk", a.acceptTalk, "high_light", 0, "host_level", a.host, "vip_level", 0, "is_vip", a.premium(), "isPremium", a.premium(),
                "banner", arr(java.util.Arrays.stream(a.banner).map(b -> o("image", b, "type", 0, "url", b))),
                "translate_name", a.langName, "translate_id", a.lang);
    }

    /** 1 for a user shown online whose IM is not connected, 0 for a user really online (or offline). */
    private int virtual(Account a) { return a.status != 0 && !connected.test(a.uid) ? 1 : 0; }

    private static String age(Account a) {
        try {
            return String.valueOf(java.time.Period.between(LocalDate.parse(a.birthday), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private Msg message(Account from, Account to, String body, int type, JsonElement info) {
        Msg m = new Msg();
        m.mid = "m" + ids.incrementAndGet();
        m.from = from.uid; m.to = to.uid; m.body = body; m.type = type; m.info = info; m.ts = System.currentTimeMillis();
        messages.add(m);
        to.unread.merge(from.uid, 1, Integer::sum);
        return m;
    }

    private static boolean between(Msg m, String a, String b) {
        return (m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a));
    }

    private List<String> partners(Account me) {
        Set<String> out = new LinkedHashSet<>();
        for (int n = messages.size() - 1; n >= 0; n--) {
            Msg m = messages.get(n);
            if (m.from.equals(me.uid)) out.add(m.to); else if (m.to.equals(me.uid)) out.add(m.from);
        }
        out.removeIf(uid -> uid.equals(logins.get("official")));
        return new ArrayList<>(out);
    }

    private int totalUnread(Account me) { return me.unread.values().stream().mapToInt(Integer::intValue).sum(); }

    private void addOfficial(Account to, String title, String body) {
        Account official = accounts.get(logins.get("official"));
        message(official, to, body, 0, o("title", title));
        to.unread.remove(official.uid); // official notices are counted apart ("official")
    }

    private java.util.stream.Stream<JsonObject> official(Account me) {
        String official = logins.get("official");
        return messages.stream().filter(m -> m.from.equals(official) && m.to.equals(me.uid))
                .map(m -> o("picture", "", "title", str(m.info.getAsJsonObject(), "title"), "body", m.body, "url", "", "mtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH).format(new java.util.Date(m.ts))));
    }

    /** Changes gold and writes a statement line (act_type: 1 recharge, 2 gift, 3 evaluate, 4 premium, 5 wheel, 6 video reward, 7 video unlock, 8 call). */
    private void credit(Account a, int change, int actType, String title, String other) {
        if (change == 0) return;
        a.gold += change;
        record(a, change, actType, title, other);
        listener.goldChanged(a.uid, a.gold, change, actType);
    }

    private void record(Account a, int change, int actType, String title, String other) {
        a.statement.add(o("action", change > 0 ? 1 : 2, "aid", other, "act_type", actType, "title", title, "change", change,
                "ctime", System.currentTimeMillis() / 1000, "desc", title, "record_id", a.statement.size() + 1, "rid", a.rid));
    }

    private int income(String uid) { return giftEvents.stream().filter(e -> e.to.equals(uid)).mapToInt(e -> e.gold).sum(); }

    /** The report for the day asked (yyyy-MM-dd, India time as the app's calendar gives it) and the week up to it: the income
     * and the gifts received that day, or (calls) the calls and chat messages the account had. */
    private JsonObject income(Account a, String day, boolean calls) {
        LocalDate d = day == null ? LocalDate.now(IST) : LocalDate.parse(day);
        long end = d.plusDays(1).atStartOfDay(IST).toEpochSecond(), from = end - 86400, week = end - 7 * 86400;
        Map<Integer, Integer> received = new LinkedHashMap<>();
        for (Event e : giftEvents) if (!calls && e.to.equals(a.uid) && e.ts / 1000 >= from && e.ts / 1000 < end) received.merge(e.rid, e.n, Integer::sum);
        return o("day_list_res", calls ? counts(a, from, end) : details(a, from, end), "week_list_res", calls ? counts(a, week, end) : details(a, week, end),
                "time", d.toString(), "big_gift_list", arr(received.entrySet().stream().map(x -> with(gift(x.getKey()).deepCopy(), "gnum", x.getValue()))));
    }

    private JsonArray counts(Account a, long from, long end) {
        long n = calls.stream().filter(c -> (c.caller.equals(a.uid) || c.callee.equals(a.uid)) && c.ctime / 1000 >= from && c.ctime / 1000 < end).count();
        long m = messages.stream().filter(x -> (x.from.equals(a.uid) || x.to.equals(a.uid)) && !accounts.get(x.from).system && x.ts / 1000 >= from && x.ts / 1000 < end).count();
        return arr(java.util.stream.Stream.of(o("act_title", "Calls", "act_type", 1, "total", n, "action", 1), o("act_title", "Chats", "act_type", 2, "total", m, "action", 1)));
    }

    private JsonArray details(Account a, long from, long end) {
        Map<Integer, JsonObject> byType = new LinkedHashMap<>();
        for (JsonObject s : a.statement) {
            if (num(s, "change") <= 0 || s.get("ctime").getAsLong() < from || s.get("ctime").getAsLong() >= end) continue;
            JsonObject d = byType.computeIfAbsent(num(s, "act_type"), t -> o("act_title", str(s, "title"), "act_type", t, "total", 0, "action", 1));
            d.addProperty("total", num(d, "total") + num(s, "change"));
        }
        return arr(byType.values().stream());
    }

    private JsonObject rank(int board, String when) {
        // The app asks for "h", "d" or "w" (hour, day, week).
        String w = when == null ? "" : when;
        long since = w.startsWith("h") ? System.currentTimeMillis() - 3600000L
                : w.startsWith("d") ? LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000
                : w.startsWith("w") ? System.currentTimeMillis() - 7 * 86400000L : 0;
        Map<String, Integer> sums = new HashMap<>();
        for (Event e : giftEvents) if (e.ts >= since) sums.merge(board == 1 ? e.from : e.to, e.gold, Integer::sum);
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : sorted) {
            Account a = accounts.get(e.getKey());
            list.add(o("aid", a.uid, "head", a.head, "isPremium", a.premium(), "is_vip", a.premium(), "username", a.name,
                    "gender", a.gender, "index", list.size() + 1, "gold", e.getValue(), "status", a.status, "high_light", 0, "vip_level", 0));
        }
        return o("reward", o("first", 1000, "second", 500, "third", 200, "update_time", LocalDate.now(ZoneOffset.UTC).toString()), "board", list, "nextUrl", "");
    }

    private JsonObject gift(int rid) {
        return gifts.stream().filter(g -> num(g, "rid") == rid).findFirst().orElseThrow(() -> new Fail(FAIL, "no such gift"));
    }

    private JsonObject goods(String pid) {
        return goods.stream().filter(g -> str(g, "pid").equals(pid)).findFirst().orElseThrow(() -> new Fail(FAIL, "no such product"));
    }

    private Video video(String vid) {
        return videos.stream().filter(v -> v.vid.equals(vid)).findFirst().orElseThrow(() -> new Fail(FAIL, "no such video"));
    }

    private void addVideo(Account a, String url) {
        if (url == null || url.isEmpty()) throw new Fail(FAIL, "url missing");
        Video v = new Video();
        v.vid = "v" + ids.incrementAndGet();
        v.aid = a.uid; v.url = v.image = s3Url(url);
        videos.add(v);
    }

    private String order(Account a, String pid, int type) {
        goods(pid);
        String id = "o" + ids.incrementAndGet();
        orders.put(id, o("order_id", id, "pid", pid, "uid", a.uid, "type", type, "state", "pending"));
        return id;
    }

    /** Credits a paid order once; a pending or unknown one answers an error. */
    private int settle(Account a, String orderId) {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        if (order == null) throw new Fail(FAIL, "no such order");
        if ("pending".equals(str(order, "state"))) throw new Fail(FAIL, "order not paid");
        if ("paid".equals(str(order, "state"))) {
            JsonObject g = goods(str(order, "pid"));
            int gold = num(g, "gold") + num(g, "reward_gold");
            credit(a, gold, 1, "Recharge " + str(g, "desc"), null);
            a.rechargedTotal += gold;
            order.addProperty("state", "credited");
            order.addProperty("uid", a.uid);
        }
        return a.gold;
    }

    private static String[] language(String id) {
        return languages().stream().filter(l -> l[0].equals(id)).findFirst().orElseThrow(() -> new Fail(FAIL, "unknown language"));
    }

    private static List<String[]> languages() {
        List<String[]> out = new ArrayList<>();
        for (String l : new String[] {"en-us:English", "hi-in:Hindi", "ta-in:Tamil", "id-id:Indonesian", "pt-br:Portuguese", "ar-sa:Arabic"}) {
            out.add(l.split(":"));
        }
        return out;
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject out = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            Object v = kv[n + 1];
            String k = (String) kv[n];
            if (v == null) continue;
            if (v instanceof JsonElement) out.add(k, (JsonElement) v);
            else if (v instanceof Number) out.addProperty(k, (Number) v);
            else if (v instanceof Boolean) out.addProperty(k, (Boolean) v);
            else out.addProperty(k, v.toString());
        }
        return out;
    }

    static JsonObject with(JsonObject o, String k, Object v) {
        JsonObject extra = o(k, v);
        extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    static JsonArray arr(java.util.stream.Stream<?> items) {
        JsonArray out = new JsonArray();
        items.forEach(i -> out.add(i instanceof JsonElement ? (JsonElement) i : new com.google.gson.JsonPrimitive(String.valueOf(i))));
        return out;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try { return e == null || e.isJsonNull() ? 0 : e.getAsInt(); } catch (RuntimeException x) { return 0; }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static byte[] zip(String name) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + "/" + name + ".txt"));
            zip.write(("gift " + name).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) out.append(String.format("%02x", b));
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
