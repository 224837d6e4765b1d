/*
 * Sends a device heartbeat packet to the configured server over UDP during start-up.
 * xinTiaoDataNew and generateCommandBytes build the packet from the stored device id: a 0xF5
 * header, a two-byte checksum, a two-byte length, zeroed amount fields, command type, operation
 * type, mode, then the id bytes. resultToken opens its own DatagramSocket, sends the packet on a
 * worker thread and starts a ReceiveThread on that same socket, whose callback only logs.
 * resultToken1 instead sends an extended packet through the shared UdpClient, and only in remote
 * mode.
 */
package com.talleza.lcd.presenter;

import com.talleza.lcd.activity.ISplashActivityView;
import com.talleza.lcd.conn.Callback;
import com.talleza.lcd.conn.ReceiveThread;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.IpUtils;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SplashPresenter extends BasePresenter<ISplashActivityView> {

        /**
         * Created anew by init on each resultToken call, and shared by the sending thread and the
         * ReceiveThread.
         */
        private DatagramSocket socket;
        private DatagramPacket sendPacket, receiveData;
    private UdpClient mUdpClient;

    public void resultToken1() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UdpClient instance = UdpClient.getInstance();
                    DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
                    // With no stored device setting this call throws, and the catch at the end
                    // logs it.
                    String ip = deviceSetting.getIp();
                    int port = deviceSetting.getPort();
                    InetAddress ipAddress = IpUtils.getInetAddress(ip);

                    byte[] data = xinTiaoDataNew();
                    LogUtil.e("serial port datas:" + ByteUtil.byteToHexSpace(data));
                    //开启远程模式，则进行数据解析转发
                    if (DeviceUtils.isRemoteMode()) {
                        byte[] id_bytes = deviceSetting.getId().getBytes();
                        // The extended packet is the heartbeat, a 0x7C separator byte and the id
                        // bytes again. With a 2-byte id the heartbeat is 17 bytes, the array 20
                        // and total_len 19, so the length field again equals array size minus one,
                        // as in generateCommandBytes.
                        byte[] serial_port_byte_total = new byte[data.length + id_bytes.length + 1];
                        System.arraycopy(data, 0, serial_port_byte_total, 0, data.length);
                        serial_port_byte_total[data.length] = 0x7C;
                        System.arraycopy(id_bytes, 0, serial_port_byte_total, data.length + 1, id_bytes.length);
                        //计算总长度
                        int total_len = data.length + id_bytes.length;

                        //长度字节赋值
                        serial_port_byte_total[3] = (byte) (total_len / 256);
                        serial_port_byte_total[4] = (byte) (total_len % 256);
                        LogUtil.i("serial port total:" + ByteUtil.byteToHexSpace(serial_port_byte_total));
                        instance.send(serial_port_byte_total, true);
                    }
                } catch (Exception e) {
                    LogUtil.e("扫码失败", e);
                }

            }
        }).start();
    }

    /**
     * token 验证
     */
    public void resultToken() {
        Logs.e("SplashPresenter-------------resultToken---------");
        // init must run first, because the sender thread and the ReceiveThread below both use the
        // socket it creates. If it fails, socket keeps its earlier value (null on the first call)
        // and the send fails inside the thread's catch.
        init();
        DeviceSetting setting = DBSharedPreferences.getDeviceSetting();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ip = setting.getIp();
                    int port = setting.getPort();
                    InetAddress ipadds = IpUtils.getInetAddress(ip);
                    byte[] data = null;
                    data = xinTiaoDataNew();
                    if (data == null) {
                        return;
                    }
                    sendPacket = new DatagramPacket(data, data.length, ipadds, port);
                    Logs.e("ip====" + ipadds + ",post====" + port);
                    socket.send(sendPacket);
                } catch (UnknownHostException e) {
                    LogUtil.d("UdpClient未找到服务器：" + e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    LogUtil.d("UdpClient消息未发送成功");
                    e.printStackTrace();
                } catch (Exception e) {
                    LogUtil.d("UdpClient未找到服务器");
                    e.printStackTrace();
                }
            }
        }).start();

        Callback callback = new Callback() {
            @Override
            public void onSuccess(byte[] bytes) {
                super.onSuccess(bytes);
                LogUtil.e("--收到的完整数据包-:");
            }
        };

        Logs.e("ip====" + setting.getIp() + ",post====" + setting.getPort());
        // The receiver listens on the same socket used for sending, so replies addressed to the
        // heartbeat's source port arrive here; the callback only logs.
        ReceiveThread receiveThread = new ReceiveThread(socket, callback, false, setting.getIp(), setting.getPort());
        receiveThread.start();

    }


    private void init() {
        try {
            // An unbound DatagramSocket gets a free local port from the system.
            socket = new DatagramSocket();
            byte[] buffer = new byte[1024];
            receiveData = new DatagramPacket(buffer, buffer.length);//实例化
        } catch (SocketException e) {
            LogUtil.d("UdpClient未找到服务器");
            e.printStackTrace();
        }
    }

    /**
     * 生成心跳数据包，无设备设置时返回null
     *
     * @throws IOException
     */
    byte[] xinTiaoDataNew() throws IOException {

        // Command type, operation type (0x00, heartbeat per generateCommandBytes' notes) and mode
        // are fixed, so only the id varies between packets.
        byte[] communType = {0x11, 0x00};
        byte handeType = 0x00;
        byte mode = 0x00;


        DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
        // Returns null when nothing is stored; callers must check before using the result.
        if (deviceSetting == null) {
            return null;
        }
        byte[] departmentCode = deviceSetting.getId().getBytes();
        byte data[] = generateCommandBytes(communType, handeType, mode, departmentCode);

        return data;
    }

    /**
     * 根据传入的参数生成命令字
     *
     * @param commType       通信类型    0x11 二维码扫码
     * @param handeType      操作类型，0x00 心跳，0x01：校验
     * @param mode           车牌识别支付模式，值为空表示正常模式，值为0x01表示简易模式，进行简易模式识别
     * @param departmentCode 网点号
     */
    private byte[] generateCommandBytes(byte commType[], byte handeType, byte mode, byte departmentCode[]) {
        if (commType == null) {
            return null;
        }
        if (commType.length != 2) {
            return null;
        }
        // departmentCode must be non-null, because its length is read here before the check
        // further down, which therefore only skips an empty code. With a 6-byte code the buffer is
        // 21 bytes and the length field is 20, stored as 0x00 and 0x14.
        byte dataBuffer[] = new byte[15 + departmentCode.length];

        dataBuffer[0] = (byte) 0xF5; //数据开头标识

        //命令字总长度
        int totalLength = dataBuffer.length - 1;
        dataBuffer[3] = (byte) (totalLength / 256);
        dataBuffer[4] = (byte) (totalLength % 256);
        //微信支付宝金额 以分为单位 4字节整型数值
        dataBuffer[5] = (byte) (0);
        dataBuffer[6] = (byte) (0);
        dataBuffer[7] = (byte) (0);
        dataBuffer[8] = (byte) (0);

        //车币余额
        dataBuffer[9] = (byte) (0);
        dataBuffer[10] = (byte) (0);
        // Byte 11 is overwritten right after by the first byte of commType, which takes bytes 11
        // and 12.
        dataBuffer[11] = (byte) (0);

        //通信类型
        System.arraycopy(commType, 0, dataBuffer, 11, 2);
        //操作类型
        dataBuffer[13] = handeType;
        //模式
        dataBuffer[14] = mode;
        //网点号
        if (departmentCode != null && departmentCode.length > 0) {
            System.arraycopy(departmentCode, 0, dataBuffer, 15, departmentCode.length);
        }

        // Covers byte 3 to the end, so it leaves out the header and the two bytes it is stored in;
        // it is computed last because it depends on every other field.
        long crc = checksum(dataBuffer, 3, dataBuffer.length);
        //crc分高低位
        dataBuffer[1] = (byte) (crc / 256L);
        // Division and remainder by 256 split the value, and each byte cast keeps only the low 8
        // bits of its result.
        dataBuffer[2] = (byte) (crc % 256L);
        return dataBuffer;
    }

    /**
     * Adds the bytes from startIndex up to, but not including, len, so len acts as an end index.
     * Bytes are sign-extended, so values 0x80 to 0xFF add negative amounts. The fold adds the bits
     * above 16 back into the low 16: a sum of 0x12345 becomes 0x1 + 0x2345 = 0x2346, the second
     * step adds nothing, and the result is its bitwise complement.
     */
    long checksum(byte[] byteData, int startIndex, int len) {
        long i, crc = 0L;
        for (i = startIndex; i < len; ++i) {
            crc += (long) byteData[(int) i];
        }

        crc = (crc >> 16) + (crc & 0xFFFFL);
        crc = crc + (crc >> 16);

        crc = ~crc;

        return crc;
    }

}
