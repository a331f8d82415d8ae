/*
 * Process-wide singleton that stores whether the user accepted the agreement and opens agreement,
 * feedback and support pages in WebActivity. openPageWithTitle picks a fixed address for the given
 * Action, adding the app name and a version string for the two agreement pages. It then passes the
 * result as the "url" extra. The agreement state lives in a Preference under a fixed key, read by
 * isAgreed and written by setAgreed.
 */
package com.selledex.simultaneoustranslator.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selledex.simultaneoustranslator.activity.WebActivity;
import com.weidu.psimageedit.R;

public class PrivacyUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile PrivacyUtils instance;
    // SP相关
    private final Preference<Boolean> agreeProtocol = new Preference<>("video_sp_agree_protocol", false);

    public static PrivacyUtils getInstance() {
        if (null == instance) {
            synchronized (PrivacyUtils.class) {
                if (null == instance) {
                    instance = new PrivacyUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing, so nothing needs to be called before the other methods.
     */
    public void init(Context context) {
        return;
    }

    public enum Action {
        // 投诉建议
        COMPLAINT,
        // 注销
        LOGIN_OUT,
        // 用户协议
        USER_AGREEMENT,
        // 隐私协议
        PRIVACY,
        // 客服
        CUSTOMER_SERVICE
    }

    public void openPage(Context context, Action action) {
        // An empty title means no web_title extra is added.
        openPageWithTitle(context, action, "");
    }

    public void openPageWithTitle(Context context, Action action, String title) {
        StringBuilder url = new StringBuilder();
        switch (action) {
            // 投诉建议
            case COMPLAINT:
                url.append("https://jinshuju.net/f/9Xd6uu");
                break;
            // 注销
            case LOGIN_OUT:
                // LOGIN_OUT opens the same form address as COMPLAINT.
                url.append("https://jinshuju.net/f/9Xd6uu");
                break;
            // 用户协议
            case USER_AGREEMENT:
                url.append("https://api.privacy-host.example/wap_pay/privacy/vendor/zh/user-agreement.html?packageId=com.example.imageedit&platform=android");
                url.append("&soft_name=");
                // The app name is read from resources at call time, so it follows the current
                // locale.
                url.append(context.getString(R.string.app_name));
                url.append("&version=");
                url.append("1.1.0.0");
                break;
            // 隐私协议
            case PRIVACY:
                url.append("https://api.privacy-host.example/wap_pay/privacy/vendor/zh/privacy.html?packageId=com.example.imageedit&platform=android");
                url.append("&soft_name=");
                url.append(context.getString(R.string.app_name));
                url.append("&version=");
                url.append("1.1.0.0");
                break;
            // 客服
            case CUSTOMER_SERVICE:
                url.append("https://ruanjian.qiyukf.com/client?k=YOUR_QIYU_APP_KEY&wp=1&qtype=4489047&gid=264295913&robotShuntSwitch=1");
                break;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url.toString());
        // TextUtils.isEmpty treats null and "" alike, so both omit the extra.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("web_title", title);
        }
        context.startActivity(intent);
    }

    public boolean isAgreed() {
        // Reads the stored flag; false is the default given to the Preference.
        return agreeProtocol.get();
    }

    public void setAgreed(boolean isAgreed) {
        agreeProtocol.set(isAgreed);
    }
}
