/*
 * Static helpers that read this device's network settings, set the system clock, and report the
 * app version and screen size. Network values come from parsing the output of shell commands
 * (ifconfig, ip route, getprop), from java.net interface enumeration, or, in the overloads that
 * take an SmdtManagerNew, from that manager. The ...ToByte methods turn the resulting dotted or
 * colon-separated text into byte arrays through ByteUtil. The clock is changed either through
 * AlarmManager or by piping commands into a su process. Calls share no state beyond the two
 * constants.
 */
package com.talleza.lcd.utils;

import android.app.AlarmManager;
import android.app.smdt.SmdtManagerNew;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.talleza.lcd.MyApplication.MyApplication;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class SysUtil {
    private static final String command = "ifconfig";
    /**
     * Fallback result when no mask, gateway or address is found. In the byte converters it parses
     * to four zero octets.
     */
    private static final String defaultIP = "0.0.0.0";

    /**
     * Runs ifconfig and scans its output line by line. The mask is reset when the wlan0 header
     * appears, updated by every line that carries a mask, and returned at the p2p0 header. The
     * result therefore depends on ifconfig listing p2p0 right after wlan0.
     */
    public static String getWlan0Mask() {
        String mask = defaultIP;
        Runtime runtime = Runtime.getRuntime();
        try {
            Process proc = runtime.exec(new String[]{command});
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    proc.getInputStream()));
            String line = "";
            while ((line = br.readLine()) != null) {
                // Interface headers are matched by name padded with spaces to ten columns. The
                // reset drops any mask taken from an interface listed earlier.
                if (line.startsWith("wlan0     ")) {
                    mask = defaultIP;
                }
                // getLineMask returns "" for any line that is not an inet line with a mask, so
                // other lines leave the value untouched.
                if (!getLineMask(line).equals("")) {
                    mask = getLineMask(line);
                }
                if (line.startsWith("p2p0      ")) {
                    return mask;
                }
            }

            // Reached when the output ends without a p2p0 header. The value returned is then the
            // last mask seen after the most recent wlan0 header, or 0.0.0.0.
            Log.d("lanky", "test: line is null");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mask;
    }

    /**
     * Same scan as getWlan0Mask, but it resets at the eth0 header and stops at the lo header. It
     * relies on lo following eth0 in the ifconfig output.
     */
    public static String getEth0Mask() {
        String mask = defaultIP;
        Runtime runtime = Runtime.getRuntime();
        try {
            Process proc = runtime.exec(new String[]{command});
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    proc.getInputStream()));
            String line = "";
            while ((line = br.readLine()) != null) {
                if (line.startsWith("eth0      ")) {
                    mask = defaultIP;
                }
                if (!getLineMask(line).equals("")) {
                    mask = getLineMask(line);
                }
                if (line.startsWith("lo        ")) {
                    return mask;
                }
            }

            Log.d("lanky", "test: line is null");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mask;
    }

    /**
     * 显示单行的信息。比如：
     * <ul>
     * <li>inet addr:192.168.1.65  Bcast:192.168.1.255  Mask:255.255.255.0</li>
     * <li>inet addr:192.168.1.65  Mask:255.255.255.0</li>
     * </ul>
     */
    private static String getLineMask(String line) {
        String maskVal = "";
        // The trimmed line must be exactly "inet addr:", an IPv4 address, two spaces, an optional
        // Bcast address followed by two spaces, then "Mask:" and an address. Anything else, such
        // as single spacing or IPv6 lines, yields "".
        if (line.trim().matches("inet addr:(\\d{1,3}\\.){3}\\d{1,3}( ){2}" +
                "(Bcast:(\\d{1,3}\\.){3}\\d{1,3}( ){2}){0,1}" +
                "Mask:(\\d{1,3}\\.){3}\\d{1,3}")) {
            String[] str = line.trim().split("( ){2}");
            for (int i = 0; i < str.length; i++) {
                if (str[i].length() != 0) {
                    String[] str2 = str[i].split(":");
                    if (str2[0].startsWith("inet addr")) {
                        Log.d("mask", "----ipAddr: " + str2[1]);
                    } else if (str2[0].startsWith("Bcast")) {
                        Log.d("mask", "----Bcast: " + str2[1]);
                    } else if (str2[0].startsWith("Mask")) {
                        Log.d("mask", "----mask: " + str2[1]);
                        maskVal = str2[1];
                    }
                }
            }
        }
        return maskVal;
    }


    /**
     * 获取网关
     */
    public static String getGateWay()  {
        try {
            String line;
            // Reads routes until the first line starting with "default via". Output on the error
            // stream is not read.
            Process process = Runtime.getRuntime().exec("ip route list table 0");
            BufferedReader error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            BufferedReader read = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = read.readLine();
            while (line != null && !line.startsWith("default via")) {
                line = read.readLine();
            }
            if (line == null) {
                return defaultIP;
            }
            String[] arr = line.split("\\s+");
            Logs.e("网关:"+arr[2]);

            return arr[2];
        } catch (IOException e) {
            e.printStackTrace();
            return defaultIP;
        }
    }

    /**
     * 获取mac地址
     */
    public static String getMAC(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        List<NetworkInterface> interfaces;
        try {
            // Takes the first interface, in enumeration order, that reports a hardware address.
            // Interfaces without one, such as loopback, return null and are skipped.
            interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {

                byte[] mac = intf.getHardwareAddress();

                if (mac != null) {

                    StringBuilder buf = new StringBuilder();
                    // Each byte is printed as two uppercase hex digits followed by a colon, and
                    // the trailing colon is removed: {0x0A, 0xFF} becomes "0A:FF". A zero-length
                    // address gives "".
                    for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                    if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                    String macStr = buf.toString();
                    Logs.e("mac地址:"+macStr);
                    return macStr;
                }

            }

            // Null when no interface has a hardware address or when enumeration throws.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static byte[] getWlan0MaskToByte(){
        //得到子掩码
        String mask = getWlan0Mask();
        // String.split takes a regex in which "." matches any character, so the dots are swapped
        // for '/' before splitting.
        String substring = mask.replace(".", "/");
        String[] split = substring.split("/");
        byte[] maskByte = new byte[split.length];
        if(maskByte.length>0){
            for(int i=0;i<split.length;i++){
                // Each part must parse as a decimal int, or a NumberFormatException escapes to the
                // caller.
                maskByte[i] = ByteUtil.intToHex2Tobyte(Integer.parseInt(split[i]))[0];
            }
        }
        return maskByte;
    }


    /**
     * Same conversion as getWlan0MaskToByte(), with the mask source chosen by the manager.
     */
    public static byte[] getWlan0MaskToByte(SmdtManagerNew mManager){
        //得到子掩码
        String mask =null;
        if(mManager==null){
            mask = getWlan0Mask();
        }else{
            // With a manager, the mask is read from eth0 only when the current network type is
            // "ETH" (case-insensitive). Otherwise the wlan0 mask is read.
            mask = mManager.net_getCurrentNetType().equalsIgnoreCase("ETH")?
                    mManager.net_getNetWorkInf("eth0").getNetmask(): getWlan0Mask();
        }
        Logs.i("子掩码=========="+mask);
        String substring = mask.replace(".", "/");
        String[] split = substring.split("/");
        byte[] maskByte = new byte[split.length];
        if(maskByte.length>0){
            for(int i=0;i<split.length;i++){
                maskByte[i] = ByteUtil.intToHex2Tobyte(Integer.parseInt(split[i]))[0];
            }
        }
        return maskByte;
    }

    /**
     * Converts the default-route gateway into one byte per dotted part. With no default route it
     * yields the four parts of 0.0.0.0.
     */
    public static byte[] getGateWayToByte(){

        // 获取网关地址
        String gateWay = getGateWay();
        LogUtil.i("网关地址:"+gateWay);
        String substring = gateWay.replace(".", "/");
        String[] split = substring.split("/");
        byte[] gateWayByte = new byte[split.length];
        if(gateWayByte.length>0){
            for(int i=0;i<split.length;i++){
                gateWayByte[i] = ByteUtil.intToHex2Tobyte(Integer.parseInt(split[i]))[0];
            }
        }
        return gateWayByte;
    }

    /**
     * Byte form of the gateway, taken from the manager when one is given, or from ip route
     * otherwise.
     */
    public static byte[] getGateWayToByte(SmdtManagerNew mManager){

        // 获取网关地址
        String gateWay = null;
        if(mManager == null){
            gateWay = getGateWay();
        }else{
            // With a manager, the gateway is taken from eth0 only when the network type is "ETH".
            // Otherwise it is 0.0.0.0.
            gateWay = mManager.net_getCurrentNetType().equalsIgnoreCase("ETH")?
                    mManager.net_getNetWorkInf("eth0").getGateway():defaultIP;
        }
        LogUtil.i("网关地址:"+gateWay);
        String substring = gateWay.replace(".", "/");
        String[] split = substring.split("/");
        byte[] gateWayByte = new byte[split.length];
        if(gateWayByte.length>0){
            for(int i=0;i<split.length;i++){
                gateWayByte[i] = ByteUtil.intToHex2Tobyte(Integer.parseInt(split[i]))[0];
            }
        }
        return gateWayByte;
    }

    public static byte[] getHostIPToByte() {
        String Ip = getHostIP();
        if (Ip.isEmpty()) {
            Ip = defaultIP;
        }
        String substring = Ip.replace(".", "/");
        String[] split = substring.split("/");
        byte[] bIp = new byte[split.length];
        if(bIp.length>0){
            for(int i=0;i<split.length;i++){
                bIp[i] = ByteUtil.intToHex2Tobyte(Integer.parseInt(split[i]))[0];
            }
        }
        return bIp;
    }

    /**
     * Byte form of the device IPv4 address, taken from the manager's eth0 info when the network
     * type is ETH.
     */
    public static byte[] getHostIPToByte(SmdtManagerNew mManager) {
        String ip = null;
        if(mManager == null){
            ip = getHostIP();
        }else{
            // With a manager, the IP is taken from eth0 only when the network type is "ETH".
            // Otherwise it is 0.0.0.0.
            ip = mManager.net_getCurrentNetType().equalsIgnoreCase("ETH")?
                    mManager.net_getNetWorkInf("eth0").getIp():defaultIP;
        }
        Logs.i("ip=========="+ip);
        String substring = ip.replace(".", "/");
        String[] split = substring.split("/");
        byte[] bIp = new byte[split.length];
        if(bIp.length>0){
            for(int i=0;i<split.length;i++){
                bIp[i] = ByteUtil.intToHex2Tobyte(Integer.parseInt(split[i]))[0];
            }
        }
        return bIp;
    }
    /**
     * Reads the Android property dhcp.<ifName>.mask via getprop and returns its first output line.
     * Null is returned when there is no output or an IOException occurs. The reader is closed and
     * the process destroyed in every case.
     */
    public static String getLocalMask(String ifName) {
        Process prop = null;
        BufferedReader in = null;
        try {
            prop = Runtime.getRuntime().exec("getprop " + "dhcp." + ifName
                    + ".mask");
            in = new BufferedReader(new InputStreamReader(
                    prop.getInputStream()));
            String dnsIP = in.readLine();
            Logs.e("dnsIP==========="+dnsIP);
            if (dnsIP != null) {
                return dnsIP;
            }
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (prop != null) {
                prop.destroy();
            }
        }
        return null;
    }
    /**
     * 格式化mac地址成byte[]
     */
    public static byte[] getMACToByte(Context context) {
        // A null MAC becomes an empty array rather than an exception.
        String mac = getMAC(context);
        if (mac == null) {
            return new byte[0];
        }
        // For "0A:FF" each colon-separated part is passed to ByteUtil.hexToByte and its first byte
        // kept, giving two bytes.
        String[] macArr = mac.split(":");
        byte[] macByte = new byte[macArr.length];
        for(int i=0;i<macArr.length;i++){
            macByte[i] = ByteUtil.hexToByte(macArr[i])[0];
        }
        return macByte;
    }


    /**
     * With a manager, the MAC is always read for eth0, whatever the current network type.
     */
    public static byte[] getMACToByte(Context context, SmdtManagerNew mManager) {
        String mac = null;
        if(mManager==null){
            mac = getMAC(context);
        }else{
            mac = mManager.net_getMacAddress("eth0");
        }
        Logs.e("获取MAC地址======="+mac);
        String[] macArr = mac.split(":");
        byte[] macByte = new byte[macArr.length];
        for(int i=0;i<macArr.length;i++){
            macByte[i] = ByteUtil.hexToByte(macArr[i])[0];
        }
        return macByte;
    }
    /**
     * 获取设备IP
     */
    public static String getHostIP() {

        String hostIp = "";
        try {
            // Walks every interface and its addresses, skipping IPv6 and 127.0.0.1. The break
            // leaves only the current interface's address loop, so a later interface with a
            // matching address replaces the value. The result is the first such IPv4 address of
            // the last interface that has one, or "".
            Enumeration<NetworkInterface> nis = NetworkInterface
                    .getNetworkInterfaces();
            InetAddress ia = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        continue;// skip ipv6
                    }
                    String ip = ia.getHostAddress();
                    // 过滤掉127.0.0.1
                    if (!"127.0.0.1".equals(ip)) {
                        hostIp = ia.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            LogUtil.e("错误提示：" + e);
        }
        return hostIp;

    }

    /**
     * Parses date in the pattern yyyy-MM-dd HH:mm:ss using the default time zone and passes the
     * epoch milliseconds to AlarmManager.setTime. A parse failure or any other exception is only
     * printed, and the clock is left unchanged.
     */
    public static void setSystemTime(String date, Context mContext) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date xx = format.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(xx);
            long when = cal.getTimeInMillis();
            AlarmManager mAm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            mAm.setTime(when);//修改时间
        } catch (Exception ev) {
            ev.printStackTrace();
        }

    }

    /**
     * Starts a root shell, writes the fixed text in time followed by exit, and waits for the shell
     * to end.
     */
    public static void execSuCmd(String date) {
        Process process = null;
        DataOutputStream os = null;
        DataInputStream es = null;
        String time  = "091716002021.00";
        try {
            process = Runtime.getRuntime().exec("su"); //切换到root帐号
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(time + "\n");
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            es = new DataInputStream(process.getInputStream());
            // available() counts only the bytes already buffered once the process has finished.
            int len = es.available();
            byte[] buf = new byte[len];
            es.read(buf);
            String result = new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置系统时间
     *
     * @param date 要设置的时间，格式 yyyyMMdd.HHmmss
     * @return 成功返回true, 失败返回false
     */
    public static boolean setTime(String date) {
        Process process = null;
        DataOutputStream dataOutputStream = null;
        try {
            // Every step is sent as a line to the stdin of a single su shell, so the commands run
            // in the order written.
            process = Runtime.getRuntime().exec("su");
            dataOutputStream = new DataOutputStream(process.getOutputStream());

            //1.更改时区 12:00:00北京时间 相差8小时
         String cmd1 = "setprop persist.sys.timezone GMT+8\n";
          dataOutputStream.writeBytes(cmd1);

            //2.修改系统时间
            String timeData = "date -s " + date + "\n";
            dataOutputStream.writeBytes(timeData);

            //3.写入到CMOS
            String cmd2 = "clock -w\n";
            dataOutputStream.writeBytes(cmd2);

            //4.退出su权限
            String cmd3 = "exit\n";
            dataOutputStream.writeBytes(cmd3);
            dataOutputStream.flush();
            // True only means that the commands were written and flushed. Their exit status is not
            // read.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("修改系统时间出错【" + date + "】", e);
        } finally {
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                LogUtil.e("错误提示：" + e);
            }
        }
        return false;
    }

    /**
     * 获取应用程序版本名称信息
     */
    public static String getAppVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = MyApplication.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;

            // A "V" is prefixed unless the name already contains V or v: "1.2.3" becomes "V1.2.3".
            // If the package has no version name, this call throws, the exception is logged, and
            // null is returned.
            if (!versionName.toUpperCase().contains("V")) {
                versionName = "V" + versionName;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("获取App版本出错", e);
        }
        return versionName;
    }

    /**
     * 获取应用程序版本代码信息
     */
    public static int getAppVersionCode() {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            PackageManager packageManager = MyApplication.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("获取App版本出错", e);
        }
        return versionCode;
    }

    /**
     * Display.getHeight reports the app's usable height, which can exclude system bars, unlike
     * getHeight() below.
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) MyApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        return screenHeight;
    }

    /**
     * Usable width from Display.getWidth, which can differ from the real pixel width in
     * getWidth().
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) MyApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();

        return screenWidth;
    }
    /**
     * getRealMetrics gives the full physical pixel height, including system decoration areas.
     */
    public static int getHeight() {
        WindowManager wm = (WindowManager) MyApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
    /**
     * Full physical pixel width from getRealMetrics.
     */
    public static int getWidth() {
        WindowManager wm = (WindowManager) MyApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Maps the real pixel size to one of four codes, with the branches checked in order. 1280x800
     * has a height below 1024 but is caught first and gives 12. 600x1024 needs its explicit test
     * to give 7. 1920x1080 landscape gives 17, while 1080x1920 portrait gives 32.
     */
    public static int getPingMuSize(){
        int height = getHeight();
        int width = getWidth();
        Logs.e("height="+height+",width="+width);
        if((width==800&&height==1280)||(width==1280&&height==800) || (width==768&&height==1366)){
            return 12;
        }else if(height<1024||(width==600&&height==1024)||(width==1024&&height==600)){
            return 7;
        }else if(height<1920){
            return 17;
        }else{
            return 32;
        }

    }


    public static int execRootCmd(String date) {
        String cmd = "";
        Process process = null;
        DataOutputStream os = null;
        try {
            // The date words are single-quoted by quoteShellWords, so the su shell receives them
            // as literal arguments to date. The hardware clock is then written with busybox
            // hwclock.
            cmd = "date " + quoteShellWords(date) + "\n" + " busybox hwclock -w\n" ;
            process = Runtime.getRuntime().exec("su"); //切换到root帐号

            os = new DataOutputStream(process.getOutputStream());

            // The line "GMT+8" is written to the shell before the date command.
            os.writeBytes("GMT+8\n");

            os.writeBytes(cmd + "\n");
            os.flush();
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();

            // Returns the su process exit status once the shell has run exit. Any exception,
            // including an interrupted wait, yields -1.
            return process.exitValue();

        } catch (Exception e) {
            return -1;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits on runs of whitespace and wraps each word in single quotes, writing any embedded
     * quote as '\''. For example, a b's becomes 'a' 'b'\''s'. Blank input gives "", and null
     * becomes 'null' via String.valueOf.
     */
    private static String quoteShellWords(String value) {
        String trimmed = String.valueOf(value).trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String word : trimmed.split("\\s+")) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append('\'').append(word.replace("'", "'\\''")).append('\'');
        }
        return sb.toString();
    }

}
