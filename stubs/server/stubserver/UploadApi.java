package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * PLUSCODE_URI_FILE_UPLOADER: a POST of a file's bytes stores it and answers UPLOADER_RESPONSE
 * with the address GET /files/<name> serves it from.
 */
final class UploadApi implements Api {
    static final String UPLOADER = "/api/v1/uploader";
    private final Store store;
    private final Map<String, byte[]> files = new HashMap<>();

    UploadApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        if (call.is("POST", UPLOADER)) {
            if (call.bytes.length == 0) return Reply.of(400, "empty file");
            String name = store.newId("f") + ".png";
            files.put(name, call.bytes);
            JsonObject reply = new JsonObject();
            reply.addProperty("url", store.url + "/files/" + name);
            return Reply.json(200, reply);
        }
        String[] part = call.under("GET", "/files");
        if (part != null && files.containsKey(part[0])) {
            return new Reply(200, "application/octet-stream", files.get(part[0]));
        }
        return null;
    }
}
