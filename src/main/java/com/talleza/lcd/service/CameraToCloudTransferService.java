/*
 * Bridges camera services and a cloud service. On creation it reads the cloud setting, starts and
 * binds either CameraDiscernService or CameraDiscernV87Service according to the hardware version,
 * and starts and binds CameraCloudService. Cloud commands arrive as EventBus events and are
 * carried out on the bound camera service. Each answer is built as a response entity that carries
 * the request's msg_id and a status, and is handed to the cloud service. A devreg_rsp string
 * starts a heartbeat loop on a Handler that reports camera health and triggers a camera relogin,
 * while the static Inch7Activity flags decide shutdown and self-restart.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.model.entity.CameraWebSocketSetting;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.model.entity.IoInputEntity;
import com.talleza.lcd.model.entity.IoOutputEntity;
import com.talleza.lcd.model.entity.IoOutputResponseEntity;
import com.talleza.lcd.model.entity.ListDelectAllEntity;
import com.talleza.lcd.model.entity.ListDelectAllResponseEntity;
import com.talleza.lcd.model.entity.ListDelectEntity;
import com.talleza.lcd.model.entity.ListDelectResponseEntity;
import com.talleza.lcd.model.entity.ListModifyEntity;
import com.talleza.lcd.model.entity.ListModifyResponseEntity;
import com.talleza.lcd.model.entity.ListQueryEntity;
import com.talleza.lcd.model.entity.ListQueryResponseEntity;
import com.talleza.lcd.model.entity.ListaddEntity;
import com.talleza.lcd.model.entity.ListaddResponseEntity;
import com.talleza.lcd.model.entity.RS485Entity;
import com.talleza.lcd.model.entity.RS485ResponseEntity;
import com.talleza.lcd.model.entity.ResultEntity;
import com.talleza.lcd.model.entity.SftriggerEntity;
import com.talleza.lcd.model.entity.SftriggerResponseEntity;
import com.talleza.lcd.model.entity.WhiteListItem;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**相机与云平台中转服务
 *
 *        注：需要开启服务启动CameraDiscernService、CameraCloudService
 */
public class CameraToCloudTransferService extends Service{
	
	/**
	 * Derived from the process id, e.g. pid 1234 gives 11234.
	 */
	public final static int NOTIFICATION_ID = android.os.Process.myPid()+10000;
	/**
	 * Read once in onCreate; the heartbeat interval, countMax and hardware version used below all
	 * come from this instance.
	 */
	private CloudSetting setting;
	/**
	 * Only one of the two discern fields is ever set, chosen by the hardware version in
	 * onServiceConnected, and each stays null until its binding connects.
	 */
	private CameraDiscernService cameraDiscernService;
	private CameraDiscernV87Service cameraDiscernV87Service;
	/**
	 * Null until the cloud binding connects, yet every forwarding handler below calls it directly,
	 * so a connected binding is a precondition.
	 */
	private CameraCloudService cameraCloudService;
	/**
	 * Created in onCreate, so it posts to the thread that runs onCreate, and the heartbeat
	 * Runnable runs there.
	 */
	private Handler handler;
	/**
	 * 0 routes commands to CameraDiscernService and 1 to CameraDiscernV87Service.
	 */
	private int version;
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.e("启动CameraToCloudTransferService-----------");
		// Registering delivers any sticky String already posted, so a devreg_rsp sent before this
		// service started still reaches the restart handler.
		EventBus.getDefault().register(this);
		// Static flag marking this bridge as running; onDestroy clears it.
		Inch7Activity.isCameraToCloudTransferService = true;
		setting = DBSharedPreferences.getCloudSetting();
		if(handler == null){
			handler = new Handler();
		}

		// A hardware version other than 0 or 1 leaves version at its default 0, which matches
		// startCameraDiscernService choosing CameraDiscernService for every value except 1.
		if (setting.getHardwareVersion() == 0){
			version = 0;
		}else if(setting.getHardwareVersion() == 1){
			version = 1;
		}

		startCameraDiscernService();
		LogUtil.e("准备启动CameraDiscernService-----------");
		startCameraCloudService();
		LogUtil.e("准备启动CameraCloudService-----------");
	}

	/**
	 * Builds a fixed CameraWebSocketSetting and saves it through DBSharedPreferences, replacing
	 * whatever setting was stored.
	 */
	public void set(){
		CameraWebSocketSetting webSocketSetting = new CameraWebSocketSetting();
		webSocketSetting.setCamId("androidcamera002");
		webSocketSetting.setCamIp("192.168.1.205");
		webSocketSetting.setCamPost(8000);
		webSocketSetting.setLongName("admin");
		webSocketSetting.setPwd("123456");
		webSocketSetting.setCloud(true);
		webSocketSetting.setCycle(20);
		webSocketSetting.setOutCount(5);
		webSocketSetting.setIO(true);
		webSocketSetting.setParkId("1078");
		webSocketSetting.setCloudDomain("192.168.1.221");
		webSocketSetting.setCloudPath("hxparking");
		webSocketSetting.setCloudPost(7788);
		DBSharedPreferences.saveCameraWebSocketSetting(webSocketSetting);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.e("CameraToCloudTransferService-onStartCommand-");
		return super.onStartCommand(intent, flags, startId);
	}


	/**
	 * Stops each helper service only when its Inch7Activity flag says it is running. Exceptions
	 * from stopping or unbinding are logged, and the handler is then cleared.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.e("相机云平台中转服务断开-------");
		Inch7Activity.isCameraToCloudTransferService = false;
		EventBus.getDefault().unregister(this);
		try {
			if (Inch7Activity.isCameraCloudService){
				Logs.e("-----------------------------9");
				stopCameraCloudService();
			}
			if (Inch7Activity.isCameraDiscernService){
				stopCameraDiscernService();
			}
			// While Inch7Activity is started, the destroyed bridge starts itself again. The return
			// skips removeCallbacksAndMessages, so queued heartbeat posts stay pending.
			if (Inch7Activity.isInch7ActivityStart){
				Intent intent = new Intent(this,CameraToCloudTransferService.class);
				startService(intent);
				return;
			}
		} catch (Exception e) {
			Logs.e("错误="+e);
		}
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Returning null means this service can be started but gives clients nothing to bind to.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * 开启cameraCloudService服务
	 */
	public void startCameraCloudService(){
		Intent intent = new Intent(this, CameraCloudService.class);
		// startService keeps CameraCloudService alive apart from the binding, and bindService
		// hands its binder to cameraCloudServiceConnection, which fills cameraCloudService.
		startService(intent);
		bindService(intent, cameraCloudServiceConnection, Context.BIND_AUTO_CREATE);
	}
	

	/**关闭cameraCloudService服务
	 *
	 */
	public void stopCameraCloudService(){
		LogUtil.e("准备关闭CameraCloudService----------");
		Intent intent = new Intent(this,CameraCloudService.class);
		// Both calls are needed, since a service that was started and bound ends only once it is
		// stopped and has no bindings left.
		stopService(intent);
		unbindService(cameraCloudServiceConnection);
	}
	

	ServiceConnection cameraCloudServiceConnection = new ServiceConnection() {

		// Leaves cameraCloudService pointing at the last instance when the connection drops.
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast requires CameraCloudService to return its MyBinder from onBind; any other
			// binder type throws ClassCastException.
			CameraCloudService.MyBinder binder = (CameraCloudService.MyBinder) service;
			cameraCloudService = binder.getService();
		}
	};
	
	
	/**开启相机掉线服务服务
	 *
	 */
	public void startCameraDiscernService(){
		Intent intent = new Intent();
		// Uses the same version test as stopCameraDiscernService and onServiceConnected, so the
		// class that is started, stopped and cast always agrees.
		if (setting.getHardwareVersion() == 1) {
			intent.setClass(this,CameraDiscernV87Service.class);
		}else{
			intent.setClass(this,CameraDiscernService.class);
		}
		startService(intent);
		bindService(intent, cameraDiscernServiceConnection, Context.BIND_AUTO_CREATE);
	}
	
	
	
	/**关闭相机重连服务
	 *
	 */
	public void stopCameraDiscernService(){
		LogUtil.e("准备关闭CameraDiscernService--");
		Intent intent = new Intent();
		if (setting.getHardwareVersion() == 1) {
			intent.setClass(this,CameraDiscernV87Service.class);
		}else {
			intent.setClass(this,CameraDiscernService.class);
		}
		stopService(intent);
		unbindService(cameraDiscernServiceConnection);
	}

	ServiceConnection cameraDiscernServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder type must follow the same hardware-version check used when starting, or
			// the cast fails.
			if (setting.getHardwareVersion() != 1) {
				CameraDiscernService.MyBinder binder = (CameraDiscernService.MyBinder) service;
				cameraDiscernService = binder.getService();
			}else{
				CameraDiscernV87Service.MyBinder binder = (CameraDiscernV87Service.MyBinder) service;
				cameraDiscernV87Service = binder.getService();
			}
		}
	};
	
	
	
	/**
	 * Events are ignored while Inch7Activity is not started. The two stop actions restart the
	 * matching helper service, and devreg_rsp starts the heartbeat loop; BACKGROUND mode keeps
	 * this work off the main thread when the event is posted from it.
	 */
	@Subscribe(sticky = true,threadMode = ThreadMode.BACKGROUND)
	public void restartCameraDiscernServiceOrCameraCloudService(String action){
		if (!Inch7Activity.isInch7ActivityStart)return;
		if (action.equals("com.camera.discern.service.stop")) {
			startCameraDiscernService();
		}else if (action.equals("com.camera.cloud.service.stop")) {
			startCameraCloudService();
		}else if(action.equals("devreg_rsp")){
			LogUtil.i("处理云平台注册应答业务-");
            // Each devreg_rsp replaces any earlier loop with a self-rescheduling loop on the
            // handler, which runs on the thread that created it in onCreate.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
					try {
						if (cameraCloudService == null) {
							// Cloud binding not connected yet, so the pass retries after the
							// heartbeat interval, e.g. heartbeat 30 gives 30000 ms.
							handler.postDelayed(this, setting.getHeartbeat()*1000);
							return;
						}
	                   	Logs.e("cameraCloudService.outTimeCount ====="+cameraCloudService.outTimeCount);
	                    // The next pass is scheduled before the camera check, and only while
	                    // outTimeCount is at most countMax. With countMax 3 and outTimeCount 4
	                    // nothing is reposted, and the loop ends after this pass until another
	                    // devreg_rsp arrives.
	                    if (cameraCloudService.outTimeCount <= setting.getCountMax()){
	                        handler.postDelayed(this, setting.getHeartbeat()*1000);
	                    }
						boolean isState = false;
						// version picks which discern service to ask, and that service's field
						// must already be bound.
						if (version == 0){
							isState = cameraDiscernService.getStatus();
						}else if(version == 1){
							isState = cameraDiscernV87Service.getStatus();
						}
						if (isState) {   //相机连接成功
							if (version == 0) {
								// A connected camera lowers the shared static offline counter by
								// one on each pass before the heartbeat is sent to the cloud.
								CameraDiscernService.isOffCount --;
								Logs.e("isOffCount==isState===" + CameraDiscernService.isOffCount);
							}else {
								CameraDiscernV87Service.isOffCount --;
								Logs.e("isOffCount==isStateV87===" + CameraDiscernV87Service.isOffCount);
							}
							cameraCloudService.heartbeat();
						} else {// 相机未连接上
							LogUtil.e("摄像机已掉线");
							int isOffCount = 0;
							if (version == 0) {
								isOffCount = CameraDiscernService.isOffCount;
							}else if(version == 1){
								isOffCount = CameraDiscernV87Service.isOffCount;
							}
							Logs.e("isOffCount=====" + CameraDiscernService.isOffCount);
							// Relogin runs on a new thread so login does not hold the handler's
							// thread. With countMax 3 it starts once the counter reaches 4, and
							// again on every later pass while the counter stays above 3.
							if (isOffCount > setting.getCountMax()) {
								LogUtil.e("将重连摄像机--");
								new Thread(new Runnable() {
									@Override
									public void run() {
										if (version == 0){
											cameraDiscernService.login();
										}else {
											cameraDiscernV87Service.login();
										}
									}
								}).start();
							}
						}
					}catch (Exception e){
                        // An exception ends only this pass, and any repost already made above
                        // keeps the loop going.
                        e.printStackTrace();
					}
                }
            };
            // Clearing all pending callbacks first keeps at most one heartbeat loop alive when
            // devreg_rsp arrives again.
            handler.removeCallbacksAndMessages(null);
            handler.post(runnable);
		}

		
	}
	
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void cameraRusult(ResultEntity resultEntity){
		Logs.e("---------上传-------------");
		// Forwards a recognition result to the cloud and needs the cloud binding to be connected.
		cameraCloudService.result(resultEntity);
	}
	
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void IoOutput(IoOutputEntity ioOutputEntity){
		// Only action "on" is handled, and any other action gets no response. A camera result of 1
		// sends ok, and every other value sends the failure status.
		if (ioOutputEntity.getAction().equals("on")) {
			int status = 0;
			if (version == 0) {
				status = cameraDiscernService.IoOutput();
			}else{
				status = cameraDiscernV87Service.IoOutput();
			}

			IoOutputResponseEntity outputResponseEntity = new IoOutputResponseEntity();
			outputResponseEntity.setCmd("iooutput_rsp");
			outputResponseEntity.setMsg_id(ioOutputEntity.getMsg_id());
			if (status == 1) {
				outputResponseEntity.setStatus("ok");
			}else {
				outputResponseEntity.setStatus("打开道闸失败！");
			}
			// The iooutput_rsp goes out through the cloud service's IoInput method, the same one
			// used for IoInputEntity events.
			cameraCloudService.IoInput(outputResponseEntity);
		}
	}


	/**
	 * 485透传
	 * @param rs485Entity
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void RS485(RS485Entity rs485Entity){
		LogUtil.i("RS485透传请求业务处理");
		// The camera call's result is not read, so the response status is always ok.
		if (version == 1){
			cameraDiscernV87Service.RS485(rs485Entity);
		}else {
			cameraDiscernService.RS485(rs485Entity);
		}
		RS485ResponseEntity rs485ResponseEntity = new RS485ResponseEntity();
		rs485ResponseEntity.setCmd("rs485_rsp");
		rs485ResponseEntity.setMsg_id(rs485Entity.getMsg_id());
		rs485ResponseEntity.setStatus("ok");
		// Called directly, so the response is sent on this same thread rather than through the
		// bus.
		RS485Response(rs485ResponseEntity);
	}

	/**485透传应答
	 * @param rs485ResponseEntity
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void RS485Response(RS485ResponseEntity rs485ResponseEntity){
		LogUtil.i("接收到相机发过来的RS485透传应答");
        cameraCloudService.RS485Response(rs485ResponseEntity);
    }

	/**收到云平台下发相机同步时机指令
	 * @param time
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void syncTime(Long time){
		int status = 0;
		// Only the V87 service is asked to sync; with version 0 the status stays 0 and failure is
		// logged.
		if (version == 1){
			status = cameraDiscernV87Service.syncTime(time);
		}
		if (status == 1){
			LogUtil.i("同步相机时机成功");
		} else {
			LogUtil.i("同步相机时机失败");
		}
    }

	/**收到云平台下发软触发指令
	 * @param sftriggerEntity
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void Sftrigger(SftriggerEntity sftriggerEntity){
		LogUtil.i("软触发请求业务处理");
		if (version == 0) {
			cameraDiscernService.Sftrigger(sftriggerEntity);
		}else{
			cameraDiscernV87Service.Sftrigger(sftriggerEntity);
		}
		// sftrigger_rsp is sent with status ok whatever the camera call did.
		SftriggerResponseEntity sftriggerResponseEntity = new SftriggerResponseEntity();
		sftriggerResponseEntity.setCmd("sftrigger_rsp");
		sftriggerResponseEntity.setMsg_id(sftriggerEntity.getMsg_id());
		sftriggerResponseEntity.setStatus("ok");
		cameraCloudService.Sftrigger(sftriggerResponseEntity);
	}

	/**
	 * 收到配置白名单指令
	 * listadd
	 * @param listaddEntity
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void Listadd(ListaddEntity listaddEntity){
		// Each whitelist handler follows one shape: the selected camera service returns true on
		// success, and the response echoes msg_id with ok or a failure text.
		boolean result = false;
		if (version == 0){
			result = cameraDiscernService.Listadd(listaddEntity);
		}else {
			result = cameraDiscernV87Service.Listadd(listaddEntity);
		}
		ListaddResponseEntity listaddResponseEntity = new ListaddResponseEntity();
		listaddResponseEntity.setCmd("listadd_rsp");
		listaddResponseEntity.setMsg_id(listaddEntity.getMsg_id());
		if (result){
			listaddResponseEntity.setStatus("ok");
		}else {
			listaddResponseEntity.setStatus("白名单增加失败");
		}
		cameraCloudService.ListaddResponse(listaddResponseEntity);
	}

	/**
	 * 删除白名单
	 * @param delectEntity
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void ListDelect(ListDelectEntity delectEntity){
		boolean result = false;
		if (version == 0){
			result = cameraDiscernService.ListDelect(delectEntity);
		}else {
			result = cameraDiscernV87Service.ListDelect(delectEntity);
		}
		ListDelectResponseEntity delectResponseEntity = new ListDelectResponseEntity();
		delectResponseEntity.setCmd("listdelete_rsp");
		delectResponseEntity.setMsg_id(delectEntity.getMsg_id());
		if (result) {
			delectResponseEntity.setStatus("ok");
		}else {
			delectResponseEntity.setStatus("删除失败");
		}
		cameraCloudService.ListDeleteResponse(delectResponseEntity);
	}

	/**清空白名单
	 * @param delectAllEntity
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void ListDelectAll(ListDelectAllEntity delectAllEntity){
		boolean result = false;
		if (version == 0) {
			result = cameraDiscernService.ListDelectAll(delectAllEntity);
		}else {
			result = cameraDiscernV87Service.ListDelectAll(delectAllEntity);
		}
		ListDelectAllResponseEntity delectAllResponseEntity =  new ListDelectAllResponseEntity();
		delectAllResponseEntity.setCmd("listdeleteall_rsp");
		delectAllResponseEntity.setMsg_id(delectAllEntity.getMsg_id());
		if (result){
			delectAllResponseEntity.setStatus("ok");
		}else {
			delectAllResponseEntity.setStatus("清空白名单失败");
		}
		cameraCloudService.ListDeleteAllResponse(delectAllResponseEntity);
	}

	/**修改白名单内容
	 * @param modifyEntity
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void ListModify(ListModifyEntity modifyEntity){
		boolean result = false;
		if (version == 0) {
			result = cameraDiscernService.ListModify(modifyEntity);
		}else {
			result = cameraDiscernV87Service.ListModify(modifyEntity);
		}
		ListModifyResponseEntity modifyResponseEntity = new ListModifyResponseEntity();
		modifyResponseEntity.setCmd("listmodify_rsp");
		modifyResponseEntity.setMsg_id(modifyEntity.getMsg_id());
		if (result) {
			modifyResponseEntity.setStatus("ok");
		}else {
			modifyResponseEntity.setStatus("白名单修改失败");
		}
		cameraCloudService.ListModifyEntityResponse(modifyResponseEntity);
	}

	/**查询次车辆是否被允许通行
	 * @param listQueryEntity
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void ListQuery(ListQueryEntity listQueryEntity){
		// A null item means the plate was not found, giving status unfound with only cmd, msg_id
		// and platenum set.
		WhiteListItem result = null;
		if (version == 0) {
			result = cameraDiscernService.ListQuery(listQueryEntity);
		}else {
			result = cameraDiscernV87Service.ListQuery(listQueryEntity);
		}
		ListQueryResponseEntity queryResponseEntity = new ListQueryResponseEntity();
		queryResponseEntity.setCmd("listquer_rep");
		queryResponseEntity.setMsg_id(listQueryEntity.getMsg_id());
		queryResponseEntity.setPlatenum(listQueryEntity.getPlatenum());
		String state = "unfound";
		if (result != null){
			String type = result.strType;
			// Date and time strings are concatenated with no separator between them.
			String start = result.strDateBegin + result.strTimeBegin;
			String end = result.strDateEnd + result.strTimeEnd;

			queryResponseEntity.setType(type);
			queryResponseEntity.setStart(start);
			queryResponseEntity.setEnd(end);
			state = "ok";
		}
		queryResponseEntity.setStatus(state);
		cameraCloudService.ListQueryEntityResponse(queryResponseEntity);
	}
	
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void IoInput(IoInputEntity ioInputEntity){
		// Passes camera IO input events straight to the cloud service.
		cameraCloudService.IoInput(ioInputEntity);
	}
}
