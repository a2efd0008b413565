package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Coupons (/api/Coupon) of the companies in coupons.json (stubs/server-data). isCouponQR {qrcode}
 * (the printed text after "rp_") answers the coupon and its company, used "Y" once someone took it;
 * useCoupon {cid, uid} gives coupon cid to the app user uid (200), 401 when it was taken already,
 * 404 when there is no such coupon; getCouponList {uid, type, offset, limit} lists the user's
 * coupons newest first, type "N" those still usable and "Y" those past their last day (fdate).
 * Every reply is HTTP 200 with the answer in its code, as the screens read it.
 */
final class CouponApi implements Api {
    private final Store store;

    CouponApi(Store store) {
        this.store = store;
        if (store.coupons.isEmpty()) load();
    }

    @Override
    public Reply handle(Call call) {
        if (call.is("POST", "/api/Coupon/isCouponQR")) {
            JsonObject found = store.coupons.get(call.str("qrcode"));
            if (found == null) return Reply.json(200, Reply.result(404, "unknown coupon"));
            JsonObject reply = Reply.result(200, "ok");
            reply.add("company", found.get("company"));
            reply.add("coupon", found.get("coupon"));
            return Reply.json(200, reply);
        }
        if (call.is("POST", "/api/Coupon/useCoupon")) {
            int cid = call.number("cid", -1);
            for (JsonObject found : store.coupons.values()) {
                JsonObject coupon = found.getAsJsonObject("coupon");
                if (coupon.get("idx").getAsInt() != cid) continue;
                if (found.has("uid")) return Reply.json(200, Reply.result(401, "coupon already taken"));
                coupon.addProperty("used", "Y");
                found.addProperty("uid", call.str("uid"));
                found.addProperty("usedate", Store.now());
                store.couponsTaken.add(found);
                return Reply.json(200, Reply.result(200, "registered"));
            }
            return Reply.json(200, Reply.result(404, "unknown coupon"));
        }
        if (call.is("POST", "/api/Coupon/getCouponList")) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject found : store.couponsTaken) {
                if (!found.get("uid").getAsString().equals(call.str("uid"))) continue;
                String fused = found.get("fdate").getAsString().compareTo(today) < 0 ? "Y" : "N";
                if (!fused.equals(call.str("type"))) continue;
                JsonObject coupon = found.getAsJsonObject("coupon");
                JsonObject row = new JsonObject();
                for (String key : new String[]{"idx", "title", "subtitle", "point", "qrcode"}) row.add(key, coupon.get(key));
                row.add("cqrcode", found.getAsJsonObject("company").get("qrcode"));
                row.addProperty("fused", fused);
                row.add("fdate", found.get("fdate"));
                row.add("usedate", found.get("usedate"));
                rows.add(row);
            }
            JsonObject reply = Reply.result(200, "ok");
            reply.add("list", Store.array(Store.page(rows, call)));
            return Reply.json(200, reply);
        }
        return null;
    }

    /** Every printed coupon of coupons.json, by its code. */
    private void load() {
        try (Reader in = new InputStreamReader(CouponApi.class.getResourceAsStream("/coupons.json"), StandardCharsets.UTF_8)) {
            int idx = 0;
            for (JsonElement c : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("companies")) {
                JsonObject company = new JsonObject();
                for (String key : new String[]{"idx", "name", "qrcode"}) company.add(key, c.getAsJsonObject().get(key));
                int r = 0;
                for (JsonElement run : c.getAsJsonObject().getAsJsonArray("runs")) {
                    JsonObject printRun = run.getAsJsonObject();
                    r++;
                    for (int n = 1; n <= printRun.get("printed").getAsInt(); n++) {
                        JsonObject coupon = new JsonObject();
                        coupon.add("cidx", company.get("idx"));
                        coupon.addProperty("idx", ++idx);
                        coupon.add("point", printRun.get("point"));
                        coupon.addProperty("qrcode", String.format(Locale.US, "%s-%d-%03d", company.get("qrcode").getAsString(), r, n));
                        coupon.add("subtitle", printRun.get("subtitle"));
                        coupon.add("title", printRun.get("title"));
                        coupon.addProperty("used", "N");
                        JsonObject found = new JsonObject();
                        found.add("company", company);
                        found.add("coupon", coupon);
                        found.add("fdate", printRun.get("fdate"));
                        store.coupons.put(coupon.get("qrcode").getAsString(), found);
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read coupons.json", e);
        }
    }
}
