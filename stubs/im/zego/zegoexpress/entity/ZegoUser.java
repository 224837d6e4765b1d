// Stand-in for the Zego call SDK's user (im.zego.zegoexpress.entity.ZegoUser).
package im.zego.zegoexpress.entity;

/**
 * This stub lacks Zego's userName field and its two-argument constructor.
 */
public class ZegoUser {
    public String userID;

    public ZegoUser(String userID) {
        this.userID = userID;
    }
}
