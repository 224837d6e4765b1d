/*
 * Connects to a license-plate camera through the bribera SDK, passes cloud commands to it, and
 * turns its callbacks into entities posted on EventBus. onCreate loads the CloudSetting, creates
 * the SDK and starts login on a background thread, and starts an IO polling thread when
 * setting.isIo() is true. Login registers the device-event callback before opening the device, and
 * registers the result and MJpeg callbacks only after the open succeeds, then sends the outcome as
 * a local broadcast. Plate results and IO level changes become ResultEntity and IoInputEntity
 * messages that carry CameraCloudService.token. onDestroy stops polling, closes the SDK on a
 * worker thread and posts a string event while Inch7Activity.isInch7ActivityStart is set.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.model.entity.IoInputEntity;
import com.talleza.lcd.model.entity.ListDelectAllEntity;
import com.talleza.lcd.model.entity.ListDelectEntity;
import com.talleza.lcd.model.entity.ListModifyEntity;
import com.talleza.lcd.model.entity.ListQueryEntity;
import com.talleza.lcd.model.entity.ListaddEntity;
import com.talleza.lcd.model.entity.PlateListData;
import com.talleza.lcd.model.entity.RS485Entity;
import com.talleza.lcd.model.entity.ResultEntity;
import com.talleza.lcd.model.entity.SftriggerEntity;
import com.talleza.lcd.model.entity.WhiteListItem;
import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DateUtils;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;

import bribera.LprResult;
import bribera.SDK;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements four SDK callback interfaces. GALVOVO_OnIOEvent and GALVOVO_MJpeg have empty bodies,
 * so IO levels are read by the polling loop in IOState.
 */
public class CameraDiscernV87Service extends Service implements SDK.IDeviceEventCallback, SDK.ILprResultCallback, SDK.IMJpegCallback_Static,SDK.IIOEventCallback {

    /**
     * onBind returns this binder, and getService gives bound components this instance, so they
     * call the command methods such as IoOutput or Listadd directly.
     */
    MyBinder myBinder=new MyBinder();
    //V87设备sdk
    SDK sdk = null;
    /**
     * Loaded once in onCreate, before login and IOState read the camera IP and the IO flag from
     * it.
     */
    private CloudSetting setting;
    /**
     * getStatus 的调用次数
     */
    public static int isOffCount;

    /**
     * Set to 0 at the start of each login attempt, then set to the return value of
     * GALVOVO_OpenDevice. 1 is success, 0 is failure, 2 ends the attempt without a broadcast, and
     * any other value is reported as a failure.
     */
    int loginResult;//向摄像机登录是否成功

    /**
     * IO轮询线程是否继续运行
     */
    private volatile boolean ioPolling;

    /**
     * 上一次IO0、1、2、3的电平值
     */
    int oldIOState0=1;
    int oldnIOState1=1;
    int oldnIOState2=1;
    int oldnIOState3=1;

    /**
     * 最新的IO0、1、2、3的电平值
     */
    int newnIOState0;
    /**
     * Written only by the polling thread, then compared with the old* fields.
     */
    int newnIOState1;
    int newnIOState2;
    int newnIOState3;



    // notification id，这里取service进程id
    public static final int NOTIFICATION_ID = android.os.Process.myPid() + 10001;

    /**
     * Binder whose only job is to return the enclosing service instance to clients.
     */
    public class MyBinder extends Binder {
        public CameraDiscernV87Service getService() {
            return CameraDiscernV87Service.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("启动CameraDiscernV87Service-----------");
        // Static flag that this service is running. onDestroy sets it back to false.
        Inch7Activity.isCameraDiscernService=true;
        setting = DBSharedPreferences.getCloudSetting();
        if (sdk != null) {
            sdk.GALVOVO_Close();
            sdk = null;
        }
        // The SDK must exist before login runs, because the login thread calls getStatus on it at
        // once.
        sdk = new SDK();
        login();

        // The IO polling thread starts only when the cloud setting enables IO.
        if (setting.isIo()){
            IOState();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the superclass result, so no restart behaviour is set here.
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * 摄像机连接
     */
    public void login() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When the camera already reports online, the thread does nothing further: no open
                // call and no broadcast.
                boolean status = getStatus();
                loginResult = 0;
                if (!status) {
                    LogUtil.e("连接相机的IP："+setting.getCamIp()+",端口:"+setting.getCamPost()+",登录名:"+setting.getLongName());
                    // The device-event callback is registered before GALVOVO_OpenDevice is called,
                    // while the other callbacks wait for a successful open.
                    setDeviceEventCallback();
                    loginResult = sdk.GALVOVO_OpenDevice(setting.getCamIp());
                    Logs.e("loginResult==========" + loginResult);
                    String s="";
                    if (1 == loginResult) {
                        LogUtil.e("连接摄像机成功" + loginResult);
                        s = "连接摄像机成功!";

                        /**
                         * 设置其他回调函数
                         */
                        setotherCallback();
                        /**
                         * 日志配置
                         */
                        String path = "";
                       path = Environment.getExternalStorageDirectory() + File.separator + "Logs";
                        // Camera logs go to a "Logs" directory under external storage, set through
                        // GALVOVO_LogConfig.
                        sdk.GALVOVO_LogConfig(1, path);
                        LogUtil.e("摄像机日志存储路径：" + path);

                    }else if (loginResult==0) {
                        LogUtil.e("连接摄像机失败" + loginResult);
                        s = "连接摄像机失败!";

                    } else if (2 == loginResult) {
                        // A result of 2 returns from the thread before the broadcast, so listeners
                        // hear nothing for that attempt.
                        return;
                    }else {
                        s="连接摄像机失败！";
                    }


                    // Local broadcast, delivered only inside this app, with the message text in
                    // the "result" extra.
                    Intent intent = new Intent("com.talleza.lcd.ss_connect_camera");
                    intent.putExtra("result", s);
                    LocalBroadcastManager.getInstance(CameraDiscernV87Service.this).sendBroadcast(intent);

                }


            }
        }).start();
    }
    /**
     * 关闭SDK
     */
    public void close(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread, so onDestroy does not wait for the SDK to close.
                sdk.GALVOVO_Close();
            }
        }).start();
    }

    /**
     * 获取摄像机在线状态
     * @return
     */
    public boolean getStatus(){
        // Counts every status query, including the one each login attempt makes.
        isOffCount++;
        return sdk.GALVOVO_GetStatus();
    }

    /**
     * cloud传下达开闸命令
     */
    public int IoOutput(){
        LogUtil.e("向V87摄像机下达开闸命令--");
        // Returns the SDK's result code unchanged to the caller.
        return sdk.GALVOVO_OpenGate();
    }

    /**
     * 同步摄像机时间
     * @param times 服务器时间
     * @return
     */
    public int syncTime(long times){
        // Expects six dash-separated fields in the order year, month, day, hour, minute, second,
        // taken from the server time passed in. Fewer than six fields throws
        // ArrayIndexOutOfBoundsException, and a field that is not a number throws
        // NumberFormatException.
        String[] utcTime = DateUtils.getCurrentDateTime6(times).split("-");
        int iYear = Integer.parseInt(utcTime[0]);//年
        int iMonth=Integer.parseInt(utcTime[1]);//月
        int iDay=Integer.parseInt(utcTime[2]);//日
        int iHour=Integer.parseInt(utcTime[3]);//时
        int iMinute=Integer.parseInt(utcTime[4]);//分
        int iSecond=Integer.parseInt(utcTime[5]);//秒
        return sdk.GALVOVO_SyncTime(iYear, iMonth, iDay, iHour, iMinute, iSecond);
    }

    /**
     *cloud下达485命令
     */
    public void RS485(RS485Entity rs485Entity){

        // Channel 1 entries go through GALVOVO_TransSerialPort and channel 2 entries through
        // GALVOVO_TransSerial232Port. Each entry's hex text is turned into bytes and sent one at a
        // time, in list order. A null or empty list is skipped.
        List<RS485Entity.RS485Date> rs485Ch1Data = rs485Entity.getRs485ch1_data();
        List<RS485Entity.RS485Date> rs485Ch2Data = rs485Entity.getRs485ch2_data();
        LogUtil.e("向V87摄像机下达RS485命令--");
        if (rs485Ch1Data!=null&&rs485Ch1Data.size()>0){
            for (RS485Entity.RS485Date date : rs485Ch1Data) {
                byte[] data = ByteUtil.hexToByte(date.data);
                sdk.GALVOVO_TransSerialPort(data);
             }
        }
        if (rs485Ch2Data!=null&&rs485Ch2Data.size()>0){
            for (RS485Entity.RS485Date date : rs485Ch2Data) {
                byte[] data = ByteUtil.hexToByte(date.data);
                sdk.GALVOVO_TransSerial232Port(data);
            }
        }
    }

    /**
     * cloud下达软触发车牌识别命令
     */
    public void Sftrigger(SftriggerEntity sftriggerEntity){

        LogUtil.e("向V87摄像机下达软触发命令--");
        // Asks the camera for one software-triggered recognition. Any result comes back later
        // through GALVOVO_LprResult.
        sdk.GALVOVO_TriggerExt();

    }

    /**
     * cloud下达增加白名单命令
     */
    public boolean Listadd( ListaddEntity listaddEntity){
        // Sends one insert per item. The return value reflects only the last item sent, and is
        // false when the list is null or empty.
        List<PlateListData> list_data = listaddEntity.getList_data();
        boolean bolAdd=false;
        if (list_data!=null && list_data.size()>0){

            for (PlateListData plateListData : list_data) {
                String strDateBegin=plateListData.getStart();
                String strDateEnd=plateListData.getEnd();
                // Start and end must hold a date part and a time part separated by a space. For "D
                // T", index 0 gives "D" and index 1 gives "T". A value with no space throws
                // ArrayIndexOutOfBoundsException.
                String[] datebegin = strDateBegin.split(" ");
                String[] dataend = strDateEnd.split(" ");
                LogUtil.e("向V87摄像机下达白名单增加命令--"+plateListData.getPlatenum());
                bolAdd = sdk.GALVOVO_WhiteListInsertItem_ByNumber(plateListData.getPlatenum(), datebegin[0], dataend[0], datebegin[1], dataend[1], plateListData.getType(), null, null, null);
            }
        }
        return bolAdd;
    }

    /**
     * cloud下达删除白名单命令
     * @param listDelectEntity
     * @return
     */
    public boolean ListDelect(ListDelectEntity listDelectEntity){
        // Deletes each plate in turn. As with Listadd, only the last deletion's result is
        // returned, and an empty list gives false.
        List<PlateListData> list_data = listDelectEntity.getList_data();
        boolean bolDelect=false;
        if (list_data!=null && list_data.size()>0){
            for (PlateListData plateListData : list_data) {
                LogUtil.e("向V87摄像机下达白名单删除命令--"+plateListData.getPlatenum());
                bolDelect = sdk.GALVOVO_WhiteListDeleteItem_ByNumber(plateListData.getPlatenum());
            }
        }
        return bolDelect;

    }

    /**
     * cloud下达删除所有白名单命令
     * @param listDelectAllEntity
     * @return
     */
    public boolean ListDelectAll(ListDelectAllEntity listDelectAllEntity){
        LogUtil.e("向V87摄像机下达清空白名单命令--");
        // Clears the whole list on the camera. The entity argument is not read.
        return sdk.GALVOVO_WhiteListDeleteAllItems();
    }

    /**
     * cloud下达白名单修改命令
     * @param listModifyEntity
     * @return
     */
    public boolean ListModify(ListModifyEntity listModifyEntity){
        // Uses the same date and time split as Listadd, but calls the SDK edit method. Only the
        // last item's result is returned.
        List<PlateListData> list_data = listModifyEntity.getList_data();
        boolean bolModify=false;
        if (list_data!=null && list_data.size()>0){

            for (PlateListData plateListData : list_data) {
                String strDateBegin=plateListData.getStart();
                String strDateEnd=plateListData.getEnd();
                String[] datebegin = strDateBegin.split(" ");
                String[] dataend = strDateEnd.split(" ");
                LogUtil.e("向V87摄像机下达白名单修改命令--"+plateListData.getPlatenum());
                bolModify = sdk.GALVOVO_WhiteListEditItem_ByNumber(plateListData.getPlatenum(), datebegin[0], dataend[0], datebegin[1], dataend[1], plateListData.getType(), null, null, null);
            }
        }
        return bolModify;
    }

    /**
     * cloud下达查询名单命令
     * @param listQueryEntity
     * @return
     */
    public WhiteListItem ListQuery(ListQueryEntity listQueryEntity){

        LogUtil.i("向V87摄像机下达名单查询命令-");
        com.talleza.lcd.model.entity.WhiteListItem whiteListItem=null;
        // When the SDK finds no entry, the method returns null. Otherwise each field of the SDK
        // struct is copied into the app's own WhiteListItem.
        bribera.struct.WhiteListItem whiteListItem1=sdk.GALVOVO_WhiteListFindItem_ByNumber(listQueryEntity.getPlatenum());
        if (whiteListItem1==null) return whiteListItem;

        whiteListItem=new com.talleza.lcd.model.entity.WhiteListItem();
        whiteListItem.strDateBegin=whiteListItem1.getStrDateBegin();
        whiteListItem.strDateEnd=whiteListItem1.getStrDateEnd();
        whiteListItem.strPlate=whiteListItem1.getStrPlate();
        whiteListItem.strRsrv3=whiteListItem1.getStrRsrv3();
        whiteListItem.strRsrv4=whiteListItem1.getStrRsrv4();
        whiteListItem.strTimeBegin=whiteListItem1.getStrTimeBegin();
        whiteListItem.strTimeEnd=whiteListItem1.getStrTimeEnd();
        whiteListItem.strType=whiteListItem1.getStrType();
        whiteListItem.strRemark=whiteListItem1.getStrRemark();
        whiteListItem.iStatus=whiteListItem1.getiStatus();
        return whiteListItem;
    }



    /**
     * 设置设备状态回调函数
     */
    public void setDeviceEventCallback() {
        // Called in login before the device is opened.
        sdk.GALVOVO_SetDeviceEventCallBack(this);
    }

    /**
     * 设置其他回调函数
     */
    public void setotherCallback() {
        // Called only after a successful open. It registers the result and MJpeg callbacks and
        // turns on plate event reporting with GALVOVO_RegLprEvent(true).
        sdk.GALVOVO_SetLprResultCallback(this);
        sdk.GALVOVO_SetMJpegallback_Static(this);
        sdk.GALVOVO_RegLprEvent(true);
    }


    @Override
    public void GALVOVO_OnIOEvent(String s, int nIOState0, int nIOState1, int nIOState2, int nIOState3, int time) {
    }

    /**
     * 设备回调
     *
     * @param pszDeviceName
     * @param nEventType
     * @param nOpenGateKind
     * @param nOpenGateIdex
     * @param nOpenGateHandle
     * @param nOpenGateResult
     */
    @Override
    public void GALVOVO_OnDeviceEvent(String pszDeviceName, int nEventType, int nOpenGateKind, int nOpenGateIdex, int nOpenGateHandle, int nOpenGateResult) {
        // Only logs. An event type of 1 is treated as online, and every other value as offline.
        if (nEventType == 1) {
            LogUtil.i("GALVOVO_OnDeviceEvent-相机状态为在线");
        } else {
            LogUtil.e("GALVOVO_OnDeviceEvent-相机状态为离线");
        }

    }

    /**
     * 识别结果回调
     * 摄像机将识别到的结果通过此函数返回，整理后通过EventBus发出.
     * result 识别结果信息
     * picData 结果图像
     * fullPicOffset 车辆图片偏移
     * fullPicLen 车辆图片长度
     * platePicOffset 车牌图片偏移
     * platePicLen 车牌图片长度
     */
    @Override
    public void GALVOVO_LprResult(String strIP, LprResult result, byte[] picData, int fullPicOffset, final int fullPicLen, final int platePicOffset,
                                     final int platePicLen, int reserved1, final int reserved2) {
        // The message id, UTC time and local time all come from one Calendar instant. UTC
        // milliseconds are divided by 1000 and cast to int to get seconds.
        ResultEntity infoEntity = new ResultEntity();
        Calendar cal_Now = Calendar.getInstance(Locale.CHINA);
        String msg_id = DateUtils.getMessageId(cal_Now);
        long utc_time = DateUtils.getUtcTime(cal_Now);
        String local_time = DateUtils.getLocalTime(cal_Now);

        infoEntity.setCmd("result");
        infoEntity.setMsg_id(msg_id);
        // Token is the static value held by CameraCloudService when the result arrives.
        infoEntity.setToken(CameraCloudService.token);
        //获取结果类型
        infoEntity.setType(result.getStrLprState());
        // When no plate was found, the plate number is the literal text "null", not a null
        // reference.
        if (result.getiHadPlate() == 1) {
            //获取车牌信息
            infoEntity.setPlate_num(result.getStrPlateNum());
        } else {
            infoEntity.setPlate_num("null");
        }

        //获取车牌颜色
        String color = result.getStrPlateColor();
        // Each known color name is mapped to a Chinese description. "unknown" and any unlisted
        // value both become 未知.
        if (color.equals("unknown")) {
            infoEntity.setPlate_color("未知");
        } else if (color.equals("blue")) {
            infoEntity.setPlate_color("蓝底白字");
        } else if (color.equals("yellow")) {
            infoEntity.setPlate_color("黄底黑字");
        } else if (color.equals("white")) {
            infoEntity.setPlate_color("白底黑字");
        } else if (color.equals("black")) {
            infoEntity.setPlate_color("黑底白字");
        } else if (color.equals("green")) {
            infoEntity.setPlate_color("绿底白字");
        } else if (color.equals("greenblack")) {
            infoEntity.setPlate_color("绿底黑字");
        } else if (color.equals("yellowgreen")) {
            infoEntity.setPlate_color("绿黄底黑字");
        } else {
            infoEntity.setPlate_color("未知");
        }
        //获取假车牌信息
        infoEntity.setPlte_val(result.isbFalsePlate());
        //获取车牌置信度
        infoEntity.setConfidence((int) result.getfConfidence());
        //获取车辆品牌名称

        infoEntity.setCar_logo(result.getStrLogName());
        //获取车颜色(格式： “unkown”, “black”, “blue”, “gray”, “brown”, “green”,deepcolor, “purple”, “red”,”white”, “yellow”)
        String car_color = result.getStrVehicleColor();
        // Compared against "unkown" as spelled in the list above. Any value not listed also falls
        // through to 未知.
        if (car_color.equals("unkown")) {
            infoEntity.setCar_color("未知");
        } else if (car_color.equals("black")) {
            infoEntity.setCar_color("黑色");
        } else if (car_color.equals("blue")) {
            infoEntity.setCar_color("蓝色");
        } else if (car_color.equals("gray")) {
            infoEntity.setCar_color("灰色");
        } else if (car_color.equals("brown")) {
            infoEntity.setCar_color("棕色");
        } else if (car_color.equals("green")) {
            infoEntity.setCar_color("绿色");
        } else if (car_color.equals("deepcolor")) {
            infoEntity.setCar_color("夜间深色");
        } else if (car_color.equals("purple")) {
            infoEntity.setCar_color("紫色");
        } else if (car_color.equals("red")) {
            infoEntity.setCar_color("红色");
        } else if (car_color.equals("white")) {
            infoEntity.setCar_color("白色");
        } else if (car_color.equals("yellow")) {
            infoEntity.setCar_color("黄色");
        } else {
            infoEntity.setCar_color("未知");
        }


        //获取车辆类型
        String type = result.getStrVehicleType();//(“unkown”, “car”, “minibus”, “bus”, “mediumbus”,”pickuptruck”, “non-motorized”, “suv”, “mpv”, “minitruck”, “lighttruck”,”mediumtruck”, “heavytruck”)
        // Vehicle types use the same "unkown" spelling. Unlisted types map to 未知.
        if (type.equals("unkown")) {
            infoEntity.setVehicle_type("未知");
        } else if (type.equals("car")) {
            infoEntity.setVehicle_type("轿车");
        } else if (type.equals("minibus")) {
            infoEntity.setVehicle_type("面包车");
        } else if (type.equals("bus")) {
            infoEntity.setVehicle_type("大型客车");
        } else if (type.equals("mediumbus")) {
            infoEntity.setVehicle_type("中型客车");
        } else if (type.equals("pickuptruck")) {
            infoEntity.setVehicle_type("皮卡");
        } else if (type.equals("non-motorized")) {
            infoEntity.setVehicle_type("非机动车");
        } else if (type.equals("suv")) {
            infoEntity.setVehicle_type("SUV");
        } else if (type.equals("mpv")) {
            infoEntity.setVehicle_type("MPV");
        } else if (type.equals("minitruck")) {
            infoEntity.setVehicle_type("微型货车");
        } else if (type.equals("lighttruck")) {
            infoEntity.setVehicle_type("轻型货车");
        } else if (type.equals("mediumtruck")) {
            infoEntity.setVehicle_type("中型货车");
        } else if (type.equals("heavytruck")) {
            infoEntity.setVehicle_type("重型货车");
        } else {
            infoEntity.setVehicle_type("未知");
        }


        //获取识别时间
        infoEntity.setUtc_ts((int) (utc_time / 1000));
        // Local time text comes from the same Calendar as utc_ts, so the two match.
        infoEntity.setLocal_time(local_time);
        //车辆所处的位置
        infoEntity.setInout("out");


        //黑白名单
        if (result.getStrBwList().equals("whitelist")) {
            // True only for the exact text "whitelist". Any other list value is treated as not
            // whitelisted.
            infoEntity.setIs_whitelist(true);
        } else {
            infoEntity.setIs_whitelist(false);
        }
        //触发方式(videoTrigger“视频触发”; swTrigger“软件触发”; hwTrigger“硬件触发”;)
        if (result.getStrTriggerType().equals("videoTrigger")) {
            // Trigger names are shortened for the cloud message. An unrecognised trigger type
            // leaves trigger_type unset.
            infoEntity.setTrigger_type("video");
        } else if (result.getStrTriggerType().equals("swTrigger")) {
            infoEntity.setTrigger_type("swtrigger");
        } else if (result.getStrTriggerType().equals("hwTrigger")) {
            infoEntity.setTrigger_type("hwtrigger");
        }

        //传输图片
        infoEntity.setFull_pic_len(fullPicLen);
        // Lengths are stored even when zero, so receivers can tell that an image is missing.
        infoEntity.setPlate_pic_len(platePicLen);

        // picData holds both images. Each one is copied out from its offset and length, then
        // Base64-encoded. For example, full offset 0 and length 1000 with plate offset 1000 and
        // length 200 copies bytes 0–999 and 1000–1199. Base64.DEFAULT inserts line breaks into the
        // text.
        if (fullPicLen > 0) {
            byte[] fullPic = new byte[fullPicLen];
            System.arraycopy(picData, fullPicOffset, fullPic, 0, fullPicLen);
            String fullPic64 = Base64.encodeToString(fullPic, Base64.DEFAULT);
            infoEntity.setFull_pic(fullPic64);
        } else {
            infoEntity.setFull_pic("");
        }

        // A zero or negative plate length gives an empty string and does not touch picData.
        if (platePicLen > 0) {
            byte[] platePic = null;
            platePic = new byte[platePicLen];
            System.arraycopy(picData, platePicOffset, platePic, 0, platePicLen);
            String platePic64 = Base64.encodeToString(platePic, Base64.DEFAULT);
            infoEntity.setPlate_pic(platePic64);
        } else {
            infoEntity.setPlate_pic("");
        }

        // Delivered to any EventBus subscribers of ResultEntity, on the SDK's callback thread
        // unless they ask for another thread mode.
        EventBus.getDefault().post(infoEntity);
        LogUtil.e("V87摄像识别到车牌信息"+infoEntity.toString());

    }

    /**
     * 监听IO口高低电平的变化
     */
    public void IOState(){
        // Set before the thread starts, and set to false by onDestroy. The field is volatile, so
        // the loop sees the change.
        ioPolling = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls the IO levels every 500 ms until the service is destroyed. A null read is
                // retried on the next poll. The previous levels start at 1, so any port that
                // reads something else on the first poll is reported once.
                while (ioPolling){
                   Inc.sleep(500);
                   // Checked again after the sleep, so a stop that arrives during the 500 ms wait
                   // skips the SDK read.
                   if (!ioPolling) break;
                   SDK.ICE_IOState ice_ioState = sdk.GALVOVO_GetIOState();
                    if (ice_ioState==null){
                        continue;
                    }else {
                        newnIOState0=ice_ioState.nIOState[0];
                        newnIOState1=ice_ioState.nIOState[1];
                        newnIOState2=ice_ioState.nIOState[2];
                        newnIOState3=ice_ioState.nIOState[3];
                    // The else-if chain reports at most one port per poll. If ports 0 and 2 both
                    // change, port 0 is sent now and port 2 on the next poll, about 500 ms later,
                    // if it still differs. Ports 0–3 are reported as numbers 1–4.
                    if (newnIOState0!=oldIOState0){
                        IOInput(1,newnIOState0);
                        oldIOState0=newnIOState0;
                    }else if (newnIOState1!=oldnIOState1){
                        IOInput(2,newnIOState1);
                        oldnIOState1=newnIOState1;
                    }else if (newnIOState2!=oldnIOState2){
                        IOInput(3,newnIOState2);
                        oldnIOState2=newnIOState2;
                    }else if (newnIOState3!=oldnIOState3){
                        IOInput(4,newnIOState3);
                        oldnIOState3=newnIOState3;
                    }
                    }
                }
            }
        }).start();

    }
    /**
    IO输入上报功能，IO口波动时，上报IO变化的值
     */
    public void IOInput(int ionum,int iostatus){
        // Builds an ioinput message. The message id and both timestamps come from one Calendar
        // instant, as in GALVOVO_LprResult.
        Calendar cal_Now = Calendar.getInstance(Locale.CHINA);
        //消息编号
        String msg_id = DateUtils.getMessageId(cal_Now);
        //获取UTC时间
        long utc_time = DateUtils.getUtcTime(cal_Now);
        //获取本地时间
        String local_time = DateUtils.getLocalTime(cal_Now);
        IoInputEntity ioInputEntity = new IoInputEntity();
        ioInputEntity.setCmd("ioinput");
        ioInputEntity.setMsg_id(msg_id);
        ioInputEntity.setToken(CameraCloudService.token);
        ioInputEntity.setIonum(ionum);
        ioInputEntity.setIostatus(iostatus);
        // UTC milliseconds divided by 1000 and cast to int gives whole seconds.
        ioInputEntity.setUtc_ts((int) (utc_time/1000));
        ioInputEntity.setLoca_time(local_time);
        EventBus.getDefault().post(ioInputEntity);

    }

    @Override
    public void GALVOVO_MJpeg(String deviceID, byte[] data, int nLen) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Inch7Activity.isCameraDiscernService=false;
        LogUtil.e("摄像机服务V87断开-------------");
        // Stops the polling loop before the SDK is closed. The loop may still finish the poll it
        // is in.
        ioPolling = false;
        // The close runs on its own thread, so onDestroy returns without waiting for the SDK.
        close();
        //如果前台activity没有被销毁，则重新连接服务。
        if (Inch7Activity.isInch7ActivityStart){

            // Posts a plain string event. Subscribers use it as the signal that this service
            // stopped while Inch7Activity is still started.
            EventBus.getDefault().post("com.camera.discern.service.stop");
            LogUtil.e("重新连接V87摄像机服务--");
        }
    }

}
