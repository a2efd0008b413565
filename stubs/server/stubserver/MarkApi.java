package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * PLUSCODE_URI_BOOK and PLUSCODE_URI_LIKE, POST {id, qrkey}: a user's first bookmark or like of a
 * code is stored (Store.books, Store.likes) and answered 200 with the code and the key (RESPONSE
 * and COMMON_RESPONSE); a repeat is answered 400, an unknown code 404.
 */
final class MarkApi implements Api {
    static final String BOOK = "/api/v1/book";
    static final String LIKE = "/api/v1/like";
    private final Store store;

    MarkApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        Map<String, List<String>> marks = call.is("POST", BOOK) ? store.books : call.is("POST", LIKE) ? store.likes : null;
        if (marks == null) return null;
        String scanned = call.str("qrkey");
        String key = scanned.substring(scanned.lastIndexOf('/') + 1);
        if (!store.codes.containsKey(key)) return Reply.of(404, "unknown code");
        List<String> mine = Store.listOf(marks, call.str("id"));
        if (mine.contains(key)) return Reply.of(400, "already done");
        mine.add(key);
        JsonObject reply = Reply.result(200, "ok");
        reply.addProperty("id", call.str("id"));
        reply.addProperty("qrkey", key);
        return Reply.json(200, reply);
    }
}
