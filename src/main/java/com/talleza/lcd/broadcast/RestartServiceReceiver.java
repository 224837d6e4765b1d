/*
 * Maps three restart actions to services. Only SERVER_SERVICE has an effect, starting
 * ServerService through an explicit intent; the other two actions match branches that do nothing.
 */
package com.talleza.lcd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talleza.lcd.service.ServerService;

public class RestartServiceReceiver extends BroadcastReceiver {
    public static final String XINTIAO_SERVICE = "talleza.restart.xintiao.service";
    public static final String TEST_SERVICE = "talleza.restart.test.service";
    public static final String SERVER_SERVICE = "talleza.restart.server.service";
    @Override
    public void onReceive (Context context,Intent intent){
        Intent intent1 = new Intent();
        if (intent.getAction().equals(XINTIAO_SERVICE)) {


        }

        // The checks are separate ifs, but the three action strings differ, so at most one branch
        // runs per broadcast.
        if (intent.getAction().equals(SERVER_SERVICE)) {
            intent1.setClass(context, ServerService.class);
            context.startService(intent1);

        }

        if (intent.getAction().equals(TEST_SERVICE)) {


        }

    }
}
