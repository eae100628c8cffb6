package com.vk.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the VK SDK's access token: the current one is kept in the app's preferences, and
 * each change of it reaches every tracker that started tracking.
 */
public class VKAccessToken {
    private static final String PREFS = "vk_sdk_stand_in";
    private static VKAccessToken sCurrent;

    /**
     * Only the token, user id and email are kept, so a token here never expires; the SDK's token
     * also has expiresIn and isExpired.
     */
    public final String accessToken;
    public final String userId;
    public final String email;

    VKAccessToken(String accessToken, String userId, String email) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.email = email;
    }

    public static VKAccessToken currentToken() {
        return sCurrent;
    }

    static VKAccessToken load() {
        SharedPreferences prefs = VKSdk.sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String accessToken = prefs.getString(VKSdk.EXTRA_ACCESS_TOKEN, null);
        sCurrent = accessToken == null ? null : new VKAccessToken(accessToken,
                prefs.getString(VKSdk.EXTRA_USER_ID, null), prefs.getString(VKSdk.EXTRA_EMAIL, null));
        return sCurrent;
    }

    static void replaceToken(VKAccessToken token) {
        SharedPreferences.Editor editor = VKSdk.sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
        if (token != null) {
            editor.putString(VKSdk.EXTRA_ACCESS_TOKEN, token.accessToken).putString(VKSdk.EXTRA_USER_ID, token.userId)
                    .putString(VKSdk.EXTRA_EMAIL, token.email);
        }
        editor.commit();
        VKAccessToken old = sCurrent;
        sCurrent = token;
        for (VKAccessTokenTracker tracker : VKAccessTokenTracker.sTrackers) {
            tracker.onVKAccessTokenChanged(old, token);
        }
    }
}
