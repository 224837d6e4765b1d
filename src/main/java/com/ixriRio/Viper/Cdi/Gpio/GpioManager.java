/*
 * Turns raw GPIO level changes into debounced events. RkGpioCtrl's change listener queues each
 * (port, level) pair in a GpioDataQueue, and GpioGetQueueThread polls it, updates the cached level
 * in mGpioInfoArray, finds the port's array index and posts a Message with that index as what to a
 * Handler on the GpioCheckThread looper. There the matching SingleGpioInstance's check() is
 * repeated every 100 ms until curTick reaches TickCount, when runAccess() reports. Callers get the
 * singleton from getIn and then call start; stop tears the threads down, and start can rebuild
 * them.
 */
package com.ixriRio.Viper.Cdi.Gpio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talleza.lcd.service.VideoEventBack;
import com.talleza.lcd.utils.LogUtil;
import com.ixriRio.Viper.Cdi.Gpio.Instance.CheckLockInstance;
import com.ixriRio.Viper.Cdi.Gpio.Instance.OpenLockInstance;
import com.ixriRio.Viper.Cdi.Gpio.Instance.PowerLowInstance;
import com.ixriRio.Viper.Cdi.Gpio.Instance.RemoveInstance;
import com.ixriRio.Viper.Cdi.Gpio.Instance.SingleGpioInstance;
import com.ixriRio.Viper.Codecs.RkGpioCtrl;
import com.ixriRio.Viper.Tk.SafeThread;

import java.util.ArrayList;

/**
 * GPIO 数据处理类。
 * (1)长按
 * (2)反复解锁问题
 * (3)一次和多次
 */
public class GpioManager {

    private static final String TAG = "GpioManager";

    //order update door light led pin value to 0 1
    public static final int GPIO_OPEN_LED = 2;
    public static final int GPIO_OPEN_LED5 = 3;
    public static final int GPIO_OPEN_LOCK = 6;
    public static final int GPIO_SCERRN_LIGHT = 7;
    public static final int GPIO_POWER_LIGHT = 8;
    public static final int GPIO_HW_RESET = 9;
    public static final int GPIO_JSMJ3 = 9;
    public static final int GPIO_JSMJ2 = 10;
    public static final int GPIO_JSMJ1 = 11;
    public static final int GPIO_CHK_DOOR = 12;
    public static final int GPIO_BODY_INDUCTION = 13;
    public static final int GPIO_LED_TOUCH = 14;

    public static final int GPIO_CHK_REMOVE = 0;
    public static final int GPIO_CHK_POWERLOW = 1;
    public static final int GPIO_DOOR_LIGHT = 2;

    public static final int CMD_UART0_RESET = 0x38;

    /**
     * Queue poll timeout in milliseconds, bounding how long each loop pass waits.
     */
    private static final long GPIO_REFLASH_TIMESTEP = 1000; //默认1s

    private static GpioManager mGpioManagerIns = null;

    public static final int GPIO_CHK_LOCK = 5;     //检查开门锁是否打开  默认打开

    public static final int GPIO_FACE_RECO_SUCCESS = 9; //人脸识别成功开锁

    public static final int GPIO_TALK_OPEN_LOCK_SUCCESS = 11; //对讲开锁

    public static final int CMD_REBOOT = 0xFF;
    public static final int CMD_SHUTDOWN = 0xFE;
    /**
     * Stored only on the first getIn call; it is told the level of each change that has a matching
     * instance.
     */
    static VideoEventBack videoEventBack;
    // 将一个数组保存在内存中
    private static GpioData[] mGpioInfoArray = {
            new GpioData(16, true),  // 0
            new GpioData(17, true),
            new GpioData(18, true),
            new GpioData(20, true),
            new GpioData(21, true),
            new GpioData(23, true),
            new GpioData(24, true),  // 6
            new GpioData(25, true),
            new GpioData(28, true),
            new GpioData(29, true),
            new GpioData(30, true),
            new GpioData(31, true),
            new GpioData(32, false), // 12
            new GpioData(36, true),
            new GpioData(35, true),
    };
    private final int DELAY = 100;
    private GpioDataQueue mGpioDataQueue;
    /**
     * Debounce handlers; each GpioNum is an index into mGpioInfoArray, not a port, and also serves
     * as the Message what code.
     */
    private ArrayList<SingleGpioInstance> mGpioInstanceArrayList;
    private RkGpioCtrl mGpioCtrl = null;
    private GpioGetQueueThread mthGpioGetQueueThread;
    private HandlerThread task;
    private Handler mHandler;


    private GpioManager() {
        //GPIO数据初始化为当前读取的电平
        for (GpioData gpio : mGpioInfoArray) {
            // Seeds the cache with the current levels so reads are meaningful before any change
            // event.
            gpio.isOn = RkGpioCtrl.GPIORead(gpio.port);
        }
        mGpioDataQueue = new GpioDataQueue();//GPIO状态存入队列
        mGpioInstanceArrayList = new ArrayList<>(); //更改GPIO状态的实列
        // The second argument is TickCount, the number of 100 ms re-checks counted before
        // runAccess; 1200 is about 120 s.
        mGpioInstanceArrayList.add(new OpenLockInstance(GPIO_CHK_LOCK, 2));    // 人脸開门 开锁检测 gpio5  TickCount=2  锁未关，持续检测。
        mGpioInstanceArrayList.add(new CheckLockInstance(GPIO_CHK_DOOR, 1200));   //门反锁检测 gpio12   TickCount=1200  锁未关，持续检测。
        mGpioInstanceArrayList.add(new RemoveInstance(GPIO_CHK_REMOVE, 3)); // 拆机检测
        mGpioInstanceArrayList.add(new PowerLowInstance(GPIO_CHK_POWERLOW, 3));   // 低电量检测，电量充足，充电状态
        task = new HandlerThread("GpioCheckThread");
        task.start();
        //  处理GPIO转态的  Handler
        mHandler = new Handler(task.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                SingleGpioInstance gpioInstance = (SingleGpioInstance) msg.obj; // 获取Msg.obj对象
                // Re-checks use what = index + 100, e.g. 112 for door index 12, so they can be
                // removed apart from change messages, whose what is the bare index.
                int msg2check = gpioInstance.GpioNum + 100;  //gpio编号100 延后处理
                if (gpioInstance.check()) { //对一个GPIO的状态检测
                    //检测到改GPIO事件计数到达上限，触发消息推送，并清空累加器curTick
                    if (gpioInstance.curTick >= gpioInstance.TickCount) {
                        gpioInstance.runAccess(); //主动上报
                        gpioInstance.curTick = 0;
                        if (gpioInstance.GpioNum == GPIO_CHK_DOOR) { //门反锁
                            // A pending change message will restart checking, so the re-check is
                            // dropped; otherwise one is scheduled unless already queued, keeping
                            // at most one re-check per index.
                            if (mHandler.hasMessages(gpioInstance.GpioNum)) { //接着检测
                                mHandler.removeMessages(msg2check);
                                LogUtil.i("检测完毕，已有GPIO重置消息，不再发送 且 移除延时消息 msg = " + msg2check);
                            } else if (mHandler.hasMessages(msg2check)) { // 检测完毕，已有延时消息，不再发送
                                LogUtil.i("检测完毕，已有延时消息，不再发送 msg = " + msg2check);
                            } else { //延时发送消息
                                mHandler.sendMessageDelayed(Message.obtain(mHandler, msg2check, gpioInstance), 100);
                            }
                        }
                    } else {
                        // Example with TickCount 2: the change message moves curTick from 0 to 1,
                        // the re-check at 100 ms moves it to 2, and the one at 200 ms reports.
                        gpioInstance.curTick++;
                        if (mHandler.hasMessages(gpioInstance.GpioNum)) { //接着检测
                            mHandler.removeMessages(msg2check);
                            LogUtil.i("次数累加，已有GPIO重置消息，不再发送 且 移除延时消息 msg = " + msg2check);
                        } else if (mHandler.hasMessages(msg2check)) { // 检测完毕，已有延时消息，不再发送
                            LogUtil.i("次数累加，已有延时消息，不再发送 msg = " + msg2check);
                        } else { //延时发送消息
                            mHandler.sendMessageDelayed(Message.obtain(mHandler, msg2check, gpioInstance), 100);
                        }
                    }
                } else {// gpio状态恢复
                    // The state no longer holds: reset the instance and cancel its re-check, so
                    // counting starts over on the next change.
                    gpioInstance.gpioReset(); // gpio 执行Reset操作
                    mHandler.removeMessages(msg2check);// 移除对应的延时消息
                    // If a re-check found the state gone, queued change messages for this index
                    // are dropped too, ending the cycle.
                    if (msg.what == msg2check) { // 当前消息是延时消息
                        mHandler.removeMessages(gpioInstance.GpioNum);// 同时移除之后的GPIO变化消息
                        LogUtil.i("本消息为延时消息，移除延时消息和之后的无效变化消息 msg = " + msg2check + " -- " + gpioInstance.GpioNum);
                    } else {
                        LogUtil.i("本消息为GPIO重置消息，移除延时消息 msg = " + msg2check);
                    }
                }
            }
        };
    }

    /**
     * Creates the singleton on the first call only, without synchronization; eventBack is ignored
     * on later calls.
     */
    public static GpioManager getIn(VideoEventBack eventBack) {
        if (mGpioManagerIns == null) {
            mGpioManagerIns = new GpioManager();
            videoEventBack = eventBack;
        }
        return mGpioManagerIns;
    }

    /**
     * 启动GPIO线程
     */
    public void start() {
        // After stop quits the old looper, a new one is built. The new handler forwards to the old
        // handler's handleMessage, which reads the mHandler field at call time, so its re-posts go
        // to the new looper.
        if (task == null) { // 重新启动GPIO处理线程
            task = new HandlerThread("GpioCheckThread");
            task.start();
            final Handler prev = mHandler;
            mHandler = new Handler(task.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    prev.handleMessage(msg);
                }
            };
        }
        if (mGpioCtrl == null) {    // 启动GPIOCTRL占线程
            mGpioCtrl = RkGpioCtrl.getSingleInstance();
            mGpioCtrl.setGpioChangeListener(new RkGpioCtrl.onGpioChangeListener() {
                @Override
                public void onGpioChange(int gpionum, boolean level) {
                    // Only enqueues the pair; all handling happens on the loop thread.
                    mGpioDataQueue.put(gpionum, level);// 队列中添加一组GPIO数据，用于处理
                }
            });
            mGpioCtrl.startPool();
        }

        if (mthGpioGetQueueThread == null || !mthGpioGetQueueThread.isAlive()) { // 启动GPIOGETQUEUE处理线程
            mthGpioGetQueueThread = new GpioGetQueueThread();
            mthGpioGetQueueThread.SafeStart();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (mGpioCtrl != null) {
            mGpioCtrl.stopPool();
            mGpioCtrl = null;
        }
        if (mthGpioGetQueueThread != null && mthGpioGetQueueThread.isAlive()) {
            mthGpioGetQueueThread.setRunFlg(false);
            // Wakes a poll that may wait up to a second; port 0 matches no entry in
            // mGpioInfoArray, so the loop skips it.
            mGpioDataQueue.put(0, false); // 停止线程，且GPIO假状态
            mthGpioGetQueueThread.SafeStop();
            mthGpioGetQueueThread = null;
            mGpioDataQueue.ClearDataQueue();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (task != null) {
            task.quit();
            task = null;
        }
    }

    public static void openDoorLight() {
        // Consults the cached level, not the pin, and writes only when it reads off.
        if (!getGpioStatusByIndex(GPIO_DOOR_LIGHT)) {
            WriteGpioBySysClass(GPIO_DOOR_LIGHT, 1); // open door light  打开门灯
        }
    }

    /*  闭门灯状态  */
    public static void closeDoorLight() {
        WriteGpioBySysClass(GPIO_DOOR_LIGHT, 0); // close door light
    }

    /*写GPIO*/
    public static void WriteGpioBySysClass(int iIdxInPort, int iVal) {
        LogUtil.i("writeGpioBySysClass " + iIdxInPort + " data:" + iVal);
        // iIdxInPort indexes mGpioInfoArray, not a port; any nonzero iVal means on, and the cache
        // is updated so later reads agree.
        RkGpioCtrl.GPIOWrite(mGpioInfoArray[iIdxInPort].port, iVal == 0 ? false : true);
        mGpioInfoArray[iIdxInPort].isOn = (iVal == 0) ? false : true;
    }

    /*   通过轮询更新 GPIO状态，得到  */
    public static boolean getGpioStatusByIndex(int iIdx) {

        // Returns the cached level, not a fresh read; an index past the array is logged and yields
        // false.
        if (iIdx >= mGpioInfoArray.length) {
            LogUtil.i("getGpioStatusByIndex iIdx err:" + iIdx);
            return false;
        }
        return mGpioInfoArray[iIdx].isOn;
    }

    /*  获取 GPIO对象  */
    private SingleGpioInstance getByGpioNum(int Num) {
        // Returns the first instance whose GpioNum equals the index, or null when none is
        // registered.
        for (int i = 0; i < mGpioInstanceArrayList.size(); i++) {
            if (mGpioInstanceArrayList.get(i).GpioNum == Num)
                return mGpioInstanceArrayList.get(i);// 获取对应的一个GPIO
        }
        return null;
    }

    private class GpioGetQueueThread extends SafeThread {
        GpioGetQueueThread() {
            super.setName("GPIO loop thread"); // 设置线程名称
        }

        @Override
        public void run() {
            LogUtil.i(" GpioGetQueueThread start");
            //开机检测门反锁状态
            Message.obtain(mHandler, GPIO_CHK_DOOR, getByGpioNum(GPIO_CHK_DOOR)).sendToTarget();
            while (isRunFlg) {
                GpioData mData = mGpioDataQueue.poll(GPIO_REFLASH_TIMESTEP * 1);
                if (mData != null) {
                    //find index by gpio num
                    for (int i = 0; i < mGpioInfoArray.length; i++) {
                        // Maps the reported port to its array index; unknown ports are skipped.
                        if (mGpioInfoArray[i].port == mData.port) {
                            mGpioInfoArray[i].isOn = mData.isOn;
                            //GPIO状态变化的实例，是哪一个
                            SingleGpioInstance instance = getByGpioNum(i);
                            // Only indices with an instance notify videoEventBack and start
                            // debouncing; others just update the cache.
                            if (instance != null) {
                                LogUtil.i("消息变化 msg = " + i + " gpioChange " + (mData.isOn ? "1" : "0"));
                                // The callback receives only the level. The queued change message
                                // for this index is then replaced, so a burst of changes leaves
                                // one.
                                videoEventBack.eventBack(mData.isOn);
                                //tick clear and add msg to handler
                                mHandler.removeMessages(i);
                                //将当前的 Gpio发送到消息处理队列，进行处理(消息循环，不断处理)
                                Message.obtain(mHandler, i, instance).sendToTarget();
                            } else {
                                LogUtil.i("GPIO index=" + i + " instance not in GpioInstanceList");
                            }
                            break;
                        }
                    }
                }
                try {
                    sleep(1); //睡眠线程，1ms
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
