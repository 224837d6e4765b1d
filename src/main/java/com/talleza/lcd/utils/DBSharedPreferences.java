/*
 * Persists each settings object as a fastjson string in shared preferences under a fixed key, and
 * reads it back into the same type. Every method builds a fresh SharedPreferencesHelper from
 * MyApplication's context, so no state is held in this class. Save and get methods pair up through
 * their key strings, which must match exactly. Errors are caught and logged: saves report them as
 * false, and gets return null, the same result as when nothing was saved.
 */
package com.talleza.lcd.utils;

import com.alibaba.fastjson.JSON;
import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.SysConfig;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.model.entity.CameraWebSocketSetting;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.model.entity.Info9020;
import com.talleza.lcd.model.entity.VideoIntercomSetting;

public class DBSharedPreferences {

    /**
     * 获取 Info9020 信息
     *
     * @return 未保存时为 null
     */
    public static Info9020 getInfo9020() {
        Info9020 info9020 = null;

        try

        {
            // The "" default makes a missing key read as an empty string, which the check below
            // turns into null. A non-String value under the key would fail the cast and end in the
            // catch.
            String sInfo9020 = (String) new SharedPreferencesHelper(MyApplication.getContext()).getSharedPreference("sp_Info9020", "");
            if (!StrUtil.isEmpty(sInfo9020)) {
                // If parsing throws, info9020 stays null, so callers cannot tell bad stored data
                // from no data.
                info9020 = JSON.parseObject(sInfo9020, Info9020.class);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("错误提示:" + ex);
        }
        return info9020;
    }

    /**
     * 保存 Info9020 信息
     *
     * @param info9020 要保存的信息
     * @return true 成功   false 失败
     */
    public static boolean saveInfo9020(Info9020 info9020) {
        boolean flag = false;
        try

        {
            // True only means put returned without an exception. The key must stay "sp_Info9020"
            // to match getInfo9020.
            new SharedPreferencesHelper(MyApplication.getContext())
                    .put("sp_Info9020", JSON.toJSONString(info9020));
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("错误提示:" + ex);
            flag = false;
        }
        return flag;
    }


    /**
     * 保存系统信息
     *
     * @return true 成功   false 失败
     */
    public static boolean saveSysConfig(SysConfig sysConfig) {
        boolean flag = false;
        try {
            // Stored under "sp_SysConfig", the key getSysConfig reads.
            new SharedPreferencesHelper(MyApplication.getContext())
                    .put("sp_SysConfig", JSON.toJSONString(sysConfig));
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("错误提示:" + ex);
            flag = false;
        }
        return flag;
    }

    /**
     * 获取系统配置
     *
     * @return 未保存时为 null
     */
    public static SysConfig getSysConfig() {
        SysConfig sysConfig = null;

        try
        {
            // An empty or missing value returns null. A parse failure also leaves sysConfig null
            // and returns it after logging.
            String sSysConfig = (String) new SharedPreferencesHelper(MyApplication.getContext())
                    .getSharedPreference("sp_SysConfig", "");
            if (!StrUtil.isEmpty(sSysConfig)) {
                sysConfig = JSON.parseObject(sSysConfig, SysConfig.class);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("错误提示:" + ex);
        }
        return sysConfig;
    }

    /**
     * 保存 设备配置
     *
     * @return true 成功   false 失败
     */
    public static boolean saveDeviceSetting(DeviceSetting deviceSetting) {
        boolean flag = false;
        try

        {
            // Must use the same "sp_DeviceSetting" key as getDeviceSetting.
            new SharedPreferencesHelper(MyApplication.getContext()).put("sp_DeviceSetting", JSON.toJSONString(deviceSetting));
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("错误提示:" + ex);
            flag = false;
        }
        return flag;
    }

    /**
     * 获取设备配置
     *
     * @return 未保存时为 null
     */
    public static DeviceSetting getDeviceSetting() {
        DeviceSetting deviceSetting = null;

        try

        {
            // As with the other getters, the result is null when the value is missing, empty, not
            // a String or not parseable.
            String sDeviceSetting = (String) new SharedPreferencesHelper(MyApplication.getContext()).getSharedPreference("sp_DeviceSetting", "");
            if (!StrUtil.isEmpty(sDeviceSetting)) {
                deviceSetting = JSON.parseObject(sDeviceSetting, DeviceSetting.class);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("错误提示:" + ex);
        }
        return deviceSetting;
    }


    /**
     * 保存 云服务配置
     *
     * @return true 成功   false 失败
     */
    public static boolean saveCloudSetting(CloudSetting setting) {
        boolean flag = false;
        try

        {
            // Saved under "sp_CloudSetting"; getCloudSetting depends on this exact string.
            new SharedPreferencesHelper(MyApplication.getContext()).put("sp_CloudSetting", JSON.toJSONString(setting));
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("错误提示:" + ex);
            flag = false;
        }
        return flag;
    }

    /**
     * 获取云服务配置
     *
     * @return 未保存时为 null
     */
    public static CloudSetting getCloudSetting() {
        CloudSetting setting = null;

        try
        {
            // A failed parse leaves setting null, so null comes back both for corrupt data and for
            // no data.
            String sSetting = (String) new SharedPreferencesHelper(MyApplication.getContext()).getSharedPreference("sp_CloudSetting", "");
            if (!StrUtil.isEmpty(sSetting)) {
                setting = JSON.parseObject(sSetting, CloudSetting.class);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("错误提示:" + ex);
        }
        return setting;
    }

    /**
     * 保存 可视对讲配置
     *
     * @return true 成功   false 失败
     */
    public static boolean saveVideoIntercomSetting(VideoIntercomSetting videoSetting) {
        boolean flag = false;
        try

        {
            // The key is "sp_VideoSetting", not a name built from the class, and
            // getVideoIntercomSetting uses the same literal.
            new SharedPreferencesHelper(MyApplication.getContext())
                    .put("sp_VideoSetting", JSON.toJSONString(videoSetting));
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("错误提示:" + ex);
            flag = false;
        }
        return flag;
    }

    /**
     * 获取可视对讲配置
     *
     * @return 未保存时为 null
     */
    public static VideoIntercomSetting getVideoIntercomSetting() {
        VideoIntercomSetting videoIntercomSetting = null;

        try
        {
            // Reads the "sp_VideoSetting" key written by saveVideoIntercomSetting. An empty result
            // short-circuits to null.
            String sVideoIntercomSetting =
                    (String) new SharedPreferencesHelper(MyApplication.getContext())
                            .getSharedPreference("sp_VideoSetting", "");
            if (!StrUtil.isEmpty(sVideoIntercomSetting)) {
                videoIntercomSetting = JSON.parseObject(sVideoIntercomSetting, VideoIntercomSetting.class);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("错误提示:" + ex);
        }
        return videoIntercomSetting;
    }

    /**
     * 保存纸币机配置信息
     *
     * @param banknotesSetting 纸币机配置
     * @return true 成功   false 失败
     */
    public static boolean saveBanknotesSetting(BanknotesSetting banknotesSetting) {
        boolean flag = false;
        try {
            // The helper is kept in a local here only to split the call. It behaves the same as
            // the one-line saves above.
            SharedPreferencesHelper sharedPreferencesHelper =
                    new SharedPreferencesHelper(MyApplication.getContext());
            String jsonStr = JSON.toJSONString(banknotesSetting);
            // The key is the fully qualified class name, so renaming or moving BanknotesSetting
            // changes the key, and values saved before that change are no longer found by
            // getBanknotesSetting.
            sharedPreferencesHelper.put(BanknotesSetting.class.getName(), jsonStr);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
            flag = false;
        }
        return flag;
    }

    /**
     * 获取纸币机配置信息
     *
     * @return 未保存时为 null
     */
    public static BanknotesSetting getBanknotesSetting() {
        BanknotesSetting banknotesSetting = null;
        try {
            String jsonStr =
                    (String) new SharedPreferencesHelper(MyApplication.getContext())
                            .getSharedPreference(BanknotesSetting.class.getName(), "");
            if (!StrUtil.isEmpty(jsonStr)) {
                banknotesSetting = JSON.parseObject(jsonStr, BanknotesSetting.class);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
        }
        return banknotesSetting;
    }

    /**
     * 保存摄像头websocket配置信息
     *
     * @param setting 配置数据
     * @return true 成功   false 失败
     */
    public static boolean saveCameraWebSocketSetting(CameraWebSocketSetting setting) {
        boolean flag = false;
        try {
            SharedPreferencesHelper sharedPreferencesHelper =
                    new SharedPreferencesHelper(MyApplication.getContext());
            String jsonStr = JSON.toJSONString(setting);
            // The key comes from CameraWebSocketSetting's fully qualified name, so a rename or
            // package move orphans any earlier saved value.
            sharedPreferencesHelper.put(CameraWebSocketSetting.class.getName(), jsonStr);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
            flag = false;
        }
        return flag;
    }


    /**
     * 获取摄像头websocket配置信息
     *
     * @return 未保存时为 null
     */
    public static CameraWebSocketSetting getCameraWebSocketSetting() {
        CameraWebSocketSetting setting = null;
        try {
            String jsonStr =
                    (String) new SharedPreferencesHelper(MyApplication.getContext())
                            .getSharedPreference(CameraWebSocketSetting.class.getName(), "");
            if (!StrUtil.isEmpty(jsonStr)) {
                setting = JSON.parseObject(jsonStr, CameraWebSocketSetting.class);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
        }
        return setting;
    }

}
