/*
 * Runs a background loop that blocks on a UDP socket, copies each datagram into an array of
 * exactly its length and hands it to a Callback as message 3. I/O failures are reported as message
 * 2. In server mode with no address given, it records the sender of the first datagram as the
 * peer. The loop ends when mStop is true or the socket is closed.
 */
package com.talleza.lcd.conn;

import android.util.Log;

import com.talleza.lcd.utils.IpUtils;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * <p>
 * ${接收线程}
 */

public class ReceiveThread extends Thread {

    /**
     * Read by run on each pass; volatile so that a write from another thread becomes visible.
     */
    private volatile boolean mStop;
    private DatagramPacket receiveData;
    private DatagramSocket socket;
    private Callback callback;
    private InetAddress ip;
    private boolean isServer;
    private int portIdentifying ;
    private int port ;

    public ReceiveThread(DatagramSocket socket, Callback callback, boolean isServer) {
        this.socket = socket;
        this.callback = callback;
        this.isServer = isServer;
        // Only server mode gets a default port; otherwise port stays 0 until it is set.
        if (isServer) port = 15799;
        byte data[] = new byte[1024];
        receiveData = new DatagramPacket(data, data.length);
    }
    public ReceiveThread(DatagramSocket socket, Callback callback, boolean isServer,int portIdentifying) {
        this.socket = socket;
        this.callback = callback;
        this.isServer = isServer;
        this.portIdentifying = portIdentifying;
        // portIdentifying picks between the two fixed ports; other values, or client mode, leave
        // port 0.
        if (isServer&&portIdentifying==1) port = 15799;
        if (isServer&&portIdentifying==0) port = 15800;
        byte data[] = new byte[1024];
        receiveData = new DatagramPacket(data, data.length);
    }


    public ReceiveThread(DatagramSocket socket, Callback callback, boolean isServer, String ip, int port) {
        // The explicit address and port override the defaults from the three-argument constructor.
        this(socket, callback, isServer);
        this.ip = IpUtils.getInetAddress(ip);
        this.port = port;
    }

    public InetAddress getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public void run() {
        super.run();
        while (!mStop) {
            try {
                // Blocks until a datagram arrives. The 1024-byte packet is reused, so its data is
                // copied out before the next receive.
                socket.receive(receiveData);
                if (isServer && ip == null) {
                    ip = receiveData.getAddress();
                }
                Logs.e(Thread.currentThread().getName() + "-" + mStop + ":开始接收消息。。。。port=" + receiveData.getPort()+",ip=="+receiveData.getAddress()
                + ",数据长度："+receiveData.getLength());
                if (callback != null) {
                    // Copy only getLength bytes, because the shared buffer can hold leftover bytes
                    // beyond this datagram.
                    byte[] bytes = new byte[receiveData.getLength()];
                    System.arraycopy(receiveData.getData(), 0, bytes, 0, bytes.length);
                    callback.sendMessage(3, bytes);
                }
            } catch (SocketException se) {
                // A SocketException on an open socket is ignored and the loop retries; only a null
                // or closed socket ends the thread.
                if (socket==null||socket.isClosed()) {
                    Log.i("tester", "close socket");
                    LogUtil.d("ReceiveThread未找到服务器："+se.toString());
                    break;
                }
            } catch (UnknownHostException uhe) {
                LogUtil.d("ReceiveThread未找到服务器："+uhe.toString());
                uhe.printStackTrace();
            } catch (IOException ie) {
                ie.printStackTrace();
                // Other I/O errors are reported as message 2, and receiving continues.
                if (callback != null) {
                    callback.sendMessage(2, ie);
                }
            }
        }
    }
}
