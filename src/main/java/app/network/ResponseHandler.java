/*
 * Acts as both the success and the error listener for one JsonRequestSender, and forwards the
 * reply, or null, with that sender's requestId.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class ResponseHandler implements Response.Listener, Response.ErrorListener {

    public final JsonRequestSender sender;

    public ResponseHandler(JsonRequestSender sender) {
        this.sender = sender;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp= (JSONObject) response;
        JsonRequestSender jsr = sender;
        int requestId = jsr.requestId;
        // If the callback throws on a real response, it is called again with null, so one request
        // can reach the callback twice.
        try {
            jsr.callback.onResult(resp, requestId);
        } catch (Exception e) {
            jsr.callback.onResult(null, requestId);
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        JsonRequestSender jsr = sender;
        jsr.callback.onResult(null, jsr.requestId);
    }
}
