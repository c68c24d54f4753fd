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
        WECHAT_FRIEND("com.tencent.mm", "微信", "com.tencent.mm.ui.tools.ShareImgUI"),
        WECHAT_TIMELINE("com.tencent.mm", "微信", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
        WEIBO("com.sina.weibo", "微博", null),
        QQ("com.tencent.mobileqq", "QQ", null);

        final String packageName;
        final String appName;
        /**
         * The target app's share screen, where the app has more than one; else null.
         */
        final String className;

        Target(String packageName, String appName, String className) {
            this.packageName = packageName;
            this.appName = appName;
            this.className = className;
        }
    }

    /**
     * A target app that is not installed is reported and nothing is sent.
     */
    public static void share(Activity activity, Target target, String title, String text) {
        Intent intent = createIntent(title, text).setPackage(target.packageName);
        if (target.className != null) {
            intent.setClassName(target.packageName, target.className);
        }
        if (intent.resolveActivityInfo(activity.getPackageManager(), 0) == null) {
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
