package stubserver;

import com.google.gson.JsonObject;

/** PLUSCODE_URI_APP: POST {deviceid} registers a device, PUT {id, os, ...} updates it. */
final class DeviceApi implements Api {
    static final String APP = "/api/v1/app";
    private final Store store;

    DeviceApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        if (call.is("POST", APP)) {
            String deviceid = call.str("deviceid");
            if (deviceid.isEmpty()) return Reply.of(400, "deviceid is required");
            JsonObject device = null;
            for (JsonObject d : store.devices.values()) {
                if (d.get("deviceid").getAsString().equals(deviceid)) device = d;
            }
            if (device == null) {
                device = new JsonObject();
                device.addProperty("id", store.newId("u"));
                device.addProperty("deviceid", deviceid);
                device.addProperty("regdate", Store.now());
                store.devices.put(device.get("id").getAsString(), device);
            }
            return Reply.json(200, control(device));
        }
        if (call.is("PUT", APP)) {
            JsonObject device = store.devices.get(call.str("id"));
            if (device == null) return Reply.of(404, "unknown id");
            for (String key : new String[]{"os", "os_version", "app_version", "token"}) {
                device.addProperty(key, call.str(key));
            }
            return Reply.json(200, control(device));
        }
        return null;
    }

    /** APP_CONTROL_RESPONSE: the device and the fields of its user's own name card. */
    private JsonObject control(JsonObject device) {
        JsonObject reply = Reply.result(200, "ok");
        for (String key : device.keySet()) reply.add(key, device.get(key));
        JsonObject card = store.myCards.get(device.get("id").getAsString());
        if (card != null) {
            reply.add("namecard", card.get("qrkey"));
            for (String key : new String[]{"name", "company", "depart", "position", "etc1"}) {
                if (card.has(key)) reply.add(key, card.get(key));
            }
        }
        return reply;
    }
}
