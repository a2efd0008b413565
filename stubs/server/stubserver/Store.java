package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The server's in-memory state, shared by its path families. */
public final class Store {
    /** Registered devices (app users) by their user id. */
    final Map<String, JsonObject> devices = new HashMap<>();
    /** Each user's own name card (the NAMECARD_DATA fields), by user id. */
    final Map<String, JsonObject> myCards = new HashMap<>();
    private int next = 1000;

    /** A new id: prefix and a number unique in this server. */
    String newId(String prefix) {
        return prefix + (next++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
