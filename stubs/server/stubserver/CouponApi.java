package stubserver;

import com.google.gson.JsonObject;

/**
 * Coupon/isCouponQR: POST {qrcode} (the scanned text after "rp_") answers the coupon and its
 * company (REALCOUPON_SCAN_RESPONSE) with code 200, or code 404 for an unknown coupon.
 */
final class CouponApi implements Api {
    private final Store store;

    CouponApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        if (!call.is("POST", "/api/Coupon/isCouponQR")) return null;
        JsonObject found = store.coupons.get(call.str("qrcode"));
        if (found == null) return Reply.json(200, Reply.result(404, "unknown coupon"));
        JsonObject reply = Reply.result(200, "ok");
        reply.add("company", found.get("company"));
        reply.add("coupon", found.get("coupon"));
        return Reply.json(200, reply);
    }
}
