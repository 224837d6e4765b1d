// Stand-in for the Zego call SDK's stream player states
// (im.zego.zegoexpress.constants.ZegoPlayerState).
package im.zego.zegoexpress.constants;

/**
 * Only PLAYING exists in this stub, while Zego's enum also has NO_PLAY and PLAY_REQUESTING.
 */
public enum ZegoPlayerState {
    PLAYING
}
