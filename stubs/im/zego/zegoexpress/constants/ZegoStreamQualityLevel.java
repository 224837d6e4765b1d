// Stand-in for the Zego call SDK's network quality levels
// (im.zego.zegoexpress.constants.ZegoStreamQualityLevel); the stand-in reports no quality, so
// the type has no values.
package im.zego.zegoexpress.constants;

/**
 * This stub has no values, while Zego's enum has EXCELLENT, GOOD, MEDIUM, BAD, DIE and UNKNOWN.
 */
public enum ZegoStreamQualityLevel {
}
