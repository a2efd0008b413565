// Stands in for the Kakao SDK's AppActionInfoBuilder (one platform's app launch parameters).
package com.kakao.kakaolink;

public class AppActionInfoBuilder {
    private final AppActionInfo info = new AppActionInfo();

    public static class AppActionInfo {
        boolean android;
        String executeParam;
    }

    private AppActionInfoBuilder(boolean android) {
        info.android = android;
    }

    public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
        return new AppActionInfoBuilder(true);
    }

    public static AppActionInfoBuilder createiOSActionInfoBuilder() {
        return new AppActionInfoBuilder(false);
    }

    public AppActionInfoBuilder setExecuteParam(String executeParam) {
        info.executeParam = executeParam;
        return this;
    }

    // The market referrer only matters to a store install, which the stand-in has none of.
    public AppActionInfoBuilder setMarketParam(String marketParam) {
        return this;
    }

    public AppActionInfo build() {
        return info;
    }
}
