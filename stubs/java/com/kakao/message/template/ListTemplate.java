// Stands in for the Kakao SDK's ListTemplate: a header, content blocks and buttons.
package com.kakao.message.template;

public class ListTemplate extends TemplateParams {

    public static Builder newBuilder(String headerTitle, LinkObject headerLink) {
        ListTemplate template = new ListTemplate();
        template.title = headerTitle;
        template.contents.add(new ContentObject(headerTitle, null, headerLink));
        return new Builder(template);
    }

    public static class Builder {
        private final ListTemplate template;

        Builder(ListTemplate template) {
            this.template = template;
        }

        public Builder addContent(ContentObject content) {
            template.contents.add(content);
            return this;
        }

        public Builder addButton(ButtonObject button) {
            template.buttons.add(button);
            return this;
        }

        public ListTemplate build() {
            return template;
        }
    }
}
