// Stand-in for the AliRTC call SDK's channel credentials (com.alivc.rtc.AliRtcAuthInfo): what the
// app gives AliRtcEngine.joinChannel; the stand-in checks none of it.
package com.alivc.rtc;

public class AliRtcAuthInfo {
    String appId;
    String channelId;
    String userId;
    String token;
    long timestamp;

    public AliRtcAuthInfo() {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
