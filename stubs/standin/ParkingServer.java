/*
 * Stand-in for the parking server that commands the terminals: it speaks the terminal's UDP frame
 * (0xF5 header, CRC-16/XMODEM, 0xF5/0xFA escaping) in BS (local) mode or in remote (token) mode,
 * answers token requests, heartbeats and the terminal's reports, prints every packet the terminal
 * sends, and sends the server commands typed one per line (stdin, or command(String) in a test).
 * Written from the app's own callers and parsers (conn/PackData, conn/UdpClient,
 * service/RequestXinTiaoService, utils/PacketParseUtil). Needs only the JDK; binds 127.0.0.1 only.
 */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.*;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.*;

/**
 * Binds a UDP socket with a one-second timeout and runs receiveLoop on a daemon thread; each
 * timeout calls hello(), which in BS mode sends 0x1100 every 2 s while nothing has arrived for 30
 * s. handle() unescapes each datagram into a Packet, keeps the newest 1000 for await(), and
 * auto-replies unless quiet or the flag is 2, reusing the terminal's seq. Typed lines go from
 * command() through payload() to sendCommand(), frame() and send(), and seq advances only after a
 * successful send. In remote mode packets go to the last sender and carry the token issued last.
 */
public final class ParkingServer implements Closeable {

    static final Charset GBK = Charset.forName("GBK");
    static final Charset ASCII = Charset.forName("US-ASCII");

    static final String HELP = String.join("\n",
            "Typed commands (one per line; text is sent GBK-encoded):",
            "  9003 <scannerOn 0|1> <port> <baud> <payType> <url>    settings (port name <= 10 bytes)",
            "  3001 <line1|line2|line3|line4>                        four lines of text (the first three shown)",
            "  9000 <showQr 0|1> <category 1-3> <msgType> <showTime 0-255> <line1|line2|line3>",
            "  9001 <seconds> <qrText>                               QR code shown <seconds>",
            "  9019 <a|b|c|>      stall list ('|' appended if missing)",
            "  9006 <text>        voice text          9024 <voice> <text>   voice byte + text",
            "  9014 <plate> <amountFen> <parkingTimeMs|now> <order>  cash charge (now = now + 8 h, as the app shifts)",
            "  9016 <type> <text> / 9018 <type> <text>               change-QR / invoice reply (type 0 = code, else note)",
            "  9017 <key>         device-state ack (row key = the report's time)",
            "  9020 <flag> <h> <m> <lcdCode>                         daily restart time + LCD code (flag 0 = ignored)",
            "  1210 <mac aa:bb:cc:dd:ee:ff> <ip> <mask> <gateway>    set IP",
            "  2001 <type>        IO out (0 pulse, 2 on, 3 off)      3002 [yy MM dd hh mm ss]   set time (default now)",
            "  9010 <url>         upgrade             9011 <1picUrl|2videoUrl> ...   ads, joined by '|'",
            "  9012 <dayIndex|today> <url>                           log upload (day index from 2010-01-01)",
            "  9022 <userId> <roomId>    9023    9026 <roomId> <userId> <token> <appId> <ts>",
            "  1104 (link down)   7001 (discovery probe)   raw <cmdHex> [payloadHex]",
            "  again              the last command's datagram again, unchanged (a repeated packet)",
            "  state68 on|off     heartbeat replies say the token is invalid",
            "  quiet on|off       answer nothing (no token, heartbeat or report replies)",
            "  auto on|off        auto-answer 0x9016/0x9018 (default on)",
            "  help");

    /** One frame received from the terminal, unescaped. */
    public static final class Packet {
        public final int cmd, state, flag, seq;
        public final byte[] token, payload;
        /** Length field equals unescaped total - 1; CRC matches (always true in BS mode). */
        public final boolean lengthOk, crcOk;

        Packet(byte[] f, boolean checkCrc) {
            cmd = (int) num(f, 11, 2);
            flag = f[13] & 0xFF;
            state = f[14] & 0xFF;
            seq = (int) num(f, 9, 2);
            token = Arrays.copyOfRange(f, 5, 9);
            payload = Arrays.copyOfRange(f, 15, f.length);
            lengthOk = num(f, 3, 2) == f.length - 1;
            int c = crc(f, 3, f.length);
            crcOk = !checkCrc || (f[1] & 0xFF) == (c & 0xFF) && (f[2] & 0xFF) == c >> 8;
        }

        /** The payload as GBK text, up to the first NUL. */
        public String text() {
            return str(payload, 0, payload.length);
        }

        @Override
        public String toString() {
            return head() + describe();
        }

        String head() {
            return String.format("0x%04X state=%02X flag=%02X seq=%d len=%d%s%s [%s]", cmd, state, flag, seq,
                    payload.length, lengthOk ? "" : " !len", crcOk ? "" : " !crc", hex(payload));
        }

        /** Decodes the terminal's reports (layouts from MainPresenter, Setting17DialogPresenter, ...). */
        String describe() {
            byte[] p = payload;
            if (p.length == 0) return flag == 2 ? " ack" : "";
            try {
                switch (cmd) {
                    case 0x0001: case 0x1100: return " id=\"" + text() + "\"";
                    case 0x9004: return " scan=\"" + str(p, 1, p.length) + "\"";
                    case 0x9015: return String.format(" op=%d counts(0.5,1,5,10,20,50,100)=%d,%d,%d,%d,%d,%d,%d"
                                    + " sum=%d time=%d", p[0], num(p, 1, 2), num(p, 3, 2), num(p, 5, 2), num(p, 7, 2),
                            num(p, 9, 2), num(p, 11, 2), num(p, 13, 2), num(p, 15, 4), num(p, 19, 8));
                    case 0x9016: return String.format(" should=%d reality=%d change=%d order=\"%s\"",
                            num(p, 0, 4), num(p, 4, 4), (int) num(p, 8, 4), str(p, 12, p.length));
                    case 0x9017: return String.format(" type=%d port=\"%s\" event=%d result=%d key=%d",
                            p[0], str(p, 1, 21), p[21], p[22], num(p, 23, 8));
                    case 0x9018: return String.format(" plate=\"%s\" should=%d reality=%d change=%d shouldChange=%d"
                                    + " changeType=%d allPay=%d allChange=%d invoice=%d time=%d order=\"%s\"",
                            str(p, 0, 12), num(p, 12, 4), num(p, 16, 4), num(p, 20, 4), num(p, 24, 4),
                            p[28], p[29], p[30], p[31], num(p, 32, 8), str(p, 40, p.length));
                    case 0x9025: return " detector=" + p[0];
                    case 0x9022: case 0x9023: case 0x9026: return " result=" + p[0];
                    default: return "";
                }
            } catch (IndexOutOfBoundsException e) {
                return " (short payload)";
            }
        }
    }

    private final boolean remote;
    private final int listenPort, terminalPort;
    private DatagramSocket socket;
    private int boundPort;
    private Thread receiver;
    private volatile boolean closed, quiet, state68, auto = true;
    /** Where server packets go: fixed in BS mode, the last sender in remote mode. */
    private volatile InetSocketAddress terminal;
    /** Token per device id (remote mode); server frames carry the one issued last. */
    private final Map<String, byte[]> tokens = new HashMap<String, byte[]>();
    private volatile byte[] token = new byte[4];
    private int seq, hellos;
    /** The last command's datagram, for "again". */
    private byte[] lastCommand;
    private volatile long lastRx, lastHello;
    private final LinkedList<Packet> received = new LinkedList<Packet>();
    private final SecureRandom random = new SecureRandom();

    private ParkingServer(boolean remote, int listenPort, int terminalPort) {
        this.remote = remote;
        this.listenPort = listenPort;
        this.terminalPort = terminalPort;
    }

    /** BS (local) mode: listens on 127.0.0.1:listenPort, sends to 127.0.0.1:terminalPort. */
    public static ParkingServer bs(int listenPort, int terminalPort) {
        return new ParkingServer(false, listenPort, terminalPort);
    }

    /** Remote mode: listens on 127.0.0.1:port (0 = a free port); answers tokens and heartbeats. */
    public static ParkingServer remote(int port) {
        return new ParkingServer(true, port, 0);
    }

    /** Binds the socket and starts the receive thread. */
    public synchronized ParkingServer start() throws IOException {
        InetAddress lo = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        socket = new DatagramSocket(new InetSocketAddress(lo, listenPort));
        socket.setSoTimeout(1000);
        boundPort = socket.getLocalPort();
        if (!remote) terminal = new InetSocketAddress(lo, terminalPort);
        receiver = new Thread(this::receiveLoop, "parking-server-" + boundPort);
        receiver.setDaemon(true);
        receiver.start();
        log(remote ? "remote mode on 127.0.0.1:" + boundPort
                + (escaped(boundPort >> 8) || escaped(boundPort) ? " (warning: port bytes need escaping)" : "")
                : "BS mode on 127.0.0.1:" + boundPort + ", terminal 127.0.0.1:" + terminalPort + " (0x1100 sent until it speaks)");
        return this;
    }

    /** The bound UDP port. */
    public int port() {
        return boundPort;
    }

    @Override
    public void close() {
        closed = true;
        if (socket != null) socket.close();
        try {
            if (receiver != null) receiver.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Removes and returns the oldest kept packet of cmd (cmd < 0: any), waiting up to timeoutMs; null on timeout. */
    public Packet await(int cmd, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            for (long left = timeoutMs; ; left = end - System.currentTimeMillis()) {
                for (Iterator<Packet> it = received.iterator(); it.hasNext(); ) {
                    Packet p = it.next();
                    if (cmd < 0 || p.cmd == cmd) {
                        it.remove();
                        return p;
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

    /** Drops every kept packet, so that await sees only what arrives later. */
    public void clear() {
        synchronized (received) {
            received.clear();
        }
    }

    // ---- receiving and answering ----

    private void receiveLoop() {
        byte[] buf = new byte[4096];
        while (!closed) {
            DatagramPacket dp = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(dp);
                handle(Arrays.copyOf(dp.getData(), dp.getLength()), dp.getSocketAddress());
            } catch (SocketTimeoutException e) {
                hello();
            } catch (IOException | RuntimeException e) {
                if (!closed) log("error: " + e);
            }
        }
    }

    /** BS mode: the terminal learns its peer from the first datagram on its port, so announce until it speaks. */
    private void hello() {
        long now = System.currentTimeMillis();
        if (remote || quiet || now - lastRx < 30000 || now - lastHello < 2000) return;
        lastHello = now;
        send(frame(0x1100, 0, 0, 0, new byte[4], new byte[0], false), "hello");
    }

    private void handle(byte[] d, SocketAddress from) {
        byte[] f = unescape(d);
        if (f == null) {
            log("<- (not a frame) " + hex(d));
            return;
        }
        Packet p = new Packet(f, remote);
        lastRx = System.currentTimeMillis();
        if (remote) terminal = (InetSocketAddress) from;
        log("<- " + p);
        synchronized (received) {
            received.add(p);
            if (received.size() > 1000) received.removeFirst();
            received.notifyAll();
        }
        byte[] pl = p.payload;
        if (quiet || p.flag == 2) return;
        if (p.cmd == 0x0001 && remote) {
            // RequestXinTiaoService: token = header bytes 5-8, heartbeats go to payload IP:port.
            byte[] t = tokenFor(p.text(), true);
            token = t;
            send(frame(0x0001, 1, 0, p.seq, t, tokenPayload(), true), "token " + new String(t, ASCII));
        } else if (p.cmd == 0x1100) {
            boolean known = !remote || Arrays.equals(tokenFor(p.text(), false), p.token);
            reply(0x1100, p.seq, state68 || !known ? 0x68 : 0, new byte[0], known ? "reply" : "reply, unknown token");
        } else if (p.cmd == 0x9015) {
            // The app ignores this reply's payload; the report's time goes back as its key, as for 0x9017.
            reply(0x9015, p.seq, 0, pl.length >= 27 ? Arrays.copyOfRange(pl, 19, 27) : new byte[0], "reply");
        } else if (p.cmd == 0x9017 && pl.length >= 31) {
            // fun0x9017 reads the first 8 bytes as the key of the row to delete: the report's time.
            reply(0x9017, p.seq, 0, Arrays.copyOfRange(pl, 23, 31), "reply");
        } else if (p.cmd == 0x9016 && auto && pl.length >= 12) {
            String code = "change:" + str(pl, 12, pl.length) + ":" + (int) num(pl, 8, 4);
            reply(0x9016, p.seq, 0, new W().u8(0).add(code.getBytes(GBK)).toByteArray(), "reply");
        } else if (p.cmd == 0x9018 && auto && pl.length >= 40) {
            String code = "invoice:" + str(pl, 40, pl.length) + ":" + num(pl, 16, 4);
            reply(0x9018, p.seq, 0, new W().u8(0).add(code.getBytes(GBK)).toByteArray(), "reply");
        }
    }

    private byte[] tokenPayload() {
        return new byte[]{127, 0, 0, 1, (byte) (boundPort >> 8), (byte) boundPort};
    }

    /**
     * The device's token, made on request: 4 ASCII letters or digits (MyApplication.TOKEN goes through
     * a String), chosen so the token reply needs no escaping, since ResultTokenService reads raw
     * bytes 5-8 and 15-20.
     */
    private synchronized byte[] tokenFor(String id, boolean create) {
        byte[] t = tokens.get(id);
        if (t != null || !create) return t;
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        boolean portClean = !escaped(boundPort >> 8) && !escaped(boundPort);
        do {
            t = new byte[4];
            for (int i = 0; i < 4; i++) t[i] = (byte) abc.charAt(random.nextInt(abc.length()));
        } while (portClean && frame(0x0001, 1, 0, 0, t, tokenPayload(), true).length != 21);
        tokens.put(id, t);
        return t;
    }

    // ---- typed commands ----

    /** Runs one typed line; an unknown or malformed line prints a one-line error and sends nothing. */
    public synchronized boolean command(String line) {
        line = line.trim();
        if (line.isEmpty()) return true;
        String[] w = line.split("\\s+", 2);
        String op = w[0].toLowerCase(Locale.ROOT);
        String rest = w.length > 1 ? w[1].trim() : "";
        try {
            if (op.equals("help")) {
                log(HELP);
            } else if (op.equals("quiet") || op.equals("state68") || op.equals("auto")) {
                if (!rest.equals("on") && !rest.equals("off")) throw new IllegalArgumentException("expected on or off");
                boolean on = rest.equals("on");
                if (op.equals("quiet")) quiet = on;
                else if (op.equals("state68")) state68 = on;
                else auto = on;
                log(op + " " + rest);
            } else if (op.equals("again")) {
                if (!rest.isEmpty()) throw new IllegalArgumentException("takes no arguments");
                if (lastCommand == null) throw new IllegalArgumentException("no command sent yet");
                return send(lastCommand, "again");
            } else if (op.equals("raw")) {
                String[] a = args(rest, 2, 1, "raw <cmdHex> [payloadHex]");
                int cmd = Integer.parseInt(a[0], 16);
                if (cmd < 0 || cmd > 0xFFFF) throw new IllegalArgumentException("command over 4 hex digits");
                return sendCommand(cmd, a.length > 1 ? unhex(a[1].replaceAll("\\s+", "")) : new byte[0]);
            } else if (op.matches("[0-9a-f]{4}")) {
                return sendCommand(Integer.parseInt(op, 16), payload(op, rest));
            } else {
                throw new IllegalArgumentException("unknown command (try help)");
            }
            return true;
        } catch (IllegalArgumentException e) {
            log("error: " + line + ": " + e.getMessage());
            return false;
        }
    }

    /** Each payload is built as PacketParseUtil's fun0xNNNN(byte[] code, int len) reads it. */
    public static byte[] payload(String op, String rest) {
        String[] a;
        W w = new W();
        switch (op) {
            case "9003": // [0] scanner, [1..10] port name, [11..14] baud, [30] pay type, URL from 38 to '|'
                a = args(rest, 5, 5, "9003 <scannerOn 0|1> <port> <baud> <payType> <url>");
                if (a[4].indexOf('|') >= 0) throw new IllegalArgumentException("url must not contain '|'");
                return w.u8(num(a[0], 0, 1)).fixed(ascii(a[1]), 10, "port name").u32(num(a[2], 0, Integer.MAX_VALUE))
                        .fixed(new byte[0], 15, "").u8(num(a[3], 0, 255)).fixed(new byte[0], 7, "")
                        .add(a[4].getBytes(GBK)).u8('|').toByteArray();
            case "3001": // fun0x3001 and fun0x9000 read lines from byte 6, split on '|'
                String lines = args(rest, 1, 1, "3001 <line1|line2|line3|line4>")[0];
                return w.fixed(new byte[0], 6, "").add(lines.getBytes(GBK)).toByteArray();
            case "9000":
                a = args(rest, 5, 5, "9000 <showQr 0|1> <category> <msgType> <showTime> <line1|line2|line3>");
                return w.u8(num(a[0], 0, 1)).u8(num(a[1], 0, 255)).u8(num(a[2], 0, 255)).u8(num(a[3], 0, 255))
                        .u16(0).add(a[4].getBytes(GBK)).toByteArray();
            case "9001": // fun0x9001 decodes the len - 2 bytes after the seconds
                a = args(rest, 2, 2, "9001 <seconds> <qrText>");
                return w.u16(num(a[0], 0, 65535)).add(a[1].getBytes(GBK)).toByteArray();
            case "9019": // fun0x9019 drops text after the last '|'
                String s = args(rest, 1, 1, "9019 <a|b|c|>")[0];
                return (s.endsWith("|") ? s : s + "|").getBytes(GBK);
            case "9006": case "9010":
                return args(rest, 1, 1, op + (op.equals("9006") ? " <text>" : " <url>"))[0].getBytes(GBK);
            case "9024": case "9016": case "9018":
                a = args(rest, 2, 2, op + (op.equals("9024") ? " <voice> <text>" : " <type> <text>"));
                return w.u8(num(a[0], 0, 255)).add(a[1].getBytes(GBK)).toByteArray();
            case "9014": // plate 12 (up to its first NUL, so at most 11), amount 4, time 8, order 30
                a = args(rest, 4, 4, "9014 <plate> <amountFen> <parkingTimeMs|now> <order>");
                long time = a[2].equalsIgnoreCase("now") ? System.currentTimeMillis() + 28800000L : num(a[2], 0, Long.MAX_VALUE);
                return w.fixed(a[0].getBytes(GBK), 11, "plate").u8(0).u32(num(a[1], 0, Integer.MAX_VALUE)).u64(time)
                        .fixed(a[3].getBytes(GBK), 30, "order").toByteArray();
            case "9017":
                return w.u64(num(args(rest, 1, 1, "9017 <key>")[0], Long.MIN_VALUE, Long.MAX_VALUE)).toByteArray();
            case "9020": // the LCD code runs to a NUL, which fun0x9020 requires
                a = args(rest, 4, 4, "9020 <flag> <h> <m> <lcdCode>");
                return w.u8(num(a[0], 0, 255)).u8(num(a[1], 0, 23)).u8(num(a[2], 0, 59)).add(a[3].getBytes(GBK)).u8(0)
                        .toByteArray();
            case "1210": // MAC 0-5, 6-9 unused, IP 10-13, mask 14-17, gateway 18-21
                a = args(rest, 4, 4, "1210 <mac aa:bb:cc:dd:ee:ff> <ip> <mask> <gateway>");
                String[] m = a[0].split("[:-]");
                if (m.length != 6 || !a[0].matches("[0-9A-Fa-f:-]+")) throw new IllegalArgumentException("bad MAC " + a[0]);
                for (String x : m) w.u8(Integer.parseInt(x, 16) & 0xFF);
                return w.u32(0).add(ip(a[1])).add(ip(a[2])).add(ip(a[3])).toByteArray();
            case "2001":
                return w.u8(num(args(rest, 1, 1, "2001 <type>")[0], 0, 255)).toByteArray();
            case "3002": // yy MM dd hh mm ss, one byte each
                if (rest.isEmpty()) {
                    LocalDateTime t = LocalDateTime.now();
                    rest = t.getYear() % 100 + " " + t.getMonthValue() + " " + t.getDayOfMonth() + " " + t.getHour() + " "
                            + t.getMinute() + " " + t.getSecond();
                }
                a = args(rest, 6, 6, "3002 [yy MM dd hh mm ss]");
                long[] max = {99, 12, 31, 23, 59, 59};
                for (int i = 0; i < 6; i++) w.u8(num(a[i], i == 1 || i == 2 ? 1 : 0, max[i]));
                return w.toByteArray();
            case "9011": // items "1<url>" picture, "2<url>" video, joined by '|' (MainActivity/Inch7Activity)
                String[] items = args(rest, 1, 1, "9011 <1picUrl|2videoUrl> ...")[0].split("[\\s|]+");
                for (String it : items) {
                    if (it.length() < 2 || it.charAt(0) != '1' && it.charAt(0) != '2') {
                        throw new IllegalArgumentException("item must be 1<picUrl> or 2<videoUrl>: " + it);
                    }
                }
                return String.join("|", items).getBytes(GBK);
            case "9012": // [0..1] day index from 2010-01-01, then the URL
                a = args(rest, 2, 2, "9012 <dayIndex|today> <url>");
                long day = a[0].equalsIgnoreCase("today")
                        ? ChronoUnit.DAYS.between(LocalDate.of(2010, 1, 1), LocalDate.now()) : num(a[0], 0, 65535);
                return w.u16(day).add(a[1].getBytes(GBK)).toByteArray();
            case "9022": // userId 15 (GBK, trimmed), roomId 15 (ASCII to NUL)
                a = args(rest, 2, 2, "9022 <userId> <roomId>");
                return w.fixed(a[0].getBytes(GBK), 15, "userId").fixed(ascii(a[1]), 15, "roomId").toByteArray();
            case "9026": // roomId 46, userId 46, token 64, appId 36, timestamp 10 (ASCII digits)
                a = args(rest, 5, 5, "9026 <roomId> <userId> <token> <appId> <ts>");
                if (!a[4].matches("[0-9]{1,10}")) throw new IllegalArgumentException("ts must be 1-10 digits");
                return w.fixed(ascii(a[0]), 46, "roomId").fixed(ascii(a[1]), 46, "userId").fixed(ascii(a[2]), 64, "token")
                        .fixed(ascii(a[3]), 36, "appId").fixed(ascii(a[4]), 10, "ts").toByteArray();
            case "9023": case "1104": case "7001":
                if (!rest.isEmpty()) throw new IllegalArgumentException("takes no arguments");
                return new byte[0];
            default:
                throw new IllegalArgumentException("unknown command (try help)");
        }
    }

    // ---- sending and framing ----

    private boolean sendCommand(int cmd, byte[] payload) {
        byte[] wire = frame(cmd, 0, 0, seq + 1, remote ? token : new byte[4], payload, remote);
        if (!send(wire, null)) return false;
        lastCommand = wire;
        seq++;
        return true;
    }

    private boolean reply(int cmd, int seq, int state, byte[] payload, String note) {
        return send(frame(cmd, 1, state, seq, remote ? token : new byte[4], payload, remote), note);
    }

    private boolean send(byte[] wire, String note) {
        InetSocketAddress to = terminal;
        if (to == null) {
            log("error: no terminal address yet (waiting for its first packet)");
            return false;
        }
        if (wire.length > 1024) {
            log("error: frame of " + wire.length + " bytes exceeds the terminal's 1024-byte receive buffer");
            return false;
        }
        try {
            socket.send(new DatagramPacket(wire, wire.length, to));
        } catch (IOException e) {
            log("error: send failed: " + e);
            return false;
        }
        if (!"hello".equals(note) || hellos++ == 0) {
            log("-> " + new Packet(unescape(wire), remote).head() + (note != null ? " (" + note + ")" : ""));
        }
        return true;
    }

    /** Frame as the app builds it: CRC only in remote mode (BS frames carry 00 00), then escaped after byte 0. */
    public static byte[] frame(int cmd, int flag, int state, int seq, byte[] token, byte[] payload, boolean withCrc) {
        byte[] f = new W().u8(0xF5).u16(0).u16(14 + payload.length).add(token).u16(seq).u16(cmd).u8(flag).u8(state)
                .add(payload).toByteArray();
        if (withCrc) {
            int c = crc(f, 3, f.length);
            f[1] = (byte) c;        // UdpClient: buffer[1] = ushrt[1], the low byte
            f[2] = (byte) (c >> 8); // buffer[2] = ushrt[0], the high byte
        }
        W o = new W().u8(0xF5);
        for (int i = 1; i < f.length; i++) {
            if (escaped(f[i])) o.u8(0xFA).u8(f[i] == (byte) 0xF5 ? 0x05 : 0x0A);
            else o.u8(f[i]);
        }
        return o.toByteArray();
    }

    /** Undoes the escaping as PackData does (a lone FA stays); null if it is not a frame. */
    static byte[] unescape(byte[] d) {
        if (d.length < 15 || d[0] != (byte) 0xF5) return null;
        W o = new W();
        for (int i = 0; i < d.length; i++) {
            int n = i + 1 < d.length ? d[i + 1] : -1;
            if (i > 0 && d[i] == (byte) 0xFA && (n == 0x05 || n == 0x0A)) {
                o.u8(n == 0x05 ? 0xF5 : 0xFA);
                i++;
            } else {
                o.u8(d[i]);
            }
        }
        return o.size() < 15 ? null : o.toByteArray();
    }

    /** CRC-16/XMODEM (poly 0x1021, init 0) over f[from..to), as CRC16Util.crc16_ccitt_xmodem. */
    static int crc(byte[] f, int from, int to) {
        int c = 0;
        for (int i = from; i < to; i++) {
            c ^= (f[i] & 0xFF) << 8;
            for (int j = 0; j < 8; j++) c = ((c & 0x8000) != 0 ? (c << 1) ^ 0x1021 : c << 1) & 0xFFFF;
        }
        return c;
    }

    // ---- small helpers ----

    /** Big-endian payload writer. */
    static final class W extends ByteArrayOutputStream {
        W u8(long v) { write((int) v); return this; }
        W u16(long v) { return u8(v >> 8).u8(v); }
        W u32(long v) { return u16(v >> 16).u16(v); }
        W u64(long v) { return u32(v >> 32).u32(v); }
        W add(byte[] b) { write(b, 0, b.length); return this; }

        /** b padded with zeros to width bytes. */
        W fixed(byte[] b, int width, String what) {
            if (b.length > width) throw new IllegalArgumentException(what + " over " + width + " bytes");
            return add(Arrays.copyOf(b, width));
        }
    }

    static boolean escaped(int b) {
        return (b & 0xFF) == 0xF5 || (b & 0xFF) == 0xFA;
    }

    /** Unsigned big-endian number of n bytes at off. */
    static long num(byte[] p, int off, int n) {
        if (off + n > p.length) throw new IndexOutOfBoundsException();
        long v = 0;
        for (int i = 0; i < n; i++) v = v << 8 | (p[off + i] & 0xFF);
        return v;
    }

    /** GBK text of p[from..to) up to the first NUL, trimmed. */
    static String str(byte[] p, int from, int to) {
        int end = from;
        while (end < Math.min(to, p.length) && p[end] != 0) end++;
        return end <= from ? "" : new String(p, from, end - from, GBK).trim();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(sb.length() > 0 ? " " : "").append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    static byte[] unhex(String s) {
        if (s.length() % 2 != 0 || !s.matches("[0-9a-fA-F]*")) throw new IllegalArgumentException("bad hex");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String[] args(String rest, int max, int min, String usage) {
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+", max);
        if (a.length < min) throw new IllegalArgumentException("usage: " + usage);
        return a;
    }

    private static long num(String s, long min, long max) {
        long v;
        try {
            v = Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + s);
        }
        if (v < min || v > max) throw new IllegalArgumentException(s + " out of range " + min + ".." + max);
        return v;
    }

    private static byte[] ascii(String s) {
        if (!ASCII.newEncoder().canEncode(s)) throw new IllegalArgumentException("not ASCII: " + s);
        return s.getBytes(ASCII);
    }

    private static byte[] ip(String s) {
        String[] q = s.split("\\.");
        if (q.length != 4) throw new IllegalArgumentException("bad IPv4 address " + s);
        W w = new W();
        for (String x : q) w.u8(num(x, 0, 255));
        return w.toByteArray();
    }

    static void log(String s) {
        synchronized (System.out) {
            System.out.println(s);
            System.out.flush();
        }
    }

    // ---- program ----

    public static void main(String[] args) throws IOException {
        ParkingServer udp = null;
        FileServer http = null;
        int i = 0;
        for (; i < args.length; i++) {
            if (args[i].equals("--bs") && udp == null) {
                int l = i + 1 < args.length && args[i + 1].matches("\\d+") ? Integer.parseInt(args[++i]) : 15799;
                udp = bs(l, i + 1 < args.length && args[i + 1].matches("\\d+") ? Integer.parseInt(args[++i]) : 15800);
            } else if (args[i].equals("--remote") && udp == null && i + 1 < args.length && args[i + 1].matches("\\d+")) {
                udp = remote(Integer.parseInt(args[++i]));
            } else if (args[i].equals("--http") && http == null && i + 2 < args.length && args[i + 1].matches("\\d+")) {
                http = new FileServer(Integer.parseInt(args[++i]), new File(args[++i]));
            } else {
                break;
            }
        }
        if (i < args.length || udp == null && http == null) {
            System.err.println("usage: ParkingServer (--bs [LISTEN_PORT [TERMINAL_PORT]] | --remote PORT) [--http PORT DIR]"
                    + "\n       ParkingServer --http PORT DIR");
            return;
        }
        try {
            if (http != null) http.start();
            if (udp != null) udp.start();
            if (udp != null) log(HELP);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, Charset.defaultCharset()));
            for (String line; (line = in.readLine()) != null; ) {
                if (udp != null) udp.command(line);
            }
        } finally {
            if (udp != null) udp.close();
            if (http != null) http.close();
        }
    }
}
