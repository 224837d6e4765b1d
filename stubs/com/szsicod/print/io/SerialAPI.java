// Stand-in for the receipt printer SDK's serial port (com.szsicod.print.io.SerialAPI): no serial
// driver. open() opens the port file for reading and writing (a pty works; put it in raw mode,
// the baud rate and flags are not used); PrinterAPI writes its ESC/POS bytes through it and reads
// the printer's answers.
package com.szsicod.print.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SerialAPI {
    private static final long POLL_MS = 10;

    private final File file;
    private FileInputStream in;
    private FileOutputStream out;

    /** The port file; baudRate and flags are not used. */
    public SerialAPI(File file, int baudRate, int flags) {
        this.file = file;
    }

    /** Opens the port file. Returns 0, or -1 on failure. */
    public synchronized int open() {
        close();
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(file, true);
            return 0;
        } catch (IOException | RuntimeException e) {
            close();
            return -1;
        }
    }

    public synchronized void close() {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            // already closed
        }
        in = null;
        out = null;
    }

    /** Writes the bytes. Returns their number, or -1 when the port is closed or the write fails. */
    public synchronized int write(byte[] data) {
        if (out == null) {
            return -1;
        }
        try {
            out.write(data);
            out.flush();
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Reads what has arrived into buf, waiting up to timeoutMs for the first byte. Returns the
     * number of bytes read (0 when nothing came), or -1 when the port is closed or fails.
     */
    public synchronized int read(byte[] buf, int timeoutMs) {
        if (in == null) {
            return -1;
        }
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                int n = in.available();
                if (n > 0) {
                    return in.read(buf, 0, Math.min(n, buf.length));
                }
                if (System.currentTimeMillis() >= end) {
                    return 0;
                }
                Thread.sleep(POLL_MS);
            }
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
    }
}
