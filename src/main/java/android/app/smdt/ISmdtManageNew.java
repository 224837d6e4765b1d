/*
 * Declares one flat set of device-control operations with no state or behaviour of its own; an
 * implementation supplies every call. Most methods return an int, and boolean-like settings are
 * also read back as int rather than boolean. Methods returning void take one of the nested
 * callback types of SmdtManagerNew, so those results reach the caller only through that callback.
 * Several groups (I2C, SPI) take no target on read and write, so a call sequence of open, then
 * transfer, then close is implied. Methods taking an int display or camera argument address one of
 * several outputs or inputs per call.
 */
package android.app.smdt;

import android.graphics.Bitmap;

import java.util.List;

public interface ISmdtManageNew {
    /**
     * Takes all log settings in one call: the int array carries several type values at once, so
     * changing one type means passing the full set again.
     */
    int sys_setSystemLog(boolean enable, int[] types, String path, long time, boolean option);

    int sys_setOTGMode(int mode);

    int sys_getOTGMode();

    /**
     * Maps an int code to a String, so callers can turn the int results of the other methods into
     * readable text.
     */
    String sys_getErrorDescription(int errorCode);

    int sys_getHwStack();

    int sys_setHwStack(boolean enable);

    int sys_getSystemLog();

    int sys_addAutoInstallAppList(String packageName, String path);

    List<String> sys_getAutoInstallAppList();

    int sys_delAutoInstallAppList(String packageName, String path);

    int sys_getAutoInstallEnable();

    int sys_setAutoInstallEnable(boolean enable);

    int sys_doUpdatePackage(int type, String path);

    /**
     * Unlike sys_doUpdatePackage this variant both returns an int and takes a
     * SmdtManagerNew.UpdateCallback, so a caller must handle the immediate result and the later
     * callback as two separate outcomes.
     */
    int sys_doUpdatePackageAB(String path, SmdtManagerNew.UpdateCallback callback);

    int sys_getUpdateExState();

    int sys_setUpdateExState(boolean enable);

    int sys_setKeyReport(boolean enable);

    int sys_getKeyReport();

    int sys_setTouchReport(boolean enable);

    int sys_getTouchReport();

    /**
     * Returns the repeat days as an int array, the same shape that sys_setAutoPowerOnOff takes in
     * repeatDays.
     */
    int[] sys_getAutoPowerOnOffRepeat();

    int sys_getAutoPowerOnOffEnable();

    String sys_getAutoPowerOnOff(int type);

    /**
     * One of two ways to set the schedule: this one takes two long time values, while
     * sys_setAutoPowerOnOff below takes separate hour and minute fields plus repeat days.
     */
    int sys_setAutoPowerOnOffTime(boolean enable, long powerOnTime, long powerOffTime);

    int sys_setAutoPowerOnOff(boolean enable, int[] repeatDays, int onHour, int onMinute, int offHour, int offMinute);

    int sys_setSoftKeyboard(boolean enable);

    int sys_getSoftKeyboard();

    int sys_setLocation(int mode);

    int sys_getLocation();

    int sys_setSystemFontSize(float size);

    float sys_getSystemFontSize();

    int sys_setDefInputMethod(String inputMethod);

    String sys_getDefInputMethod();

    String[] sys_getDefInputMethodList();

    /**
     * The list add, get and delete methods all take the same listType and mode pair, so a caller
     * must pass matching values to reach the same list.
     */
    int sys_addBlackWhiteList(String item, int listType, int mode);

    /**
     * One method serves both bounds; the String type argument picks which one is returned.
     */
    int sys_getVolumeMaxMin(String type);

    int sys_setVolumeMute(boolean mute);

    int sys_setVolume(int volume);

    int sys_getVolume();

    int sys_getVolumeMute();

    int sys_getFloatBall();

    int sys_setFloatBall(boolean enable);

    String sys_getNationallanguage();

    int sys_setNationallanguage(String language, String country);

    int sys_getPcbaCloudService();

    int sys_setPcbaCloudService(boolean enable);

    List<String> sys_getBlackWhiteList(int listType, int mode);

    int sys_setInVolume(int volume, boolean flag);

    /**
     * Returns nothing, so the outcome of the uninstall is available only through the
     * DeleteCallback.
     */
    void sys_doSilentUninstallApp(String packageName, SmdtManagerNew.DeleteCallback callback);

    int sys_delBlackWhiteList(String item, int listType, int mode);

    int sys_getInVolume(int type);

    /**
     * Output volume is set and read per int channel, while sys_setInVolume takes a volume and a
     * flag instead.
     */
    int sys_setOutVolume(int channel, int volume);

    int sys_getOutVolume(int channel);

    int sys_getPointerLoction();

    int sys_setPointerLoction(boolean enable);

    int sys_rebootRecovery();

    String sys_getDefaultLauncher();

    int sys_setDefaultLauncher(String packageName);

    String sys_getSystemBootApp();

    int sys_setSystemBootApp(String packageName);

    int sys_getAdbDebug(int type);

    int sys_setAdbDebug(int type, boolean enable);

    /**
     * As with uninstall, the install result arrives only through the InstallCallback.
     */
    void sys_doSilentInstallApp(String apkPath, SmdtManagerNew.InstallCallback callback);

    int sys_getAirPlane();

    int sys_setAirPlane(boolean enable);

    int sys_getBluetooth();

    int sys_setBluetooth(boolean enable);

    int sys_getDeveloperOptions();

    int sys_setDeveloperOptions(boolean enable);

    int sys_getAudioInput();

    int sys_setAudioInput(int input);

    int sys_getAudioOutput();

    int sys_setAudioOutput(int output);

    /**
     * Backup and recovery both return void and report only through their own callback types.
     */
    void sys_backupApplication(String packageName, SmdtManagerNew.BackUpCallback callback);

    void sys_recoveryApplication(String packageName, SmdtManagerNew.RecoveryCallback callback);

    int sys_getApiDebugLevel();

    int sys_setApiDebugLevel(int level);

    int sys_getControl(int type);

    int sys_setControl(int type, boolean enable);

    /**
     * Log output is handed to the LogCallback; sys_getProcessAnrLog instead takes a path and
     * returns an int.
     */
    void sys_getProcessLogcat(SmdtManagerNew.LogCallback callback);

    int sys_getProcessAnrLog(String path);

    void sys_copyFile(String source, String destination, SmdtManagerNew.CopyCallback callback);

    String sys_getDaemonsActivity();

    int sys_setDaemonsActivity(String activity, long interval, boolean enable);

    int sys_getWatchDog();

    /**
     * Enable and timeout are set together; sys_setWatchDogFeed takes no arguments and is called
     * separately after enabling.
     */
    int sys_setWatchDog(boolean enable, int timeout);

    int sys_setWatchDogFeed();

    int sys_getWatchDogShutDownTime();

    int sys_getGpioValue(int gpio);

    /**
     * Direction and value are passed in one call; the get methods read direction and value
     * separately.
     */
    int sys_setGpioDirection(int gpio, int direction, int value);

    int sys_getGpioDirection(int gpio);

    int sys_getExGpioValue(int gpio);

    int sys_setExGpioDirection(int gpio, int direction, int value);

    int sys_getExGpioDirection(int gpio);

    int sys_setNetworkTimeSync(boolean enable);

    int sys_getNetworkTimeSync();

    String sys_getNtpServer();

    int sys_setNtpServer(String server);

    int sys_setTimeFormat(String format);

    String sys_getTimeFormat();

    int sys_setTimeZone(String timeZone);

    String sys_getTimeZone();

    int sys_setTime(long time);

    int sys_setPowerOff();

    int sys_setReboot();

    int sys_setRebootByMcu();

    int net_getWifiAp();

    int net_setWifiAp(boolean enable);

    int net_getWifiRssi(int type);

    String net_getMacAddress(String netType);

    String net_getIccidNumber();

    String net_getImsiNumber();

    String net_getImeiNumber();

    int net_getNetworkProtectEnable();

    /**
     * Takes all settings at once: the three String values and the interval are stored together,
     * and net_getNetworkProtectConfig returns them back as a list of strings.
     */
    int net_setNetworkProtect(boolean enable, int mode, long interval, String first, String second, String third, boolean flag);

    List<String> net_getNetworkProtectConfig();

    String[] net_getNetworkPriority();

    /**
     * Takes the whole ordering as one String array, the same shape net_getNetworkPriority returns.
     */
    int net_setNetworkPriority(String[] priority);

    /**
     * Mode and all address fields travel in one call; net_getNetWorkModel returns only the int
     * mode, with the addresses available through net_getNetWorkInf.
     */
    int net_setNetWorkModel(String netType, int mode, String ip, String mask, String gateway, String dns1, String dns2);

    int net_getNetWorkModel(String netType);

    NetworkInfoData net_getNetWorkInf(String netType);

    int net_setNetWork(String netType, boolean enable);

    int net_getNetWork(String netType);

    String net_getCurrentNetType();

    /**
     * Takes a NetworkInfoData, the same type net_getNetWorkInf returns, so a value read back can
     * be passed in again.
     */
    int net_setWifiConnect(String ssid, String password, int security, int mode, NetworkInfoData info);

    int net_setNetworkMultiEnable(boolean enable);

    int net_getNetworkMultiEnable();

    int dev_sendCan(long id, byte[] data);

    /**
     * A CAN channel is opened and closed by name, but dev_sendCan takes only an id and data, so
     * sending relies on a channel already opened.
     */
    int dev_openCan(String name, int bitrate);

    int dev_receiveCan();

    int dev_closeCan(String name);

    /**
     * Every UART method takes the port path, so several ports can be used side by side; received
     * data reaches the DataCallback given to dev_receiveUart.
     */
    int dev_openUart(String path, int baudRate, int dataBits, int stopBits, int parity, int flowControl);

    int dev_sendUart(String path, String data, boolean hex);

    void dev_receiveUart(String path, SmdtManagerNew.DataCallback callback);

    String dev_getUartPath(String name);

    int dev_closeUart(String path);

    /**
     * dev_readI2c, dev_writeI2c and dev_closeI2c take no path, so they act on whatever this call
     * opened; open first and close last.
     */
    int dev_openI2c(String path);

    byte[] dev_readI2c(int address, int register, int length);

    int dev_writeI2c(int address, int register, byte[] data);

    int dev_closeI2c();

    /**
     * Like I2C, the SPI read, write and close calls take no path and depend on this open.
     */
    int dev_openSpi(String path);

    byte[] dev_readSpi(int length);

    int dev_writeSpi(byte[] data);

    int dev_closeSpi();

    /**
     * The read and write methods for all three partition kinds share the same five int arguments;
     * writes add the data array, and length is passed on its own rather than taken from
     * data.length.
     */
    byte[] dev_readPublicPartition(int index, int block, int offset, int length, int mode);

    byte[] dev_readPrivatePartition(int index, int block, int offset, int length, int mode);

    byte[] dev_readMipsPartition(int index, int block, int offset, int length, int mode);

    int dev_writePublicPartition(int index, int block, int offset, int length, int mode, byte[] data);

    int dev_writePrivatePartition(int index, int block, int offset, int length, int mode, byte[] data);

    int dev_writeMipsPartition(int index, int block, int offset, int length, int mode, byte[] data);

    int dev_getPublicPartitionSize(int index, int unit);

    String dev_getSDcardPath();

    List<String> dev_getUdiskPath();

    /**
     * The two boolean flags are passed together on every unmount call.
     */
    int dev_unmountExternalStorage(String path, boolean force, boolean flag);

    String dev_getAuthStatus();

    int dev_setAuthLic(String license);

    int dev_setLedLighted(String led, boolean lighted);

    int dev_getLedState(String led);

    int custom_setRelayIoMode(int relay, int mode);

    int custom_getRelayIoMode();

    int custom_setRelayIoEnable(boolean enable);

    int custom_getRelayIoEnable();

    /**
     * Card data reaches the WiegandCallback; custom_releaseWiegandRead is the matching call that
     * ends reading.
     */
    void custom_readWiegandData(SmdtManagerNew.WiegandCallback callback);

    int custom_sendWiegandCard(String card, int format);

    int custom_releaseWiegandRead();

    int custom_setLedBrightness(int led, int brightness);

    int custom_getLedBrightness(int led);

    int custom_sendWiegandCardHIDPID(String hid, String pid, int format);

    String custom_getDesktopApp();

    int custom_setDesktopApp(String packageName);

    int custom_cleanRecentTasks();

    /**
     * Add, get and delete are keyed by package name; deleting takes the password again.
     */
    int custom_addAppliesEncryption(String packageName, String password, String mode);

    int custom_getEncryptionResult(int code);

    List<String> custom_getAppliesEncryption(String packageName);

    int custom_delAppliesEncryption(String packageName, String password);

    int custom_dial(String number);

    int custom_endCall();

    int custom_getPidProcess(String processName);

    String custom_getPidProcessInfo(int pid);

    int custom_killPidProcess(int pid);

    int disp_getLcdBackLight(int display);

    /**
     * The save flag is passed alongside brightness and mode on every call.
     */
    int disp_setLcdBackLight(int display, int brightness, int mode, boolean save);

    int disp_getLcdBackLightEnable(int display);

    int disp_setLcdBackLightEnable(int display, boolean enable);

    int disp_getSystemUIMode();

    int disp_setSystemUIMode(boolean enable);

    int disp_getStatusBar();

    int disp_setStatusBar(boolean enable);

    int disp_getStatusBarDrag();

    int disp_setStatusBarDrag(boolean enable);

    int disp_getNavigationBar();

    int disp_setNavigationBar(boolean enable);

    int disp_getGestureBar();

    int disp_setGestureBar(boolean enable);

    int disp_getDisplayRotation(int display);

    int disp_setDisplayRotation(int display, int rotation);

    String disp_getBootAnimation();

    int disp_setBootAnimation(String path);

    int disp_getDisplayDensity();

    int disp_setDisplayDensity(int density);

    /**
     * Two forms of screenshot: this one returns a Bitmap in memory, while disp_getScreenShot
     * writes to a path and returns only an int.
     */
    Bitmap disp_getScreenShotBitmap();

    int disp_getScreenShot(String path);

    int disp_getScreenWidth(int display);

    int disp_getScreenHeight(int display);

    int disp_getScreenModel();

    String disp_getDispParams();

    int disp_setDispParams(String params);

    String disp_getBootLogo();

    int disp_setBootLogo(String path);

    /**
     * The get returns all sides in one int array, while the set changes a single side named by a
     * String per call.
     */
    int[] disp_getDisplayOverScan(int display);

    int disp_setDisplayOverScan(int display, String side, int value);

    int disp_getHdmiOutStatus();

    int disp_setHdmiOutStatus(boolean enable);

    int disp_getHdmiInStatus();

    int disp_getHdmiInAudio();

    int disp_setHdmiInAudio(boolean enable);

    int disp_getLcdPwmFrequency(int display);

    int disp_getMediaMode();

    int disp_setMediaMode(boolean enable);

    /**
     * As with sys_getVolumeMaxMin, one method serves both bounds, picked by the String type.
     */
    int disp_getLcdBackLightMaxMin(int display, String type);

    List<String> disp_getAppLauncherHideList();

    int disp_addAppLauncherHideList(String packageName);

    int disp_delAppLauncherHideList(String packageName);

    /**
     * The info getters return String even for numeric readings such as CPU usage or memory; only
     * info_getDeviceTemperature returns a float.
     */
    String info_getAndroidVersion();

    String info_getFactoryCompany();

    String info_getBoardType();

    String info_getSoftwareVersion();

    String info_getHardwareVersion();

    String info_getApiVersion();

    String info_getWebViewVersion();

    String info_getSecurityVersion();

    String info_getMCUVersion();

    String info_getNPUVersion();

    String info_getSerialNumber();

    int info_setSerialNumber(String serialNumber);

    String info_getModel();

    String info_getKernelVersion();

    String info_getCpuId();

    String info_getCpuFrequency();

    String info_getCpuUsage();

    String info_getCpuTemperature();

    String info_getTotalMemory();

    String info_getAvailMemory();

    float info_getDeviceTemperature();

    String info_getTotalStorage();

    String info_getAvailStorage();

    String info_getAppUsedMemory(int pid);

    int info_getFaceDetectSupport();

    /**
     * The save flag is passed with the two mirror flags on each call.
     */
    int dev_setCameraMirror(int camera, boolean horizontal, boolean vertical, boolean save);

    int dev_setCameraRotationMode(int camera, int mode, int rotation);

    int dev_setCameraImageRotation(int camera, int rotation);

    int dev_setCameraVideoRotation(int camera, int rotation);

    int dev_setCameraDirection(int camera, int direction);

    /**
     * Returns the camera settings as one int array per camera.
     */
    int[] dev_getCameraConfig(int camera);

    int dev_getUsbPower(int port, int type);

    /**
     * Power is set per port and type, the same pair dev_getUsbPower reads.
     */
    int dev_setUsbPower(int port, int type, boolean enable);
}
