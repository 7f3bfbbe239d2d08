package com.velsavex.configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

/**
 * Stand-in for the game's config server, which cannot be had here; not the real server. It
 * answers GET /gss over HTTPS on loopback with the configuration stored in
 * stubs/config-server.json for the app_id and channel asked for (AES/ECB/PKCS5Padding with the
 * shared key, as Base64 text), and 404 when it has none. The app reaches it through the JVM's
 * HTTPS proxy settings, a tunnelling proxy on loopback, so its request URL stays as it is. Its
 * certificate for HOST is made by the JDK's keytool at start, and the JVM is set to trust it.
 */
public class ConfigServer {
    public static final String DATA = "stubs/config-server.json";
    private static final String HOST = "config.example";
    private static final String KEY = "AES_KEY_16_BYTES";
    private static final char[] STORE_PASSWORD = "config-server".toCharArray();

    private final JSONObject apps;
    private final HttpsServer server;
    private final ServerSocket proxy;
    private final SSLSocketFactory trustedBefore = HttpsURLConnection.getDefaultSSLSocketFactory();

    private ConfigServer(JSONObject apps, KeyStore keys) throws Exception {
        this.apps = apps;
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, STORE_PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/gss", this::handle);
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
    }

    /**
     * Starts the server and its proxy on free loopback ports, points the JVM's HTTPS proxy at the
     * proxy and makes HttpsURLConnection trust the server's certificate.
     */
    public static ConfigServer start() throws Exception {
        KeyStore keys = makeKeys();
        ConfigServer configServer = new ConfigServer(new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)), keys);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry(HOST, keys.getCertificate(HOST));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(configServer.proxy.getLocalPort()));
        return configServer;
    }

    public void stop() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(trustedBefore);
        try {
            proxy.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
    }

    /** A key pair and a self-signed certificate for HOST, made by keytool in a new temporary file. */
    private static KeyStore makeKeys() throws Exception {
        Path dir = Files.createTempDirectory("config-server");
        Path file = dir.resolve("keys.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                "-keystore", file.toString(), "-storepass", new String(STORE_PASSWORD))
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            keys.load(in, STORE_PASSWORD);
        }
        Files.delete(file);
        Files.delete(dir);
        return keys;
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "config-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Answers a CONNECT to HOST:443 as a proxy does and then passes the bytes on between the
     * client and the HTTPS server both ways; any other request gets 502.
     */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = c.getOutputStream();
            if (!head.toString().startsWith("CONNECT " + HOST + ":443 ")) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                daemon(() -> {
                    try {
                        target.getInputStream().transferTo(out);
                        c.shutdownOutput();
                    } catch (IOException ignored) {
                        // either side closed
                    }
                });
                in.transferTo(target.getOutputStream());
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject app = apps.optJSONObject(String.valueOf(query.get("app_id")));
        JSONObject config = app == null ? null : app.optJSONObject(String.valueOf(query.get("channel")));
        if (!"GET".equals(exchange.getRequestMethod()) || config == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            body = Base64.getEncoder().encode(cipher.doFinal(config.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
