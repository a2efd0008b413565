package com.zenranix.realcode;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.zenranix.realcode.rest.RealcodeRequest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the app's tests: the server replacement runs and realcode.server points at it. */
public abstract class AppHost {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    /** Runs the main looper (where Volley delivers) until the condition holds, for 15 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends one RealcodeRequest as the app does and returns the parsed reply or the VolleyError. */
    public static Object send(int method, String url, JsonObject body, Class<?> type) {
        RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
        AtomicReference<Object> result = new AtomicReference<>();
        Response.Listener<Object> ok = result::set;
        Response.ErrorListener error = result::set;
        @SuppressWarnings({"unchecked", "rawtypes"})
        RealcodeRequest<?> request = body == null
                ? new RealcodeRequest(method, url, type, ok, error)
                : new RealcodeRequest(method, url, body, type, ok, error);
        queue.add(request);
        waitFor(() -> result.get() != null);
        queue.stop();
        return result.get();
    }
}
