/*
 * Restarts the app in-process. It broadcasts "action_exit" so every BaseActivity finishes, stops
 * the shared thread pool at once, then after 2000 ms rebuilds the UDP client and the pool and
 * launches SplashActivity in a new task.
 */
package com.talleza.lcd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.activity.SplashActivity;
import com.talleza.lcd.conn.UdpClient;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.ThreadUtils;

import java.net.SocketException;

public class RestartAppReceiver extends BroadcastReceiver {
    public static final  String ACTION_REBOOT = "talleza_reboot";
    public static final String ACTION_EXIT = "action_exit";
    @Override
    public void onReceive (Context context,Intent intent){

        context.sendBroadcast(new Intent(ACTION_EXIT));
        Log.i("andy", "send action_exit");
        // The pool stopped here is only replaced inside the delayed task, so code running during
        // the 2000 ms gap sees the stopped MyApplication.fixedThreadUtils.
        MyApplication.fixedThreadUtils.shutDownNow();
        // new Handler() binds to the thread running onReceive, which for a receiver is the main
        // thread, so the restart steps run there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("RestartAppReceiver-------------handler.postDelayed-----run");
                try {
                    // A SocketException from resetup is only logged; the pool and SplashActivity
                    // are restarted either way.
                    UdpClient.resetup();
                }catch (SocketException e){
                    Logs.i("RestartAppReceiver--- !UdpClient.resetup");
                }
                MyApplication.fixedThreadUtils = new ThreadUtils(ThreadUtils.Type.FixedThread, 10);
                Intent mIntent = new Intent(context, SplashActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
                Log.i("andy", " restart splash");
            }
        }, 2000);

        if (context == null) {
            LogUtil.e("RestartAppReceiver-------------1===null");
        } else {
            LogUtil.e("RestartAppReceiver-------------1==!=null");
        }
    }
}
