// Stand-in for the serial library's port helper (com.bjw.utils.SerialHelpers): no serial driver.
// open() opens the port path as a file for reading and writing (a pty works; put it in raw mode,
// the baud rate is not used), a reading thread hands what arrives to onDataReceived, and send
// writes to the file.
package com.bjw.utils;

import com.bjw.bean.ComBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class SerialHelpers {
    private static final long POLL_MS = 10;

    private String port;
    private int baudRate;
    private FileInputStream in;
    private FileOutputStream out;
    private Thread reader;
    private volatile boolean open;

    public SerialHelpers() {
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    /** Opens the port (closing it first if it is open) and starts the reading thread. */
    public synchronized void open() throws IOException {
        close();
        File file = new File(port);
        FileInputStream newIn = new FileInputStream(file);
        FileOutputStream newOut;
        try {
            newOut = new FileOutputStream(file, true);
        } catch (IOException e) {
            newIn.close();
            throw e;
        }
        in = newIn;
        out = newOut;
        open = true;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(newIn);
            }
        }, "SerialHelpers-" + port);
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void close() {
        if (!open) {
            return;
        }
        open = false;
        reader.interrupt();
        try {
            in.close();
        } catch (IOException e) {
            // already closed
        }
        try {
            out.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public boolean isOpen() {
        return open;
    }

    /** Writes the bytes to the port; does nothing when the port is not open or the write fails. */
    public synchronized void send(byte[] data) {
        if (!open) {
            return;
        }
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected abstract void onDataReceived(ComBean comRecData);

    private void read(FileInputStream input) {
        byte[] buf = new byte[1024];
        while (open && !Thread.currentThread().isInterrupted()) {
            try {
                int n = input.available();
                if (n <= 0) {
                    Thread.sleep(POLL_MS);
                    continue;
                }
                n = input.read(buf, 0, Math.min(n, buf.length));
                if (n > 0) {
                    onDataReceived(new ComBean(Arrays.copyOf(buf, n)));
                }
            } catch (InterruptedException | IOException e) {
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
