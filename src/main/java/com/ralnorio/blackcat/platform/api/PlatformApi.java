/*
 * Retrofit description of the platform endpoints. Every method is a POST that returns an RxJava
 * Observable of ApiResponse, and the methods with @Field parameters are form-url-encoded.
 * PlatformManager calls these methods and chooses the numeric type and subType codes.
 */
package com.ralnorio.blackcat.platform.api;

import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.model2.ApiStatus;
import com.ralnorio.blackcat.platform.model2.ArticlePage;
import com.ralnorio.blackcat.platform.model2.PlatformArticlePage;
import com.ralnorio.blackcat.platform.model2.PlatformListResult;
import com.ralnorio.blackcat.platform.model2.PlatformSummary;
import com.ralnorio.blackcat.platform.model2.TraceResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PlatformApi {

    @FormUrlEncoded
    @POST("user/platform/platformSearch")
    Observable<ApiResponse<List<PlatformInfo>>> search(@Field("keyword") String keyword);

    /**
     * Used for both follow and unfollow: PlatformManager sends type 1 to follow and 0 to stop,
     * with subType 0. The String[] overload posts to the same path, and Retrofit sends each array
     * element as its own id field.
     */
    @FormUrlEncoded
    @POST("user/tracelist/tracetype")
    Observable<ApiResponse> subscribe(@Field("id") String id, @Field("type") int type, @Field("subType") int subType);


    /**
     * PlatformManager sends type 1 or 0 to turn pushes on or off, and type 2 for cancelPush, which
     * it also counts as an unfollow.
     */
    @FormUrlEncoded
    @POST("user/tracelist/pushOrTracetype")
    Observable<ApiResponse> platformSettings(@Field("id") String id, @Field("type") int type, @Field("subType") int subType);

    /**
     * 批量关注
     */
    @FormUrlEncoded
    @POST("user/tracelist/tracetype")
    Observable<ApiResponse> subscribe(@Field("id") String[] id, @Field("type") int type, @Field("subType") int subType);


    /**
     * Takes no fields, so it has no form encoding. ResponseListMapper unwraps the
     * PlatformListResult payload into a plain list.
     */
    @POST("user/tracelist/getUserPlatformList")
    Observable<ApiResponse<PlatformListResult>> getMyPlatformList();

    @FormUrlEncoded
    @POST("user/platform/getPlatformFeed")
    Observable<ApiResponse<PlatformArticlePage>> getPlatformHome(@Field("minArticleId") String minArticleId, @Field("minPostDate") String minPostDate);

    @POST("user/tracelist/getPlatformList")
    Observable<ApiResponse<PlatformSummary>> getPlatformMap();

    /**
     * PlatformManager always passes type 0, with isAllInfo 1 for the full article or 0 when only
     * the subscribe flag is read.
     */
    @FormUrlEncoded
    @POST("user/article/getArticleInfo")
    Observable<ApiResponse<PlatformArticle>> getArticleDetail(@Field("type") int type,
                                                @Field("articleId") String articleId,
                                                @Field("isAllInfo") int isAllInfo,
                                                @Field("platformOrThemeId") String platformOrThemeId);


    /**
     * Uses the same cursor scheme as getPlatformHome, limited to one platformId.
     */
    @FormUrlEncoded
    @POST("user/platform/platformMainPage")
    Observable<ApiResponse<ArticlePage>> getPlatformDetail(@Field("platformId") String platformId, @Field("minArticleId") String minArticleId, @Field("minPostDate") String minPostDate);

    @FormUrlEncoded
    @POST("user/tracelist/traceplatform")
    Observable<ApiResponse<TraceResult>> addTrace(@Field("platname") String platname);

    /**
     * 给平台添加描述
     */
    @FormUrlEncoded
    @POST("user/tracelist/platformdepict")
    Observable<ApiResponse> addTraceDesc(@Field("id") String platformId, @Field("platdepict") String depict);

    /**
     * 获取追踪平台配置
     */
    @POST("user/tracelist/platformTraces")
    Observable<ApiResponse<ApiStatus>> getAddTraceCount();
}
