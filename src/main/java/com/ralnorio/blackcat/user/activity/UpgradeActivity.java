/*
 * Shows a pending app update from Beta. onCreate reads Beta.getUpgradeInfo and finishes at once
 * when there is none. Otherwise it shows the version name, adds one TextView per "|"-separated
 * feature line, and registers a download listener that onDestroy unregisters. The OK button starts
 * the download and closes the screen only if it is downloading. Every finish, including close,
 * uses a fade transition.
 */
package com.ralnorio.blackcat.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorio.blackcat.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends Activity {
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.ll_feature)
    LinearLayout mLlFeature;
    @BindView(R.id.ok)
    TextView mOk;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        // The bind call must follow setContentView so the bound ids exist in the window.
        ButterKnife.bind(this);

        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            finish();
            return;
        }

        mTvVersion.setText("发现新版本V" + upgradeInfo.versionName);

        // Clears any children the layout already has before the feature rows are added.
        mLlFeature.removeAllViews();
        // split takes a regex, so the pipe is escaped. "A|B|C" gives three rows, and text without
        // a pipe gives one. A null newFeature throws NullPointerException here.
        for (String content : upgradeInfo.newFeature.split("\\|")) {
            TextView textView = new TextView(this);
            textView.setText(content);
            textView.setTextSize(12);
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_888888));
            // Padding is in pixels (5 px on top), while setTextSize(12) is in sp.
            textView.setPadding(0, 5, 0, 0);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mLlFeature.addView(textView);
        }


        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int code, String message) {
            }
        });
    }

    @OnClick(R.id.close)
    public void closeClick() {
        finish();
    }

    @OnClick(R.id.ok)
    public void okClick() {
        // The screen closes only when the returned task reports DOWNLOADING. In any other state it
        // stays open, so the user can tap again or close it.
        if (Beta.startDownload().getStatus() == DownloadTask.DOWNLOADING) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish applies the fade to every exit path: the close button, okClick and the
        // early exit when there is no upgrade info.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Beta.unregisterDownloadListener();
    }
}
