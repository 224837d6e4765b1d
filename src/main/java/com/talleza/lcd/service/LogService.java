/*
 * Keeps the device's log directory trimmed and uploads its files to a server. Creating the service
 * schedules a daily 00:30 task that first deletes log files older than the retention period and
 * then uploads every remaining file. Start intents either request an immediate upload to a given
 * URL on a new thread, or ask for the daily timer to be rescheduled. Each upload sets the shared
 * MyConstants.Build.isUploadLogIng flag to true, and the upload callbacks or an exception set it
 * back to false.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.http.HttpConfig;
import com.talleza.lcd.httpUtils.listener.DisposeDataListener;
import com.talleza.lcd.httpUtils.response.BaseResponse;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.server.UploadFileServer;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DateUtils;
import com.talleza.lcd.utils.DeviceUtils;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.StrUtil;
import com.talleza.lcd.utils.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 日志维护服务
 */
public class LogService extends Service {
	
	private static final String TAG = "LogService";
	
	/**
	 * Used whenever DeviceSetting is absent or its log time is 0.
	 */
	private static final int SDCARD_LOG_FILE_SAVE_DAYS = 7;// sd卡中日志文件的默认保存天数
	
	private static final String UNICODE = "utf-8";
	
	/**
	 * One yyyyMMdd format serves both to build today's file name and to parse the date part of
	 * file names; the format-then-parse round trip also drops the time of day.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyyMMdd");
	
	private Timer timer;
	private int saveLogTime;
	private boolean isDestroy = false; // 是否被销毁
	private UploadFileServer ufServer=new UploadFileServer();
	int index = 0;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.i("日志服务初始化...");
		isDestroy = false;
		timeTrigger();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null) {
			if(intent.hasExtra("UploadLoggerUrl")) {
				// 重置 可以上传日志
				MyConstants.Build.isUploadLogIng = false;
				LogUtil.i("服务器主动要求上传日志...");
					// 接收服务器推送信息 上传Log
					boolean flag = intent.getBooleanExtra("isReply",false);
					// A missing extra gives 0 rather than a negative day, so the upload takes the
					// single-file branch.
					long day = intent.getLongExtra("daya",0);
					uploadLogThread(intent.getStringExtra("UploadLoggerUrl"), flag, day);
			} else if(intent.hasExtra("intent_calibrationTime")) {
				// Rebuilds the daily schedule from the current clock.
				timeTrigger();
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	private void uploadLogThread(final String url, final boolean isReply, final long day){
		// The upload lists files and calls the network client, so it runs off the thread that
		// delivers onStartCommand.
		new Thread(new Runnable() {
			@Override
			public void run() {
				uploadLog(url, isReply, day);
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i("LogService onDestroy");
		isDestroy = true;
		Log.i("bram", "onDestory:" + this.getClass().getName());
	}

	/** 定时触发日志的删除与上传 */
	private void timeTrigger() {
		
		// 取消定时器
		if (timer != null) {
			try {
				timer.cancel();
				timer = null;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e("错误提示:"+e);
			}
		}
		
		// 选择每天凌晨00:30触发
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0); //0-24
		c.set(Calendar.MINUTE, 30);
		c.set(Calendar.SECOND, 0);
		Date date = c.getTime();
		Date curDate = new Date();
		
		// 如果时间已经过去了，往后延一天
		if(date.before(curDate)){
			date = addDay(date, 1);
		}
		
	    LogUtil.i("设定定时删除、上传日志文件："+DateUtils.dataToStr(date));
		// A daemon timer: the first run is at date, and it repeats every 86,400,000 ms (24 hours).
		timer = new Timer(true);
		timer.schedule(new Task(), date, 1000 * 60 * 60 * 24);
		
	}
	/**
	 * 在date的基础上加减 day 天
	 * 
	 * @param date
	 *            需要加减的时间
	 * @param day
	 *            需要加的天数，负数表示减
	 * @return 加减之后的时间
	 */
	public Date addDay(Date date, int day) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		cd.add(Calendar.DATE, day);
		return cd.getTime();
	}
	/**
	 * 定时任务
	 */
	class Task extends TimerTask {
		@Override
		public void run() {
			// The work is handed to a new thread so slow deletion and uploads do not hold up the
			// timer's own thread.
			new Thread(new Runnable() {
					@Override
					public void run() {
						handleLog();
					}
				}
			).start();
		}
	}
	
	/**
	 * 处理日志
	 */
	public void handleLog(){
			// 删除SDCARD中过期的日志
			deleteSDcardExpiredLog();
			// 上传日志
			uploadLog(false);
	}
	
	/**
	 * 删除SDCARD中过期的日志
	 */
	private void deleteSDcardExpiredLog() {
		File file=new File(Inc.getLogDir());
		Date curDate = new Date(System.currentTimeMillis());
		String curDateStr = sdf.format(curDate)+ ".log";
		Logs.e("删除日志时间:"+curDateStr);
		if(file.isDirectory()) {
			File [] files = file.listFiles();
			// listFiles is only reached once isDirectory has been checked.
			for (File f : files) {
				String fileName=f.getName();
				
				// The file named with today's yyyyMMdd plus ".log" is always kept, even if its
				// name could otherwise be parsed.
				if(!curDateStr.equals(fileName)&&canDeleteSDLog(getFileNameWithoutExtension(fileName))){
					f.delete();
					LogUtil.i("delete expired log success,the log path is:"+f.getAbsolutePath());
				}
			}
		}

	}

	/**
	 * 文件保存时间大于设定天数(默认SDCARD_LOG_FILE_SAVE_DAYS),返回true.
	 * @param fileName 不含扩展名的文件名
	 */
	public boolean canDeleteSDLog(String fileName) {
		boolean flag = false;
		// The part after the first underscore must be a yyyyMMdd date, so "a_b_c" tests "b". A
		// name without an underscore returns false and the file is kept, and a part that does not
		// parse is caught below and the file is also kept.
		String[] array=fileName.split("_");
		if(array.length>1){
			String temp=array[1];
			DeviceSetting deviceSetting= DBSharedPreferences.getDeviceSetting();
			if(deviceSetting!=null) {
					if(deviceSetting.getLogTime() != 0) {
						saveLogTime = deviceSetting.getLogTime();
					} else {
						saveLogTime = SDCARD_LOG_FILE_SAVE_DAYS;
					}
			} else {
				saveLogTime = SDCARD_LOG_FILE_SAVE_DAYS;
			}
			// With a retention of 7, the cutoff is midnight seven days ago. A file dated eight
			// days ago is older and is deleted, while one dated exactly seven days ago is kept.
			Calendar c=Calendar.getInstance();
			c.add(Calendar.DATE, -saveLogTime);
			Date date = c.getTime();
			try {
				String fdStr=sdf.format(date);
				Date fd=sdf.parse(fdStr);
				Date td=sdf.parse(temp);
				// A strict before means a file dated exactly on the cutoff day survives.
				if(td.before(fd)){
					flag=true;
				}
				
			} catch (ParseException e) {
				Log.e(TAG, e.getMessage(), e);
				LogUtil.e("错误提示:"+e);
			}
		}
		return flag;
	}

	private String getFileNameWithoutExtension(String path) {
		// Cuts at the first dot, so "x_y.1.log" becomes "x_y".
		int startIndex = path.indexOf(".");
		if (startIndex < 0) {
			return path;
		}
		return path.substring(0, startIndex);
	}
	/**
	 * 将日志上传至服务器 非主动上传日志模式
	 */
	public void uploadLog(boolean isReply) {
		// A day of -1 selects the branch that uploads every file in the log directory.
		uploadLog("",isReply, -1);
	}
	/**
	 * 将日志上传至服务器
	 * @param onDate 上传地址，为空时使用服务地址
	 */
	public void uploadLog(String onDate, boolean isReply,long day) {
		Logs.e("HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
		try {
			// In remote mode only an explicit URL is accepted, and it is used unchanged. Otherwise
			// the given URL or HttpConfig.getServiceUrl() is used, with HttpConfig.uploadLog
			// appended to it.
			if(DeviceUtils.isRemoteMode()) {
				if(StrUtil.isEmpty(onDate)){
					LogUtil.i("没有设置远程服务器地址，无法上传日志文件");
					if(isReply) {
						ToastUtils.show("没有设置远程服务器地址，无法上传日志文件");
					}
					return;
				}
			} else {// 非远程模式 未指定地址时使用HttpConfig.getServiceUrl()
				String url = HttpConfig.getServiceUrl();
				if(StrUtil.isNotEmpty(onDate)){
					url = onDate;
				}else if(StrUtil.isEmpty(url)){
					LogUtil.i("没有设置远程服务器地址，无法上传日志文件");
					if(isReply) {
						ToastUtils.show("没有设置远程服务器地址，无法上传日志文件");
					}
					return;
				}
				onDate = url;
				onDate += HttpConfig.uploadLog;
			}
			File [] files=new File(Inc.getLogDir()).listFiles();
			if(files==null || files.length < 1) {
				LogUtil.i("没有需要上传的文件");
				if(isReply) {
					ToastUtils.show("没有需要上传的文件");
				}
				return;
			}
			if (day<0) {
				int fileSize=files.length;
				// index is a field, so the upload callbacks can read it while this loop runs; one
				// upload request is made per file.
				for(index = 0;index<fileSize;index++) {
					uploadServer(onDate,files[index],fileSize, isReply);
				}
			} else {
				// A non-negative day uploads only the file DateUtils.getLogFileName returns, and
				// nothing happens if that file is absent.
				String logPath = DateUtils.getLogFileName(day);
				File f=new File(logPath);
				if(f.exists()) {
					uploadServer(onDate,f,1, isReply);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("上传Log失败",e);
			// Clears the flag so a failure before or during dispatch does not leave it set.
			MyConstants.Build.isUploadLogIng = false;
		}
	}

	private void uploadServer(String onDate,final File f,final int fileSize, final boolean isReply){
		LogUtil.i("上传日志到服务器："+onDate);
		// Stays true while a request is in flight; each callback below sets it back to false.
		MyConstants.Build.isUploadLogIng = true;
		ufServer.uploadLog( onDate,f, new DisposeDataListener(){
			@Override
			public void onSuccess(BaseResponse baseResponse) {
				MyConstants.Build.isUploadLogIng = false;
				LogUtil.i(f.getName()+"："+"上传成功："+baseResponse.toString());
				int curIndex = index;
				int lastIndex = fileSize-1;
			}

			@Override
			public void onFailure(BaseResponse baseResponse) {
				MyConstants.Build.isUploadLogIng = false;
				LogUtil.e(f.getName()+"上传失败:\n"+baseResponse.toString());
				int curIndex = index;
				int lastIndex = fileSize-1;
			}
		});
	}
}
