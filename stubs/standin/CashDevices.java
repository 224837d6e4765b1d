/*
 * Stand-in for the cash devices of the 17-inch pay terminal, each on its own pty (a python3
 * pty.openpty relay per device; the app opens the pty's path as its serial port):
 *  - the note reader: frames 02 03 LEN CMD DATA CRC16 (poly 0x8408 reflected, init 0, low byte
 *    first); reset, poll, enable bill types, stack, return, hold; status power-up, initialize,
 *    disabled, idling, accepting, stacking, stacked (bill type), rejecting, failure;
 *  - the coin unit: acceptor (address 2) and change hoppers for one yuan (3) and half a yuan (4)
 *    on one bus, [dest len src hdr data sum]; the host hears its own command before the answer;
 *  - the receipt printer: ESC/POS from the printer SDK stand-in; prints the receipt text and
 *    answers DLE EOT 4 with its paper sensor.
 * Written from the app's callers (BanknotesSerialPortService, OrderUtil, CoinSerialPortService,
 * PrintSerialPortService). Typed commands: see HELP; command(String) in a test.
 */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class CashDevices implements Closeable {

    static final String HELP = String.join("\n",
            "Cash device commands (one per line):",
            "  note <5|10|20|50|100>      insert a note (the reader takes it only while enabled)",
            "  note type <n>              insert a note the reader reports as bill type n",
            "  note fail                  the note reader reports a failure",
            "  coin <1|0.5>               insert a coin        coin code <c> <path>   any coin event",
            "  hopper <1|0.5> <coins>     coins in a change hopper (default 100 each)",
            "  paper ok|low|out           the printer's paper sensor",
            "  quiet notes|coins|printer on|off   the device stops answering",
            "  raw notes|coins <hex>      bytes sent as the device",
            "  state                      device states and stocks        help");

    private static final Charset GBK = Charset.forName("GBK");

    private final Port notes, coins, printer;
    private volatile boolean notesQuiet, coinsQuiet, printerQuiet;

    // note reader
    private int noteState = 0x10;
    private int enabled;
    private final LinkedList<byte[]> noteEvents = new LinkedList<byte[]>();
    private int badFrames;

    // coin unit
    private int coinMask, coinEvents;
    private final LinkedList<int[]> coinBuffer = new LinkedList<int[]>();
    private final int[] stock = {100, 100}, toPay = new int[2], paid = new int[2], hopperEvents = new int[2];

    // printer
    private int paper = 0x12;
    private final List<String> receipts = new ArrayList<String>();
    private final StringBuilder receipt = new StringBuilder();
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();
    private byte[] qr;

    /** Makes the three ptys; with a folder, links folder/notes, folder/coins, folder/printer to them. */
    public CashDevices(File links) throws IOException {
        notes = new Port("notes");
        coins = new Port("coins");
        printer = new Port("printer");
        if (links != null) {
            links.mkdirs();
            for (Port p : new Port[]{notes, coins, printer}) {
                File l = new File(links, p.name);
                Files.deleteIfExists(l.toPath());
                Files.createSymbolicLink(l.toPath(), new File(p.path).toPath());
                log(p.name + ": " + l + " -> " + p.path);
            }
        }
    }

    public String notesPath() {
        return notes.path;
    }

    public String coinsPath() {
        return coins.path;
    }

    public String printerPath() {
        return printer.path;
    }

    /** Receipts cut so far, as text lines ("[QR] data" for a QR code). */
    public synchronized List<String> receipts() {
        return new ArrayList<String>(receipts);
    }

    /** Bill types the app enabled (bit n = type n); 0 while disabled. */
    public synchronized int enabledNotes() {
        return noteState == 0x10 || noteState == 0x13 ? 0 : enabled;
    }

    /** Note reader frames from the app whose CRC did not match. */
    public synchronized int badFrames() {
        return badFrames;
    }

    /** Coins left in the one-yuan (0) or half-yuan (1) hopper. */
    public synchronized int stock(int hopper) {
        return stock[hopper];
    }

    /** Everything the app wrote to a device ("notes", "coins" or "printer"). */
    public byte[] written(String device) {
        return port(device).written.toByteArray();
    }

    /** Runs one typed line; false (with a message) when it is not understood. */
    public synchronized boolean command(String text) {
        String[] w = text.trim().toLowerCase(Locale.ROOT).split("\\s+");
        try {
            switch (w[0]) {
                case "note":
                    if (w[1].equals("fail")) {
                        noteEvents.add(status(0x47, 0x50));
                    } else {
                        int type = w[1].equals("type") ? Integer.parseInt(w[2])
                                : Arrays.asList("", "", "5", "10", "20", "50", "100").indexOf(w[1]);
                        if (type < 0) throw new IllegalArgumentException("no such note");
                        insertNote(type);
                    }
                    return true;
                case "coin":
                    if (w[1].equals("code")) insertCoin(Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                    else if (w[1].equals("1")) insertCoin(1, 1);
                    else if (w[1].equals("0.5")) insertCoin(3, 2);
                    else throw new IllegalArgumentException("coin 1 or 0.5");
                    return true;
                case "hopper":
                    stock[hopper(w[1])] = Integer.parseInt(w[2]);
                    return true;
                case "paper":
                    paper = w[1].equals("out") ? 0x72 : w[1].equals("low") ? 0x1E : 0x12;
                    return true;
                case "quiet":
                    boolean on = w[2].equals("on");
                    if (w[1].equals("notes")) notesQuiet = on;
                    else if (w[1].equals("coins")) coinsQuiet = on;
                    else printerQuiet = on;
                    return true;
                case "raw":
                    port(w[1]).write(unhex(String.join("", Arrays.copyOfRange(w, 2, w.length))));
                    return true;
                case "state":
                    log(String.format("notes: state %02X enabled %06X; coins: inhibit mask %02X, hoppers 1 yuan %d, 0.5 yuan %d;"
                            + " paper %02X", noteState, enabled, coinMask, stock[0], stock[1], paper));
                    return true;
                case "help":
                    log(HELP);
                    return true;
                default:
                    throw new IllegalArgumentException("unknown command (try help)");
            }
        } catch (RuntimeException e) {
            log("error: " + text + ": " + e.getMessage());
            return false;
        }
    }

    private Port port(String name) {
        return name.equals("notes") ? notes : name.equals("coins") ? coins : printer;
    }

    private static int hopper(String value) {
        if (value.equals("1")) return 0;
        if (value.equals("0.5")) return 1;
        throw new IllegalArgumentException("hopper 1 or 0.5");
    }

    // ---- note reader

    private void insertNote(int type) {
        if (noteState != 0x14) {
            log("notes: not idling (state " + Integer.toHexString(noteState) + "), the note is not taken");
            return;
        }
        noteEvents.add(status(0x15));
        if ((enabled >> type & 1) == 0) {
            noteEvents.add(status(0x1C, 0x68)); // rejecting: bill type inhibited
        } else {
            noteEvents.add(status(0x17));
            noteEvents.add(status(0x81, type));
        }
    }

    static byte[] status(int... cmdAndData) {
        byte[] f = new byte[cmdAndData.length + 5];
        f[0] = 0x02;
        f[1] = 0x03;
        f[2] = (byte) f.length;
        for (int i = 0; i < cmdAndData.length; i++) f[3 + i] = (byte) cmdAndData[i];
        int crc = crc(f, f.length - 2);
        f[f.length - 2] = (byte) crc;
        f[f.length - 1] = (byte) (crc >> 8);
        return f;
    }

    /** CRC-16, polynomial 0x8408 (reflected 0x1021), initial 0, over f[0..n). */
    static int crc(byte[] f, int n) {
        int crc = 0;
        for (int i = 0; i < n; i++) {
            crc ^= f[i] & 0xFF;
            for (int j = 0; j < 8; j++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
        }
        return crc;
    }

    /** One frame from the app: a command, or its ACK of our last answer. */
    private synchronized byte[] noteCommand(byte[] f) {
        int c = crc(f, f.length - 2);
        if ((f[f.length - 2] & 0xFF) != (c & 0xFF) || (f[f.length - 1] & 0xFF) != c >> 8) {
            badFrames++;
            log("notes: bad CRC " + hex(f));
            return status(0xFF);
        }
        int cmd = f[3] & 0xFF;
        switch (cmd) {
            case 0x00: // the app's ACK
                return null;
            case 0x30: // reset
                noteEvents.clear();
                noteState = 0x13;
                enabled = 0;
                return status(0x00);
            case 0x33: // poll
                if (!noteEvents.isEmpty()) {
                    byte[] e = noteEvents.removeFirst();
                    if (e[3] == 0x47) noteState = 0x47;
                    return e;
                }
                byte[] s = status(noteState);
                if (noteState == 0x13) noteState = enabled == 0 ? 0x19 : 0x14;
                return s;
            case 0x34: // enable bill types: 3 bytes enable, 3 bytes escrow
                if (f.length < 12) return status(0x30);
                enabled = (f[4] & 0xFF) << 16 | (f[5] & 0xFF) << 8 | f[6] & 0xFF;
                if (noteState == 0x14 || noteState == 0x19) noteState = enabled == 0 ? 0x19 : 0x14;
                log("notes: enabled bill types " + Integer.toBinaryString(enabled));
                return status(0x00);
            case 0x35: case 0x36: case 0x38: // stack, return, hold: nothing held in escrow here
                return status(0x00);
            default:
                return status(0x30); // illegal command
        }
    }

    // ---- coin unit

    private void insertCoin(int code, int path) {
        if ((coinMask >> (code - 1) & 1) == 0) {
            log("coins: coin " + code + " inhibited, returned");
            return;
        }
        coinEvents = coinEvents % 255 + 1;
        coinBuffer.addFirst(new int[]{code, path});
        while (coinBuffer.size() > 5) coinBuffer.removeLast();
    }

    static byte[] cc(int dest, int src, int hdr, int... data) {
        byte[] f = new byte[data.length + 5];
        f[0] = (byte) dest;
        f[1] = (byte) data.length;
        f[2] = (byte) src;
        f[3] = (byte) hdr;
        int sum = dest + data.length + src + hdr;
        for (int i = 0; i < data.length; i++) {
            f[4 + i] = (byte) data[i];
            sum += data[i];
        }
        f[f.length - 1] = (byte) (256 - sum % 256);
        return f;
    }

    /** The answer to one command on the coin bus (the echo is added by the caller), or null. */
    private synchronized byte[] coinCommand(byte[] f) {
        int dest = f[0] & 0xFF, hdr = f[3] & 0xFF;
        if (dest == 2) {
            switch (hdr) {
                // This self-check always answers fault code 0, so the app never sees an acceptor
                // fault from this stub, whereas a real acceptor reports the fault it finds.
                case 0xE8: return cc(1, 2, 0, 0); // self-check: no fault
                case 0xE7: coinMask = f[4] & 0xFF | (f[5] & 0xFF) << 8; return cc(1, 2, 0);
                case 0x01: coinEvents = 0; coinBuffer.clear(); return cc(1, 2, 0);
                case 0xE5: // buffered credits: event counter and five (credit, path) pairs
                    int[] d = new int[11];
                    d[0] = coinEvents;
                    for (int i = 0; i < coinBuffer.size(); i++) {
                        d[1 + 2 * i] = coinBuffer.get(i)[0];
                        d[2 + 2 * i] = coinBuffer.get(i)[1];
                    }
                    return cc(1, 2, 0, d);
                case 0xFE: case 0xF0: return cc(1, 2, 0);
                default: return cc(1, 2, 5); // NAK
            }
        }
        if (dest == 3 || dest == 4) {
            int h = dest - 3;
            switch (hdr) {
                case 0xA0: return cc(1, dest, 0, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, 0x88); // cipher key
                case 0xA7: // dispense: 8 key bytes, count
                    toPay[h] = f[12] & 0xFF;
                    paid[h] = 0;
                    hopperEvents[h] = hopperEvents[h] % 255 + 1;
                    return cc(1, dest, 0);
                case 0xA6: // status: event counter, coins remaining, paid, unpaid; one coin a request
                    if (toPay[h] > 0 && stock[h] > 0) {
                        toPay[h]--;
                        stock[h]--;
                        paid[h]++;
                    }
                    int unpaid = stock[h] == 0 ? toPay[h] : 0;
                    int remaining = stock[h] == 0 ? 0 : toPay[h];
                    return cc(1, dest, 0, hopperEvents[h], remaining, paid[h], unpaid);
                case 0xFE: case 0xA4: return cc(1, dest, 0);
                default: return cc(1, dest, 5);
            }
        }
        return null;
    }

    // ---- printer

    /** Handles the ESC/POS bytes at b[0..]; returns how many were used, 0 if a command is incomplete. */
    private synchronized int print(byte[] b, int n) {
        int c = b[0] & 0xFF;
        if (c == 0x10) { // DLE EOT n: status request
            if (n < 3) return 0;
            // The stub ignores n in DLE EOT n and always sends its single paper byte, whereas an
            // ESC/POS printer answers with a different status byte for each n (printer, offline,
            // error or paper sensor).
            if (!printerQuiet) printer.write(new byte[]{(byte) paper});
            return 3;
        }
        if (c == 0x0A) {
            endLine();
            return 1;
        }
        if (c == 0x1B || c == 0x1D) {
            if (n < 2) return 0;
            int k = b[1];
            if (c == 0x1B && k == '@') return 2;
            if (c == 0x1D && k == 'L') return n < 4 ? 0 : 4;
            if (c == 0x1D && k == '(') { // GS ( k pL pH cn fn data
                if (n < 5) return 0;
                int len = 5 + (b[3] & 0xFF) + (b[4] & 0xFF) * 256;
                if (n < len) return 0;
                if (b[6] == 'P') qr = Arrays.copyOfRange(b, 8, len);
                if (b[6] == 'Q' && qr != null) {
                    endLine();
                    receipt.append("[QR] ").append(new String(qr, Charset.forName("UTF-8"))).append('\n');
                }
                return len;
            }
            // Every other ESC or GS command is taken as exactly three bytes here, whereas ESC/POS
            // commands differ in length (GS V with function B, for one, carries a fourth byte), so
            // a longer command leaves bytes that this stub then prints as text.
            if (n < 3) return 0;
            if (c == 0x1B && k == 'J') endLine();
            if (c == 0x1D && k == 'V') { // cut
                endLine();
                receipts.add(receipt.toString());
                log("printer: receipt\n" + receipt + "--- cut ---");
                receipt.setLength(0);
            }
            return 3;
        }
        line.write(c);
        return 1;
    }

    private void endLine() {
        if (line.size() > 0) {
            receipt.append(new String(line.toByteArray(), GBK)).append('\n');
            line.reset();
        }
    }

    // ---- ports

    /** Reads what the app writes to the port and lets the device answer. */
    private void onBytes(Port p, ByteArrayOutputStream pending) {
        byte[] b = pending.toByteArray();
        int used = 0;
        while (used < b.length) {
            byte[] rest = Arrays.copyOfRange(b, used, b.length);
            int n;
            if (p == printer) {
                n = print(rest, rest.length);
            } else if (p == notes) {
                n = rest[0] != 0x02 ? 1 : rest.length < 3 ? 0 : (rest[2] & 0xFF) < 6 ? 1
                        : rest.length < (rest[2] & 0xFF) ? 0 : rest[2] & 0xFF;
                if (n > 1) {
                    byte[] answer = noteCommand(Arrays.copyOf(rest, n));
                    if (answer != null && !notesQuiet) notes.write(answer);
                }
            } else {
                n = rest.length < 2 ? 0 : rest.length < (rest[1] & 0xFF) + 5 ? 0 : (rest[1] & 0xFF) + 5;
                if (n > 0) {
                    byte[] cmd = Arrays.copyOf(rest, n);
                    byte[] answer = coinCommand(cmd);
                    if (answer != null && !coinsQuiet) {
                        byte[] both = Arrays.copyOf(cmd, n + answer.length);
                        System.arraycopy(answer, 0, both, n, answer.length);
                        coins.write(both);
                    }
                }
            }
            if (n == 0) break;
            used += n;
        }
        pending.reset();
        pending.write(b, used, b.length - used);
    }

    final class Port {
        final String name, path;
        final Process relay;
        final OutputStream out;
        final ByteArrayOutputStream written = new ByteArrayOutputStream();

        Port(String name) throws IOException {
            this.name = name;
            relay = new ProcessBuilder("python3", "-c", "import os,pty,tty,sys,select\n"
                    + "m,s=pty.openpty()\ntty.setraw(s)\nprint(os.ttyname(s),flush=True)\n"
                    + "i,o=sys.stdin.fileno(),sys.stdout.fileno()\n"
                    + "while True:\n r=select.select([m,i],[],[])[0]\n"
                    + " if m in r: os.write(o,os.read(m,4096))\n"
                    + " if i in r:\n  d=os.read(i,4096)\n  if not d: break\n  os.write(m,d)\n").start();
            out = relay.getOutputStream();
            final InputStream in = relay.getInputStream();
            StringBuilder p = new StringBuilder();
            for (int c; (c = in.read()) != '\n'; ) {
                if (c < 0) throw new IOException("python3 pty relay did not start");
                p.append((char) c);
            }
            path = p.toString();
            Thread t = new Thread(() -> {
                ByteArrayOutputStream pending = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                try {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        synchronized (written) {
                            written.write(buf, 0, n);
                        }
                        pending.write(buf, 0, n);
                        onBytes(this, pending);
                    }
                } catch (IOException e) {
                    // relay ended
                } catch (RuntimeException e) {
                    log(name + ": stopped: " + e);
                    e.printStackTrace();
                }
            }, "cash-" + name);
            t.setDaemon(true);
            t.start();
        }

        synchronized void write(byte[] b) {
            try {
                out.write(b);
                out.flush();
            } catch (IOException e) {
                log(name + ": write failed: " + e);
            }
        }
    }

    @Override
    public void close() {
        for (Port p : new Port[]{notes, coins, printer}) p.relay.destroy();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X ", x & 0xFF));
        return sb.toString().trim();
    }

    static byte[] unhex(String s) {
        s = s.replaceAll("[\\s:]", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static void log(String s) {
        synchronized (System.out) {
            System.out.println(s);
            System.out.flush();
        }
    }

    /** Program: makes the ptys, links them in the given folder and reads typed commands. */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "target/cash");
        try (CashDevices d = new CashDevices(dir)) {
            log(HELP);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, Charset.defaultCharset()));
            for (String l; (l = in.readLine()) != null; ) {
                if (!l.trim().isEmpty()) d.command(l);
            }
        }
    }
}
