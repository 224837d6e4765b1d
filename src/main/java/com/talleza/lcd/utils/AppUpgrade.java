/*
 * Downloads an APK from a URL, checks that it is signed like the running app and installs it,
 * showing progress in a dialog. upgrade blocks overlapping runs with the shared
 * MyConstants.Build.isUpgradeAppIng flag, clears the app directory and runs the download on a new
 * thread. readInputStream posts percentages to myHandler, which updates the dialog and dismisses
 * it at 100. A verified package goes to installRoot, which tries pm install -r through su and, if
 * that fails, opens the system installer through installTo7, while the other install helpers build
 * similar installer intents.
 */
package com.talleza.lcd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.widget.progress.AppUpdateProgressDialog;
import com.talleza.marqueetext.MathExtend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;

public class AppUpgrade{

    private Activity mActivity ;
    private AppUpdateProgressDialog dialog = null;
    private int mMaxProgress = 100 ;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * AppUpgrade. That thread must have a Looper, normally the UI thread, because handleMessage
     * touches the dialog. Only what == 100 is handled, with an Integer percent in obj.
     */
    Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 100)
            {
                int total = (int) msg.obj ;
                dialog.setProgress(total);
                if(100 == total) {
                    dialog.dismiss();
                }
            }
        }
    };

    public void upgrade(Activity mActivity, String apkUrl) {
        // The flag stays true until the worker thread finishes, so a second call during a download
        // returns without showing a dialog.
        if (MyConstants.Build.isUpgradeAppIng) {
            return;
        } else {
            MyConstants.Build.isUpgradeAppIng = true;
        }
        this.mActivity = mActivity ;
        showDialog() ;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A random UUID name keeps the new file apart from anything left in the directory.
                String filePath = Inc.getAppDir();
                String apkName = Inc.getUUID() + ".apk" ;
                //删除目录下老的APP文件包
                try {
                    // Every file in the app directory is removed, not only APKs. listFiles returns
                    // null when the path is missing or is not a directory, and the check skips
                    // that case.
                    File f = new File(filePath);
                    File[] files = f.listFiles();
                    if (files != null) {
                        for (File apkFile : files) {
                            apkFile.delete();
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    LogUtil.e("下载更新App，删除旧App包发生异常",ex);
                }
                try {
                    LogUtil.i("开始下载APP,"+apkUrl);
                    // A false result means the download failed and its dialog was dismissed, so
                    // nothing is installed.
                    if (downLoadFromUrl(apkUrl, apkName, filePath)) {
                        LogUtil.i(apkName + "下载成功");
                        String apkFile = filePath +File.separator+apkName;
                        // Installation goes ahead only when the package name and the signing
                        // certificates match the installed app. Otherwise the file is deleted.
                        if (isSignedLikeThisApp(MyApplication.getContext(), apkFile)) {
                            LogUtil.i("开始启动安装");
                            installRoot(apkFile) ;
                        } else {
                            LogUtil.e("App升级包签名与当前App不一致，取消安装");
                            new File(apkFile).delete();
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    LogUtil.e("App升级出错",ex);
                }
                // Reached after both try blocks, since each catches Exception, so a failed upgrade
                // still lets a later call start.
                MyConstants.Build.isUpgradeAppIng = false;
            }
        }).start();
    }

    /**
     * getPackageArchiveInfo returns null for a file it cannot parse. Arrays.equals compares the
     * Signature arrays element by element in order, so the archive needs the same signatures in
     * the same order as the installed package.
     */
    private static boolean isSignedLikeThisApp(Context context, String apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showDialog() {
        dialog = new AppUpdateProgressDialog(mActivity);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                boolean ret = false ;
                // Only the first back event (repeat count 0) is consumed and answered with a
                // toast, and returning true keeps the dialog from being cancelled during the
                // download. Other keys and repeated back events return false.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0)
                {
                    Toast.makeText(mActivity, "正在下载请稍后", Toast.LENGTH_SHORT).show() ;
                    ret = true ;
                }
                return  ret ;
            }
        });
        dialog.show();
    }

    /**
     * 从服务器下载Apk
     * @param urlStr  apk地址
     * @param fileName apk名
     * @param savePath apk保存路径
     */
    private boolean downLoadFromUrl(String urlStr, String fileName,String savePath) throws IOException {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // A connect timeout and a read timeout are set here.
            conn.setConnectTimeout(3 * 1000);
            conn.setReadTimeout(3 * 1000);
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            is = conn.getInputStream();
            // getContentLength is -1 when the server sends no length. readInputStream clamps the
            // resulting percentage, and its final 100 message still closes the dialog.
            int fileSize = conn.getContentLength() ;
            // The whole file is held in memory before it is written out.
            byte[] getData = readInputStream(is,fileSize);
            File file = new File(savePath);
            if (!file.exists()) {
                // mkdir creates only the last directory level, so a missing parent makes the write
                // below fail into the catch.
                file.mkdir();
            }
            File apkFile = new File(file +File.separator+ fileName);
            fos = new FileOutputStream(apkFile);
            fos.write(getData);
            return true ;
        } catch (Exception e) {
            e.printStackTrace();
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            LogUtil.d("App升级文件下载失败：" + e.toString()) ;
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
        }
        return false ;
    }

    private byte[] readInputStream(InputStream inStream,int inputStreamSize) throws IOException{

        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int index = 0 ;
        while((len = inStream.read(buffer)) != -1){
            index += len ;
            bos.write(buffer, 0, len);
            // rate is the running byte count over the expected size, as computed by
            // MathExtend.divide. For example, 512000 of 1024000 bytes gives 0.5 and a percent of
            // 50. The clamps keep the value within 0..mMaxProgress when the size is negative or
            // smaller than the data.
            double rate = MathExtend.divide(index,inputStreamSize) ;
            int percent = (int) (100 * rate) ;
            if(percent < 0)
                percent = 0 ;
            if(percent >= mMaxProgress)
                percent = mMaxProgress;

            // A message is posted for every chunk read, up to 1024 bytes each, and the handler
            // applies them in order on its own thread.
            Message msg = myHandler.obtainMessage();
            msg.what = 100;
            msg.obj = percent  ;
            myHandler.sendMessage(msg);
        }
        // The stream has ended, so report completion even when no length was sent.
        myHandler.sendMessage(myHandler.obtainMessage(100, mMaxProgress));
        bos.close();
        return bos.toByteArray();
    }


    private static void installAPK(String apkFile) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
        MyApplication.getContext().startActivity(intent);
    }

    private static void installTo7(Context context, File file){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
        intent.addCategory(Intent.CATEGORY_DEFAULT) ;
        Uri apkURI ;
        if(Build.VERSION.SDK_INT >= 24){
            Logs.e("Android7.0+----启动安装-----------");
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            apkURI = FileProvider.getUriForFile(context, "com.lcd.file", file);
            // 给目标文件临时授权,我们这里需要读取数据 所以我们给的是读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 设置安装的类型
            intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
        }else{
            // Uri指定安装包路径，setDataAndType方法设置安装包标准
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    public static void setPermission(String filePath) {
        // exec starts chmod without waiting for it to finish. Only an IOException from starting it
        // is logged.
        String command = "chmod 777 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * 调起系统安装界面安装Apk
     */
    public void installAPKS(String savePath) {
        File file = new File(savePath);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT>=24) {//判读版本是否在7.0以上
            Logs.e("Android6.0+----启动安装-----------");
            // This variant uses the com.lcd.file_provider authority with the application context.
            Uri apkUri = FileProvider.getUriForFile(MyApplication.getContext(), "com.lcd.file_provider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType( Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        MyApplication.getContext().startActivity(intent);
    }



    public void installRoot(final String apkPath) {
        new AsyncTask<Boolean, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Boolean... params) {
                boolean isOk = false ;
                DataOutputStream outputStream = null;
                try {
                    // Writes the install command and then exit to the su shell's stdin, so waitFor
                    // returns once the shell ends. Exit code 0 counts as success. A missing or
                    // denied su gives a nonzero code or an exception, and both return false. The
                    // -r option lets pm replace the installed app.
                    Process pro = Runtime.getRuntime().exec("su");
                    outputStream = new DataOutputStream(pro.getOutputStream());
                    String command = "pm install -r " + apkPath + "\n";
                    outputStream.write(command.getBytes(Charset.forName("utf-8")));
                    outputStream.flush();

                    outputStream.writeBytes("exit\n");
                    outputStream.flush();
                    if (pro.waitFor() == 0) {
                        isOk = true ;
                    } else {
                        LogUtil.e("没有root权限，或者拒绝获取root权限");
                    }
                } catch (Exception e) {
                    LogUtil.e("升级安装App",e);
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        LogUtil.e("升级安装App",e);
                    }
                }
                return  isOk ;
            }
            @Override
            protected void onPostExecute(Boolean result) {
                if (!result){
                    setPermission(apkPath);
                    Logs.e("启动自动安装---------------------------------------");
                    File file = new File(apkPath);
                    installTo7(MyApplication.getContext(), file);
                }else{
                    LogUtil.i("静默安装升级App成功") ;
                }
            }
        }.execute();
    }

    private static void installNormal(Context context, String filePah) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The FileProvider branch is taken only above API 24. At API 24 and below, a file URI is
        // passed.
        if (Build.VERSION.SDK_INT > 24) {
            File apkFile = new File(filePah);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(context, "com.lcd.file", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePah)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
