/*
 * Groups the callback interfaces through which dialogs and fragments report back to their host
 * screen. The outer class is only a namespace and holds no state.
 */
package com.talleza.lcd.comm;

import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.model.entity.BanknotesNotification;

/**
 * 对话框、碎片回调给界面的事件接口。
 */
public class EventListeners {

    /**
     * 提示框关闭
     */
    public interface DialogDismissCallBack {
        void onDialogDismiss();
    }

    /**
     * 现金支付框结算
     */
    public interface DialogEventDisposeCallBack {
        /**
         * @param banknotesNotification 收费信息（实收金额已填入）
         * @param is_print_invoice      是否打印发票
         * @param type                  0 已足额缴费，1 倒计时结束（不足额）
         */
        void settlementCallBack(BanknotesNotification banknotesNotification, int is_print_invoice, int type);
    }

    /**
     * 提示碎片把提示信息交给界面显示
     */
    public interface ShowTipMsgCallBack {
        void showTipsMsg(MsgTips tips);
    }
}
