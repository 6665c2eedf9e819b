/*
 * Receives a JSON reply, or null on failure, plus the request id.
 */
package app.network;

import org.json.JSONObject;

public interface ResultCallback {
    void onResult(JSONObject response, int id);
}
