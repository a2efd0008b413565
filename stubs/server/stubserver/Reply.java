package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Reply {
    static final Gson GSON = new Gson();

    final int status;
    final String type;
    final byte[] body;

    Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** A JSON reply of any object (Gson leaves null fields out). */
    static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The {code, msg} reply the app reads as RESPONSE, with the same HTTP status. */
    static Reply of(int code, String msg) {
        return json(code, result(code, msg));
    }

    static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
