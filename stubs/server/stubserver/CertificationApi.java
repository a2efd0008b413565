package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * PLUSECODE_URL_CERTIFICATION: POST {id, qrkey, password} certifies a genuine product. The code's
 * first content scene is its CERTIFICATION scene and the code's pwd its password. The right
 * password sets the scene's active to 1 and its id to the certifier; a wrong one counts failcnt,
 * and from MAX_FAILS on the code is locked (no password is checked). An unknown code, or one with
 * no CERTIFICATION scene, is a 404. The reply is CERTIFICATION_RESPONSE (active, failcnt).
 */
final class CertificationApi implements Api {
    static final String CERTIFICATION = "/api/v1/certification";
    static final int MAX_FAILS = 3;
    private final Store store;
    private final CodeApi codes;

    CertificationApi(Store store) {
        this.store = store;
        this.codes = new CodeApi(store);
    }

    @Override
    public Reply handle(Call call) {
        if (!call.is("POST", CERTIFICATION)) return null;
        JsonObject code = codes.find(call.str("qrkey"));
        JsonObject scene = code == null ? null : certificationScene(code);
        if (scene == null) return Reply.of(404, "no such code to certify");
        int fails = scene.has("failcnt") ? scene.get("failcnt").getAsInt() : 0;
        JsonObject reply;
        if (fails >= MAX_FAILS) {
            reply = Reply.result(407, "locked");
        } else if (call.str("password").equals(CodeApi.str(code, "pwd"))) {
            scene.addProperty("active", 1);
            scene.addProperty("id", call.str("id"));
            reply = Reply.result(200, "genuine");
        } else {
            scene.addProperty("failcnt", ++fails);
            reply = Reply.result(fails >= MAX_FAILS ? 407 : 401, "wrong password");
        }
        reply.addProperty("qrkey", CodeApi.str(code, "qrkey"));
        reply.addProperty("active", scene.has("active") ? scene.get("active").getAsInt() : 0);
        reply.addProperty("failcnt", fails);
        return Reply.json(200, reply);
    }

    /** The scene of the code's first page when it is a CERTIFICATION scene, else null. */
    private static JsonObject certificationScene(JsonObject code) {
        if (!code.has("data") || !code.get("data").isJsonObject()) return null;
        JsonObject data = code.getAsJsonObject("data");
        JsonArray scenes = data.has("scenes") ? data.getAsJsonArray("scenes") : null;
        JsonArray frames = data.has("frames") ? data.getAsJsonArray("frames") : null;
        if (scenes == null || frames == null || frames.size() == 0) return null;
        JsonArray contents = frames.get(0).getAsJsonObject().getAsJsonArray("contents");
        if (contents == null || contents.size() == 0) return null;
        JsonObject scene = scenes.get(contents.get(0).getAsInt()).getAsJsonObject();
        return "CERTIFICATION".equals(CodeApi.str(scene, "type")) ? scene : null;
    }
}
