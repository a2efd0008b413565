package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The lists of PLUSCODE_URI_HISTORY (codes a user scanned) and PLUSCODE_URI_BOOK (codes a user
 * bookmarked): GET <base>/<id> answers the user's codes (SCANNER_RESPONSE with this user's book
 * flag), newest first, by offset and limit, and 404 when the user has none; DELETE
 * <base>/<id>/<qrkey> removes one (RESPONSE), 404 when it is not in the list.
 */
final class HistoryApi implements Api {
    static final String HISTORY = "/api/v1/history";
    static final String BOOK = "/api/v1/book";
    private final Store store;
    private final CodeApi codes;

    HistoryApi(Store store) {
        this.store = store;
        this.codes = new CodeApi(store);
    }

    @Override
    public Reply handle(Call call) {
        Reply reply = list(call, HISTORY, store.history);
        return reply != null ? reply : list(call, BOOK, store.books);
    }

    private Reply list(Call call, String base, Map<String, List<String>> lists) {
        String[] part = call.under("GET", base);
        if (part != null) {
            List<JsonObject> mine = new ArrayList<>();
            for (String key : Store.listOf(lists, part[0])) {
                JsonObject code = store.codes.get(key);
                if (code != null) mine.add(codes.forUser(code, part[0]));
            }
            if (mine.isEmpty()) return Reply.of(404, "none");
            return Reply.json(200, Store.array(Store.page(mine, call)));
        }
        part = call.under("DELETE", base);
        if (part != null && part.length == 2) {
            String key = part[1].substring(part[1].lastIndexOf('/') + 1);
            if (!Store.listOf(lists, part[0]).remove(key)) return Reply.of(404, "not in the list");
            return Reply.of(200, "deleted");
        }
        return null;
    }
}
