// Stands in for the Kakao SDK's FeedTemplate: one content block and its buttons.
package com.kakao.message.template;

public class FeedTemplate extends TemplateParams {

    public static Builder newBuilder(ContentObject content) {
        FeedTemplate template = new FeedTemplate();
        template.title = content.title;
        template.contents.add(content);
        return new Builder(template);
    }

    public static class Builder {
        private final FeedTemplate template;

        Builder(FeedTemplate template) {
            this.template = template;
        }

        public Builder addButton(ButtonObject button) {
            template.buttons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return template;
        }
    }
}
