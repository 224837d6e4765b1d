/*
 * Stand-in for the plate-recognition camera that the camera SDK (src/main/java/bribera) drives.
 * Written from the SDK's own callers and parsers (SDK, normal/NormalSdk, result/ResultSdk, CamSdk,
 * TFTPUtils, UpdateWBListBatch). It binds the SDK's fixed ports on 127.0.0.1 only:
 *   TCP 9117  normal channel (one request a connection), result channel (kept open: keepalives,
 *             event registration, pushed plate results 30100) and the user-app channel (CamSdk);
 *   TCP 8117  binary requests (gate, trigger, serial pass-through, IO, white list fallbacks);
 *   TCP 8080  ONVIF SOAP (time sync);  TCP 80 its web page;  UDP 69 TFTP (upgrade, list batch);
 *   video on WebSocket 9999 (Java-WebSocket server) or MJPEG over HTTP on 8000.
 * It keeps a white list, input levels and a clock, answers from them, and pushes a plate result
 * with two pictures on a typed command (stdin, or command(String) in a test) or a soft trigger.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Emulates the camera's network side from memory: a thread per port reads a request, records it
 * for await, and answers from the shared white list, input levels and mode flags that command
 * sets. Unlike a real camera, it recognizes nothing, so a plate result with generated pictures
 * goes out only on a typed result or a soft trigger. That result reaches only sockets that sent
 * the result channel's registration (30000) and have not unregistered (30001).
 */
public final class Camera implements Closeable {

    static final Charset GB = Charset.forName("GB2312");
    static final int MAGIC = 0x5ABABABA;

    static final String HELP = String.join("\n",
            "Typed commands (one per line):",
            "  result <plate> [color] [fullLen] [plateLen]   push a plate result (30100) with two pictures",
            "  unsupport on|off   the normal channel answers \"error:unsupport cmd\" (the SDK falls back to 8117);",
            "                     the user-app channel (CamSdk) answers noSupport",
            "  silent on|off      port 9117 answers nothing (keepalives fail, the SDK goes offline and reconnects)",
            "  io <in1> <in2> <in3> <in4>                     input levels (0 or 1)",
            "  add <plate> <yyyy/MM/dd> <HH:mm:ss> <yyyy/MM/dd> <HH:mm:ss> <W|B>   white list entry",
            "  list               print the white list",
            "  video ws|http|off  video on WebSocket 9999 (default), on HTTP 8000, or none",
            "  tftp ok|flash|checksum                         last answer of a TFTP upload",
            "  page <text>        the web page on port 80 (the TFTP zip upgrade picks its file from it)",
            "  help");

    /** One request the camera received. text: JSON, SOAP or file name; body: the raw bytes. */
    public static final class Msg {
        public final String channel;
        public final int cmd;
        public final String text;
        public final byte[] body;

        Msg(String channel, int cmd, String text, byte[] body) {
            this.channel = channel;
            this.cmd = cmd;
            this.text = text;
            this.body = body;
        }

        public JSONObject json() {
            return JSONObject.parseObject(text);
        }

        @Override
        public String toString() {
            return channel + " " + cmd + " " + (text != null ? text.replaceAll("\\s+", " ") : hex(body));
        }
    }

    private final String host;
    private final List<Closeable> servers = Collections.synchronizedList(new ArrayList<>());
    private final List<Thread> threads = new ArrayList<>();
    private final Set<Socket> resultConns = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<>());
    private final LinkedList<Msg> received = new LinkedList<>();
    /** plate -> startDate, startTime, endDate, endTime, type, remarks */
    private final Map<String, String[]> list = Collections.synchronizedMap(new LinkedHashMap<>());
    private final int[] io = {1, 1, 1, 1};
    private volatile boolean closed, unsupport, silent;
    private volatile String video = "ws", tftpEnd = "ok", page = "camera";
    private volatile byte[] lastFull, lastPlate;
    private volatile String clock;
    private int seq, session = 0x2468;
    private Video ws;
    private volatile int frames;

    public Camera() {
        this("127.0.0.1");
    }

    Camera(String host) {
        this.host = host;
    }

    /** Binds every port; a port that can't be bound (80 or 69 without root) is reported and skipped. */
    public synchronized Camera start() throws IOException {
        tcp(9117, this::channel9117, true);
        tcp(8117, this::channel8117, true);
        tcp(8080, this::onvif, true);
        tcp(8000, this::mjpeg, true);
        tcp(80, this::web, false);
        try {
            DatagramSocket d = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 69));
            servers.add(d);
            thread("tftp", () -> tftp(d));
        } catch (IOException e) {
            log("camera: UDP 69 not bound (" + e.getMessage() + "), no TFTP");
        }
        ws = new Video(new InetSocketAddress(InetAddress.getByName(host), 9999));
        ws.setReuseAddr(true);
        ws.start();
        thread("video", this::frames);
        log("camera on " + host + ": 9117 8117 8080 8000 80 69 9999 (video " + video + ")");
        return this;
    }

    @Override
    public void close() {
        closed = true;
        synchronized (servers) {
            for (Closeable c : servers) quiet(c);
        }
        synchronized (open) {
            for (Socket s : open) quiet(s);
        }
        try {
            if (ws != null) ws.stop(1000);
            List<Thread> all;
            synchronized (threads) {
                all = new ArrayList<>(threads);
            }
            for (Thread t : all) t.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Removes and returns the oldest request of channel and cmd (cmd < 0: any), waiting up to ms; null on timeout. */
    public Msg await(String channel, int cmd, long ms) {
        long end = System.currentTimeMillis() + ms;
        synchronized (received) {
            for (long left = ms; ; left = end - System.currentTimeMillis()) {
                for (Iterator<Msg> it = received.iterator(); it.hasNext(); ) {
                    Msg m = it.next();
                    if (m.channel.equals(channel) && (cmd < 0 || m.cmd == cmd)) {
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

    /** The white list: plate -> startDate, startTime, endDate, endTime, type, remarks. */
    public Map<String, String[]> whiteList() {
        synchronized (list) {
            return new LinkedHashMap<>(list);
        }
    }

    public byte[] lastFullPicture() {
        return lastFull;
    }

    public byte[] lastPlatePicture() {
        return lastPlate;
    }

    /** The clock last set over ONVIF, "yyyy-M-d H:m:s" as sent, or null. */
    public String clock() {
        return clock;
    }

    public int videoFrames() {
        return frames;
    }

    // ---- typed commands ----

    public synchronized boolean command(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty()) return true;
        try {
            switch (w[0].toLowerCase(Locale.ROOT)) {
                case "help": log(HELP); break;
                case "result":
                    need(w, 2);
                    push(w[1], w.length > 2 ? w[2] : "blue", w.length > 3 ? Integer.parseInt(w[3]) : 3000,
                            w.length > 4 ? Integer.parseInt(w[4]) : 600, "videoTrigger");
                    break;
                case "unsupport": unsupport = onOff(w); log("camera: unsupport " + w[1]); break;
                case "silent": silent = onOff(w); log("camera: silent " + w[1]); break;
                case "io":
                    need(w, 5);
                    synchronized (io) {
                        for (int i = 0; i < 4; i++) io[i] = Integer.parseInt(w[i + 1]);
                    }
                    break;
                case "add":
                    need(w, 7);
                    list.put(w[1], new String[]{w[2], w[3], w[4], w[5], w[6], ""});
                    break;
                case "list":
                    synchronized (list) {
                        for (Map.Entry<String, String[]> e : list.entrySet()) log("  " + e.getKey() + " " + String.join(" ", e.getValue()));
                    }
                    break;
                case "video":
                    need(w, 2);
                    if (!w[1].matches("ws|http|off")) throw new IllegalArgumentException("ws, http or off");
                    video = w[1];
                    break;
                case "tftp":
                    need(w, 2);
                    if (!w[1].matches("ok|flash|checksum")) throw new IllegalArgumentException("ok, flash or checksum");
                    tftpEnd = w[1];
                    break;
                case "page": page = line.trim().substring(4).trim(); break;
                default: throw new IllegalArgumentException("unknown command (try help)");
            }
            return true;
        } catch (RuntimeException e) {
            log("camera: error: " + line.trim() + ": " + e.getMessage());
            return false;
        }
    }

    private static void need(String[] w, int n) {
        if (w.length < n) throw new IllegalArgumentException("missing arguments (try help)");
    }

    private static boolean onOff(String[] w) {
        need(w, 2);
        if (!w[1].equals("on") && !w[1].equals("off")) throw new IllegalArgumentException("on or off");
        return w[1].equals("on");
    }

    // ---- 9117: normal, result and user-app channels (32-byte little-endian header, then JSON) ----

    private void channel9117(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        ByteArrayOutputStream acc = new ByteArrayOutputStream();
        while (!closed) {
            byte[] h = new byte[32];
            in.readFully(h);
            if (num(h, 0) != MAGIC) throw new IOException("bad magic");
            byte[] b = new byte[num(h, 28)];
            in.readFully(b);
            int type = num(h, 4), cmd = num(h, 8);
            acc.write(b);
            if ((num(h, 12) & 1) == 0) continue; // first or middle block: more follows
            b = acc.toByteArray();
            acc.reset();
            if (cmd >= 30000 && cmd < 40000 && type == 2) continue; // the SDK's ack of a report
            int nul = 0;
            while (nul < b.length && b[nul] != 0) nul++;
            String text = new String(b, 0, nul, StandardCharsets.UTF_8);
            String ch = cmd >= 50000 ? "user" : cmd >= 30000 ? "result" : "normal";
            record(new Msg(ch, cmd, text, b));
            if (silent && !ch.equals("user")) continue;
            JSONObject q = JSONObject.parseObject(text);
            String name = q != null && q.getString("cmd") != null ? q.getString("cmd").trim() : "cmd" + cmd;
            if (ch.equals("user")) {
                boolean no = unsupport && cmd > 50002;
                reply(s, new int[]{MAGIC, 2, cmd, 3, 0, 0, no ? 1 : 0},
                        rsp(name, no ? "noSupport" : "noerror"));
            } else if (ch.equals("result")) {
                if (cmd == 30000) resultConns.add(s);
                else if (cmd == 30001) resultConns.remove(s);
                reply(s, new int[]{MAGIC, 2, cmd, 3, 0, session, 0}, rsp(name, "noerror"));
            } else if (cmd != 20001) {
                reply(s, new int[]{MAGIC, 2, cmd, 3, 0, session, 0}, normal(cmd, name, q));
            }
        }
    }

    private static JSONObject rsp(String name, String err) {
        JSONObject r = new JSONObject(true);
        r.put("cmd", name + "Rsp");
        r.put("errMsg", err);
        return r;
    }

    /** The normal channel's answer, from the white list and input levels. */
    private JSONObject normal(int cmd, String name, JSONObject q) {
        if (unsupport && cmd != 20000 && cmd != 20002) return rsp(name, "error:unsupport cmd");
        String plate = q == null ? null : q.getString("plateNum");
        switch (cmd) {
            case 20000: case 20002: return rsp(name, "noerror");
            // The output level is only logged and never stored, so a later input read (24500 here
            // or 4165 on 8117) still shows the levels set by the typed io command.
            case 24501: log("camera: gpio " + q.getIntValue("gpioNum") + " set to " + q.getIntValue("gpioVal")); return rsp(name, "noerror");
            case 24500: {
                JSONObject r = rsp(name, "noerror");
                JSONArray a = new JSONArray();
                synchronized (io) {
                    for (int i = 0; i < 3; i++) {
                        JSONObject v = new JSONObject(true);
                        v.put("gpioNum", i + 1);
                        v.put("gpioVal", io[i]);
                        a.add(v);
                    }
                }
                r.put("allInValue", a);
                return r;
            }
            case 25503: case 25505: {
                boolean known = list.containsKey(plate);
                if (known == (cmd == 25503)) return rsp(name, known ? "error:item exist" : "error:item not exist");
                list.put(plate, new String[]{q.getString("startDate"), q.getString("startTime"), q.getString("endDate"),
                        q.getString("endTime"), q.getString("type"), q.getString("remarks")});
                return rsp(name, "noerror");
            }
            case 25506: return rsp(name, list.remove(plate) != null ? "noerror" : "error:item not exist");
            case 25507: list.clear(); return rsp(name, "noerror");
            case 25508: {
                String[] it = list.get(plate);
                if (it == null) return rsp(name, "error:item not exist");
                JSONObject r = rsp(name, "noerror");
                String[] keys = {"startDate", "startTime", "endDate", "endTime", "type", "remarks"};
                r.put("plateNum", plate);
                for (int i = 0; i < keys.length; i++) r.put(keys[i], it[i]);
                return r;
            }
            default: return rsp(name, "error:unsupport cmd");
        }
    }

    /** Header fields at 0,4,8,12,16,20,24 (4 bytes each), body length at 28; one write. */
    private static void reply(Socket s, int[] head, JSONObject body) throws IOException {
        byte[] b = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[32 + b.length];
        for (int i = 0; i < head.length; i++) put(out, i * 4, head[i]);
        put(out, 28, b.length);
        System.arraycopy(b, 0, out, 32, b.length);
        write(s, out);
    }

    private static void write(Socket s, byte[] out) throws IOException {
        synchronized (s) {
            s.getOutputStream().write(out);
            s.getOutputStream().flush();
        }
    }

    /** Pushes a plate result: JSON + NUL + full picture + plate picture, in blocks of up to 1500 bytes. */
    private synchronized void push(String plate, String color, int fullLen, int plateLen, String trigger) {
        String[] it = list.get(plate);
        JSONObject r = new JSONObject(true);
        r.put("cmd", "lprResult");
        r.put("state", "final");
        r.put("triggerType", trigger);
        r.put("hadPlate", plate.equals("-") ? 0 : 1);
        JSONObject p = new JSONObject(true);
        p.put("plateNum", plate);
        p.put("plateColor", color);
        p.put("isFalsePlate", false);
        // Confidence, plate type, rectangle and vehicle fields are fixed values for every plate.
        // Only the plate, color, white-list state, capture time and picture lengths vary.
        p.put("confidence", 96);
        p.put("plateType", 1);
        p.put("plateRect", JSONObject.parseObject("{\"left\":100,\"top\":200,\"right\":220,\"bottom\":240}"));
        r.put("plateInfo", p);
        r.put("vehicleInfo", JSONObject.parseObject("{\"vehicleType\":\"car\",\"vehicleColor\":\"white\","
                + "\"vehicleDir\":\"in\",\"logName\":\"logo\",\"subLogName\":\"\",\"productYear\":\"\"}"));
        r.put("plateState", "normal");
        r.put("bwlist", it == null ? "normal" : "W".equals(it[4]) ? "whitelist" : "blacklist");
        r.put("capTime", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        r.put("fullPicLen", fullLen);
        r.put("platePicLen", plateLen);
        byte[] full = picture(fullLen, 1), pic = picture(plateLen, 2);
        lastFull = full;
        lastPlate = pic;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] j = r.toJSONString().getBytes(StandardCharsets.UTF_8);
        o.write(j, 0, j.length);
        o.write(0);
        o.write(full, 0, full.length);
        o.write(pic, 0, pic.length);
        byte[] all = o.toByteArray();
        List<Socket> to;
        synchronized (resultConns) {
            to = new ArrayList<>(resultConns);
        }
        if (to.isEmpty()) {
            log("camera: no result channel open, result dropped");
            return;
        }
        for (Socket s : to) {
            try {
                synchronized (s) {
                    int n = (all.length + 1499) / 1500, block = ++seq;
                    for (int i = 0; i < n; i++) {
                        int len = Math.min(1500, all.length - i * 1500);
                        byte[] out = new byte[32 + len];
                        int flag = n == 1 ? 3 : i == 0 ? 2 : i == n - 1 ? 1 : 4;
                        int[] head = {MAGIC, 4, 30100, flag, block + i, session, 0, len};
                        for (int k = 0; k < 8; k++) put(out, k * 4, head[k]);
                        System.arraycopy(all, i * 1500, out, 32, len);
                        s.getOutputStream().write(out);
                    }
                    s.getOutputStream().flush();
                    seq += n;
                }
            } catch (IOException e) {
                resultConns.remove(s);
            }
        }
        log("camera: pushed result " + plate + " (" + all.length + " bytes, " + trigger + ")");
    }

    /** A small JPEG-framed picture of n bytes (n >= 4): FF D8, a pattern, FF D9. */
    private static byte[] picture(int n, int kind) {
        // The bytes are a repeating pattern between JPEG start and end markers, not a decodable
        // image. With n under 4 the markers are left out.
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 7 + kind * 31);
        if (n >= 4) {
            b[0] = (byte) 0xFF; b[1] = (byte) 0xD8; b[n - 2] = (byte) 0xFF; b[n - 1] = (byte) 0xD9;
        }
        return b;
    }

    // ---- 8117: binary requests, one a connection ----

    private void channel8117(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] h = new byte[32];
        in.readFully(h);
        int type = num(h, 4);
        byte[] b = new byte[Math.max(0, num(h, 0) - 32)];
        in.readFully(b);
        record(new Msg("ice", type, null, b));
        int status = 1, answer = type + 1;
        byte[] out = new byte[0];
        String plate = str(b, 0, 16);
        switch (type) {
            // Serial pass-through output is only logged as hex and sent nowhere, and the answer
            // carries no data.
            case 4151: case 4163: log("camera: serial " + (type == 4151 ? "RS485" : "RS232") + " out " + hex(b)); break;
            case 4101: case 20581: break;
            case 4165:
                out = new byte[4];
                synchronized (io) {
                    for (int i = 0; i < 4; i++) out[i] = (byte) io[i];
                }
                break;
            case 4177: out = new byte[8]; put(out, 0, 16); break;
            case 4179: out = "standin camera".getBytes(StandardCharsets.US_ASCII); break;
            case 20753: case 20757:
                if (list.containsKey(plate) != (type == 20757)) status = 0;
                else list.put(plate, new String[]{str(b, 16, 11), str(b, 38, 11), str(b, 27, 11), str(b, 49, 11), str(b, 60, 11), ""});
                break;
            case 20755: status = list.remove(plate) != null ? 1 : 0; break;
            case 20761: list.clear(); answer = 20768; break;
            case 20759: {
                String[] it = list.get(plate);
                if (it == null) {
                    status = 0;
                    break;
                }
                out = new byte[71];
                String[] slots = {it[0], it[2], it[1], it[3], it[4]};
                for (int i = 0; i < 5; i++) {
                    byte[] v = slots[i].getBytes(GB);
                    System.arraycopy(v, 0, out, 16 + 11 * i, Math.min(10, v.length));
                }
                break;
            }
            default: status = 0;
        }
        byte[] r = new byte[32 + out.length];
        put(r, 0, r.length);
        put(r, 4, answer);
        put(r, 8, status);
        put(r, 24, 0x5A9A9A9A);
        System.arraycopy(out, 0, r, 32, out.length);
        write(s, r);
        // The soft trigger sees the first listed plate rather than a vehicle. It runs on its own
        // thread after the write above, so the trigger's answer goes out before the pushed result.
        if (type == 4101) thread("trigger", () -> push(firstPlate(), "blue", 2000, 400, "swTrigger"));
    }

    /** The plate a soft trigger "sees": the first listed plate, else a fixed one. */
    private String firstPlate() {
        synchronized (list) {
            return list.isEmpty() ? "TRIG001" : list.keySet().iterator().next();
        }
    }

    // ---- 8080 ONVIF, 80 web page, 8000 MJPEG ----

    private void onvif(Socket s) throws IOException {
        byte[] body = httpRequest(s.getInputStream());
        String xml = new String(body, StandardCharsets.UTF_8);
        record(new Msg("onvif", 0, xml, body));
        // Only SetSystemDateAndTime changes anything, and then only the clock string is kept.
        // Every SOAP request, whatever it asks, gets the same empty envelope.
        if (xml.contains("SetSystemDateAndTime")) {
            clock = tag(xml, "Year") + "-" + tag(xml, "Month") + "-" + tag(xml, "Day") + " "
                    + tag(xml, "Hour") + ":" + tag(xml, "Minute") + ":" + tag(xml, "Second");
            log("camera: clock set to " + clock + " (UTC)");
        }
        String ok = "<SOAP-ENV:Envelope><SOAP-ENV:Body/></SOAP-ENV:Envelope>";
        write(s, ("HTTP/1.1 200 OK\r\nContent-Type: application/soap+xml\r\nContent-Length: " + ok.length()
                + "\r\n\r\n" + ok).getBytes(StandardCharsets.UTF_8));
    }

    private void web(Socket s) throws IOException {
        httpRequest(s.getInputStream());
        byte[] b = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
        write(s, ("HTTP/1.1 200 OK\r\nContent-Length: " + b.length + "\r\n\r\n" + new String(b, StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8));
    }

    /** MJPEG parts as MJpegThread reads them: "--boundary", headers, an LF blank line, the bytes. */
    private void mjpeg(Socket s) throws IOException, InterruptedException {
        httpRequest(s.getInputStream());
        if (!video.equals("http")) return;
        write(s, "HTTP/1.1 200 OK\r\nContent-Type: multipart/x-mixed-replace;boundary=boundary\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        while (!closed && video.equals("http")) {
            // Every frame is the same generated 800-byte pattern, sent every 500 ms while the
            // video mode stays http.
            byte[] f = picture(800, 3);
            write(s, ("--boundary\r\nContent-Type: image/jpeg\r\nContent-Length: " + f.length + "\r\n\n").getBytes(StandardCharsets.US_ASCII));
            write(s, f);
            frames++;
            Thread.sleep(500);
        }
        write(s, "--boundary\r\n".getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] httpRequest(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, n = 0;
        while ((c = in.read()) >= 0) {
            head.write(c);
            n = c == '\n' ? n + 1 : c == '\r' ? n : 0;
            if (n == 2) break;
        }
        int len = 0;
        for (String l : head.toString("ISO-8859-1").split("\r?\n")) {
            if (l.toLowerCase(Locale.ROOT).startsWith("content-length:")) len = Integer.parseInt(l.substring(15).trim());
        }
        byte[] b = new byte[len];
        new DataInputStream(in).readFully(b);
        return b;
    }

    private static String tag(String xml, String t) {
        int a = xml.indexOf("<" + t + ">"), z = xml.indexOf("</" + t + ">");
        return a < 0 || z < a ? "?" : xml.substring(a + t.length() + 2, z).trim();
    }

    private final class Video extends WebSocketServer {
        Video(InetSocketAddress a) {
            super(a);
        }

        /** Outside "video ws" the handshake is refused, so the SDK reads MJPEG from 8000. */
        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket c, Draft d, ClientHandshake h)
                throws InvalidDataException {
            if (!video.equals("ws")) throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no video here");
            return super.onWebsocketHandshakeReceivedAsServer(c, d, h);
        }

        @Override public void onOpen(WebSocket c, ClientHandshake h) { }
        @Override public void onClose(WebSocket c, int code, String reason, boolean remote) { }
        @Override public void onMessage(WebSocket c, String m) { }
        @Override public void onError(WebSocket c, Exception e) { }
        @Override public void onStart() { }
    }

    private void frames() {
        while (!closed) {
            try {
                Thread.sleep(500);
                if (video.equals("ws") && !ws.getConnections().isEmpty()) {
                    ws.broadcast(picture(800, 3));
                    frames++;
                }
            } catch (InterruptedException | RuntimeException e) {
                if (closed) return;
            }
        }
    }

    // ---- UDP 69 TFTP: write requests only ----

    private void tftp(DatagramSocket d) {
        byte[] buf = new byte[1024];
        while (!closed) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                d.receive(p);
                if (p.getLength() < 4 || buf[1] != 2) continue;
                String[] f = new String(buf, 2, p.getLength() - 2, GB).split("\0");
                SocketAddress from = p.getSocketAddress();
                if (f.length > 0) thread("tftp " + f[0], () -> transfer(f[0], from));
            } catch (IOException e) {
                if (closed) return;
            }
        }
    }

    /** One write transfer from a new port, as a TFTP server answers: ACK 0, then an ACK per block. */
    private void transfer(String name, SocketAddress peer) {
        try (DatagramSocket t = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0))) {
            servers.add(t);
            t.setSoTimeout(10000);
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            t.send(new DatagramPacket(new byte[]{0, 4, 0, 0}, 4, peer));
            byte[] buf = new byte[1024];
            for (int next = 1; ; ) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                t.receive(p);
                if (p.getLength() < 4 || buf[1] != 3) continue;
                int block = (buf[2] & 0xFF) << 8 | buf[3] & 0xFF;
                if (block == (next & 0xFFFF)) {
                    file.write(buf, 4, p.getLength() - 4);
                    next++;
                }
                boolean last = p.getLength() - 4 < 512;
                byte[] ack = {0, 4, buf[2], buf[3]};
                if (last && !tftpEnd.equals("ok")) ack = new byte[]{0, 5, (byte) (tftpEnd.equals("flash") ? 3 : 8), 0, 0};
                t.send(new DatagramPacket(ack, ack.length, peer));
                if (last) break;
            }
            byte[] got = file.toByteArray();
            // Only an upload whose name starts with whitelist is parsed, and only when the answer
            // was ok. Any other file, such as an upgrade, is only recorded and logged, and nothing
            // is applied.
            if (name.startsWith("whitelist") && tftpEnd.equals("ok")) {
                for (String l : new String(got, GB).split("\n")) {
                    String[] v = l.split("\t", -1);
                    if (v.length >= 7) list.put(v[0], new String[]{v[1], v[3], v[2], v[4], v[5], v[6]});
                }
            }
            log("camera: TFTP received " + name + " (" + got.length + " bytes), answered " + tftpEnd);
            record(new Msg("tftp", 0, name, got));
        } catch (IOException e) {
            log("camera: TFTP " + name + ": " + e);
        }
    }

    // ---- plumbing ----

    private interface Handler {
        void handle(Socket s) throws Exception;
    }

    private void tcp(int port, Handler h, boolean required) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        try {
            ss.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        } catch (IOException e) {
            ss.close();
            if (required) throw e;
            log("camera: TCP " + port + " not bound (" + e.getMessage() + ")");
            return;
        }
        servers.add(ss);
        thread("camera-" + port, () -> {
            while (!closed) {
                try {
                    Socket s = ss.accept();
                    open.add(s);
                    thread("camera-" + port + "-conn", () -> {
                        try {
                            h.handle(s);
                        } catch (EOFException | SocketException e) {
                            // the peer closed
                        } catch (Exception e) {
                            if (!closed) log("camera: " + port + ": " + e);
                        } finally {
                            resultConns.remove(s);
                            open.remove(s);
                            quiet(s);
                        }
                    });
                } catch (IOException e) {
                    if (closed) return;
                }
            }
        });
    }

    private void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        synchronized (threads) {
            threads.removeIf(x -> !x.isAlive());
            threads.add(t);
        }
        t.start();
    }

    private void record(Msg m) {
        if (m.cmd != 20002 && m.cmd != 30002 && m.cmd != 50002 && m.cmd != 24500) log("camera <- " + shorten(m.toString()));
        synchronized (received) {
            received.add(m);
            if (received.size() > 2000) received.removeFirst();
            received.notifyAll();
        }
    }

    private static String shorten(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    static int num(byte[] b, int off) {
        return b[off] & 0xFF | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    static void put(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) b[off + i] = (byte) (v >> 8 * i);
    }

    /** GB2312 text of b[off..off+max) up to its first NUL. */
    static String str(byte[] b, int off, int max) {
        int n = 0;
        while (n < max && off + n < b.length && b[off + n] != 0) n++;
        return new String(b, Math.min(off, b.length), n, GB);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    private static void quiet(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    static void log(String s) {
        synchronized (System.out) {
            System.out.println(s);
            System.out.flush();
        }
    }

    public static void main(String[] args) throws IOException {
        try (Camera c = new Camera().start()) {
            log(HELP);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, Charset.defaultCharset()));
            for (String line; (line = in.readLine()) != null; ) c.command(line);
        }
    }
}
