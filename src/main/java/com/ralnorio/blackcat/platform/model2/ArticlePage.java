/*
 * Gson model of one platform with a page of its articles, plus three strings returned alongside
 * them: minPostDate, minArticleId and hasNext. The class only stores these values. isLastPage
 * negates AmountUtils.isNotEmpty(hasNext), so any hasNext value that check rejects marks the last
 * page.
 */
package com.ralnorio.blackcat.platform.model2;

import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;

import java.util.List;

public class ArticlePage {

    private PlatformInfo platform;
    /**
     * Stored as received; the setter neither copies nor checks the list.
     */
    private List<PlatformArticle> articles;

    private String minPostDate;
    private String minArticleId;
    private String hasNext;

    public PlatformInfo getPlatform() {
        return platform;
    }

    public void setPlatform(PlatformInfo platform) {
        this.platform = platform;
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
