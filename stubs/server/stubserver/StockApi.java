package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stocks (/api/Point) of the accounts AccountApi makes: numbered certificates of nine
 * denominations, each worth UNITS[i] shares (price UNITS[i] * 500). Licence numbers count up per
 * denomination from 1. A new account is issued START_SET: 5 of unit 1, 3 of 10, 2 of 20, 2 of 100
 * and 1 each of 200, 1000, 2000, 6000 and 10000 (17 certificates, 19,475 shares), so that sending
 * can be tried.
 * getStockPoint {email} answers the total shares and one {price, unit = shares held} per
 * denomination held; getStockPriceList {email, unit} the certificates held of that denomination;
 * transferStock {sender email, receiver userid, password, i10000 ... i1} checks the sender's
 * transfer password and that the sender holds that many of each denomination, then moves the
 * lowest-numbered ones and writes, per certificate, an OUT row for the sender and an IN row for the
 * receiver (a refused transfer changes nothing); getStockHistory {wallet, offset, limit, type}
 * lists a wallet's rows (all, in, out), newest first.
 */
final class StockApi implements Api {
    static final int[] UNITS = {1, 10, 20, 100, 200, 1000, 2000, 6000, 10000};
    static final int[] START_SET = {5, 3, 2, 2, 1, 1, 1, 1, 1};
    private final Store store;

    StockApi(Store store) {
        this.store = store;
    }

    /** Gives a new account the certificates of START_SET. */
    static void issue(Store store, String email) {
        for (int i = 0; i < UNITS.length; i++) {
            for (int n = 0; n < START_SET[i]; n++) {
                JsonObject certificate = new JsonObject();
                certificate.addProperty("license", held(store, null, UNITS[i]).size() + 1);
                certificate.addProperty("unit", UNITS[i]);
                certificate.addProperty("owner", email);
                store.certificates.add(certificate);
            }
        }
    }

    /** The certificates of one denomination that an e-mail holds (any owner when null), lowest number first. */
    private static List<JsonObject> held(Store store, String email, int unit) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.certificates) {
            if (c.get("unit").getAsInt() == unit && (email == null || c.get("owner").getAsString().equals(email))) list.add(c);
        }
        return list;
    }

    @Override
    public Reply handle(Call call) {
        if (call.is("POST", "/api/Point/getStockPoint")) {
            String email = call.str("email");
            if (!store.accounts.containsKey(email)) return Reply.json(200, Reply.result(404, "unknown account"));
            List<JsonObject> list = new ArrayList<>();
            int total = 0;
            for (int unit : UNITS) {
                int shares = held(store, email, unit).size() * unit;
                if (shares == 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("price", unit * 500);
                row.addProperty("unit", shares);
                list.add(row);
                total += shares;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("point", String.valueOf(total));
            reply.add("list", Store.array(list));
            return Reply.json(200, reply);
        }
        if (call.is("POST", "/api/Point/getStockPriceList")) {
            String email = call.str("email");
            if (!store.accounts.containsKey(email)) return Reply.json(200, Reply.result(404, "unknown account"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : held(store, email, call.number("unit", 0))) {
                JsonObject row = new JsonObject();
                row.add("license", c.get("license"));
                row.add("unit", c.get("unit"));
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("list", Store.array(list));
            return Reply.json(200, reply);
        }
        if (call.is("POST", "/api/Point/transferStock")) {
            return transfer(call);
        }
        if (call.is("POST", "/api/Point/getStockHistory")) {
            String wallet = call.str("wallet");
            if (store.account(wallet) == null) return Reply.of(404, "unknown wallet");
            String type = call.str("type").toUpperCase();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.stockHistory) {
                if (!row.get("wallet").getAsString().equals(wallet)) continue;
                if (type.equals("ALL") || row.get("_type").getAsString().equals(type)) {
                    JsonObject shown = row.deepCopy();
                    shown.remove("wallet");
                    rows.add(shown);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("list", Store.array(Store.page(rows, call)));
            return Reply.json(200, reply);
        }
        return null;
    }

    private Reply transfer(Call call) {
        JsonObject from = store.accounts.get(call.str("sender"));
        JsonObject to = null;
        for (JsonObject a : store.accounts.values()) {
            if (a.get("userid").getAsInt() == call.number("receiver", -1)) to = a;
        }
        if (from == null || to == null || from == to) return Reply.json(200, Reply.result(404, "unknown or same account"));
        if (!from.get("sendpassword").getAsString().equals(call.str("password"))) {
            return Reply.json(200, Reply.result(401, "wrong transfer password"));
        }
        String email = from.get("email").getAsString();
        int[] counts = new int[UNITS.length];
        int sum = 0;
        for (int i = 0; i < UNITS.length; i++) {
            counts[i] = call.number("i" + UNITS[i], 0);
            if (counts[i] < 0 || counts[i] > held(store, email, UNITS[i]).size()) {
                return Reply.json(200, Reply.result(402, "not enough certificates of unit " + UNITS[i]));
            }
            sum += counts[i];
        }
        if (sum == 0) return Reply.json(200, Reply.result(400, "no certificates to send"));
        String date = Store.now();
        for (int i = 0; i < UNITS.length; i++) {
            for (JsonObject c : held(store, email, UNITS[i]).subList(0, counts[i])) {
                c.add("owner", to.get("email"));
                store.stockHistory.add(row(from, from, to, c, "OUT", date));
                store.stockHistory.add(row(to, from, to, c, "IN", date));
            }
        }
        return Reply.json(200, Reply.result(200, "ok"));
    }

    /** One history row of the wallet of whose, for a certificate moved from one account to another. */
    private static JsonObject row(JsonObject whose, JsonObject from, JsonObject to, JsonObject certificate, String type, String date) {
        JsonObject row = new JsonObject();
        row.add("wallet", whose.get("wallet"));
        row.addProperty("dt_date", date);
        row.add("_fuser", from.get("name"));
        row.add("_tuser", to.get("name"));
        row.add("_license", certificate.get("license"));
        row.add("_unit", certificate.get("unit"));
        row.addProperty("_type", type);
        return row;
    }
}
