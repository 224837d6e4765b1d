/*
 * Assembles the byte frames sent to the banknote acceptor. Each frame is the header 0x02 0x03, a
 * length byte, a command byte and an optional payload, followed by the CRC that CRC16Util computes
 * over those bytes, converted from hex text by ByteUtil. The length byte equals the command bytes
 * plus the two CRC bytes named in the method comments: 0x06 for four bytes and 0x0C for ten.
 * Poll0X34 reads the accepted denominations from DBSharedPreferences to build its payload, and
 * PollStop0X34 sends the same command with an empty mask. Poll0X logs only four known command
 * bytes; the other methods log every frame they build.
 */
package com.talleza.lcd.utils;

import android.util.Log;

import com.talleza.lcd.model.entity.BanknotesSetting;

public class OrderUtil {

    /**
     * 组装单字节指令：02 03 06 指令 crc_h crc_l
     */
    public static byte[] Poll0X(byte onByte) {
        // Four bytes come before the CRC; adding the two CRC bytes gives six, the value stored in
        // CMD[2].
        byte[] CMD = new byte[4];
        CMD[0] = (byte) 0X02;
        CMD[1] = (byte) 0X03;
        CMD[2] = (byte) 0X06;
        CMD[3] = onByte;

        // The CRC covers only the header and command bytes, so CMD must be fully filled before
        // this call.
        String crc16 = CRC16Util.getCRC(CMD);

        byte[] CRC = ByteUtil.hexToByte(crc16);

        byte[] DATA = new byte[CMD.length + CRC.length];

        System.arraycopy(CMD, 0, DATA, 0, CMD.length);
        // The CRC bytes go directly after the command bytes, giving the order header, command,
        // CRC.
        System.arraycopy(CRC, 0, DATA, CMD.length + 0, CRC.length);

        // Only logging depends on the command byte. Any other value, such as 0x35, is framed the
        // same way but returned without a log.
        if (ByteUtil.toGetUnsignedByte(CMD[3]) == 0x38) {
            //向纸币器发送继续暂存指令
            Log.e("HH", "\u5411\u7eb8\u5e01\u5668\u53d1\u9001\u7ee7\u7eed\u6682\u5b58\u547d\u4ee4====" + ByteUtil.byteToHexSpace(DATA));
        } else if (ByteUtil.toGetUnsignedByte(CMD[3]) == 0x41) {
            //向纸币器发送查看所有支持接收的币种信息命令
            Log.e("HH", "\u5411\u7eb8\u5e01\u5668\u53d1\u9001\u67e5\u770b\u6240\u6709\u652f\u6301\u63a5\u6536\u7684\u5e01\u79cd\u4fe1\u606f\u547d\u4ee4====" + ByteUtil.byteToHexSpace(DATA));
        } else if (ByteUtil.toGetUnsignedByte(CMD[3]) == 0x30) {
            //向纸币器发送复位命令
            Log.e("HH", "\u5411\u7eb8\u5e01\u5668\u53d1\u9001\u590d\u4f4d\u547d\u4ee4====" + ByteUtil.byteToHexSpace(DATA));
        } else if (ByteUtil.toGetUnsignedByte(CMD[3]) == 0x3B) {
            //向纸币器发送命令
            Log.e("HH", "\u5411\u7eb8\u5e01\u5668\u53d1\u9001\u547d\u4ee4====" + ByteUtil.byteToHexSpace(DATA));
        }

        return DATA;
    }

    /**
     * 指令0x34开始接收纸币
     */
    public static byte[] Poll0X34() {

        //设置的值
        BanknotesSetting banknotesSetting = DBSharedPreferences.getBanknotesSetting();
        boolean five = banknotesSetting.isFiveChecked();//5元
        boolean ten = banknotesSetting.isTenChecked();//10元
        boolean twenty = banknotesSetting.isTwentyChecked();//20元
        boolean fifty = banknotesSetting.isFiftyChecked();//50元
        boolean hundred = banknotesSetting.isHundredChecked();//100元

        // Each checked denomination sets its own bit. For example, ten and hundred checked give
        // 0x08 | 0x40 = 0x48; nothing checked leaves 0, the same mask PollStop0X34 sends.
        int result = 0;
        //此处实际上收+得到 16进制4指令中要设置的值,
        //bit2接收5元：1接受/0不接受
        //bit3接收10元：1接受/0不接受
        //bit4接收20元：1接受/0不接受
        //bit5接收50元：1接受/0不接受
        //bit6接收100元：1接受/0不接受
        if (hundred) result |= 0x40;
        if (fifty) result |= 0x20;//0x20=1的bit5,0x24=0x20+0x04
        if (twenty) result |= 0x10;//0x10=1的bit4,0x14=0x10+0x04
        if (ten) result |= 0x08;//0x08=1的bit3,0x0C=0X08+0X04
        if (five) result |= 0x04;//0x04=1的bit2

        // Only bytes[0] of the converted value goes into the frame, so the mask must fit in one
        // byte; the highest bit set above is 0x40.
        byte[] bytes = ByteUtil.intToHex2Tobyte(result);
        String string = ByteUtil.byteToHexSpace(bytes);
        Log.i("HH", bytes.length + "string====================" + string);

        // Ten bytes come before the CRC: header, length 0x0C (ten plus two CRC bytes), command
        // 0x34, then six payload bytes, of which only CMD[6] carries the denomination mask.
        final byte[] CMD = new byte[10];
        CMD[0] = (byte) 0X02;
        CMD[1] = (byte) 0X03;
        CMD[2] = (byte) 0X0C;
        CMD[3] = (byte) 0X34;
        CMD[4] = (byte) 0X00;
        CMD[5] = (byte) 0X00;
        CMD[6] = bytes[0];
        CMD[7] = (byte) 0X00;
        CMD[8] = (byte) 0X00;
        CMD[9] = (byte) 0X00;
        /**
         * 通过指令生成对应的crc16 用于校验指数是否正确使用
         */
        String crc16 = CRC16Util.getCRC(CMD);
        byte[] CRC = ByteUtil.hexToByte(crc16);
        byte[] DATA = new byte[CMD.length + CRC.length];
        System.arraycopy(CMD, 0, DATA, 0, CMD.length);
        System.arraycopy(CRC, 0, DATA, CMD.length + 0, CRC.length);
        Log.e("HH", "\u5411\u7eb8\u5e01\u5668\u53d1\u9001\u5f00\u59cb\u6536\u5e01=================" + ByteUtil.byteToHexSpace(DATA));
        return DATA;
    }

    /**
     * 指令0x35 压钞
     */
    public static byte[] Poll0X35() {
        // Produces the same frame as Poll0X((byte) 0x35); only the log message differs.
        byte[] CMD = new byte[4];
        CMD[0] = (byte) 0X02;
        CMD[1] = (byte) 0X03;
        CMD[2] = (byte) 0X06;
        CMD[3] = (byte) 0X35;

        String crc16 = CRC16Util.getCRC(CMD);

        byte[] CRC = ByteUtil.hexToByte(crc16);

        byte[] DATA = new byte[CMD.length + CRC.length];

        System.arraycopy(CMD, 0, DATA, 0, CMD.length);
        System.arraycopy(CRC, 0, DATA, CMD.length + 0, CRC.length);

        Log.e("HH", "\u5411\u7eb8\u5e01\u5668\u53d1\u9001\u538b\u949e\u547d\u4ee4=================" + ByteUtil.byteToHexSpace(DATA));

        return DATA;
    }

    /**
     * 指令0x36退币
     */
    public static byte[] Poll0X36() {
        // Produces the same frame as Poll0X((byte) 0x36); only the log message differs.
        byte[] CMD = new byte[4];
        CMD[0] = (byte) 0X02;
        CMD[1] = (byte) 0X03;
        CMD[2] = (byte) 0X06;
        CMD[3] = (byte) 0X36;

        String crc16 = CRC16Util.getCRC(CMD);

        byte[] CRC = ByteUtil.hexToByte(crc16);

        byte[] DATA = new byte[CMD.length + CRC.length];

        System.arraycopy(CMD, 0, DATA, 0, CMD.length);
        System.arraycopy(CRC, 0, DATA, CMD.length + 0, CRC.length);

        Log.e("HH", "\u5411\u7eb8\u5e01\u5668\u53d1\u9001\u9000\u5e01\u547d\u4ee4=================" + ByteUtil.byteToHexSpace(DATA));

        return DATA;
    }

    /**
     * 指令0x34停止接收纸币
     */
    public static byte[] PollStop0X34() {
        LogUtil.e("\u505c\u6b62\u6536\u5e01------------------------");
        // Matches the Poll0X34 frame except that CMD[6] is 0x00 and no settings are read. No
        // denomination bit is set, so none is accepted under the bit table in Poll0X34.
        final byte[] CMD = new byte[10];
        CMD[0] = (byte) 0X02;
        CMD[1] = (byte) 0X03;
        CMD[2] = (byte) 0X0C;
        CMD[3] = (byte) 0X34;
        CMD[4] = (byte) 0X00;
        CMD[5] = (byte) 0X00;
        CMD[6] = (byte) 0X00;
        CMD[7] = (byte) 0X00;
        CMD[8] = (byte) 0X00;
        CMD[9] = (byte) 0X00;
        /**
         * 通过指令生成对应的crc16 用于校验指数是否正确使用
         */
        String crc16 = CRC16Util.getCRC(CMD);
        byte[] CRC = ByteUtil.hexToByte(crc16);
        byte[] DATA = new byte[CMD.length + CRC.length];
        System.arraycopy(CMD, 0, DATA, 0, CMD.length);
        System.arraycopy(CRC, 0, DATA, CMD.length + 0, CRC.length);
        Log.e("HH", "\u5411\u7eb8\u5e01\u5668\u53d1\u9001\u505c\u6b62\u6536\u5e01\u547d\u4ee4=================" + ByteUtil.byteToHexSpace(DATA));
        return DATA;
    }

}
