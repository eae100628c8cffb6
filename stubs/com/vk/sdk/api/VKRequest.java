package com.vk.sdk.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the VK SDK's API request. No VK API server can be had here: each request is
 * answered with {"response": its parameters}.
 */
public class VKRequest {
    public final String methodName;
    private final VKParameters parameters;

    public VKRequest(String methodName, VKParameters parameters) {
        this.methodName = methodName;
        this.parameters = parameters != null ? parameters : new VKParameters();
    }

    public VKParameters getMethodParameters() {
        return parameters;
    }

    public void executeWithListener(VKRequestListener listener) {
        try {
            // The listener runs before executeWithListener returns; the SDK's request answers
            // later, after its network call.
            listener.onComplete(new VKResponse(this, new JSONObject().put("response", new JSONObject(parameters))));
        } catch (JSONException e) {
            listener.onError(new VKError(VKError.VK_API_ERROR));
        }
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
