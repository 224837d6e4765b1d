// Stand-in for the Zego call SDK's room logout result callback
// (im.zego.zegoexpress.callback.IZegoRoomLogoutCallback); error code 0 = logged out.
package im.zego.zegoexpress.callback;

import org.json.JSONObject;

public interface IZegoRoomLogoutCallback {
    void onRoomLogoutResult(int errorCode, JSONObject extendedData);
}
