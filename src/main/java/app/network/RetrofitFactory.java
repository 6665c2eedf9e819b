package app.network;

import com.google.gson.h_2;
import com.google.gson.i_2;

import ib.a0_2;
import ib.b0_2;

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
        final nb.b_2 interceptor = new nb.b_2(1);

        // A new client and interceptor are built on every call.
        final a0_2 builder = new a0_2();
        builder.u = jb.b_2.b();
        builder.v = jb.b_2.b();
        builder.w = jb.b_2.b();
        builder.c.add(interceptor);
        b0_2 client = new b0_2(builder);

        i_2 gsonBuilder = new i_2();
        gsonBuilder.j = true;
        h_2 gson = gsonBuilder.a();

        // Scalars is tried first, so String responses arrive raw and other types go to Gson. host
        // needs a scheme, and any path must end in "/".
        return new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService.class);
    }
}
