/*
 * Volley request that turns the response body into a JSONObject for a success listener. It sends a
 * POST whose form body comes from the given map, or a GET when the map is null.
 * parseNetworkResponse decodes and parses the body on Volley's worker side, and deliverResponse
 * then hands the parsed object to the listener. Charset or JSON errors become ParseError results,
 * which Volley routes to the error listener.
 */
package king.expand.ljwx.guice;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desripton： 登录请求
 */
public class AuthTokenRequest extends Request<JSONObject> {
    private final Response.Listener<JSONObject> mListener;
    private final Map<String, String> mParams;
    private final Context mContext;
    private final String TAG = "AuthTokenRequest";
    private final int TIME_OUT = 15000;

    public AuthTokenRequest(String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context) {
        // The map alone picks the method: null gives GET, while any map, even an empty one, gives
        // POST with getParams as the body.
        super(params == null ? Method.GET : Method.POST, url, errorListener);
        mContext = context;
        mParams = params;
        mListener = listener;
        // Uses a 15000 ms first timeout, one retry and a backoff multiplier of 1.0, so the retry
        // waits 15000 + 15000 × 1.0 = 30000 ms.
        setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 1, 1.0f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Builds a new empty map on each call, so no extra headers are added.
        return new HashMap<String, String>();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            try {
                // Logs the body as UTF-8, which may differ from the charset used for parsing
                // below. An encoding failure here is only printed, so parsing still runs.
                Log.e("网络请求", new String(response.data, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The charset comes from the Content-Type header, with Volley's default when the
            // header names none.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // The listener runs before the log line, so an exception from the listener skips the log.
        mListener.onResponse(response);
        Log.e(TAG, "response" + response.toString());
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map as the POST body.
        return mParams;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }
}
