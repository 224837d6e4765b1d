// Stand-in for the Zego call SDK's engine settings (im.zego.zegoexpress.entity.ZegoEngineProfile).
package im.zego.zegoexpress.entity;

import android.app.Application;

import im.zego.zegoexpress.constants.ZegoScenario;

public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public Application application;
    public ZegoScenario scenario;
}
