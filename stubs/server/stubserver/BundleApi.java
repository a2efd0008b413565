package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * PLUSCODE_URI_BUNDLE. A bundle is a code whose children's keys the store's bundles table holds.
 * GET <base>/<user id>/?qrkey=<bundle key>&submodel=... lists the children as BUNDLE_RESPONSEs
 * (code, qrkey, title, thumb, regdate) in their order; an unknown bundle is a 404. A scanned
 * bundle answers isbundle true, and submodel "Y" when a child is itself a bundle (see CodeApi).
 */
final class BundleApi implements Api {
    static final String BUNDLE = "/api/v1/bundle";
    private final Store store;

    BundleApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        String[] part = call.under("GET", BUNDLE);
        if (part == null) return null;
        List<String> children = store.bundles.get(call.query.get("qrkey"));
        if (children == null) return Reply.of(404, "no such bundle");
        List<JsonObject> list = new ArrayList<>();
        for (String child : children) {
            JsonObject code = store.codes.get(child);
            if (code == null) continue;
            JsonObject item = new JsonObject();
            for (String field : new String[]{"code", "qrkey", "title", "thumb", "regdate"}) {
                if (code.has(field)) item.add(field, code.get(field));
            }
            list.add(item);
        }
        return Reply.json(200, Store.array(list));
    }

    /** The submodel flag of a bundle: "Y" when one of its children is a bundle itself. */
    static String submodel(Store store, String key) {
        for (String child : store.bundles.get(key)) {
            if (store.bundles.containsKey(child)) return "Y";
        }
        return "N";
    }
}
