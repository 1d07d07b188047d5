// Stand-in for the SDK server (https://api.gamesdk.example): answers /sdk/game/switch?appid= and
// /param/get?key= with the JSON its starter put up for that appid or key; anything else is 404.
package example.gamesdk.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {

    private final Map<String, String> switches = new ConcurrentHashMap<>();
    private final Map<String, String> params = new ConcurrentHashMap<>();
    private HttpsServer server;

    public SdkServer putSwitch(String appId, String json) {
        switches.put(appId, json);
        return this;
    }

    public SdkServer putParam(String key, String json) {
        params.put(key, json);
        return this;
    }

    /**
     * Serves on host:port with the key pair in the key store (JKS) at keyStorePath.
     */
    public void start(String host, int port, String keyStorePath, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/sdk/game/switch", new Answer(switches, "appid"));
        server.createContext("/param/get", new Answer(params, "key"));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static class Answer implements HttpHandler {
        private final Map<String, String> answers;
        private final String name;

        Answer(Map<String, String> answers, String name) {
            this.answers = answers;
            this.name = name;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String body = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    body = answers.get(URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
