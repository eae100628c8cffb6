/*
 * Drives the Unity-to-Android VK bridge as the game would: each test calls a static UnityCall_
 * method with JSON, steps any activity the bridge starts through Robolectric, and reads the reply
 * from the Unity log lines that UnitySendMessage writes. Static state such as the current token
 * and the post counter carries over from test to test, so the logout test relies on the login test
 * that runs before it.
 */
package com.talvevan.vk.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pelberex.aquapolislibrary.ImmersivePlayerNativeActivity;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.payments.VKPaymentsReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game calls UnityCall_Init once, before the rest: the methods run in name order, and init's
 * name comes first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VKUnityCommunicatorTest {
    private Activity game;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the game is a live activity before any bridge
        // call.
        game = Robolectric.buildActivity(ImmersivePlayerNativeActivity.class).setup().get();
        // Drops start-up log lines so answer() finds only replies sent during the test.
        ShadowLog.clear();
    }

    /** The answers that reached Unity's VKCommunicator under the given method. */
    private static JSONObject answer(String method) throws Exception {
        // Runs work waiting on the main looper first, so a reply the bridge posts there is logged
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Newest first, so the latest reply under the method wins; null if there is none.
        for (int i = logs.size() - 1; i >= 0; i--) {
            String prefix = "VKCommunicator." + method + "(";
            if (logs.get(i).msg.startsWith(prefix)) {
                String msg = logs.get(i).msg;
                // Strips the prefix and the closing parenthesis that UnitySendMessage writes
                // around the message: VKCommunicator.Native_OnInitComplete({"status":"error"})
                // gives {"status":"error"}.
                return new JSONObject(msg.substring(prefix.length(), msg.length() - 1));
            }
        }
        return null;
    }

    private static Intent loginResult(String token) {
        // Both the token and the user id extras are needed, or VKSdk.onActivityResult reports
        // VK_API_ERROR; with no email extra, the token's email is null.
        return new Intent().putExtra(VKSdk.EXTRA_ACCESS_TOKEN, token).putExtra(VKSdk.EXTRA_USER_ID, "7");
    }

    @Test
    public void init_answersOnce_withTheSavedSession() throws Exception {
        VKUnityCommunicator.UnityCall_Init("{}");
        // Empty settings get an error reply, and that reply does not use up the single answer the
        // later init gives.
        assertEquals("error", answer("Native_OnInitComplete").getString("status"));

        // A session saved by an earlier login wakes up.
        VKSdk.customInitialize(game, 1, "");
        // customInitialize must come first, since replaceToken saves the token through the context
        // it records; the callback can be empty because the token is saved and made current before
        // onResult runs.
        VKSdk.onActivityResult(VKSdk.VK_SDK_REQUEST_CODE, Activity.RESULT_OK, loginResult("saved"),
                new VKCallback<VKAccessToken>() {
                    @Override
                    public void onResult(VKAccessToken result) {
                    }

                    @Override
                    public void onError(VKError error) {
                    }
                });
        ShadowLog.clear();
        VKUnityCommunicator.UnityCall_Init("{\"app_id\":1}");
        JSONObject init = answer("Native_OnInitComplete");
        assertEquals("success", init.getString("status"));
        assertEquals("saved", init.getJSONObject("token").getString("accessToken"));

        ShadowLog.clear();
        VKUnityCommunicator.UnityCall_Init("{\"app_id\":1}");
        assertNull(answer("Native_OnInitComplete"));
    }

    @Test
    public void installedFromCatalogIsTheStoreCheck() {
        assertFalse(VKUnityCommunicator.IsInstaledFromCatalog());
        VKPaymentsReceiver.sInstaledFromVK = true;
        assertTrue(VKUnityCommunicator.IsInstaledFromCatalog());
        VKPaymentsReceiver.sInstaledFromVK = false;
    }

    @Test
    public void json_errorsCancelsAndMissingTokens() throws Exception {
        assertEquals("{\"status\":\"error\"}", VKJson.AuthResultToJSON(null, null).toString());
        assertEquals("{}", VKJson.ToJSON((VKAccessToken) null).toString());
        // With an error passed, the status is error and its code goes under error.code, even
        // though the first argument is true.
        JSONObject shared = VKJson.ShareResultToJSON(true, 3, new VKError(VKError.VK_API_ERROR));
        assertEquals("error", shared.getString("status"));
        assertEquals(VKError.VK_API_ERROR, shared.getJSONObject("error").getInt("code"));
        assertFalse(VKJson.ShareResultToJSON(true, 3, null).has("postID"));
    }

    @Test
    public void login_reportsTheTokenOrTheError_andFinishes() throws Exception {
        VKUnityCommunicator.UnityCall_Authorize("{\"perms\":[\"wall\",\"photos\"]}");
        // The bridge starts VKUnityAuthActivity from the game; that activity starts the login,
        // whose intent carries the perms as EXTRA_SCOPE in their given order.
        Intent start = shadowOf(game).getNextStartedActivity();
        ActivityController<VKUnityAuthActivity> auth =
                Robolectric.buildActivity(VKUnityAuthActivity.class, start).setup();
        Intent login = shadowOf(auth.get()).getNextStartedActivity();
        assertEquals(List.of("wall", "photos"), List.of(login.getStringArrayExtra(VKSdk.EXTRA_SCOPE)));

        // Only one login at a time.
        VKUnityCommunicator.UnityCall_Authorize("{\"perms\":[]}");
        // While a login is pending, a second Authorize starts nothing, and an auth activity opened
        // with the old intent finishes at once.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(Robolectric.buildActivity(VKUnityAuthActivity.class, start).setup().get().isFinishing());

        // receiveResult delivers the result under the login's request code, VK_SDK_REQUEST_CODE,
        // which VKSdk.onActivityResult checks before it reads the data.
        shadowOf(auth.get()).receiveResult(login, Activity.RESULT_OK, loginResult("new"));
        JSONObject result = answer("Native_OnAuthComplete");
        assertEquals("success", result.getString("status"));
        assertEquals("7", result.getJSONObject("token").getString("userID"));
        assertEquals("new", answer("Native_OnReceivedNewToken").getString("accessToken"));
        assertTrue(auth.get().isFinishing());
        auth.destroy();

        VKUnityCommunicator.UnityCall_Authorize("{\"perms\":[]}");
        auth = Robolectric.buildActivity(VKUnityAuthActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // RESULT_CANCELED with no data takes the cancel branch, so the code is VK_CANCELED, not
        // VK_API_ERROR.
        shadowOf(auth.get()).receiveResult(login, Activity.RESULT_CANCELED, null);
        result = answer("Native_OnAuthComplete");
        assertEquals("error", result.getString("status"));
        assertEquals(VKError.VK_CANCELED, result.getJSONObject("error").getInt("code"));
        auth.destroy();
    }

    @Test
    public void logout_reportsTheExpiredToken() throws Exception {
        // Needs a current token; in name order the login test has left one, the token new.
        String old = VKAccessToken.currentToken().accessToken;
        VKUnityCommunicator.UnityCall_ForceLogout();
        assertEquals(old, answer("Native_OnTokenHasExpired").getString("accessToken"));
        // The reply carries the token from before the logout, and afterwards no token is current.
        assertNull(VKAccessToken.currentToken());
    }

    @Test
    public void request_answersWithItsIdTheRequestAndTheResponse() throws Exception {
        VKUnityCommunicator.UnityCall_CallAPI(
                "{\"method\":\"users.get\",\"request_id\":5,\"params\":{\"user_ids\":\"1\",\"fields\":{\"a\":[1,2]}}}");
        JSONObject answer = answer("Native_OnRequestCallback");
        assertEquals(5, answer.getInt("request_id"));
        assertEquals("users.get", answer.getJSONObject("request").getString("method"));
        // json.fields.a[1] is 2 only when the nested object and array in params survive the trip
        // into VK parameters and back, and json holds the content of VKRequest's response field.
        assertEquals(2, answer.getJSONObject("json").getJSONObject("fields").getJSONArray("a").getInt(1));
    }

    /**
     * Follows the game's path: the bridge starts VKUnityDialogActivity, whose setup shows the
     * share dialog as an AlertDialog, so the newest AlertDialog is the one to click.
     */
    private AlertDialog openShareDialog(String json) {
        VKUnityCommunicator.UnityCall_OpenShareDialog(json);
        Intent start = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(VKUnityDialogActivity.class, start).setup();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void share_postsCancelsOrFails_andFinishes() throws Exception {
        String json = "{\"request_id\":9,\"params\":{\"text\":\"My city\",\"linkCaption\":\"Play\",\"link\":\"http://game.example/\"}}";
        AlertDialog dialog = openShareDialog(json);
        // linkCaption becomes the link title: onCreateDialog writes the text, a newline, then
        // Play, a colon and the link.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("My city\nPlay: http://game.example/"));

        // Only one share dialog at a time.
        VKUnityCommunicator.UnityCall_OpenShareDialog(json);
        assertNull(shadowOf(game).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject posted = answer("Native_OnShareDialogResult");
        assertEquals("success", posted.getString("status"));
        assertEquals(9, posted.getInt("request_id"));
        // Post sends ++sLastPostId, a static counter that keeps rising over the whole run, so only
        // a positive id can be checked.
        assertTrue(posted.getInt("postID") > 0);

        ShadowLog.clear();
        openShareDialog(json).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("cancelled", answer("Native_OnShareDialogResult").getString("status"));

        // A failed post is reported to Unity as an error.
        ShadowLog.clear();
        openShareDialog(json);
        // The share dialog never calls onVkShareError, so a listener for request 9 is built here
        // and called directly.
        new VKUnityShareDialogListener(9).onVkShareError(new VKError(VKError.VK_API_ERROR));
        assertEquals("error", answer("Native_OnShareDialogResult").getString("status"));
    }

    @Test
    public void share_withBadJsonFinishesAtOnce() {
        VKUnityCommunicator.UnityCall_OpenShareDialog("{\"params\":{}}");
        Intent start = shadowOf(game).getNextStartedActivity();
        // With empty params and no request_id, the dialog activity is already finishing when setup
        // returns.
        assertTrue(Robolectric.buildActivity(VKUnityDialogActivity.class, start).setup().get().isFinishing());
    }
}
