package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The server's in-memory state, shared by its path families. */
public final class Store {
    /** The prefix of every code's address: a scanned code is this and its key. */
    static final String CODE_URL = "https://qr-scan.example/";

    /** The server's own address, for the image links it hands out. */
    String url;
    /** Registered devices (app users) by their user id. */
    final Map<String, JsonObject> devices = new HashMap<>();
    /** Each user's own name card (the NAMECARD_DATA fields), by user id. */
    final Map<String, JsonObject> myCards = new HashMap<>();
    /** Codes (SCANNER_RESPONSE fields) by key, oldest first. */
    final Map<String, JsonObject> codes = new LinkedHashMap<>();
    /** Per user id: the keys of the codes scanned (history) and bookmarked, oldest first. */
    final Map<String, List<String>> history = new HashMap<>();
    final Map<String, List<String>> books = new HashMap<>();
    /** Point accounts by e-mail (email, password, name, mobile, tel, sendpassword, wallet). */
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private int next = 1000;
    /** Point transfers (REALPOINT_HISTORY_DATA fields), oldest first. */
    final List<JsonObject> pointHistory = new ArrayList<>();
    /** Bundles: a bundle code's key to its children's keys, in their order. */
    final Map<String, List<String>> bundles = new HashMap<>();
    /** Coupons ({company, coupon, fdate}, with uid and usedate once taken) by the text of their QR code after "rp_". */
    final Map<String, JsonObject> coupons = new HashMap<>();
    /** The coupons taken by app users, oldest first. */
    final List<JsonObject> couponsTaken = new ArrayList<>();
    /** Stock certificates (license, unit, owner e-mail), in the order issued. */
    final List<JsonObject> certificates = new ArrayList<>();
    /** Stock history rows (REALSTOCK_HISTORY_DATA fields and the wallet whose row it is), oldest first. */
    final List<JsonObject> stockHistory = new ArrayList<>();
    /** Per user id: the keys of the name cards viewed (history) and bookmarked, oldest first. */
    final Map<String, List<String>> cardHistory = new HashMap<>();
    final Map<String, List<String>> cardBooks = new HashMap<>();
    /** Per user id: the keys of the codes liked, oldest first. */
    final Map<String, List<String>> likes = new HashMap<>();

    /** A new id: prefix and a number unique in this server. */
    String newId(String prefix) {
        return prefix + (next++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static List<String> listOf(Map<String, List<String>> lists, String user) {
        List<String> list = lists.get(user);
        if (list == null) lists.put(user, list = new ArrayList<>());
        return list;
    }

    /** The address of the QR image service for a text. */
    String qrImage(String data, int size) {
        return url + "/v1/create-qr-code?size=" + size + "x" + size + "&data=" + java.net.URLEncoder.encode(data);
    }

    /** One page of a list, newest first, by the offset and limit of the call. */
    static <T> List<T> page(List<T> oldestFirst, Call call) {
        List<T> list = new ArrayList<>(oldestFirst);
        java.util.Collections.reverse(list);
        int offset = call.number("offset", 0);
        int limit = call.number("limit", list.size());
        return list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()));
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        return array;
    }

    /** The account of an e-mail or a wallet, or null. */
    JsonObject account(String emailOrWallet) {
        if (accounts.containsKey(emailOrWallet)) return accounts.get(emailOrWallet);
        for (JsonObject a : accounts.values()) {
            if (a.get("wallet").getAsString().equals(emailOrWallet)) return a;
        }
        return null;
    }
}
