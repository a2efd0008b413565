package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * PLUSCODE_URI_CODE (a user's own codes: POST creates, PUT changes, GET lists, DELETE removes) and
 * PLUSCODE_URI_SCANNER (looks a scanned code up and records it in the user's history).
 */
final class CodeApi implements Api {
    static final String CODE = "/api/v1/code";
    static final String SCANNER = "/api/v1/scanner";
    /** Fields the server sets; the rest of a code is what its owner sent. */
    private static final String[] SERVER_FIELDS = {"qrkey", "code", "regdate", "qrimg", "book"};
    private final Store store;

    CodeApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        if (call.is("POST", CODE)) {
            JsonObject code = call.json();
            if (!store.devices.containsKey(call.str("id"))) return Reply.of(404, "unknown user");
            String qrkey = store.newId("rc");
            code.addProperty("qrkey", qrkey);
            code.addProperty("code", Store.CODE_URL);
            code.addProperty("regdate", Store.now());
            code.addProperty("qrimg", store.qrImage(Store.CODE_URL + qrkey, 300));
            if (!code.has("use")) code.addProperty("use", "1");
            if (!code.has("del")) code.addProperty("del", "0");
            if (!code.has("isnamecard")) code.addProperty("isnamecard", "N");
            store.codes.put(qrkey, code);
            return Reply.json(200, common(code));
        }
        if (call.is("PUT", CODE)) {
            JsonObject old = store.codes.get(call.str("qrkey"));
            if (old == null || !call.str("id").equals(str(old, "id"))) return Reply.of(404, "no such code of yours");
            JsonObject code = call.json();
            for (String key : SERVER_FIELDS) {
                if (old.has(key)) code.add(key, old.get(key));
                else code.remove(key);
            }
            for (String key : old.keySet()) {
                if (!code.has(key)) code.add(key, old.get(key));
            }
            if (code.equals(old)) return Reply.of(400, "no difference");
            store.codes.put(str(code, "qrkey"), code);
            return Reply.json(200, common(code));
        }
        String[] part = call.under("GET", CODE);
        if (part != null) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject code : store.codes.values()) {
                if (part[0].equals(str(code, "id")) && !"1".equals(str(code, "del"))) mine.add(code);
            }
            return Reply.json(200, Store.array(Store.page(mine, call)));
        }
        part = call.under("DELETE", CODE);
        if (part != null && part.length == 2) {
            JsonObject code = store.codes.get(part[1]);
            if (code == null || !part[0].equals(str(code, "id"))) return Reply.of(404, "no such code of yours");
            store.codes.remove(part[1]);
            return Reply.of(200, "deleted");
        }
        part = call.under("GET", SCANNER);
        if (part != null) {
            JsonObject code = find(part[0]);
            if (code == null) return Reply.of(404, "unknown code");
            String user = part.length > 1 ? part[1] : "";
            if (NameCardApi.isCard(code)) NameCardApi.view(store, user, str(code, "qrkey"));
            else if (!user.isEmpty()) {
                List<String> seen = Store.listOf(store.history, user);
                seen.remove(str(code, "qrkey"));
                seen.add(str(code, "qrkey"));
            }
            return Reply.json(200, forUser(code, user));
        }
        return null;
    }

    /** The code whose key ends the scanned text (keys come with several address prefixes). */
    JsonObject find(String scanned) {
        String key = scanned.substring(scanned.lastIndexOf('/') + 1);
        JsonObject code = store.codes.get(key);
        return code != null ? code : NameCardApi.scanned(store, key);
    }

    /** A copy of the code with this user's bookmark flag. */
    JsonObject forUser(JsonObject code, String user) {
        JsonObject copy = code.deepCopy();
        boolean booked = store.books.containsKey(user) && store.books.get(user).contains(str(code, "qrkey"));
        copy.addProperty("book", booked ? "1" : "0");
        copy.remove("pwd");
        if (store.bundles.containsKey(str(code, "qrkey"))) {
            copy.addProperty("isbundle", true);
            copy.addProperty("submodel", BundleApi.submodel(store, str(code, "qrkey")));
        }
        return copy;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject common(JsonObject code) {
        JsonObject reply = new JsonObject();
        reply.add("id", code.get("id"));
        reply.add("qrkey", code.get("qrkey"));
        return reply;
    }
}
