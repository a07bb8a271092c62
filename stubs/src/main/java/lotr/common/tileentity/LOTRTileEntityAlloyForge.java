// Stand-in for the LOTR mod's LOTRTileEntityAlloyForge: the plain alloy forge.
package lotr.common.tileentity;

/**
 * This stub makes no alloy at all, while the mod's alloy forge makes bronze from copper and tin.
 */
public class LOTRTileEntityAlloyForge extends LOTRTileEntityAlloyForgeBase {
}
