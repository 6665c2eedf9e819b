/*
 * Declares the Retrofit endpoints of a single player_api.php script. Each is a GET that carries
 * username and password as query parameters and picks the resource with a fixed action value in
 * the path. Each method only builds a Call: nothing is sent until the caller executes or enqueues
 * it, and the declared return type decides which converter parses the body. The leading slash
 * resolves every path against the root of the base URL's host.
 */
package app.network;

import com.lanverex.player.models.CatchUpEpgResponse;
import com.lanverex.player.models.CategoryModel;
import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.InfoSerie;
import com.lanverex.player.models.LoginResponse;
import com.lanverex.player.models.MovieInfoResponse;
import com.lanverex.player.models.MovieModel;
import com.lanverex.player.models.SeriesModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The login path has no action value, so Retrofit appends the credentials right after the
     * question mark, e.g. /player_api.php?username=a&password=b.
     */
    @GET("/player_api.php?")
    Call<LoginResponse> login(
            @Query("username") String username,
            @Query("password") String password
    );

    @GET("/player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> getVodStreams(
            @Query("username") String username,
            @Query("password") String password);

    /**
     * vod_id selects one movie. A null value makes Retrofit leave the parameter out.
     */
    @GET("/player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> getVodInfo(
            @Query("username") String username,
            @Query("password") String password,
            @Query("vod_id") String vod_id
    );

    @GET("/player_api.php?action=get_live_categories")
    Call<List<CategoryModel>> getLiveCategories(
            @Query("username") String username,
            @Query("password") String password);

    @GET("/player_api.php?action=get_vod_categories")
    Call<List<CategoryModel>> getVodCategories(
            @Query("username") String username,
            @Query("password") String password);

    @GET("/player_api.php?action=get_series_categories")
    Call<List<CategoryModel>> getSeriesCategories(
            @Query("username") String username,
            @Query("password") String password);

    @GET("/player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> getLiveStreams(
            @Query("username") String username,
            @Query("password") String password
    );

    /**
     * category_id=* is sent literally with every call, so this and the next two methods differ
     * from the plain listings only by that fixed parameter, and no category can be chosen here.
     */
    @GET("/player_api.php?action=get_live_streams&category_id=*")
    Call<List<EPGChannel>> getLiveStreamsByCategory(
            @Query("username") String username,
            @Query("password") String password
    );

    @GET("/player_api.php?action=get_vod_streams&category_id=*")
    Call<List<MovieModel>> getVodStreamsByCategory(
            @Query("username") String username,
            @Query("password") String password);

    @GET("/player_api.php?action=get_series&category_id=*")
    Call<List<SeriesModel>> getSeriesByCategory(
            @Query("username") String username,
            @Query("password") String password);

    @GET("/player_api.php?action=get_series_info")
    Call<InfoSerie> getSeriesInfo(
            @Query("username") String username,
            @Query("password") String password,
            @Query("series_id") String series_id);

    @GET("/player_api.php?action=get_series")
    Call<List<SeriesModel>> getSeries(
            @Query("username") String username,
            @Query("password") String password);

    // ─── EPG / Catch-UP ────────────────────────────────────────────────────
    @GET("/player_api.php?action=get_simple_data_table")
    Call<CatchUpEpgResponse> getSimpleDataTable(
            @Query("username")  String username,
            @Query("password")  String password,
            @Query("stream_id") String streamId);

    /**
     * Shares its response type with get_simple_data_table, so both EPG calls parse into one model,
     * and stream_id picks the channel.
     */
    @GET("/player_api.php?action=get_short_epg")
    Call<CatchUpEpgResponse> getShortEpg(
            @Query("username")  String username,
            @Query("password")  String password,
            @Query("stream_id") String streamId);
}
