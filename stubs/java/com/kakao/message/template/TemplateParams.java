// Stands in for the Kakao SDK TemplateParams: a template rendered as text lines.
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

public abstract class TemplateParams {
    String title;
    final List<ContentObject> contents = new ArrayList<>();
    final List<ButtonObject> buttons = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String toText(String appScheme) {
        StringBuilder text = new StringBuilder();
        for (ContentObject content : contents) {
            line(text, content.title);
            line(text, content.description);
            line(text, content.imageUrl);
            content.link.appendTo(text, "", appScheme);
        }
        for (ButtonObject button : buttons) {
            button.link.appendTo(text, button.title + ": ", appScheme);
        }
        return text.toString();
    }

    static void line(StringBuilder text, String value) {
        if (value != null) {
            text.append(value).append('\n');
        }
    }
}
