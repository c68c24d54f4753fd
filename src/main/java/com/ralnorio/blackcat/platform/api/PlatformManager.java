/*
 * Turns UI requests into PlatformApi calls. For follow, unfollow and push changes it sends the
 * request itself, then at once posts an RxBus event and adjusts the subscribe count kept in
 * DeviceConfig without waiting for the reply. Query methods return the API Observable, so nothing
 * is sent until the caller subscribes. Paged queries choose between a first-page request and a
 * cursor taken from the previous page, and the article lookups share one helper that drops failed
 * or empty replies.
 */
package com.ralnorio.blackcat.platform.api;

import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.util.ToastUtil;
import com.ralnorio.blackcat.App;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.model.PlatformStatusBean;
import com.ralnorio.blackcat.platform.model.PlatformToggleBean;
import com.ralnorio.blackcat.platform.model2.ApiStatus;
import com.ralnorio.blackcat.platform.model2.ArticlePage;
import com.ralnorio.blackcat.platform.model2.PlatformArticlePage;
import com.ralnorio.blackcat.platform.model2.PlatformSummary;
import com.ralnorio.blackcat.platform.model2.TraceResult;

import java.util.List;

import rx.Observable;

public class PlatformManager {

    /**
     * Created when the class loads. The constructor is protected so MockPlatformManager can extend
     * it, and that subclass keeps its own separate instance.
     */
    private static PlatformManager instance = new PlatformManager();

    public static PlatformManager getInstance() {
        return instance;
    }


    private final PlatformApi api;

    private final static boolean mockEnabled = false;

    /**
     * Sent as subType in every follow and push-settings request.
     */
    private static final int defaultSubType = 0;

    protected PlatformManager() {
        api = PlatformApiFactory.createApi();
    }

    public Observable<ApiResponse<List<PlatformInfo>>> searchPlatforms(String key) {
        return api.search(key);
    }

    /**
     * 关注平台
     */
    public void subscribe(PlatformInfo info) {
        if (info != null) {
            info.setSubscribe(true);
            subscribeById(info.getId());
        }
    }

    /**
     * 批量关注平台
     */
    public Observable<ApiResponse> subscribeAll(List<PlatformInfo> list) {
        // A null list throws before any request is made, and an empty list still sends a request
        // with no ids.
        String[] idlist = new String[list.size()];
        for (int i=0; i<list.size(); i++) {
            PlatformInfo item = list.get(i);
            idlist[i] = item.getId();
        }

        // The request is sent only when the caller subscribes. On success the stored count grows
        // by the list size, so three platforms add 3.
        return api.subscribe(idlist, 1, defaultSubType)
                .doOnNext(e -> {
                    if (e.isSuccess()) {
                        DeviceConfig.getInstance().setSubscribeCount(DeviceConfig.getInstance().getSubscribeCount() + list.size());
                    }
                });
    }

    /**
     * 取消关注平台
     */
    public void unsubscribe(PlatformInfo info) {
        if (info != null) {
            info.setSubscribe(false);
            unsubscribeById(info.getId());
        }
    }

    public void subscribeById(String id) {
        // Subscribes here so the request is actually sent. Only a failed reply gets past the
        // filter, and the toast then shows the server's message.
        api.subscribe(id, 1, defaultSubType)
                .compose(RxTransformers.mainThread())
                .filter(e -> !e.isSuccess())
                .subscribe(e -> {
                    ToastUtil.show(App.getInstance(), e.getMessage());
                });

        // 无论如何都认为点中，等待同步
        RxBus.getInstance().post(new PlatformToggleBean(id, true));
        // Runs as soon as the request starts, before any reply arrives, so the count rises by one
        // even if the request later fails.
        DeviceConfig.getInstance().setSubscribeCount(DeviceConfig.getInstance().getSubscribeCount() + 1);
    }

    public void unsubscribeById(String id) {
        // type 0 unfollows, and the reply is ignored, with no toast on failure.
        api.subscribe(id, 0, defaultSubType)
                .compose(RxTransformers.mainThread())
                .subscribe();

        // 无论如何都认为点中，等待同步
        RxBus.getInstance().post(new PlatformToggleBean(id, false));
        // Decremented right away, as in subscribeById.
        DeviceConfig.getInstance().setSubscribeCount(DeviceConfig.getInstance().getSubscribeCount() - 1);
    }

    public void setPushSettings(PlatformInfo info, boolean enable) {
        // A null info throws NullPointerException here, before any event is posted. enable maps to
        // type 1 and disable to 0. The event posted afterwards is a PlatformStatusBean rather than
        // a toggle, and the subscribe count is not changed.
        api.platformSettings(info.getId(), enable ? 1 : 0, defaultSubType)
                .compose(RxTransformers.mainThread())
                .subscribe();

        // 无论如何都认为点中，等待同步
        RxBus.getInstance().post(new PlatformStatusBean(info.getId(), enable));
    }

    public void enablePush(PlatformInfo item) {
        setPushSettings(item, true);
    }

    public void disablePush(PlatformInfo item) {
        setPushSettings(item, false);
    }

    /**
     * 获取 平台详情页信息
     *
     * @param type 类型。传1时从第一页加载
     * @param frompage 上次分页的最后一条
     */
    public Observable<ApiResponse<ArticlePage>> getPlatformDetail(int type, String platformId, ArticlePage frompage) {
        // type 1 or a missing previous page asks for the first page with null cursor fields.
        // Otherwise the previous page's minimum article id and post date pick the next page.
        if (frompage == null || 1 == type) {
            return api.getPlatformDetail(platformId, null, null);
        } else {
            return api.getPlatformDetail(platformId, frompage.getMinArticleId(), frompage.getMinPostDate());
        }
    }


    /**
     * 首页平台信息
     *
     * @param type 类型。传1时从第一页加载
     * @param origin 上次分页的数据
     */
    public Observable<ApiResponse<PlatformArticlePage>> getPlatformHome(int type, PlatformArticlePage origin) {
        // Uses the same first-page rule as getPlatformDetail, with origin as the previous page.
        if (origin == null || 1 == type) {
            return api.getPlatformHome(null, null);
        } else {
            return api.getPlatformHome(origin.getMinArticleId(), origin.getMinPostDate());
        }
    }


    /**
     * 找平台数据
     * @return 字母key：数据记录
     */
    public Observable<ApiResponse<PlatformSummary>> getPlatformMap() {
        return api.getPlatformMap();
    }

    /**
     * 以类型2提交平台设置，并按取消关注处理
     */
    public void cancelPush(String platformId) {
        // The side effects match unsubscribeById: a false toggle event and a count decrement of
        // one.
        api.platformSettings(platformId, 2, defaultSubType)
                .compose(RxTransformers.mainThread())
                .subscribe();

        // 无论如何都认为点中，等待同步
        RxBus.getInstance().post(new PlatformToggleBean(platformId, false));
        DeviceConfig.getInstance().setSubscribeCount(DeviceConfig.getInstance().getSubscribeCount() - 1);
    }

    /**
     * 偏好中我关注的平台
     */
    public Observable<ApiResponse<List<PlatformInfo>>> getMyPlatforms(int type) {
        // type is ignored, so every call returns the full followed list.
        return getMyPlatformList();
    }

    public Observable<ApiResponse<List<PlatformInfo>>> getMyPlatformList() {
        // This compiles only because PlatformListResult implements HasList<PlatformInfo>. The
        // mapper keeps the code and message and exposes the payload's list as the data.
        return api.getMyPlatformList()
                .map(new ResponseListMapper<>());
    }

    /**
     * 添加平台
     */
    public Observable<ApiResponse<TraceResult>> addTrace(String name) {
        return api.addTrace(name)
                .doOnNext(e -> {
                    // The toggle event carries the literal id "unknown" instead of the returned
                    // TraceResult id, so listeners cannot tell which platform was added. The count
                    // also rises by one.
                    if (e != null && e.isSuccess()) {
                        RxBus.getInstance().post(new PlatformToggleBean("unknown", true));
                        DeviceConfig.getInstance().setSubscribeCount(DeviceConfig.getInstance().getSubscribeCount() + 1);
                    }
                });
    }

    public Observable<ApiResponse> addTraceDesc(String id, String desc) {
        return api.addTraceDesc(id, desc);
    }

    /**
     * 获取追踪平台配置
     */
    public Observable<ApiResponse<ApiStatus>> getAddTraceCount() {
        return api.getAddTraceCount();
    }

    private Observable<ApiResponse<PlatformArticle>> getArticleDetailInternal(final String platformId, final String articleId, boolean isAllInfo) {
        // The article type is always 0, and the boolean becomes isAllInfo 1 or 0. Failed replies
        // and null data are filtered out, so such a stream completes without a value, and the
        // later map steps can call getData() without a null check.
        return api.getArticleDetail(0, articleId, isAllInfo?1:0, platformId)
                .compose(RxTransformers.mainThread())
                .filter(e -> {
                    return e.isSuccess() && e.getData() != null;
                });
    }


    public Observable<Boolean> isArticleSubscribed(final String platformId, final String articleId) {
        // Emits the article's subscribe flag, or nothing when the helper filtered the reply out.
        return getArticleDetailInternal(platformId, articleId, false)
                .map(e -> e.getData().isSubscribe());
    }

    /**
     * Uses the full form (isAllInfo 1) and emits the PlatformArticle itself.
     */
    public Observable<PlatformArticle> getArticle(final String platformId, final String articleId) {
        return getArticleDetailInternal(platformId, articleId, true)
                .map(ApiResponse::getData);
    }
}
