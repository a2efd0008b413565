package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * PLUSCODE_URI_BOOK, POST {id, qrkey}: a user's first bookmark of a code is stored (Store.books)
 * and answered 200 with COMMON_RESPONSE; a repeat is answered 400, an unknown code 404.
 */
final class BookApi implements Api {
    static final String BOOK = "/api/v1/book";
    private final Store store;

    BookApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        if (call.is("POST", BOOK)) {
            String scanned = call.str("qrkey");
            String key = scanned.substring(scanned.lastIndexOf('/') + 1);
            if (!store.codes.containsKey(key)) return Reply.of(404, "unknown code");
            List<String> books = Store.listOf(store.books, call.str("id"));
            if (books.contains(key)) return Reply.of(400, "already bookmarked");
            books.add(key);
            JsonObject reply = new JsonObject();
            reply.addProperty("id", call.str("id"));
            reply.addProperty("qrkey", key);
            return Reply.json(200, reply);
        }
        return null;
    }
}
