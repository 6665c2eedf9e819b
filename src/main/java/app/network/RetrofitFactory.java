package app.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class RetrofitFactory {

    /**
     * Crea un ApiService para el host indicado.
     * Cada llamada devuelve una instancia independiente.
     */
    public static ApiService createApi(String host) {

        // Cliente aislado con su propio interceptor
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // A new client and interceptor are built on every call.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        OkHttpClient client = new OkHttpClient(builder);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        // Scalars is tried first, so String responses arrive raw and other types go to Gson. host
        // needs a scheme, and any path must end in "/".
        return new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                // Callbacks run on the main thread, as Retrofit does on a device.
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService.class);
    }
}
