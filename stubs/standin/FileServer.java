/*
 * Stand-in for the parking server that commands the terminals: its HTTP side. It serves the files
 * of a folder on GET (ad pictures and videos, APK downloads) and accepts the terminal's log upload
 * (multipart POST with form field "file", as httpUtils/request/CommonRequest builds it), storing
 * each uploaded file under DIR/uploads/ and answering {"code":1000,"message":"ok"}, the success
 * CommonJsonCallback expects. Prints each request. Needs only the JDK; binds 127.0.0.1 only.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves loopback HTTP requests for any path on a pool of daemon threads, so port() and close()
 * only work after start() has run. GET turns the request path into a canonical file and returns
 * 404 for anything outside dir or not a regular file. POST reads the whole body into memory, and
 * store() either splits a multipart body on its boundary, writing each part that has a filename
 * under a sanitized name, or writes the raw body. It answers the fixed success JSON whatever was
 * received, and a same-named upload overwrites the earlier file.
 */
public final class FileServer implements Closeable {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final int wantPort;
    private final File dir;
    private HttpServer server;
    private ExecutorService pool;

    /** Serves dir on 127.0.0.1:port (0 = a free port). */
    public FileServer(int port, File dir) {
        this.wantPort = port;
        this.dir = dir;
    }

    public synchronized FileServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), wantPort), 0);
        server.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "file-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        ParkingServer.log("HTTP on http://127.0.0.1:" + port() + "/ serving " + dir.getAbsolutePath());
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public synchronized void close() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    private void serve(HttpExchange ex) {
        String what = "HTTP " + ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            if (ex.getRequestMethod().equals("GET")) {
                File base = dir.getCanonicalFile();
                File f = new File(base, ex.getRequestURI().getPath()).getCanonicalFile();
                if (!f.getPath().startsWith(base.getPath() + File.separator) || !f.isFile()) {
                    reply(ex, 404, "text/plain", "not found".getBytes(UTF8));
                    ParkingServer.log(what + " -> 404");
                    return;
                }
                String type = f.getName().endsWith(".apk") ? "application/vnd.android.package-archive"
                        : URLConnection.guessContentTypeFromName(f.getName());
                ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                ex.sendResponseHeaders(200, f.length());
                Files.copy(f.toPath(), ex.getResponseBody());
                ParkingServer.log(what + " -> 200 (" + f.length() + " bytes)");
            } else if (ex.getRequestMethod().equals("POST")) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) b.write(buf, 0, n);
                String saved = store(ex.getRequestHeaders().getFirst("Content-Type"), b.toByteArray());
                reply(ex, 200, "application/json; charset=utf-8", "{\"code\":1000,\"message\":\"ok\"}".getBytes(UTF8));
                ParkingServer.log(what + " (" + b.size() + " bytes) -> 200, saved " + saved);
            } else {
                reply(ex, 405, "text/plain", "method not allowed".getBytes(UTF8));
                ParkingServer.log(what + " -> 405");
            }
        } catch (IOException e) {
            ParkingServer.log(what + " failed: " + e);
        } finally {
            ex.close();
        }
    }

    /** Saves each file part of a multipart body (or else the whole body) under dir/uploads/. */
    private String store(String contentType, byte[] body) throws IOException {
        String ct = contentType == null ? "" : contentType;
        File up = new File(dir, "uploads");
        if (!up.mkdirs() && !up.isDirectory()) throw new IOException("cannot create " + up);
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!ct.startsWith("multipart/") || !m.find()) {
            String name = "upload-" + System.currentTimeMillis() + ".bin";
            Files.write(new File(up, name).toPath(), body);
            return "[" + name + "]";
        }
        byte[] delim = ("--" + m.group(1)).getBytes(UTF8);
        StringBuilder saved = new StringBuilder("[");
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length + 2; // past the CRLF after the delimiter
            int next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (next < 0 || head < 0 || head > next) break;
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(body, start, head - start, UTF8));
            if (fn.find()) {
                String name = new File(fn.group(1).replace('\\', '/')).getName().replaceAll("[^A-Za-z0-9._-]", "_");
                if (name.isEmpty() || name.startsWith(".")) name = "upload" + name;
                byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2)); // CRLF before delimiter
                Files.write(new File(up, name).toPath(), data);
                saved.append(saved.length() > 1 ? ", " : "").append(name).append(' ').append(data.length);
            }
            pos = next;
        }
        return saved.append(']').toString();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
