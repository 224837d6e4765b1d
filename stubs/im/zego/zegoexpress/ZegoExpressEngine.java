// Stand-in for the Zego call SDK's engine (im.zego.zegoexpress.ZegoExpressEngine): no media and no
// server. Every call succeeds, and the events a real service sends on success are posted to the
// main thread:
// - loginRoom: room state LOGINING then LOGINED (error 0), the login callback with 0, then one
//   remote stream "<roomID>_peer" ADDed to the room (the other side of the call).
// - logoutRoom: room state LOGOUT (error 0) and the logout callback with 0.
// - startPublishingStream / stopPublishingStream: publisher state PUBLISHING / NO_PUBLISH.
// - startPlayingStream: player state PLAYING.
// The mute getters return what the mute calls set. After destroyEngine the old engine does
// nothing; events already posted are still delivered.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.callback.IZegoRoomLogoutCallback;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONObject;

import java.util.ArrayList;

public class ZegoExpressEngine {
    private static ZegoExpressEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile IZegoEventHandler eventHandler;
    private volatile boolean destroyed;
    private String roomID;
    private String publishingStreamID;
    private boolean microphoneMuted;
    private boolean speakerMuted;

    private ZegoExpressEngine() {
    }

    /** Creates the engine, or returns the one that exists. */
    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile,
                                                              IZegoEventHandler eventHandler) {
        if (instance == null) {
            instance = new ZegoExpressEngine();
        }
        if (eventHandler != null) {
            instance.eventHandler = eventHandler;
        }
        return instance;
    }

    /** Destroys the engine; the callback, when given, runs on the main thread afterwards. */
    public static synchronized void destroyEngine(Runnable callback) {
        if (instance != null) {
            instance.destroyed = true;
            instance = null;
        }
        // The SDK's destroyEngine takes an IZegoDestroyCompletionCallback, where this stub takes a
        // plain Runnable.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** Logs in to the room (config is not used); see the class comment for the events. */
    public synchronized void loginRoom(final String roomID, ZegoUser user, Object config,
                                       final IZegoRoomLoginCallback callback) {
        if (destroyed) {
            return;
        }
        this.roomID = roomID;
        main.post(new Runnable() {
            @Override
            public void run() {
                IZegoEventHandler h = eventHandler;
                if (h != null) {
                    h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINING, 0, new JSONObject());
                    h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, new JSONObject());
                }
                if (callback != null) {
                    callback.onRoomLoginResult(0, new JSONObject());
                }
                h = eventHandler;
                if (h != null) {
                    ZegoStream peer = new ZegoStream();
                    peer.streamID = roomID + "_peer";
                    ArrayList<ZegoStream> streams = new ArrayList<>();
                    streams.add(peer);
                    h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, streams, new JSONObject());
                }
            }
        });
    }

    public synchronized void logoutRoom(final IZegoRoomLogoutCallback callback) {
        if (destroyed) {
            return;
        }
        final String room = roomID;
        roomID = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                IZegoEventHandler h = eventHandler;
                if (h != null && room != null) {
                    h.onRoomStateChanged(room, ZegoRoomStateChangedReason.LOGOUT, 0, new JSONObject());
                }
                if (callback != null) {
                    callback.onRoomLogoutResult(0, new JSONObject());
                }
            }
        });
    }

    public synchronized void startPublishingStream(final String streamID) {
        if (destroyed) {
            return;
        }
        publishingStreamID = streamID;
        main.post(new Runnable() {
            @Override
            public void run() {
                IZegoEventHandler h = eventHandler;
                if (h != null) {
                    h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject());
                }
            }
        });
    }

    public synchronized void stopPublishingStream() {
        if (destroyed || publishingStreamID == null) {
            return;
        }
        final String streamID = publishingStreamID;
        publishingStreamID = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                IZegoEventHandler h = eventHandler;
                if (h != null) {
                    h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject());
                }
            }
        });
    }

    public synchronized void startPlayingStream(final String streamID) {
        if (destroyed) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                IZegoEventHandler h = eventHandler;
                if (h != null) {
                    h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject());
                }
            }
        });
    }

    public synchronized void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }

    public synchronized boolean isMicrophoneMuted() {
        return microphoneMuted;
    }

    public synchronized void muteSpeaker(boolean mute) {
        speakerMuted = mute;
    }

    public synchronized boolean isSpeakerMuted() {
        return speakerMuted;
    }

    /** No media: accepted and not used. */
    public void mutePublishStreamVideo(boolean mute) {
    }

    /** No media: accepted and not used. */
    public void setCaptureVolume(int volume) {
    }

    /** No media: accepted and not used. */
    public void setAllPlayStreamVolume(int volume) {
    }
}
