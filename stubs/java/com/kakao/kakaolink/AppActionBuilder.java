// Stands in for the Kakao SDK's AppActionBuilder.
package com.kakao.kakaolink;

import java.util.ArrayList;
import java.util.List;

public class AppActionBuilder {
    private final AppAction action = new AppAction();

    public static class AppAction {
        final List<AppActionInfoBuilder.AppActionInfo> infos = new ArrayList<>();
        String url;
    }

    public AppActionBuilder addActionInfo(AppActionInfoBuilder.AppActionInfo info) {
        action.infos.add(info);
        return this;
    }

    public AppActionBuilder setUrl(String url) {
        action.url = url;
        return this;
    }

    public AppAction build() {
        return action;
    }
}
