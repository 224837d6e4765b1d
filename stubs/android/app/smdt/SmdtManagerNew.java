// Stand-in for the board vendor's system API of the 3566X board (android.app.smdt.SmdtManagerNew):
// no hardware.
// - GPIO: a table (level, direction per pin number) that a run or test sets and reads through
//   setPin/getPin/getPinDirection. Pins at start: 1 vehicle detector (input, 0 = no vehicle),
//   3 call key (input, 1 = released, 0 = pressed on this board), 4 gate (output, 0). Any other
//   pin reads 0 and is an output. The app's writes change the level of output pins only.
// - Network: one eth0 record (getEth0/setEth0) that net_setNetWorkModel and
//   SmdtManager.smdtSetEthIPAddress change and net_getNetWorkInf returns; the current network
//   type is always "ETH" and the eth0 MAC address is fixed (MAC).
// - UART: dev_openUart opens the device path as a file (a pty works; put it in raw mode), and
//   after dev_receiveUart a reading thread hands what arrives to the callback.
// It does not implement the in-tree ISmdtManageNew: no caller uses it through that interface.
package android.app.smdt;

import android.content.Context;
import android.os.RemoteException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SmdtManagerNew {
    /** The MAC address that net_getMacAddress("eth0") returns. */
    public static final String MAC = "02:11:22:33:44:55";

    private static final long POLL_MS = 10;

    // the call key reads 1 released, 0 pressed on this board
    private static final PinTable PINS = new PinTable(1);
    private static NetworkInfoData eth0 =
            new NetworkInfoData("192.168.1.100", "255.255.255.0", "192.168.1.1", "192.168.1.1", "8.8.8.8");
    private static SmdtManagerNew instance;

    // device path -> open port
    private final Map<String, Uart> uarts = new HashMap<>();

    private SmdtManagerNew() {
    }

    public static synchronized SmdtManagerNew getInstance(Context context) {
        if (instance == null) {
            instance = new SmdtManagerNew();
        }
        return instance;
    }

    /** Sets the level a pin reads, as the outside world drives it (any direction). */
    public static void setPin(int gpio, int value) {
        PINS.set(gpio, value);
    }

    /** The level of a pin. */
    public static int getPin(int gpio) {
        return PINS.level(gpio);
    }

    /** The direction of a pin: 0 input, 1 output. */
    public static int getPinDirection(int gpio) {
        return PINS.direction(gpio);
    }

    /** Replaces the eth0 record. */
    public static synchronized void setEth0(NetworkInfoData data) {
        eth0 = data;
    }

    /** The eth0 record. */
    public static synchronized NetworkInfoData getEth0() {
        return eth0;
    }

    public int sys_getGpioValue(int gpio) {
        return getPin(gpio);
    }

    /** Reads the level of an external pin (the same table as sys_getGpioValue). */
    public int sys_getExGpioValue(int gpio) {
        return getPin(gpio);
    }

    /** Sets a pin's direction (0 input, 1 output); for an output the level becomes value. Returns 0. */
    public int sys_setGpioDirection(int gpio, int direction, int value) {
        return PINS.setDirection(gpio, direction, value);
    }

    public String net_getCurrentNetType() {
        return "ETH";
    }

    /** The MAC address of eth0, or null for another interface. */
    public String net_getMacAddress(String netType) {
        return "eth0".equals(netType) ? MAC : null;
    }

    /** The eth0 record, or null for another interface. */
    public NetworkInfoData net_getNetWorkInf(String netType) {
        return "eth0".equals(netType) ? getEth0() : null;
    }

    /** Stores the addresses as the eth0 record (mode is not used). Returns 0, or -1 for another interface. */
    public int net_setNetWorkModel(String netType, int mode, String ip, String mask, String gateway,
                                   String dns1, String dns2) {
        if (!"eth0".equals(netType)) {
            return -1;
        }
        setEth0(new NetworkInfoData(ip, mask, gateway, dns1, dns2));
        return 0;
    }

    /** Opens the device path for reading (the line settings are not used). Returns 0, or -1 on failure. */
    public int dev_openUart(String path, int baudRate, int dataBits, int stopBits, int parity, int flowControl) {
        synchronized (uarts) {
            if (uarts.containsKey(path)) {
                return 0;
            }
            try {
                uarts.put(path, new Uart(path, new FileInputStream(path)));
                return 0;
            } catch (IOException | RuntimeException e) {
                return -1;
            }
        }
    }

    /** Starts handing what arrives on an open port to the callback, on a reading thread. */
    public void dev_receiveUart(String path, DataCallback callback) {
        synchronized (uarts) {
            Uart uart = uarts.get(path);
            if (uart == null) {
                return;
            }
            uart.callback = callback;
            if (!uart.isAlive()) {
                uart.start();
            }
        }
    }

    /** Closes a port. Returns 0, or -1 if it was not open. */
    public int dev_closeUart(String path) {
        Uart uart;
        synchronized (uarts) {
            uart = uarts.remove(path);
        }
        if (uart == null) {
            return -1;
        }
        uart.finish();
        return 0;
    }

    public interface DataCallback {
        void onDataReceive(byte[] data, int length) throws RemoteException;
    }

    public interface UpdateCallback {
    }

    public interface DeleteCallback {
    }

    public interface InstallCallback {
    }

    public interface BackUpCallback {
    }

    public interface RecoveryCallback {
    }

    public interface LogCallback {
    }

    public interface CopyCallback {
    }

    public interface WiegandCallback {
    }

    /** An open port and the thread that reads it. */
    private static final class Uart extends Thread {
        private final FileInputStream in;
        private volatile DataCallback callback;
        private volatile boolean running = true;

        Uart(String path, FileInputStream in) {
            super("SmdtManagerNew-uart-" + path);
            this.in = in;
            setDaemon(true);
        }

        @Override
        public void run() {
            byte[] buf = new byte[1024];
            while (running) {
                try {
                    int n = in.available();
                    if (n <= 0) {
                        Thread.sleep(POLL_MS);
                        continue;
                    }
                    n = in.read(buf, 0, Math.min(n, buf.length));
                    if (n > 0) {
                        callback.onDataReceive(Arrays.copyOf(buf, n), n);
                    }
                } catch (InterruptedException | IOException e) {
                    return;
                } catch (RemoteException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        void finish() {
            running = false;
            interrupt();
            try {
                in.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
