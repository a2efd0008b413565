/*
 * Holds the server endpoints and the default map position as static constants. Each endpoint group
 * builds all of its addresses from one base, so a single override moves the whole group.
 */
package com.zenranix.realcode;

import com.google.android.gms.maps.model.LatLng;

public class Constants {

    /** The setting realcode.server, when set, replaces each server address the code calls. */
    public static String server(String address) {
        return System.getProperty("realcode.server", address);
    }

    public static class Web_URI {
        /**
         * BASE is computed when Web_URI is first loaded, so realcode.server must be set before
         * then; a later change touches no URL already built. Every path below is BASE plus its own
         * suffix.
         */
        private static final String BASE = server("https://qr-service.example") + "/api/v1";

        public static final String PLUSCODE_URI_APP = BASE + "/app";
        public static final String PLUSCODE_URI_BOOK = BASE + "/book";
        public static final String PLUSCODE_URI_HISTORY = BASE + "/history";
        public static final String PLUSCODE_URI_CODE = BASE + "/code";
        public static final String PLUSCODE_URI_SCANNER = BASE + "/scanner";
        public static final String PLUSCODE_URI_LIKE = BASE + "/like";
        public static final String PLUSCODE_URI_BUNDLE = BASE + "/bundle";
        public static final String PLUSCODE_URI_FILE_UPLOADER = BASE + "/uploader";
        public static final String PLUSECODE_URL_BUSINESS = BASE + "/business";
        public static final String PLUSECODE_URL_CERTIFICATION = BASE + "/certification";
        public static final String PLUSECODE_URL_GOODS = BASE + "/goods";
    }

    public static class NameCard_URI {
        /**
         * This follows the same rule as Web_URI but is computed when this class loads. Both groups
         * read the same property, so one override sends both groups to the same server.
         */
        private static final String BASE = server("https://api.example") + "/admin/plusnamecard_m";

        public static final String NAMECARD_URI_CREATE = BASE + "/post_nc";
        public static final String NAMECARD_URI_MODIFY = BASE + "/update_nc";
        public static final String NAMECARD_URI_MY = BASE + "/get_nc";
    }

    public static class MapValue {
        public static final LatLng SEOUL = new LatLng(37.5665, 126.9780);
    }
}
