/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): a small HTTP server that
 * answers the app's SOAP 1.1 calls from an in-memory database and serves its image files.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * {@code POST /appwebservice.asmx} answers SOAP 1.1 calls (namespace http://tempuri.org/);
 * {@code GET /Images/<Folder>/<file>} serves uploaded files, then the seeded ones on the class path
 * ({@code webservice/Images/...}); only the path counts, whatever the host (the app reaches this
 * server through the JVM proxy setting, its URLs unchanged).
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

    private final Map<String, Operation> operations = new HashMap<>();
    private final Db db;
    private final Path uploads;
    private final HttpServer server;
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
        server.createContext("/appwebservice.asmx", this::soap);
        server.createContext("/Images/", this::image);
        server.setExecutor(threads);
        server.start();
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
        System.out.println("web-service stand-in on 127.0.0.1:" + service.port()
                + " (point the app's http.proxyHost/http.proxyPort here)");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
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
