// Stand-in for the Zego call SDK's list update types (im.zego.zegoexpress.constants.ZegoUpdateType).
package im.zego.zegoexpress.constants;

/**
 * This stub lacks Zego's DELETE, so removals of users or streams can't be expressed.
 */
public enum ZegoUpdateType {
    ADD
}
