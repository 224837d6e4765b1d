/*
 * Stand-in for the cloud platform that commands the camera relay (service/CameraCloudService):
 * a WebSocket server (Java-WebSocket) on 127.0.0.1 that answers devreg with a token, counts and
 * answers heartbeats, acknowledges results and IO reports, prints what the terminal sends (pictures
 * shortened) and sends the commands typed one per line (stdin, or command(String) in a test).
 * Message fields are those the app's model/entity classes read and write.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Cloud implements Closeable {

    static final String HELP = String.join("\n",
            "Typed commands (one per line; dates as yyyy/MM/dd HH:mm:ss):",
            "  iooutput [on|off]                 open the gate",
            "  rs485 <hex> [<hex2>]              pass bytes to the camera's RS485 (and RS232) port",
            "  sftrigger                         soft trigger",
            "  listadd <plate> <date> <time> <date> <time> [W|B]      white (or black) list entry",
            "  listmodify <plate> <date> <time> <date> <time> [W|B]",
            "  listdelete <plate> [<plate> ...]",
            "  listdeleteall",
            "  listquery <plate>",
            "  quiet on|off                      stop answering heartbeats (the terminal reconnects)",
            "  raw <json>                        send a message as typed",
            "  help");

    private final Server server;
    private final CountDownLatch started = new CountDownLatch(1);
    private final LinkedList<JSONObject> received = new LinkedList<>();
    private volatile boolean quiet;
    private volatile int heartbeats, registrations, ids;

    public Cloud(int port) {
        server = new Server(new InetSocketAddress("127.0.0.1", port));
        server.setReuseAddr(true);
    }

    public Cloud start() throws InterruptedException {
        server.start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("cloud did not start");
        Camera.log("cloud on ws://127.0.0.1:" + port() + "/<path>");
        return this;
    }

    public int port() {
        return server.getPort();
    }

    public int heartbeats() {
        return heartbeats;
    }

    public int registrations() {
        return registrations;
    }

    @Override
    public void close() {
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Removes and returns the oldest message of cmd (null: any) the terminal sent, waiting up to ms; null on timeout. */
    public JSONObject await(String cmd, long ms) {
        long end = System.currentTimeMillis() + ms;
        synchronized (received) {
            for (long left = ms; ; left = end - System.currentTimeMillis()) {
                for (Iterator<JSONObject> it = received.iterator(); it.hasNext(); ) {
                    JSONObject m = it.next();
                    if (cmd == null || cmd.equals(m.getString("cmd"))) {
                        it.remove();
                        return m;
                    }
                }
                if (left <= 0) return null;
                try {
                    received.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
    }

    public void clear() {
        synchronized (received) {
            received.clear();
        }
    }

    // ---- typed commands ----

    /** Runs one typed line; returns the msg_id sent, "" for a setting, or null on an error. */
    public synchronized String command(String line) {
        String[] w = line.trim().split("\\s+");
        String op = w[0].toLowerCase(Locale.ROOT);
        JSONObject m = new JSONObject(true);
        m.put("cmd", op);
        m.put("msg_id", "m" + (++ids));
        try {
            switch (op) {
                case "": return "";
                case "help": Camera.log(HELP); return "";
                case "quiet":
                    if (w.length < 2 || !w[1].matches("on|off")) throw new IllegalArgumentException("on or off");
                    quiet = w[1].equals("on");
                    return "";
                case "raw": m = JSONObject.parseObject(line.trim().substring(3)); break;
                case "iooutput": m.put("action", w.length > 1 ? w[1] : "on"); break;
                case "rs485":
                    need(w, 2);
                    for (int i = 1; i < Math.min(3, w.length); i++) {
                        if (!w[i].matches("([0-9a-fA-F]{2})+")) throw new IllegalArgumentException("not hex: " + w[i]);
                        m.put("rs485ch" + i + "_data", new JSONArray(Collections.singletonList(Collections.singletonMap("data", w[i]))));
                    }
                    break;
                case "sftrigger": case "listdeleteall": break;
                case "listadd": case "listmodify": {
                    need(w, 6);
                    JSONObject item = new JSONObject(true);
                    item.put("platenum", w[1]);
                    item.put("start", w[2] + " " + w[3]);
                    item.put("end", w[4] + " " + w[5]);
                    item.put("type", w.length > 6 ? w[6] : "W");
                    m.put("list_data", new JSONArray(Collections.singletonList(item)));
                    break;
                }
                case "listdelete": {
                    need(w, 2);
                    JSONArray a = new JSONArray();
                    for (int i = 1; i < w.length; i++) a.add(Collections.singletonMap("platenum", w[i]));
                    m.put("list_data", a);
                    break;
                }
                case "listquery": need(w, 2); m.put("platenum", w[1]); break;
                default: throw new IllegalArgumentException("unknown command (try help)");
            }
        } catch (RuntimeException e) {
            Camera.log("cloud: error: " + line.trim() + ": " + e.getMessage());
            return null;
        }
        if (!send(m)) return null;
        return m.getString("msg_id");
    }

    private static void need(String[] w, int n) {
        if (w.length < n) throw new IllegalArgumentException("missing arguments (try help)");
    }

    private boolean send(JSONObject m) {
        Collection<WebSocket> to = server.getConnections();
        if (to.isEmpty()) {
            Camera.log("cloud: error: no terminal connected");
            return false;
        }
        String s = m.toJSONString();
        for (WebSocket c : to) c.send(s);
        Camera.log("cloud -> " + s);
        return true;
    }

    // ---- what the terminal sends ----

    private void onMessage(WebSocket c, String text) {
        JSONObject m;
        try {
            m = JSONObject.parseObject(text);
        } catch (RuntimeException e) {
            Camera.log("cloud <- (not JSON) " + text);
            return;
        }
        String cmd = String.valueOf(m.getString("cmd"));
        JSONObject shown = (JSONObject) m.clone();
        for (String k : new String[]{"full_pic", "plate_pic"}) {
            String v = shown.getString(k);
            if (v != null && v.length() > 40) shown.put(k, v.substring(0, 40) + "...(" + v.length() + " chars)");
        }
        Camera.log("cloud <- " + shown.toJSONString());
        synchronized (received) {
            received.add(m);
            if (received.size() > 1000) received.removeFirst();
            received.notifyAll();
        }
        JSONObject r = new JSONObject(true);
        r.put("cmd", cmd + "_rsp");
        r.put("msg_id", m.getString("msg_id"));
        r.put("status", "ok");
        switch (cmd) {
            case "devreg":
                registrations++;
                r.put("token", "tk" + registrations);
                r.put("mode", m.getIntValue("mode"));
                r.put("uts_ts", (int) (System.currentTimeMillis() / 1000));
                r.put("local_time", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
                break;
            case "heartbeat":
                heartbeats++;
                if (quiet) return;
                r.put("utc_tc", (int) (System.currentTimeMillis() / 1000));
                break;
            case "result": case "ioinput": break;
            default: return; // the terminal's answers to commands
        }
        c.send(r.toJSONString());
    }

    private final class Server extends WebSocketServer {
        Server(InetSocketAddress a) {
            super(a);
        }

        @Override
        public void onOpen(WebSocket c, ClientHandshake h) {
            Camera.log("cloud: terminal connected at " + h.getResourceDescriptor());
        }

        @Override
        public void onClose(WebSocket c, int code, String reason, boolean remote) {
            Camera.log("cloud: terminal disconnected (" + code + ")");
        }

        @Override
        public void onMessage(WebSocket c, String m) {
            Cloud.this.onMessage(c, m);
        }

        @Override
        public void onError(WebSocket c, Exception e) {
            Camera.log("cloud: " + e);
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1 || !args[0].matches("\\d+")) {
            System.err.println("usage: Cloud PORT");
            return;
        }
        Cloud c = new Cloud(Integer.parseInt(args[0])).start();
        Camera.log(HELP);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, Charset.defaultCharset()));
            for (String line; (line = in.readLine()) != null; ) c.command(line);
        } finally {
            c.close();
        }
    }
}
