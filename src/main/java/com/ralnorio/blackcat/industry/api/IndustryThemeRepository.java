/*
 * Wraps IndustryApi in a single shared instance that the UI uses to follow, unfollow and mute
 * themes, load theme lists and paged feeds, and fetch article details. Follow changes fire their
 * request in the background, adjust the follow count kept in DeviceConfig, and post RxBus events
 * so open screens can update. Loaders instead return the Observable for the caller to subscribe
 * to.
 */
package com.ralnorio.blackcat.industry.api;

import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.blackcat.home.model.Article;
import com.ralnorio.blackcat.home.model.ArticlePage;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.data.ThemeFeedPage;
import com.ralnorio.blackcat.industry.model.ThemePushEvent;
import com.ralnorio.blackcat.industry.model.ThemeFollowEvent;
import com.ralnorio.blackcat.platform.api.ResponseListMapper;

import java.util.List;

import rx.Observable;

public class IndustryThemeRepository {

    /**
     * Created eagerly at class load, so the API is built once and shared by every caller.
     */
    private static IndustryThemeRepository instance = new IndustryThemeRepository();
    private final IndustryApi api = IndustryApiProvider.getApi();

    public static IndustryThemeRepository getInstance() {
        return instance;
    }

    private IndustryThemeRepository() {
    }

    public void followThemes(String... themeIds) {
        // The ids are copied, so the request and the events use the same array even if the caller
        // reuses its varargs array.
        String[] ids = themeIds.clone();
        api.tracetype("1", "1", ids)
                .compose(RxTransformers.mainThread())
                .subscribe();
        // The count rises by the number of ids right away, not after the response arrives;
        // following "a" and "b" adds 2.
        DeviceConfig.getInstance().setIndustrySubscribeCount(DeviceConfig.getInstance().getIndustrySubscribeCount() + ids.length);
        for (String id : ids) {
            // One ThemeFollowEvent per id, so listeners can update each theme's follow state.
            RxBus.getInstance().post(new ThemeFollowEvent(id, true));
        }
    }

    public void followTheme(ThemeItem theme) {
        theme.setFollow(true);
        followThemes(theme.getThemeId());
    }

    public void unfollowTheme(ThemeItem theme) {
        theme.setFollow(false);
        unfollowThemes(theme.getThemeId());
    }

    public Observable<ApiResponse> followThemeIds(String ids) {
        // Expects a comma-separated string: "a,b" gives two ids and raises the count by 2.
        String[] themeIds = ids.split(",");
        DeviceConfig.getInstance().setIndustrySubscribeCount(DeviceConfig.getInstance().getIndustrySubscribeCount() + themeIds.length);
        // The request is handed to the caller, and no ThemeFollowEvents are posted.
        return api.tracetype("1", "1", themeIds);
    }

    public void unfollowThemes(String... themeIds) {
        String[] ids = themeIds.clone();
        api.tracetype("0", "1", ids)
                .compose(RxTransformers.mainThread())
                .subscribe();
        // Mirrors followThemes with type "0", lowering the count by one per id.
        DeviceConfig.getInstance().setIndustrySubscribeCount(DeviceConfig.getInstance().getIndustrySubscribeCount() - ids.length);
        for (String id : ids) {
            RxBus.getInstance().post(new ThemeFollowEvent(id, false));
        }
    }

    public void setThemePush(boolean push, String id) {
        // Posts ThemePushEvent, not ThemeFollowEvent, so follow-list listeners see no event.
        api.pushOrTracetype( push ? "1" : "0", "1", id)
                .compose(RxTransformers.mainThread())
                .subscribe();
        RxBus.getInstance().post(new ThemePushEvent(id, push));
    }

    public Observable<ApiResponse<List<ThemeItem>>> loadThemeList() {
        // ResponseListMapper turns the ThemeList response into an ApiResponse holding a List of
        // ThemeItem.
        return api.getThemeList().map(new ResponseListMapper<>());
    }
    public Observable<ApiResponse<List<ThemeItem>>> loadMyThemeList() {
        return api.getMyThemeList().map(new ResponseListMapper<>());
    }

    // page number 1 reloads from the first page
    public Observable<ApiResponse<ArticlePage>> loadThemeArticles(int pageNumber,
                                                                   ArticlePage page) {
        // Page number 1 or no previous page starts from the first page. Otherwise the page's min ids
        // continue the feed.
        return page != null && pageNumber != 1
                ? api.getThemeArticle(page.getMinArticleId(), page.getMinPostDate())
                : api.getThemeArticle(null, null);
    }
    /**
     * Same paging rule as loadThemeArticles. Page 3 with a previous page sends that page's
     * minArticleId and minPostDate. Page 1 or a null page sends nulls and restarts at the theme's
     * first page.
     */
    public Observable<ApiResponse<ThemeFeedPage>> loadIndustryDetail(int pageNumber,String id,ThemeFeedPage page){
        return page != null && pageNumber != 1
                ? api.getIndustryDetail(id,page.getMinArticleId(), page.getMinPostDate())
                : api.getIndustryDetail(id,null, null);
    }

    private Observable<ApiResponse<Article>> fetchArticleDetail(String themeId, String articleId,
                                                                 boolean allInfo) {
        // Type is always 1. Failed responses and responses without data are filtered out, so the
        // Observable then completes without emitting, and callers can read getData without a null
        // check.
        return api.getArticleDetail(1, articleId, allInfo ? 1 : 0, themeId)
                .compose(RxTransformers.mainThread())
                .filter(r -> r.isSuccess() && r.getData() != null);
    }

    public Observable<Boolean> isArticleSubscribed(String themeId, String articleId) {
        // Asks for the short form (isAllInfo 0), because only the subscribe flag is read.
        return fetchArticleDetail(themeId, articleId, false)
                .map(r -> r.getData().isSubscribe());
    }

    public Observable<Article> loadArticleDetail(String themeId, String articleId) {
        return fetchArticleDetail(themeId, articleId, true).map(ApiResponse::getData);
    }
}
