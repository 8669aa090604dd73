/*
 * Drives Elang through the static calls Lua makes, reading what reaches Lua from
 * Cocos2dxLuaJavaBridge.received and what reaches the SDK from the log. Each test starts a fresh
 * AppEntry whose permission request is still pending, so the SDK initialises only once a test
 * answers it through initSdk or Host.answerPermissions. Login goes through an AlertDialog with a
 * name field, and QuickSDK's notifiers answer on the main looper, so each call is followed by
 * Host.idleFor(0) before its result is read.
 */
package kernel.plugins.elang;

import static com.king.pp.Host.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.king.pp.AppEntry;
import com.king.pp.Host;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import kernel.AppContext;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Elang's static calls made as Lua makes them; Lua's side is read from the bridge. Handler ids
 * differ between tests, as Elang's and the bridge's statics outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public class ElangTest {
    /**
     * ROLE is lenient JSON with single-quoted values, which org.json accepts; it has no party
     * field, so setRoleInfo falls back to its default party text.
     */
    private static final String ROLE = "{serverId:'s1',serverName:'One',roleName:'Hero',roleId:'r1',vip:'2',"
            + "currency:'50',roleLevel:'9',power:'700',area:'North',roleTime:'1700000000'}";
    private AppEntry entry;

    @Before
    public void startGame() throws Exception {
        entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        // Whatever an earlier test left, the login state goes back to NONE, as at a process start.
        Field state = Elang.class.getDeclaredField("loginState");
        state.setAccessible(true);
        // getEnumConstants()[0] is the enum's first declared constant, so reordering Elang's login
        // states would change what this reset sets.
        state.set(null, state.getType().getEnumConstants()[0]);
    }

    private void initSdk() {
        // Grants the pending request; idling with zero time then runs the init answer that Sdk
        // posted to the main looper.
        Host.answerPermissions(entry, true);
        Host.idleFor(0);
    }

    /**
     * Types the name into the login dialog's EditText and presses the positive button; an empty
     * name makes the login fail. The idle runs the posted login answer so Lua has it on return.
     */
    private static void signIn(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idleFor(0);
    }

    private static List<String> lua(Object function) {
        return Cocos2dxLuaJavaBridge.received(function);
    }

    @Test
    public void initRegistersFeatureAndLoginAnswersLuaOnce() throws Exception {
        initSdk();
        assertTrue(AppContext.hasFeature("Elang"));
        // The first dialog is cancelled, which logs the cancel message and sends nothing to
        // handler 101; the size check below counts only the later sign-in.
        Elang.login(101);
        Host.idleFor(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idleFor(0);
        assertTrue(log("Elang").contains("取消登陆"));
        Elang.login(101);
        Host.idleFor(0);
        signIn("alice");
        // A pay result aimed at the already answered handler 101 must not add a second entry.
        Elang.OnPayResult(0, "late", 101);
        Host.idleFor(0);
        assertEquals(1, lua(101).size());
        JSONObject answer = new JSONObject(lua(101).get(0));
        assertEquals(0, answer.getInt("status"));
        assertEquals("login", answer.getString("action"));
        assertEquals("alice", answer.getString("uid"));
        assertEquals("alice", answer.getString("useName"));
        assertEquals(1, answer.getInt("city"));
        assertFalse(answer.getString("token").isEmpty());

        // Logging in again while signed in as alice still answers status 0.
        Elang.login(109);
        Host.idleFor(0);
        signIn("alice");
        assertEquals(0, new JSONObject(lua(109).get(0)).getInt("status"));
        // After logout, a new login with another name answers with that name as uid.
        Elang.logout();
        Host.idleFor(0);
        Elang.login(110);
        Host.idleFor(0);
        signIn("erin");
        assertEquals("erin", new JSONObject(lua(110).get(0)).getString("uid"));
    }

    @Test
    public void loginBeforeInitIsParkedThenReplayed() throws Exception {
        // Both calls come before init and no dialog appears; after init one dialog shows and its
        // sign-in answers handler 102, the later of the two.
        Elang.login(111);
        Elang.login(102);
        Host.idleFor(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        initSdk();
        signIn("bob");
        assertEquals(0, new JSONObject(lua(102).get(0)).getInt("status"));
    }

    @Test
    public void failedLoginAnswersMinusOneAndTheRetrySignsIn() throws Exception {
        initSdk();
        Elang.login(103);
        Host.idleFor(0);
        // An empty name answers -1 with action login, and a later call with a new handler signs in
        // normally.
        signIn("");
        JSONObject answer = new JSONObject(lua(103).get(0));
        assertEquals(-1, answer.getInt("status"));
        assertEquals("login", answer.getString("action"));
        Elang.login(104);
        Host.idleFor(0);
        signIn("bob");
        assertEquals(0, new JSONObject(lua(104).get(0)).getInt("status"));
    }

    @Test
    public void initFailureAsksPermissionsAgainBeforeNextInit() {
        // Worked order: the denied first answer still runs init once (count 1), since AppContext
        // runs the permission callback whatever the answer; the failed init then asks again with a
        // new request code; denying that answer runs init a second time (count 2).
        int firstRequest = shadowOf(entry).getLastRequestedPermission().requestCode;
        Host.answerPermissions(entry, false);
        QuickSDK.getInstance().getInitNotifier().onFailed("-1", "down");
        Host.idleFor(0);
        assertNotEquals(firstRequest, shadowOf(entry).getLastRequestedPermission().requestCode);
        assertEquals(1, log("Sdk").stream().filter(m -> m.startsWith("init ")).count());
        Host.answerPermissions(entry, false);
        assertEquals(2, log("Sdk").stream().filter(m -> m.startsWith("init ")).count());
    }

    @Test
    public void luaLogoutIsQuietAndSdkLogoutReloads() {
        // The bridge keeps earlier tests' calls, so only entries after this size count.
        int before = lua("switchSuccess").size();
        Elang.logout();
        Host.idleFor(0);
        // Logout from Lua gives switchSuccess nothing; a logout from the SDK's User gives it
        // exactly one "reload".
        assertEquals(before, lua("switchSuccess").size());
        User.getInstance().logout(entry);
        Host.idleFor(0);
        assertEquals(Arrays.asList("reload"), lua("switchSuccess").subList(before, lua("switchSuccess").size()));
    }

    @Test
    public void accountSwitchReloadsOnce() {
        int before = lua("switchSuccess").size();
        // One switch success from the SDK gives switchSuccess exactly one "reload".
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("carol", "carol", "t"));
        Host.idleFor(0);
        assertEquals(Arrays.asList("reload"), lua("switchSuccess").subList(before, lua("switchSuccess").size()));
    }

    @Test
    public void payAnswersWithStatusAndOrderId() throws Exception {
        String bill = "{price:'9.99',orderId:'o1',itemCount:'1',pid:'gem',subject:'Gems'}";
        // With paid mode off, the answer is -1 and echoes the bill's orderId.
        Elang.pay(bill, ROLE, 105);
        Host.idleFor(0);
        JSONObject unpaid = new JSONObject(lua(105).get(0));
        assertEquals(-1, unpaid.getInt("status"));
        assertEquals("pay", unpaid.getString("action"));
        assertEquals("o1", unpaid.getString("orderId"));

        // Payment is one shared instance, so paid mode is switched off in finally even if the call
        // throws, leaving later tests unpaid.
        Payment.getInstance().setPaidForTests(true);
        try {
            Elang.pay(bill, ROLE, 106);
            Host.idleFor(0);
        } finally {
            Payment.getInstance().setPaidForTests(false);
        }
        assertEquals(0, new JSONObject(lua(106).get(0)).getInt("status"));

        // A bill holding only an orderId still gets an answer, here -1.
        Elang.pay("{orderId:'o2'}", ROLE, 107);
        Host.idleFor(0);
        assertEquals(-1, new JSONObject(lua(107).get(0)).getInt("status"));
    }

    @Test
    public void roleInfoReachesTheSdkAndBadJsonDoesNot() {
        // Only the first call has valid JSON; the second is dropped, leaving one User log line,
        // which shows roleId and roleName, the default party text and isCreateRole from the second
        // argument.
        Elang.setRoleInfo(ROLE, true, false);
        Elang.setRoleInfo("{roleName:", false, false);
        Host.idleFor(0);
        List<String> sdk = log("User");
        assertEquals(1, sdk.size());
        assertTrue(sdk.get(0).contains("role r1 Hero"));
        assertTrue(sdk.get(0).contains("party 无帮派"));
        assertTrue(sdk.get(0).endsWith("isCreateRole=true"));
    }

    @Test
    public void backEndsAtOnceWhenNotLoggedIn() {
        // Not logged in, back ends the process at once, and Sdk.onDestroy has run by then.
        assertTrue(Host.endsProcess(() -> entry.onKeyUp(KeyEvent.KEYCODE_BACK, null)));
        assertTrue(log("Sdk").contains("onDestroy"));
    }

    @Test
    public void backWhenLoggedInEndsOnlyAfterConfirm() {
        initSdk();
        Elang.login(108);
        Host.idleFor(0);
        signIn("dave");
        // Logged in, back is consumed and shows a confirm dialog without killing the process;
        // pressing OK calls Sdk.exit, whose ExitNotifier answer is posted to the main looper, so
        // the idle inside the action is what ends the process.
        assertTrue(entry.onKeyUp(KeyEvent.KEYCODE_BACK, null));
        Host.idleFor(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(Host.endsProcess(() -> {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.idleFor(0);
        }));
        assertTrue(log("Sdk").contains("exit"));
    }
}
