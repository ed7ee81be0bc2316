/* Stand-in for the video-list server that the remote settings' "uri" names (not reachable):
 * answers POST /videos on 127.0.0.1 with {"data":[{"id":..,"thumb":..,"video":..}]} from the
 * catalogue file named by the system property "videolist.catalogue" (default
 * stubs/data/videos.json). A request without the appkey field is refused (403); the videos are
 * those of the form's "type" (all when none is given), their paths made absolute on the host the
 * request was sent to. It is started on the port of the database stand-in's "uri". */
package stand;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;

public class VideoListServer {

    /** The port of randomvideochat/uri in the database stand-in's data file. */
    public static int port() throws IOException, JSONException {
        String file = System.getProperty("firebase.database.file", "stubs/data/database.json");
        return new URL(new JSONObject(Http.read(file)).getJSONObject("randomvideochat").getString("uri")).getPort();
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/videos", VideoListServer::answer);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = Http.form(exchange);
        if (form == null) {
            return;
        }
        try {
            String type = form.get("type");
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            JSONArray videos = new JSONObject(Http.read(System.getProperty("videolist.catalogue", "stubs/data/videos.json"))).getJSONArray("videos");
            JSONArray data = new JSONArray();
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                if (type == null || type.isEmpty() || type.equals(video.getString("type"))) {
                    data.put(new JSONObject()
                            .put("id", video.getInt("id"))
                            .put("thumb", base + video.getString("thumb"))
                            .put("video", base + video.getString("video")));
                }
            }
            Http.send(exchange, 200, new JSONObject().put("data", data).toString());
        } catch (JSONException e) {
            Http.send(exchange, 500, "");
        }
    }
}
