/*
 * Stand-in for the Facebook Android SDK (Graph service, not reached here): the "me" request. It is
 * answered by the sign-in service stand-in from the account behind the access token, with the
 * fields asked for in the "fields" parameter (default id,name): id, name, first_name, last_name,
 * and email when the email permission was granted. The callback runs on the main looper.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.SignInService;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = executeAndWait();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public GraphResponse executeAndWait() {
        SignInService.Grant grant = accessToken == null ? null : SignInService.lookUp(accessToken.getToken());
        if (grant == null) {
            return new GraphResponse(this, null,
                    "An active access token must be used to query information about the current user.");
        }
        String fields = parameters.getString("fields");
        if (fields == null || fields.trim().isEmpty()) {
            fields = "id,name";
        }
        String name = grant.account.name.trim();
        int firstSpace = name.indexOf(' ');
        int lastSpace = name.lastIndexOf(' ');
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                switch (field.trim()) {
                    case "id":
                        object.put("id", grant.account.userId);
                        break;
                    case "name":
                        object.put("name", name);
                        break;
                    case "first_name":
                        object.put("first_name", firstSpace < 0 ? name : name.substring(0, firstSpace));
                        break;
                    case "last_name":
                        if (lastSpace >= 0) {
                            object.put("last_name", name.substring(lastSpace + 1));
                        }
                        break;
                    case "email":
                        if (grant.permissions.contains("email")) {
                            object.put("email", grant.account.email);
                        }
                        break;
                    default:
                        // Fields this service does not hold are left out of the answer.
                        break;
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(this, null, e.getMessage());
        }
        return new GraphResponse(this, object, null);
    }
}
