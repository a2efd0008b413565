package com.zenranix.realcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zenranix.realcode.response.APP_CONTROL_RESPONSE;
import com.zenranix.realcode.rest.POST;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest extends AppHost {

    @Test
    public void sameDeviceGetsSameIdAndPutUpdatesIt() {
        String url = Constants.Web_URI.PLUSCODE_URI_APP;
        APP_CONTROL_RESPONSE first = (APP_CONTROL_RESPONSE) send(Request.Method.POST, url, POST.AppControl("device-A"), APP_CONTROL_RESPONSE.class);
        APP_CONTROL_RESPONSE again = (APP_CONTROL_RESPONSE) send(Request.Method.POST, url, POST.AppControl("device-A"), APP_CONTROL_RESPONSE.class);
        APP_CONTROL_RESPONSE other = (APP_CONTROL_RESPONSE) send(Request.Method.POST, url, POST.AppControl("device-B"), APP_CONTROL_RESPONSE.class);
        assertEquals(first.id, again.id);
        assertNotEquals(first.id, other.id);
        assertEquals("device-A", first.deviceid);

        APP_CONTROL_RESPONSE put = (APP_CONTROL_RESPONSE) send(Request.Method.PUT, url, POST.AppControl(first.id, "android", "35", "1.0", ""), APP_CONTROL_RESPONSE.class);
        assertEquals(first.id, put.id);
        assertEquals("android", put.os);
    }

    @Test
    public void putOfUnknownIdIsRefused() {
        Object reply = send(Request.Method.PUT, Constants.Web_URI.PLUSCODE_URI_APP, POST.AppControl("nobody", "android", "35", "1.0", ""), APP_CONTROL_RESPONSE.class);
        assertTrue(reply instanceof VolleyError);
        assertEquals(404, ((VolleyError) reply).networkResponse.statusCode);
    }
}
