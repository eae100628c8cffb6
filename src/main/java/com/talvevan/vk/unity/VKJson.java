/*
 * Converts VK SDK tokens, errors, requests, responses and parameter maps into org.json objects
 * keyed by the shared constants, and builds the auth, init and share result objects that nest
 * those smaller objects. The chain runs ToJSON(VKResponse) to ToJSON(VKRequest) to
 * ToJSON(VKParameters), and the result builders reuse the token and error converters. Every method
 * catches JSONException and prints it, so callers always get an object back, though it may lack
 * the keys after the put that failed. KEY_PERMS and KEY_JSON also serve as intent extra names in
 * the activities.
 */
package com.talvevan.vk.unity;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class converts VK SDK classes to JSON. 
 * It hides details of VK SDK API from Unity.  
 *
 */
public class VKJson
{
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_ERROR = "error";
    public static final String KEY_CODE = "code";
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_PERMS = "perms";
    public static final String KEY_STATUS = "status";
    public static final String KEY_REQUEST = "request";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_METHOD = "method";
    public static final String KEY_JSON = "json";
    /**
     * Private because it is only used to read the payload field out of a raw VKResponse json.
     */
    private static final String KEY_RESPONSE = "response";

    public static final String KEY_SHARE_LINK_CAPTION = "linkCaption";
    public static final String KEY_SHARE_TITLE = "title";
    public static final String KEY_SHARE_TEXT = "text";
    public static final String KEY_SHARE_PHOTO = "photo";
    public static final String KEY_SHARE_PHOTO_FILE = "photoFile";
    public static final String KEY_SHARE_LINK = "link";
    public static final String KEY_SHARE_POST_ID = "postID";


    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_CANCELLED = "cancelled";
    public static final String STATUS_ERROR = "error";


    /**
     * A null token gives an empty object; the email key is written only when the token carries an
     * email.
     */
    public static JSONObject ToJSON(VKAccessToken token)
    {
        JSONObject obj = new JSONObject();
        if (token != null)
        {
            try
            {
                obj.put(KEY_ACCESS_TOKEN, token.accessToken);
                obj.put(KEY_USER_ID, token.userId);
                if (token.email != null)
                    obj.put(KEY_EMAIL, token.email);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * The token wins: when it is non-null the status is success and err is ignored. Otherwise the
     * status is error, and the error object is nested only when err is non-null, so the result can
     * be just {"status":"error"}.
     */
    public static JSONObject AuthResultToJSON(VKAccessToken token, VKError err)
    {
        JSONObject obj = new JSONObject();
        try
        {
            if (token != null)
            {
                obj.put(KEY_STATUS, STATUS_SUCCESS);
                obj.put(KEY_TOKEN, VKJson.ToJSON(token));
            } else
            {
                obj.put(KEY_STATUS, STATUS_ERROR);

                if (err != null)
                    obj.put(KEY_ERROR, ToJSON(err));
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * The status follows the success flag alone, and the token is nested whenever it is non-null,
     * even when success is false.
     */
    public static JSONObject InitResultToJSON(boolean success, VKAccessToken token)
    {
        JSONObject obj = new JSONObject();
        try
        {
            if (success)
                obj.put(KEY_STATUS, STATUS_SUCCESS);
            else
                obj.put(KEY_STATUS, STATUS_ERROR);

            if (token != null)
                obj.put(KEY_TOKEN, VKJson.ToJSON(token));

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Precedence is error, then cancelled, then success, and postID is written only on success;
     * for example, cancelled=true with a non-null err still yields status error plus the error
     * object.
     */
    public static JSONObject ShareResultToJSON(boolean cancelled, int postId, VKError err)
    {
        JSONObject obj = new JSONObject();

        try
        {
            if (err != null)
            {
                obj.put(KEY_ERROR, ToJSON(err));
                obj.put(KEY_STATUS, STATUS_ERROR);
            } else if (cancelled)
            {
                obj.put(KEY_STATUS, STATUS_CANCELLED);
            } else
            {
                obj.put(KEY_STATUS, STATUS_SUCCESS);
                obj.put(KEY_SHARE_POST_ID, postId);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONObject ToJSON(VKError err)
    {
        JSONObject obj = new JSONObject();

        try
        {
            // The message is the error's toString() text, not a single field, so it carries
            // whatever that method formats.
            obj.put(KEY_CODE, err.errorCode);
            obj.put(KEY_MESSAGE, err.toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return obj;
    }

    public static JSONObject ToJSON(VKRequest request)
    {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put(KEY_METHOD, request.methodName);
            obj.put(KEY_PARAMS, VKJson.ToJSON(request.getMethodParameters()));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The request part is built from response.request through ToJSON(VKRequest), which nests the
     * method name and its parameters.
     */
    public static JSONObject ToJSON(VKResponse response)
    {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put(KEY_REQUEST, ToJSON(response.request));
            // get throws JSONException when the payload has no "response" key; it is caught, so
            // the object keeps the request but has no json key.
            obj.put(KEY_JSON, response.json.get(KEY_RESPONSE));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Each parameter becomes a top-level key. A put that throws ends the loop, so the entries
     * after it are dropped while the ones before it stay.
     */
    public static JSONObject ToJSON(VKParameters vkParam)
    {
        JSONObject obj = new JSONObject();
        try
        {
            for (Map.Entry<String, Object> entry : vkParam.entrySet())
                obj.put(entry.getKey(), entry.getValue());

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return obj;
    }
}
