package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Points (/api/Point) of the accounts AccountApi makes; a new account starts with
 * AccountApi.START_POINTS (10000) points. getPointWithMe and getPoint answer the balance of an
 * e-mail; pointTransfer moves points from swallet to rwallet when the sender's transfer password is
 * right and the balance covers them, and writes one history row for both sides; getPointHistory
 * lists a wallet's rows (all, in = received, out = sent), newest first. Balances travel as text.
 */
final class PointApi implements Api {
    private final Store store;

    PointApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        if (call.is("POST", "/api/Point/getPointWithMe") || call.is("POST", "/api/Point/getPoint")) {
            JsonObject account = store.accounts.get(call.str("email"));
            if (account == null) return Reply.json(200, Reply.result(404, "unknown account"));
            String point = account.get("point").getAsString();
            if (call.path.endsWith("getPoint")) return Reply.json(200, Reply.result(200, point));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("point", point);
            reply.add("name", account.get("name"));
            return Reply.json(200, reply);
        }
        if (call.is("POST", "/api/Point/pointTransfer")) {
            JsonObject from = store.account(call.str("swallet"));
            JsonObject to = store.account(call.str("rwallet"));
            int point = call.number("point", 0);
            if (from == null || to == null || from == to) return Reply.json(200, Reply.result(404, "unknown or same wallet"));
            if (!from.get("sendpassword").getAsString().equals(call.str("password"))) {
                return Reply.json(200, Reply.result(401, "wrong transfer password"));
            }
            if (point <= 0 || point > from.get("point").getAsInt()) return Reply.json(200, Reply.result(402, "not enough points"));
            from.addProperty("point", from.get("point").getAsInt() - point);
            to.addProperty("point", to.get("point").getAsInt() + point);
            JsonObject row = new JsonObject();
            row.addProperty("paction_id", store.newId("P"));
            row.add("send_address", from.get("wallet"));
            row.add("send_name", from.get("name"));
            row.add("recv_address", to.get("wallet"));
            row.add("recv_name", to.get("name"));
            row.addProperty("point", String.valueOf(point));
            row.addProperty("sender_balance", from.get("point").getAsString());
            row.addProperty("receiver_balance", to.get("point").getAsString());
            row.addProperty("regdate", Store.now());
            row.addProperty("contents", "");
            store.pointHistory.add(row);
            return Reply.json(200, Reply.result(200, row.get("paction_id").getAsString()));
        }
        if (call.is("POST", "/api/Point/getPointHistory")) {
            String wallet = call.str("wallet");
            String type = call.str("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.pointHistory) {
                boolean out = row.get("send_address").getAsString().equals(wallet);
                boolean in = row.get("recv_address").getAsString().equals(wallet);
                if (type.equals("in") ? in : type.equals("out") ? out : in || out) rows.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("list", Store.array(Store.page(rows, call)));
            return Reply.json(200, reply);
        }
        return null;
    }
}
