// Stand-in for the Zego call SDK's stream (im.zego.zegoexpress.entity.ZegoStream).
package im.zego.zegoexpress.entity;

/**
 * This stub holds only streamID, while Zego's ZegoStream also carries user and extraInfo.
 */
public class ZegoStream {
    public String streamID;
}
