package com.ralnorio.share;

import android.app.Activity;
import android.content.Intent;

import com.ralnorio.base.util.ToastUtil;

/**
 * The app's sharing module. A share is handed to the target app as text; "more" opens Android's
 * share sheet.
 */
public class ShareHelper {

    /**
     * The apps a share can go to directly.
     */
    public enum Target {
        WECHAT_FRIEND("com.tencent.mm", "微信"),
        WECHAT_TIMELINE("com.tencent.mm", "微信"),
        WEIBO("com.sina.weibo", "微博"),
        QQ("com.tencent.mobileqq", "QQ");

        final String packageName;
        final String appName;

        Target(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }
    }

    /**
     * A target app that is not installed is reported and nothing is sent.
     */
    public static void share(Activity activity, Target target, String title, String text) {
        Intent intent = createIntent(title, text).setPackage(target.packageName);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.show(activity, "未安装" + target.appName);
            return;
        }
        activity.startActivity(intent);
    }

    public static void shareMore(Activity activity, String title, String text) {
        activity.startActivity(Intent.createChooser(createIntent(title, text), "分享到"));
    }

    private static Intent createIntent(String title, String text) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
    }

    /**
     * Results of the share targets' screens come back here; the targets this module uses report
     * nothing through them.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
