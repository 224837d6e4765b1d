/*
 * Gives the app a serial port backed by a python3 child. The script opens a pty pair, puts the
 * slave in raw mode and prints its path, then copies master output to its stdout and its stdin to
 * the master. The constructor reads that path line, and a daemon thread hands each chunk of the
 * app's writes to the device function and pipes its answer back. It needs python3 on the PATH and
 * a system with pty support.
 */
package com.talleza.lcd;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.function.Function;

/**
 * A serial device for the serial stand-ins: a pty in raw mode (made by python3's pty module),
 * whose {@link #path} the app opens as its port. Each write of the app reaches the device
 * function, and what it returns goes back to the app (null: no answer).
 */
final class Pty implements Closeable {
    private static final String SCRIPT = String.join("\n",
            "import os, pty, select, sys, tty",
            "m, s = pty.openpty()",
            "tty.setraw(s)",
            "os.write(1, (os.ttyname(s) + '\\n').encode())",
            "while True:",
            "    r = select.select([m, 0], [], [])[0]",
            "    if m in r:",
            "        os.write(1, os.read(m, 4096))",
            "    if 0 in r:",
            "        d = os.read(0, 4096)",
            "        if not d:",
            "            break",
            "        os.write(m, d)");

    final String path;
    private final Process process;

    Pty(Function<byte[], byte[]> device) throws IOException {
        process = new ProcessBuilder("python3", "-c", SCRIPT).start();
        InputStream in = process.getInputStream();
        StringBuilder name = new StringBuilder();
        // Reads one byte at a time up to the newline; end of stream first means the script never
        // printed a path.
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("python3 made no pty");
            }
            name.append((char) c);
        }
        path = name.toString();
        OutputStream out = process.getOutputStream();
        Thread t = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                // A chunk is what one read returned, so one app write may come split, or joined
                // with the next.
                for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                    // A copy, because buf is reused on the next read.
                    byte[] answer = device.apply(Arrays.copyOf(buf, n));
                    if (answer != null) {
                        out.write(answer);
                        out.flush();
                    }
                }
            } catch (IOException e) {
                // the pty is closed
            }
        }, "pty " + path);
        // A daemon, so a device left open does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }

    /** Unplugs the device: the pty and its path are gone. */
    @Override
    public void close() {
        process.destroy();
    }
}
