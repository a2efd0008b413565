package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * PLUSECODE_URL_BUSINESS/<no> (a company, COMPANY_RESPONSE) and PLUSECODE_URL_GOODS/<no> (a
 * product, PRODUCT_RESPONSE), from the records in business.json; an unknown number is 404.
 */
final class BusinessApi implements Api {
    static final String BUSINESS = "/api/v1/business";
    static final String GOODS = "/api/v1/goods";
    private final JsonObject records;

    BusinessApi() {
        try (Reader in = new InputStreamReader(BusinessApi.class.getResourceAsStream("/business.json"), StandardCharsets.UTF_8)) {
            records = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Reply handle(Call call) {
        String[] part = call.under("GET", BUSINESS);
        JsonObject kind = records.getAsJsonObject("companies");
        if (part == null) {
            part = call.under("GET", GOODS);
            kind = records.getAsJsonObject("goods");
        }
        if (part == null || part.length != 1) return null;
        if (!kind.has(part[0])) return Reply.of(404, "no such record");
        return Reply.json(200, kind.get(part[0]));
    }
}
