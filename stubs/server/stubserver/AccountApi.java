package stubserver;

import com.google.gson.JsonObject;

/**
 * Point accounts (/api/Account): CreateAccount gives a new user a wallet, Login answers it.
 * A new account starts with START_POINTS points and StockApi.START_SET certificates.
 * Point/isPointQR and Point/isStockQR answer the owner of a scanned wallet.
 */
final class AccountApi implements Api {
    static final int START_POINTS = 10000;
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Call call) {
        if (call.is("POST", "/api/Account/CreateAccount")) {
            String email = call.str("email");
            if (email.isEmpty() || call.str("password").isEmpty() || call.str("sendpassword").isEmpty()) {
                return Reply.json(200, Reply.result(400, "email, password and transfer password are required"));
            }
            if (store.accounts.containsKey(email)) return Reply.json(200, Reply.result(409, "this e-mail is already registered"));
            JsonObject account = call.json();
            account.addProperty("wallet", "W" + Integer.toHexString(email.hashCode()).toUpperCase() + store.newId(""));
            account.addProperty("point", START_POINTS);
            account.addProperty("userid", store.accounts.size() + 1);
            store.accounts.put(email, account);
            StockApi.issue(store, email);
            return Reply.json(200, Reply.result(200, account.get("wallet").getAsString()));
        }
        if (call.is("POST", "/api/Account/Login")) {
            JsonObject account = store.accounts.get(call.str("email"));
            if (account == null || !account.get("password").getAsString().equals(call.str("password"))) {
                return Reply.json(200, Reply.result(401, "wrong e-mail or password"));
            }
            return Reply.json(200, Reply.result(200, account.get("wallet").getAsString()));
        }
        if (call.is("POST", "/api/Point/isPointQR") || call.is("POST", "/api/Point/isStockQR")) {
            JsonObject account = store.account(call.str("wallet_id"));
            JsonObject reply = Reply.result(account == null ? 404 : 200, account == null ? "unknown wallet" : "ok");
            if (account != null) {
                JsonObject owner = new JsonObject();
                owner.add("name", account.get("name"));
                if (call.path.endsWith("isPointQR")) {
                    owner.add("wallet_id", account.get("wallet"));
                } else {
                    owner.add("email", account.get("email"));
                    owner.add("userid", account.get("userid"));
                }
                reply.add("owner", owner);
            }
            return Reply.json(200, reply);
        }
        return null;
    }
}
