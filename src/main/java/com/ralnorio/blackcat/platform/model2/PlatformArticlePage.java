/*
 * Gson model for a page that carries both a list of platforms, read from the JSON key subList, and
 * a list of articles. It has the same minPostDate, minArticleId and hasNext strings as
 * ArticlePage. isLastPage negates AmountUtils.isNotEmpty(hasNext), so the page is last whenever
 * that check rejects hasNext.
 */
package com.ralnorio.blackcat.platform.model2;

import com.google.gson.annotations.SerializedName;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;

import java.util.List;

public class PlatformArticlePage {

    /**
     * Gson reads and writes this list under the JSON key subList, not under the Java name
     * platforms.
     */
    @SerializedName("subList")
    private List<PlatformInfo> platforms;
    private List<PlatformArticle> articles;

    private String minPostDate;
    private String minArticleId;
    private String hasNext;

    public List<PlatformInfo> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<PlatformInfo> platforms) {
        this.platforms = platforms;
    }

    public List<PlatformArticle> getArticles() {
        return articles;
    }

    public void setArticles(List<PlatformArticle> articles) {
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
        return !AmountUtils.isNotEmpty(hasNext);
    }

}
