/*
 * Declares the Retrofit endpoints for industry themes: listing all themes or the user's own,
 * fetching one article, changing follow and push state, and paging either one theme's main page or
 * the combined theme feed. Every call is a POST that returns an rx Observable of ApiResponse, so
 * nothing is sent until someone subscribes.
 */
package com.ralnorio.blackcat.industry.api;

import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.blackcat.home.model.Article;
import com.ralnorio.blackcat.home.model.ArticlePage;
import com.ralnorio.blackcat.home.model.ThemeList;
import com.ralnorio.blackcat.industry.data.ThemeFeedPage;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IndustryApi {

    @POST("user/tracelist/getThemeList")
    Observable<ApiResponse<ThemeList>> getThemeList();
    @POST("user/tracelist/getUserThemeList")
    Observable<ApiResponse<ThemeList>> getMyThemeList();

    @FormUrlEncoded
    @POST("user/article/getArticleInfo")
    Observable<ApiResponse<Article>> getArticleDetail(@Field("type") int type,
                                               @Field("articleId") String articleId,
                                               @Field("isAllInfo") int allInfo,
                                               @Field("platformOrThemeId") String themeId);

    /**
     * One endpoint both follows and unfollows: the repository passes type "1" to follow and "0" to
     * unfollow, always with subType "1". The id array carries one or more theme ids.
     */
    @FormUrlEncoded
    @POST("user/tracelist/tracetype")
    Observable<ApiResponse> tracetype(@Field("type") String type,
                               @Field("subType") String subType,
                               @Field("id") String[] id);
    @FormUrlEncoded
    @POST("user/tracelist/pushOrTracetype")
    Observable<ApiResponse> pushOrTracetype(@Field("type") String type,
                                   @Field("subType") String subType,
                                   @Field("id") String id);
    /**
     * The repository sends null for both min values on the first page and the previous page's
     * values after that.
     */
    @FormUrlEncoded
    @POST("user/industryTheme/industryThemeMainPage")
    Observable<ApiResponse<ThemeFeedPage>> getIndustryDetail(@Field("industryThemeId")String id,
                                                      @Field("minArticleId") String minArticleId,
                                                      @Field("minPostDate") String minPostDate);
    @FormUrlEncoded
    @POST("user/industryTheme/getIndustryThemeFeed")
    Observable<ApiResponse<ArticlePage>> getThemeArticle(@Field("minArticleId") String minArticleId,
                                                          @Field("minPostDate") String minPostDate);
}
