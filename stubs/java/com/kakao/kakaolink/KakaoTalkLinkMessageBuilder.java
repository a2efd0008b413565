// Stands in for the Kakao SDK's KakaoTalkLinkMessageBuilder: collects the message as text lines.
package com.kakao.kakaolink;

public class KakaoTalkLinkMessageBuilder {
    private final String appScheme;
    String title;
    final StringBuilder text = new StringBuilder();

    KakaoTalkLinkMessageBuilder(String appScheme) {
        this.appScheme = appScheme;
    }

    public KakaoTalkLinkMessageBuilder addText(String text) {
        title = text;
        this.text.append(text).append('\n');
        return this;
    }

    /**
     * Width and height are ignored here, so only the image address becomes a line, whereas the SDK
     * sends them as the image's size in the message.
     */
    public KakaoTalkLinkMessageBuilder addImage(String src, int width, int height) {
        text.append(src).append('\n');
        return this;
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String label, AppActionBuilder.AppAction action) {
        if (action.url != null) {
            text.append(label).append(": ").append(action.url).append('\n');
        }
        for (AppActionInfoBuilder.AppActionInfo info : action.infos) {
            if (info.android && info.executeParam != null) {
                text.append(label).append(": ").append(appScheme).append("://kakaolink?")
                        .append(info.executeParam).append('\n');
            }
        }
        return this;
    }
}
