/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): a small HTTPS server that
 * answers the app's SOAP 1.1 calls from an in-memory database, and an HTTP server for its image files.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * {@code POST /appwebservice.asmx} answers SOAP 1.1 calls (namespace http://tempuri.org/) over TLS
 * as webservice.example, reached through a CONNECT proxy; {@code GET /Images/<Folder>/<file>} (plain
 * HTTP) serves uploaded files, then the seeded ones on the class path ({@code webservice/Images/...});
 * only the path counts, whatever the host (the app reaches this server through the JVM proxy
 * settings, its URLs unchanged: see {@link #route}).
 *
 * Operations: each area of the app has its class here with {@code static void register(WebService)}
 * that calls {@link #add} per operation; {@link #AREAS} names them, and a class not written yet is
 * skipped. A call of an operation nobody added answers a SOAP fault.
 */
public class WebService {
    /** Image URLs the stand-in hands out (any host reaches it). */
    public static final String IMAGES = "http://www.jobboard.example/Images/";
    static final String[] AREAS = {"AccountOps", "FeedOps", "InboxOps", "CareerOps", "ProfileOps", "CompanyOps", "AdmissionOps"};
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String PASS = "webservice";
    private static SSLContext tls;

    private final Map<String, Operation> operations = new HashMap<>();
    private final Db db;
    private final Path uploads;
    private final HttpServer server;
    private final HttpsServer secure;
    private final ServerSocket tunnel;
    private final ExecutorService threads = Executors.newCachedThreadPool();

    private WebService(int port) throws Exception {
        db = new Db();
        db.script(resource("webservice/schema.sql"));
        db.script(resource("webservice/seed.sql"));
        uploads = Files.createTempDirectory("webservice-images");
        for (String area : AREAS) {
            Class<?> ops;
            try {
                ops = Class.forName("webservice." + area);
            } catch (ClassNotFoundException notWrittenYet) {
                continue;
            }
            ops.getDeclaredMethod("register", WebService.class).invoke(null, this);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Images/", this::image);
        server.setExecutor(threads);
        server.start();
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secure.createContext("/appwebservice.asmx", this::soap);
        secure.setExecutor(threads);
        secure.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        threads.execute(this::tunnel);
    }

    /** Starts a fresh stand-in (seeded database, no uploads) on 127.0.0.1; port 0 picks a free port. */
    public static WebService start(int port) {
        try {
            return new WebService(port);
        } catch (Exception e) {
            throw new IllegalStateException("web-service stand-in did not start", e);
        }
    }

    /** Runs the stand-in alone: {@code main [port]}, port 8089 by default. */
    public static void main(String[] args) {
        WebService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("web-service stand-in on 127.0.0.1:" + service.port() + " (point the app's http.proxyHost/http.proxyPort"
                + " here), its HTTPS service through the CONNECT proxy on 127.0.0.1:" + service.tunnel.getLocalPort()
                + " (https.proxyHost/https.proxyPort)");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Points this JVM's app at the stand-in, as the tests and ./start run it: its HTTP hosts (images)
     * through http.proxyHost/Port, its HTTPS service through the CONNECT proxy https.proxyHost/Port,
     * trusting the stand-in's certificate as a device with that certificate installed would.
     */
    public WebService route() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return this;
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        close(tunnel);
        threads.shutdownNow();
        try (java.util.stream.Stream<Path> files = Files.walk(uploads)) {
            db.close();
            files.sorted(java.util.Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (Exception ignored) {
            // the database goes away with its last connection either way
        }
    }

    public Db db() {
        return db;
    }

    /** Makes {@code name} answer with {@code operation}. */
    public void add(String name, Operation operation) {
        operations.put(name, operation);
    }

    /** The operation {@code name} answers with so far, or null (an area may wrap one added before it). */
    public Operation operation(String name) {
        return operations.get(name);
    }

    /** Stores an uploaded image (Base64, as the app sends it) where /Images/{folder}/{fileName} serves it. */
    public void saveImage(String folder, String fileName, String base64) throws IOException {
        Path file = uploads.resolve(folder).resolve(fileName).normalize();
        if (!file.startsWith(uploads)) {
            throw new IOException("bad image name " + fileName);
        }
        Files.createDirectories(file.getParent());
        Files.write(file, Base64.getMimeDecoder().decode(base64));
    }

    /**
     * The stand-in's key and self-signed certificate for webservice.example, made once per JVM by the
     * JDK's keytool; the same context trusts that certificate for the app's side.
     */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            Path store = Files.createTempDirectory("webservice-tls").resolve("webservice.p12");
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                    "-alias", "webservice", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=webservice.example",
                    "-ext", "SAN=dns:webservice.example", "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", PASS)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, PASS.toCharArray());
            }
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("webservice", keys.getCertificate("webservice"));
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
            keyManagers.init(keys, PASS.toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
            trustManagers.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            tls = context;
        }
        return tls;
    }

    /** The HTTPS proxy: each CONNECT gets a tunnel to the TLS endpoint, whatever host it names. */
    private void tunnel() {
        while (true) {
            Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException closed) {
                return;
            }
            threads.execute(() -> {
                try {
                    StringBuilder head = new StringBuilder();
                    InputStream in = client.getInputStream();
                    for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) {
                        head.append((char) c);
                    }
                    if (!head.toString().startsWith("CONNECT ")) {
                        client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        close(client);
                        return;
                    }
                    Socket endpoint = new Socket(InetAddress.getLoopbackAddress(), secure.getAddress().getPort());
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    threads.execute(() -> pipe(endpoint, client));
                    pipe(client, endpoint);
                } catch (IOException e) {
                    close(client);
                }
            });
        }
    }

    /** Copies one direction of a tunnel until either side ends it, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ended) {
            // the other direction closed the sockets
        }
        close(from);
        close(to);
    }

    private static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void soap(HttpExchange exchange) throws IOException {
        String op = "";
        int status = 200;
        String body;
        try {
            Element call = firstElement(DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()))
                    .getElementsByTagNameNS(SOAP_ENV, "Body").item(0));
            op = call.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element param = (Element) n;
                    params.put(param.getLocalName(), "true".equals(param.getAttributeNS(XSI, "nil")) ? null : param.getTextContent());
                }
            }
            Operation operation = operations.get(op);
            if (operation == null) {
                status = 500;
                body = fault("Unknown operation " + op);
            } else {
                body = "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + escape(operation.call(params))
                        + "</" + op + "Result></" + op + "Response>";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = fault(op + ": " + e);
        }
        send(exchange, status, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
                + SOAP_ENV + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path uploaded = uploads.resolve(path.substring("/Images/".length())).normalize();
        byte[] data = null;
        if (uploaded.startsWith(uploads) && Files.isRegularFile(uploaded)) {
            data = Files.readAllBytes(uploaded);
        } else if (!path.contains("..")) {
            try (InputStream seeded = WebService.class.getClassLoader().getResourceAsStream("webservice" + path)) {
                data = seeded == null ? null : seeded.readAllBytes();
            }
        }
        if (data == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static String fault(String message) {
        return "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault>";
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("not a SOAP call");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = WebService.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing class-path resource " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
