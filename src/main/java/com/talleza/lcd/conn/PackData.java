/*
 * Cuts a received byte run into protocol frames and decodes each one into header fields and a
 * payload. ReceiveSpecifySize scans for a 0xF5 frame start with PosByteB. It takes the frame
 * length from the header plus the counted escape bytes, cuts one whole frame, hands it to
 * ProcessSingal and repeats on the rest. ProcessSingal removes the escaping, reads the fixed
 * 15-byte header and publishes the result through the public fields bCmd, cmd, buf, dataLen and
 * astruPROTOCOLs, which callers read after the call. Partial frames are not kept between calls.
 */
package com.talleza.lcd.conn;

import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.LogUtil;

public class PackData {
    /**
     * Set to true when a wanted command arrives. Nothing in this class sets it back to false.
     */
    public Boolean bCmd = false; // 是否接收到一条信息
    public int cmd; // 信息类型
    /**
     * Replaced by the decoded frame's payload array, which can be longer than dataLen.
     */
    public byte[] buf = new byte[512]; // 信息数据
    public int dataLen; //数据长度
    public ProtocolHead astruPROTOCOLs;

    /**
     * 搜索包头
     *
     * @param p     数组
     * @param lenth 数组有效数据长度
     * @param b     数据头
     * @param tms   第几个
     * @return 返回偏移位置
     */
    public int PosByte(byte[] p, int lenth, Byte b, int tms) {
        // Returns the index of the tms-th occurrence of b. With fewer occurrences it returns the
        // last one found, or -1 if there is none. Example: with 0xF5 only at index 0 and tms 2, it
        // returns 0.
        int flag = -1;
        int j = 0;
        for (int i = 0; i <= lenth - 1; i++) {
            if (p[i] == b) {
                j++;
                if (j == tms) {
                    flag = i;
                    return flag;
                }
                flag = i;
            }
        }
        return flag;
    }
    /**
     * Finds the first 0xF5 and stops at the next one, returning the first index or -1. numBAndE[0]
     * counts 0xFA bytes at indexes 1 to 3, and numBAndE[1] counts every 0xFA after the first 0xF5.
     * ReceiveSpecifySize uses these to shift and stretch the length field.
     */
    public int PosByteB(byte[] p, int lenth, int[] numBAndE) {
        int flag = -1;
        int n = 0;
        int m = 0;
        int j = 0;
        for (int i = 0; i <= lenth - 1; i++) {
            if (ByteUtil.toGetUnsignedByte(p[i]) == 0xf5) {
                if (j > 0) {
                    // A second start byte ends the current frame, so escape bytes of later frames
                    // are not counted.
                    break;
                }
                j++;
                flag = i;
            }
            if (j > 0 & ByteUtil.toGetUnsignedByte(p[i]) == 0xfa) {
                if (i == 1 || i == 2 || i == 3) {
                    n++;
                }
                m++;
            }
        }
        numBAndE[0] = n;
        numBAndE[1] = m;
        return flag;
    }

    /**
     * 接收指定大小的消息
     *
     * @param data 收到的数据
     * @param lent 数据长度
     */
    public void ReceiveSpecifySize(byte[] data, int lent) {
        int Len = 0;   //数据长度
        byte[] buftemp1 = new byte[4086];
        byte[] bufTemp = new byte[lent];
        try {
            byte[] bufTemp2 = new byte[4086];
            if (lent <= 0) {
                return;
            }
            for (int i = 0; i < lent; i++) {
                bufTemp[i] = data[i];
            }
            for (int i = 0; i < lent; i++) {
                buftemp1[i] = data[i];
            }
            while (true) {
                //寻找包头
                int[] num = new int[]{0, 0};
                // Rescanned on each pass because the buffer has been trimmed to begin at the next
                // frame.
                int pos = PosByteB(buftemp1, lent, num);
                int n = num[0];
                int m = num[1];
                if (pos == -1) {
                    return;
                }
                // The frame starts at index 0, so read its length and decide whether the frame is
                // complete.
                if (pos == 0) {
                    if (lent <= 6) {
                        return;
                    }
                    byte[] wordLen = new byte[2];
                    // Each 0xFA in bytes 1 to 3 is an escape prefix that pushes the length bytes
                    // one place right, hence the n offset.
                    wordLen[0] = buftemp1[3 + n];
                    wordLen[1] = buftemp1[4 + n];
                    byte[] lenft = new byte[2];
                    // The two length bytes are swapped before conversion, the same treatment
                    // ProcessSingal gives every header field except the checksum.
                    lenft[0] = wordLen[1];
                    lenft[1] = wordLen[0];
                    Len = (short) ByteUtil.bitConverterToUInt16(lenft, 0);
                    // Len is the field value plus one, plus one byte for each 0xFA counted,
                    // because each 0xFA on the wire stands for two bytes that ProcessSingal
                    // collapses to one. Example: field 14 with no 0xFA gives Len 15, a header-only
                    // frame; field 14 with one 0xFA gives 16.
                    Len = Len + m;
                    Len = Len + 1;

                    if (Len > lent) { //没收满一个报文
                        //如果不到一个报文，从第二个包头f5处继续
                        int pos2 = PosByte(buftemp1, lent, (byte) 0xF5, 2);
                        // PosByte returns 0 when the only 0xF5 is at index 0, so this branch also
                        // covers the case of no second start byte; the partial frame is then
                        // dropped.
                        if (pos2 > 0) {
                            byte[] bufferTemp = new byte[lent - pos2];
                            System.arraycopy(buftemp1, pos2, bufferTemp, 0, lent - pos2);
                            buftemp1 = bufferTemp;
                            lent = lent - pos2;

                            //继续循环
                        } else {
                            //跳出
                            return;
                        }
                    } else { //收满一个报文，进行处理
                        System.arraycopy(buftemp1, 0, bufTemp2, 0, Len);
                        // Len is passed together with the reused 4086-byte buffer so that
                        // ProcessSingal reads only this frame's bytes.
                        ProcessSingal(bufTemp2, Len);
                        if (Len == lent) {
                            return;
                        } else if (Len < lent) {
                            // Drop the processed frame and keep only the bytes after it.
                            byte[] bufferTemp = new byte[lent - Len];
                            System.arraycopy(buftemp1, Len, bufferTemp, 0, lent - Len);
                            buftemp1 = bufferTemp;
                            lent = lent - Len;
                            //继续循环
                        }
                    }
                } else if (pos > 0) { ///移到第一个数据头
                    // Discard the bytes before the first 0xF5 so the next pass sees pos 0.
                    byte[] bufferTemp = new byte[lent - pos];
                    System.arraycopy(buftemp1, pos, bufferTemp, 0, lent - pos);
                    buftemp1 = bufferTemp;
                    lent = lent - pos;
                    //继续循环
                }
            }
        } catch (Exception e) {
            // An exception ends the whole call; frames already processed keep their published
            // results.
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
        }
    }

    /**
     * Header size: start byte, then two bytes each for checksum, length, source, destination,
     * sequence and command, then bytes 13 and 14.
     */
    private final int LEN_HEADER = 15;
    /**
     * One decoded frame; the int fields hold unsigned 16-bit values read from the header.
     */
    public class ProtocolHead {
        public int FVerify;                //校验和(2B)
        public int SourceObject;             //源对象ID 2字节扩展
        public int FObjectAdd;                //目的对象ID(2B) 2字节扩展
        public int FSequence;                //会话Sequence(2B)
        public int FCmd;                    //功能ID(2B)
        public byte FState;                    //状态(1B)
        public byte FRequest;                //请求/响应标志
        public int FLen;                    //长度(2B)
        public byte[] FBuf;                //数据
        public String token;
    }

    /**
     * 处理包
     *
     * @param data
     */
    public void ProcessSingal(byte[] data, int lent) {
        // FBuf starts at 512 bytes and grows below when the payload is larger.
        ProtocolHead _proTocolInfo2 = new ProtocolHead();
        _proTocolInfo2.FBuf = new byte[512];

        if (lent < LEN_HEADER) { //小于数据头，直接丢弃
            return;
        }

        byte[] _readBuff = new byte[4086];
        int readLength = 0;
        // 还原转义字节：fa 05 -> f5，fa 0a -> fa
        int end = Math.min(lent, data.length);
        // Each escape pair consumes two input bytes and yields one. A trailing 0xFA, or a 0xFA
        // followed by any other byte, is copied unchanged. The loop also stops if the 4086-byte
        // buffer fills.
        for (int i = 0; i < end && readLength < _readBuff.length; i++) {
            boolean hasNext = i + 1 < end;
            if (hasNext && (ByteUtil.toGetUnsignedByte(data[i]) == 0xfa) & (ByteUtil.toGetUnsignedByte(data[i + 1]) == 0x05)) {
                _readBuff[readLength] = (byte) 0xF5;
            } else if (hasNext && (ByteUtil.toGetUnsignedByte(data[i]) == 0xfa) & (ByteUtil.toGetUnsignedByte(data[i + 1]) == 0x0a)) {
                _readBuff[readLength] = (byte) 0xFA;
            } else {
                _readBuff[readLength] = data[i];
                readLength++;
                continue;
            }
            readLength++;
            i++;
        }
        if (readLength < LEN_HEADER) { //小于数据头，直接丢弃
            return;
        }
        if (readLength - LEN_HEADER > _proTocolInfo2.FBuf.length) {
            _proTocolInfo2.FBuf = new byte[readLength - LEN_HEADER];
        }
        //校验和
        _proTocolInfo2.FVerify = ByteUtil.bitConverterToUInt16(_readBuff, 0);

        //长度
        byte[] lenBuff = new byte[2];
        // Each header pair is swapped into a temporary array before ByteUtil converts it; only the
        // checksum above is read without a swap.
        lenBuff[0] = _readBuff[4];
        lenBuff[1] = _readBuff[3];
        _proTocolInfo2.FLen = ByteUtil.bitConverterToUInt16(lenBuff, 0);

        // In remote mode, bytes 5 to 8 are also read as a four-character token, in the same
        // swapped pair order.
        if (DeviceUtils.isRemoteMode()){
            String tocken = ByteUtil.asciiToString(new byte[]{_readBuff[6],_readBuff[5],_readBuff[8],_readBuff[7]});
            _proTocolInfo2.token = tocken;
        }

        //源发送对象
        byte[] objectBuff = new byte[2];
        objectBuff[0] = _readBuff[6];
        objectBuff[1] = _readBuff[5];
        _proTocolInfo2.SourceObject = ByteUtil.bitConverterToUInt16(objectBuff, 0);

        //目的对象ID
        byte[] objectaddBuff = new byte[2];
        objectaddBuff[0] = _readBuff[8];
        objectaddBuff[1] = _readBuff[7];
        _proTocolInfo2.FObjectAdd = ByteUtil.bitConverterToUInt16(objectaddBuff, 0);

        //Sequence
        byte[] Sequencebuff = new byte[2];
        Sequencebuff[0] = _readBuff[10];
        Sequencebuff[1] = _readBuff[9];
        _proTocolInfo2.FSequence = ByteUtil.bitConverterToUInt16(Sequencebuff, 0);

        //cmd
        byte[] cmdbuff = new byte[2];
        cmdbuff[0] = _readBuff[12];
        cmdbuff[1] = _readBuff[11];
        _proTocolInfo2.FCmd = ByteUtil.bitConverterToUInt16(cmdbuff, 0);

        //status
        _proTocolInfo2.FState = _readBuff[14];

        int i = LEN_HEADER;
        for (; i < readLength; i++) {
            // The payload is everything after the header, with escape bytes already removed.
            _proTocolInfo2.FBuf[i - LEN_HEADER] = _readBuff[i];
        }

        int cmdValue = _proTocolInfo2.FCmd;
        // Only command 1 or ids above 4096 are published. Any other frame is decoded and
        // discarded, leaving the public fields as they were.
        if (cmdValue == 1 || cmdValue > 4096) {
            bCmd = true; // 收到有用的数据
            cmd = cmdValue; // ID
            buf = _proTocolInfo2.FBuf; // data
            // FLen is the total frame size minus one, so FLen - 14 is the payload size. It is
            // capped by the bytes actually decoded and floored at 0. Example: a 19-byte frame has
            // FLen 18, giving dataLen 4.
            dataLen = Math.max(0, Math.min(_proTocolInfo2.FLen - 14, readLength - LEN_HEADER));//数据长度=总数据长度-数据头长度
            astruPROTOCOLs = _proTocolInfo2;
        }
    }


}
