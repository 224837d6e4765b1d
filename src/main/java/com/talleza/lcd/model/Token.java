/*
 * Collects fully qualified class-name strings, each built by prefixing a model class name with
 * this package, one per interface named in its comment.
 */
package com.talleza.lcd.model;

/**
 * 接口返回结果token
 */
public class Token {

    /**
     * Ends with a dot, so appending a simple class name yields a qualified name.
     */
    private static final String PACKAGE_NAME = "com.talleza.lcd.model.";

    /** 取款接口 **/
    public static final String API_BANKNOTES_EXTRACT_DATA = PACKAGE_NAME + "BanknotesExtractModel";

    /** 存款接口 **/
    public static final String API_BANKNOTES_SAVE_DATA = PACKAGE_NAME + "BanknotesSaveModel";

    /** 存款信息提交接口 **/
    public static final String API_BANKNOTES_SUBMIT_DATA = PACKAGE_NAME + "BanknotesSubmitModel";

    /** 检测设备保存接口 **/
    public static final String API_DETECTION_DEVICE_SAVE_DATA = PACKAGE_NAME + "DetectionDeviceSaveModel";
}
