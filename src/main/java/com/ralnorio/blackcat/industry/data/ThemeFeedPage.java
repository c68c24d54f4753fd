/*
 * Gson model of one page of a theme's main page: the theme itself, its articles, and the cursor
 * values and next-page flag used to request the following page.
 */
package com.ralnorio.blackcat.industry.data;

import com.google.gson.annotations.SerializedName;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.blackcat.home.model.Article;
import com.ralnorio.blackcat.home.model.ThemeItem;

import java.util.List;

public class ThemeFeedPage {
    /**
     * Maps the JSON key industryTheme; the other fields use their own names as keys.
     */
    @SerializedName(value = "industryTheme")
    private ThemeItem industry;
    private List<Article> articles;
    /**
     * Both are passed back to loadIndustryDetail unless the page number is 1.
     */
    private String minPostDate;
    private String minArticleId;
    private String hasNext;

    public ThemeItem getIndustry() {
        return industry;
    }

    public void setIndustry(ThemeItem industry) {
        this.industry = industry;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public String getMinPostDate() {
        return minPostDate;
    }

    public void setMinPostDate(String minPostDate) {
        this.minPostDate = minPostDate;
    }

    public String getMinArticleId() {
        return minArticleId;
    }

    public void setMinArticleId(String minArticleId) {
        this.minArticleId = minArticleId;
    }

    public String getHasNext() {
        return hasNext;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isLastPage() {
        // The next-page flag arrives as a string. The page counts as last exactly when
        // AmountUtils.isNotEmpty rejects that string.
        return !AmountUtils.isNotEmpty(hasNext);
    }
}
