package bribera;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Device calls share one pattern: return 0 or null when not connected, send a request type and
 * accept only the paired reply type with status 1; any exception is swallowed and reported as 0 or
 * null.
 */
public class SDK {

    /***************************************************
     ** 													
     ** 													
     ** Method     	: bytesToHexString
     ** Description	: byte转16进制字符串
     ** 													
     ** 													
     ***************************************************/
    public static String bytesToHexString(byte src) {
        StringBuffer stringBuffer = new StringBuffer();
        String hv;

        // Masking with 0xFF keeps negative bytes unsigned: -1 gives "FF", 10 gives "0A" after the
        // leading zero is added.
        hv = Integer.toHexString(src & 0xFF);
        if (hv.length() < 2) {
            stringBuffer.append(0);
        }

        stringBuffer.append(hv.toUpperCase());
        return stringBuffer.toString();
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_SDFormat
     ** Description	: sd格式化
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_SDFormat(int timeout) {
        if (!connected)
            return 0;

        try {
            SDKMsg msg;
            // Uses the time-bounded send so formatting gets the caller's timeout; success requires
            // reply 0x1032 with status 1.
            msg = SDK_SendMsg_BySetTime(0x1031, null, timeout, 1);
            if (null == msg)
                return 0;

            if ((0x1032 == msg.type) && (1 == msg.status))
                return 1;
        } catch (Exception e) {
        }

        return 0;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_SDUnload
     ** Description	: sd卸载
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_SDUnload() {
        if (!connected)
            return 0;

        try {
            SDKMsg msg;
            msg = SDK_SendMsg(0x1035, null);
            if (null == msg)
                return 0;

            if ((0x1036 == msg.type) && (1 == msg.status))
                return 1;
        } catch (Exception e) {
        }

        return 0;
    }

    private class HttpPostParam_New {
        int identify;                                    // 标识(确保正确)
        public int httpPostEn;                                // HTTP Post功能开关
        public int mode;                                    // 车检模式
        public int sslEn;                                // 是否采用SSL安全连接
        int sslPort;                                    // 安全连接端口
        public int bakServerEn;                            // 是否启动备用服务器
        public int serverPostMode;                        // 服务器 post数据方式
        public int serverPort;                            // 服务器port
        public byte[] ioInNum = new byte[4];    // "IO输入触发组合"，一字节一组，表示IO1/2/3/4，0:IO输入信号无效，1:IO输入信号有效
        public String serverIpStr;                            // 服务器IP字符串
        public String serverDomian;                        // 服务器域名
        public String bakServerIpStr;                        // 备用服务器IP字符串
        public String bakServerDomian;                    // 备用服务器域名
        public String path;                                // 路径
        public String parkIdStr;                            // "客户id"，主要是车场编号
        public int maxSendCnt;                            // 车辆检测结果最大发送次数
        public int snapFull;                            // 是否使能参数照外传
        public int snapCloseup;                            // 是否使能特写照外传
        public int camIdType;                            // 摄像机编号类型
        public int directionFalg;                        // 多个服务器IP位置标志
        public int offlinePostEn;                        // 离线图片上传功能使能开关
        public int interval;                                // 将数据推送至远程存储设备的间隔
        public int autoAlarmOutEn;                        // 外部报警信号输出功能开关
        public int autoAlarmOutMode;                        // 外部报警信号输出数据类型
        public int ioInPostEn;                            // IO触发数据推送功能使能开关
        int extParamSize;                                // ipc内部变量，结构体大小
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_SetHttpPostCfg_New
     ** Description	: http post (new)
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_SetHttpPostCfg_New(HttpPostParam_New param) {
        // Returns 0 when not connected or when the send fails, 2 when a range check fails, 1 when
        // the device acknowledges. sslPort, camIdType, directionFalg and offlinePostEn are sent
        // without any range check.
        if (!connected)
            return 0;

        // 参数检查
        if (!(rangeCheck(param.httpPostEn, 0, 1) &&
                rangeCheck(param.mode, 1, 7) &&
                rangeCheck(param.sslEn, 0, 1) &&
                rangeCheck(param.bakServerEn, 0, 1) &&
                rangeCheck(param.serverPostMode, 0, 1) &&
                rangeCheck(param.serverPort, 1, 65535) &&
                rangeCheck(param.maxSendCnt, 1, 3) &&
                rangeCheck(param.snapFull, 0, 1) &&
                rangeCheck(param.snapCloseup, 0, 1) &&
                rangeCheck(param.interval, 0, 30) &&
                rangeCheck(param.autoAlarmOutEn, 0, 1) &&
                rangeCheck(param.autoAlarmOutMode, 0, 2) &&
                rangeCheck(param.ioInPostEn, 0, 1))) {

            return 2;
        }

        // ioInNum needs at least four entries; each must be 0 or 1.
        for (int i = 0; i < 4; i++) {
            if (!rangeCheck(param.ioInNum[i], 0, 1)) {
                return 2;
            }
        }

        try {
            // Fixed 464-byte layout. Integer fields take 4 bytes each; string fields are GB2312
            // bytes at fixed offsets with widths 32 (server IP), 64 (domain), 32 (backup IP), 64
            // (backup domain), 64 (path) and 64 (park id). A string longer than its width runs
            // into the next field, one running past byte 463 throws and the call returns 0, and a
            // null string also ends in 0. Unwritten bytes stay zero.
            byte[] data = new byte[464];

            // The identify constant is written into the caller's object on every call, replacing
            // whatever value it held.
            param.identify = 0x58454F50;
            intToByteArray(param.identify, data, 0, 4);
            intToByteArray(param.httpPostEn, data, 4, 4);
            intToByteArray(param.mode, data, 8, 4);
            intToByteArray(param.sslEn, data, 12, 4);
            intToByteArray(param.sslPort, data, 16, 4);
            intToByteArray(param.bakServerEn, data, 20, 4);
            intToByteArray(param.serverPostMode, data, 24, 4);
            intToByteArray(param.serverPort, data, 28, 4);
            System.arraycopy(param.serverIpStr.getBytes("GB2312"), 0, data, 32, param.serverIpStr.getBytes("GB2312").length);
            System.arraycopy(param.serverDomian.getBytes("GB2312"), 0, data, 64, param.serverDomian.getBytes("GB2312").length);
            System.arraycopy(param.bakServerIpStr.getBytes("GB2312"), 0, data, 128, param.bakServerIpStr.getBytes("GB2312").length);
            System.arraycopy(param.bakServerDomian.getBytes("GB2312"), 0, data, 160, param.bakServerDomian.getBytes("GB2312").length);
            System.arraycopy(param.path.getBytes("GB2312"), 0, data, 224, param.path.getBytes("GB2312").length);
            System.arraycopy(param.parkIdStr.getBytes("GB2312"), 0, data, 288, param.parkIdStr.getBytes("GB2312").length);
            intToByteArray(param.maxSendCnt, data, 352, 4);
            intToByteArray(param.snapFull, data, 356, 4);
            intToByteArray(param.snapCloseup, data, 360, 4);
            intToByteArray(param.camIdType, data, 364, 4);
            intToByteArray(param.directionFalg, data, 368, 4);
            intToByteArray(param.offlinePostEn, data, 372, 4);
            intToByteArray(param.interval, data, 376, 4);
            intToByteArray(param.autoAlarmOutEn, data, 380, 4);
            intToByteArray(param.autoAlarmOutMode, data, 384, 4);
            intToByteArray(param.ioInPostEn, data, 388, 4);

            // The four IO trigger flags take one byte each at offsets 392 to 395.
            for (int i = 0; i < 4; i++) {
                data[392 + i] = param.ioInNum[i];
            }

            SDKMsg msg = SDK_SendMsg(0x5380, data);
            if (null == msg)
                return 0;

            if ((0x5381 == msg.type) && (1 == msg.status))
                return 1;

        } catch (Exception e) {
        }

        return 0;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_DefaultParam
     ** Description	: 默认参数
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_DefaultParam(Boolean modeRecog) {
        if (!connected)
            return 0;

        // modeRecog is unboxed outside the try, so a null argument throws NullPointerException to
        // the caller instead of returning 0.
        int msgType = modeRecog.booleanValue() ? 0x5029 : 0x5031;
        int rptype = modeRecog.booleanValue() ? 0x5030 : 0x5032;

        try {
            SDKMsg msg;

            msg = SDK_SendMsg(msgType, null);
            if (null == msg)
                return 0;

            if ((rptype == msg.type) && (1 == msg.status)) {
                return 1;
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * Checked first by every device call; while false those calls return 0 or null without opening
     * a connection.
     */
    private volatile boolean connected = false;
    private String strIP = null;

    private int enableLog = 0;
    private String strLogFilePath = null;
    private String strWinLogPath = null;
    private String strLinuxLogPath = null;
    private boolean bGetPath = false;

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_LogConfig
     ** Description	: sdk日志配置
     ** 													
     ** 													
     ***************************************************/
    public void GALVOVO_LogConfig(int enable, String path) {
        // With enable set to 1, log lines go to ipcLog.txt inside path, and the directory is
        // created if it is missing.
        enableLog = enable;
        strLogFilePath = path;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: setLogPath
     ** Description	: 设置log文件保存路径
     ** 													
     ** 													
     ***************************************************/
    private void setLogPath() {
        String tmpPath;
        File directory = new File(".");

        try {
            tmpPath = directory.getCanonicalPath();

            // The fallback log file lives in the process working directory and is named after the
            // camera IP; bGetPath is set only if the canonical path could be resolved.
            strWinLogPath = tmpPath + "/" + strIP + ".txt";
            bGetPath = true;
        } catch (IOException e) {
        }

    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: writeLogToFile
     ** Description	: 写入log信息
     ** 													
     ** 													
     ***************************************************/
    private void writeLogToFile(String text) {
        Date date = new Date();
        // A new formatter is created on each call, so concurrent log writes never share one
        // SimpleDateFormat.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String strDate = sdf.format(date);
        strDate = strDate + "  " + strIP + " ";

        strDate += text;

        File file = null;
        if (1 == enableLog) {
            File dir = new File(strLogFilePath);
            file = new File(strLogFilePath + "/" + "ipcLog.txt");

            if (dir.exists() == false & dir.isDirectory() == false) {
                dir.mkdirs();
            }
        } else {
            file = new File(strLinuxLogPath);
            if (file.exists() == false || file.isDirectory() == true) {
                if (!bGetPath) {
                    setLogPath();
                } else {
                    file = new File(strWinLogPath);
                    if (file.exists() == false || file.isDirectory() == true) {
                        return;
                    }
                }
            }
        }

        try {
            // Opened in append mode; each call adds exactly one timestamped line tagged with the
            // camera IP.
            FileWriter fFWriter = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fFWriter);
            bw.write(strDate);
            bw.newLine();
            bw.close();
            fFWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_GetLightParam
     ** Description	: 获取led控制的信息
     ** 													
     ** 													
     ***************************************************/
    private LightParam GALVOVO_GetLightParam() {
        if (!connected)
            return null;

        try {
            SDKMsg msg;
            int rptype = 0, tiptype = 0;

            rptype = 0x5135;
            tiptype = 0x5136;

            msg = SDK_SendMsg(rptype, null);
            if (null == msg)
                return null;

            // The reply carries luminance in the first 4-byte word and the always-on mode in the
            // second.
            if ((tiptype == msg.type) && (1 == msg.status)) {
                byte[] readListByte = new byte[msg.data.length];
                System.arraycopy(msg.data, 0, readListByte, 0, msg.data.length);
                LightParam lightParam = new LightParam();

                lightParam.nLuminance = byteArrayToInt(readListByte, 0, 4);
                lightParam.nAlwaysOn = byteArrayToInt(readListByte, 1 * 4, 4);

                return lightParam;
            }
        } catch (Exception e) {
        }

        return null;
    }

    private class LightParam {
        public int nLuminance = 0;
        public int nAlwaysOn = 0;
    }

    private class SDKMsg {
        public byte[] data;
        public int id;
        public int status;
        public int type;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_SetLightParam
     ** Description	: 设置led控制的信息
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_SetLightParam(LightParam param) {
        if (!connected)
            return 0;

        // 检查范围
        if (!(rangeCheck(param.nLuminance, 10, 230) &&
                rangeCheck(param.nAlwaysOn, 0, 2))) {

            return 0;
        }

        try {
            SDKMsg msg;
            byte[] data = new byte[32];

            intToByteArray(param.nLuminance, data, 0 * 4, 4);
            intToByteArray(param.nAlwaysOn, data, 1 * 4, 4);

            msg = SDK_SendMsg(0x5133, data);
            if (null == msg)
                return 0;

            if ((0x5134 == msg.type) && (1 == msg.status)) {
                return 1;
            }
        } catch (Exception e) {

        }

        return 0;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_VBR_CompareFeat
     ** Description	: 比较特征码
     ** 													
     ** 													
     ***************************************************/
    private float GALVOVO_VBR_CompareFeat(float[] pf32FeatList1, int u32FeatListSize1, float[] pf32FeatList2, int u32FeatListSize2) {
        // The feature lists must both have size 20: entries 0 to 9 are keys compared after
        // truncation to int, entries 10 to 19 are the matching scores. The result is the highest
        // average score over all key matches, or 0 when the sizes differ or nothing matches.
        // Example: list1[2] = 5.7 and list2[4] = 5.1 both truncate to 5, and scores 0.8 and 0.6
        // give 0.7. Arrays shorter than 20 throw ArrayIndexOutOfBoundsException. Averages of 0 or
        // below never replace the initial 0.
        float f32MaxScore = 0.0f;

        if ((u32FeatListSize1 != u32FeatListSize2) || (u32FeatListSize2 != 20)) {
            return f32MaxScore;
        }

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if ((int) (pf32FeatList1[i]) == (int) (pf32FeatList2[j])) {
                    float f32Score = (float) (0.5 * (pf32FeatList1[10 + i] + pf32FeatList2[10 + j]));
                    if (f32Score > f32MaxScore) {
                        f32MaxScore = f32Score;
                    }
                }
            }
        }

        return f32MaxScore;
    }

    private int MAINPAGE_PORT = 80;

    private class ICE_CameraInfo {
        public int szIsEnc = 0;
        public String szAppVersion;
        public String szAppTime;
        public String szAlgoVersion;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_GetCameraInfo
     ** Description	: 获取摄像机信息
     ** 													
     ** 													
     ***************************************************/
    private ICE_CameraInfo GALVOVO_GetCameraInfo() {
        if (!connected)
            return null;

        // Each page is taken with a single read, so only what arrives in the first read, at most
        // 2047 or 1023 bytes, is ever parsed.
        byte[] receiveBytes = new byte[2048];
        byte[] receiveBytes2 = new byte[1024];
        ICE_CameraInfo cameraInfo = new ICE_CameraInfo();

        try {
            // A separate HTTP connection to port 80 is opened for each page, each with a 3-second
            // read timeout; any exception returns null.
            Socket client = new Socket(strIP, MAINPAGE_PORT);
            client.setSoTimeout(3000);

            DataOutputStream dos = new DataOutputStream(client.getOutputStream());
            DataInputStream dis = new DataInputStream(client.getInputStream());
            dos.write("GET / HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n".getBytes());
            dos.flush();

            // 留出一个字节给结尾的0
            int read = dis.read(receiveBytes, 0, 2047);
            client.close();
            if (read <= 0) {
                return null;
            }
            receiveBytes[read] = 0;
            String str = new String(receiveBytes);
            int endIndex = str.indexOf("</label>");
            if (-1 == endIndex) {
                return null;
            }

            str = str.substring(0, endIndex);
            endIndex = str.indexOf("<label>app");
            int vEndIndex = str.indexOf(", algo");
            String verTmp;
            int timeIndex;
            if (-1 != endIndex && -1 != vEndIndex) {
                // 跳过标签前缀，取版本号
                verTmp = str.substring(endIndex + 13, vEndIndex);
                cameraInfo.szAppVersion = verTmp;
                timeIndex = cameraInfo.szAppVersion.lastIndexOf('.');
                if (-1 == timeIndex) {
                    return null;
                }

                // The app time is whatever follows the last '.' in the version, e.g. "345" from
                // "1.2.345"; a version without a '.' makes the whole call return null.
                cameraInfo.szAppTime = cameraInfo.szAppVersion.substring(timeIndex + 1);
                cameraInfo.szAlgoVersion = str.substring(vEndIndex + 9);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        try {
            Socket client2 = new Socket(strIP, MAINPAGE_PORT);
            client2.setSoTimeout(3000);

            DataOutputStream dos2 = new DataOutputStream(client2.getOutputStream());
            DataInputStream dis2 = new DataInputStream(client2.getInputStream());

            dos2.write("GET /encryption_param.txt HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n".getBytes());
            dos2.flush();

            // 留出一个字节给结尾的0
            int read = dis2.read(receiveBytes2, 0, 1023);
            if (read <= 0) {
                return null;
            }
            receiveBytes2[read] = 0;

            String str = new String(receiveBytes2);
            int bodyIdx = str.indexOf("\r\n\r\n");
            if (-1 == bodyIdx) {
                return null;
            }
            bodyIdx += 4;

            // 只收到了头部时，再读取正文
            if (read == bodyIdx) {
                read = dis2.read(receiveBytes2, read, 1024 - read);
                str = new String(receiveBytes2);
                if (read <= 0) {
                    return null;
                }
            }

            client2.close();
            // Only the first character of the body is used; anything that does not parse as an
            // integer counts as not encrypted (0).
            String isProtected = str.substring(bodyIdx, bodyIdx + 1);
            try {
                cameraInfo.szIsEnc = Integer.parseInt(isProtected);
            } catch (NumberFormatException e) {
                cameraInfo.szIsEnc = 0;
            }
        } catch (Exception e) {
            return null;
        }

        return cameraInfo;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_GetVDCParam
     ** Description	: 获取vdc
     ** 													
     ** 													
     ***************************************************/
    private byte[] GALVOVO_GetVDCParam() {
        if (!connected)
            return null;

        try {
            SDKMsg msg;
            int rptype = 0, tiptype = 0;

            rptype = 0x4305;
            tiptype = 0x4306;

            msg = SDK_SendMsg(rptype, null);
            if (null == msg)
                return null;

            if ((tiptype == msg.type) && (1 == msg.status)) {
                byte[] dest = new byte[msg.data.length];
                System.arraycopy(msg.data, 0, dest, 0, msg.data.length);

                return dest;
            }
        } catch (Exception e) {
        }

        return null;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_SetVDCParam
     ** Description	: 设置vdc
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_SetVDCParam(byte[] param) {
        // A reply of type 0x4305 with status 1 counts as success. The whole block is sent as
        // given, with no length check.
        if (!connected)
            return 0;

        try {
            SDKMsg msg;
            msg = SDK_SendMsg(0x4304, param);
            if (null == msg) {
                return 0;
            }

            if ((0x4305 == msg.type) && (1 == msg.status)) {
                return 1;
            }
        } catch (Exception e) {

        }

        return 0;
    }

    private class ICE_QUADRANGLE_S {
        public ICE_POINT_S[] astPoints = new ICE_POINT_S[4];

        public ICE_QUADRANGLE_S() {
            for (int i = 0; i < 4; i++) {
                astPoints[i] = new ICE_POINT_S();
            }
        }
    }

    /**
     * Each corner is one 32-bit word in the VDC block (words 42 to 45): X in the first two bytes,
     * Y in the next two. Device coordinates are scaled to the receiver size; with ipcW 1920 and
     * rcvW 960 the ratio is 0.5, so a device X of 800 becomes 400.
     */
    private ICE_QUADRANGLE_S GALVOVO_GetQuadRangle(int rcvW, int rcvH) {
        // 从设备中获取四边形参数
        byte[] vdcData = null;

        vdcData = GALVOVO_GetVDCParam();
        if (vdcData == null) {
            return null;
        }

        // 提取数据，转换
        int ipcW = byteArrayToInt(vdcData, 67 * 4, 4);
        int ipcH = byteArrayToInt(vdcData, 68 * 4, 4);
        float ratioW = (float) rcvW / ipcW;
        float ratioH = (float) rcvH / ipcH;
        ICE_QUADRANGLE_S quadRangle = new ICE_QUADRANGLE_S();

        quadRangle.astPoints[0].s16X = (short) (byteArrayToInt(vdcData, 42 * 4, 2) * ratioW);
        quadRangle.astPoints[0].s16Y = (short) (byteArrayToInt(vdcData, 42 * 4 + 2, 2) * ratioH);
        quadRangle.astPoints[1].s16X = (short) (byteArrayToInt(vdcData, 43 * 4, 2) * ratioW);
        quadRangle.astPoints[1].s16Y = (short) (byteArrayToInt(vdcData, 43 * 4 + 2, 2) * ratioH);
        quadRangle.astPoints[2].s16X = (short) (byteArrayToInt(vdcData, 44 * 4, 2) * ratioW);
        quadRangle.astPoints[2].s16Y = (short) (byteArrayToInt(vdcData, 44 * 4 + 2, 2) * ratioH);
        quadRangle.astPoints[3].s16X = (short) (byteArrayToInt(vdcData, 45 * 4, 2) * ratioW);
        quadRangle.astPoints[3].s16Y = (short) (byteArrayToInt(vdcData, 45 * 4 + 2, 2) * ratioH);

        return quadRangle;
    }

    // 点有效性检查，1:有效 -1:无效
    private int pointIsValid(ICE_QUADRANGLE_S quadRangle, int width, int height, int detectMode) {

        // Example for height 1080: minimum vertical span 216, maximum 540, or 648 when detectMode
        // is 0. The upper corners may not lie below 864 (0.8 * height).
        int minPointHeight = height / 5;							// 最小高度
        int maxPointHeight = height / 2;							// 最大高度

        if (detectMode == 0) {
            maxPointHeight = (int) (height * 0.6);
        }

        for (int i = 0; i < 4; i++) {

            if ((quadRangle.astPoints[i].s16X < 0) || (quadRangle.astPoints[i].s16X >= width) ||
                    (quadRangle.astPoints[i].s16Y < 0) || (quadRangle.astPoints[i].s16Y >= height)) {

                writeLogToFile("坐标值不位于0-width,0-height");
                return -1;
            }
        }

        // x[0]<x[1],x[3]<x[2]
        if (quadRangle.astPoints[0].s16X >= quadRangle.astPoints[1].s16X || quadRangle.astPoints[3].s16X >= quadRangle.astPoints[2].s16X) {

            writeLogToFile("x[0]>=x[1],x[3]>=x[2]");
            return -1;
        }

        // y[0]>y[3] y[1]>y[2]
        if (quadRangle.astPoints[0].s16Y <= quadRangle.astPoints[3].s16Y || quadRangle.astPoints[1].s16Y <= quadRangle.astPoints[2].s16Y) {

            writeLogToFile("y[0]<=y[3],y[1]<=y[2]");
            return -1;
        }

        if (quadRangle.astPoints[3].s16Y > 0.8 * height || quadRangle.astPoints[2].s16Y > 0.8 * height) {

            writeLogToFile("4.y[3]>height*0.8,y[2]>height*0.8");
            return -1;
        }

        if ((quadRangle.astPoints[0].s16Y < minPointHeight || quadRangle.astPoints[0].s16Y > height) ||
                (quadRangle.astPoints[1].s16Y < minPointHeight || quadRangle.astPoints[1].s16Y > height)) {

            writeLogToFile("5.不符合 Height/5 <= st[0].y <= 0.8*Height Height/5 <= st[1].y <= 0.8*Height");
            return -1;
        }

        // 0<x[0]<width/2,0<x[3]<width/2
        if ((quadRangle.astPoints[0].s16X > width / 2) || (quadRangle.astPoints[3].s16X > width / 2)) {

            writeLogToFile("6.不符合 0<=st[0].x<=width/2   0<=st[3].x<=width/2");
            return -1;
        }

        // width/2<x[1]<width,width/2<x[2]<width
        if ((quadRangle.astPoints[1].s16X < width / 2) || (quadRangle.astPoints[2].s16X < width / 2)) {

            writeLogToFile("7.不符合 width/2<=st[1].x<=width  width/2<=st[2].x<=width");
            return -1;
        }

        // height/5 < y[0]-y[3] < height/2
        if ((quadRangle.astPoints[0].s16Y - quadRangle.astPoints[3].s16Y < minPointHeight) ||
                (quadRangle.astPoints[0].s16Y - quadRangle.astPoints[3].s16Y > maxPointHeight) ||
                (quadRangle.astPoints[1].s16Y - quadRangle.astPoints[2].s16Y < minPointHeight) ||
                (quadRangle.astPoints[1].s16Y - quadRangle.astPoints[2].s16Y > maxPointHeight)) {

            writeLogToFile("8.不符合 Height/5 <= st[0].y-st[3].y (或者st[1].y-st[2].y)<= Height/2(或者Height*3/5)");
            return -1;
        }

        return 1;
    }

    /**
     * Read-modify-write: the whole VDC block is fetched so every field other than the four corners
     * goes back to the device unchanged. Returns -1 when the points fail validation, 0 when the
     * fetch or the send fails, 1 on success.
     */
    private int GALVOVO_SetQuadRangle(ICE_QUADRANGLE_S quadRangle, int rcvW, int rcvH) {
        // 从设备获取VDC
        byte[] vdcData = null;

        vdcData = GALVOVO_GetVDCParam();
        if (vdcData == null) {
            return 0;
        }

        // 获取检测模式
        int detectMode = byteArrayToInt(vdcData, 24 * 4, 4);

        // 检查点的有效性
        if (1 != pointIsValid(quadRangle, rcvW, rcvH, detectMode)) {
            return -1;
        }

        // 拿到图像分辨率值
        int ipcW = byteArrayToInt(vdcData, 67 * 4, 4);
        int ipcH = byteArrayToInt(vdcData, 68 * 4, 4);
        // Inverse of the ratio used when reading, so a point read and written back at the same
        // rcvW and rcvH maps to the same device value, up to truncation.
        float ratioW = (float) ipcW / rcvW;
        float ratioH = (float) ipcH / rcvH;

        // 数据提取，转换
        intToByteArray((int) (quadRangle.astPoints[0].s16X * ratioW), vdcData, 42 * 4, 2);
        intToByteArray((int) (quadRangle.astPoints[0].s16Y * ratioH), vdcData, 42 * 4 + 2, 2);
        intToByteArray((int) (quadRangle.astPoints[1].s16X * ratioW), vdcData, 43 * 4, 2);
        intToByteArray((int) (quadRangle.astPoints[1].s16Y * ratioH), vdcData, 43 * 4 + 2, 2);
        intToByteArray((int) (quadRangle.astPoints[2].s16X * ratioW), vdcData, 44 * 4, 2);
        intToByteArray((int) (quadRangle.astPoints[2].s16Y * ratioH), vdcData, 44 * 4 + 2, 2);
        intToByteArray((int) (quadRangle.astPoints[3].s16X * ratioW), vdcData, 45 * 4, 2);
        intToByteArray((int) (quadRangle.astPoints[3].s16Y * ratioH), vdcData, 45 * 4 + 2, 2);

        // 发送到设备保存
        return GALVOVO_SetVDCParam(vdcData);
    }

    private class ICE_LOOP {
        public int nLeft = 0;
        public int nBottom = 0;
        public int nRight = 0;
        public int nTop = 0;
    }

    /**
     * Returns null for non-positive receiver dimensions or when the VDC block cannot be read. The
     * returned loop always has nTop no greater than nBottom.
     */
    private ICE_LOOP GALVOVO_GetLoop(int rcvW, int rcvH) {
        if (rcvW <= 0 || rcvH <= 0) {
            return null;
        }

        // 从设备中获取环形线参数
        byte[] vdcData = null;

        vdcData = GALVOVO_GetVDCParam();
        if (vdcData == null) {
            return null;
        }

        // 提取数据，转换
        int ipcW = byteArrayToInt(vdcData, 67 * 4, 4);
        int ipcH = byteArrayToInt(vdcData, 68 * 4, 4);
        float ratioW = (float) rcvW / ipcW;
        float ratioH = (float) rcvH / ipcH;

        ICE_LOOP loopRange = new ICE_LOOP();
        loopRange.nLeft = (int) (byteArrayToInt(vdcData, 1 * 4, 2) * ratioW);
        loopRange.nTop = (int) (byteArrayToInt(vdcData, 1 * 4 + 2, 2) * ratioH);
        loopRange.nRight = (int) (byteArrayToInt(vdcData, 2 * 4, 2) * ratioW);
        loopRange.nBottom = (int) (byteArrayToInt(vdcData, 2 * 4 + 2, 2) * ratioH);

        // 防止出现仅调换了值的现象
        if (loopRange.nBottom < loopRange.nTop) {
            int n = loopRange.nTop;
            loopRange.nTop = loopRange.nBottom;
            loopRange.nBottom = n;
        }

        return loopRange;
    }

    /**
     * Every coordinate and both receiver dimensions must be positive, otherwise 0 is returned
     * before the device is queried.
     */
    private int GALVOVO_SetLoop(ICE_LOOP loopRange, int rcvW, int rcvH) {
        //检查参数的有效性
        if ((loopRange.nLeft <= 0) || (loopRange.nBottom <= 0) ||
                (loopRange.nRight <= 0) || (loopRange.nTop <= 0) ||
                rcvW <= 0 || rcvH <= 0) {

            return 0;
        }

        // 从设备获取VDC
        byte[] vdcData = null;

        vdcData = GALVOVO_GetVDCParam();
        if (vdcData == null) {
            return 0;
        }

        // 拿到图像分辨率值
        int ipcW = byteArrayToInt(vdcData, 67 * 4, 4);
        int ipcH = byteArrayToInt(vdcData, 68 * 4, 4);
        float ratioW = (float) ipcW / rcvW;
        float ratioH = (float) ipcH / rcvH;

        // 转换点坐标
        int vLeft = (int) (loopRange.nLeft * ratioW);
        int vRight = (int) (loopRange.nRight * ratioW);
        int vBottom = (int) (loopRange.nBottom * ratioH);
        int vTop = (int) (loopRange.nTop * ratioH);

        // 防止出现仅调换了值的现象，但数值范围不会出问题
        if (vTop >= vBottom) {
            int n = vTop;
            vTop = vBottom;
            vBottom = n;
        }

        // The loop must span at least 20 device pixels in each direction, measured after scaling.
        if (vRight - vLeft < 20 || vBottom - vTop < 20) {
            return 0;
        }

        // 写入数据
        intToByteArray(vLeft, vdcData, 1 * 4, 2);
        intToByteArray(vBottom, vdcData, 1 * 4 + 2, 2);
        intToByteArray(vRight, vdcData, 2 * 4, 2);
        intToByteArray(vTop, vdcData, 2 * 4 + 2, 2);

        // 发送到设备保存
        return GALVOVO_SetVDCParam(vdcData);
    }
}
