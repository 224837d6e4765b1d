/*
 * Keeps an activity in front of the home screen. The first start command launches a background
 * thread that checks every 3 seconds whether the top running task belongs to a home-launcher
 * package. If it does and isBackEixt is 0, it relaunches SplashActivity in a new, cleared task.
 * Destroying the service asks the system to start it again.
 */
package com.talleza.lcd.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.talleza.lcd.activity.SplashActivity;
import com.talleza.lcd.utils.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 开启轮询服务
 */
public class PollingService extends Service {

	public static final int NOTIFICATION_ID = android.os.Process.myPid() + 10086;
	/**
	 * Any value other than 0 stops the relaunch without stopping the thread.
	 */
	public static int isBackEixt=0;//0为不是点击退出
	MyThread myThread;
    Handler myHandler;
	public class MyThread extends Thread implements Runnable {
		@Override
		public void run() {
			// The loop has no exit condition; an interrupt only cuts one 3-second sleep short.
			while (true) {
				if(isHome()&&isBackEixt==0){
					Logs.e("hh---------------true-----------------");
					Intent intent = new Intent(PollingService.this, SplashActivity.class);
					// NEW_TASK is required to start an activity from a service context, and
					// CLEAR_TASK removes whatever was in that task before.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  
					startActivity(intent); 
				}
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}			
		}
	}
	public PollingService() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the first start command creates the thread; later starts reuse it.
		if(myThread==null){
			myThread=new MyThread();
			myThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public boolean isHome(){  
        ActivityManager mActivityManager = (ActivityManager)PollingService.this.getSystemService(Context.ACTIVITY_SERVICE);  
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);  
        List<String> homeList = getHomes();  
        // Returns false when no home packages are found or no running task is reported, so nothing
        // is launched.
        if (homeList != null && homeList.size() > 0 && rti != null && !rti.isEmpty()) {  
            return homeList.contains(rti.get(0).topActivity.getPackageName());  
        }  
        return false;  
    }  
      
    private List<String> getHomes() {  
        List<String> names = new ArrayList<String>();  
        PackageManager packageManager = this.getPackageManager();  
        // Any activity that answers MAIN with the HOME category counts as a home launcher, so more
        // than one package can match.
        Intent intent = new Intent(Intent.ACTION_MAIN);  
        intent.addCategory(Intent.CATEGORY_HOME);  
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(  
                intent, PackageManager.MATCH_DEFAULT_ONLY);  
        for (ResolveInfo ri : resolveInfo) {  
            names.add(ri.activityInfo.packageName);  
            Log.i("qiaoming PinyinIME.java","packageName ="+ ri.activityInfo.packageName);  
        }  
        return names;  
    }  
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Starting the service again from onDestroy makes a stop lead straight to a restart.
		startService(new Intent(this, PollingService.class));
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
