/*
 * Shows an error screen whose single text view holds the app version name and the host IP, filled
 * once when the view is created.
 */
package com.talleza.lcd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talleza.lcd.R;
import com.talleza.lcd.base.BaseFragment;
import com.talleza.lcd.utils.SysUtil;

public class SystemErrFragment extends BaseFragment {


    TextView tvIp;

    private Unbinder unbind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_system_err, container, false);
        // Binding fills tvIp; setText below would otherwise hit a null field.
        unbind = ButterKnife.bind(this, inflate);


        String appVersionName = SysUtil.getAppVersionName();
        String hostIP = SysUtil.getHostIP();
        // Joined with a full-width semicolon, so version 2.0 and host H give "2.0；H".
        String vi_ip = appVersionName + "；" + hostIP;

        tvIp.setText(vi_ip);

        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbind.unbind();
    }
}
