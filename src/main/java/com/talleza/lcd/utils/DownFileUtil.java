/*
 * Downloads a list of URLs into one directory, naming each file with a fresh UUID plus the URL's
 * trailing extension, and returns how many succeeded. downAd calls downLoadFromUrl for each URL,
 * which opens an HTTP connection with 3-second timeouts, reads the whole body into memory through
 * readInputStream, then writes it to disk in one call. Failures are logged and simply not counted,
 * so one bad URL does not stop the rest.
 */
package com.talleza.lcd.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownFileUtil {
    public int downAd(List<String> adsUrl,String savePath){
        File file = new File(savePath);
        int i = 0;
        for(String url : adsUrl){
            Log.i("andy","adUrl:"+url);
            // Null or empty entries are skipped without affecting the count.
            if(TextUtils.isEmpty(url)){
                continue;
            }
            Log.i("andy","url:"+url);
            String fileName = "";
            try {
                // The extension runs from the last dot to the end and keeps the dot; a URL with no
                // dot makes substring throw, which the catch logs before moving to the next URL.
                fileName = url.substring(url.lastIndexOf("."));
                fileName= Inc.getUUID() + fileName;
                boolean is = downLoadFromUrl(url, fileName, savePath);
                // Only a true return counts; a false return from a caught download error is
                // skipped silently here.
                if(is) i += 1;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("下载广告" +fileName+"失败", e);
            }
        }
        return i;
    }

    /**
     * 从网络Url中下载文件
     *
     * @param urlStr
     * @param fileName
     * @param savePath
     * @throws IOException
     */
    public boolean downLoadFromUrl(String urlStr, String fileName, String savePath) throws IOException {
        InputStream inputStream = null;

        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            //设置超时间为3秒
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            //防止屏蔽程序抓取而返回403错误
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

            //得到输入流
            inputStream = conn.getInputStream();
            //获取字节数组
            byte[] getData = readInputStream(inputStream,conn.getContentLength());

            //文件保存位置
            File saveDir = new File(savePath);
            if (!saveDir.exists()) {
                // mkdir creates only the last directory level, so if parent folders are missing
                // the write fails and the method returns false.
                saveDir.mkdir();
            }
            File file = new File(saveDir + File.separator + fileName);
            fileOutputStream = new FileOutputStream(file);

            fileOutputStream.write(getData);

            // The finally block still closes both streams before true is returned; an IOException
            // from close propagates to the caller, where downAd catches it.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("下载" + urlStr+"失败", e);
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }


        }
        return false;
    }



    /**
     * 从输入流中获取字节数组
     */
    private  byte[] readInputStream(InputStream inputStream, int contentLength) throws IOException {
        // Reads in 1 KB chunks until end of stream, so the whole response body is held in memory
        // before anything is written.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }


}
