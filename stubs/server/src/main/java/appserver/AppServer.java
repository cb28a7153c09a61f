/*
 * Stand-in for the app's server (which cannot be had), written only from the app's calls:
 * services/NetworkService (paths, @Body inputs in services/input, replies read as services/response
 * and models with their @SerializedName names), ServerUrls.getGroupChatUrl (websocket) and
 * ImageLoader's image URLs. All state is kept in memory; nothing is canned.
 *
 * Start:   mvn -q -f stubs/server/pom.xml compile exec:java            (port 8580, loopback)
 *          port from the first argument (-Dexec.args=9000) or the env var PORT.
 * In-process (tests): AppServer.startServer(port) (0 = a free port; returns the port), AppServer.stopServer(),
 *          AppServer.reset(), AppServer.smsCode("+45", "12345678"), AppServer.setMobilePayStatus(id, 5),
 *          AppServer.pushRegistered(fcmToken).
 * Reply:   {status:{statusCode,statusText}, action:{}, data:...}; 0 = success, errors are ActionError
 *          numbers (HTTP 400, 401 for 100 = invalid session). Auth: header x-device-token.
 * SMS:     codes are written to stdout as "SMS code for +45 12345678: 123456".
 * MobilePay sign-in is a plain stand-in: any non-empty signature is accepted; data may be JSON
 *          {phonePrefix,phoneNumber,name,nonce} (or any text, used as the MobilePay user id).
 * MobilePay payments (billing): a claim comes back unpaid (expired/failed entries) unless a test set it:
 *          POST test/mobilepay/paid/{paymentIdentifier}; dbg_mppaymentclaim records the other statuses, never paid.
 * Test-only: GET test/smscode?phone=+4512345678, POST test/reset, POST test/minversioncode/{n} (102 below).
 * Websocket: groups/{id}/chat/connect (token in x-device-token header or ?token=); each new or changed
 *          chat entry is sent as one text frame holding the ChatEntry JSON.
 */
package appserver;

import com.google.gson.*;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArraySet;

public class AppServer extends NanoWSD {
    static final String TERMS_VERSION = "1";
    static final long MP_LIMIT = 1500000L; // MobilePay limit per payment, group minor units
    static final String[][] COUNTRIES = { // code, name, prefix, min, max, currency
            {"DK", "Denmark", "+45", "8", "8", "DKK"}, {"SE", "Sweden", "+46", "7", "9", "SEK"},
            {"NO", "Norway", "+47", "8", "8", "NOK"}, {"FI", "Finland", "+358", "6", "10", "EUR"}};
    static final String[][] CURRENCIES = { // code, name, decimals, value of one unit in DKK
            {"DKK", "Danish krone", "2", "1"}, {"EUR", "Euro", "2", "7.46"}, {"SEK", "Swedish krona", "2", "0.65"},
            {"NOK", "Norwegian krone", "2", "0.64"}, {"USD", "US dollar", "2", "6.9"}, {"GBP", "Pound sterling", "2", "8.7"}};
    static final Object LOCK = new Object();
    static final SecureRandom RND = new SecureRandom();
    static AppServer running;
    static Db db = new Db();

    static class User { String id, prefix, number, country, name, email, imageId, mpId, terms; boolean marketing, mp; }
    static class Member { String id, userId, name; int status = 1; long version = 1; }
    static class Group {
        String id, name, currency, imageId; long version = 1; Settlement active;
        List<Member> members = new ArrayList<>(); List<Entry> entries = new ArrayList<>();
        List<Pay> transfers = new ArrayList<>(); Set<String> seen = new HashSet<>(); Map<String, Long> read = new HashMap<>();
    }
    static class Entry { String id, groupId, sender, clientId; int type; Date ts; long ordered, version = 1;
        JsonObject expense, payload = new JsonObject(); Settlement st; OwnDebt od; }
    static class Pay { String id, from, to; long amount, paid; int status; boolean sent; Pay(String f, String t, long a) { from = f; to = t; amount = a; } }
    static class Settlement { String id; boolean mp; int status = 1; Entry entry; List<Pay> pays; List<String> users = new ArrayList<>(); }
    static class OwnDebt { String id, debtor; int status = 1; Entry entry; List<Pay> pays = new ArrayList<>(); }
    static class Code { String code; long sentAt; int sends, fails; }
    static class Dev { boolean push = true; String fcm; Set<String> off = new HashSet<>(); }
    static class Db {
        long seq, lastTs, minVersion; Map<String, User> users = new LinkedHashMap<>(); Map<String, String> tokens = new HashMap<>();
        Map<String, Code> codes = new HashMap<>(); Map<String, String[]> mpInits = new HashMap<>(); Map<String, Dev> devs = new HashMap<>();
        Map<String, Group> groups = new LinkedHashMap<>(); Map<String, Entry> entries = new HashMap<>(), byExpense = new HashMap<>();
        Map<String, byte[][]> images = new HashMap<>(); Map<String, Integer> billing = new HashMap<>(); Map<String, OwnDebt> ownDebts = new HashMap<>();
    }
    static class Fail extends RuntimeException { final int code, http; Fail(int c, int h) { super("error " + c); code = c; http = h; } }
    static class Req { String method, path, dev; String[] p; Map<String, String> q, h; byte[] body; JsonObject json; User user; }

    final Map<String, Set<Ws>> sockets = new java.util.concurrent.ConcurrentHashMap<>();

    public AppServer(int port) { super("127.0.0.1", port); }

    // ---- start / stop ----
    public static void main(String[] args) throws Exception {
        String env = System.getenv("PORT");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : env != null ? Integer.parseInt(env) : 8580;
        running = new AppServer(port);
        running.start(0, false);
        System.out.println("App server stand-in listening on http://localhost:" + running.getListeningPort() + "/");
        Thread.currentThread().join();
    }
    public static synchronized int startServer(int port) throws IOException {
        stopServer();
        running = new AppServer(port);
        running.start(0, true);
        return running.getListeningPort();
    }
    public static synchronized void stopServer() { if (running != null) running.stop(); running = null; }
    public static void reset() { synchronized (LOCK) { db = new Db(); } }
    public static String smsCode(String prefix, String number) { synchronized (LOCK) { Code c = db.codes.get(normPrefix(prefix) + number); return c == null ? null : c.code; } }
    public static void setMobilePayStatus(String paymentIdentifier, int status) { synchronized (LOCK) { db.billing.put(paymentIdentifier, status); } }
    public static boolean pushRegistered(String fcmToken) { synchronized (LOCK) { for (Dev d : db.devs.values()) if (fcmToken.equals(d.fcm)) return true; return false; } }

    // ---- HTTP ----
    @Override protected Response serveHttp(IHTTPSession s) {
        Req r = new Req();
        r.method = s.getMethod().name();
        r.path = s.getUri().replaceFirst("^/+", "");
        r.h = s.getHeaders();
        r.q = s.getParms();
        int http = 200, code = 0; JsonElement data = null;
        try {
            r.body = readBody(s);
            if (r.method.equals("GET") && r.path.startsWith("image/")) return image(r.path);
            synchronized (LOCK) {
                String vc = r.h.get("x-app-version-code");
                if (vc != null && vc.matches("\\d+") && Long.parseLong(vc) < db.minVersion) throw new Fail(102, 400);
                String ct = r.h.get("content-type");
                if (r.body.length > 0 && (ct == null || ct.contains("json"))) {
                    JsonElement j = new JsonParser().parse(new String(r.body, "UTF-8"));
                    r.json = j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
                } else r.json = new JsonObject();
                r.dev = r.h.get("x-device-id") != null ? r.h.get("x-device-id") : r.h.get("x-device-token");
                String tok = r.h.get("x-device-token");
                if (tok != null && db.tokens.containsKey(tok)) r.user = db.users.get(db.tokens.get(tok));
                data = dispatch(r);
            }
        } catch (Fail f) { http = f.http; code = f.code; data = null;
        } catch (Exception e) { e.printStackTrace(); http = 500; code = 1; }
        System.out.println(r.method + " /" + r.path + " -> " + code);
        JsonObject o = new JsonObject(), st = new JsonObject();
        st.addProperty("statusCode", code);
        st.addProperty("statusText", "");
        o.add("status", st);
        o.add("action", new JsonObject());
        if (data != null) o.add("data", data);
        return newFixedLengthResponse(Response.Status.lookup(http), "application/json; charset=utf-8", o.toString());
    }

    static byte[] readBody(IHTTPSession s) throws IOException {
        InputStream in = s.getInputStream();
        String len = s.getHeaders().get("content-length");
        if (len != null) { byte[] b = new byte[Integer.parseInt(len.trim())]; new DataInputStream(in).readFully(b); return b; }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(s.getHeaders().get("transfer-encoding"))) {
            while (true) {
                int n = Integer.parseInt(line(in).split(";")[0].trim(), 16);
                if (n == 0) { while (!line(in).isEmpty()) { } break; }
                byte[] b = new byte[n]; new DataInputStream(in).readFully(b); out.write(b); line(in);
            }
        }
        return out.toByteArray();
    }
    static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder(); int c;
        while ((c = in.read()) >= 0 && c != '\n') if (c != '\r') sb.append((char) c);
        return sb.toString();
    }

    boolean m(Req r, String method, String pattern) {
        if (!r.method.equals(method)) return false;
        String[] a = pattern.split("/", -1), b = r.path.split("/", -1);
        if (a.length != b.length) return false;
        List<String> caps = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            if (a[i].equals("*")) caps.add(b[i]); else if (!a[i].equals(b[i])) return false;
        }
        r.p = caps.toArray(new String[0]);
        return true;
    }

    JsonElement dispatch(Req r) {
        // sign-up and app start (no session needed)
        if (m(r, "GET", "app/init")) return appInit();
        if (m(r, "GET", "terms")) return terms();
        if (m(r, "POST", "signup/phone/create")) return phoneCreate(r, false);
        if (m(r, "POST", "signup/phone/resendauthenticationcode")) { phoneCreate(r, false); return new JsonObject(); }
        if (m(r, "POST", "signup/phone/auth")) return phoneAuth(r);
        if (m(r, "POST", "signup/mp/create") || m(r, "POST", "initialization/mp")) return mpCreate(r, null);
        if (m(r, "POST", "signup/mp/auth")) return mpAuth(r);
        if (m(r, "POST", "authentication/mp")) { JsonObject o = new JsonObject(); o.addProperty("deviceIdentifier", r.dev != null ? r.dev : id("d")); return o; }
        if (r.path.startsWith("test/")) return test(r);
        User me = me(r);
        if (m(r, "POST", "signup/mp/updateprofile")) return mpCreate(r, me.id);
        if (m(r, "POST", "signup/phone/userinfo")) { if (!empty(me.name)) throw new Fail(1006, 400); userInfo(me, r.json); return null; }
        if (m(r, "POST", "terms")) { if (!TERMS_VERSION.equals(str(r.json, "version"))) throw new Fail(1005, 400); me.terms = TERMS_VERSION; return userJson(me, r); }
        if (m(r, "POST", "marketing")) { me.marketing = bool(r.json, "accept"); return userJson(me, r); }
        if (m(r, "GET", "myprofile")) return userJson(me, r);
        if (m(r, "PUT", "myprofile")) { if (me.mp) throw new Fail(3000, 400); userInfo(me, r.json); return userJson(me, r); }
        if (m(r, "DELETE", "myprofile")) return deleteProfile(me);
        if (m(r, "POST", "myprofile/phone/change")) return phoneCreate(r, true);
        if (m(r, "POST", "myprofile/phone/auth")) return phoneChange(r, me);
        if (m(r, "POST", "myprofile/dbg_changemobilepaystatus")) { me.mp = Boolean.parseBoolean(r.q.get("setActive")); touchGroupsOf(me); return null; }
        if (m(r, "POST", "image/profile")) { me.imageId = store(r); touchGroupsOf(me); return idJson(me.imageId); }
        if (m(r, "POST", "push/register")) { dev(r).fcm = str(r.json, "token"); return null; }
        if (m(r, "POST", "push/enabledevice") || m(r, "POST", "push/disabledevice")) { dev(r).push = r.path.endsWith("enabledevice"); return null; }
        if (m(r, "POST", "push/subscribe/*") || m(r, "POST", "push/unsubscribe/*")) {
            Group g = group(r, r.p[0]);
            if (r.path.startsWith("push/sub")) dev(r).off.remove(g.id); else dev(r).off.add(g.id);
            g.version++; // the group as this device sees it has changed
            return null;
        }
        if (m(r, "POST", "groups/validatemembers")) return validate(r, null);
        if (m(r, "POST", "groups/validatemembers/*")) return validate(r, group(r, r.p[0]));
        if (m(r, "GET", "groups")) {
            JsonArray a = new JsonArray();
            for (Group g : db.groups.values()) if (active(g, me.id) != null) a.add(groupJson(g, r));
            return a;
        }
        if (m(r, "POST", "groups")) return createGroup(r);
        if (m(r, "POST", "image/group/*")) { Group g = group(r, r.p[0]); g.imageId = store(r); g.version++; return idJson(g.imageId); }
        if (m(r, "POST", "image/chat/*")) { group(r, r.p[0]); return idJson(store(r)); }
        if (!r.path.startsWith("groups/")) throw new Fail(3, 404);
        Group g = group(r, r.path.split("/")[1]);
        if (m(r, "GET", "groups/*")) { g.seen.add(me.id); return groupJson(g, r); }
        if (m(r, "PUT", "groups/*")) { if (empty(str(r.json, "name"))) throw new Fail(1, 400); g.name = str(r.json, "name"); g.version++; return groupJson(g, r); }
        if (m(r, "GET", "groups/*/members/*")) { // by user id, member id or phone number
            for (Member mb : g.members) if (r.p[1].equals(mb.userId) || r.p[1].equals(mb.id) || r.p[1].endsWith(String.valueOf(db.users.get(mb.userId).number))) return memberJson(g, mb, me.id, sums(g));
            throw new Fail(4004, 404);
        }
        if (m(r, "POST", "groups/*/members")) return addMembers(r, g);
        if (m(r, "DELETE", "groups/*/members/leave")) { removeMember(r, g, me.id, 3); return null; }
        if (m(r, "DELETE", "groups/*/members/remove/*")) { removeMember(r, g, r.p[1], 2); return null; }
        if (m(r, "GET", "groups/*/chat/recent/*")) return page(r, g, r.p[1], e -> true);
        if (m(r, "GET", "groups/*/chat/latest/*")) return latest(r, g, r.p[1]);
        if (m(r, "GET", "groups/*/chat/single/*")) return entryJson(entry(g, r.p[1]), me.id);
        if (m(r, "GET", "groups/*/chat/expenses/recent/*")) return page(r, g, r.p[1], e -> e.type == 2 && !bool(e.expense, "isDeleted"));
        if (m(r, "GET", "groups/*/chat/payments/recent/*")) return page(r, g, r.p[1], e -> e.type == 29); // the overview lists the MobilePay own-debt payments
        if (m(r, "GET", "groups/*/chat/members/*/expense/recent/*")) {
            String u = r.p[1];
            return page(r, g, r.p[2], e -> e.type == 2 && !bool(e.expense, "isDeleted") && (u.equals(str(e.expense, "creditorUserId")) || debitorAmounts(e.expense).containsKey(u)));
        }
        if (m(r, "GET", "groups/*/chat/expenses/single/*")) return expenseJson(expenseEntry(g, r.p[1]).expense, me.id);
        if (m(r, "POST", "groups/*/chat/messages")) {
            JsonObject d = obj(r.json, "data"), t = new JsonObject();
            t.addProperty("message", str(d, "message") == null ? "" : str(d, "message"));
            return entryJson(post(g, 1, me.id, str(r.json, "clientMessageId"), "textMessage", t), me.id);
        }
        if (m(r, "POST", "groups/*/chat/images")) return createImage(r, g);
        if (m(r, "POST", "groups/*/chat/expenses")) return saveExpense(r, g, null);
        if (m(r, "PUT", "groups/*/chat/expenses/single/*")) return saveExpense(r, g, expenseEntry(g, r.p[1]));
        if (m(r, "DELETE", "groups/*/chat/expenses/single/*")) return deleteExpense(r, g, expenseEntry(g, r.p[1]));
        if (m(r, "GET", "groups/*/settlement/overview")) return overview(g);
        if (m(r, "POST", "groups/*/settlement/manual/fullsettlement")) return fullSettle(r, g, false);
        if (m(r, "POST", "groups/*/settlement/mp/fullsettlement")) return fullSettle(r, g, true);
        if (m(r, "POST", "groups/*/settlement/manual/paymentclaim/*")) return manualClaim(r, g, pay(g, r.p[1]));
        if (m(r, "POST", "groups/*/settlement/manual/paymentreject/*")) return manualReject(r, g, pay(g, r.p[1]));
        if (m(r, "POST", "groups/*/settlement/mp/settlementpayment/request/*")) return mpRequest(r, g, pay(g, r.p[1]));
        if (m(r, "POST", "groups/*/settlement/mp/settlement/mp/settlementpayment/claim/*")
                || m(r, "POST", "groups/*/settlement/mp/settlementpayment/claim/*")) return mpClaim(r, g, pay(g, r.p[1]));
        if (m(r, "POST", "groups/*/settlement/mp/settleowndebt/request")) return ownDebtRequest(r, g);
        if (m(r, "POST", "groups/*/settlement/mp/settleowndebt/claim/*")) return ownDebtClaim(r, g, r.p[1]);
        if (m(r, "POST", "groups/*/settlement/dbg_mpfailure")) { mpFailure(r, g, pay(g, r.q.get("paymentIdentifier"))); return null; }
        if (m(r, "POST", "groups/*/settlement/dbg_mppaymentclaim")) {
            String pid = r.q.get("paymentIdentifier"), st = r.q.get("status");
            int status = st != null && st.matches("\\d+") ? Integer.parseInt(st) : "accepted".equalsIgnoreCase(st) ? 5 : 4;
            if (status != 5) db.billing.put(pid, status); // paid (5) only by a test's own call
            if (db.ownDebts.containsKey(pid)) ownDebtClaim(r, g, pid); else { Pay p = pay(g, pid); p.sent = true; mpClaim(r, g, p); }
            return null;
        }
        throw new Fail(3, 404);
    }

    JsonElement test(Req r) {
        if (m(r, "POST", "test/mobilepay/paid/*")) { db.billing.put(r.p[0], 5); return null; }
        if (m(r, "POST", "test/reset")) { db = new Db(); return null; }
        if (m(r, "POST", "test/minversioncode/*")) { db.minVersion = Long.parseLong(r.p[0]); return null; }
        if (m(r, "GET", "test/smscode")) {
            String[] ph = parsePhone(r.q.get("phone"), null);
            Code c = ph == null ? null : db.codes.get(ph[0] + ph[1]);
            if (c == null) throw new Fail(1007, 404);
            JsonObject o = new JsonObject(); o.addProperty("code", c.code); return o;
        }
        throw new Fail(3, 404);
    }

    // ---- images ----
    String store(Req r) {
        byte[] b = r.body; String type = r.h.get("content-type") == null ? "image/jpeg" : r.h.get("content-type");
        int bi = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && bi >= 0) { // the first part that holds a file
            byte[] bound = ("--" + type.substring(bi + 9).replace("\"", "").split(";")[0]).getBytes();
            int at = indexOf(b, bound, 0);
            while (at >= 0) {
                int hs = at + bound.length + 2, he = indexOf(b, "\r\n\r\n".getBytes(), hs);
                if (he < 0) break;
                String head = new String(b, hs, he - hs);
                int next = indexOf(b, ("\r\n" + new String(bound)).getBytes(), he + 4);
                if (head.contains("filename=") && next > 0) {
                    b = Arrays.copyOfRange(b, he + 4, next);
                    type = head.toLowerCase().contains("content-type: image/png") ? "image/png" : "image/jpeg";
                    break;
                }
                at = next < 0 ? -1 : next + 2;
            }
        }
        if (b.length == 0) throw new Fail(1, 400);
        String id = id("i");
        db.images.put(id, new byte[][]{b, type.getBytes()});
        return id;
    }
    static int indexOf(byte[] a, byte[] x, int from) {
        outer: for (int i = Math.max(0, from); i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }
    Response image(String path) {
        String[] s = path.split("/");
        byte[][] img;
        synchronized (LOCK) { img = db.images.get(s[s.length - 1]); }
        if (img == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no image");
        return newFixedLengthResponse(Response.Status.OK, new String(img[1]), new ByteArrayInputStream(img[0]), img[0].length);
    }
    JsonElement createImage(Req r, Group g) {
        JsonObject d = obj(r.json, "data"), im = new JsonObject();
        String imageId = str(d, "imageId");
        byte[][] img = imageId == null ? null : db.images.get(imageId);
        if (img == null) throw new Fail(7000, 400);
        int w = 0, h = 0;
        try { BufferedImage bi = ImageIO.read(new ByteArrayInputStream(img[0])); if (bi != null) { w = bi.getWidth(); h = bi.getHeight(); } } catch (Exception ignored) { }
        im.addProperty("imageId", imageId); im.addProperty("width", w); im.addProperty("height", h);
        return entryJson(post(g, 3, r.user.id, str(r.json, "clientMessageId"), "imageMessage", im), r.user.id);
    }

    // ---- users and sign-up ----
    User me(Req r) { if (r.user == null) throw new Fail(100, 401); return r.user; }
    Dev dev(Req r) { String k = r.dev == null ? "-" : r.dev; Dev d = db.devs.get(k); if (d == null) db.devs.put(k, d = new Dev()); return d; }
    static String normPrefix(String p) { p = p == null ? "" : p.replaceAll("[^0-9]", ""); return "+" + p; }
    static String[] country(String prefixOrCode) {
        for (String[] c : COUNTRIES) if (c[2].equals(prefixOrCode) || c[0].equalsIgnoreCase(prefixOrCode)) return c;
        return null;
    }
    /** {prefix, local number} of a number written with +/00 or, without, in the country of defPrefix; null when not valid. */
    static String[] parsePhone(String raw, String defPrefix) {
        if (raw == null) return null;
        String s = raw.replaceAll("[^0-9+]", "");
        if (s.startsWith("00")) s = "+" + s.substring(2);
        String[] c = null;
        if (s.startsWith("+")) { for (String[] k : COUNTRIES) if (s.startsWith(k[2])) { c = k; s = s.substring(k[2].length()); } }
        else c = country(defPrefix);
        if (c == null || !s.matches("\\d+") || s.length() < Integer.parseInt(c[3]) || s.length() > Integer.parseInt(c[4])) return null;
        return new String[]{c[2], s};
    }
    User userByPhone(String prefix, String number) {
        for (User u : db.users.values()) if (prefix.equals(u.prefix) && number.equals(u.number)) return u;
        return null;
    }
    User newUser(String prefix, String number) {
        User u = new User(); u.id = id("u"); u.prefix = prefix; u.number = number;
        String[] c = country(prefix); u.country = c == null ? "DK" : c[0];
        db.users.put(u.id, u);
        return u;
    }
    JsonElement phoneCreate(Req r, boolean change) {
        String[] ph = parsePhone(str(r.json, "phoneNumber"), normPrefix(str(r.json, "phonePrefix")));
        if (ph == null) throw new Fail(1, 400);
        if (change) {
            if (!ph[0].equals(r.user.prefix)) throw new Fail(3002, 400);
            User o = userByPhone(ph[0], ph[1]);
            if (o != null && o != r.user && (!empty(o.name) || db.tokens.containsValue(o.id))) throw new Fail(3001, 400);
        } else {
            User o = userByPhone(ph[0], ph[1]);
            if (o != null && o.mp) throw new Fail(1102, 400);
        }
        String key = ph[0] + ph[1];
        Code c = db.codes.get(key);
        long now = System.currentTimeMillis();
        if (c != null && c.fails >= 5 && now - c.sentAt < 600000) throw new Fail(1002, 400);
        if (c == null || now - c.sentAt > 600000) c = new Code();
        if (++c.sends > 5) throw new Fail(1001, 400);
        c.code = String.format("%06d", RND.nextInt(1000000));
        c.sentAt = now;
        db.codes.put(key, c);
        System.out.println("SMS code for " + ph[0] + " " + ph[1] + ": " + c.code);
        JsonObject o = new JsonObject();
        o.addProperty("deviceIdentifier", r.dev != null && !change ? r.dev : id("d"));
        return o;
    }
    String[] checkCode(Req r) {
        String[] ph = parsePhone(str(r.json, "phoneNumber"), normPrefix(str(r.json, "phonePrefix")));
        Code c = ph == null ? null : db.codes.get(ph[0] + ph[1]);
        if (c == null) throw new Fail(1007, 400);
        if (c.fails >= 5) throw new Fail(1002, 400);
        if (!c.code.equals(str(r.json, "response"))) { c.fails++; throw new Fail(1003, 400); }
        db.codes.remove(ph[0] + ph[1]);
        return ph;
    }
    JsonElement phoneAuth(Req r) {
        String[] ph = checkCode(r);
        User u = userByPhone(ph[0], ph[1]);
        if (u == null) u = newUser(ph[0], ph[1]);
        JsonObject o = new JsonObject();
        o.addProperty("loginToken", login(u));
        o.addProperty("promtForUserInfo", empty(u.name));
        o.addProperty("showTerms", !TERMS_VERSION.equals(u.terms));
        return o;
    }
    String login(User u) { String t = id("t") + Long.toHexString(RND.nextLong()); db.tokens.put(t, u.id); return t; }
    JsonElement phoneChange(Req r, User me) {
        String[] ph = checkCode(r);
        User o = userByPhone(ph[0], ph[1]);
        if (o != null && o != me) { // an invited stand-in of the number joins this profile
            if (!empty(o.name) || db.tokens.containsValue(o.id)) throw new Fail(3001, 400);
            for (Group g : db.groups.values()) for (Member mb : g.members) if (mb.userId.equals(o.id) && active(g, me.id) == null) { mb.userId = me.id; mb.version++; g.version++; }
            db.users.remove(o.id);
        }
        me.prefix = ph[0]; me.number = ph[1];
        touchGroupsOf(me);
        return userJson(me, r);
    }
    void userInfo(User u, JsonObject in) {
        if (empty(str(in, "name"))) throw new Fail(1, 400);
        u.name = str(in, "name"); u.email = str(in, "email");
        touchGroupsOf(u);
    }
    JsonElement deleteProfile(User me) {
        for (Group g : db.groups.values()) if (member(g, me.id) != null && bal(sums(g), me.id) != 0) throw new Fail(4010, 400);
        for (Group g : db.groups.values()) { Member mb = active(g, me.id); if (mb != null) { mb.status = 2; mb.version++; g.version++; } }
        db.tokens.values().removeIf(me.id::equals);
        me.name = null; me.email = null; me.imageId = null; me.mp = false; me.mpId = null; me.terms = null;
        return null;
    }
    JsonElement mpCreate(Req r, String linkUser) {
        JsonObject o = new JsonObject();
        String dev = linkUser == null && r.dev != null ? r.dev : id("d"), nonce = Long.toHexString(RND.nextLong());
        db.mpInits.put(dev, new String[]{nonce, linkUser});
        o.addProperty("deviceIdentifier", dev);
        o.addProperty("nonce", nonce);
        o.addProperty("appKey", "appkey-" + dev);
        return o;
    }
    JsonElement mpAuth(Req r) {
        String sig = str(r.json, "signature"), data = str(r.json, "data");
        if (empty(sig)) throw new Fail(1004, 400);
        if (empty(data)) throw new Fail(1008, 400);
        String[] init = r.dev == null ? null : db.mpInits.get(r.dev);
        if (init == null && r.user != null) for (String[] v : db.mpInits.values()) if (r.user.id.equals(v[1])) init = v;
        if (init == null) throw new Fail(1011, 400);
        JsonObject d = new JsonObject();
        try { JsonElement j = new JsonParser().parse(data); if (j.isJsonObject()) d = j.getAsJsonObject(); } catch (Exception ignored) { }
        if (str(d, "nonce") != null && !str(d, "nonce").equals(init[0])) throw new Fail(1010, 400);
        String[] ph = str(d, "phoneNumber") == null ? null : parsePhone(str(d, "phoneNumber"), normPrefix(str(d, "phonePrefix") == null ? "+45" : str(d, "phonePrefix")));
        String mpId = ph != null ? ph[0] + ph[1] : data;
        User u = null;
        for (User x : db.users.values()) if (mpId.equals(x.mpId)) u = x;
        if (init[1] != null) { // linking the signed-in profile with MobilePay
            User me = db.users.get(init[1]);
            if (ph != null && !(ph[0] + ph[1]).equals(me.prefix + me.number)) throw new Fail(1012, 400);
            if (u != null && u != me) throw new Fail(1013, 400);
            u = me;
        } else if (u == null) {
            if (ph != null) u = userByPhone(ph[0], ph[1]);
            if (u == null) u = newUser(ph != null ? ph[0] : "+45", ph != null ? ph[1] : null);
        }
        u.mp = true; u.mpId = mpId;
        if (empty(u.name) && str(d, "name") != null) u.name = str(d, "name");
        if (empty(u.name)) u.name = "MobilePay user";
        db.mpInits.values().remove(init);
        touchGroupsOf(u);
        JsonObject o = new JsonObject();
        o.addProperty("loginToken", r.user == u && r.h.get("x-device-token") != null ? r.h.get("x-device-token") : login(u));
        o.add("profile", userJson(u, r));
        o.addProperty("showTerms", !TERMS_VERSION.equals(u.terms));
        return o;
    }
    JsonObject userJson(User u, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id); o.addProperty("countryCode", u.country); o.addProperty("email", u.email);
        o.addProperty("imageId", u.imageId); o.addProperty("name", u.name); o.addProperty("phoneNumber", u.number);
        o.addProperty("phonePrefix", u.prefix); o.addProperty("acceptMarketingTerms", u.marketing);
        o.addProperty("pushEnabled", dev(r).push); o.addProperty("isMobilePayUser", u.mp);
        return o;
    }
    JsonElement terms() {
        JsonObject o = new JsonObject();
        o.addProperty("version", TERMS_VERSION); o.addProperty("url", "http://localhost:8580/terms");
        o.addProperty("lastUpdated", "2020-01-01");
        o.addProperty("html", "<h1>Terms</h1><p>Use the app to share expenses with your group.</p>");
        return o;
    }
    JsonElement appInit() {
        JsonObject o = new JsonObject();
        JsonArray cs = new JsonArray(), ps = new JsonArray();
        String now = fmt(new Date());
        for (String[] c : CURRENCIES) {
            JsonObject j = new JsonObject(); JsonArray rates = new JsonArray();
            j.addProperty("code", c[0]); j.addProperty("name", c[1]); j.addProperty("decimalPlaces", Integer.parseInt(c[2]));
            j.addProperty("display", true);
            for (String[] f : CURRENCIES) if (f != c) {
                JsonObject x = new JsonObject();
                x.addProperty("id", c[0] + f[0]); x.addProperty("code", f[0]); x.addProperty("name", f[1]);
                x.addProperty("decimalPlaces", Integer.parseInt(f[2])); x.addProperty("exchangeRate", rate(f[0], c[0]));
                rates.add(x);
            }
            j.add("exchangeRates", rates); j.addProperty("exchangeRatesTimestamp", now);
            cs.add(j);
        }
        for (String[] c : COUNTRIES) {
            JsonObject j = new JsonObject();
            j.addProperty("countryCode", c[0]); j.addProperty("display", true); j.addProperty("countryName", c[1]);
            j.addProperty("phonePrefix", c[2]); j.addProperty("minLength", Integer.parseInt(c[3])); j.addProperty("maxLength", Integer.parseInt(c[4]));
            ps.add(j);
        }
        o.add("currencies", cs); o.add("phoneSupportedCountries", ps);
        return o;
    }
    static String[] currency(String code) { for (String[] c : CURRENCIES) if (c[0].equalsIgnoreCase(code)) return c; return null; }
    /** Units of group currency {@code to} for 100 units of {@code from}. */
    static double rate(String from, String to) {
        return Math.round(100 * Double.parseDouble(currency(from)[3]) / Double.parseDouble(currency(to)[3]) * 10000) / 10000.0;
    }

    // ---- groups ----
    Group group(Req r, String id) {
        Group g = db.groups.get(id);
        if (g == null) throw new Fail(2, 404);
        if (active(g, me(r).id) == null) throw new Fail(2, 403);
        return g;
    }
    static Member member(Group g, String userId) { for (Member m : g.members) if (m.userId.equals(userId)) return m; return null; }
    static Member active(Group g, String userId) { Member m = member(g, userId); return m != null && m.status == 1 ? m : null; }
    void touchGroupsOf(User u) { for (Group g : db.groups.values()) { Member m = member(g, u.id); if (m != null) { m.version++; g.version++; } } }
    JsonObject groupJson(Group g, Req r) {
        String me = r.user.id;
        Map<String, Long>[] s = sums(g);
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id); o.addProperty("name", g.name); o.addProperty("imageId", g.imageId); o.addProperty("currency", g.currency);
        Entry last = g.entries.isEmpty() ? null : g.entries.get(g.entries.size() - 1);
        if (last != null) { o.addProperty("lastEvent", fmt(last.ts)); o.addProperty("lastEventTicks", last.ts.getTime()); }
        long read = g.read.containsKey(me) ? g.read.get(me) : 0;
        boolean news = false, mp = true;
        for (Entry e : g.entries) if (e.ordered > read && !me.equals(e.sender)) news = true;
        JsonArray ms = new JsonArray();
        long total = 0;
        for (Member m : g.members) { ms.add(memberJson(g, m, me, s)); if (m.status == 1 && !db.users.get(m.userId).mp) mp = false; }
        for (long v : s[1].values()) total += v;
        o.addProperty("newMessages", news); o.addProperty("version", g.version);
        o.addProperty("isCurrentUserMember", active(g, me) != null); o.addProperty("isMobilePayGroup", mp);
        o.addProperty("newGroup", !g.seen.contains(me)); o.addProperty("groupTotal", total);
        o.addProperty("myBalance", bal(s, me)); o.addProperty("myTotal", s[1].containsKey(me) ? s[1].get(me) : 0L);
        o.addProperty("pushEnabled", dev(r).push && !dev(r).off.contains(g.id));
        o.add("members", ms);
        return o;
    }
    JsonObject memberJson(Group g, Member m, String viewer, Map<String, Long>[] s) {
        User u = db.users.get(m.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id); o.addProperty("groupId", g.id); o.addProperty("userId", m.userId);
        o.addProperty("name", u != null && !empty(u.name) ? u.name : m.name);
        o.addProperty("phonePrefix", u == null ? null : u.prefix); o.addProperty("phoneNumber", u == null ? null : u.number);
        o.addProperty("status", m.status); o.addProperty("profileImageId", u == null ? null : u.imageId);
        o.addProperty("total", s[1].containsKey(m.userId) ? s[1].get(m.userId) : 0L); o.addProperty("balance", bal(s, m.userId));
        o.addProperty("isCurrentUser", m.userId.equals(viewer)); o.addProperty("version", m.version);
        o.addProperty("isMobilePayUser", u != null && u.mp);
        return o;
    }
    JsonElement validate(Req r, Group g) {
        JsonArray out = new JsonArray();
        for (JsonElement el : arr(r.json, "members")) {
            JsonObject in = el.getAsJsonObject(), o = new JsonObject();
            String raw = str(in, "phoneNumber");
            String[] ph = parsePhone(raw, r.user.prefix);
            int st = 2;
            if (ph == null) st = 1;
            else if (!ph[0].equals(r.user.prefix)) st = 5;
            User u = ph == null ? null : userByPhone(ph[0], ph[1]);
            if (st == 2 && g != null && u != null && active(g, u.id) != null) st = 4;
            o.addProperty("name", str(in, "name")); o.addProperty("phoneNumber", ph == null ? raw : ph[1]);
            o.addProperty("rawInput", raw); o.addProperty("clientContactKey", str(in, "clientContactKey"));
            o.addProperty("status", String.valueOf(st)); o.addProperty("isWeShareUser", u != null && (!empty(u.name) || db.tokens.containsValue(u.id)));
            if (ph != null) o.addProperty("phonePrefix", ph[0]);
            out.add(o);
        }
        return out;
    }
    JsonElement createGroup(Req r) {
        User me = me(r);
        if (empty(str(r.json, "name"))) throw new Fail(1, 400);
        Group g = new Group();
        g.id = id("g"); g.name = str(r.json, "name"); g.imageId = empty(str(r.json, "imageId")) ? null : str(r.json, "imageId");
        String cur = str(r.json, "currency");
        g.currency = currency(cur) != null ? currency(cur)[0] : country(me.country) != null ? country(me.country)[5] : "DKK";
        Map<User, String> add = newMembers(r, g);
        addMember(g, me, null);
        g.seen.add(me.id);
        db.groups.put(g.id, g);
        post(g, 13, me.id, null, null, null);
        for (Map.Entry<User, String> u : add.entrySet()) addMember(g, u.getKey(), u.getValue());
        return groupJson(g, r);
    }
    /** The users behind the members input with their contact names (invited stand-ins are made for unknown numbers). */
    Map<User, String> newMembers(Req r, Group g) {
        Map<User, String> out = new LinkedHashMap<>();
        for (JsonElement el : arr(r.json, "members")) {
            JsonObject in = el.getAsJsonObject();
            String[] ph = parsePhone(str(in, "phoneNumber"), r.user.prefix);
            if (ph == null) throw new Fail(4001, 400);
            User u = userByPhone(ph[0], ph[1]);
            // The invite SMS is only printed to stdout, whereas the app's server sends it to the
            // new number.
            if (u == null) { u = newUser(ph[0], ph[1]); System.out.println("SMS invite to " + ph[0] + " " + ph[1] + ": " + r.user.name + " added you to " + g.name); }
            if (out.containsKey(u)) throw new Fail(4002, 400);
            if (active(g, u.id) != null) throw new Fail(4003, 400);
            out.put(u, str(in, "name"));
        }
        return out;
    }
    Member addMember(Group g, User u, String contactName) {
        Member m = member(g, u.id);
        if (m == null) { m = new Member(); m.id = id("m"); m.userId = u.id; g.members.add(m); }
        else { m.status = 1; m.version++; }
        m.name = contactName != null ? contactName : u.name;
        g.version++;
        return m;
    }
    JsonElement addMembers(Req r, Group g) {
        for (Map.Entry<User, String> u : newMembers(r, g).entrySet()) {
            Member m = addMember(g, u.getKey(), u.getValue());
            post(g, 4, r.user.id, null, "memberChangeMessage", memberChange(g, m, 1, r.user.id));
        }
        return groupJson(g, r);
    }
    void removeMember(Req r, Group g, String userId, int how) {
        Member m = active(g, userId);
        if (m == null) throw new Fail(4004, 400);
        if (bal(sums(g), userId) != 0) throw new Fail(how == 3 ? 4006 : 4007, 400);
        m.status = 2; m.version++; g.version++;
        post(g, 4, r.user.id, null, "memberChangeMessage", memberChange(g, m, how, r.user.id));
    }
    JsonObject memberChange(Group g, Member m, int how, String by) {
        Map<String, Long>[] s = sums(g);
        JsonObject o = new JsonObject(), ref = new JsonObject();
        JsonArray bs = new JsonArray();
        ref.addProperty("memberRef", m.id);
        o.add("member", ref); o.addProperty("status", how); o.addProperty("actionUserId", by);
        o.addProperty("memberBalance", bal(s, m.userId));
        for (Member x : g.members) if (x.status == 1) { JsonObject b = new JsonObject(); b.addProperty("userId", x.userId); b.addProperty("balance", bal(s, x.userId)); bs.add(b); }
        o.add("balances", bs);
        return o;
    }

    // ---- balances ----
    /** [0] balance per user (paid minus share, plus settled payments), [1] total share per user. */
    @SuppressWarnings("unchecked")
    static Map<String, Long>[] sums(Group g) {
        Map<String, Long> bal = new HashMap<>(), tot = new HashMap<>();
        for (Entry e : g.entries) if (e.type == 2 && !bool(e.expense, "isDeleted")) {
            add(bal, str(e.expense, "creditorUserId"), lng(e.expense, "amount"));
            for (Map.Entry<String, Long> d : debitorAmounts(e.expense).entrySet()) { add(bal, d.getKey(), -d.getValue()); add(tot, d.getKey(), d.getValue()); }
        }
        for (Pay t : g.transfers) { add(bal, t.from, t.amount); add(bal, t.to, -t.amount); }
        return new Map[]{bal, tot};
    }
    static void add(Map<String, Long> m, String k, long v) { m.put(k, (m.containsKey(k) ? m.get(k) : 0L) + v); }
    static long bal(Map<String, Long>[] s, String u) { return s[0].containsKey(u) ? s[0].get(u) : 0L; }
    static Map<String, Long> debitorAmounts(JsonObject x) {
        Map<String, Long> out = new LinkedHashMap<>();
        for (JsonElement d : arr(x, "debitors")) { long a = lng(d.getAsJsonObject(), "amount"); if (a != 0) add(out, str(d.getAsJsonObject(), "userId"), a); }
        return out;
    }
    /** Settle-up plan: the largest debtor pays the largest creditor until all balances are zero. */
    static List<Pay> plan(Map<String, Long> balances) {
        Map<String, Long> b = new LinkedHashMap<>(balances);
        List<Pay> out = new ArrayList<>();
        while (true) {
            String cr = null, de = null;
            for (Map.Entry<String, Long> e : b.entrySet()) {
                if (e.getValue() > 0 && (cr == null || e.getValue() > b.get(cr))) cr = e.getKey();
                if (e.getValue() < 0 && (de == null || e.getValue() < b.get(de))) de = e.getKey();
            }
            if (cr == null || de == null) return out;
            long x = Math.min(b.get(cr), -b.get(de));
            out.add(new Pay(de, cr, x));
            b.put(cr, b.get(cr) - x); b.put(de, b.get(de) + x);
        }
    }

    // ---- chat ----
    Entry post(Group g, int type, String sender, String clientId, String key, JsonObject payload) { return publish(g, make(g, type, sender, clientId, key, payload)); }
    Entry make(Group g, int type, String sender, String clientId, String key, JsonObject payload) {
        Entry e = new Entry();
        e.id = id("c"); e.groupId = g.id; e.type = type; e.sender = sender; e.clientId = clientId;
        long now = Math.max(System.currentTimeMillis(), db.lastTs + 1);
        db.lastTs = now; e.ordered = now; e.ts = new Date(now);
        if (key != null) e.payload.add(key, payload);
        g.entries.add(e); db.entries.put(e.id, e); g.version++;
        if (sender != null) g.read.put(sender, now);
        return e;
    }
    Entry publish(Group g, Entry e) {
        send(e);
        // Only the number of signed-in devices of the other active members is printed, and no push
        // goes out, whereas the app's server pushes each new entry to those devices over Firebase
        // Cloud Messaging.
        int devices = 0;
        for (Member m : g.members) if (m.status == 1 && !m.userId.equals(e.sender)) for (Map.Entry<String, String> t : db.tokens.entrySet()) if (t.getValue().equals(m.userId)) devices++;
        if (devices > 0) System.out.println("push (FCM data m/GroupId/TimeStamp) for entry " + e.id + " of group " + g.id + " to " + devices + " device(s)");
        return e;
    }
    void touch(Entry e) { e.version++; send(e); }
    void send(Entry e) {
        Set<Ws> set = sockets.get(e.groupId);
        if (set != null) for (Ws w : set) try { w.send(entryJson(e, w.userId).toString()); } catch (IOException ex) { set.remove(w); }
    }
    Entry entry(Group g, String id) { Entry e = db.entries.get(id); if (e == null || !e.groupId.equals(g.id)) throw new Fail(1, 404); return e; }
    Entry expenseEntry(Group g, String expenseId) {
        Entry e = db.byExpense.get(expenseId);
        if (e == null) e = db.entries.get(expenseId);
        if (e == null || e.type != 2 || !e.groupId.equals(g.id)) throw new Fail(5000, 404);
        return e;
    }
    interface F { boolean ok(Entry e); }
    /** 20 entries, newest first, older than the entry (or expense) named by cursor; "" = the newest. */
    JsonElement page(Req r, Group g, String cursor, F f) {
        int end = g.entries.size();
        if (!empty(cursor)) {
            end = -1;
            for (int i = 0; i < g.entries.size(); i++) { Entry e = g.entries.get(i); if (e.id.equals(cursor) || e.expense != null && cursor.equals(str(e.expense, "id"))) end = i; }
            if (end < 0) return new JsonArray();
        } else if (r.path.contains("/chat/recent/")) g.read.put(r.user.id, db.lastTs);
        JsonArray a = new JsonArray();
        for (int i = end - 1; i >= 0 && a.size() < 20; i--) if (f.ok(g.entries.get(i))) a.add(entryJson(g.entries.get(i), r.user.id));
        return a;
    }
    /** All entries after the given one (newest first); entries changed since then come again with their new version. */
    JsonElement latest(Req r, Group g, String id) {
        Entry from = db.entries.get(id);
        if (from == null || !from.groupId.equals(g.id)) return page(r, g, "", e -> true);
        JsonArray a = new JsonArray();
        for (int i = g.entries.size() - 1; i >= 0; i--) { Entry e = g.entries.get(i); if (e.ordered > from.ordered || e.version > 1) a.add(entryJson(e, r.user.id)); }
        g.read.put(r.user.id, db.lastTs);
        return a;
    }
    JsonObject entryJson(Entry e, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id); o.addProperty("timestamp", fmt(e.ts)); o.addProperty("orderedTimestamp", e.ordered);
        o.addProperty("senderUserId", e.sender); o.addProperty("groupId", e.groupId);
        o.addProperty("isCreatedByCurrentUser", e.sender != null && e.sender.equals(viewer));
        o.addProperty("type", e.type); o.addProperty("clientMessageId", e.clientId); o.addProperty("version", e.version);
        if (e.expense != null) o.add("expense", expenseJson(e.expense, viewer));
        for (Map.Entry<String, JsonElement> kv : e.payload.entrySet()) o.add(kv.getKey(), resolve(kv.getValue().getAsJsonObject(), viewer, e.groupId));
        if (e.st != null) o.add("settlementStatusMessage", statusJson(e.st));
        if (e.od != null) o.add("mobilePayOwnDebtStatusMessage", ownDebtJson(e.od));
        return o;
    }
    /** Nested entries and members are stored by reference and drawn as they are now. */
    JsonObject resolve(JsonObject v, String viewer, String groupId) {
        JsonObject o = v.deepCopy();
        if (o.has("chatEntryRef")) o.add("chatEntry", entryJson(db.entries.get(o.remove("chatEntryRef").getAsString()), viewer));
        if (o.has("member") && o.getAsJsonObject("member").has("memberRef")) {
            Group g = db.groups.get(groupId); String mid = o.getAsJsonObject("member").get("memberRef").getAsString();
            for (Member m : g.members) if (m.id.equals(mid)) o.add("member", memberJson(g, m, viewer, sums(g)));
        }
        return o;
    }
    static JsonObject ref(Entry e) { JsonObject o = new JsonObject(); o.addProperty("chatEntryRef", e.id); return o; }

    // ---- expenses ----
    JsonObject expenseJson(JsonObject x, String viewer) {
        JsonObject o = x.deepCopy();
        boolean deleted = bool(x, "isDeleted");
        o.addProperty("canModify", !deleted && (viewer != null && (viewer.equals(str(x, "creatorUserId")) || viewer.equals(str(x, "creditorUserId")))));
        o.addProperty("isCreditorCurrentUser", viewer != null && viewer.equals(str(x, "creditorUserId")));
        o.addProperty("isSharedWithCurrentUser", debitorAmounts(x).containsKey(viewer));
        for (JsonElement d : arr(o, "debitors")) d.getAsJsonObject().addProperty("isCurrentUser", str(d.getAsJsonObject(), "userId").equals(viewer));
        return o;
    }
    /** Checks an expense input and returns the stored form; foreign amounts are converted at the expense's rate (per 100). */
    JsonObject checkExpense(Group g, JsonObject in, User me, JsonObject old) {
        if (in == null) throw new Fail(5000, 400);
        String creditor = str(in, "creditorUserId") == null ? me.id : str(in, "creditorUserId");
        if (active(g, creditor) == null) throw new Fail(5000, 400);
        boolean foreign = bool(in, "foreignCurrencySpecified") && currency(str(in, "foreignCurrencyCode")) != null;
        JsonArray ds = arr(in, "debitors"), outDs = new JsonArray();
        if (ds.size() == 0) throw new Fail(5000, 400);
        long amount, sum = 0;
        long[] share = new long[ds.size()];
        JsonObject x = new JsonObject();
        if (foreign) {
            String fc = currency(str(in, "foreignCurrencyCode"))[0];
            Double rate = in.has("foreignExchangeRate") && !in.get("foreignExchangeRate").isJsonNull() ? in.get("foreignExchangeRate").getAsDouble() : rate(fc, g.currency);
            int fdec = in.has("foreignCurrencyDecimalPlaces") && !in.get("foreignCurrencyDecimalPlaces").isJsonNull() ? in.get("foreignCurrencyDecimalPlaces").getAsInt() : Integer.parseInt(currency(fc)[2]);
            double k = rate / 100 * Math.pow(10, Integer.parseInt(currency(g.currency)[2]) - fdec);
            long fAmount = lng(in, "foreignAmount");
            if (fAmount <= 0 || rate <= 0) throw new Fail(5000, 400);
            for (int i = 0; i < ds.size(); i++) { share[i] = lng(ds.get(i).getAsJsonObject(), "foreignAmount"); if (share[i] < 0) throw new Fail(5000, 400); sum += share[i]; }
            if (sum != fAmount) throw new Fail(5002, 400);
            amount = Math.round(fAmount * k);
            long[] fs = share.clone(); long given = 0; // largest remainder, so the shares sum to the amount
            double[] rest = new double[fs.length];
            for (int i = 0; i < fs.length; i++) { double v = fs[i] * k; share[i] = (long) Math.floor(v); rest[i] = v - share[i]; given += share[i]; }
            while (given < amount) { int best = 0; for (int i = 1; i < rest.length; i++) if (rest[i] > rest[best]) best = i; share[best]++; rest[best] = -1; given++; }
            x.addProperty("foreignCurrencyCode", fc); x.addProperty("foreignCurrencyDecimalPlaces", fdec);
            x.addProperty("foreignExchangeRate", rate); x.addProperty("foreignAmount", fAmount);
            x.addProperty("foreignExchangeRateTimestamp", str(in, "foreignExchangeRateTimestamp") != null ? str(in, "foreignExchangeRateTimestamp") : fmt(new Date()));
            for (int i = 0; i < fs.length; i++) ds.get(i).getAsJsonObject().addProperty("foreignAmount", fs[i]);
        } else {
            amount = lng(in, "amount");
            for (int i = 0; i < ds.size(); i++) { share[i] = lng(ds.get(i).getAsJsonObject(), "amount"); if (share[i] < 0) throw new Fail(5000, 400); sum += share[i]; }
            if (amount <= 0) throw new Fail(5000, 400);
            if (sum != amount) throw new Fail(5002, 400);
        }
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < ds.size(); i++) {
            JsonObject d = ds.get(i).getAsJsonObject(), o = new JsonObject();
            String u = str(d, "userId");
            if (u == null || member(g, u) == null || !seen.add(u) || share[i] > 0 && active(g, u) == null) throw new Fail(5000, 400);
            o.addProperty("id", old == null || str(d, "id") == null ? id("xd") : str(d, "id"));
            o.addProperty("userId", u); o.addProperty("amount", share[i]);
            if (foreign) o.addProperty("foreignAmount", lng(d, "foreignAmount"));
            o.addProperty("isLocked", bool(d, "isLocked"));
            outDs.add(o);
        }
        x.addProperty("id", old == null ? id("x") : str(old, "id")); x.addProperty("groupId", g.id);
        x.addProperty("creatorUserId", old == null ? me.id : str(old, "creatorUserId")); x.addProperty("creditorUserId", creditor);
        x.addProperty("message", str(in, "message")); x.addProperty("imageId", str(in, "imageId"));
        x.addProperty("amount", amount); x.addProperty("foreignCurrencySpecified", foreign);
        x.addProperty("timestamp", str(in, "timestamp") != null ? str(in, "timestamp") : old != null ? str(old, "timestamp") : fmt(new Date()));
        x.addProperty("isDeleted", false); x.addProperty("isModified", old != null);
        x.add("debitors", outDs);
        return x;
    }
    void settlementGate(Req r, Group g) {
        if (g.active == null) return;
        if (!"true".equalsIgnoreCase(r.q.get("allowSettlementCancellation"))) throw new Fail(5004, 400);
        Settlement s = g.active;
        s.status = 4; g.active = null;
        for (Pay p : s.pays) if (p.status != 5 && p.status != 4) p.status = 2;
        touch(s.entry);
        JsonObject c = ref(s.entry); c.addProperty("actionUserId", r.user.id);
        post(g, 26, r.user.id, null, "settlementCancellationMessage", c);
    }
    JsonElement saveExpense(Req r, Group g, Entry e) {
        JsonObject in = obj(r.json, "data");
        if (e != null) {
            if (bool(e.expense, "isDeleted")) throw new Fail(5003, 400);
            if (!r.user.id.equals(str(e.expense, "creatorUserId")) && !r.user.id.equals(str(e.expense, "creditorUserId"))) throw new Fail(5001, 400);
        }
        JsonObject x = checkExpense(g, in, r.user, e == null ? null : e.expense);
        settlementGate(r, g);
        if (e == null) {
            Entry n = make(g, 2, r.user.id, str(r.json, "clientMessageId"), null, null);
            n.expense = x; db.byExpense.put(str(x, "id"), n); publish(g, n);
            return entryJson(n, r.user.id);
        }
        e.expense = x; g.version++; touch(e);
        JsonObject mod = ref(e); mod.addProperty("actionUserId", r.user.id);
        return entryJson(post(g, 9, r.user.id, str(r.json, "clientMessageId"), "chatModification", mod), r.user.id);
    }
    JsonElement deleteExpense(Req r, Group g, Entry e) {
        if (bool(e.expense, "isDeleted")) throw new Fail(5003, 400);
        if (!r.user.id.equals(str(e.expense, "creatorUserId")) && !r.user.id.equals(str(e.expense, "creditorUserId"))) throw new Fail(5001, 400);
        settlementGate(r, g);
        e.expense.addProperty("isDeleted", true); g.version++; touch(e);
        JsonObject mod = ref(e); mod.addProperty("actionUserId", r.user.id);
        return entryJson(post(g, 8, r.user.id, null, "chatModification", mod), r.user.id);
    }

    // ---- settling up ----
    JsonElement overview(Group g) {
        List<Pay> plan = plan(sums(g)[0]);
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        for (Pay p : plan) for (int side = 0; side < 2; side++) {
            String u = side == 0 ? p.to : p.from, other = side == 0 ? p.from : p.to;
            JsonObject o = byUser.get(u);
            if (o == null) { o = new JsonObject(); o.addProperty("userId", u); o.addProperty("type", side == 0 ? 1 : 2); o.add("debts", new JsonArray()); byUser.put(u, o); }
            JsonObject d = new JsonObject();
            d.addProperty("userId", other); d.addProperty("balance", side == 0 ? p.amount : -p.amount); d.addProperty("mobilePayStatus", 3);
            o.getAsJsonArray("debts").add(d);
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : byUser.values()) a.add(o);
        return a;
    }
    JsonElement fullSettle(Req r, Group g, boolean mp) {
        if (g.active != null) throw new Fail(6011, 400);
        Map<String, Long> bal = sums(g)[0];
        List<Pay> pays = plan(bal);
        if (pays.isEmpty()) throw new Fail(6000, 400);
        Settlement s = new Settlement();
        for (Member m : g.members) if (bal.containsKey(m.userId) && bal.get(m.userId) != 0) {
            if (mp && !db.users.get(m.userId).mp) throw new Fail(6001, 400);
            s.users.add(m.userId);
        }
        for (Pay p : pays) { if (mp && p.amount > MP_LIMIT) throw new Fail(6010, 400); p.id = id("p"); p.status = mp ? 1 : 3; }
        s.id = id("s"); s.mp = mp; s.pays = pays;
        g.active = s;
        JsonObject started = new JsonObject();
        started.addProperty("actionUserId", r.user.id); started.addProperty("isMobilePaySettlement", mp);
        post(g, 20, r.user.id, null, "settlementStartedMessage", started);
        Entry e = make(g, 21, r.user.id, null, null, null);
        e.st = s; s.entry = e; publish(g, e);
        return entryJson(e, r.user.id);
    }
    JsonObject statusJson(Settlement s) {
        JsonObject o = new JsonObject();
        JsonArray es = new JsonArray();
        o.addProperty("id", s.id); o.addProperty("status", s.status); o.addProperty("isMobilePaySettlement", s.mp);
        for (String u : s.users) {
            JsonObject se = new JsonObject(); JsonArray ps = new JsonArray();
            long full = 0, paid = 0, expired = 0, rejected = 0; int n = 0, accepted = 0, rej = 0, exp = 0;
            boolean debtor = false;
            for (Pay p : s.pays) {
                if (!p.from.equals(u) && !p.to.equals(u)) continue;
                debtor = p.from.equals(u);
                long sign = debtor ? -1 : 1;
                n++; full += sign * p.amount; paid += sign * p.paid;
                if (p.status == 5) accepted++;
                if (p.status == 4) { rej++; rejected += sign * (p.amount - p.paid); }
                if (p.status == 6 || p.status == 7) { exp++; expired += sign * (p.amount - p.paid); }
                JsonObject pe = new JsonObject();
                pe.addProperty("id", p.id + (debtor ? "-d" : "-c")); pe.addProperty("userId", debtor ? p.to : p.from);
                pe.addProperty("amount", sign * p.amount); pe.addProperty("paymentStatus", p.status); pe.addProperty("paymentIdentifier", p.id);
                ps.add(pe);
            }
            int status = debtor ? (accepted == n ? 2 : rej > 0 ? 4 : exp > 0 ? 5 : paid != 0 ? 3 : 1) : (accepted == n ? 7 : paid != 0 ? 6 : 1);
            se.addProperty("id", s.id + "-" + u); se.addProperty("userId", u); se.addProperty("type", debtor ? 2 : 1);
            se.addProperty("status", status); se.addProperty("fullAmount", full); se.addProperty("paidAmount", paid);
            se.addProperty("expiredAmount", expired); se.addProperty("rejectedAmount", rejected); se.add("paymentEntries", ps);
            es.add(se);
        }
        o.add("settlementEntries", es);
        return o;
    }
    Pay pay(Group g, String pid) {
        if (g.active == null) throw new Fail(6004, 400);
        for (Pay p : g.active.pays) if (p.id.equals(pid)) return p;
        throw new Fail(6005, 400);
    }
    void transfer(Group g, Pay p, long amount) { p.paid += amount; g.transfers.add(new Pay(p.from, p.to, amount)); g.version++; }
    void checkDone(Group g, Settlement s) {
        for (Pay p : s.pays) if (p.status != 5 && p.status != 4) return;
        boolean warn = false;
        for (Pay p : s.pays) if (p.status == 4) warn = true;
        s.status = warn ? 3 : 2; g.active = null;
        touch(s.entry);
        post(g, 22, s.entry.sender, null, "settlementCompletedMessage", ref(s.entry));
    }
    JsonObject paymentMsg(Settlement s, Pay p, String by, long amount) {
        JsonObject o = ref(s.entry);
        o.addProperty("actionUserId", by); o.addProperty("debitorUserId", p.from); o.addProperty("creditorUserId", p.to); o.addProperty("amount", amount);
        return o;
    }
    JsonElement manualClaim(Req r, Group g, Pay p) {
        Settlement s = g.active;
        if (s.mp || p.status != 3) throw new Fail(6006, 400);
        if (!r.user.id.equals(p.from) && !r.user.id.equals(p.to)) throw new Fail(6005, 400);
        Long in = r.json.has("amount") && !r.json.get("amount").isJsonNull() ? Math.abs(r.json.get("amount").getAsLong()) : null;
        long amount = Math.min(in == null || in == 0 ? p.amount : in, p.amount - p.paid);
        transfer(g, p, amount);
        if (p.paid >= p.amount) p.status = 5;
        touch(s.entry);
        Entry e = post(g, 27, r.user.id, null, "settlementManualUserPaymentMessage", paymentMsg(s, p, r.user.id, amount));
        checkDone(g, s);
        return entryJson(e, r.user.id);
    }
    JsonElement manualReject(Req r, Group g, Pay p) {
        Settlement s = g.active;
        if (!r.user.id.equals(p.from)) throw new Fail(6007, 400);
        if (p.status != 3) throw new Fail(6006, 400);
        p.status = 4;
        touch(s.entry);
        Entry e = post(g, 28, r.user.id, null, "settlementManualUserRejectionMessage", paymentMsg(s, p, r.user.id, p.amount - p.paid));
        checkDone(g, s);
        return entryJson(e, r.user.id);
    }
    JsonElement mpRequest(Req r, Group g, Pay p) {
        if (!g.active.mp) throw new Fail(6006, 400);
        if (!r.user.id.equals(p.from)) throw new Fail(6009, 400);
        if (p.status == 5 || p.status == 4 || p.status == 2) throw new Fail(6006, 400);
        p.status = 3; p.sent = true;
        touch(g.active.entry);
        return mpInfo("settlement", p.id);
    }
    static JsonObject mpInfo(String type, String pid) {
        JsonObject o = new JsonObject();
        o.addProperty("payType", type); o.addProperty("payKey", "paykey-" + pid); o.addProperty("paymentIdentifier", pid);
        return o;
    }
    /** Asks the MobilePay stand-in for the outcome: only a test's own call makes a payment paid (5) or rejected (4). */
    JsonElement mpClaim(Req r, Group g, Pay p) {
        Settlement s = g.active;
        if (!p.sent) throw new Fail(6008, 400);
        if (p.status != 3) throw new Fail(6006, 400);
        Integer st = db.billing.remove(p.id);
        long open = p.amount - p.paid;
        JsonObject msg = ref(s.entry);
        msg.addProperty("actionUserId", p.from); msg.addProperty("amount", open);
        Entry e;
        if (st != null && st == 5) { transfer(g, p, open); p.status = 5; touch(s.entry); e = post(g, 23, p.from, null, "settlementMobilePayUserPaymentMessage", msg); }
        else if (st != null && st == 4) { p.status = 4; touch(s.entry); e = post(g, 24, p.from, null, "settlementMobilePayUserPaymentRejectionMessage", msg); }
        else { p.status = 6; p.sent = false; touch(s.entry); e = post(g, 25, p.from, null, "settlementMobilePayUserPaymentExpirationMessage", msg); }
        checkDone(g, s);
        return entryJson(e, r.user.id);
    }
    void mpFailure(Req r, Group g, Pay p) {
        p.status = 7; p.sent = false;
        touch(g.active.entry);
        post(g, 30, r.user.id, null, "settlementMobilePayFailureMessage", ref(g.active.entry));
    }
    JsonElement ownDebtRequest(Req r, Group g) {
        Map<String, Long> bal = sums(g)[0];
        long debt = -(bal.containsKey(r.user.id) ? bal.get(r.user.id) : 0L);
        if (debt <= 0) throw new Fail(6003, 400);
        if (debt > MP_LIMIT) throw new Fail(8000, 400);
        OwnDebt od = new OwnDebt();
        od.id = id("o"); od.debtor = r.user.id;
        List<String> creditors = new ArrayList<>();
        for (Map.Entry<String, Long> e : bal.entrySet()) if (e.getValue() > 0) creditors.add(e.getKey());
        creditors.sort((a, b) -> Long.compare(bal.get(b), bal.get(a)));
        for (String c : creditors) {
            if (debt == 0) break;
            long x = Math.min(debt, bal.get(c));
            Pay p = new Pay(r.user.id, c, x); p.id = od.id + "-" + c; p.status = 3; od.pays.add(p); debt -= x;
        }
        Entry e = make(g, 29, r.user.id, null, null, null);
        e.od = od; od.entry = e; publish(g, e);
        db.ownDebts.put(od.id, od);
        return mpInfo("owndebt", od.id);
    }
    JsonElement ownDebtClaim(Req r, Group g, String pid) {
        OwnDebt od = db.ownDebts.get(pid);
        if (od == null || !od.entry.groupId.equals(g.id)) throw new Fail(6005, 400);
        if (od.status != 1) throw new Fail(6006, 400);
        Integer st = db.billing.remove(pid);
        if (st != null && st == 5) {
            for (Pay p : od.pays) { transfer(g, p, p.amount); p.status = 5; }
            od.status = 2; touch(od.entry);
            return entryJson(od.entry, r.user.id);
        }
        long full = 0;
        for (Pay p : od.pays) { p.status = st != null && st == 4 ? 4 : 6; full += p.amount; }
        od.status = 4; touch(od.entry);
        JsonObject f = ref(od.entry);
        f.addProperty("debitorUserId", od.debtor); f.addProperty("amount", full);
        if (!od.pays.isEmpty()) f.addProperty("creditorUserId", od.pays.get(0).to);
        return entryJson(post(g, 31, od.debtor, null, "mobilePayOwnDebtFailureMessage", f), r.user.id);
    }
    JsonObject ownDebtJson(OwnDebt od) {
        JsonObject o = new JsonObject(); JsonArray cs = new JsonArray();
        long full = 0, paid = 0;
        for (Pay p : od.pays) {
            full += p.amount; paid += p.paid;
            JsonObject c = new JsonObject();
            c.addProperty("userId", p.to); c.addProperty("amount", p.amount); c.addProperty("paymentStatus", p.status);
            cs.add(c);
        }
        o.addProperty("debitorUserId", od.debtor); o.addProperty("paidAmount", paid); o.addProperty("fullAmount", full);
        o.addProperty("status", od.status); o.add("creditors", cs);
        return o;
    }

    // ---- websocket ----
    @Override protected WebSocket openWebSocket(IHTTPSession hs) { return new Ws(hs); }
    class Ws extends WebSocket {
        String groupId, userId;
        Ws(IHTTPSession hs) {
            super(hs);
            String[] p = hs.getUri().replaceFirst("^/+", "").split("/");
            groupId = p.length > 1 ? p[1] : "";
            String tok = hs.getHeaders().get("x-device-token");
            if (tok == null) tok = hs.getParms().get("token");
            synchronized (LOCK) { userId = tok == null ? null : db.tokens.get(tok); }
        }
        @Override protected void onOpen() {
            synchronized (LOCK) { sockets.computeIfAbsent(groupId, k -> new CopyOnWriteArraySet<>()).add(this); }
            System.out.println("websocket open for group " + groupId + " user " + userId);
        }
        @Override protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean remote) { Set<Ws> s = sockets.get(groupId); if (s != null) s.remove(this); }
        @Override protected void onMessage(WebSocketFrame message) { }
        @Override protected void onPong(WebSocketFrame pong) { }
        @Override protected void onException(IOException e) { Set<Ws> s = sockets.get(groupId); if (s != null) s.remove(this); }
    }

    // ---- helpers ----
    static String id(String prefix) { return prefix + (++db.seq) + Integer.toHexString(RND.nextInt(0x10000)); }
    static JsonObject idJson(String id) { JsonObject o = new JsonObject(); o.addProperty("id", id); return o; }
    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }
    static String fmt(Date d) { SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US); f.setTimeZone(TimeZone.getTimeZone("UTC")); return f.format(d); }
    static String str(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
    static long lng(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0L; }
    static boolean bool(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean(); }
    static JsonObject obj(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject(); }
    static JsonArray arr(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }
}
