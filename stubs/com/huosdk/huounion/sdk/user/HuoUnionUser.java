/*
 * Stand-in for the game-union SDK's account service (sign-in service, not rebuilt): login answers
 * a fresh member id and token, unless a test's own call made the next login fail; logout and
 * switch answer as the SDK would; a role event is answered with a text made from it; the float
 * button is a plain placeholder over the activity.
 */
package com.huosdk.huounion.sdk.user;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

import java.util.UUID;

public class HuoUnionUser {

    private static final HuoUnionUser INSTANCE = new HuoUnionUser();
    private int memberCount;
    private Integer nextLoginFailCode;
    private String nextLoginFailDescription;
    private Button floatButton;

    public static HuoUnionUser getInstance() {
        return INSTANCE;
    }

    /** For tests: the next login answers onLoginFail with this code and description. */
    public void failNextLogin(int resultCode, String description) {
        nextLoginFailCode = resultCode;
        nextLoginFailDescription = description;
    }

    public void login() {
        IHuoUnionSDKCallback callback = HuoUnionHelper.getInstance().getCallback();
        if (nextLoginFailCode != null) {
            int code = nextLoginFailCode;
            nextLoginFailCode = null;
            callback.onLoginFail(code, nextLoginFailDescription);
            return;
        }
        UserToken token = new UserToken();
        token.cp_mem_id = String.valueOf(++memberCount);
        token.cp_user_token = UUID.randomUUID().toString();
        callback.onLoginSuccess(token);
    }

    public void logout() {
        HuoUnionHelper.getInstance().getCallback().onLogoutFinished(1);
    }

    public void switchLogin() {
        logout();
        login();
    }

    public void submitRoleEvent(HuoUnionUserInfo info) {
        HuoUnionHelper.getInstance().getCallback().submitRoleEventResult(1, "event " + info.event
                + " role " + info.roleId + " " + info.roleName + " level " + info.roleLevel + " vip " + info.roleVip
                + " on server " + info.serverId + " " + info.serverName + " at " + info.onlineTime);
    }

    public void showFloatButton() {
        if (floatButton != null) return;
        Activity activity = HuoUnionHelper.getInstance().getActivity();
        floatButton = new Button(activity);
        floatButton.setText("账号");
        floatButton.setTextColor(Color.WHITE);
        floatButton.setBackgroundColor(Color.rgb(230, 120, 20));
        activity.addContentView(floatButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hideFloatButton() {
        if (floatButton == null) return;
        ((ViewGroup) floatButton.getParent()).removeView(floatButton);
        floatButton = null;
    }
}
