package stubserver;

import com.google.gson.JsonObject;

/**
 * Point accounts (/api/Account): CreateAccount gives a new user a wallet, Login answers it.
 * A new account starts with START_POINTS points.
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
            store.accounts.put(email, account);
            return Reply.json(200, Reply.result(200, account.get("wallet").getAsString()));
        }
        if (call.is("POST", "/api/Account/Login")) {
            JsonObject account = store.accounts.get(call.str("email"));
            if (account == null || !account.get("password").getAsString().equals(call.str("password"))) {
                return Reply.json(200, Reply.result(401, "wrong e-mail or password"));
            }
            return Reply.json(200, Reply.result(200, account.get("wallet").getAsString()));
        }
        return null;
    }
}
