/*
 * Opens the customer-service chat. It builds a list of ProfileField entries from AccountManager,
 * serializes it with Gson into YSFUserInfo.data, and registers that with Unicorn. It then opens
 * the service screen with the "source" extra as the consult title and finishes right away, so this
 * activity never stays on screen. It also finishes early when there is no user info or the service
 * is unavailable.
 */
package com.ralnorio.blackcat.user.activity;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.ralnorio.base.BaseActivity;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;

import java.util.ArrayList;
import java.util.List;

@Router("user/kefu")
public class KefuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo == null) {
            finish();
            return;
        }

        YSFUserInfo ysfUserInfo = new YSFUserInfo();
        // The user code serves as both the chat user id and the first profile field.
        ysfUserInfo.userId = userInfo.getUserCode();

        List<ProfileField> fields = new ArrayList<>();

        fields.add(new ProfileField(1, "用户编码", userInfo.getUserCode(), "user_code"));
        // Only key and checked are set here. Gson leaves out null fields by default but always
        // writes primitives, so this entry serializes as {"a":"email","d":0,"e":true}.
        fields.add(new ProfileField("email", true));
        // Name and phone are sent only for a logged-in user. Both branches add an is_login entry
        // of type 0 with a different status text.
        if (AccountManager.getInstance().isLogin()) {
            fields.add(new ProfileField("real_name", userInfo.getNickname()));
            fields.add(new ProfileField("mobile_phone", userInfo.getMobile()));
            fields.add(new ProfileField(0, "登录状态", "已登录", "is_login"));
        } else {
            fields.add(new ProfileField(0, "登录状态", "未登录", "is_login"));
        }

        ysfUserInfo.data = new Gson().toJson(fields);
        // User info is registered before the availability check, so it is set even when the
        // service screen never opens.
        Unicorn.setUserInfo(ysfUserInfo);


        String sourceTitle = getIntent().getStringExtra("source");

        // The title is null when the caller gave no "source" extra.
        ConsultSource source = new ConsultSource("blackcat://", sourceTitle, null);
        if (!Unicorn.isServiceAvailable()) {
            showToast("在线客服暂时不可用，请检查网络");
            finish();
            return;
        }
        Unicorn.openServiceActivity(activity, "小助手", source);
        // Finishing right after the launch means back from the service screen skips this activity.
        finish();
    }


    /**
     * One entry of the user profile sent as JSON; the serialized keys are the single letters below.
     */
    static class ProfileField {

        @SerializedName("a")
        public String key;
        @SerializedName("b")
        public String value;

        /**
         * type and checked are primitives, so they are always serialized, as 0 and false, when a
         * constructor leaves them unset.
         */
        @SerializedName("d")
        public int type;

        @SerializedName("e")
        public boolean checked;

        @SerializedName("c")
        public String label;

        /**
         * Each constructor sets only its own fields and leaves the rest at their defaults: null
         * for strings, 0 and false for primitives.
         */
        public ProfileField(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public ProfileField(String key, boolean checked) {
            this.key = key;
            this.checked = checked;
        }

        public ProfileField(int type, String label, String value, String key) {
            this.type = type;
            this.label = label;
            this.value = value;
            this.key = key;
        }

    }

}
