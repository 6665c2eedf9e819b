/*
 * Posts a JSON body with Volley and reports the reply, or null on any failure, to callback
 * together with the requestId given at construction. The Volley queue lives in
 * GenericHolder.instance and is shared by every sender in the process. callback must be set before
 * sendRequest, because both the error path here and ResponseHandler call it.
 */
package app.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public final class JsonRequestSender {

    public ResultCallback callback;
    public final int requestId;
    public final Context context;

    public JsonRequestSender(Context context, int requestId) {
        this.context = context;
        this.requestId = requestId;
    }

    public final void sendRequest(JSONObject body, String url) {
        try {
            Request<JSONObject> request = new NoHeaderJsonRequest(
                    Request.Method.POST, url, body,
                    new ResponseHandler(this), new ResponseHandler(this)
            );
            // Sets a 20000 ms timeout with one retry. With a backoff multiplier of 1.0 the retry
            // waits 40000 ms, so one call can take about a minute before null arrives.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
            // Cola de peticiones compartida, creada una sola vez
            GenericHolder holder;
            synchronized (GenericHolder.class) {
                if (GenericHolder.instance == null) {
                    GenericHolder newInstance = new GenericHolder(0, false);
                    GenericHolder.appContext = context;
                    if (newInstance.obj == null) {
                        newInstance.obj = Volley.newRequestQueue(context.getApplicationContext());
                    }
                    GenericHolder.instance = newInstance;
                }
                holder = GenericHolder.instance;
            }
            if (holder.obj == null) {
                holder.obj = Volley.newRequestQueue(GenericHolder.appContext.getApplicationContext());
            }
            ((RequestQueue) holder.obj).add(request);
        } catch (Exception e) {
            callback.onResult(null, requestId);
        }
    }
}
