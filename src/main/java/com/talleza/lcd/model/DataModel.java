/*
 * Builds a BaseModel by loading the named class, which must be fully qualified, and calling its
 * no-argument constructor reflectively. If the class is missing or cannot be instantiated, the
 * error is logged and null is returned, so callers must check.
 */
package com.talleza.lcd.model;

import com.talleza.lcd.utils.LogUtil;

public class DataModel {
    public static BaseModel request(String className){
        BaseModel baseModel = null;
        try {
            Class<?> clasz = Class.forName(className);
            baseModel = (BaseModel) clasz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtil.e("错误提示:"+e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            LogUtil.e("错误提示:"+e);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtil.e("错误提示:"+e);

        }

        return baseModel;
    }
}
