/*
 * Checks that the API RetrofitFactory builds decodes the replies of a local XtreamServer into the
 * app's models. Each test starts its own server and tearDown stops it, so no test sees another's
 * server.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanverex.player.models.EPGChannel;
import com.lanverex.player.models.LoginResponse;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.XtreamServer;

public class ApiServiceTest {
    private HttpServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the base URL is built from the port actually
        // bound, ending in "/" as Retrofit requires of a base URL.
        server = XtreamServer.start(0);
        api = RetrofitFactory.createApi("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void decodesLoginReply() throws Exception {
        // body() is null when the reply is not a success, so a refused login fails here with a
        // NullPointerException, not an assertion.
        LoginResponse reply = api.login("demo", "demo").execute().body();
        assertEquals("Active", reply.getUser_info().getStatus());
        assertEquals(4102444800L, reply.getUser_info().getExp_date());
    }

    @Test
    public void decodesListReply() throws Exception {
        List<EPGChannel> channels = api.getLiveStreams("demo", "demo").execute().body();
        assertFalse(channels.isEmpty());
        assertEquals("News One", channels.get(0).getName());
        assertEquals("1", channels.get(0).getNum());
    }
}
