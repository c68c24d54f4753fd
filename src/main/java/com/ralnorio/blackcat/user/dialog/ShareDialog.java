/*
 * A bottom sheet that takes a link, title, content and source through chained setters. A target
 * button passes the title and a joined text to ShareHelper, then dismisses. The text is built when
 * the button is tapped, so it holds whatever fields are set at that moment. Cancel only dismisses.
 */
package com.ralnorio.blackcat.user.dialog;

import android.app.Activity;
import android.text.TextUtils;

import butterknife.OnClick;

import com.ralnorio.base.ui.BottomDialogBase;
import com.ralnorio.blackcat.R;
import com.ralnorio.share.ShareHelper;

/**
 * Shares a link: the app recommendation from the drawer, or an article. Each target gets the
 * title and a text made of the content, the source and the link.
 */
public class ShareDialog extends BottomDialogBase {

    private String url;
    private String title;
    private String content;
    private String source;

    public ShareDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_share;
    }

    public ShareDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareDialog setSource(String source) {
        this.source = source;
        return this;
    }

    @OnClick(R.id.cancel)
    public void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.share_wechat_friend)
    public void onWechatFriendClick() {
        share(ShareHelper.Target.WECHAT_FRIEND);
    }

    @OnClick(R.id.share_wechat_timeline)
    public void onWechatTimelineClick() {
        share(ShareHelper.Target.WECHAT_TIMELINE);
    }

    @OnClick(R.id.share_weibo)
    public void onWeiboClick() {
        share(ShareHelper.Target.WEIBO);
    }

    @OnClick(R.id.share_qq)
    public void onQQClick() {
        share(ShareHelper.Target.QQ);
    }

    @OnClick(R.id.share_more)
    public void onMoreClick() {
        // Unlike share, "more" goes through the system chooser, so no target app is checked for
        // installation.
        ShareHelper.shareMore((Activity) context, title, getText());
        dismiss();
    }

    /**
     * Every direct target takes the same path, and the sheet closes whether or not ShareHelper
     * found the app.
     */
    private void share(ShareHelper.Target target) {
        ShareHelper.share((Activity) context, target, title, getText());
        dismiss();
    }

    /**
     * The parts that are set, one a line.
     */
    private String getText() {
        StringBuilder text = new StringBuilder();
        // The parts go in the order content, source, url. Null or empty parts are skipped, and a
        // newline goes only between kept parts. Content "Hi", no source and url "u" gives "Hi\nu".
        // With nothing set, the result is an empty string.
        for (String part : new String[]{content, source, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
