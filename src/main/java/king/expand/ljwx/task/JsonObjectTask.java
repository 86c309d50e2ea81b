/*
 * Wraps one AuthTokenRequest built in the constructor from the URL, params, listeners and context.
 * excute hands it to a request queue, and the listeners then receive the JSON reply or the error.
 */
package king.expand.ljwx.task;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.Map;

import king.expand.ljwx.guice.AuthTokenRequest;

/**
 * One JSON request to the backend (GET without params, POST with them), sent by excute().
 */
public class JsonObjectTask {
    private final Context context;
    private final AuthTokenRequest request;

    public JsonObjectTask(Context context, String url, Map<String, String> params,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.context = context;
        request = new AuthTokenRequest(url, params, listener, errorListener, context);
    }

    public void excute() {
        // Creates a new request queue on each call and adds the same request object to it.
        Volley.newRequestQueue(context).add(request);
    }
}
