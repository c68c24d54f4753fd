/*
 * One page of the followed-themes feed: the articles plus paging cursors and a hasNext flag, all
 * kept as strings. isLastPage turns hasNext into a boolean through AmountUtils.isNotEmpty.
 */
package com.ralnorio.blackcat.home.model;

import com.ralnorio.base.util.AmountUtils;

import java.util.List;

/**
 * One page of the followed-themes feed. The paging fields follow the same rule as
 * platform.model2.ArticlePage.
 */
public class ArticlePage {

    private List<Article> articles;

    private String minPostDate;
    private String minArticleId;
    private String hasNext;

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

    /**
     * Any hasNext that AmountUtils.isNotEmpty accepts means more pages follow, whatever its text;
     * the flag is not parsed as true or false.
     */
    public boolean isLastPage() {
        return !AmountUtils.isNotEmpty(hasNext);
    }
}
