/*
 * Stand-in for the game-union SDK's callback type (sign-in and billing service, not rebuilt):
 * the answers that the SDK stand-in gives the game.
 */
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {

    void onInitResult(int resultCode, String description);

    void onLoginSuccess(UserToken token);

    void onLoginFail(int resultCode, String description);

    void onLogoutFinished(int resultCode);

    void onPaySuccess();

    void onPayFail(int resultCode, String description);

    void submitRoleEventResult(int resultCode, String description);

    void onExitGameResult(int resultCode);
}
