/*
 * Provides a singleton UDP endpoint that sends heartbeat, token-request and arbitrary frames from
 * one DatagramSocket and starts receive threads on that same socket. Received datagrams pass
 * through relay, which forwards them to whichever Callback was set last, so setCallback can swap
 * the listener without restarting threads. generateCommandBytes and generateCommandBytes2 build
 * outgoing frames as a 0xF5 start byte, CRC16, length, four token bytes, command id and payload.
 * Destinations come from MyApplication's token address, the stored DeviceSetting, or the peer
 * UdpServer has learned. getInstance must run first; resetup replaces the instance only when its
 * socket is gone.
 */
package com.talleza.lcd.conn;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.CRC16Util;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.IpUtils;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.SysUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * <p>
 * ${UDP客户端}
 */

public class UdpClient {

    private DatagramSocket socket;
    private DatagramPacket sendPacket, receivePacket;
    private Callback callback;
    /** Hands what every receive thread of this socket reads to the callback set last. */
    private final Callback relay = new Callback() {
        @Override
        public void sendMessage(int msgId, Object obj) {
            // Reads the field once, so a concurrent setCallback cannot turn it null between the
            // check and the call.
            Callback current = callback;
            if (current != null) {
                current.sendMessage(msgId, obj);
            }
        }
    };
    ReceiveThread receThread;
    ReceiveThread receThreadToken;
    /**
     * Created lazily by getInstance and replaced by resetup.
     */
    private static UdpClient udpClient;
    String contenIp = null;
    int contenPort;
    int num1 = 1;
    public static synchronized UdpClient getInstance() throws SocketException {
        if (udpClient == null) {
            Logs.e("创建-----------UdpClient-------------");
            udpClient = new UdpClient();
        }

        return udpClient;
    }

    /**
     * Does nothing before getInstance has run. The replacement starts with no callback and no
     * receive threads, so callers must set them again.
     */
    public static void resetup() throws SocketException {
        if (udpClient == null) {
            return;
        }
        if (udpClient.socket == null || udpClient.socket.isClosed()) {
            udpClient = new UdpClient();
        }
    }

    private UdpClient() throws SocketException {
        // Bound to a port the system picks. The same socket serves every send and both receive
        // threads.
        socket = new DatagramSocket();
        // Used only by send when isListen is true.
        receivePacket = new DatagramPacket(new byte[1024], 1024);
    }

    /**
     * 设置监听
     *
     * @param callback
     */
    public void setCallback(Callback callback) {
        // Takes effect at once for running receive threads, because they call through relay.
        this.callback = callback;
    }

    /**
     * 开启监听
     */
    public void startListen() {
        //开启udp监听
        DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
        Logs.e("ip============"+ MyApplication.IPToken+",port==========="+MyApplication.portToken );
        // Listens on the shared socket; the thread keeps MyApplication's token address and port
        // for getRemoteIp and getRemotePort.
        receThread = new ReceiveThread(socket, relay, false,MyApplication.IPToken,MyApplication.portToken);
        receThread.start();
    }
    public void startListenToken() {
        //开启udp监听
        DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
        // Uses the address and port from DeviceSetting. Both threads forward through relay, so it
        // does not matter which one receives a given datagram.
        receThreadToken = new ReceiveThread(socket, relay, false, deviceSetting.getIp(), deviceSetting.getPort());
        receThreadToken.start();
    }

    public InetAddress getRemoteIp() {
        // Null until startListen has run.
        if (receThread == null) {
            return null;
        }
        return receThread.getIp();
    }

    public int getRemotePort() {
        return receThread.getPort();
    }

    /**
     * 发送数据
     *
     * @param data
     */
    public void send(final byte[] data, final boolean isListen) {
        // Each call runs on a new thread so the caller never blocks on the network; separate sends
        // can therefore finish in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String name = Thread.currentThread().getName();
                    InetAddress ip;
                    int port;
                    // Remote mode targets MyApplication's token address; otherwise the target is
                    // the peer UdpServer has learned.
                    if (DeviceUtils.isRemoteMode()){
                        int pingMuSize = SysUtil.getPingMuSize();
                        port = MyApplication.portToken;
                        ip = IpUtils.getInetAddress(MyApplication.IPToken);
                    }else {
                        ip = UdpServer.getInstance().getRemoteIp();
                        port = UdpServer.getInstance().getRemotePort();
                    }

                    String s = ByteUtil.byteToHexSpace(data);
                    LogUtil.e("线程名称：" + name + "，UdpClient send数据, ip:" + ip + ",port:" + port +
                            ",data:" + s);
                    sendPacket = new DatagramPacket(data, data.length, ip, port);
                    socket.send(sendPacket);
                    // With isListen set, the sending thread also waits on the socket for one
                    // reply.
                    if (isListen) {
                        Logs.e("send-----------------true-------------");
                        socket.receive(receivePacket);
                        if (callback != null) {
                            // getData returns the whole 1024-byte buffer, so the reply's size has
                            // to come from its own header.
                            callback.onSuccess(receivePacket.getData());
                        }
                    }
                } catch (IOException e) {
                    // Errors are only logged; no failure callback is made.
                    LogUtil.i(e.toString());
                }
            }
        }).start();

    }

    public byte[] getReceiveData() throws IOException {

        return null;

    }

    /**
     * 发送心跳接口
     */
    public void sendXintiao() throws IOException {
        InetAddress ip = UdpServer.getInstance().getRemoteIp();
        int port = UdpServer.getInstance().getRemotePort();
        // Skips the heartbeat until UdpServer knows a peer address.
        if (ip==null) return;
        LogUtil.d("UdpClient消息发送成功，局域网ip="+ip+",port="+port);
        // Sends the fixed 15-byte frame from xintiaoData.
        byte[] bytes = xintiaoData();
        sendPacket = new DatagramPacket(bytes, bytes.length, ip, port);
        socket.send(sendPacket);
    }

    /**
     * 发送获取Token请求
     * @throws IOException
     */
    public void sendXintiaoNewToken() throws IOException{
        DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
        String ipStr = deviceSetting.getIp();
        int port = deviceSetting.getPort();
        String appId = deviceSetting.getId();
        InetAddress ip = IpUtils.getInetAddress(ipStr);
        // The token request goes to the address and port stored in DeviceSetting and carries
        // zeroed token bytes.
        byte[] bytes = xinTiaoDataToken();
        if (bytes==null) return;
        sendPacket = new DatagramPacket(bytes, bytes.length, ip, port);
        socket.send(sendPacket);
        Logs.e("获取Token============"+ ByteUtil.byteToHexSpace(bytes) );
    }


    public void sendXintiaoNew(String threadName) throws IOException {
        // Nothing is sent until a token address is known.
        if (MyApplication.IPToken==null) return;
        InetAddress ip = IpUtils.getInetAddress(MyApplication.IPToken);
        byte[] bytes = xinTiaoDataNew();
        // Null when there is no DeviceSetting.
        if (bytes==null) return;
        sendPacket = new DatagramPacket(bytes, bytes.length, ip, MyApplication.portToken);
        socket.send(sendPacket);
        LogUtil.d("发送心跳数据(0x1100)--线程名称:"+threadName+"，ip:"+MyApplication.IPToken+",port:"+MyApplication.portToken+
        "data："+ ByteUtil.byteToHexSpace(bytes));
    }
    public void sendRequestToken(String threadName,String ipStr,int port) throws IOException {
        // Skipped without error once close has run.
        if (!socket.isClosed()) {
            InetAddress ip = IpUtils.getInetAddress(ipStr);
            byte[] bytes = xinTiaoDataToken2();
            if (bytes == null) return;
            sendPacket = new DatagramPacket(bytes, bytes.length, ip, port);
            socket.send(sendPacket);
            LogUtil.d("发送请求Token数据(0x0001)--线程名称:" + threadName + "，ip:" + ipStr + ",port:" + port +
                    "data：" + ByteUtil.byteToHexSpace(bytes));
        }
    }
    public void close() {
        // Closing also ends both receive threads, which exit on a closed socket.
        socket.close();
    }

    /**
     * 心跳数据
     *
     * @return
     */
    private byte[] xintiaoData() {
        // Fixed 15-byte header-only frame written byte by byte; no CRC is computed here.
        byte[] b = new byte[15];
        b[0] = -11;
        b[1] = -110;
        b[2] = 30;
        b[3] = 0;
        b[4] = 14;
        b[5] = 0;
        b[6] = 0;
        b[7] = 0;
        b[8] = 0;
        b[9] = 0;
        b[10] = 0;
        b[11] = 17;
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;

        return b;
    }

    /**
     * Header size shared with PackData's parser; the payload starts at this offset.
     */
    private static final int LEN_HEADER = 15;

    /**
     * 回传数据生成
     *  commandId :命令
     */
    private byte[] generateCommandBytes2(byte[] commandId, byte m, byte status,byte[] sendBuf) {

        // Needs a two-byte command id; otherwise it returns null, which callers treat as nothing
        // to send.
        if (commandId == null || commandId.length != 2) {
            return null;
        }

        // Frame size is the payload plus the header; for example, a 4-byte payload gives 19 bytes.
        byte[] buffer = new byte[sendBuf.length + LEN_HEADER];
        int length = buffer.length;
        buffer[0] = (byte) 0xF5;
        // The length field stores the size minus one, so 19 becomes 18, written as 00 12.
        int len = length - 1;
        // //数据长度总长度减去1 (Len-1)  高八位在前   低八位在后
        buffer[3] = (byte) (len / 256); //高八位在前
        buffer[4] = (byte) (len % 256); //低八位在后

        // Command 0x0001, the token request, carries zero token bytes; every other command carries
        // the first four bytes of MyApplication.TOKEN.
        if (ByteUtil.toGetUnsignedByte(commandId[0]) == 0 && ByteUtil.toGetUnsignedByte(commandId[1]) == 1) {
            buffer[5] = (byte) 0x00;
            buffer[6] = (byte) 0x00;
            buffer[7] = (byte) 0x00;
            buffer[8] = (byte) 0x00;
        } else {
            // TOKEN must yield at least four bytes here.
            byte[] Token = MyApplication.TOKEN.getBytes();
            {
                buffer[5] = Token[0];
                buffer[6] = Token[1];
                buffer[7] = Token[2];
                buffer[8] = Token[3];
            }
        }
        buffer[9] = (byte) 0x00;
        buffer[10] = (byte) 0x00;
        System.arraycopy(commandId, 0, buffer, 11, commandId.length);
        buffer[13] = m;
        buffer[14] = status;

        if (sendBuf != null && sendBuf.length > 0) {
            System.arraycopy(sendBuf, 0, buffer, LEN_HEADER, sendBuf.length);
        }

        // CRC16 XMODEM covers byte 3 through the last byte: len - 2 bytes from offset 3 end at
        // index len, the final index. For the 19-byte frame that is 16 bytes.
        byte[] arrTemp = new byte[len - 2];
        System.arraycopy(buffer, 3, arrTemp, 0, len - 2);
        byte[] ushrt = CRC16Util.crc16_ccitt_xmodem(arrTemp, 0, len - 2);
        // The two CRC bytes are stored in the reverse order of the array CRC16Util returns.
        buffer[1] = ushrt[1];
        buffer[2] = ushrt[0];
        Logs.e("命令============" + ByteUtil.byteToHexSpace(buffer));

        return buffer;
    }
    /**
     * Same layout as generateCommandBytes2, except that a null TOKEN yields zero token bytes and
     * the frame is not logged.
     */
    private byte[] generateCommandBytes(byte[] commandId, byte m, byte status,byte[] sendBuf) {

        if (commandId == null || commandId.length != 2) {
            return null;
        }

        byte[] buffer = new byte[sendBuf.length + LEN_HEADER];
        int length = buffer.length;
        buffer[0] = (byte) 0xF5;
        int len = length - 1;
        // //数据长度总长度减去1 (Len-1)  高八位在前   低八位在后
        buffer[3] = (byte) (len / 256); //高八位在前
        buffer[4] = (byte) (len % 256); //低八位在后

        if (ByteUtil.toGetUnsignedByte(commandId[0]) == 0 && ByteUtil.toGetUnsignedByte(commandId[1]) == 1) {
            buffer[5] = (byte) 0x00;
            buffer[6] = (byte) 0x00;
            buffer[7] = (byte) 0x00;
            buffer[8] = (byte) 0x00;
        } else {
            if (MyApplication.TOKEN != null) {
                byte[] Token = MyApplication.TOKEN.getBytes();
                {
                    buffer[5] = Token[0];
                    buffer[6] = Token[1];
                    buffer[7] = Token[2];
                    buffer[8] = Token[3];
                }
            } else {
                buffer[5] = (byte) 0x00;
                buffer[6] = (byte) 0x00;
                buffer[7] = (byte) 0x00;
                buffer[8] = (byte) 0x00;
            }
        }
        buffer[9] = (byte) 0x00;
        buffer[10] = (byte) 0x00;
        System.arraycopy(commandId, 0, buffer, 11, commandId.length);
        buffer[13] = m;
        buffer[14] = status;

        if (sendBuf != null && sendBuf.length > 0) {
            System.arraycopy(sendBuf, 0, buffer, LEN_HEADER, sendBuf.length);
        }

        byte[] arrTemp = new byte[len - 2];
        System.arraycopy(buffer, 3, arrTemp, 0, len - 2);
        byte[] ushrt = CRC16Util.crc16_ccitt_xmodem(arrTemp, 0, len - 2);
        buffer[1] = ushrt[1];
        buffer[2] = ushrt[0];

        return buffer;
    }

    /**
     * 获取校验和  byte[] -> int
     */
    long checksum(byte[] buf, int offset, int end) {
        // Adds the bytes as signed values, so bytes of 0x80 and above lower the sum. It then folds
        // carries above 16 bits back in twice and inverts the result. Example: bytes 01 02 sum to
        // 3, which folds to 3, and ~3 is -4 as a long.
        long sum = 0;
        while (offset < end) {
            sum += buf[offset++];
        }
        sum = (sum >> 16) + (sum & 0xffff);
        sum += (sum >> 16);
        sum = ~sum;
        return sum;
    }

    byte[] xinTiaoDataToken() {
        byte[] sendBuf;
        // Command 0x0001, so the token bytes are zero; the payload is the device id's bytes in the
        // platform default charset.
        byte[] commandId = new byte[]{(byte) 0x00, (byte) 0x01};//0x0001
        byte m = 0;
        byte status = 0;
        DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
        // Null tells sendXintiaoNewToken to send nothing.
        if (deviceSetting == null){
            return null;
        }
        sendBuf = deviceSetting.getId().getBytes();

        return generateCommandBytes(commandId, m, status,sendBuf);
    }
    /**
     * Same request as xinTiaoDataToken, built through the variant that logs the frame.
     */
    public byte[] xinTiaoDataToken2() {
        byte[] sendBuf;
        byte[] commandId = new byte[]{(byte) 0x00, (byte) 0x01};//0x0001
        byte m = 0;
        byte status = 0;
        DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
        if (deviceSetting == null) return null;
        sendBuf = deviceSetting.getId().getBytes();
        return generateCommandBytes2(commandId,m,status,sendBuf);
    }
    byte[] xinTiaoDataNew() {
        byte[] sendBuf;
        // Heartbeat command 0x1100, sent with the current token and the device id as payload.
        byte[] commandId = new byte[]{(byte) 0x11, (byte) 0x00};//0x1100心跳
        byte m = 0;
        byte status = 0;
        DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
        if (deviceSetting == null){
            return null;
        }
        sendBuf = deviceSetting.getId().getBytes();
        return generateCommandBytes(commandId, m, status,sendBuf);
    }
}
