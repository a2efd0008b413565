package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * PLUSCODE_URI_LIKE, POST {id, qrkey}: a user's first like of a code is stored (Store.likes) and
 * answered 200; a repeat is answered 400, an unknown code 404.
 */
final class LikeApi implements Api {
    static final String LIKE = "/api/v1/like";
    private final Store store;

    LikeApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        if (!call.is("POST", LIKE)) return null;
        String scanned = call.str("qrkey");
        String key = scanned.substring(scanned.lastIndexOf('/') + 1);
        if (!store.codes.containsKey(key)) return Reply.of(404, "unknown code");
        List<String> likes = Store.listOf(store.likes, call.str("id"));
        if (likes.contains(key)) return Reply.of(400, "already liked");
        likes.add(key);
        return Reply.of(200, "liked");
    }
}
