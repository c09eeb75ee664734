// Stand-in for the app's content server (a game's server, not rebuilt): answers API paths from JSON files.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1 (port from the argument or -Dserver.port, default 80) for every host that
 * stubs/hosts points here. A request for /a/b.html?x=1 on any host is answered from
 * data/a/b.html when that file exists (downloads, raw bodies), else from data/a/b.html.json (the
 * envelope {"code":200,"msg":"...","result":...}), else with code 404 in the same envelope.
 * POST and PUT bodies are kept in posts(), and a POST or PUT without a data file gets {"code":200,"msg":"ok"}.
 * The data folder is -Dserver.data, default stubs/server/data.
 * On port 443 it speaks TLS (the code's https hosts), with the certificate in -Dserver.keystore
 * (PKCS12, password "stand-in"), which the build makes in target/tls and the test JVM trusts.
 */
public class ContentServer {
    private static final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 80);
        start(port);
        System.out.println("content server stand-in on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        final Path data = Paths.get(System.getProperty("server.data", "stubs/server/data")).toAbsolutePath().normalize();
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        HttpServer server = port == 443 ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
        if (port == 443) {
            ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.setExecutor(Executors.newCachedThreadPool());
        }
        server.createContext("/", exchange -> handle(exchange, data));
        server.start();
        return server;
    }

    private static SSLContext tls() throws IOException {
        char[] password = "stand-in".toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("server.keystore", "target/tls/server.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            // the provider's first engine readies it while the provider list is as now: Robolectric
            // later puts Conscrypt first, whose EC parameters the JDK's own TLS cannot start with
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** "METHOD path body" of every POST and PUT received, oldest first. */
    public static List<String> posts() {
        return posts;
    }

    private static void handle(HttpExchange exchange, Path data) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = "POST".equals(exchange.getRequestMethod()) || "PUT".equals(exchange.getRequestMethod());
            if (post) {
                posts.add(exchange.getRequestMethod() + " " + path + " " + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            }
            Path file = data.resolve(path.replaceFirst("^/+", "")).normalize();
            Path json = Paths.get(file + ".json");
            if (file.startsWith(data) && Files.isRegularFile(file)) {
                send(exchange, 200, file.toString().endsWith(".json") ? "application/json" : "application/octet-stream", Files.readAllBytes(file));
            } else if (json.startsWith(data) && Files.isRegularFile(json)) {
                send(exchange, 200, "application/json", Files.readAllBytes(json));
            } else if (post) {
                send(exchange, 200, "application/json", "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "application/json", "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.endsWith("json") ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
