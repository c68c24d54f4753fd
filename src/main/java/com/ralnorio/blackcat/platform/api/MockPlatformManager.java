/*
 * Subclass of PlatformManager that answers each platform call with data built in memory instead of
 * sending requests. Query methods wrap fixed objects in an ApiResponse, and most of them add a
 * delay and then deliver on the Android main thread through observeOn. The single-platform
 * subscribe and unsubscribe paths still post the parent's RxBus toggle event, but they send no
 * request and leave the stored subscribe count alone. The parent constructor still runs, so
 * creating the shared instance also builds a PlatformApi client.
 */
package com.ralnorio.blackcat.platform.api;

import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.model.PlatformToggleBean;
import com.ralnorio.blackcat.platform.model2.ApiStatus;
import com.ralnorio.blackcat.platform.model2.ArticlePage;
import com.ralnorio.blackcat.platform.model2.PlatformArticlePage;
import com.ralnorio.blackcat.platform.model2.PlatformSummary;
import com.ralnorio.blackcat.platform.model2.TraceResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MockPlatformManager extends PlatformManager {

    /**
     * Created eagerly and kept apart from PlatformManager.getInstance(), which still returns the
     * network-backed manager.
     */
    private static MockPlatformManager mockInstance = new MockPlatformManager();

    public static MockPlatformManager getMockInstance() {
        return mockInstance;
    }

    @Override
    public Observable<ApiResponse<List<PlatformInfo>>> searchPlatforms(String key) {
        // Only the key length sets the result size, and its text is never matched. "abc" gives one
        // entry, "abcd" or longer gives two, and shorter keys give an empty list. A null key
        // throws NullPointerException at the first length check.
        List<PlatformInfo> items = new ArrayList<>();
        if (key.length() > 2) {
            PlatformInfo pk = new PlatformInfo();
            pk.setName("悟空理财");
            pk.setAvatar("http://img.caiyu.in/p2p/logo_p2p_1f0ebf9c1cd83832.png");
            pk.setSubscribeCount("123");
            pk.setDate("2011-11-11");
            pk.setAddress("北京");
            items.add(pk);
        }

        if (key.length() > 3) {
            PlatformInfo pk2 = new PlatformInfo();
            pk2.setName("陆金所");
            pk2.setAvatar("http://img.caiyu.in/p2p/logo_p2p_552e55d2b364c541.png");
            pk2.setDate("2015-11-11");
            pk2.setAddress("广东·深圳");
            items.add(pk2);
        }

        // There is no delay or scheduler change here, so Observable.just emits synchronously on
        // the subscribing thread.
        ApiResponse<List<PlatformInfo>> ret = ApiResponse.create();
        ret.setData(items);
        return Observable.just(ret);
    }

    /**
     * 关注平台
     */
    @Override
    public void subscribe(PlatformInfo info) {
        // Follows the same flow as the parent, but subscribeById here only posts the toggle event.
        if (info != null) {
            info.setSubscribe(true);
            subscribeById(info.getId());
        }
    }

    /**
     * 批量关注平台
     */
    @Override
    public Observable<ApiResponse> subscribeAll(List<PlatformInfo> list) {
        // The list is ignored. The caller always gets a newly created ApiResponse after 500 ms,
        // and no count or event changes, whereas the parent adds list.size() to the stored count.
        return Observable.<ApiResponse>just(ApiResponse.create())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消关注平台
     */
    @Override
    public void unsubscribe(PlatformInfo info) {
        // Mirrors subscribe, and the event is still posted so RxBus listeners see the change.
        if (info != null) {
            info.setSubscribe(false);
            unsubscribeById(info.getId());
        }
    }

    @Override
    public void subscribeById(String id) {
        // Only the RxBus event is posted. No request is sent and DeviceConfig's subscribe count
        // does not change.
        RxBus.getInstance().post(new PlatformToggleBean(id, true));
    }

    @Override
    public void unsubscribeById(String id) {
        // Works like subscribeById but posts false, and the stored count is likewise left
        // untouched.
        RxBus.getInstance().post(new PlatformToggleBean(id, false));
    }

    @Override
    public void setPushSettings(PlatformInfo info, boolean enable) {

    }

    @Override
    public void enablePush(PlatformInfo item) {

    }

    @Override
    public void disablePush(PlatformInfo item) {

    }

    /**
     * 获取 平台详情页信息
     *
     * @param type 类型。暂无意义。传1
     * @param frompage 上次分页的最后一条
     */
    @Override
    public Observable<ApiResponse<ArticlePage>> getPlatformDetail(int type, String platformId, ArticlePage frompage) {
        // type, platformId and frompage are all ignored, so every page returns the same platform
        // header and ten identical articles.
        ApiResponse<ArticlePage> ret = ApiResponse.create();
        ArticlePage items = new ArticlePage();
        PlatformInfo pf = new PlatformInfo();
        pf.setName("悟空理财");
        List<String> strs = new ArrayList<>();
        strs.add("http://m.wukonglicai.com");
        strs.add("http://baidu.com");
        strs.add("http://9fbank.com");
        pf.setDetailUrl(strs);
        pf.setDate("2012-07-15");
        pf.setAddress("北京");
        pf.setAvatar("http://img.caiyu.in/p2p/logo_p2p_1f0ebf9c1cd83832.png");
        pf.setSubscribeCount("123");
        items.setPlatform(pf);

        ArrayList<PlatformArticle> articles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            PlatformArticle article = new PlatformArticle();
            article.setAvatar("http://img.caiyu.in/p2p/logo_p2p_552e55d2b364c541.png");
            article.setHeadImg("http://media.tracker.example/images/head.jpeg?x-oss-process=image/resize,m_fill,h_180,w_180");
            article.setName("陆金所");
            article.setTime("2小时前");
            article.setReadCount("123万");
            article.setTitle("#平台爆炸新闻#阿范德萨发斯蒂芬斯蒂芬斯蒂芬斯蒂芬防守打法的说法是范德萨");
            article.setSubscribeCount("100");
            articles.add(article);
        }
        items.setArticles(articles);

        ret.setData(items);
        // Waits 100 ms and then delivers on the main thread through observeOn.
        return Observable.just(ret)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 首页平台信息
     *
     * @param type 类型。暂无意义。传1
     */
    @Override
    public Observable<ApiResponse<PlatformArticlePage>> getPlatformHome(int type, PlatformArticlePage origin) {
        // origin and type are ignored. Each call yields ten articles and thirty platform entries,
        // because every loop pass adds three platforms.
        List<PlatformArticle> articles = new ArrayList<>();
        List<PlatformInfo> platforms = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            PlatformArticle article = new PlatformArticle();
            article.setAvatar("http://img.caiyu.in/p2p/logo_p2p_552e55d2b364c541.png");
            article.setHeadImg("http://media.tracker.example/images/head.jpeg?x-oss-process=image/resize,m_fill,h_180,w_180");
            article.setName("陆金所");
            article.setTime("2小时前");
            article.setReadCount("123万");
            article.setTitle("#平台爆炸新闻#阿范德萨发斯蒂芬斯蒂芬斯蒂芬斯蒂芬防守打法的说法是范德萨");
            article.setSubscribeCount("100万");
            articles.add(article);

            PlatformInfo platform = new PlatformInfo();
            platform.setName("悟空理财");
            platform.setAvatar("http://img.caiyu.in/p2p/logo_p2p_1f0ebf9c1cd83832.png");
            platforms.add(platform);

            PlatformInfo platform2 = new PlatformInfo();
            platform2.setName("陆金所");
            platform2.setAvatar("http://img.caiyu.in/p2p/logo_p2p_1f0ebf9c1cd83832.png");
            platforms.add(platform2);

            PlatformInfo platform3 = new PlatformInfo();
            platform3.setName("PPmoney");
            platform3.setAvatar("http://img.caiyu.in/p2p/logo_p2p_1f0ebf9c1cd83832.png");
            platforms.add(platform3);
        }

        PlatformArticlePage ret = new PlatformArticlePage();
        ret.setArticles(articles);
        ret.setPlatforms(platforms);
        // hasNext is set to "true" on every call, so the feed always reports another page.
        ret.setHasNext("true");

        // The 5000 ms delay is the longest in this class, so the home feed stays in its loading
        // state for five seconds.
        return Observable.just(ApiResponse.create(ret))
                .delay(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 找平台数据
     * @return 字母key：数据记录
     */
    @Override
    public Observable<ApiResponse<PlatformSummary>> getPlatformMap() {
        // Eight keys, the letters plus the 热 and # groups, all point at the same ten-item list
        // instance. A change made through one group's list therefore shows up in every group.
        HashMap<String, List<PlatformInfo>> platformMap = new HashMap<>();

        List<PlatformInfo> pms = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            PlatformInfo pi = new PlatformInfo();
            pi.setName("悟空理财");

            pi.setAvatar("http://img.caiyu.in/p2p/logo_p2p_1f0ebf9c1cd83832.png");
            pi.setSubscribeCount("123");
            pms.add(pi);
        }

        platformMap.put("热", pms);
        platformMap.put("A", pms);
        platformMap.put("B", pms);
        platformMap.put("C", pms);
        platformMap.put("D", pms);
        platformMap.put("E", pms);
        platformMap.put("Z", pms);
        platformMap.put("#", pms);

        PlatformSummary items = new PlatformSummary();
        items.setMap(platformMap);
        // The count is set to "1200" on its own; it is not derived from the entries, which are ten
        // objects.
        items.setCount("1200");
        // There is no delay, so the map arrives synchronously.
        return Observable.just(ApiResponse.create(items));
    }

    /**
     * 我关注的平台
     */
    @Override
    public Observable<ApiResponse<List<PlatformInfo>>> getMyPlatforms(int type) {
        // Builds 18 entries with status "1" and then two with status "3" and "4", twenty in total.
        // The last two have no avatar or subscribe count.
        List<PlatformInfo> pms = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            PlatformInfo pi = new PlatformInfo();
            pi.setName("悟空理财");

            pi.setStatus("1");
            pi.setAvatar("http://img.caiyu.in/p2p/logo_p2p_1f0ebf9c1cd83832.png");
            pi.setSubscribeCount("123");
            pms.add(pi);
        }

        PlatformInfo pi2 = new PlatformInfo();
        pi2.setName("ABC理财");
        pi2.setStatus("3");
        pms.add(pi2);

        PlatformInfo pi3 = new PlatformInfo();
        pi3.setName("ABC理财");
        pi3.setStatus("4");
        pms.add(pi3);

        // type 2 yields a response with null data, and any other type gets the twenty entries;
        // both wait 2000 ms.
        return Observable.just(ApiResponse.create(type == 2 ? null : pms))
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加平台
     */
    @Override
    public Observable<ApiResponse<TraceResult>> addTrace(String name) {
        // The name is ignored and every trace gets id "123" after 2000 ms. Unlike the parent, no
        // toggle event is posted and the count does not change.
        TraceResult res = new TraceResult();
        res.setId("123");
        return Observable.just(ApiResponse.create(res))
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ApiResponse> addTraceDesc(String id, String desc) {
        // Returns at once with no data, whatever the id and description.
        return Observable.just(ApiResponse.create());
    }

    /**
     * 获取追踪平台配置
     */
    @Override
    public Observable<ApiResponse<ApiStatus>> getAddTraceCount() {
        // Returns a fixed configuration of count "10" and enable "true", both as strings, after
        // 2000 ms.
        ApiStatus res = new ApiStatus();
        res.setCount("10");
        res.setEnable("true");
        return Observable.just(ApiResponse.create(res))
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void cancelPush(String studioId) {

    }
}
