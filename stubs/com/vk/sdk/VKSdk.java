package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

/**
 * Stand-in for the VK SDK's entry point (VK's sign-in service can't be had here). It keeps the
 * session token in the app's preferences; login asks for VK's login screen, whose result comes
 * back through onActivityResult.
 */
public class VKSdk {
    public static final int VK_SDK_REQUEST_CODE = 0xf228;
    public static final String LOGIN_ACTION = "com.vk.sdk.action.LOGIN";
    public static final String EXTRA_SCOPE = "scope";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_EMAIL = "email";

    static Context sContext;
    private static int sAppId;

    /**
     * The API version is ignored here, while the SDK's customInitialize keeps it as the version
     * its requests ask for.
     */
    public static void customInitialize(Context context, int appId, String apiVersion) {
        sContext = context.getApplicationContext();
        sAppId = appId;
    }

    /** Loads the token saved by an earlier login; true when there is one. */
    public static boolean wakeUpSession(Context context) {
        sContext = context.getApplicationContext();
        return VKAccessToken.load() != null;
    }

    /**
     * Only an intent with LOGIN_ACTION is started for result; the SDK's login opens its own login
     * activity or the VK app instead.
     */
    public static void login(Activity activity, String... scope) {
        Intent intent = new Intent(LOGIN_ACTION).putExtra(EXTRA_SCOPE, scope).putExtra("client_id", sAppId);
        activity.startActivityForResult(intent, VK_SDK_REQUEST_CODE);
    }

    /** Takes the login screen's result; false when the result is not the login's. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != VK_SDK_REQUEST_CODE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onError(new VKError(VKError.VK_CANCELED));
        } else if (data.getStringExtra(EXTRA_ACCESS_TOKEN) == null || data.getStringExtra(EXTRA_USER_ID) == null) {
            callback.onError(new VKError(VKError.VK_API_ERROR));
        } else {
            VKAccessToken token = new VKAccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN),
                    data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_EMAIL));
            VKAccessToken.replaceToken(token);
            callback.onResult(token);
        }
        return true;
    }

    public static void logout() {
        VKAccessToken.replaceToken(null);
    }
}
