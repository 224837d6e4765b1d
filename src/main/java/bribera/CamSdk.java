/*
 * Drives a camera's LCD screen over one TCP link to port 9117. Each message is a 32-byte
 * little-endian header, then a UTF-8 JSON body, and for image uploads a zero byte followed by the
 * JPEG bytes. ICE_CAMSDK_Connect logs in and then starts two daemon threads. RecvThread turns each
 * reply frame into a command-id/status record in a shared list, and SetParam and SetParamEx write
 * a frame under the object lock, then poll that list every 30 ms for the record with their command
 * id. The keepalive thread sends a keepalive round about every 10 seconds; when a round fails
 * three times it clears bConnect and the streams and calls Connect once a second until login
 * succeeds. Most public commands return 3 while bConnect is false, check their argument ranges and
 * return the codes held in the ICE_CAMSTATUS fields.
 */
package bribera;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.FileImageInputStream;

/**
 * One instance holds one camera link at a time: a second ICE_CAMSDK_Connect on a running instance
 * returns 2 without touching the existing link, and the fields below are shared by caller threads,
 * the keepalive thread and the receive thread.
 */
public class CamSdk
{   
    /**
     * True from a successful ICE_CAMSDK_Connect until ICE_CAMSDK_DisConnect; both worker loops
     * test it on every pass and exit once it is false.
     */
    private boolean run = false;
    /**
     * Replaced by every Connect call, which first closes whatever socket is still held here.
     */
    private Socket  socket = null;
    /**
     * Host that Connect dials; it is also written into every log line and used to build the per-IP
     * log file paths.
     */
    private String  strIP = "";
    /**
     * Unlike run, this tracks the live login: the keepalive thread clears it after three failed
     * keepalives and sets it again after a successful reconnect, and commands and RecvThread check
     * it before using the streams.
     */
    private boolean bConnect = false;
    
    /**
     * Body buffer owned by RecvThread; its length of 4096 is also the largest reply body the
     * receive loop accepts.
     */
    byte[] result = new byte[4096];
    
    // 用户接口网口端口.
    private final int iUserAppPort = 9117;

    /**
     * Set by Connect from the current socket and set to null by the keepalive thread when it gives
     * up on the link, which is why RecvThread copies this field into a local before reading.
     */
    BufferedInputStream reader = null;
    DataOutputStream write = null;
    /**
     * Value 1 sends log lines to the directory given to ICE_CAMSDK_LogConfig; any other value uses
     * the per-IP fallback files, which are written only if they already exist.
     */
    private int enableLog = 0;
    private String strLogFilePath = null;
    /**
     * Resolved lazily by setLogPath as "<working directory>/<ip>.txt".
     */
    private String strWinLogPath = null;
    /**
     * Set in ICE_CAMSDK_Connect to "/var/log/ipclog/<ip>" and checked first when logging is not
     * enabled.
     */
    private String strLinuxLogPath = null;
    /**
     * Becomes true once setLogPath has resolved strWinLogPath; until then each fallback log call
     * retries the resolution.
     */
    private boolean bGetPath = false;
    
    // 缓存数据.
    private CopyOnWriteArrayList<DataUtil> list = new CopyOnWriteArrayList<DataUtil>();
    
    // 错误返回码.
    private final int ICE_CAMSTATUS_NOERROR = 1;
    /**
     * SetParam maps camera replies onto 1, 7 and 8, SetParamEx maps them onto 1, 6 and 0, and both
     * return 0 when no reply arrives in time.
     */
    private final int ICE_CAMSTATUS_FAIL = 0;
    private final int ICE_CAMSTATUS_ALREADY_RUN = 2;
    private final int ICE_CAMSTATUS_NOT_CONNECT = 3;
    private final int ICE_CAMSTATUS_INVILID_PARAM = 4;
    private final int ICE_CAMSTATUS_FILE_NOT_EXIST = 5;
    private final int ICE_CAMSTATUS_FILE_NOT_COMPLIANT = 6;
    private final int ICE_CAMSTATUS_NOT_SUPPORT = 7;
    private final int ICE_CAMSTATUS_CAM_RTN_FAIL = 8;
    
    // 广告图片默认尺寸，如有更改需要重新定义.
    // 半屏.
    private final int HALF_PIC_WIDTH  = 768;
    /**
     * Default half-screen pixel size, copied into iHalfPicWidth and iHalfPicHeight for CheckAdPic.
     */
    private final int HALF_PIC_HEIGHT = 684;
    // 全屏.
    private final int FULL_PIC_WIDTH  = 768;
    /**
     * Default full-screen pixel size, copied into iFullPicWidth and iFullPicHeight for CheckAdPic.
     */
    private final int FULL_PIC_HEIGHT = 1366;
    // 广告图片大小最大 2MB.
    private final int PIC_MAX_SIZE = 2 * 1024 * 1024;
    
    // 全屏图片宽度.
    private int iFullPicWidth = FULL_PIC_WIDTH;
    // 全屏图片高度.
    private int iFullPicHeight = FULL_PIC_HEIGHT;
    // 半屏图片宽度.
    private int iHalfPicWidth = HALF_PIC_WIDTH;
    // 半屏图片高度.
    private int iHalfPicHeight = HALF_PIC_HEIGHT;
    
    /**
     * Both are created and started by ICE_CAMSDK_Connect, then joined and cleared by
     * ICE_CAMSDK_DisConnect.
     */
    private RecvThread threadRecv = null;
    private KeepAliveThread threadKeepAlive = null;
    
    /**
     * 将异常堆栈信息转换为字符串.
     * 
     * @param throwable 异常信息.
     * 
     * @return 返回异常堆栈信息字符串.
     */
    private static String errorTrackSpace(Exception throwable)  
    {  
        // Each frame is prefixed with CRLF and a tab, so the trace starts on the line after the
        // log message and is indented under it.
        StringBuffer sb = new StringBuffer();  
        if(throwable != null)  
        {  
            StackTraceElement[] traces = throwable.getStackTrace();  
  
            for(StackTraceElement element : traces)  
            {  
                sb.append("\r\n\t");  
                sb.append(element);  
            }  
        }  
  
        // A null exception or an empty trace gives null, and string concatenation in the callers
        // then writes the word null after the message.
        return sb.length() == 0 ? null : sb.toString();  
    }  
    
    /**
     * 日志打印配置接口.
     * 
     * @param iEnable 日志打开标志 1:打印日志 0:不打印日志.
     * @param strLogPath 日志路径.
     * 
     */
    public void ICE_CAMSDK_LogConfig(int iEnable, String strLogPath)
    {
        // Nothing is validated here; the path is read only when iEnable is 1, and it must then be
        // non-null because writeLogToFile builds a File from it.
        enableLog = iEnable;
        strLogFilePath = strLogPath;
    }
    
    /**
     * 设置日志输出路径，默认输出到当前目录，文件名称为 相机IP.txt.
     */
    private void setLogPath()
    {
        // "." is the process working directory; getCanonicalPath makes it absolute, and if it
        // throws, bGetPath stays false so a later log call tries again.
        File directory = new File(".");
        try
        {
            String path = directory.getCanonicalPath();
            strWinLogPath = path + "/" + strIP + ".txt";
            
            bGetPath = true;
        }
        catch (IOException e)
        {
    
        }
        
    }
    
    /**
     * 将log打印到文件中.
     * 
     * @param strInfo 日志内容.
     */
    private void writeLogToFile(String strInfo)
    {
        // 获取当前时间.
        Date date = new Date();
        // 设置要获取的时间日期格式.
        SimpleDateFormat simpledataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); 
        // {yy--年份后两位|yyyy--全年四位|MM--月份数字|dd--日期数字|HH--24小时制|hh--12小时制|mm--分钟数字|ss--秒数字|EE--星期中文|a--时间标识}.
        String msgTime = simpledataformat.format(date);
        
        // 日志内容：相机IP 日志打印内容.
        String strMsg = msgTime + "  " + strIP + " " + strInfo;
        
        File cameraLog = null;
        
        // With logging enabled, the configured directory is created with any missing parents, and
        // ipcCamLog.txt inside it is created by FileWriter on the first write.
        if (1 == enableLog)
        {
            File file = new File(strLogFilePath);
            cameraLog = new File(strLogFilePath + "/" + "ipcCamLog.txt");
            if(!file.exists() && !file.isDirectory())
            {
                file.mkdirs();
            }

        }
        else
        {
            // Fallback order: the /var/log/ipclog/<ip> file when it exists as a regular file,
            // otherwise <working dir>/<ip>.txt; neither fallback file is ever created here.
            cameraLog = new File(strLinuxLogPath);
            if(!cameraLog.exists() || cameraLog.isDirectory())
            {
                // The call that first resolves the fallback path returns right after resolving it,
                // so that particular message is not written anywhere.
                if (!bGetPath)
                {
                    setLogPath();
                    
                    return;
                }
                // 日志文件不存在则不写日志.
                cameraLog = new File(strWinLogPath);
                if(!cameraLog.exists() || cameraLog.isDirectory())
                {
                    return;
                }
            }
        }
        

        try {
            // 以追加方式写入日志文件.
            FileWriter writer = new FileWriter(cameraLog, true);
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write(strMsg);
            // newLine():文件中换行，自动适应不同操作系统下的换行格式.
            bw.newLine();
            bw.close();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 数据发送接口.
     * 
     * @param strInfo 发送内容.
     * @param iCmd 发送的命令.
     * @param byteArray 数据内容.
     * @param iTimeout 等待超时时间.
     * 
     * @return 返回发送结果 1:成功 其他:失败.
     */
    private int SetParamEx(String strInfo, int iCmd, byte[] byteArray, int iTimeout)
    {
        try
        {
            // 数据 开发者 ID.
            int HXSDK_IDENTIFY_MASK = UserAppCmd.HXSDK_IDENTIFY_MASK;
            // 数据 帧类型.
            int HXSDK_FRAME_CTRL = 1;
            // 数据 协议类型.
            int HXSDK_PRONTOCOL_TYPE = 3;
            // 数据 命令代码.
            int iCommandCode = iCmd;
            
            // Header layout as filled in below, all ints little-endian through intToByteArray:
            // bytes 0-3 hold the identify mask, bytes 8-11 end up holding the command code, bytes
            // 12-15 hold the protocol type and bytes 28-31 hold the body length; the rest stay
            // zero.
            byte[] b = new byte[32];
            
            // 设置 开发者 ID.
            intToByteArray(HXSDK_IDENTIFY_MASK, b, 0, 4);
            // 设置 帧类型.
            intToByteArray(HXSDK_FRAME_CTRL, b, 8, 4);
            // 设置 命令代码.
            intToByteArray(iCommandCode, b, 8, 4);
            // 设置 协议类型.
            intToByteArray(HXSDK_PRONTOCOL_TYPE, b, 12, 4);
            
            // 发送内容字节数.
            int iLength = strInfo.getBytes("UTF-8").length;
            // 图片缓存字节数.
            if(null != byteArray)
            {
                // The length counts UTF-8 bytes of the JSON, then the image bytes, then 1 for the
                // 0x00 separator; for example a 180-byte JSON with a 50000-byte JPEG gives 180 +
                // 50000 + 1 = 50181.
                iLength += byteArray.length;
                // 加0x00.
                iLength += 1;
            }
            
            // 设置 数据长度.
            intToByteArray(iLength, b, 28, 4);
            
            // 保活线程与调用线程不可交错写同一连接.
            synchronized (this)
            {
                // Header, JSON, separator and image go out inside one synchronized block, so
                // another thread's frame cannot land between these parts.
                write.write(b);
                write.write(strInfo.getBytes("UTF-8"));
                if (byteArray != null)
                {
                    // 图片数据都是最后的.
                    write.write(0x00);

                    write.write(byteArray);
                }

                // 刷新缓存，立即发送.
                write.flush();
            }

            // The timeout becomes a count of 30 ms polls: 3000 gives 100 polls, about 3 seconds; a
            // timeout under 30 gives no poll at all, and the method returns 0 right after sending.
            int iTime = iTimeout / 30;
            
            while (iTime-- > 0)
            {
                try
                {
                    Thread.sleep(30);
                    
                    if (!list.isEmpty())
                    {
                        // The CopyOnWriteArrayList iterator walks a snapshot, so list.remove
                        // inside this loop neither disturbs the walk nor throws
                        // ConcurrentModificationException.
                        Iterator<DataUtil> it = list.iterator();
                        while (it.hasNext())
                        {
                            DataUtil util = it.next();
                            // Replies are matched only by command id, so the oldest queued record
                            // with this id is taken, even if it was queued for an earlier request
                            // with the same id.
                            if (util.getCmdId() == iCommandCode)
                            {
                                list.remove(util);
                                // Status 6 is set by RecvThread when the camera's errMsg is
                                // resolutionError.
                                if (ICE_CAMSTATUS_FILE_NOT_COMPLIANT == util.getStatus())
                                {
                                    return ICE_CAMSTATUS_FILE_NOT_COMPLIANT;
                                }
                                
                                // 相机回复发送消息失败.
                                if (util.getStatus() != 0)
                                {
                                    return ICE_CAMSTATUS_FAIL;
                                }

                                return ICE_CAMSTATUS_NOERROR;
                            }
                        }
                    }
                }
                catch (InterruptedException e)
                {
                    // The interrupt is caught inside the poll loop, so waiting continues for the
                    // remaining polls; the thread's interrupt flag stays cleared afterwards.
                    writeLogToFile("CamSdk SetParamEx InterruptedException:" + errorTrackSpace(e));
                }
            }
        }
        catch (IOException e)
        {
            // 没有发送成功.
            writeLogToFile("CamSdk SetParamEx IOException:" + errorTrackSpace(e));
        }

        // 发送消息超时.
        writeLogToFile("CamSdk SetParamEx timeout.");
        // Reached after the polls run out and also after an IOException, so the same timeout line
        // is logged in both cases.
        return ICE_CAMSTATUS_FAIL;
    }
    
    /**
     * 数据发送接口.
     * 
     * @param strInfo 发送内容.
     * @param iCmd 发送的命令.
     * @param iTimeout 等待超时时间.
     * 
     * @return 返回发送结果 1:成功 其他:失败.
     */
    private int SetParam(String strInfo, int iCmd, int iTimeout)
    {
        try
        {
            // 数据 开发者 ID.
            int HXSDK_IDENTIFY_MASK = UserAppCmd.HXSDK_IDENTIFY_MASK;
            // 数据 帧类型.
            int HXSDK_FRAME_CTRL = 1;
            // 数据 协议类型.
            int HXSDK_PRONTOCOL_TYPE = 3;
            // 数据 命令代码.
            int iCommandCode = iCmd;
            
            // Same header layout as SetParamEx; the body is only the JSON, so the length field is
            // just its UTF-8 byte count.
            byte[] b = new byte[32];
            
            // 设置 开发者 ID.
            intToByteArray(HXSDK_IDENTIFY_MASK, b, 0, 4);
            // 设置 帧类型.
            intToByteArray(HXSDK_FRAME_CTRL, b, 8, 4);
            // 设置 命令代码.
            intToByteArray(iCommandCode, b, 8, 4);
            // 设置 协议类型.
            intToByteArray(HXSDK_PRONTOCOL_TYPE, b, 12, 4);
            
            // 发送内容字节数.
            int iLength = strInfo.getBytes("UTF-8").length;
            
            // 设置 数据长度.
            intToByteArray(iLength, b, 28, 4);
            
            // 保活线程与调用线程不可交错写同一连接.
            synchronized (this)
            {
                write.write(b);
                write.write(strInfo.getBytes("UTF-8"));

                // 刷新缓存，立即发送.
                write.flush();
            }

            // Same 30 ms polling as SetParamEx: a 3000 ms timeout gives 100 polls.
            int iTime = iTimeout / 30;
            
            while (iTime-- > 0)
            {
                try
                {
                    Thread.sleep(30);
                    
                    if (!list.isEmpty())
                    {
                        Iterator<DataUtil> it = list.iterator();
                        while (it.hasNext())
                        {
                            DataUtil util = it.next();
                            if (util.getCmdId() == iCommandCode)
                            {
                                list.remove(util);
                                // RecvThread sets status 2 for errMsg noSupport, and it becomes 7
                                // here; any other non-zero status, including 6, becomes 8.
                                if (2 == util.getStatus()) 
                                {
                                    return ICE_CAMSTATUS_NOT_SUPPORT;
                                }
                                
                                // 相机回复发送消息失败.
                                if (util.getStatus() != 0)
                                {
                                    return ICE_CAMSTATUS_CAM_RTN_FAIL;
                                }

                                return ICE_CAMSTATUS_NOERROR;
                            }
                        }
                    }
                }
                catch (InterruptedException e)
                {
                    writeLogToFile("CamSdk SetParam InterruptedException:" + errorTrackSpace(e));
                }
            }
        }
        catch (IOException e)
        {
            // 没有发送成功.
            writeLogToFile("CamSdk SetParam IOException:" + errorTrackSpace(e));
        }
        
        // 发送消息超时.
        writeLogToFile("CamSdk SetParam timeout.");
        return ICE_CAMSTATUS_FAIL;
    }

    /**
     * 连接相机并登录.
     * 
     * @return 返回登录结果，1:成功 其他:失败.
     */
    private int Connect() {
        // Stays 0 unless the reply's cmd is connDevRsp and its errMsg is noerror.
        int iRet = ICE_CAMSTATUS_FAIL;
        
        // 如果已经连接上.
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {

            }
            socket = null;
        }
        
        byte[] b = new byte[4096];
        try
        {
            // No connect timeout is set, so this blocks until the OS finishes or refuses the
            // connection; UnknownHostException is logged, while other IOExceptions leave the
            // result at 0 without logging.
            socket = new Socket(strIP, iUserAppPort);

            // This read timeout covers the login reply below and also RecvThread's reads, which
            // throw SocketTimeoutException, an IOException, after 3 seconds without data.
            socket.setSoTimeout(3000);
            write = new DataOutputStream(socket.getOutputStream());
            reader = new BufferedInputStream(socket.getInputStream());

            // 数据 开发者 ID.
            int HXSDK_IDENTIFY_MASK = UserAppCmd.HXSDK_IDENTIFY_MASK;
            // 数据 帧类型.
            int HXSDK_FRAME_CTRL = 1;
            // 数据 协议类型.
            int HXSDK_PRONTOCOL_TYPE = 3;
            // 数据 命令代码.
            int iCommandCode = UserAppCmd.HXSDK_USERAPP_CMD_CONNECT_DEV;

            StringBuffer sb = new StringBuffer();

            // 组包.
            sb.append("{");
            sb.append("\"cmd\":\"connDev\",");
            sb.append("\n");
            sb.append("\"userName\":\"UserAppSDK\",");
            sb.append("\n");
            sb.append("\"passwd\":\"4QwoTPm4Whk+TeKD8n+WUe==\",");
            sb.append("\n");
            sb.append("\"fullPic\":" + 0 + ",");
            sb.append("\n");
            sb.append("\"platePic\":" + 0 + ",");
            sb.append("\n");
            sb.append("\"resultSendType\":\"" + "together" + "\",");
            sb.append("\n");
            sb.append("\"keepaliveTimeout\":" + 30 + ",");
            sb.append("\n");
            sb.append("\"version\":\"" + "1.0" + "\"");
            sb.append("}");

            // Both the length and the body use the platform default charset, so the length matches
            // the bytes actually written.
            int iLength = sb.toString().getBytes().length;

            byte[] header = new byte[32];
            intToByteArray(HXSDK_IDENTIFY_MASK, header, 0, 4);
            intToByteArray(HXSDK_FRAME_CTRL, header, 8, 4);
            intToByteArray(iCommandCode, header, 8, 4);
            intToByteArray(HXSDK_PRONTOCOL_TYPE, header, 12, 4);
            intToByteArray(iLength, header, 28, 4);

            // 发送消息.
            write.write(header);
            write.write(sb.toString().getBytes());
            write.flush();
            // 接收消息.
            int num = reader.read(b, 0, 32);
            if (num < 32) return iRet;

            iLength = byteArrayToInt(b, 28, 4);
            // Only bodies of 1 to 4096 bytes fit in b; a zero, negative or larger length ends the
            // login with 0.
            if (iLength <= 0 || iLength > b.length)  return iRet;
            
            reader.read(b, 0, iLength);
            if (iLength <= 0)  return iRet;

            // 将结果字节数据转为字符串.
            String strRet = new String(b);

            // 解析字符串为JOSN格式.
            JSONObject jsonObj = JSONObject.parseObject(strRet);
            if (jsonObj == null)
            {
                return iRet;
            }
            
            String cmd = jsonObj.getString("cmd");
            if (!cmd.equals("connDevRsp")) 
            {
                return iRet;
            }
            
            // 获取errmsg的数值.
            String strErrMsg = jsonObj.getString("errMsg");
            if (strErrMsg.equals("noerror"))
            {
                iRet = ICE_CAMSTATUS_NOERROR;
            }
        }
        catch (UnknownHostException e)
        {
            writeLogToFile("CamSdk Connect UnknownHostException:" + errorTrackSpace(e));
        }
        catch (IOException e)
        {
        }
        finally
        {
            // 登录失败时关闭连接.
            if (iRet != ICE_CAMSTATUS_NOERROR && socket != null)
            {
                try
                {
                    socket.close();
                }
                catch (IOException e)
                {
                    writeLogToFile("CamSdk Connect IOException:" + errorTrackSpace(e));
                }
                socket = null;
            }
        }
        
        return iRet;
    }
    
    /**
     * Reads len bytes little-endian: bytes 0x10 0x27 0x00 0x00 give 16 + 39 * 256 = 10000; with
     * len 4 a top byte of 0x80 or more makes the result negative, and the callers reject lengths
     * of zero or less.
     */
    private static int byteArrayToInt(byte[] b, int offset, int len) {
        int value = 0;
        for (int i = 0; i < len; i++) {
            int shift = i * 8;
            value += (b[offset + i] & 0xFF) << shift;
        }
        return value;
    }
    
    /**
     * Inverse of byteArrayToInt: 10000 with len 4 writes 0x10, 0x27, 0x00, 0x00 starting at
     * offset; bits above len * 8 are dropped.
     */
    private static void intToByteArray(int a, byte[] b, int offset, int len) {
        for (int i = 0; i < len; i++) {
            int shift = i * 8;
            b[offset + i] = (byte) ((a >> shift) & 0xFF);
        }
    }

    /**
     * Two modes selected by iSleepTime: at 0 it sends keepalive rounds on the live link, and when
     * non-zero it sleeps that many milliseconds and then tries Connect, until run turns false.
     */
    private class KeepAliveThread extends Thread
    {
        @Override
        public void run()
        {
            // Starting at 100 makes the first pass send a keepalive at once; after each round the
            // counter is reset to 0 and counts 100 sleeps of 100 ms, so rounds start about 10
            // seconds apart.
            int iReConnect = 100;
            int iSleepTime = 0;
            int iConnectTime = 1000;
            while (run)
            {   
                if (iSleepTime == 0)
                {
                    if (iReConnect++ < 100)
                    {
                        try
                        {
                            Thread.sleep(100);
                        }
                        catch (InterruptedException e)
                        {

                        }
                        continue;
                    }

                    // 保活失败次数.
                    int iKeepAliveFailCount = 0;
  
                    iReConnect = 0;
                    // Each attempt waits up to 3 seconds for the reply and sleeps 3 more seconds
                    // when it fails, so a round that fails all three attempts takes about 18
                    // seconds.
                    for (int i = 0; i < 3; i++)
                    {
                        // 获取当前日期.
                        Date date = new Date();
                        // 设置要获取到什么样的时间.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        // 获取String类型的时间.
                        String createdate = df.format(date);
                        
                        // 组包.
                        StringBuffer sb = new StringBuffer();
                        sb.append("{");
                        sb.append("\r\n");
                        sb.append("\"cmd\":\"keepalive\",");
                        sb.append("\r\n");
                        sb.append("\"datetime\":\"" + createdate + "\"");
                        sb.append("\r\n");
                        sb.append("}");
                        sb.append("\r\n");

                        // 发送消息.
                        int iRetPlalte = ICE_CAMSTATUS_FAIL;
                        // SetParam holds the object lock only while writing; the reply is
                        // delivered by RecvThread into the shared list, which SetParam polls.
                        iRetPlalte = SetParam(sb.toString(), UserAppCmd.HXSDK_USERAPP_CMD_KEEPALIVE, 3000);
                        
                        // 如果相机没有回复保活，则记录失败次数，3秒后发送下次保活.
                        if ((1 != iRetPlalte) && run)
                        {
                            iKeepAliveFailCount++;

                            try
                            {
                                Thread.sleep(3000);
                            }
                            catch (InterruptedException e)
                            {
                                writeLogToFile("CamSdk KeepAliveThread InterruptedException1:" + errorTrackSpace(e));
                            }
                        }
                        else
                        {
                            break;
                        }
                    }
                    
                    // 三次保活均失败.
                    if (3 == iKeepAliveFailCount)
                    {
                        // 停止保活，转为重连.
                        iSleepTime = iConnectTime;
                        // 设置为断开连接状态.
                        bConnect = false;
                        // While these are null and bConnect is false, the public commands return 3
                        // and RecvThread idles.
                        write = null;
                        reader = null;
                    }
                }
                else
                {
                    try
                    {
                        // In reconnect mode it tries once per iConnectTime (1000 ms); the counter
                        // was reset to 0 in the last round, so after a successful Connect the next
                        // keepalive round starts about 10 seconds later.
                        sleep(iSleepTime);
                    }
                    catch (InterruptedException e)
                    {
                        writeLogToFile("CamSdk KeepAliveThread InterruptedException2:" + errorTrackSpace(e));
                    }
                    if (1 == Connect())
                    {
                        bConnect = true;
                        iSleepTime = 0;
                    }
                }            
            }
        }
    }
    
    /**
     * Sole reader of the socket while bConnect is true; it parses reply frames and queues a record
     * for each, and the callers that wait on replies consume those records.
     */
    private class RecvThread extends Thread
    {
        @Override
        public void run()
        {
            // 处理返回的数据.
            byte[] b  = new byte[32];
            
            /*
             * 从服务器端接收返回信息，这是一个阻塞过程，所以要放在一个线程中
             */
            while (run)
            {
                // 保活线程重连时会置空reader，本次循环只用取到的这一个.
                BufferedInputStream in = reader;
                // While disconnected or between reconnect steps, it waits in 30 ms steps instead
                // of reading.
                if (!bConnect || in == null)
                {
                    try
                    {
                        Thread.sleep(30);
                    }
                    catch (InterruptedException e)
                    {

                    }
                    
                    continue;
                }
                
                try
                {
                    // A read that returns fewer than 32 header bytes drops that header, and the
                    // loop reads again.
                    int num = in.read(b, 0, 32);
                    if (num < 32) continue;
        
                    int iLength = byteArrayToInt(b, 28, 4);
                    // Bodies longer than result (4096) or with zero or negative length are not
                    // read, and the loop moves on.
                    if (iLength <= 0 || iLength > result.length) continue;
                    
                    // Zeroing first means new String(result) sees trailing zeros after a short
                    // body instead of bytes left from an earlier, longer reply.
                    Arrays.fill(result, (byte)0);
                    num = in.read(result, 0, iLength);
                    if (iLength <= 0 || num != iLength)  continue;

                    // Reply header fields: bytes 8-11 carry the command id that SetParam matches
                    // on, and bytes 24-27 carry the camera's status, where 0 means success.
                    int iCmd = byteArrayToInt(b, 8, 4);
                    int iStatus = byteArrayToInt(b, 24, 4);

                    // Only error replies are parsed: errMsg noSupport becomes 2 and
                    // resolutionError becomes 6, any other errMsg keeps the raw status, and a
                    // reply without errMsg throws inside the try, so it is logged and keeps the
                    // raw status.
                    if (iStatus != 0)
                    {
                        try 
                        {
                            // 获取相机发送的数据内容，判断是不是不支持该规格图片.
                            String strRet = new String(result);
    
                            // 解析字符串为JOSN格式.
                            JSONObject jsonObj = JSONObject.parseObject(strRet);
                            if (jsonObj != null)
                            {
                                if (jsonObj.getString("errMsg").equals("noSupport"))
                                {
                                    // 相机不支持该命令.
                                    iStatus = 2;
                                }
                                else if (jsonObj.getString("errMsg").equals("resolutionError"))
                                {
                                    // 上传图片分辨率不正确.
                                    iStatus = 6;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            writeLogToFile("CamSdk RecvThread Exception:" + errorTrackSpace(e));
                        }
                    }

                    // The record stays in the list until a caller waiting on the same command id
                    // removes it.
                    DataUtil util =  new DataUtil(iCmd, iStatus);
                    list.add(util);
                }
                catch (IOException e)
                {
                    // Includes the SocketTimeoutException raised after 3 idle seconds; it is
                    // logged and the loop goes on, ending only when run is false.
                    writeLogToFile("CamSdk RecvThread IOException:" + errorTrackSpace(e));
                }
            }
        }
    }
    
    /**
     * Immutable pair of reply command id and status, created by RecvThread and read by SetParam
     * and SetParamEx.
     */
    private class DataUtil
    {
        public DataUtil(int iCmd, int iStatus)
        {
            iCmdId = iCmd;
            this.iStatus = iStatus;
        }
        
        public int getCmdId()
        {
            return iCmdId;
        }
        
        public int getStatus()
        {
            return iStatus;
        }
        
        private int iCmdId = 0;
        private int iStatus = 0;
    }
    
    /**
     * All state keeps its field defaults; nothing touches the network until ICE_CAMSDK_Connect.
     */
    public CamSdk()
    {

    }
    
    /**
     * 连接相机.
     * 
     * @param strI 相机IP.
     * @param userName 用户名.
     * @param password 密码.
     * 
     * @return 返回登录结果， 1：成功，2：相机已登录，其他：登录失败，具体值详情见错误定义.
     */
    public int ICE_CAMSDK_Connect(String strI, String userName, String password)
    {
        // Returns 2 (ALREADY_RUN) without touching the current link; call ICE_CAMSDK_DisConnect
        // first to switch cameras.
        if (run) return 2;
        
        strIP = strI;
        // The IP must be set before Connect, because Connect dials strIP and any log line written
        // during a failed login uses it.
        strLinuxLogPath = "/var/log/ipclog/" + strIP;
        
        // 成功连接后开启心跳保活线程.
        if (Connect() == ICE_CAMSTATUS_FAIL) return ICE_CAMSTATUS_FAIL;
        
        // Both flags are set before the threads start, so their first loop pass already sees a
        // live link.
        run = true;
        bConnect = true;
        
        // 开启线程，保持心跳.
        threadKeepAlive = new KeepAliveThread();
        // 开启线程，接收数据.
        threadRecv = new RecvThread();
        // 设置为后台线程.
        threadKeepAlive.setDaemon(true);
        // 设置为后台线程.
        threadRecv.setDaemon(true);
        
        // 开启保活线程.
        threadKeepAlive.start();
        // 开启接收数据线程.
        threadRecv.start();

        return ICE_CAMSTATUS_NOERROR;
    }
    
    /**
     * 关闭相机.
     * 
     * @return 退出结果 1:退出成功 其他:失败.
     */
    public int ICE_CAMSDK_DisConnect()
    {
        // Returns 3 when never connected or already disconnected, so a second call does not join
        // threads that were already cleared.
        if (!run) return ICE_CAMSTATUS_NOT_CONNECT;

        // 获取当前日期.
        Date date = new Date();
        // 设置要获取到什么样的时间.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // 获取String类型的时间.
        String createdate = df.format(date);

        // 组包.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\r\n");
        sb.append("\"cmd\":\"disconnDev\",");
        sb.append("\r\n");
        sb.append("\"datetime\":\"" + createdate + "\"");
        sb.append("\r\n");
        sb.append("}");
        sb.append("\r\n");

        // 发送消息，重连中没有连接可发.
        if (bConnect) SetParam(sb.toString(), UserAppCmd.HXSDK_USERAPP_CMD_DISCONNECT_DEV, 3000);

        // The flags are cleared only after disconnDev has been answered or has timed out, so the
        // keepalive thread keeps its link until then.
        run = false;
        bConnect = false;
        try
        {
            // 等待线程死亡.
            threadKeepAlive.join();
            threadRecv.join();
        }
        catch (InterruptedException e)
        {
            
        }
        // Clearing the references lets a later ICE_CAMSDK_Connect start new threads on this
        // instance.
        threadKeepAlive = null;
        threadRecv = null;
        return ICE_CAMSTATUS_NOERROR;
    }

    /**
     * 设置摄像头LCD显示状态.
     * 
     * @param iCtrlMode 控制模式 1:主动控制 2:被动控制.
     * 
     * @return 设置结果 1:设置成功 其他:失败.
     */
    public int ICE_CAMSDK_SetLcdCtrlMode(int iCtrlMode)
    {
        // Every live command below follows this pattern: check bConnect, check the argument range,
        // build a CRLF-separated JSON body, then call SetParam with a 3000 ms timeout.
        if (!bConnect) return ICE_CAMSTATUS_NOT_CONNECT;
        
        if (!rangeCheck(iCtrlMode, 1, 2))
        {
            return ICE_CAMSTATUS_INVILID_PARAM;
        }
        
        // 组包.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\r\n");
        sb.append("\"cmd\":\"setLcdCtrlMode\",");
        sb.append("\r\n");
        // Value 1 maps to "active" and 2 to "passive"; the range check has already ruled out other
        // values.
        sb.append("\"ctrlMode\":\"" + ((iCtrlMode == 1) ? "active" : "passive") + "\"");
        sb.append("\r\n");
        sb.append("}");

        // 发送消息.
        return SetParam(sb.toString(), UserAppCmd.HXSDK_USERAPP_CMD_SET_LCD_CTRLMODE, 3000);
    }
    
    /**
     * 设置摄像头背光值.
     * 
     * @param iBackLight 背光值，范围1-10.
     * 
     * @return 设置结果 1:设置成功 其他:失败.
     */
    public int ICE_CAMSDK_SetLcdBkLight(int iBackLight)
    {
        if (!bConnect) return ICE_CAMSTATUS_NOT_CONNECT;
        
        if (!rangeCheck(iBackLight, 1, 10))
        {
            return ICE_CAMSTATUS_INVILID_PARAM;
        }
        
        // 组包.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\r\n");
        sb.append("\"cmd\":\"setLcdBkLight\",");
        sb.append("\r\n");
        // The level is sent as a bare JSON number, not a quoted string.
        sb.append("\"lightLevel\":" + iBackLight);
        sb.append("\r\n");
        sb.append("}");

        // 发送消息.
        return SetParam(sb.toString(), UserAppCmd.HXSDK_USERAPP_CMD_SET_LCD_BKLIGHT, 3000);
    }
    
    /**
     * 设置摄像头分屏模式.
     * 
     * @param iSplitScreen 分屏模式 1:全屏 2:半屏.
     * 
     * @return 设置结果 1:设置成功 其他:失败.
     */
    public int ICE_CAMSDK_SetSplitScreen(int iSplitScreen)
    {
        if (!bConnect) return ICE_CAMSTATUS_NOT_CONNECT;
        
        if (!rangeCheck(iSplitScreen, 1, 2))
        {
            return ICE_CAMSTATUS_INVILID_PARAM;
        }
        
        // 组包.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\r\n");
        sb.append("\"cmd\":\"setSplitScreen\",");
        sb.append("\r\n");
        // Value 1 maps to "fullScreen" and 2 to "halfScreen".
        sb.append("\"splitScreen\":\"" + ((iSplitScreen == 1) ? "fullScreen" : "halfScreen") + "\"");
        sb.append("\r\n");
        sb.append("}");
        
        // 发送消息.
        return SetParam(sb.toString(), UserAppCmd.HXSDK_USERAPP_CMD_SET_LCD_SPLIT_SCREEN, 3000);
    }

    /**
     * 清除LCD屏幕OSD文字.
     * 
     * @return 设置结果 1:设置成功 其他:失败.
     */
    public int ICE_CAMSDK_ClearOsd()
    {
        if (!bConnect) return ICE_CAMSTATUS_NOT_CONNECT;
        
        // 组包.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\r\n");
        sb.append("\"cmd\":\"clearOsd\"");
        sb.append("\r\n");
        sb.append("}");

        // 发送消息.
        return SetParam(sb.toString(), UserAppCmd.HXSDK_USERAPP_CMD_CLEAR_LCD_OSD, 3000);
    }
    
    // LCD参数
    public class LcdParam
    {
        // 单张图片显示时间
        public int iPicSwitchTime = 10;
        // 车牌显示时间
        public int iPlateShowTime = 10;
        // 显示方向 0:正显 1:反显 默认0.
        public int iScreenDisplayDir = 0;
        // 二维码背景色.
        public int iQrCodeBgColor = 0;
    }
    
    /**
     * 设置LCD屏幕参数.
     * 
     * @param lcdParam LCD屏幕参数类.
     * 
     * @return 设置结果 1:设置成功 其他:失败.
     */
    public int ICE_CAMSDK_SetLcdParam(LcdParam lcdParam)
    {
        if (!bConnect) return ICE_CAMSTATUS_NOT_CONNECT;
        
        // iQrCodeBgColor is not range-checked; only the three timing and direction fields are.
        if ((lcdParam == null) || 
                !rangeCheck(lcdParam.iPicSwitchTime, 1, 300) ||
                !rangeCheck(lcdParam.iPlateShowTime, 1, 100) ||
                !rangeCheck(lcdParam.iScreenDisplayDir, 0, 1))
        {
            return ICE_CAMSTATUS_INVILID_PARAM;
        }

        // 组包.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\r\n");
        sb.append("\"cmd\":\"setLcdParam\",");
        sb.append("\r\n");
        sb.append("\"picSwitchTime\":" + lcdParam.iPicSwitchTime + ",");
        sb.append("\r\n");
        sb.append("\"plateShowTime\":" + lcdParam.iPlateShowTime + ",");
        sb.append("\r\n");
        
        String arrScreen[] = {"normal", "invert", };
        // The 0..1 range check above keeps this index inside the two-element array.
        sb.append("\"screenDisplayDir\":\"" + arrScreen[lcdParam.iScreenDisplayDir] + "\",");
        sb.append("\r\n");
        
        // %X gives upper-case hex without prefix or padding: 0x00FF00 becomes "FF00", and a
        // negative value is printed as its 32-bit two's complement, for example -1 becomes
        // "FFFFFFFF".
        String strColor = String.format("%X" ,lcdParam.iQrCodeBgColor);
        sb.append("\"qrCodeBgColor\":\"" + strColor + "\"");
        sb.append("\r\n");
        sb.append("}");

        // 发送消息.
        return SetParam(sb.toString(), UserAppCmd.HXSDK_USERAPP_CMD_SET_LCD_PARAM, 3000);
    }

    /**
     * 清除广告图片.
     * 
     * @param iClearType 广告类型 1:全屏， 2:半屏.
     * 
     * @return 设置结果 1:设置成功 其他:失败.
     */
    public int ICE_CAMSDK_ClearAdvertPic(int iClearType)
    {
        if (!bConnect) return ICE_CAMSTATUS_NOT_CONNECT;
        
        if (!rangeCheck(iClearType, 1, 2))
        {
            return ICE_CAMSTATUS_INVILID_PARAM;
        }
        
        // 组包.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\r\n");
        sb.append("\"cmd\":\"clearAdvertPic\",");
        sb.append("\r\n");
        sb.append("\"advertPicType\":\"" + ((iClearType == 1) ? "full" : "half") + "\"");
        sb.append("\r\n");
        sb.append("}");
        
        // 发送消息.
        return SetParam(sb.toString(), UserAppCmd.HXSDK_USERAPP_CMD_CLEAR_ADVERT_PIC, 3000);
    }
    
    /**
     * 根据路径查找广告图片存不存在及图片大小尺寸.
     * 
     * @param iType 图片尺寸 1:全屏 其他:半屏.
     * @param strPicPath 图片路径.
     * 
     * @return 图片状态 详见错误码定义.
     */
    private int CheckAdPic(int iType, String strPicPath)
    {
        // Returns 5 when the path is missing; otherwise returns 1 only for a .jpg or .JPG file of
        // at most 2 MB whose first image has exactly the expected size, and 6 in every other case.
        File file = new File(strPicPath);
        if (!file.exists())
        {
            return ICE_CAMSTATUS_FILE_NOT_EXIST;
        }
        
        String strTemp = strPicPath;
        // The suffix is whatever follows the last dot; with no dot the whole path is compared, so
        // only paths ending in .jpg or .JPG pass and names such as .Jpg or .jpeg are rejected.
        int iBegin = strTemp.lastIndexOf(".");
        String strType = strTemp.substring(iBegin + 1);
        if (!strType.equals("jpg") && !strType.equals("JPG"))
        {
            return ICE_CAMSTATUS_FILE_NOT_COMPLIANT;
        }
        
        // 图片大小超过2M，不符合需求，退出.
        if (file.length() > PIC_MAX_SIZE)
        {
            return ICE_CAMSTATUS_FILE_NOT_COMPLIANT;
        }

        // 加载图片.
        // 将一个 RandomAccessFile 关联到该文件.
        Iterator<ImageReader> readers = ImageIO.getImageReadersBySuffix(strType);
        ImageReader reader = null;
        if (readers.hasNext())
        {
            reader = readers.next();
            try
            {
                reader.setInput(new FileImageInputStream(file));
                int width = reader.getWidth(reader.getMinIndex());
                int height = reader.getHeight(reader.getMinIndex());
                
                // Type 1 must match the full-screen size exactly; any other type must match the
                // half-screen size.
                if (1 == iType)
                {
                    if ((width == iFullPicWidth) && (height == iFullPicHeight))
                    {
                        return ICE_CAMSTATUS_NOERROR;
                    }
                }
                else
                {
                    if (width == iHalfPicWidth)
                    {
                        if (height == iHalfPicHeight)
                        {
                            return ICE_CAMSTATUS_NOERROR;
                        }
                    }
                }
            }
            catch (IOException e)
            {

            }
            finally
            {
                // The reader is disposed on every path through the try, including the early
                // returns.
                reader.dispose();
            }
        }
        
        // Also reached when no ImageIO reader exists for the suffix or when reading the size
        // throws.
        return ICE_CAMSTATUS_FILE_NOT_COMPLIANT; 
    }
    
    /**
     * Parameter holder used only by ICE_CAMSDK_EnableAdvertPicPlay; the constructor defaults the
     * type to 1 (full screen).
     */
    public class AdPicPlayParam
    {
        // 轮询使能.
        public int iEnable = 0;
        // 1=全屏, 2=半屏.
        public int iAdPicType = 0;
        
        public AdPicPlayParam()
        {
            iEnable = 0;
            iAdPicType = 1;
        }
    }

    // 设置广告图片播放状态.
    public int ICE_CAMSDK_EnableAdvertPicPlay(AdPicPlayParam param)
    {
        // Returns 7 without checking the link or the argument.
        return ICE_CAMSTATUS_NOT_SUPPORT;
    }
    
    /**
     * 设置广告图片分辨率.
     * 
     * @param iAdPicSize 图片尺寸.
     * 
     * @return 不支持.
     */
    public int ICE_CAMSDK_SetAdvertPicSize(int iAdPicSize)
    {
        // Returns 7 without contacting the camera.
        return ICE_CAMSTATUS_NOT_SUPPORT;
    }
    
    /**
     * 获取路径中图片名称.
     * 
     * @param strPath 路径.
     * 
     * @return 图片名称.
     */
    private String GetFileName(String strPath)
    {
        // A backslash is searched first, then a slash: "C:\ad\gate.jpg" and "/opt/ad/gate.jpg"
        // both give "gate.jpg", a bare "gate.jpg" is returned as is, and "a\b/c.jpg" gives
        // "b/c.jpg".
        int iPos = strPath.lastIndexOf("\\");
        if (-1 == iPos)
        {
            iPos = strPath.lastIndexOf("/");
            if (-1 == iPos)
            {
                return strPath;
            }
        }
        
        return strPath.substring(iPos + 1);
    }
    
    /**
     * 上传广告图片.
     * 
     * @param iType 图片尺寸 1:全屏 2:半屏 3:背景 4:云背景.
     * @param strPicPath 图片路径.
     * 
     * @return 上传结果 1:上传成功 其他:失败.
     */
    public int ICE_CAMSDK_UploadAdvertPic(int iType, String strPicPath)
    {
        if (!bConnect) return ICE_CAMSTATUS_NOT_CONNECT;
        
        // Types 1 to 3 map to arrAdType entries 0 to 2 further down.
        if (!rangeCheck(iType, 1, 3))
        {
            return ICE_CAMSTATUS_INVILID_PARAM;
        }
        
        if (null == strPicPath)
        {
            return ICE_CAMSTATUS_INVILID_PARAM;
        }
        
        File file = new File(strPicPath);
        if (!file.exists())
        {
            return ICE_CAMSTATUS_FILE_NOT_EXIST;
        }
        
        String strTemp = strPicPath;
        int iBegin = strTemp.lastIndexOf(".");
        String strType = strTemp.substring(iBegin + 1);
        if (!strType.equals("jpg") && !strType.equals("JPG"))
        {
            return ICE_CAMSTATUS_FILE_NOT_COMPLIANT;
        }
        
        // 图片大小超过2M，不符合需求，退出.
        if (file.length() > PIC_MAX_SIZE)
        {
            return ICE_CAMSTATUS_FILE_NOT_COMPLIANT;
        }
        
        // 加载图片.
        // 将一个 RandomAccessFile 关联到该文件.
        Iterator<ImageReader> readers = ImageIO.getImageReadersBySuffix(strType);
        ImageReader reader = null;
        // Width and height stay 0 when no reader exists or reading fails, and they are sent as
        // found, without being compared to the expected screen sizes.
        int width = 0;
        int height = 0;
        if (readers.hasNext())
        {
            reader = readers.next();
            try
            {
                reader.setInput(new FileImageInputStream(file));
                width = reader.getWidth(reader.getMinIndex());
                height = reader.getHeight(reader.getMinIndex());
            }
            catch (IOException e)
            {
    
            }
            finally
            {
                reader.dispose();
            }
        }
        
        try
        {
            // 获取地址中的图片名称 %basedir%/barrier/gate.jpg.
            String strAdPicName = GetFileName(strPicPath);
            
            // 获取广告类型字符串.
            String arrAdType[] = {"full", "half", "background", "cloud_background"};
            // Type 1 gives "full", 2 gives "half" and 3 gives "background".
            String strAdType = arrAdType[iType - 1];
            
            // The whole file is read into memory once more; the size check above limited it to 2
            // MB when it was checked.
            FileInputStream fis = new FileInputStream(new File(strPicPath));
            int iSize = fis.available();
            byte[] array = new byte[iSize];
            fis.read(array);
            fis.close();
            
            // 组包.
            StringBuffer sb = new StringBuffer();
            sb.append("{");
            sb.append("\r\n");
            sb.append("\"cmd\":\"uploadAdvertPic\",");
            sb.append("\r\n");
            sb.append("\"advertPicType\":\"" + strAdType + "\", ");
            sb.append("\r\n");
            sb.append("\"picName\":\"" + strAdPicName + "\",");
            sb.append("\r\n");
            // picSize equals the length of array, which is the number of image bytes SetParamEx
            // appends after the 0x00 byte.
            sb.append("\"picSize\":" + iSize + ",");
            sb.append("\r\n");
            sb.append("\"width\":" + width + ",");
            sb.append("\r\n");
            sb.append("\"height\":" + height);
            sb.append("\r\n");
            sb.append("}");

            // 发送消息.
            return SetParamEx(sb.toString(), UserAppCmd.HXSDK_USERAPP_CMD_UPLOAD_ADVERT_PIC, array, 3000);
        }
        catch (IOException e)
        {
            // Reading the file failed, so nothing was sent.
            return ICE_CAMSTATUS_FAIL;
        }
        
    }
    
    // 显示二维码图片.
    public int ICE_CAMSDK_ShowQRCodePic(String strPicPath)
    {
        return ICE_CAMSTATUS_NOT_SUPPORT;
    }

    // 车牌信息.
    public class PlateOsd
    {
        // 车牌字符串.
        public String strPlate;
        // 文字颜色.
        public int iTextColor;
        
        /**
         * Used directly only by ICE_CAMSDK_SetPlateOsd, which returns 7; the same type also forms
         * the plate part of LcdShowInfo.
         */
        public PlateOsd()
        {
            strPlate = "";
            iTextColor = 0;
        }
    }
    
    // 设置车牌文字.
    public int ICE_CAMSDK_SetPlateOsd(PlateOsd param)
    {
        return ICE_CAMSTATUS_NOT_SUPPORT;
    }
    
    // 文字信息.
    public class LineTextOsd
    {
        // 字号 0:大号 1:中号 2:小号.
        public int iTextSize;
        // 文字颜色.
        public int iTextColor;
        // 显示方式.
        // 0:居左 1:居中 2:居右.
        public int iAlignMode;
        // 字符串.
        public String strText;
        
        /**
         * Font size index 0 to 2 is checked and mapped to large, medium and small by
         * SetLcdShowInfo; the colour must fit in 24 bits there.
         */
        public LineTextOsd()
        {
            strText = "";
            iTextSize = 0;
            iTextColor = 0;
            iAlignMode = 0;
        }
    }
    
    // 文字信息.
    public class TextOsd
    {
        // 第一行文字.
        public LineTextOsd lineTextOsd1;
        // 第二行文字.
        public LineTextOsd lineTextOsd2;
        
        public TextOsd()
        {
            lineTextOsd1 = new LineTextOsd();
            lineTextOsd2 = new LineTextOsd();
        }
    }
    
    public int ICE_CAMSDK_SetTextOsd(TextOsd param)
    {
        return ICE_CAMSTATUS_NOT_SUPPORT;
    }
    
    /**
     * iTextType 0 means a plate plus two text lines and 1 means four text lines; iSetQRCodeUrl and
     * iSetVoiceInfo (0 or 1) decide whether the matching strings are sent.
     */
    public class LcdShowInfo
    {
        public int iTextType;
        public PlateOsd plateOsd;
        public LineInfo lineInfo;
        public int iSetQRCodeUrl;
        public String strQRCodeUrl;
        public int iSetVoiceInfo;
        public String strVoiceInfo;
        
        public LcdShowInfo()
        {
            iTextType = 0;
            plateOsd = new PlateOsd();
            lineInfo = new LineInfo();
            iSetQRCodeUrl = 0;
            strQRCodeUrl = "";
            iSetVoiceInfo = 0;
            strVoiceInfo = "";
        }
    }
    
    public class LineInfo
    {
        /**
         * Six slots are created, but SetLcdShowInfo reads only the first two or the first four.
         */
        public LineTextOsd[] lineTextOsds = new LineTextOsd[6];
        
        public LineInfo()
        {
            for (int i = 0; i < 6; i++)
            {
                lineTextOsds[i] = new LineTextOsd();
            }
        }
    }
    
    // 设置LCD屏幕文字信息
    public int ICE_CAMSDK_SetLcdShowInfo(LcdShowInfo param)
    {
        if (!bConnect) return ICE_CAMSTATUS_NOT_CONNECT;
        
        int iLineType = 0;
        int iLineCount = 0;

        if (param == null)
        {
            return ICE_CAMSTATUS_INVILID_PARAM;
        }
        
        if (!rangeCheck(param.iTextType, 0, 1) ||
                !rangeCheck(param.iSetQRCodeUrl, 0, 1) || 
                !rangeCheck(param.iSetVoiceInfo, 0, 1))
        {
            return ICE_CAMSTATUS_INVILID_PARAM;
        }
        
        // 车牌+两行文本.
        if (param.iTextType == 0)
        {
            iLineType = 1;
            iLineCount = 2;
        }
        else // 无车牌+四行文本.
        {
            iLineType = 0;
            iLineCount = 4;
        }
        
        if (1 == iLineType)
        {
            try
            {
                // Plate colour must be 0 to 16777215 (0xFFFFFF) and the plate text at most 18
                // UTF-8 bytes.
                if (param.plateOsd == null ||
                        !rangeCheck(param.plateOsd.iTextColor, 0, 16777215) ||
                        (param.plateOsd.strPlate == null) ||
                        (param.plateOsd.strPlate.getBytes("UTF-8").length > 18))
                {
                    return ICE_CAMSTATUS_INVILID_PARAM;
                }
            }
            catch (UnsupportedEncodingException e)
            {

            }
        }
        
        // 文字判断
        if (param.lineInfo == null)
        {
            return ICE_CAMSTATUS_INVILID_PARAM;
        }
        
        for (int i = 0; i < iLineCount; i++)
        {
            // All used slots are null-checked first, so the next loop can read their fields
            // without further checks.
            if (param.lineInfo.lineTextOsds[i] == null)
            {
                return ICE_CAMSTATUS_INVILID_PARAM;
            }
        }
        
        for (int i = 0; i < iLineCount; i++)
        {
            try
            {
                // Byte limits depend on font size: 64 for large, 84 for medium and 128 for small;
                // for example 30 three-byte UTF-8 characters (90 bytes) pass only with small.
                if (!rangeCheck(param.lineInfo.lineTextOsds[i].iTextSize, 0, 2) ||
                        !rangeCheck(param.lineInfo.lineTextOsds[i].iTextColor, 0, 16777215) ||
                        (param.lineInfo.lineTextOsds[i].iTextSize == 0 && param.lineInfo.lineTextOsds[i].strText.getBytes("UTF-8").length > 64) ||
                        (param.lineInfo.lineTextOsds[i].iTextSize == 1 && param.lineInfo.lineTextOsds[i].strText.getBytes("UTF-8").length > 84) ||
                        (param.lineInfo.lineTextOsds[i].iTextSize == 2 && param.lineInfo.lineTextOsds[i].strText.getBytes("UTF-8").length > 128)
                        )
                {
                    return ICE_CAMSTATUS_INVILID_PARAM;
                }
            }
            catch (UnsupportedEncodingException e)
            {

            }
        }
        
        String plateInfo = "";
        if (1 == iLineType)
        {
            // The trailing comma and CRLF let lineInfo follow directly inside showInfo.
            plateInfo = "\"plateInfo\": {\r\n" +
                    "\"plateNum\": \"" + param.plateOsd.strPlate + "\",\r\n" +
                    "\"textColor\": \"" + String.format("%X", param.plateOsd.iTextColor) 
                    + "\"\r\n},\r\n";
        }
        
        String[] arrSize = {"large", "medium", "small"};

        String lineTextString = "\"lineInfo\": [";
        for (int i = 0; i < iLineCount; i++)
        {
            lineTextString += "{\r\n" +
                        "\"lineText\": \"" + param.lineInfo.lineTextOsds[i].strText + "\",\r\n" +
                        "\"fontSize\": \"" + arrSize[param.lineInfo.lineTextOsds[i].iTextSize] + "\",\r\n" +
                        "\"textColor\": \"" + String.format("%X", param.lineInfo.lineTextOsds[i].iTextColor) + "\"\r\n";
            
            // A comma goes between line objects but not after the last one.
            if (i == (iLineCount - 1))
            {
                lineTextString += "}";
            }
            else
            {
                lineTextString += "},";
            }
        }
        lineTextString += "]";
        
        String qrcodeUrl = "";
        if (1 == param.iSetQRCodeUrl)
        {
            // The leading comma is there because this field follows the lineInfo array inside
            // showInfo.
            qrcodeUrl = ",\r\n\"QRcodeUrl\": \" " + param.strQRCodeUrl + "\"";
        }
        
        String voiceInfo = "";
        if (1 == param.iSetVoiceInfo)
        {
            voiceInfo = ",\r\n\"voiceInfo\": {\r\n" +
                    "\"voiceText\": \" " + param.strVoiceInfo + "\"\r\n}";
        }
        
        // 组包.
        StringBuffer sb = new StringBuffer();
        sb.append("{\r\n");
        sb.append("\"cmd\": \"lcdShowInfo\",\r\n");
        sb.append("\"showInfo\": {\r\n");
        sb.append("\"textType\": \"" + ((param.iTextType == 0) ? "plateline" : "anyline") + "\",\r\n");
        sb.append(plateInfo);
        sb.append(lineTextString);
        
        sb.append(qrcodeUrl);
        // This closes showInfo, so voiceInfo appended next is a member of the top-level object
        // beside cmd and showInfo; the final brace then closes that object.
        sb.append("}\r\n");
        sb.append( voiceInfo);
        sb.append("}");
        
        // 发送消息.
        return SetParam(sb.toString(), UserAppCmd.HXSDK_USERAPP_CMD_LCD_SHOW_INFO, 3000);
    }
    
    /**
     * Both bounds are inclusive: rangeCheck(10, 1, 10) is true and rangeCheck(0, 1, 10) is false.
     */
    private boolean rangeCheck(int iValue, int iMin, int iMax)
    {
        if (iValue < iMin || iValue > iMax)
        {
            return false;
        }
        
        return true;
    }
}
