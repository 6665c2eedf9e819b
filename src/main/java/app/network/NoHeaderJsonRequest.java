/*
 * A Volley JSON object request whose getHeaders returns a new empty map on each call, so requests
 * carry only what Volley adds itself.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class NoHeaderJsonRequest extends JsonObjectRequest {

    @Override
    public final Map getHeaders() {
        return new HashMap();
    }

    public NoHeaderJsonRequest(int op, String url, JSONObject jo, Response.Listener listener, Response.ErrorListener errorListener) {
        super(op, url, jo, listener, errorListener);
    }
}
