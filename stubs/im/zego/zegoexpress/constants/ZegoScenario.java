// Stand-in for the Zego call SDK's engine scenarios (im.zego.zegoexpress.constants.ZegoScenario).
package im.zego.zegoexpress.constants;

/**
 * Only GENERAL exists in this stub, while Zego's enum has more scenarios, COMMUNICATION and LIVE
 * among them.
 */
public enum ZegoScenario {
    GENERAL
}
