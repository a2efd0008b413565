package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The name-card family, /admin/plusnamecard_m/..., all POST with a JSON body.
 * A user's own card (one a user): post_nc creates it from the body POST.CreateQRNamecard makes
 * (a registered user, a name, no card yet) and update_nc changes it, both answering
 * CREATE_NAMECARD_RESPONSE with the card's key ("..._nc") as data; get_nc {userid} answers
 * MY_NAMECARD_RESPONSE. Cards a user viewed (history) and bookmarked: listing_h and listing_bm
 * {userid, offset, limit} answer NAMECARD_HISTORY_RESPONSE (newest first, isbm per user; 404 when
 * the user has none); post_h records a view, post_bm a bookmark (400 when already), delete_h and
 * delete_bm remove one (404 when not listed); these take {userid, qrkey} and answer RESPONSE.
 * A card's key looked up through the scanner answers the card (scanned) and records the view.
 * GET /<card key>.png answers a PNG of the QR code of the card's address (CARD_URL + key).
 */
final class NameCardApi implements Api {
    static final String BASE = "/admin/plusnamecard_m/";
    /** The prefix of a card's address, as the app shares and shows it. */
    static final String CARD_URL = "https://qrcard.example/";
    /** The card's fields a user writes; the server sets qrkey and regdate. */
    private static final String[] FIELDS = {"name", "company", "depart", "position", "mobile", "tel", "fax",
            "email", "address", "homepage", "logo", "etc1", "etc2", "cardtype"};
    private final Store store;

    NameCardApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        if (call.method.equals("GET") && call.path.endsWith(".png") && call.path.lastIndexOf('/') == 0) {
            String card = call.path.substring(1, call.path.length() - ".png".length());
            return byKey(store, card) == null ? Reply.of(404, "unknown card") : QrImageApi.png(CARD_URL + card, 300, 300);
        }
        if (!call.method.equals("POST") || !call.path.startsWith(BASE)) return null;
        String user = call.str("userid");
        String key = call.str("qrkey");
        key = key.substring(key.lastIndexOf('/') + 1);
        switch (call.path.substring(BASE.length())) {
            case "post_nc":
                if (!store.devices.containsKey(user)) return card(404, "unknown user", null);
                if (store.myCards.containsKey(user)) return card(400, "this user has a card", null);
                if (call.str("name").isEmpty()) return card(400, "name is required", null);
                JsonObject made = new JsonObject();
                made.addProperty("qrkey", store.newId("card") + "_nc");
                made.addProperty("regdate", Store.now());
                store.myCards.put(user, write(made, call));
                return card(200, "created", made.get("qrkey"));
            case "update_nc":
                JsonObject mine = store.myCards.get(user);
                if (mine == null) return card(404, "no card of this user", null);
                if (call.str("name").isEmpty()) return card(400, "name is required", null);
                write(mine, call);
                return card(200, "changed", mine.get("qrkey"));
            case "get_nc":
                mine = store.myCards.get(user);
                return mine == null ? card(404, "no card of this user", null) : card(200, "ok", mine);
            case "listing_h":
                return listing(call, user, store.cardHistory);
            case "listing_bm":
                return listing(call, user, store.cardBooks);
            case "post_h":
                if (byKey(store, key) == null) return Reply.of(404, "unknown card");
                view(store, user, key);
                return Reply.of(200, "recorded");
            case "post_bm":
                if (byKey(store, key) == null) return Reply.of(404, "unknown card");
                List<String> books = Store.listOf(store.cardBooks, user);
                if (books.contains(key)) return Reply.of(400, "already bookmarked");
                books.add(key);
                return Reply.of(200, "bookmarked");
            case "delete_h":
                return remove(store.cardHistory, user, key);
            case "delete_bm":
                return remove(store.cardBooks, user, key);
            default:
                return null;
        }
    }

    private JsonObject write(JsonObject card, Call call) {
        JsonObject body = call.json();
        for (String field : FIELDS) {
            if (body.has(field)) card.add(field, body.get(field));
        }
        return card;
    }

    /** The {status, data, msg} reply of the own-card calls and the lists, with the same HTTP status. */
    private static Reply card(int status, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", String.valueOf(status));
        if (data != null) reply.add("data", data);
        reply.addProperty("msg", msg);
        return Reply.json(status, reply);
    }

    private Reply listing(Call call, String user, Map<String, List<String>> lists) {
        List<JsonObject> cards = new ArrayList<>();
        for (String key : Store.listOf(lists, user)) {
            JsonObject card = byKey(store, key);
            if (card == null) continue;
            card = card.deepCopy();
            card.addProperty("isbm", Store.listOf(store.cardBooks, user).contains(key) ? "1" : "0");
            cards.add(card);
        }
        if (cards.isEmpty()) return card(404, "none", new JsonArray());
        return card(200, "ok", Store.array(Store.page(cards, call)));
    }

    private static Reply remove(Map<String, List<String>> lists, String user, String key) {
        if (!Store.listOf(lists, user).remove(key)) return Reply.of(404, "not in the list");
        return Reply.of(200, "deleted");
    }

    /** The card of a key, or null. */
    static JsonObject byKey(Store store, String key) {
        for (JsonObject card : store.myCards.values()) {
            if (key.equals(card.get("qrkey").getAsString())) return card;
        }
        return null;
    }

    /** A card as the scanner answers it (SCANNER_RESPONSE with isnamecard "Y"), or null. */
    static JsonObject scanned(Store store, String key) {
        JsonObject card = byKey(store, key);
        if (card == null) return null;
        JsonObject code = new JsonObject();
        code.addProperty("qrkey", key);
        code.addProperty("code", CARD_URL);
        code.addProperty("title", CodeApi.str(card, "name"));
        code.addProperty("regdate", CodeApi.str(card, "regdate"));
        code.addProperty("use", "1");
        code.addProperty("del", "0");
        code.addProperty("isnamecard", "Y");
        code.add("namecard", card.deepCopy());
        return code;
    }

    static boolean isCard(JsonObject code) {
        return code.has("namecard");
    }

    /** Records that the user viewed a card (newest last); one's own card is not recorded. */
    static void view(Store store, String user, String key) {
        JsonObject own = store.myCards.get(user);
        if (user.isEmpty() || own != null && key.equals(own.get("qrkey").getAsString())) return;
        List<String> seen = Store.listOf(store.cardHistory, user);
        seen.remove(key);
        seen.add(key);
    }
}
