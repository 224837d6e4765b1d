/*
 * Runs a process-wide UDP endpoint that listens on ports 15800 and 15801 and sends replies.
 * getInstance hands out one shared instance, and startServer opens both sockets, each read by its
 * own ReceiveThread. The first thread, on port 15800, supplies the peer address and port that
 * send() targets. Outcomes reach the shared Callback as code 1 with the sent bytes or code 2 with
 * the exception.
 */
package com.talleza.lcd.conn;

import android.util.Log;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.R;
import com.talleza.lcd.utils.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UdpServer {
    private Callback callback;
    /**
     * socket binds port 15800 and carries every outgoing packet; socket1 binds port 15801 and is
     * only handed to a receiving thread here.
     */
    private DatagramSocket socket, socket1;
    ReceiveThread receThread,receThread1;
    private static UdpServer udpServer;
    private DatagramPacket sendData;

    private UdpServer() {
    }

    public static synchronized UdpServer getInstance() {
        if (udpServer == null) {
            udpServer = new UdpServer();
        }
        return udpServer;
    }

    // Replaces the instance when its socket was never opened or has been closed.
    public static void reset() {
        if (udpServer.socket == null || (udpServer.socket.isClosed())) {
            udpServer = new UdpServer();
        }
    }

    public void startServer() throws SocketException {
        if (socket == null) {
            socket = new DatagramSocket(15800);
            // Each thread gets the callback as it stands now, so setCallback should be called
            // before startServer for the threads to report to it.
            receThread = new ReceiveThread(socket, callback,true);
            receThread.start();
            socket1 = new DatagramSocket(15801);
            receThread1 = new ReceiveThread(socket1, callback,true, 0);
            receThread1.start();
            Log.i("andy", "statServer");
        }
    }

    /**
     * Closes both sockets and leaves the fields set, so startServer will not bind again; reset()
     * replaces the closed instance.
     */
    public void close() {
        if (socket != null)
            socket.close();
        if (socket1 != null)
            socket1.close();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }



    public InetAddress getRemoteIp() {
        // Until startServer has run, there is no thread and therefore no peer, so send() takes its
        // error path.
        if(receThread == null)
            return null;
        return receThread.getIp();
    }

    public int getRemotePort() {
        if(receThread == null)
            return 0;
        return receThread.getPort();
    }

    /**
     * Sends to the given address whether or not a peer has been seen; any failure, including an
     * unopened socket, goes to callback code 2.
     */
    public void broadcast(byte[] data, InetAddress inetAddress, int port) {
        try {
            DatagramPacket sendData = new DatagramPacket(data,
                    data.length, inetAddress, port);
            socket.send(sendData);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.sendMessage(2, e);
            LogUtil.e("错误提示:" + e);
        }
    }

    public void send(byte[] data){
        try {
            // A missing peer is turned into an exception carrying the localized message, so it is
            // reported through the same code 2 path as a failed send.
            if (getRemoteIp() == null) {
                String s= MyApplication.getContext().getString(R.string.not_connect_server);
                throw new Exception(s);

            }
            sendData = new DatagramPacket(data,
                    data.length, getRemoteIp(), getRemotePort());
            socket.send(sendData);
            if(callback != null)
                callback.sendMessage(1,sendData.getData());

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.sendMessage(2, e);
            LogUtil.e("错误提示:" + e);
        }
    }

}
