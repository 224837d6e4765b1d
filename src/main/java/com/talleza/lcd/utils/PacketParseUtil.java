/*
 * Builds the binary frames this device sends to the host and decodes the payloads the host sends
 * back. The static fun0x90xx(...) builders each assemble a 0xF5-led header plus payload. In remote
 * mode they stamp the first four bytes of MyApplication.TOKEN and a CRC16 over everything after
 * byte 2. Incoming traffic enters through onParseData, which picks a private handler by action
 * code. Most handlers slice fixed offsets or '|'-separated text into a MsgTips, serialise it with
 * fastjson and send it as a local broadcast. Some instead save configuration, update MyApplication
 * statics, post to EventBus or drive IO through InchPresenter.
 */
package com.talleza.lcd.utils;

import android.app.smdt.SmdtManager;
import android.app.smdt.SmdtManagerNew;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.enums.CmdE;
import com.talleza.lcd.model.DataModel;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.model.SysConfig;
import com.talleza.lcd.model.entity.Info1210;
import com.talleza.lcd.model.entity.Info9020;
import com.talleza.lcd.presenter.InchPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Outgoing frames share one header: byte 0 is 0xF5, bytes 1-2 hold the CRC (left zero outside
 * remote mode), byte 3 is zero, byte 4 is the frame length minus one, bytes 5-8 carry the token or
 * zeros, bytes 9-10 are zero, bytes 11-12 the command id, bytes 13-14 a per-command field, and the
 * payload starts at byte 15. Incoming payloads arrive with their header already stripped, as the
 * data and len passed to onParseData.
 */
public class PacketParseUtil {
    /**
     * Every decoded result leaves through this manager, so only receivers registered in the same
     * process see it; it must be non-null before any handler runs.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Used only by fun0x2001 to switch an output; it is built from the application context, so
     * MyApplication must be initialised before this class is constructed.
     */
    private InchPresenter mInchPresenter;

    /**
     * The manager is stored as given; sendBroadcast calls it for every handler, so a null here
     * fails on the first broadcast.
     */
    public PacketParseUtil(LocalBroadcastManager localBroadcastManager) {
        this.localBroadcastManager = localBroadcastManager;
        mInchPresenter = new InchPresenter(MyApplication.getContext());
    }

    /**
     * Content: HEADER, CMD-ID is 0x9004
     */

    public static byte[] fun0x9004(byte freeSpace, byte[] data) {
        SysUtil.getPingMuSize();
        LogUtil.i("扫码器扫码结果：" + ByteUtil.byteToHexSpace(data));
        // One byte for the header end plus one for freeSpace plus the payload: with 4 data bytes
        // the frame is 20 bytes and byte 4 becomes 19.
        byte[] bytes = new byte[15 + 1 + data.length];
        bytes[0] = (byte) 0xF5;

        int transData = 15 + data.length;
        bytes[1] = 0x00;
        bytes[2] = 0x00;
        bytes[3] = 0x00;
        // The length lives in a single byte, so the value fits only while the frame is at most 256
        // bytes long; the cast keeps only the low eight bits.
        bytes[4] = (byte) transData;
        // The token is encoded with the platform default charset and must yield at least four
        // bytes, otherwise the indexing below throws ArrayIndexOutOfBoundsException.
        if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
            byte[] token = MyApplication.TOKEN.getBytes();
            bytes[5] = token[0];
            bytes[6] = token[1];
            bytes[7] = token[2];
            bytes[8] = token[3];
        }else {
            bytes[5] = 0x00;
            bytes[6] = 0x00;
            bytes[7] = 0x00;
            bytes[8] = 0x00;
        }
        bytes[9] = 0x00;
        bytes[10] = 0x00;

        // Command id 0x9004 split into its high byte at 11 and low byte at 12.
        bytes[11] = (byte) 0x90;
        bytes[12] = 0x04;
        bytes[13] = (byte) 0x00;
        bytes[14] = (byte) 0x00;
        // freeSpace takes the first payload byte, so the caller's data starts one byte later at
        // index 16.
        bytes[15] = freeSpace;

        for (int i = 0; i < data.length; i++) {
            bytes[i + 15 + 1] = data[i];
        }
        // The CRC covers bytes 3 to the end, which includes the length, token, command and payload
        // but not the 0xF5 lead or the CRC slots; the second result byte goes to index 1 and the
        // first to index 2.
        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[bytes.length - 3];
            System.arraycopy(bytes, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            bytes[1] = crcByte[1];
            bytes[2] = crcByte[0];
        }
        // Returned without a ByteUtil.F5orFA pass; fun0x9015 and fun0x9018 do the same.
        return bytes;
    }

    /**
     * Content: HEADER, CMD-ID is 0x9015
     */

    public static byte[] fun0x9015(byte[] data) {
        SysUtil.getPingMuSize();
        LogUtil.i("上传纸币取整信息：" + ByteUtil.byteToHexSpace(data));
        // Without the freeSpace byte the payload starts at 15: with 6 data bytes the frame is 21
        // bytes and byte 4 is 20.
        byte[] dataHeader = new byte[14 + 1 + data.length];
        dataHeader[0] = (byte) 0xF5;

        int transData = 14 + data.length;
        dataHeader[1] = 0x00;
        dataHeader[2] = 0x00;
        dataHeader[3] = 0x00;
        dataHeader[4] = (byte) transData;
        if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
            byte[] token = MyApplication.TOKEN.getBytes();
            dataHeader[5] = token[0];
            dataHeader[6] = token[1];
            dataHeader[7] = token[2];
            dataHeader[8] = token[3];
        }else {
            dataHeader[5] = 0x00;
            dataHeader[6] = 0x00;
            dataHeader[7] = 0x00;
            dataHeader[8] = 0x00;
        }
        dataHeader[9] = 0x00;
        dataHeader[10] = 0x00;

        dataHeader[11] = (byte) 0x90;
        // Decimal 21 is 0x15, giving command id 0x9015.
        dataHeader[12] = 21;
        dataHeader[13] = (byte) 0x00;
        dataHeader[14] = (byte) 0x00;


        for (int i = 0; i < data.length; i++) {
            dataHeader[i + 14 + 1] = data[i];
        }

        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[dataHeader.length - 3];
            System.arraycopy(dataHeader, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            dataHeader[1] = crcByte[1];
            dataHeader[2] = crcByte[0];
        }
        return dataHeader;
    }

    /**
     * Content: HEADER, CMD-ID is 0x9016
     */

    public static byte[] fun0x9016(byte[] data) {
        SysUtil.getPingMuSize();
        LogUtil.i("向上位机请求找零二维码：" + ByteUtil.byteToHexSpace(data));
        byte[] dataHeader = new byte[14 + 1 + data.length];
        dataHeader[0] = (byte) 0xF5;

        int transData = 14 + data.length;
        dataHeader[1] = 0x00;
        dataHeader[2] = 0x00;
        dataHeader[3] = 0x00;
        dataHeader[4] = (byte) transData;
        if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
            byte[] token = MyApplication.TOKEN.getBytes();
            dataHeader[5] = token[0];
            dataHeader[6] = token[1];
            dataHeader[7] = token[2];
            dataHeader[8] = token[3];
        }else {
            dataHeader[5] = 0x00;
            dataHeader[6] = 0x00;
            dataHeader[7] = 0x00;
            dataHeader[8] = 0x00;
        }
        dataHeader[9] = 0x00;
        dataHeader[10] = 0x00;

        dataHeader[11] = (byte) 0x90;
        // Decimal 22 is 0x16, giving command id 0x9016.
        dataHeader[12] = 22;
        dataHeader[13] = (byte) 0x00;
        dataHeader[14] = (byte) 0x00;


        for (int i = 0; i < data.length; i++) {
            dataHeader[i + 14 + 1] = data[i];
        }

        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[dataHeader.length - 3];
            System.arraycopy(dataHeader, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            dataHeader[1] = crcByte[1];
            dataHeader[2] = crcByte[0];
        }
        // Runs after the CRC, so the checksum covers the bytes as they stood before this call; its
        // return value is not kept and the method returns dataHeader.
        ByteUtil.F5orFA(dataHeader);
        return dataHeader;
    }
    /**
     * Content: HEADER, CMD-ID is 0x9017
     */

    public static byte[] fun0x9017(byte[] data) {
        SysUtil.getPingMuSize();
        byte[] dataHeader = new byte[14 + 1 + data.length];
        dataHeader[0] = (byte) 0xF5;

        int transData = 14 + data.length;
        dataHeader[1] = 0x00;
        dataHeader[2] = 0x00;
        dataHeader[3] = 0x00;
        dataHeader[4] = (byte) transData;
        if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
            byte[] token = MyApplication.TOKEN.getBytes();
            dataHeader[5] = token[0];
            dataHeader[6] = token[1];
            dataHeader[7] = token[2];
            dataHeader[8] = token[3];
        }else {
            dataHeader[5] = 0x00;
            dataHeader[6] = 0x00;
            dataHeader[7] = 0x00;
            dataHeader[8] = 0x00;
        }
        dataHeader[9] = 0x00;
        dataHeader[10] = 0x00;

        dataHeader[11] = (byte) 0x90;
        // Decimal 23 is 0x17, giving command id 0x9017.
        dataHeader[12] = 23;
        dataHeader[13] = (byte) 0x00;
        dataHeader[14] = (byte) 0x00;


        for (int i = 0; i < data.length; i++) {
            dataHeader[i + 14 + 1] = data[i];
        }

        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[dataHeader.length - 3];
            System.arraycopy(dataHeader, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            dataHeader[1] = crcByte[1];
            dataHeader[2] = crcByte[0];
        }
        Logs.e("9017命令=======" + ByteUtil.byteToHexSpace(dataHeader));
        // As in fun0x9016, only the CRC step precedes this call and the returned array is
        // dataHeader, not the call's result.
        ByteUtil.F5orFA(dataHeader);
        LogUtil.i("向上位上传设备检测信息：" + ByteUtil.byteToHexSpace(dataHeader));
        return dataHeader;
    }

    /**
     * Content: HEADER, CMD-ID is 0x9018
     */

    public static byte[] fun0x9018(byte[] data) {
        SysUtil.getPingMuSize();
        LogUtil.i("向上位提交现金收费信息：" + ByteUtil.byteToHexSpace(data));
        byte[] dataHeader = new byte[14 + 1 + data.length];
        dataHeader[0] = (byte) 0xF5;

        int transData = 14 + data.length;
        dataHeader[1] = 0x00;
        dataHeader[2] = 0x00;
        dataHeader[3] = 0x00;
        dataHeader[4] = (byte) transData;
        if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
            byte[] token = MyApplication.TOKEN.getBytes();
            dataHeader[5] = token[0];
            dataHeader[6] = token[1];
            dataHeader[7] = token[2];
            dataHeader[8] = token[3];
        }else {
            dataHeader[5] = 0x00;
            dataHeader[6] = 0x00;
            dataHeader[7] = 0x00;
            dataHeader[8] = 0x00;
        }
        dataHeader[9] = 0x00;
        dataHeader[10] = 0x00;

        dataHeader[11] = (byte) 0x90;
        // Decimal 24 is 0x18, giving command id 0x9018.
        dataHeader[12] = 24;
        dataHeader[13] = (byte) 0x00;
        dataHeader[14] = (byte) 0x00;


        for (int i = 0; i < data.length; i++) {
            dataHeader[i + 14 + 1] = data[i];
        }

        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[dataHeader.length - 3];
            System.arraycopy(dataHeader, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            dataHeader[1] = crcByte[1];
            dataHeader[2] = crcByte[0];
        }
        return dataHeader;
    }

    /**
     * Collects the device's MAC, IP, netmask and gateway into a 63-byte payload and wraps it in a
     * 0x7001 frame. It also publishes the MAC as text in MyApplication.MACstr, and the header is
     * filled the same way as the static builders.
     */
    public byte[] fun0x7001(Context context){
        byte[] buf9011 = new byte[63];
        buf9011[0] = 0x13;
        byte[] mac = null;
        byte[] ip = null;
        byte[] mask = null;
        byte[] gatway = null;
        SmdtManagerNew managerNew ;
        // Only the A40I and 3566X models fill the four arrays; every copy below needs all of them
        // non-null, so another model throws before the frame is built.
        if(Build.MODEL.equals("A40I")){
            SmdtManager.create(context);
            mac = SysUtil.getMACToByte(context);
            ip = SysUtil.getHostIPToByte();
            mask = SysUtil.getWlan0MaskToByte();
            gatway = SysUtil.getGateWayToByte();
        }else if(Build.MODEL.equals("3566X")){
            managerNew = SmdtManagerNew.getInstance(context);
            mac = SysUtil.getMACToByte(context,managerNew);
            ip = SysUtil.getHostIPToByte(managerNew);
            mask = SysUtil.getWlan0MaskToByte(managerNew);
            gatway = SysUtil.getGateWayToByte(managerNew);
        }
        // forData with 16 writes the bytes as hex separated by colons after each of the first
        // five.
        MyApplication.MACstr = forData(mac,16);
        // Payload layout: byte 0 is 0x13, MAC at 1, IP at 7, netmask at 11, gateway at 15; the
        // offsets assume a 6-byte MAC and 4-byte addresses, and a longer MAC would overwrite the
        // IP.
        System.arraycopy(mac,0,buf9011,1,mac.length);
        System.arraycopy(ip,0,buf9011,7,ip.length);
        System.arraycopy(mask,0,buf9011,1 + 6 + 4,mask.length);
        System.arraycopy(gatway,0,buf9011,1 + 6 + 4 + 4,gatway.length);

            // Fifteen header bytes plus the 63-byte payload make 78 bytes, so byte 4 carries 77.
            byte[] buffer = new byte[15 + 63];
            buffer[0] = (byte) 0xF5;

            int transData = 15 + 63 - 1;
            buffer[1] = 0x00;
            buffer[2] = 0x00;
            buffer[3] = 0x00;
            buffer[4] = (byte) transData;
            if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
                byte[] token = MyApplication.TOKEN.getBytes();
                buffer[5] = token[0];
                buffer[6] = token[1];
                buffer[7] = token[2];
                buffer[8] = token[3];
            }else {
                buffer[5] = 0x00;
                buffer[6] = 0x00;
                buffer[7] = 0x00;
                buffer[8] = 0x00;
            }
            buffer[9] = 0x00;
            buffer[10] = 0x00;
            // Command id 0x7001 rather than the 0x90xx family used by the static builders.
            buffer[11] = 0x70;
            buffer[12] = 0x01;
            buffer[13] = 0x00;
            buffer[14] = 0x00;

            for (int i = 0; i < 63; i++) {
                buffer[i + 15] = buf9011[i];
            }
        byte[] packet = null;
        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[buffer.length - 3];
            System.arraycopy(buffer, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            buffer[1] = crcByte[1];
            buffer[2] = crcByte[0];
        }
        // Unlike fun0x9016 and fun0x9017, here the result of ByteUtil.F5orFA is what the caller
        // receives.
        packet = ByteUtil.F5orFA(buffer);

        return packet;
    }

    /**
     * Content: HEADER, CMD-ID is 0x9021
     */

    public static byte[] fun0x9021() {
        // A header-only frame with no payload: 15 bytes, so byte 4 is 14.
        byte[] dataHeader = new byte[15];
        dataHeader[0] = (byte) 0xF5;

        int transData = 15 - 1;

        dataHeader[1] = 0x00;
        dataHeader[2] = 0x00;
        dataHeader[3] = 0x00;
        dataHeader[4] = (byte) transData;
        if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
            byte[] token = MyApplication.TOKEN.getBytes();
            dataHeader[5] = token[0];
            dataHeader[6] = token[1];
            dataHeader[7] = token[2];
            dataHeader[8] = token[3];
        }else {
            dataHeader[5] = 0x00;
            dataHeader[6] = 0x00;
            dataHeader[7] = 0x00;
            dataHeader[8] = 0x00;
        }
        dataHeader[9] = 0x00;
        dataHeader[10] = 0x00;
        dataHeader[11] = (byte) 0x90;
        dataHeader[12] = 0x21;
        dataHeader[13] = (byte) 0x00;
        dataHeader[14] = (byte) 0x00;

        byte[] packet = null;
        // The CRC here spans only bytes 3 to 14, since there is no payload.
        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[dataHeader.length - 3];
            System.arraycopy(dataHeader, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            dataHeader[1] = crcByte[1];
            dataHeader[2] = crcByte[0];
        }
        packet = ByteUtil.F5orFA(dataHeader);
        LogUtil.i("对讲请求fun0x9021包：" + ByteUtil.byteToHexSpace(packet));
        return packet;
    }

    /**
     * Content: CMD-ID is 0x9022, 解析对讲邀请信息
     */
    public void fun0x9022(byte[] data, int len) {
        // The first 30 payload bytes are read as two 15-byte fields, so data must hold at least 30
        // bytes; len is not consulted.
        byte[] userBuf = new byte[15];
        System.arraycopy(data, 0, userBuf, 0, 15);
        MyApplication.userID = ByteUtil.byteToString(userBuf).trim();

        byte[] roomBuf = new byte[15];
        System.arraycopy(data, 15, roomBuf, 0, 15);
        // The room id goes through asciiToString without trim, unlike the user id above.
        MyApplication.roomID = ByteUtil.asciiToString(roomBuf);

        MsgTips tips = new MsgTips();
        tips.setCmdE(CmdE.x9022);
        Logs.e("获取用户ID信息==========" + MyApplication.userID);
        tips.setDeviceID(MyApplication.userID);
        tips.setRoomID(MyApplication.roomID);
        String json = JSON.toJSONString(tips);
        LogUtil.i("对讲邀请信息fun0x9022包tips JSON：" + json);
        // Both ids are also kept in MyApplication statics, so later code can reach them after the
        // broadcast has been handled.
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * Content: HEADER, CMD-ID is 0x9022, 对讲请求回复
     */

    public static byte[] fun0x9022(int code) {
        // Reply frame with one result byte: 16 bytes, byte 4 fixed at 15 and byte 13 set to 0x02.
        byte[] dataHeader = new byte[16];
        dataHeader[0] = (byte) 0xF5;
        dataHeader[1] = 0x00;
        dataHeader[2] = 0x00;
        dataHeader[3] = 0x00;
        dataHeader[4] = 0x0F;
        if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
            byte[] token = MyApplication.TOKEN.getBytes();
            dataHeader[5] = token[0];
            dataHeader[6] = token[1];
            dataHeader[7] = token[2];
            dataHeader[8] = token[3];
        }else {
            dataHeader[5] = 0x00;
            dataHeader[6] = 0x00;
            dataHeader[7] = 0x00;
            dataHeader[8] = 0x00;
        }
        dataHeader[9] = 0x00;
        dataHeader[10] = 0x00;
        dataHeader[11] = (byte) 0x90;
        dataHeader[12] = 0x22;       //CMD-ID
        dataHeader[13] = 0x02;
        dataHeader[14] = 0x00;
        // Zero maps to 0x00 and any other code to 0x01, so -1 and 7 both send 0x01.
        if (code == 0) {
            dataHeader[15] = 0x00;
        } else {
            dataHeader[15] = 0x01;
        }
        byte[] packet = null;
        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[dataHeader.length - 3];
            System.arraycopy(dataHeader, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            dataHeader[1] = crcByte[1];
            dataHeader[2] = crcByte[0];
        }
        packet = ByteUtil.F5orFA(dataHeader);
        LogUtil.i("对讲请求回复fun0x9022包：" + ByteUtil.byteToHexSpace(packet));
        return packet;
    }

    /**
     * Content: CMD-ID is 0x9023, 对讲挂断
     */
    public void fun0x9023(byte[] data, int len) {
        // The payload is ignored; only the command kind x9023 is broadcast.
        MsgTips tips = new MsgTips();
        tips.setCmdE(CmdE.x9023);
        String json = JSON.toJSONString(tips);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * Content: HEADER, CMD-ID is 0x9023, 对讲请求回复
     */

    public static byte[] fun0x9023(int code) {
        byte[] dataHeader = new byte[16];
        dataHeader[0] = (byte) 0xF5;
        dataHeader[1] = 0x00;
        dataHeader[2] = 0x00;
        dataHeader[3] = 0x00;
        dataHeader[4] = 0x0F;
        if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
            byte[] token = MyApplication.TOKEN.getBytes();
            dataHeader[5] = token[0];
            dataHeader[6] = token[1];
            dataHeader[7] = token[2];
            dataHeader[8] = token[3];
        }else {
            dataHeader[5] = 0x00;
            dataHeader[6] = 0x00;
            dataHeader[7] = 0x00;
            dataHeader[8] = 0x00;
        }
        dataHeader[9] = 0x00;
        dataHeader[10] = 0x00;
        dataHeader[11] = (byte) 0x90;
        dataHeader[12] = 0x23;       //CMD-ID
        // Same shape as the 0x9022 reply, but byte 13 is 0x01.
        dataHeader[13] = 0x01;
        dataHeader[14] = 0x00;
        if (code == 0) {
            dataHeader[15] = 0x00;
        } else {
            dataHeader[15] = 0x01;
        }
        byte[] packet = null;
        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[dataHeader.length - 3];
            System.arraycopy(dataHeader, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            dataHeader[1] = crcByte[1];
            dataHeader[2] = crcByte[0];
        }
        packet = ByteUtil.F5orFA(dataHeader);
        LogUtil.i("对讲请求回复fun0x9023包：" + ByteUtil.byteToHexSpace(packet));
        return packet;
    }

    /**
     * Content: HEADER, CMD-ID is 0x9025, 向上位机上传车辆检测器状态
     */
    public static byte[] fun0x9025(int state) {

        byte[] dataHeader = new byte[16];
        dataHeader[0] = (byte) 0xF5;
        dataHeader[1] = 0x00;
        dataHeader[2] = 0x00;
        dataHeader[3] = 0x00;
        dataHeader[4] = (byte) 0x0F;
        if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
            byte[] token = MyApplication.TOKEN.getBytes();
            dataHeader[5] = token[0];
            dataHeader[6] = token[1];
            dataHeader[7] = token[2];
            dataHeader[8] = token[3];
        }else {
            dataHeader[5] = 0x00;
            dataHeader[6] = 0x00;
            dataHeader[7] = 0x00;
            dataHeader[8] = 0x00;
        }
        dataHeader[9] = 0x00;
        dataHeader[10] = 0x00;
        dataHeader[11] = (byte) 0x90;
        dataHeader[12] = 0x25;       //CMD-ID
        dataHeader[13] = 0x00;
        dataHeader[14] = 0x00;
        // Only a state of exactly 1 sends 0x01; every other value, such as 2 or -1, sends 0x00.
        if (state == 1) {
            dataHeader[15] = 0x01;
        } else {
            dataHeader[15] = 0x00;
        }

        byte[] packet = null;
        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[dataHeader.length - 3];
            System.arraycopy(dataHeader, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            dataHeader[1] = crcByte[1];
            dataHeader[2] = crcByte[0];
        }
        packet = ByteUtil.F5orFA(dataHeader);
        LogUtil.i("向上位机上传车辆检测器状态：" + ByteUtil.byteToHexSpace(packet));
        return packet;
    }

    /**
     * Content: CMD-ID is 0x9026, 解析对讲邀请信息
     */
    public void fun0x9026(byte[] data, int len) {
        // Fixed ASCII fields: room id at 0-45, user id at 46-91, token at 92-155, app id at
        // 156-191 and a ten-digit timestamp at 192-201, so data needs at least 202 bytes.
        byte[] roomIdBuf = new byte[46];
        System.arraycopy(data, 0, roomIdBuf, 0, 46);
        MyApplication.roomID = ByteUtil.asciiToString(roomIdBuf);

        byte[] userIdBuf = new byte[46];
        System.arraycopy(data, 46, userIdBuf, 0, 46);
        MyApplication.userID = ByteUtil.asciiToString(userIdBuf);

        byte[] tokenBuf = new byte[64];
        System.arraycopy(data, 92, tokenBuf, 0, 64);
        // This stores MyApplication.token, a separate field from MyApplication.TOKEN, whose first
        // four bytes go into outgoing headers.
        MyApplication.token = ByteUtil.asciiToString(tokenBuf);

        byte[] appIdBuf = new byte[36];
        System.arraycopy(data, 156, appIdBuf, 0, 36);
        MyApplication.appID = ByteUtil.asciiToString(appIdBuf);

        byte[] timestamptBuf = new byte[10];
        System.arraycopy(data, 192, timestamptBuf, 0, 10);
        // A timestamp that is not plain digits makes Long.parseLong throw NumberFormatException;
        // onParseData catches it and returns false, and by then the four string fields have
        // already been overwritten.
        MyApplication.timeStamp = Long.parseLong(ByteUtil.asciiToString(timestamptBuf));

        MsgTips tips = new MsgTips();
        tips.setCmdE(CmdE.x9026);
        tips.setDeviceID(MyApplication.userID);
        tips.setRoomID(MyApplication.roomID);
        tips.setToken(MyApplication.token);
        tips.setAppID(MyApplication.appID);
        tips.setTimeStamp(MyApplication.timeStamp);
        String json = JSON.toJSONString(tips);
        // the token is masked before logging
        String logJson = (MyApplication.token == null || MyApplication.token.isEmpty())
                ? json : json.replace(MyApplication.token, "***");
        LogUtil.i("对讲邀请信息fun0x9026包tips JSON：" + logJson);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * Content: HEADER, CMD-ID is 0x9026, 对讲请求回复
     */
    public static byte[] fun0x9026(int state) {

        // Reply to 0x9026: 16 bytes, a constant length byte of 15, and a result at 15 where any
        // nonzero state becomes 1.
        byte[] dataHeader = new byte[16];
        dataHeader[0] = (byte) 0xF5;
        dataHeader[1] = 0x00;
        dataHeader[2] = 0x00;
        dataHeader[3] = 0x00;
        dataHeader[4] = (byte) 0x0F;
        if (DeviceUtils.isRemoteMode() && MyApplication.TOKEN != null) {
            byte[] token = MyApplication.TOKEN.getBytes();
            dataHeader[5] = token[0];
            dataHeader[6] = token[1];
            dataHeader[7] = token[2];
            dataHeader[8] = token[3];
        }else {
            dataHeader[5] = 0x00;
            dataHeader[6] = 0x00;
            dataHeader[7] = 0x00;
            dataHeader[8] = 0x00;
        }
        dataHeader[9] = 0x00;
        dataHeader[10] = 0x00;
        dataHeader[11] = (byte) 0x90;
        dataHeader[12] = 0x26;       //CMD-ID
        dataHeader[13] = 0x02;
        dataHeader[14] = 0x00;
        if (state == 0) {
            dataHeader[15] = 0x00;
        } else {
            dataHeader[15] = 0x01;
        }

        byte[] packet = null;
        if (DeviceUtils.isRemoteMode()) {
            byte[] crcbuf = new byte[dataHeader.length - 3];
            System.arraycopy(dataHeader, 3, crcbuf, 0, crcbuf.length);
            byte[] crcByte = CRC16Util.crc16_ccitt_xmodem(crcbuf,0, crcbuf.length);
            dataHeader[1] = crcByte[1];
            dataHeader[2] = crcByte[0];
        }
        packet = ByteUtil.F5orFA(dataHeader);
        LogUtil.i("对讲请求回复fun0x9026包：" + ByteUtil.byteToHexSpace(packet));
        return packet;
    }

    /**
     * Content: 数据转发层，由包头中action标识分析到所对应具体功能
     */
    public boolean onParseData(int action, byte[] data, final int len) {
        // Returns false only when a handler throws. Unknown actions and the log-only action
        // 0x9021 still return true. len must not exceed data.length, or the hex copy
        // throws.
        try {
            // The hex dump exists only for logging; action 0x1100 skips it and leaves str empty.
            String str = "";
            if (action != 0x1100) {
                byte[] bytes_ = new byte[len];
                System.arraycopy(data, 0, bytes_, 0, len);
                str = ByteUtil.byteToHexSpace(bytes_);
            }

            if (action == 0x1100) {
                // 上位机与数据库连线正常
                MyConstants.Build.xtFailCount = 0;
                sendBroadcast("com.talleza.lcd.xt.receive_success");
            } else if (action == 0x1104) {
                // 上位机与数据库断线
                sendBroadcast("com.talleza.lcd.xt.receive_timeout");
                LogUtil.i("上位机与数据库断线包(0x1104)：" + str);
            } else if (action == 0x3002) {
                // For this and several other actions the handler runs before the log line, so a
                // handler that throws leaves no log entry for its packet; 0x9003, 0x9006 and
                // 0x9014 log first.
                fun0x3002(data);
                Logs.i("同步时间包(0x3002)：" + str);
            } else if (action == 0x3001) {
                fun0x3001(data, len);
                LogUtil.i("显示固定的四行文字信息包(0x3001)：" + str);
            } else if (action == 0x9000) {
                // len is passed on as given; fun0x9000 bounds its text loop by both len and the
                // array length.
                fun0x9000(data, len);
                Logs.i(len + "+显示提示数据及二维码包(0x9000)：" + str);
            } else if (action == 0x9001) {
                fun0x9001(data, len);
                Logs.i(len + "+显示二维码包(0x9001)：" + str);
            }else if (action == 0x9003) {
                Logs.i("系统设置包(0x9003)：" + str);
                fun0x9003(data, len);
            } else if (action == 0x9006) {
                Logs.i("语音播放包(0x9006)：" + str);
                fun0x9006(data, len);
            } else if (action == 0x9010) {
                fun0x9010(data, len);
                LogUtil.i("程序升级包(0x9010)：" + str);
            } else if (action == 0x9011) {
                fun0x9011(data, len);
                LogUtil.i("通知程序更新宣传图片及视频包(0x9011)：" + str);
            } else if (action == 0x9012) {
                fun0x9012(data, len);
                LogUtil.i("通知程序上传日志(0x9012)：" + str);
            } else if (action == 0x9014) {
                Logs.i("现金收费协议(0x9014)：" + str);
                fun0x9014(data, len);
            } else if (action == 0x9015) {
                // No handler runs; the reply only raises the same success broadcast as 0x1100.
                sendBroadcast("com.talleza.lcd.xt.receive_success");
                Logs.i("上传纸币取整信息回复(0x9015)：" + str);
            } else if (action == 0x9016) {
                Logs.i("电子找零请求(0x9016)：" + str);
                fun0x9016(data, len);
            } else if (action == 0x9017) {
                //上传设备检测信息
                Logs.i("上报设备状态回复(0x9017)：" + str);
                fun0x9017(data, len);
            } else if (action == 0x9018) {
                Logs.i("收到上位机回复(0x9018)：" + str);
                fun0x9018(data, len);
            } else if (action == 0x9019) {
                Logs.i("收到车辆空位信息(0x9019)：" + str);
                fun0x9019(data, len);
            } else if (action == 0x9020) {
                //收到LCD重启时间以及编号信息
                Logs.i("收到软件重启时间以及LCD编号信息(0x9020)：" + str);
                fun0x9020(data, len);
            } else if (action == 0x9021) {
                //对讲请求
                Logs.i("收到对讲请求的应答(0x9021)：" + str);
            } else if (action == 0x9022) {
                //收到对讲请求的应答
                Logs.i("收到对讲请求的应答(0x9022)：" + str);
                fun0x9022(data, len);
            } else if (action == 0x9023) {
                //对讲挂断
                Logs.i("收到对讲挂断(0x9023)：" + str);
                fun0x9023(data, len);
            } else if (action == 0x9024) {
                Logs.i(len + "+收到语音播报(0x9024)：" + str);
                fun0x9024(data, len);
            } else if (action == 0x9026) {
                // 收到对讲请求的应答(0x9026)，原始数据含token，不打印
                Logs.i("收到对讲请求的应答(0x9026)：");
                fun0x9026(data, len);
            } else if (action == 0x1210) {
                // This resolves to the fun0x1210(byte[], int) overload, which posts an Info1210 on
                // EventBus rather than broadcasting.
                fun0x1210(data, len);
                Logs.i("设置IP地址(0x1210)：" + str);
            } else if (action == 0x2001) {
                fun0x2001(data, len);
                LogUtil.i("IO输出控制(0x2001)：" + str);

            }

        } catch (Exception e) {
            LogUtil.e("解析数据包出现错误", e);
            return false;
        }
        return true;
    }

    /**
     * IO 输出控制
     */
    private void fun0x2001(byte[] code, int len) {
        // Only the first byte matters; its value from ByteUtil.byteToInt10 is handed to
        // InchPresenter.openIO.
        int type = ByteUtil.byteToInt10(code[0]);
        mInchPresenter.openIO(type);
    }

    /**
     * 显示固定的四行文字信息
     */
    private void fun0x3001(byte[] code, int len) {
        // Skips the first six bytes and splits the rest on '|' (0x7C) into up to four text lines
        // of at most 512 bytes each. Segments after the fourth, and bytes past 512 in a line, are
        // dropped.
        MsgTips tips = new MsgTips();
        byte[] txtLine1 = new byte[512];
        byte[] txtLine2 = new byte[512];
        byte[] txtLine3 = new byte[512];
        byte[] txtLine4 = new byte[512];

        int txt1Len = 0, txt2Len = 0, txt3Len = 0, txt4Len = 0;
        int line = 0, index = 0;
        for (int i = 6; i < len && i < code.length; i++) {
            if (code[i] == 0x7C) {
                line++;
                index = i;
            } else {
                if (line == 0 && i - 6 < txtLine1.length) {
                    txtLine1[i - 6] = code[i];
                    txt1Len = i - 6 + 1;
                }
                if (line == 1 && i - 1 - index < txtLine2.length) {
                    txtLine2[i - 1 - index] = code[i];
                    txt2Len = i - index;
                }
                if (line == 2 && i - 1 - index < txtLine3.length) {
                    txtLine3[i - 1 - index] = code[i];
                    txt3Len = i - index;
                }
                if (line == 3 && i - 1 - index < txtLine4.length) {
                    txtLine4[i - 1 - index] = code[i];
                    txt4Len = i - index;
                }
            }
        }

        String txt1 = ByteUtil.byteToString(txtLine1, 0, txt1Len);
        String txt2 = ByteUtil.byteToString(txtLine2, 0, txt2Len);
        String txt3 = ByteUtil.byteToString(txtLine3, 0, txt3Len);
        String txt4 = ByteUtil.byteToString(txtLine4, 0, txt4Len);

        tips.setTxtLine1(txt1);
        tips.setTxtLine2(txt2);
        tips.setTxtLine3(txt3);
        tips.setTxtLine4(txt4);
        tips.setCmdE(CmdE.x3001);

        String json = JSON.toJSONString(tips);
        LogUtil.i("0x3001包JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 同步时间
     */
    private void fun0x3002(byte[] code) {

        // Needs six bytes (year, month, day, hour, minute, second) and only data is passed in, so
        // no length check is possible here.
        int year = ByteUtil.byteToInt10(code[0]);
        int month = ByteUtil.byteToInt10(code[1]);
        int day = ByteUtil.byteToInt10(code[2]);
        int hour = ByteUtil.byteToInt10(code[3]);
        int min = ByteUtil.byteToInt10(code[4]);
        int sec = ByteUtil.byteToInt10(code[5]);

        String year_num = Inc.numToStr(year);
        // The year byte holds only the last two digits, so "20" is put in front.
        year_num = "20" + year_num;
        String month_num = Inc.numToStr(month);
        String day_num = Inc.numToStr(day);
        String hour_num = Inc.numToStr(hour);
        String min_num = Inc.numToStr(min);
        String sec_num = Inc.numToStr(sec);

        MsgTips tips = new MsgTips();
        // The text is built as month, day, hour, minute, the four-character year, a dot, then the
        // second.
        tips.setMsg(month_num + day_num + hour_num + min_num + year_num + "." + sec_num);

        tips.setCmdE(CmdE.x3002);

        String json = JSON.toJSONString(tips);
        LogUtil.i("0x3002包JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 显示提示数据以及二维码
     */
    private void fun0x9000(byte[] code, int len) {
        MsgTips tips = new MsgTips();
        byte[] txtLine1 = new byte[512];
        byte[] txtLine2 = new byte[512];
        byte[] txtLine3 = new byte[512];
        byte[] txtLine4 = new byte[512];
        byte msgType = 0,categoryId = 0,showTime = 0;
        int txt1Len = 0, txt2Len = 0, txt3Len = 0;
        boolean showQr = false;
        int line = 0,index = 0;
        // Bytes 0-3 are flags: 1 in byte 0 turns the QR code on, then category, message type and
        // show time; bytes 4-5 are skipped before the text.
        showQr = code[0] == 1;
        categoryId = code[1];
        msgType = code[2];
        showTime = code[3];
        for (int i = 6; i < len && i < code.length; i++) {
            if (code[i] == 0x7C) {
                line++;
                index = i;
            }else {
                if (line == 0 && i - 6 < txtLine1.length) {
                    txtLine1[i - 6] = code[i];
                    txt1Len = i - 6 + 1;
                }
                if (line == 1 && i - 1 - index < txtLine2.length) {
                    txtLine2[i - 1 - index] = code[i];
                    txt2Len = i - index;
                }
                if (line == 2 && i - 1 - index < txtLine3.length) {
                    txtLine3[i - 1 - index] = code[i];
                    txt3Len = i - index;
                }
                if (line == 3 && i - 1 - index < txtLine4.length) {
                    txtLine4[i - 1 - index] = code[i];
                }
            }
        }

        // Only the first three '|' segments reach MsgTips; each is trimmed and has "小时" replaced
        // by "时" and "分钟" by "分".
        String txt1 = ByteUtil.byteToString(txtLine1, 0, txt1Len).trim().replace("小时","时").replace("分钟","分");
        String txt2 = ByteUtil.byteToString(txtLine2, 0, txt2Len).trim().replace("小时","时").replace("分钟","分");
        String txt3 = ByteUtil.byteToString(txtLine3, 0, txt3Len).trim().replace("小时","时").replace("分钟","分");

        tips.setCmdE(CmdE.x9000);
        tips.setCategoryId(categoryId);
        tips.setTxtLine1(txt1);
        tips.setTxtLine2(txt2);
        tips.setTxtLine3(txt3);
        tips.setShowQr(showQr);
        tips.setShowTime(showTime);
        tips.setMsgType(msgType);
        String json = JSON.toJSONString(tips);
        LogUtil.i("0x9000包JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 显示二维码
     */
    private void fun0x9001(byte[] code, int len) {
        int showTime = 0;
        MsgTips tips = new MsgTips();
        byte[] timeBuff = new byte[2];
        // The first two bytes hold the display time; the QR text starts at byte 2 and runs len-2
        // bytes, so len must be at least 2.
        System.arraycopy(code, 0, timeBuff, 0, 2);
        showTime = ByteUtil.byteToInt10(timeBuff);
        Logs.e("9001二维码显示时长:" + showTime);
        String qrCode = ByteUtil.byteToString(code, 2, len - 2).trim();
        tips.setCmdE(CmdE.x9001);
        tips.setQrCode(qrCode);
        tips.setShowQr(true);
        // The time is multiplied by 1000 before storing: a value of 30 becomes 30000.
        tips.setShowTime(showTime * 1000);
        String json = JSON.toJSONString(tips);
        LogUtil.i("0x9001包JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 系统设置包
     */
    private void fun0x9003(byte[] code, int len) {
        MsgTips tips = new MsgTips();
        SysConfig sysConfig = new SysConfig();
        byte isSysSet = 0;
        // Layout: byte 0 is the serial flag, bytes 1-10 the port name, 11-14 the baud rate, byte
        // 30 the pay type and the server URL from byte 38; bytes 15-29 and 31-37 are not read, and
        // code must hold at least 31 bytes.
        isSysSet = code[0];
        byte[] serialNumByte = new byte[10];
        byte[] baudRatesByte = new byte[4];
        System.arraycopy(code, 1, serialNumByte, 0, 10);
        System.arraycopy(code, 11, baudRatesByte, 0, 4);
        byte payType  = code[30];
        String serialNum = ByteUtil.asciiToString(serialNumByte).trim();
        int baudRates = ByteUtil.byteToInt10(baudRatesByte);
        byte[] byteUrl = new byte[512];
        int line = 0;
        // The URL is everything from byte 38 up to the first '|', capped at 512 bytes; later
        // segments are ignored.
        for (int i = 38; i < len && i < code.length; i++) {
            if (code[i] == 0x7C) {
                line++;
            } else {
                if (line == 0 && i - 38 < byteUrl.length) {
                    byteUrl[i - 38] = code[i];
                }
            }
        }
        String strUrl = ByteUtil.byteToString(byteUrl, 0, byteUrl.length).trim();
        // Only a flag of exactly 1 enables the port; any other value disables it.
        sysConfig.setHasSerialPort1(isSysSet == 1 ? true : false);
        sysConfig.setSerialPortName1(serialNum);
        sysConfig.setBaudRate1(baudRates);
        sysConfig.setPayType(payType);
        sysConfig.setServerUrl(strUrl);
        // The config is saved and put in MyConstants.Build.sysConfig before the broadcast, so
        // receivers reading either see the new values.
        DBSharedPreferences.saveSysConfig(sysConfig);
        tips.setCmdE(CmdE.x9003);
        String json = JSON.toJSONString(tips);
        LogUtil.i("fun0x9003包tips JSON：" + json);
        LogUtil.i("fun0x9003包tips JSON：" + JSON.toJSONString(sysConfig));
        MyConstants.Build.sysConfig = sysConfig;
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 语音播放
     */
    private void fun0x9006(byte[] code, int len) {
        // The whole payload, trimmed, is the text to play.
        String strAudio = ByteUtil.byteToString(code, 0, len).trim();
        MsgTips tips = new MsgTips();
        tips.setMsg(strAudio);
        tips.setCmdE(CmdE.x9006);
        String json = JSON.toJSONString(tips);
        LogUtil.i("fun0x9006包tips JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 程序升级包
     */
    private void fun0x9010(byte[] code, int len) {
        if (DeviceUtils.isRemoteMode()) {
            String strUrl = ByteUtil.byteToString(code, 0, len).trim();
            MsgTips tips = new MsgTips();
            Log.i("andy", "str:" + strUrl);
            if (strUrl.endsWith("|")) {
                strUrl = strUrl.substring(0, strUrl.length() - 1);
            }
            tips.setMsg(strUrl);
            tips.setCmdE(CmdE.x9010);
            String json = JSON.toJSONString(tips);
            LogUtil.i("fun0x9010包tips remote mode, JSON：" + json);
            sendBroadcast("com.talleza.lcd.ss_receive_message", json);
        } else {
            String strUrl = ByteUtil.byteToString(code, 0, len).trim();
            MsgTips tips = new MsgTips();
            tips.setMsg(strUrl);
            tips.setCmdE(CmdE.x9010);
            String json = JSON.toJSONString(tips);
            LogUtil.i("fun0x9010包tips JSON：" + json);
            sendBroadcast("com.talleza.lcd.ss_receive_message", json);
        }
    }

    /**
     * 通知程序更新宣传图片及视频包
     */
    private void fun0x9011(byte[] code, int len) {
        if (DeviceUtils.isRemoteMode()) {
            // In remote mode every byte equal to 1 or 2 over the whole array, not just len, is
            // rewritten in place to ASCII '1' or '2' (0x31, 0x32), so the caller's buffer changes
            // too.
            for (int i = 0; i < code.length; i++) {
                if (code[i] == 1 || code[i] == 2) {
                    code[i] = (byte)(code[i] + 48);
                }
            }

            String strUrl = ByteUtil.byteToString(code, 0, len).trim();
            MsgTips tips = new MsgTips();
            tips.setMsg(strUrl);
            tips.setCmdE(CmdE.x9011);
            String json = JSON.toJSONString(tips);
            LogUtil.i("fun0x9011包tips remote mode, JSON：" + json);
            sendBroadcast("com.talleza.lcd.ss_receive_message", json);
        } else {
            String strUrl = ByteUtil.byteToString(code, 0, len).trim();
            MsgTips tips = new MsgTips();
            tips.setMsg(strUrl);
            tips.setCmdE(CmdE.x9011);
            String json = JSON.toJSONString(tips);
            LogUtil.i("fun0x9011包tips JSON：" + json);
            sendBroadcast("com.talleza.lcd.ss_receive_message", json);
        }
    }

    /**
     * 通知程序上传日志
     */
    private void fun0x9012(byte[] code, int len) {
        // The first two bytes give the number sent as num; the text runs from byte 2 for len-2
        // bytes.
        byte[] newCode = new byte[2];
        System.arraycopy(code, 0, newCode, 0, 2);
        String strUrl = ByteUtil.byteToString(code, 2, len - 2).trim();
        int num = ByteUtil.byteToInt10(newCode);
        Logs.e("string====" + ByteUtil.byteToHex(newCode));
        MsgTips tips = new MsgTips();
        tips.setNum(num);
        tips.setMsg(strUrl);
        tips.setCmdE(CmdE.x9012);
        String json = JSON.toJSONString(tips);
        LogUtil.i("fun0x9012包tips JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 现金收费包
     */
    private void fun0x9014(byte[] code, int len) {
        MsgTips tips = new MsgTips();
        byte[] carNo = new byte[12];
        byte[] shouldMoney = new byte[4];
        byte[] parkingTime = new byte[8];
        byte[] outOrder = new byte[30];
        // Fixed layout: plate at 0-11, amount at 12-15, parking time at 16-23 and order number at
        // 24-53, so code needs at least 54 bytes.
        System.arraycopy(code, 0, carNo, 0, 12);
        System.arraycopy(code, 12, shouldMoney, 0, 4);
        System.arraycopy(code, 16, parkingTime, 0, 8);
        System.arraycopy(code, 24, outOrder, 0, 30);
        int index = carNo.length - 1;
        // Finds the first zero byte in the plate; the string keeps that byte, e.g. a zero at 7
        // reads bytes 0-7, and with no zero index stays 11 so all 12 bytes are read.
        for (int i = 0; i < carNo.length; i++) {
            if (code[i] == 0) {
                index = i;
                break;
            }
        }
        String strCarNo = ByteUtil.byteToString(carNo, 0, index + 1).trim();
        int nShouldMoney = ByteUtil.byteToInt(shouldMoney);
        long nParkingTime = ByteUtil.byteToLong(parkingTime);
        String strOutOrder = ByteUtil.byteToString(outOrder).trim();
        tips.setPlate_number(strCarNo);
        tips.setShould_money(nShouldMoney);
        tips.setDataTime(nParkingTime);
        tips.setIndent(strOutOrder);
        tips.setCmdE(CmdE.x9014);
        String json = JSON.toJSONString(tips);
        LogUtil.i("现金收费fun0x9014包tips JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 二维码找零请求
     */
    private void fun0x9016(byte[] code, int len) {
        MsgTips tips = new MsgTips();
        byte type = 0;
        // Type 0 puts the rest of the payload into the change code; any other type puts it into
        // the notes, and the type itself is sent as responseType.
        type = code[0];
        if (type == 0) {
            String strChange = ByteUtil.byteToString(code, 1, len - 1);
            tips.setChangCode(strChange);
        } else {
            String strNote = ByteUtil.byteToString(code, 1, len - 1);
            tips.setNotes(strNote);
        }
        tips.setResponseType(type);
        tips.setCmdE(CmdE.x9016);
        String json = JSON.toJSONString(tips);
        LogUtil.i("二维码找零请求fun0x9016包tips JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 上传设备检测信息包回复
     */
    private void fun0x9017(byte[] code, int len) {
        MsgTips tips = new MsgTips();
        // The whole array, not just len bytes, goes to byteToLong; the result is both the reported
        // time and the record id.
        long nDeviceTime = ByteUtil.byteToLong(code);
        tips.setOperationTime(nDeviceTime);
        tips.setCmdE(CmdE.x9017);
        String json = JSON.toJSONString(tips);
        LogUtil.i("收到上传设备检测信息fun0x9017包回复tips JSON：" + json);
        // The matching stored detection record is deleted before receivers are told, so they no
        // longer find it.
        DataModel.request("com.talleza.lcd.model.DetectionDeviceSaveModel").deleteById(nDeviceTime);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 发票二维码请求
     */
    private void fun0x9018(byte[] code, int len) {
        MsgTips tips = new MsgTips();
        byte type = 0;
        // Same split as fun0x9016: type 0 fills the invoice code, any other type the notes.
        type = code[0];
        if (type == 0) {
            String strNote = ByteUtil.byteToString(code, 1, len - 1);
            tips.setInvoiceCode(strNote);
        } else {
            String strNote = ByteUtil.byteToString(code, 1, len - 1);
            tips.setNotes(strNote);
        }
        tips.setResponseType(type);
        tips.setCmdE(CmdE.x9018);
        String json = JSON.toJSONString(tips);
        LogUtil.i("发票二维码请求fun0x9018包tips JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 车位信息，以 '|' 分隔
     */
    public void fun0x9019(byte[] code, int len) {
        MsgTips tips = new MsgTips();
        List<String> list = new ArrayList<>();
        List<Integer> line = new ArrayList<>();
        // Scans the whole array, not just len, for '|' (124); each segment ends at a '|', so
        // "A|BC|D" gives ["A", "BC"], the trailing "D" is dropped, and text with no '|' gives an
        // empty list.
        for (int i = 0; i < code.length; i++) {
            if (code[i] == 124) {
                line.add(i);
            }
        }
        if (line.size() > 0) {
            for (int i = 0; i < line.size(); i++) {
                byte[] newCode;
                if (i > 0) {
                    // Adjacent separators, as in "A||B|", yield a zero-length array and so an
                    // empty entry.
                    newCode = new byte[line.get(i) - line.get(i - 1) - 1];
                    System.arraycopy(code, line.get(i - 1) + 1, newCode, 0, newCode.length);
                } else {
                    newCode = new byte[line.get(i)];
                    System.arraycopy(code, 0, newCode, 0, newCode.length);
                }
                String lineStr = ByteUtil.byteToString(newCode);
                list.add(lineStr);
            }
        }
        tips.setCmdE(CmdE.x9019);
        tips.setListStallInfo(list);
        String json = JSON.toJSONString(tips);
        LogUtil.i("车位信息fun0x9019包tips JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 收到LCD重启时间以及编号信息
     */
    public void fun0x9020(byte[] code, int len) {
        MsgTips tips = new MsgTips();
        Info9020 info9020 = new Info9020();
        byte[] reset = new byte[1];
        int hour = 0, min = 0;
        reset[0] = code[0];
        int resetT = ByteUtil.byteToInt10(reset[0]);
        // A zero flag returns at once: nothing is saved and no alarm is set.
        if (resetT != 0) {
            hour = ByteUtil.byteToInt10(code[1]);
            min = ByteUtil.byteToInt10(code[2]);
            int numIndex = 0;
            // Hour and minute sit at bytes 1 and 2; the LCD code runs from byte 3 to the first
            // zero byte.
            for (int i = 3; i < code.length; i++) {
                if (code[i] != 0) {
                    continue;
                } else {
                    numIndex = i;
                    break;
                }
            }
            // The code must be followed by a zero byte; without one numIndex stays 0, the size is
            // -3 and the allocation throws, which onParseData reports as false.
            int strLen = numIndex - 3;
            byte[] newCode = new byte[strLen];
            System.arraycopy(code, 3, newCode, 0, newCode.length);
            String lcdCode = ByteUtil.byteToString(newCode);
            info9020.setResetH(hour);
            info9020.setResetM(min);
            info9020.setLcdCode(lcdCode);
            LogUtil.i("重启时间以及LCD编号fun0x9020包tips JSON：" + JSON.toJSONString(info9020));
        } else {
            return;
        }
        // The settings are saved before DeviceUtils.alarm runs, so the alarm setup can read the
        // new values.
        DBSharedPreferences.saveInfo9020(info9020);
        DBSharedPreferences.getInfo9020();
        DeviceUtils.alarm(MyApplication.getContext());
    }

    /**
     * 收到语音播报
     */
    private void fun0x9024(byte[] code, int len) {
        // Byte 0 is converted to a number and sent as a decimal string in the voice field; the
        // text starts at byte 1.
        int volTime = ByteUtil.byteToInt10(code[0]);
        String strTips = ByteUtil.byteToString(code, 1, len - 1).trim();
        MsgTips tips = new MsgTips();
        tips.setMsg(strTips);
        tips.setVoice(String.valueOf(volTime));
        tips.setCmdE(CmdE.x9024);
        String json = JSON.toJSONString(tips);
        LogUtil.i("fun0x9024包tips JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    /**
     * 设置IP地址
     */
    private void fun0x1210(byte[] code, int len) {
        String netMask = null;
        String gateway = null;
        String macAddr = null;
        String ip1 = "114.114.114.114";
        String ip2 = "8.8.8.8";
        String host = null;
        byte[] macAddr_b = new byte[6];
        byte[] host_b = new byte[4];
        byte[] netMask_b = new byte[4];
        byte[] gateway_b = new byte[4];
        // Layout: MAC at 0-5, bytes 6-9 skipped, host at 10-13, netmask at 14-17, gateway at
        // 18-21, so code needs at least 22 bytes.
        System.arraycopy(code, 0, macAddr_b, 0, 6);
        System.arraycopy(code, 10, host_b, 0, 4);
        System.arraycopy(code, 14, netMask_b, 0, 4);
        System.arraycopy(code, 18, gateway_b, 0, 4);
        // The MAC becomes colon-separated hex and the three addresses dotted decimal; the two DNS
        // servers are fixed public addresses, not read from the payload.
        macAddr = forData(macAddr_b, 16);
        host = forData(host_b, 10);
        netMask = forData(netMask_b, 10);
        gateway = forData(gateway_b, 10);
        Info1210 info1210 = new Info1210(host, netMask, gateway, ip1, ip2, macAddr);
        Logs.e("数据=======" + info1210.toString());
        // Delivered on the default EventBus instead of a local broadcast, so only EventBus
        // subscribers receive it.
        EventBus.getDefault().post(info1210);
    }

    /**
     * 搜索设备信息，MAC 匹配时回复
     */
    private void fun0x1210(byte[] code, Context context) {
        StringBuffer phoneSMac = new StringBuffer();
        // Only the first four bytes are joined as hex without separators, and the string must
        // equal SysUtil.getMAC(context) exactly; on a mismatch the method returns silently.
        for (int i = 0; i < 4; i++) {
            phoneSMac.append(ByteUtil.byteToHex(code[i]));
        }
        if (!phoneSMac.toString().equals(SysUtil.getMAC(context))) {
            return;
        }
        MsgTips tips = new MsgTips();
        // As in fun0x9017, the whole array is read as a long and sent under CmdE.x9017.
        long nDeviceTime = ByteUtil.byteToLong(code);
        tips.setOperationTime(nDeviceTime);
        tips.setCmdE(CmdE.x9017);
        String json = JSON.toJSONString(tips);
        LogUtil.i("搜索设备信息fun0x1210-tips JSON：" + json);
        sendBroadcast("com.talleza.lcd.ss_receive_message", json);
    }

    private void fun0x120A(byte[] code, int len) {

    }


    /*******封装**********/
    private void sendBroadcast(String intent) {
        // Action-only broadcast with no extras, used for the connection success and timeout
        // signals.
        Intent receive = new Intent(intent);
        localBroadcastManager.sendBroadcast(receive);
    }

    private void sendBroadcast(String intent, String json) {
        Intent receive = new Intent(intent);
        // Receivers read the MsgTips JSON from the "json" extra.
        receive.putExtra("json", json);
        localBroadcastManager.sendBroadcast(receive);
    }

    /**
     * With num 10 each byte is written in decimal with a dot after the first three, giving a.b.c.d
     * for 4 bytes. With num 16 each byte is written in hex with a colon after the first five,
     * giving six colon-separated pairs for 6 bytes. Any other num returns an empty string.
     */
    private String forData(byte[] code, int num) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < code.length; i++) {
            if (num == 10) {
                result.append(ByteUtil.byteToInt10(code[i]));
                if (i < 3) {
                    result.append(".");
                }
            } else if (num == 16) {
                result.append(ByteUtil.byteToHex(code[i]));
                if (i < 5) {
                    result.append(":");
                }
            }
        }
        return result.toString();
    }
}
