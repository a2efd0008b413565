// Stands in for the Kakao SDK's LinkObject: a web address and the app's execution parameters.
package com.kakao.message.template;

public class LinkObject {
    String webUrl;
    String mobileWebUrl;
    String androidExecutionParams;

    public static Builder newBuilder() {
        return new Builder();
    }

    // The web link, then the execution parameters as a link back into the app.
    void appendTo(StringBuilder text, String label, String appScheme) {
        String url = webUrl != null ? webUrl : mobileWebUrl;
        if (url != null) {
            TemplateParams.line(text, label + url);
        }
        if (androidExecutionParams != null) {
            TemplateParams.line(text, label + appScheme + "://kakaolink?" + androidExecutionParams);
        }
    }

    public static class Builder {
        private final LinkObject link = new LinkObject();

        public Builder setWebUrl(String webUrl) {
            link.webUrl = webUrl;
            return this;
        }

        public Builder setMobileWebUrl(String mobileWebUrl) {
            link.mobileWebUrl = mobileWebUrl;
            return this;
        }

        public Builder setAndroidExecutionParams(String androidExecutionParams) {
            link.androidExecutionParams = androidExecutionParams;
            return this;
        }

        public LinkObject build() {
            return link;
        }
    }
}
