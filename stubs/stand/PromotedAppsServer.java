/* Stand-in for the promoted-apps services at https://apps.example/appdata/all_native_data.php
 * and https://service.example/third_party_service/app_service.php (not reachable): an HTTPS
 * server on 127.0.0.1 answering POST to either path with
 * {"data":[{"app_name":..,"package_name":..,"icon":..}]} from the file named by the system
 * property "promotedapps.data" (default stubs/data/apps.json). A request without the appkey field
 * is refused (403); icon paths are made absolute on the host the request was sent to, and a GET of
 * an icon path that the file lists is answered with one placeholder image, stubs/data/icon.png
 * (other paths: 404). The app
 * reaches it only through the JVM's settings: jdk.net.hosts.file maps both names to 127.0.0.1
 * and javax.net.ssl.trustStore holds its certificate. Its key pair is read from the key store
 * named by "promotedapps.keystore" (default target/stand-in.jks, password "changeit"), made at
 * build time by keytool. */
package stand;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PromotedAppsServer {

    static final char[] PASSWORD = "changeit".toCharArray();

    public static HttpsServer start(int port) throws Exception {
        KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("promotedapps.keystore", "target/stand-in.jks"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/appdata/all_native_data.php", PromotedAppsServer::answer);
        server.createContext("/third_party_service/app_service.php", PromotedAppsServer::answer);
        server.createContext("/", PromotedAppsServer::icon);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = Http.form(exchange);
        if (form == null) {
            return;
        }
        try {
            String base = "https://" + exchange.getRequestHeaders().getFirst("Host");
            JSONArray apps = apps();
            JSONArray data = new JSONArray();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                data.put(new JSONObject()
                        .put("app_name", app.getString("app_name"))
                        .put("package_name", app.getString("package_name"))
                        .put("icon", base + app.getString("icon")));
            }
            Http.send(exchange, 200, new JSONObject().put("data", data).toString());
        } catch (JSONException e) {
            Http.send(exchange, 500, "");
        }
    }

    static void icon(HttpExchange exchange) throws IOException {
        try {
            JSONArray apps = apps();
            for (int i = 0; i < apps.length(); i++) {
                if (apps.getJSONObject(i).getString("icon").equals(exchange.getRequestURI().getPath())) {
                    Http.send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/data/icon.png")));
                    return;
                }
            }
            Http.send(exchange, 404, "");
        } catch (JSONException e) {
            Http.send(exchange, 500, "");
        }
    }

    static JSONArray apps() throws IOException, JSONException {
        return new JSONObject(Http.read(System.getProperty("promotedapps.data", "stubs/data/apps.json"))).getJSONArray("apps");
    }
}
