/*
 * Shows one article, either a platform article or a theme article depending on the route that
 * opened the screen, in a WebView, or in a file viewer when the URL names a PDF. A header shows
 * the author's avatar, name, follower count and read count. All setup happens in
 * listenKeyboardVisibility: web settings and clients first, then the detail, which is parsed from
 * JSON in the "article" extra or fetched by ids, then the page load. RxBus subscriptions keep the
 * follow button and the page's toggleClass script in step with follow changes posted elsewhere.
 * Page JavaScript calls back through ArticleJsBridge, and the scroll offset is saved per article
 * on destroy and restored when a page finishes.
 */
package com.ralnorio.blackcat.home;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.AppConfig;
import com.ralnorio.base.BaseActivity;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.mvp2.PagedView;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.base.util.ViewFocusUtils;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.api.PdfLoader;
import com.ralnorio.blackcat.home.model.Article;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.home.widget.SuperFileView;
import com.ralnorio.blackcat.industry.util.LoginGate;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;
import com.ralnorio.blackcat.industry.model.ThemeArticleViewedEvent;
import com.ralnorio.blackcat.industry.model.ThemeFollowEvent;
import com.ralnorio.blackcat.platform.action.ArticleHelper;
import com.ralnorio.blackcat.platform.action.PlatformFollow;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.platform.model.PlatformNameBean;
import com.ralnorio.blackcat.platform.model.PlatformToggleBean;
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.blackcat.widget.FollowNumberView;
import com.ralnorio.blackcat.widget.GlideHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Both routes open this activity. isPlatformArticle tells them apart by the raw route URL, and
 * every platform/theme branch in the class depends on that check.
 */
@Router({"article/platform", "article/theme"})
@Instrumented
public class ArticleDetailActivity extends BaseActivity implements PagedView {
    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.refresh)
    View mRefreshView;
    @BindView(R.id.error_page)
    View mErrorView;

    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.follow)
    FollowNumberView mFollowNumberView;
    @BindView(R.id.follow_btn)
    FollowButton mFollowButton;

    @BindView(R.id.read_count)
    TextView mReadCountView;

    @BindView(R.id.superFileView)
    SuperFileView mFileView;

    // Within this class it is only written by onDestroy, which clears it.
    public String currentUrl;
    // Built once the article id is known, for example platform_scrolly_42. onDestroy stores the
    // WebView's vertical scroll offset under this key.
    private String scrollKey;
    // Read from preferences during setup, defaulting to 0 when nothing was saved, and applied
    // every time a page finishes loading.
    private int scrollPosition;

    private String articleId;
    // Besides being the page that is loaded, its host decides which links stay inside the WebView
    // in shouldOverrideUrlLoading.
    private String articleUrl;
    // At most one of the two details is set, matching the route. The avatar, follow and share
    // handlers test which one is non-null to pick their branch.
    private PlatformArticle platformDetail;
    private Article themeDetail;
    // Kept from the last onShowCustomView so that hideCustomView can tell the WebView that the
    // full-screen view was dismissed.
    private WebChromeClient.CustomViewCallback customViewCallback;

    // Written by initimg and read by showImg. Both run inside runOnUiThread, so the field is only
    // touched on the UI thread.
    private String[] imageUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    // Performs all of this screen's setup after the base behaviour has run.
    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Settings and clients are installed before any URL is loaded, so the first page already
        // runs with JavaScript enabled and with the link and error handling below.
        configureWebSettings();
        setupWebClients();

        Intent intent = getIntent();
        // A non-empty "article" extra carries the full detail as JSON. Otherwise only ids and the
        // URL are passed, and the detail is fetched.
        String json = intent.getStringExtra("article");
        if (TextUtils.isEmpty(json)) {
            loadFromIntent(intent);
        } else {
            // parseDetailJson returns true only after it has already called finish() because the
            // JSON parsed to null, so setup stops here.
            if (parseDetailJson(json)) {
                return;
            }
        }

        //未加载到具体内容，先关闭页面
        if (articleId == null) {
            finish();
            return;
        }

        // For example, a theme article with id 42 uses the key theme_scrolly_42, so a platform
        // article and a theme article with the same id keep separate positions.
        scrollKey = (isPlatformArticle() ? "platform" : "theme") + "_scrolly_" + articleId;
        scrollPosition = DeviceConfig.getInstance().getPreferences().getInt(scrollKey, 0);

        // Registered as blackcatApp before loadData, so the first page can already reach the
        // bridge.
        mWebView.addJavascriptInterface(new ArticleJsBridge(), "blackcatApp");

        loadData();

        if (isPlatformArticle()) {
            // The filter drops events for other platforms and events that match the button's
            // current state. That way a repeated event never changes the count twice, and a real
            // change moves the count by exactly one.
            addSubscription(RxBus.getInstance().toObservable(PlatformToggleBean.class)
                    .filter(item -> platformDetail != null && platformDetail.getPlatformId() != null
                            && platformDetail.getPlatformId().equals(item.id) && mFollowButton.isFollowed() != item.flag)
                    .subscribe(item -> {
                        mFollowButton.setFollowed(item.flag);
                        if (mFollowButton.isFollowed()) {
                            mFollowNumberView.increment();
                        } else {
                            mFollowNumberView.decrement();
                        }
                    })
            );
            GrowingIO.getInstance().setPageGroup(this, "ArticlePlatformPage_Android");
            // The opened article id is posted on the bus for other subscribers. The theme branch
            // does the same with ThemeArticleViewedEvent.
            RxBus.getInstance().post(new PlatformNameBean(articleId));
        } else {
            // Mirrors the platform subscription, keyed on the theme id stored in sourceId.
            addSubscription(RxBus.getInstance().toObservable(ThemeFollowEvent.class)
                    .filter(item -> themeDetail != null && themeDetail.getSourceId() != null
                            && themeDetail.getSourceId().equals(item.themeId) && mFollowButton.isFollowed() != item.followed)
                    .subscribe(item -> {
                        mFollowButton.setFollowed(item.followed);
                        if (mFollowButton.isFollowed()) {
                            mFollowNumberView.increment();
                        } else {
                            mFollowNumberView.decrement();
                        }
                    })
            );
            GrowingIO.getInstance().setPageGroup(this, "ArticleThemePage_Android");
            RxBus.getInstance().post(new ThemeArticleViewedEvent(articleId));
        }

        // webview 收到javascript:toggleClass
        addSubscription(RxBus.getInstance().toObservable(PlatformToggleBean.class)
                .subscribe(item -> {
                    // Every PlatformToggleBean, for any platform and for both article kinds, is
                    // forwarded to the page. For example, id 7 runs toggleClass('7').
                    WebView webView = mWebView;
                    String url = "javascript:toggleClass('" + item.id + "')";
                    // A WebView is always a View, so the VdsAgent branch is the one that runs.
                    if (webView instanceof View) VdsAgent.loadUrl((View) webView, url);
                    else webView.loadUrl(url);
                })
        );

    }

    // Fills the id and URL from extras, then fetches the detail for the route's kind. The header
    // and follow button appear only when the request succeeds, while loadData can already start
    // loading articleUrl.
    private void loadFromIntent(Intent intent) {
        articleId = intent.getStringExtra("articleId");
        articleUrl = intent.getStringExtra("url");

        if (isPlatformArticle()) {
            String platformId = intent.getStringExtra("platformId");
            PlatformManager.getInstance()
                    .getArticle(platformId, articleId)
                    .compose(RxTransformers.toastAndLoading(this))
                    .subscribe(item -> {
                        platformDetail = item;
                        // The id from the intent is stored on the model so the follow,
                        // avatar-click and analytics code can read it from the detail.
                        platformDetail.setPlatformId(platformId);
                        mFollowButton.setVisibility(View.VISIBLE);
                        bindPlatformDetail();
                    });

        } else {
            String themeId = intent.getStringExtra("themeId");
            IndustryThemeRepository.getInstance()
                    .loadArticleDetail(themeId, articleId)
                    .compose(RxTransformers.toastAndLoading(this))
                    .subscribe(item -> {
                        themeDetail = item;
                        themeDetail.setSourceId(themeId);
                        mFollowButton.setVisibility(View.VISIBLE);
                        bindThemeDetail();
                    });
        }
    }

    // Fills the detail, id and URL from the JSON, binds the header at once, then asks the server
    // whether the article is subscribed. Returns true only when parsing produced null and the
    // activity is finishing.
    private boolean parseDetailJson(String json) {
        if (isPlatformArticle()) {
            platformDetail = new Gson().fromJson(json, PlatformArticle.class);
            if (platformDetail == null) {
                finish();
                return true;
            }
            articleUrl = platformDetail.getUrl();
            articleId = platformDetail.getId();

            bindPlatformDetail();

            // The answer overrides the isSubscribe value that bindPlatformDetail put on the
            // button, and the button is only shown once that answer arrives.
            PlatformManager.getInstance()
                    .isArticleSubscribed(platformDetail.getPlatformId(), platformDetail.getId())
                    .subscribe(subscribed -> {
                        mFollowButton.setFollowed(subscribed);
                        mFollowButton.setVisibility(View.VISIBLE);
                    });
        } else {
            themeDetail = new Gson().fromJson(json, Article.class);
            if (themeDetail == null) {
                finish();
                return true;
            }
            articleUrl = themeDetail.getArticleUrl();
            articleId = themeDetail.getArticleSourceId();

            bindThemeDetail();

            IndustryThemeRepository.getInstance()
                    .isArticleSubscribed(themeDetail.getSourceId(), themeDetail.getArticleSourceId())
                    .subscribe(subscribed -> {
                        mFollowButton.setFollowed(subscribed);
                        mFollowButton.setVisibility(View.VISIBLE);
                    });
        }

        return false;
    }

    // Copies the platform detail into the header and reports analytics. Nothing happens while the
    // detail is null. A read count of 1200 is shown as "1200阅读".
    private void bindPlatformDetail() {
        if (platformDetail != null) {
            mFollowButton.setFollowed(platformDetail.isSubscribe());
            mNameView.setText(platformDetail.getName());
            mFollowNumberView.setNumber(platformDetail.getSubscribeCount());
            mReadCountView.setText(String.format("%s阅读", platformDetail.getReadCount()));
            GlideHelper.with(this).load(platformDetail.getAvatar()).loadAvatarGrayBorder(this, 5, platformDetail.getNameFirstChar()).into(mAvatarView);

            reportPlatformAnalytics();
        }
    }

    private void bindThemeDetail() {
        if (themeDetail != null) {
            mFollowButton.setFollowed(themeDetail.isSubscribe());
            mNameView.setText(themeDetail.getAuthor());
            // The theme model's follower count is parsed into an int before it reaches setNumber.
            mFollowNumberView.setNumber(AmountUtils.parseInt(themeDetail.getFollowNum()));
            mReadCountView.setText(String.format("%s阅读", themeDetail.getArticleCountString()));
            GlideHelper.with(this).load(themeDetail.getAvatarUrl()).loadAvatarGrayBorder(this, 5, themeDetail.getNameFirstChar()).into(mAvatarView);

            reportThemeAnalytics();
        }
    }

    // Attaches the platform id, name, topic, article id, title and times to the analytics page as
    // eight numbered variables. Any exception from the analytics SDK is printed and swallowed, so
    // binding the header still completes.
    private void reportPlatformAnalytics() {
        if (platformDetail != null) {
            try {
                GrowingIO.getInstance().setPS1(this, platformDetail.getPlatformId());
                GrowingIO.getInstance().setPS2(this, platformDetail.getName());
                GrowingIO.getInstance().setPS3(this, platformDetail.getTopicId());
                GrowingIO.getInstance().setPS4(this, platformDetail.getTopic());
                GrowingIO.getInstance().setPS5(this, articleId);
                GrowingIO.getInstance().setPS6(this, platformDetail.getTitle());
                GrowingIO.getInstance().setPS7(this, platformDetail.getPostTime());
                GrowingIO.getInstance().setPS8(this, platformDetail.getCreateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    // Fills six variables, in a different order from the platform variant, so the meaning of each
    // slot depends on the route.
    private void reportThemeAnalytics() {
        if (themeDetail != null) {
            try {
                GrowingIO.getInstance().setPS1(this, themeDetail.getSourceId());
                GrowingIO.getInstance().setPS2(this, themeDetail.getAuthor());
                GrowingIO.getInstance().setPS3(this, articleId);
                GrowingIO.getInstance().setPS4(this, themeDetail.getTitle());
                GrowingIO.getInstance().setPS5(this, themeDetail.getPostTime());
                GrowingIO.getInstance().setPS6(this, themeDetail.getCreateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // JavaScript and DOM storage serve the bridge and the page scripts. Wide viewport plus
    // overview mode fit the page width to the screen, and zoom is allowed with the on-screen
    // controls hidden.
    private void configureWebSettings() {
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    // Re-reads the raw route URL from the intent on every call. The query is stripped first, so
    // the platform route with extra parameters still matches, and any other route counts as a
    // theme article.
    public boolean isPlatformArticle() {
        return UrlRouter.toRouteUrl("article/platform").equals(UrlRouter.stripQuery(getIntent().getStringExtra(Routers.KEY_RAW_URL)));
    }

    // Exposed to page JavaScript as blackcatApp. The WebView calls these methods off the UI
    // thread, so each one hops to it with runOnUiThread before touching views or fields.
    public class ArticleJsBridge {
        @JavascriptInterface
        public void sub(String id, String name) {
            runOnUiThread(() -> {
                PlatformInfo target = new PlatformInfo();
                target.setId(id);
                target.setName(name);
                PlatformFollow.followPlatform(activity, target, () -> {
                });
            });
        }

        @JavascriptInterface
        public void unsub(String id) {
            runOnUiThread(() -> PlatformManager.getInstance().unsubscribeById(id));
        }

        @JavascriptInterface
        public void toPlatformPage(String id) {
            runOnUiThread(() -> routeBuilder("platform/detail").param("id", id).open());
        }

        //保存当前文章的图片列表
        @JavascriptInterface
        public void initimg(String[] imageUrlArray) {
            runOnUiThread(() -> {
                if (EmptyUtils.isNotEmpty(imageUrlArray)) {
                    imageUrls = imageUrlArray;
                }
            });
        }

        //点击图片后传图片的位置进行跳转并显示
        @JavascriptInterface
        public void showImg(int position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (EmptyUtils.isNotEmpty(imageUrls)) {
                        Intent intent = new Intent(activity, ImageActivity.class);
                        intent.putExtra("imageArray", imageUrls);
                        intent.putExtra("imageIndex", position);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    // Empties and hides the full-screen container, then notifies the WebView through the stored
    // callback. The back key and onHideCustomView both end up here.
    private void hideCustomView() {
        mContainer.removeAllViews();
        mContainer.setVisibility(View.GONE);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
    }

    @OnClick(R.id.avatar)
    public void onAvatarClick() {
        if (platformDetail != null) {
            routeBuilder("platform/detail")
                    .param("id", platformDetail.getPlatformId())
                    .open();
        } else if (themeDetail != null) {
            routeBuilder("industry/home")
                    .param("id", themeDetail.getSourceId())
                    .open();
        }
    }

    @OnClick(R.id.follow_btn)
    public void onFollowClick() {
        if (platformDetail != null) {
            PlatformInfo platformInfo = new PlatformInfo();
            platformInfo.setId(platformDetail.getPlatformId());
            platformInfo.setName(platformDetail.getName());

            if (mFollowButton.isFollowed()) {
                mFollowButton.setFollowed(false);
                PlatformFollow.followPlatform(activity, platformInfo, () -> mFollowButton.setFollowed(true));
            } else {
                PlatformManager.getInstance().unsubscribe(platformInfo);
                mFollowNumberView.decrement();
            }

        } else if (themeDetail != null) {
            ThemeItem item = new ThemeItem();
            item.setThemeId(themeDetail.getSourceId());
            item.setTitle(themeDetail.getAuthor());

            if (mFollowButton.isFollowed()) {
                // 关注
                mFollowButton.setFollowed(false);
                LoginGate.followTheme(activity, item, () -> mFollowButton.setFollowed(true));
            } else {
                // 取消关注
                IndustryThemeRepository.getInstance().unfollowThemes(themeDetail.getSourceId());
                mFollowNumberView.decrement();
            }
        }
    }

    // Required by PagedView. This screen has no paging, so both methods are empty.
    @Override
    public void setLoadingMore(boolean loadingMore) {
    }

    @Override
    public void finishLoadMore() {

    }

    @OnClick(R.id.error_page)
    public void loadData() {
        mErrorView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.VISIBLE);

        loadPage(articleUrl);
    }

    private void loadPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A URL containing ".pdf" or ".PDF" anywhere, including in its query, goes to
            // PdfLoader and the file viewer. Mixed case such as ".Pdf" goes to the WebView.
            if (url.contains(".pdf") || url.contains(".PDF")) {
                PdfLoader.loadPdf(activity, url, (success, file) -> {
                    // On success the refresh indicator gives way to the file viewer. On failure
                    // the tappable error view is shown.
                    if (success) {
                        mRefreshView.setVisibility(View.GONE);
                        mFileView.setVisibility(View.VISIBLE);
                        mFileView.showFile(file);
                    } else {
                        mErrorView.setVisibility(View.VISIBLE);
                        mRefreshView.setVisibility(View.GONE);
                    }
                });
            } else {
                mFileView.setVisibility(View.GONE);
                // The file viewer is hidden so a previously shown PDF does not cover the WebView.
                mWebView.loadUrl(url, buildHeaders());
            }
        }
    }

    // These headers are sent only with this loadUrl request, not with navigations the WebView
    // handles itself. The token header is left out when the account has no token.
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("UUID", ViewFocusUtils.getUuid());
        headers.put("appVer", "" + ViewFocusUtils.getAppVersion(AppConfig.getContext()));
        headers.put("OSType", "1");
        headers.put("OSVer", Build.VERSION.SDK_INT + "");

        if (AccountManager.getInstance().getToken() != null) {
            headers.put("token", AccountManager.getInstance().getToken());
        }

        return headers;
    }

    @Override
    public void onBackPressed() {
        // While a full-screen custom view is showing, back dismisses that view instead of leaving
        // the screen.
        if (mContainer.getVisibility() == View.VISIBLE) {
            hideCustomView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        // pauseTimers affects all WebViews in the process and is undone by resumeTimers in
        // onResume. The page's audio is also stopped.
        mWebView.pauseTimers();
        stopWebAudio();
        super.onPause();
    }

    private void stopWebAudio() {
        // Runs the page's stopAudio function through a javascript: URL.
        String url = "javascript:stopAudio()";
        WebView webView = mWebView;
        if (!(webView instanceof View)) webView.loadUrl(url);
        else VdsAgent.loadUrl((View) webView, url);
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.resumeTimers();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The scroll offset is saved first, because the WebView is destroyed and nulled below.
        DeviceConfig.getInstance().getPreferences().edit()
                .putInt(scrollKey, mWebView.getScrollY())
                .apply();

        // The WebView is detached from its parent before destroy. Any failure is printed and
        // ignored, so the file viewer is still released and super.onDestroy still runs.
        try {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mWebView = null;
        currentUrl = null;

        if (mFileView != null) {
            mFileView.release();
        }

        super.onDestroy();
    }

    private void setupWebClients() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // App links, and pages of other sites, open outside this view and its native bridge.
                if (UrlRouter.isAppLink(url) || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(articleUrl).getHost())) {
                    // Returning true keeps the WebView from loading the URL itself.
                    UrlRouter.open(activity, url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mRefreshView.setVisibility(View.GONE);
                // Restores the saved offset after every finished page, including later navigations
                // on the same host.
                view.scrollTo(0, scrollPosition);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failed page is replaced with about:blank, then a toast and the tappable
                // error view offer a retry through loadData.
                if (view instanceof View) VdsAgent.loadUrl((View) view, "about:blank");
                else view.loadUrl("about:blank");
                showToastRes(R.string.network_error);
                mErrorView.setVisibility(View.VISIBLE);
                mRefreshView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A page alert is shown as an app message and confirmed at once. Returning true
                // stops the WebView from showing its own dialog.
                showMessage(message);
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Hides the refresh indicator as soon as a title arrives, which can be before
                // onPageFinished.
                mRefreshView.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                // The full-screen view, such as video, is hosted in mContainer, and the callback
                // is kept so hideCustomView can report the dismissal.
                mContainer.addView(view);
                mContainer.setVisibility(View.VISIBLE);
                customViewCallback = callback;
            }
        });
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        // Closes directly, without going through onBackPressed's custom-view handling.
        activity.finish();
    }

    @OnClick(R.id.tv_share)
    public void onShareClick() {
        if (isPlatformArticle()) {
            if (platformDetail != null) {
                ArticleHelper.shareArticle(activity, platformDetail);
            }
        } else {
            if (themeDetail != null) {
                ArticleHelper.shareArticle(activity, themeDetail);
            }
        }

    }


}
