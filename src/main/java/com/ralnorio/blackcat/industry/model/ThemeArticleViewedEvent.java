/*
 * Carries one viewed article's id in a public field.
 */
package com.ralnorio.blackcat.industry.model;

public class ThemeArticleViewedEvent {
    public String articleId;

    public ThemeArticleViewedEvent(String _articleId) {
        articleId = _articleId;
    }
}
