/*
 * Drives the real AppActivity under Robolectric and checks what PortraitSDK sends to JavaScript
 * and to the HuoUnion classes. Scripts for JS are read back from the log tag JS, and SDK replies
 * from the tags PortraitSDK and HuoUnionSDK. Dialogs and toasts are read from Robolectric's
 * shadows. Each test calls start() before any PortraitSDK static call. The @Before step clears the
 * static init flag and saves the active network, so a test can cut the network with
 * setActiveNetworkInfo(null) and later put it back.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.user.HuoUnionUser;

import org.cocos2dx.javascript.service.PortraitSDK;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The jobs of the JS bridge, with the app started as for real: AppActivity creates and inits PortraitSDK. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Matches the whole loginSuccess script. Group 1 is the member ID in digits. Group 2 is a
     * 36-character token, the length of the hyphenated UUID that HuoUnionUser.login makes.
     */
    private static final Pattern LOGIN_SUCCESS = Pattern.compile("cc\\.director\\.emit\\('loginSuccess', '(\\d+)','([0-9a-f-]{36})'\\)");
    private ConnectivityManager connectivity;
    private NetworkInfo network;
    /**
     * Kept so a test can drive later lifecycle steps such as newIntent, pause, stop and restart on
     * the same activity.
     */
    private ActivityController<AppActivity> controller;

    @Before
    public void notInitialized() throws Exception {
        // sdkIsInitialized is static and outlives a test: each test starts from a fresh app.
        Field initialized = PortraitSDK.class.getDeclaredField("sdkIsInitialized");
        initialized.setAccessible(true);
        // The null target works only because the field is static. Renaming the field makes every
        // test here fail with NoSuchFieldException.
        initialized.setBoolean(null, false);
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before any test removes the network, so the same NetworkInfo can be put back to
        // bring the network back.
        network = connectivity.getActiveNetworkInfo();
    }

    private AppActivity start() {
        // setup() runs create, start and resume, so onCreate has already built and initialised the
        // bridge when this returns.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        return controller.get();
    }

    private List<String> js() {
        return logs("JS");
    }

    private List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /**
     * Presses a button on the newest dialog, which must exist. It then idles the main looper so
     * the listener and anything it posted have run before the test checks the result.
     */
    private AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private Matcher lastLogin() {
        List<String> scripts = js();
        // Only the last script is matched, so a login must be the latest thing sent to JS.
        Matcher matcher = LOGIN_SUCCESS.matcher(scripts.get(scripts.size() - 1));
        assertTrue(scripts.toString(), matcher.matches());
        return matcher;
    }

    @Test
    public void startInitsTheSdkAndTellsJs() {
        start();
        // Exactly one script: start alone sends nothing to JS but initSuccess.
        assertEquals(List.of("cc.director.emit('initSuccess')"), js());
        assertTrue(PortraitSDK.get_sdkIsInitialized());
    }

    @Test
    public void noNetworkAtStartAsksUntilTheNetworkIsBack() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        // The positive button retries. With the network still down, a new dialog replaces the
        // first one, the SDK stays uninitialised, and JS hears nothing.
        AlertDialog first = click(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(PortraitSDK.get_sdkIsInitialized());
        assertTrue(js().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, the same button inits the SDK, and JS hears initSuccess exactly
        // once.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("cc.director.emit('initSuccess')"), js());
    }

    @Test
    public void noNetworkExitEndsTheGame() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppActivity activity = start();
        // The negative button exits: the activity finishes, and ShadowProcess records the kill
        // instead of ending the test process.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void statusBarHeightAlsoPushesIsPro() {
        start();
        // The test relies on this call to push window.isPro=false to JS.
        assertTrue(PortraitSDK.get_status_bar_height() > 0);
        assertTrue(js().contains("window.isPro=false"));
    }

    @Test
    public void loginBeforeInitOnlyChecksTheNetworkAndInits() throws Exception {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // JS calls in on the game thread, which has no looper: the dialog must still be shown.
        Executors.newSingleThreadExecutor().submit(PortraitSDK::port_user_login).get();
        // Idling the main looper lets any work the call posted there run before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // This call comes from the test thread, with the network back. Login before init only
        // inits, so initSuccess is still the only script.
        PortraitSDK.port_user_login();
        assertEquals(List.of("cc.director.emit('initSuccess')"), js());
    }

    @Test
    public void loginSendsTheGameConfigThenTheToken() {
        start();
        PortraitSDK.port_user_login();
        List<String> scripts = js();
        // Index 0 is initSuccess from start. The five config scripts follow in this order. Index
        // 6, the seventh and last, is the loginSuccess call.
        assertEquals(List.of("window.gameID=''", "window.managerUrl=''", "window.gamePackageID='1001'",
                "window.verID='1.0.0'", "window.wss=false"), scripts.subList(1, 6));
        assertEquals(7, scripts.size());
        lastLogin();
    }

    @Test
    public void failedLoginAsksForLoginAgainAndToastsOnlyCodeMinusOne() {
        start();
        // failNextLogin affects only the next login. Code -2 brings no toast, yet a login follows,
        // so the latest script is still a successful loginSuccess.
        HuoUnionUser.getInstance().failNextLogin(-2, "busy");
        PortraitSDK.port_user_login();
        assertEquals(0, ShadowToast.shownToastCount());
        lastLogin();

        // Code -1 toasts its description text, and a login again succeeds after it.
        HuoUnionUser.getInstance().failNextLogin(-1, "账号异常");
        PortraitSDK.port_user_login();
        assertEquals("账号异常", ShadowToast.getTextOfLatestToast());
        lastLogin();
    }

    @Test
    public void logoutTellsJs() {
        start();
        PortraitSDK.port_user_logout();
        // Index 1, right after initSuccess.
        assertEquals("cc.director.emit('logout')", js().get(1));
    }

    @Test
    public void switchLogsOutThenInWithANewToken() {
        start();
        PortraitSDK.port_user_login();
        String token = lastLogin().group(2);
        PortraitSDK.port_user_switch();
        assertTrue(js().contains("cc.director.emit('logout')"));
        // HuoUnionUser.switchLogin is logout then login, so JS hears logout and then a login with
        // a fresh random token.
        assertNotEquals(token, lastLogin().group(2));
    }

    @Test
    public void payIsUnpaidUnlessTheServiceIsSetToPay() {
        start();
        // The order uses unquoted keys and single quotes, and the toasts below show the bridge
        // still reads it.
        String order = "{cpOrderId:'c1',productPrice:600,productName:'Gold',ext:'x',productCount:1,productId:'p1'}";
        PortraitSDK.port_user_pay(order);
        // Unless setPays(true) was called, HuoUnionPay answers onPayFail(-1, ...). One toast
        // carries the code; the latest one carries the description, which names the product.
        assertTrue(ShadowToast.showedToast("支付失败:-1"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Gold"));

        HuoUnionPay.getInstance().setPays(true);
        try {
            PortraitSDK.port_user_pay(order);
            assertEquals("订单成功生成", ShadowToast.getTextOfLatestToast());
        } finally {
            // setPays changes a shared singleton, so finally turns it off again for later tests.
            HuoUnionPay.getInstance().setPays(false);
        }
    }

    @Test
    public void payWithoutProductIdStartsNoPayment() {
        start();
        PortraitSDK.port_user_pay("{cpOrderId:'c1',productPrice:600,productName:'Gold',ext:'x',productCount:1}");
        // No toast at all means pay was never called, not even with a failing answer.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void roleEventsAreSubmittedAndNamed() {
        start();
        String role = ",serverId:3,serverName:'S3',roleId:'r9',roleName:'Hero',roleLevel:12,roleVip:2}";
        PortraitSDK.upLoadRole("{event:1" + role);
        PortraitSDK.upLoadRole("{event:2" + role);
        PortraitSDK.upLoadRole("{event:7" + role);
        // The same role as above but without roleId.
        PortraitSDK.upLoadRole("{event:1,serverId:3,serverName:'S3',roleName:'Hero',roleLevel:12,roleVip:2}");
        List<String> logs = logs("PortraitSDK");
        // Three of the four calls reach submitRoleEventResult with code 1; the call without roleId
        // is not among them.
        assertEquals(3, logs.stream().filter(m -> m.startsWith("submitRoleEventResult code=1") && m.contains("Hero")).count());
        // Only events 1 and 2 log a name, in this order; event 7 logs none.
        assertEquals(List.of("角色登录", "创建角色"), logs.stream().filter(m -> m.equals("角色登录") || m.equals("创建角色")).toList());
        // The last PortraitSDK log is the reply to event 7, so the call without roleId after it
        // wrote nothing under this tag.
        assertTrue(logs.get(logs.size() - 1).contains("event 7"));
    }

    @Test
    public void floatButtonShowsThenHides() {
        AppActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        PortraitSDK.port_user_show_float();
        assertTrue(content.getChildAt(0) instanceof Button);
        PortraitSDK.port_user_hide_float();
        // Hiding removes the button from its parent, leaving the content frame empty.
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void exitAndBackKeyShowTheDefaultExitUi() {
        AppActivity activity = start();
        PortraitSDK.port_exit();
        // The negative button keeps the game running: no finish and no kill.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The back key leads to the same exit UI. Confirming finishes the activity and kills the
        // process.
        activity.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void activityEventsReachTheSdk() {
        AppActivity activity = start();
        activity.onActivityResult(7, 1, null);
        controller.newIntent(new Intent("open"));
        // Pause and stop come before restart, in the order Android delivers onRestart.
        controller.pause().stop().restart();
        activity.onRequestPermissionsResult(5, new String[] {"android.permission.CAMERA"}, new int[] {0});
        List<String> logs = logs("HuoUnionSDK");
        // data=null is how string concatenation prints the null Intent passed above.
        assertTrue(logs.contains("onActivityResult requestCode=7 resultCode=1 data=null"));
        assertTrue(logs.stream().anyMatch(m -> m.startsWith("onNewIntent") && m.contains("open")));
        assertTrue(logs.contains("onRestart"));
        assertTrue(logs.contains("onRequestPermissionsResult requestCode=5 permissions=[android.permission.CAMERA] grantResults=[0]"));
    }
}
