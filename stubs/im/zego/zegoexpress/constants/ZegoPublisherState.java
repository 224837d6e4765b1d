// Stand-in for the Zego call SDK's stream publisher states
// (im.zego.zegoexpress.constants.ZegoPublisherState).
package im.zego.zegoexpress.constants;

/**
 * This stub lacks Zego's PUBLISH_REQUESTING state, which the real enum also defines.
 */
public enum ZegoPublisherState {
    NO_PUBLISH,
    PUBLISHING
}
