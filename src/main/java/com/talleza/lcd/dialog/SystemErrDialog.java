/*
 * Builds a dialog from the system error layout. It swaps in the 7c error image when
 * SysUtil.getPingMuSize() returns 7, and it shows the app version name and host IP.
 */
package com.talleza.lcd.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleza.lcd.R;
import com.talleza.lcd.base.BaseDialog;
import com.talleza.lcd.utils.SysUtil;

public class SystemErrDialog extends BaseDialog {
    public SystemErrDialog(final Context context) {
        super(context);
        // Inflated with no parent, so the layout's root params come from setContentView below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_system_err, null);
        TextView tv_ip = (TextView) view.findViewById(R.id.tv_ip);
        ImageView iv_err = (ImageView) view.findViewById(R.id.iv_err);
        if (SysUtil.getPingMuSize() == 7) {
            iv_err.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.system_err_7c));
        }
        // The two values are joined with a full-width semicolon.
        tv_ip.setText(SysUtil.getAppVersionName() + "；" + SysUtil.getHostIP());
        this.setContentView(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
