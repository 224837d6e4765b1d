// Stand-in for the receipt printer SDK (com.szsicod.print.escpos.PrinterAPI): no printer driver.
// connect() opens the SerialAPI port, each print call writes the ESC/POS bytes of its command
// (and text in the charset given, GBK when none is given) to it, and getStatus() sends the paper
// sensor status request (DLE EOT 4) and returns the byte the printer answers.
// Print calls return 0, or -1 when not connected or the write fails.
package com.szsicod.print.escpos;

import com.szsicod.print.io.SerialAPI;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class PrinterAPI {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte DLE = 0x10;
    private static final byte EOT = 0x04;
    private static final byte LF = 0x0A;
    private static final String DEFAULT_CHARSET = "GBK";
    private static final int STATUS_TIMEOUT_MS = 1000;

    private static PrinterAPI instance;

    private SerialAPI serial;

    private PrinterAPI() {
    }

    public static synchronized PrinterAPI getInstance() {
        if (instance == null) {
            instance = new PrinterAPI();
        }
        return instance;
    }

    /** Opens the port. Returns 0, or -1 when it cannot be opened. */
    public synchronized int connect(SerialAPI serialAPI) {
        disconnect();
        if (serialAPI.open() != 0) {
            return -1;
        }
        serial = serialAPI;
        return 0;
    }

    public synchronized int disconnect() {
        if (serial != null) {
            serial.close();
            serial = null;
        }
        return 0;
    }

    public synchronized boolean isConnect() {
        return serial != null;
    }

    /**
     * Sends DLE EOT 4 (paper roll sensor status) and returns the printer's answer byte (0-255):
     * bits 0x0C set = paper near end, bits 0x60 set = paper out. Returns -1 when not connected or
     * when no answer comes within 1 s.
     */
    public synchronized int getStatus() {
        if (serial == null) {
            return -1;
        }
        byte[] buf = new byte[64];
        while (serial.read(buf, 0) > 0) {
            // drop bytes that arrived before the request
        }
        if (serial.write(new byte[]{DLE, EOT, 4}) < 0) {
            return -1;
        }
        int n = serial.read(buf, STATUS_TIMEOUT_MS);
        return n > 0 ? buf[0] & 0xFF : -1;
    }

    /** ESC @: resets the printer's settings. */
    public int init() {
        return send(ESC, '@');
    }

    /** ESC @ as well; the argument is not used. */
    public int initAllPrinter(int type) {
        return send(ESC, '@');
    }

    /** The text in GBK, without a line feed (it prints with the next feed). */
    public int printString(String text) {
        return printString(text, DEFAULT_CHARSET, false);
    }

    /** The text in the given charset, followed by LF when lineFeed is true. */
    public int printString(String text, String charset, boolean lineFeed) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] t = String.valueOf(text).getBytes(charset);
            bytes.write(t, 0, t.length);
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
        if (lineFeed) {
            bytes.write(LF);
        }
        return write(bytes.toByteArray());
    }

    /**
     * GS ( k: QR model 2, module size (clamped to 1-16), error correction M, the data in UTF-8,
     * then print; followed by LF when lineFeed is true.
     */
    public int printQRCode(String data, int size, boolean lineFeed) {
        byte[] d;
        try {
            d = String.valueOf(data).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
        int module = Math.max(1, Math.min(16, size));
        int storeLen = d.length + 3;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(new byte[]{GS, '(', 'k', 4, 0, '1', 'A', '2', 0}, 0, 9);
        bytes.write(new byte[]{GS, '(', 'k', 3, 0, '1', 'C', (byte) module}, 0, 8);
        bytes.write(new byte[]{GS, '(', 'k', 3, 0, '1', 'E', '1'}, 0, 8);
        bytes.write(new byte[]{GS, '(', 'k', (byte) (storeLen & 0xFF), (byte) (storeLen >> 8), '1', 'P', '0'}, 0, 8);
        bytes.write(d, 0, d.length);
        bytes.write(new byte[]{GS, '(', 'k', 3, 0, '1', 'Q', '0'}, 0, 8);
        if (lineFeed) {
            bytes.write(LF);
        }
        return write(bytes.toByteArray());
    }

    /** ESC J n: prints the buffer and feeds n dots (clamped to 0-255). */
    public int printAndFeedPaper(int dots) {
        return send(ESC, 'J', Math.max(0, Math.min(255, dots)));
    }

    /** LF: prints the buffer and feeds one line. */
    public int printFeed() {
        return send(LF);
    }

    /** GS V 1: partial cut. */
    public int halfCut() {
        return send(GS, 'V', 1);
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public int setAlignMode(int mode) {
        return send(ESC, 'a', mode);
    }

    /** GS ! n: width and height multipliers minus one (0-7 each). */
    public int setCharSize(int width, int height) {
        return send(GS, '!', ((width & 7) << 4) | (height & 7));
    }

    /** GS L nL nH: left margin of nL + nH * 256 dots. */
    public int setLeftMargin(int nL, int nH) {
        return send(GS, 'L', nL, nH);
    }

    /** ESC 3 n: line spacing of n dots. */
    public int setLineSpace(int dots) {
        return send(ESC, '3', dots);
    }

    private int send(int... command) {
        byte[] bytes = new byte[command.length];
        for (int i = 0; i < command.length; i++) {
            bytes[i] = (byte) command[i];
        }
        return write(bytes);
    }

    private synchronized int write(byte[] bytes) {
        if (serial == null || serial.write(bytes) < 0) {
            return -1;
        }
        return 0;
    }
}
