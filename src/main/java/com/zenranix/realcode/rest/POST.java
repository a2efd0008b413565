/*
 * Builds request bodies for the app's REST calls; every method is static and no state is shared
 * between calls. Most methods copy their arguments into a new Gson JsonObject under fixed keys,
 * and RealCode returns a string map instead, which fits RealcodeRequest's map constructor. The
 * name-card and map builders fill a SCANNER_RESPONSE object graph of one frame plus scenes,
 * serialise it to JSON text with Gson, parse that text back into a JsonObject and log it.
 * setAction and setScenes expand name-card bodies from string-array resources read through the
 * global application context, so that context must exist before these builders run.
 */
package com.zenranix.realcode.rest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.R;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.response.data.REALCODE_ACTION;
import com.zenranix.realcode.response.data.REALCODE_FRAMES;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.response.data.SCANNER_DATA;
import com.zenranix.realcode.util.KLog;

import java.util.HashMap;
import java.util.Map;

public final class POST {

    /**
     * Returns a mutable map with the single entry "qr_url"; RealcodeRequest's map constructor
     * turns such a map into a JSON object of string members, for example {"qr_url":"abc"}.
     */
    public static Map<String, String> RealCode(String qr_url) {
        Map<String, String> map = null;
        try {
            map = new HashMap();
            map.put("qr_url", qr_url);
        } catch (Exception e) {
            map = null;
        }
        return map;
    }

    /**
     * The one-string overload sends only "deviceid", while the five-string overload below sends a
     * different set of keys.
     */
    public static JsonObject AppControl(String deviceid) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("deviceid", deviceid);
        return sendObj;
    }

    /**
     * Each key equals its parameter name. Gson's addProperty stores a null string as JSON null, so
     * a null argument still sends its key, with the value null, rather than dropping it.
     */
    public static JsonObject AppControl(String id, String os, String os_version, String app_version, String token) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("id", id);
        sendObj.addProperty("os", os);
        sendObj.addProperty("os_version", os_version);
        sendObj.addProperty("app_version", app_version);
        sendObj.addProperty("token", token);
        return sendObj;
    }

    /**
     * This three-string form sends only id, os and token; the twelve-string RealScanCODE further
     * down builds a whole scanner document instead.
     */
    public static JsonObject RealScanCODE(String id, String os, String token) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("id", id);
        sendObj.addProperty("os", os);
        sendObj.addProperty("token", token);

        return sendObj;
    }

    /**
     * Produces the same two keys, id and qrkey, as RealScanLike; only the method name differs.
     */
    public static JsonObject RealScanBOOK(String id, String qrkey) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("id", id);
        sendObj.addProperty("qrkey", qrkey);

        return sendObj;
    }

    /**
     * Two keys differ from their parameter names: id is sent as "userid" and department as
     * "depart". The other thirteen keys use the parameter name.
     */
    public static JsonObject CreateQRNamecard(String id, String name, String company, String department, String position,
                                              String mobile, String tel, String fax, String email, String address,
                                              String homepage, String logo, String etc1, String etc2, String cardtype) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("userid", id);
        sendObj.addProperty("name", name);
        sendObj.addProperty("company", company);
        sendObj.addProperty("depart", department);
        sendObj.addProperty("position", position);
        sendObj.addProperty("mobile", mobile);
        sendObj.addProperty("tel", tel);
        sendObj.addProperty("fax", fax);
        sendObj.addProperty("email", email);
        sendObj.addProperty("address", address);
        sendObj.addProperty("homepage", homepage);
        sendObj.addProperty("logo", logo);
        sendObj.addProperty("etc1", etc1);
        sendObj.addProperty("etc2", etc2);
        sendObj.addProperty("cardtype", cardtype);


        return sendObj;
    }

    /**
     * Sends user_email under the key "email", together with password.
     */
    public static JsonObject RealPoint_Login(String user_email, String password) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("email", user_email);
        sendObj.addProperty("password", password);
        return sendObj;
    }

    /**
     * wallet_id goes out as "wallet" and direction as "type". offset and limit go through the
     * Number overload, so they serialise as JSON numbers: for example, offset 20 and limit 10 give
     * "offset":20,"limit":10.
     */
    public static JsonObject RealPoint_history(String wallet_id, int offset, int limit, String direction) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("wallet", wallet_id);
        sendObj.addProperty("offset", offset);
        sendObj.addProperty("limit", limit);
        sendObj.addProperty("type", direction);
        return sendObj;
    }

    /**
     * Six keys; sendpassword travels alongside password as a separate key.
     */
    public static JsonObject RealPoint_Create_Account(String user_email, String password, String name, String mobile, String tel, String sendpassword) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("email", user_email);
        sendObj.addProperty("password", password);
        sendObj.addProperty("name", name);
        sendObj.addProperty("mobile", mobile);
        sendObj.addProperty("tel", tel);
        sendObj.addProperty("sendpassword", sendpassword);
        return sendObj;

    }

    public static JsonObject RealPoint_getpoint(String user_email) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("email", user_email);
        return sendObj;
    }

    /**
     * unit is an int and is sent as a JSON number, not a string.
     */
    public static JsonObject RealStockPriceList(String email, int unit) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("email", email);
        sendObj.addProperty("unit", unit);
        return sendObj;
    }

    /**
     * The wallets use the short keys "swallet" and "rwallet"; point is sent as a JSON number.
     */
    public static JsonObject RealPoint_sendpoint(String send_wallet, String recv_wallet, String password, int point) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("swallet", send_wallet);
        sendObj.addProperty("rwallet", recv_wallet);
        sendObj.addProperty("password", password);
        sendObj.addProperty("point", point);
        return sendObj;
    }

    /**
     * sender is a string but receiver is an int, so the two serialise differently, for example
     * "sender":"a" versus "receiver":7. Each of the nine count arguments goes out as a number
     * under a key identical to its parameter name.
     */
    public static JsonObject RealStock_transfer(  String sender
                                                , int receiver
                                                , String password
                                                , int i10000
                                                , int i6000
                                                , int i2000
                                                , int i1000
                                                , int i200
                                                , int i100
                                                , int i20
                                                , int i10
                                                , int i1) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("sender", sender);
        sendObj.addProperty("receiver",receiver);
        sendObj.addProperty("password", password);

        sendObj.addProperty("i10000", i10000);
        sendObj.addProperty("i6000", i6000);
        sendObj.addProperty("i2000", i2000);

        sendObj.addProperty("i1000", i1000);
        sendObj.addProperty("i200", i200);
        sendObj.addProperty("i100", i100);

        sendObj.addProperty("i20", i20);
        sendObj.addProperty("i10", i10);
        sendObj.addProperty("i1", i1);

        return sendObj;
    }

    /**
     * Sends the scanned code under "wallet_id", the same key RealStock_isQR uses; RealCoupon_isQR
     * uses "qrcode" instead.
     */
    public static JsonObject RealPoint_isPointQR(String qrcode) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("wallet_id", qrcode);
        return sendObj;
    }

    public static JsonObject RealStock_isQR(String qrcode) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("wallet_id", qrcode);
        return sendObj;
    }

    public static JsonObject RealCoupon_isQR(String qrcode) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("qrcode", qrcode);
        return sendObj;
    }

    /**
     * cid is numeric, and userid is sent under the key "uid".
     */
    public static JsonObject RealCoupon_save(int cid, String userid) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("cid", cid);
        sendObj.addProperty("uid", userid);
        return sendObj;
    }

    /**
     * userid goes out as "uid"; offset and limit are sent as JSON numbers.
     */
    public static JsonObject RealCoupon_list(String userid, int offset, int limit, String type) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("uid", userid);
        sendObj.addProperty("type", type);
        sendObj.addProperty("offset", offset);
        sendObj.addProperty("limit", limit);
        return sendObj;
    }

    /**
     * Same key layout as RealScanBOOK.
     */
    public static JsonObject RealScanLike(String id, String qrkey) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("id", id);
        sendObj.addProperty("qrkey", qrkey);

        return sendObj;
    }

    /**
     * packedQrkey is sent as one string under the same "qrkey" key the single-key builders use, so
     * the caller must do any packing beforehand.
     */
    public static JsonObject RealScanBundle(String id, String packedQrkey) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("id", id);
        sendObj.addProperty("qrkey", packedQrkey);

        return sendObj;
    }

    /**
     * Three keys, each named after its parameter.
     */
    public static JsonObject PlusCodeCertify(String id, String qrkey, String password) {
        JsonObject sendObj = null;
        sendObj = new JsonObject();
        sendObj.addProperty("id", id);
        sendObj.addProperty("qrkey", qrkey);
        sendObj.addProperty("password", password);


        return sendObj;
    }

    /**
     * Builds a name-card scanner document. Scene 0 holds the entered fields, and setScenes derives
     * one further scene from it per entry of the button-type resource array. Example: with three
     * button types the scenes array has four slots. If the title array also has three entries, the
     * actions carry 1 to 3, matching scene slots 1 to 3, while the frame's own contents value 0
     * matches scene 0.
     */
    public static JsonObject RealScanCODE(String type, String title, String name, String enName, String compName,
                                          String spotPosition, String mobile, String email, String tel,
                                          String fax, String address, String url) {
        JsonObject sendObj = null;
        String sendString;
        // Read here only to size the scenes array; setScenes reads the same resource again and
        // fills exactly the slots this size leaves after slot 0.
        final String[] arr_button_type = ApplicationClass.getGlobalApplicationContext().getResources().getStringArray(R.array.arr_namecard_action_button_type);
        Gson gson = new Gson();
        SCANNER_RESPONSE scanner_response = new SCANNER_RESPONSE();
        scanner_response.data = new SCANNER_DATA();
        // Exactly one frame is created; setAction writes its actions and expects frames[0] to
        // exist already.
        scanner_response.data.frames = new REALCODE_FRAMES[1];
        scanner_response.data.frames[0] = new REALCODE_FRAMES();
        scanner_response.data.frames[0].contents = new int[1];
        scanner_response.data.frames[0].contents[0] = 0;
        scanner_response.data.scenes = new REALCODE_SCENES[arr_button_type.length + 1];
        // The owner id comes from the stored preference, not from a parameter.
        scanner_response.id = SharedPreferenceManager.getInstance().getID();
        scanner_response.title = title;
        // desc is simply a copy of title.
        scanner_response.desc = title;
        scanner_response.data.scenes[0] = new REALCODE_SCENES();
        scanner_response.data.scenes[0].type = type;
        scanner_response.data.scenes[0].title = title;
        // Parameters map to different field names here: name to korname, enName to engname, mobile
        // to phone, compName to company, and spotPosition to position.
        scanner_response.data.scenes[0].korname = name;
        scanner_response.data.scenes[0].engname = enName;
        scanner_response.data.scenes[0].phone = mobile;
        scanner_response.data.scenes[0].tel = tel;
        scanner_response.data.scenes[0].fax = fax;
        scanner_response.data.scenes[0].email = email;
        scanner_response.data.scenes[0].company = compName;
        scanner_response.data.scenes[0].position = spotPosition;
        scanner_response.data.scenes[0].url = url;
        scanner_response.data.scenes[0].address = address;
        // Order matters. setAction needs frames[0] built, and setScenes copies every field from
        // scenes[0], so scene 0 must be complete before it runs or the copies would carry nulls.
        setAction(scanner_response);
        setScenes(scanner_response);
        // The round trip through JSON text turns the typed object into a JsonObject. Gson leaves
        // out null fields by default, so members never set here, such as qrkey, lat and lng, are
        // absent from the body.
        sendString = gson.toJson(scanner_response);
        sendObj = gson.fromJson(sendString,JsonObject.class);
        // Logs the exact JSON text that the returned object was parsed from.
        testJsonData(sendString);
        return sendObj;
    }

    /**
     * Same document as the twelve-string RealScanCODE, plus the top-level qrkey, which the create
     * form leaves null and so omits.
     */
    public static JsonObject RealScanCODE_Modify(String qrkey, String type, String title, String name, String enName,
                                                 String compName, String spotPosition, String mobile, String email,
                                                 String tel, String fax, String address, String url) {
        JsonObject sendObj = null;
        String sendString;
        final String[] arr_button_type = ApplicationClass.getGlobalApplicationContext().getResources().getStringArray(R.array.arr_namecard_action_button_type);
        Gson gson = new Gson();
        SCANNER_RESPONSE scanner_response = new SCANNER_RESPONSE();
        scanner_response.data = new SCANNER_DATA();
        scanner_response.data.frames = new REALCODE_FRAMES[1];
        scanner_response.data.frames[0] = new REALCODE_FRAMES();
        scanner_response.data.frames[0].contents = new int[1];
        scanner_response.data.frames[0].contents[0] = 0;
        scanner_response.data.scenes = new REALCODE_SCENES[arr_button_type.length + 1];
        scanner_response.id = SharedPreferenceManager.getInstance().getID();
        scanner_response.title = title;
        scanner_response.desc = title;
        scanner_response.qrkey = qrkey;
        scanner_response.data.scenes[0] = new REALCODE_SCENES();
        scanner_response.data.scenes[0].type = type;
        scanner_response.data.scenes[0].title = title;
        scanner_response.data.scenes[0].korname = name;
        scanner_response.data.scenes[0].engname = enName;
        scanner_response.data.scenes[0].phone = mobile;
        scanner_response.data.scenes[0].tel = tel;
        scanner_response.data.scenes[0].fax = fax;
        scanner_response.data.scenes[0].email = email;
        scanner_response.data.scenes[0].company = compName;
        scanner_response.data.scenes[0].position = spotPosition;
        scanner_response.data.scenes[0].url = url;
        scanner_response.data.scenes[0].address = address;
        setAction(scanner_response);
        setScenes(scanner_response);
        sendString = gson.toJson(scanner_response);
        sendObj = gson.fromJson(sendString,JsonObject.class);
        testJsonData(sendString);
        return sendObj;
    }

    /**
     * Adds one action to frames[0] per entry of the title resource array. The icon array is
     * indexed with the same i, so it must have at least as many entries. Each action's contents
     * holds i + 1: for example, titles {A, B} give A→1 and B→2, matching the slots setScenes fills
     * after scene 0.
     */
    private static void setAction(SCANNER_RESPONSE scanner_response){
        String[] arr_button_title;
        String[] arr_button_icon;
        arr_button_title = ApplicationClass.getGlobalApplicationContext().getResources().getStringArray(R.array.arr_namecard_action_button_title);
        arr_button_icon = ApplicationClass.getGlobalApplicationContext().getResources().getStringArray(R.array.arr_namecard_action_button_icon);
        // Replaces any actions array already on frames[0].
        scanner_response.data.frames[0].actions = new REALCODE_ACTION[arr_button_title.length];
        for(int i=0;i<arr_button_title.length;i++){
            scanner_response.data.frames[0].actions[i] = new REALCODE_ACTION();
            scanner_response.data.frames[0].actions[i].title = arr_button_title[i];
            scanner_response.data.frames[0].actions[i].icon = arr_button_icon[i];
            scanner_response.data.frames[0].actions[i].contents = new int[1];
            scanner_response.data.frames[0].actions[i].contents[0] = i + 1;
        }
    }

    /**
     * Fills scenes[1..n], one per entry of the button-type resource array. Each is a copy of scene
     * 0's fields with its own type from the array. This needs at least n + 1 slots and scene 0
     * already set, and both callers size and fill the array first. Example: types {T1, T2} give
     * scene 1 with type T1 and scene 2 with type T2.
     */
    private static void setScenes(SCANNER_RESPONSE scanner_response){
        final String[] arr_button_type = ApplicationClass.getGlobalApplicationContext().getResources().getStringArray(R.array.arr_namecard_action_button_type);
        for(int i=0;i<arr_button_type.length;i++){
            scanner_response.data.scenes[i+1] = new REALCODE_SCENES();
            scanner_response.data.scenes[i+1].type = arr_button_type[i];
            scanner_response.data.scenes[i+1].title = scanner_response.data.scenes[0].title;
            scanner_response.data.scenes[i+1].korname = scanner_response.data.scenes[0].korname;
            scanner_response.data.scenes[i+1].engname = scanner_response.data.scenes[0].engname;
            scanner_response.data.scenes[i+1].phone = scanner_response.data.scenes[0].phone;
            if(i+1 == 1)// scene 1 takes the mobile number as its tel
                scanner_response.data.scenes[i+1].tel = scanner_response.data.scenes[0].phone;
            else
                scanner_response.data.scenes[i+1].tel = scanner_response.data.scenes[0].tel;
            scanner_response.data.scenes[i+1].fax = scanner_response.data.scenes[0].fax;
            scanner_response.data.scenes[i+1].email = scanner_response.data.scenes[0].email;
            scanner_response.data.scenes[i+1].company = scanner_response.data.scenes[0].company;
            scanner_response.data.scenes[i+1].position = scanner_response.data.scenes[0].position;
            scanner_response.data.scenes[i+1].url = scanner_response.data.scenes[0].url;
            scanner_response.data.scenes[i+1].address = scanner_response.data.scenes[0].address;
        }
    }

    /**
     * Writes the JSON text to the log at info level through KLog.
     */
    private static void testJsonData(final String jsonString){
        KLog.i("json = " + jsonString);
    }

    /**
     * Builds a single-scene document of type "MAP" with a title and coordinates passed as strings.
     * frames[0] gets no actions, so Gson omits that member.
     */
    public static JsonObject RealScanMap(String title, String lat, String lng) {
        Gson gson = new Gson();
        SCANNER_RESPONSE scanner_response = new SCANNER_RESPONSE();
        String sendString;
        JsonObject sendObj = null;
        scanner_response.data = new SCANNER_DATA();
        scanner_response.data.frames = new REALCODE_FRAMES[1];
        scanner_response.data.frames[0] = new REALCODE_FRAMES();
        scanner_response.data.frames[0].contents = new int[1];
        scanner_response.data.frames[0].contents[0] = 0;
        // There is only one slot; the frame's contents value 0 matches this scene, and setScenes
        // is not used.
        scanner_response.data.scenes = new REALCODE_SCENES[1];
        scanner_response.id = SharedPreferenceManager.getInstance().getID();
        scanner_response.title = title;
        scanner_response.desc = title;
        scanner_response.data.scenes[0] = new REALCODE_SCENES();
        scanner_response.data.scenes[0].type = "MAP";
        scanner_response.data.scenes[0].title = title;
        scanner_response.data.scenes[0].lat = lat;
        scanner_response.data.scenes[0].lng = lng;
        sendString = gson.toJson(scanner_response);
        sendObj = gson.fromJson(sendString,JsonObject.class);
        testJsonData(sendString);
        return sendObj;
    }

    /**
     * Same as RealScanMap, plus the top-level qrkey.
     */
    public static JsonObject RealScanMap_Modify(String qrkey, String title, String lat, String lng) {
        Gson gson = new Gson();
        SCANNER_RESPONSE scanner_response = new SCANNER_RESPONSE();
        String sendString;
        JsonObject sendObj = null;
        scanner_response.data = new SCANNER_DATA();
        scanner_response.data.frames = new REALCODE_FRAMES[1];
        scanner_response.data.frames[0] = new REALCODE_FRAMES();
        scanner_response.data.frames[0].contents = new int[1];
        scanner_response.data.frames[0].contents[0] = 0;
        scanner_response.data.scenes = new REALCODE_SCENES[1];
        scanner_response.id = SharedPreferenceManager.getInstance().getID();
        scanner_response.title = title;
        scanner_response.desc = title;
        scanner_response.qrkey = qrkey;
        scanner_response.data.scenes[0] = new REALCODE_SCENES();
        scanner_response.data.scenes[0].type = "MAP";
        scanner_response.data.scenes[0].title = title;
        scanner_response.data.scenes[0].lat = lat;
        scanner_response.data.scenes[0].lng = lng;
        sendString = gson.toJson(scanner_response);
        sendObj = gson.fromJson(sendString,JsonObject.class);
        testJsonData(sendString);
        return sendObj;
    }

    /**
     * Serialises a SCANNER_RESPONSE built by the caller through the same text round trip and log,
     * without adding or changing any field.
     */
    public static JsonObject RealScanner_ResponseToJsonObject(SCANNER_RESPONSE scanner_response) {
        Gson gson = new Gson();
        String sendString;
        JsonObject sendObj = null;
        sendString = gson.toJson(scanner_response);
        sendObj = gson.fromJson(sendString,JsonObject.class);
        testJsonData(sendString);
        return sendObj;
    }
}
