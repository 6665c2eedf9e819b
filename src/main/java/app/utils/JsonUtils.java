package app.utils;

import android.content.Context;
import android.util.Base64;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The vendor backend's request bodies, and the player's data source and renderer factories.
 *
 * A body is {"data": s}, where s is the Base64 of the JSON payload with one of the 20 keys of
 * keyAt (8 characters each) inserted at an offset of at most 42, followed by the offset and the
 * key's index, two digits each.
 */
public final class JsonUtils {
    private static final String[] KEYS = {
            "Qm7xT2pL", "Zr4nW8sK", "Hv1cJ6yD", "Pb9eF3tM", "Lk5uA0gR",
            "Xw2dN7qS", "Cy8hV4jE", "Tf6mB1zU", "Ga3sK9wP", "Nd0rY5xH",
            "Ej7tL2cQ", "Uo4gZ8vB", "Ri1wM6kF", "Sp9bD3nA", "Mz5qH0yT",
            "Vc2kP7eG", "Bx8fR4uL", "Kh6aS1dW", "Yn3jE9mC", "Ot0vX5rZ"};

    public static String keyAt(int index) {
        return KEYS[index];
    }

    public static String encodeNumber(int number) {
        return String.format("%02d", number);
    }

    public static JSONObject toRequestBody(String data) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", data);
        } catch (JSONException ignored) {
        }
        return body;
    }

    private static String scramble(JSONObject payload) {
        String base64 = Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Random random = new Random();
        int keyIndex = random.nextInt(KEYS.length);
        int offset = Math.min(random.nextInt(base64.length()), 42);
        return base64.substring(0, offset) + keyAt(keyIndex) + base64.substring(offset)
                + encodeNumber(offset) + encodeNumber(keyIndex);
    }

    // Body of api/parent-control/update, as JSON text.
    public static String buildPayload(String mac, String pin) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("mac_address", mac);
            payload.put("parent_control", pin);
        } catch (JSONException ignored) {
        }
        return toRequestBody(scramble(payload)).toString();
    }

    // Body of api/authenticate, as JSON text.
    public static String encode(String deviceId, String appKey, String token) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("device_id", deviceId);
            payload.put("app_key", appKey);
            payload.put("token", token);
        } catch (JSONException ignored) {
        }
        return toRequestBody(scramble(payload)).toString();
    }

    // null when the text is not a JSON object.
    public static JSONObject parseJson(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject parseObject(String text) {
        return parseJson(text);
    }

    // userAgent null keeps ExoPlayer's default user agent.
    public static HttpDataSource.Factory createHttpFactory(Context context, String userAgent) {
        return new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setAllowCrossProtocolRedirects(true);
    }

    public static DataSource.Factory createDataSourceFactory(Context context, String userAgent) {
        return new DefaultDataSource.Factory(context, createHttpFactory(context, userAgent));
    }

    public static RenderersFactory createRenderersFactory(Context context, boolean preferExtensions) {
        return new DefaultRenderersFactory(context.getApplicationContext()).setExtensionRendererMode(preferExtensions
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }
}
