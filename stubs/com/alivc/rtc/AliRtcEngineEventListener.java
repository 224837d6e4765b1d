// Stand-in for the AliRTC call SDK's engine event listener (com.alivc.rtc.AliRtcEngineEventListener):
// the events AliRtcEngine reports; each does nothing unless overridden.
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {

    public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
    }

    public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
    }

    public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status,
                                         AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
    }

    public void OnLocalDeviceException(AliRtcEngine.AliRtcEngineLocalDeviceType deviceType,
                                       AliRtcEngine.AliRtcEngineLocalDeviceExceptionType exceptionType,
                                       String msg) {
    }

    public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState,
                                           AliRtcEngine.AliRtcPublishState newState,
                                           int elapseSinceLastState, String channel) {
    }

    public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState,
                                           AliRtcEngine.AliRtcPublishState newState,
                                           int elapseSinceLastState, String channel) {
    }

    public void onAudioSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState,
                                             AliRtcEngine.AliRtcSubscribeState newState,
                                             int elapseSinceLastState, String channel) {
    }

    public void onVideoSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState,
                                             AliRtcEngine.AliRtcSubscribeState newState,
                                             int elapseSinceLastState, String channel) {
    }
}
