package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PLUSCODE_URI_BUNDLE. POST {id, qrkey} (POST.RealScanBundle) makes a bundle: qrkey packs the key
 * of one of the user's own codes, which becomes the bundle, and its children's keys, joined by
 * "|". GET <base>/<user id>/?qrkey=<bundle key>&submodel=... lists the children as BUNDLE_RESPONSEs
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
        if (call.is("POST", BUNDLE)) {
            List<String> keys = new ArrayList<>(Arrays.asList(call.str("qrkey").split("\\|")));
            String key = keys.remove(0);
            JsonObject bundle = store.codes.get(key);
            if (bundle == null || !call.str("id").equals(CodeApi.str(bundle, "id"))) return Reply.of(404, "no such code of yours");
            if (keys.isEmpty() || keys.contains(key)) return Reply.of(400, "a bundle holds other codes");
            for (String child : keys) {
                if (!store.codes.containsKey(child)) return Reply.of(404, "unknown code " + child);
            }
            store.bundles.put(key, keys);
            JsonObject reply = new JsonObject();
            reply.addProperty("id", call.str("id"));
            reply.addProperty("qrkey", key);
            return Reply.json(200, reply);
        }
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
