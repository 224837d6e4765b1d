// Stand-in for the Zego call SDK's room login result callback
// (im.zego.zegoexpress.callback.IZegoRoomLoginCallback); error code 0 = logged in.
package im.zego.zegoexpress.callback;

import org.json.JSONObject;

public interface IZegoRoomLoginCallback {
    void onRoomLoginResult(int errorCode, JSONObject extendedData);
}
