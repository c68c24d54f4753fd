/*
 * Static helpers for article lists. Two methods subscribe a list fragment to RxBus events and bump
 * the view count of the matching row. Two open a ShareDialog filled from an article, and two build
 * Spanned titles that color a topic with an HTML font tag. The methods share no state, and each
 * subscription is handed to the fragment that holds it. Calling a mark method twice on one
 * fragment adds a second subscriber, so each event would then bump the count twice.
 */
package com.ralnorio.blackcat.platform.action;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.BaseLoadFragment;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.blackcat.home.model.Article;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.industry.model.ThemeArticleViewedEvent;
import com.ralnorio.blackcat.platform.model.PlatformNameBean;
import com.ralnorio.blackcat.user.dialog.ShareDialog;

import java.util.List;

@Instrumented
public class ArticleHelper {

    /**
     * Listens for ThemeArticleViewedEvent events on RxBus. It bumps the view count of the first article whose
     * source id equals event.text and redraws only that row. The subscription is registered with
     * the fragment.
     */
    public static void markArticleViewed(@NonNull BaseLoadFragment<Article> fragment) {
        // The filter drops events while the fragment has no data list yet, so the loop below never
        // sees null. Rows match when getArticleSourceId() equals the event's articleId field.
        fragment.addSubscription(RxBus.getInstance().toObservable(ThemeArticleViewedEvent.class)
                .filter(event -> fragment.getDataList() != null)
                .subscribe(event -> {

                    List<Article> list = fragment.getDataList();
                    for (int i = 0; i < list.size(); i++) {
                        Article article = list.get(i);
                        if (StringUtils.equals(article.getArticleSourceId(), event.articleId)) {

                            article.viewCountIncrement();
                            // Only row i is redrawn. The break stops at the first match, so a
                            // duplicate further down the list keeps its old count.
                            fragment.notifyItemChanged(i);
                            break;
                        }
                    }

                }));
    }

    /**
     * Same as markArticleViewed, but matches PlatformArticle.getId() against PlatformNameBean.id.
     */
    public static void markPlatformViewed(@NonNull BaseLoadFragment<PlatformArticle> fragment) {
        // Here the event is a PlatformNameBean posted on RxBus, and its id is compared with each
        // row's getId().
        fragment.addSubscription(RxBus.getInstance().toObservable(PlatformNameBean.class)
                .filter(event -> fragment.getDataList() != null)
                .subscribe(event -> {

                    List<PlatformArticle> list = fragment.getDataList();
                    for (int i = 0; i < list.size(); i++) {
                        PlatformArticle article = list.get(i);
                        if (StringUtils.equals(article.getId(), event.id)) {

                            article.viewCountIncrement();
                            fragment.notifyItemChanged(i);
                            break;
                        }
                    }

                }));
    }


    public static void shareArticle(Activity activity, PlatformArticle article2) {


        // Content is topic followed by title with no separator; a missing topic is left out. The
        // source label falls back to the fixed site text when the topic is empty.
        ShareDialog dialog = new ShareDialog(activity).setUrl(article2.getUrl()).setTitle(article2.getShareTitle()).setContent((TextUtils.isEmpty(article2.getTopic()) ? "" : article2.getTopic()) + article2.getTitle()).setSource(TextUtils.isEmpty(article2.getTopic()) ? "来自“示例资讯站”" : article2.getTopic());
        // The dialog is shown through VdsAgent.showDialog when ShareDialog is a Dialog, and
        // otherwise by calling show() directly.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }



    public static void shareArticle(Activity activity, Article article) {


        // The URL comes from getArticleUrl(), and the title fills both the title and the content.
        // The source wraps getAuthor() in corner quotes.
        ShareDialog dialog = new ShareDialog(activity).setUrl(article.getArticleUrl()).setTitle(article.getTitle()).setContent(article.getTitle()).setSource("来自「" + article.getAuthor() + "」");
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    public static Spanned highlightTopic(String html) {

        // Empty or null input skips the HTML parse, and String.valueOf turns a null into the text
        // null.
        if (TextUtils.isEmpty(html)) {
            return SpannableString.valueOf(String.valueOf(html));
        }

        // Only the first run of a #, one or more non-# characters and a closing # is wrapped.
        // Example: in "a #x# b #y#" only "#x#" gets the colored font tag and "#y#" stays plain.
        // "##" never matches, because the character class needs at least one character.
        // Html.fromHtml then also parses any other markup already in the input.
        String htmlWithFont = html.replaceFirst("(#[^#]+#)", "<font color='#4789f0'>$1</font>");
        return Html.fromHtml(htmlWithFont);
    }

    public static Spanned formatTitle(PlatformArticle article2) {

        // A null article yields null rather than an empty Spanned.
        if (article2 == null) {
            return null;
        }

        // Without a topic the title is returned unparsed, and a null title becomes the text null.
        if (TextUtils.isEmpty(article2.getTopic())) {
            return SpannableString.valueOf(String.valueOf(article2.getTitle()));
        }

        // The topic is colored and the title follows with no separator. Both go through
        // Html.fromHtml, so any markup in either is interpreted too.
        String htmlWithFont = "<font color='#4789f0'>" + article2.getTopic() + "</font>" + article2.getTitle();
        return Html.fromHtml(htmlWithFont);
    }

    public static void printSamples(String[] samples) {

        // println prints each Spanned through toString, so only the plain text appears, without
        // the color. The last sample has two #-pairs, and only the first pair is wrapped.
        System.out.println(highlightTopic("#jkfjslkdjf#fsfafsfdas"));
        System.out.println(highlightTopic("哈哈哈哈"));
        System.out.println(highlightTopic("# 哈哈回复.!(a)fsd哈哈？？# 哈哈哈哈"));
        System.out.println(highlightTopic("# 哈哈回复.!(a)fsd哈哈？？# 哈哈哈#hahfjdsfh回复哈市#点击发送哈"));

    }
}
