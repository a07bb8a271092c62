// Stand-in for FML 1.7.10's FMLCommonHandler: answers the side the host set, the client unless it says otherwise.
package cpw.mods.fml.common;

import cpw.mods.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private Side effectiveSide = Side.CLIENT;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public Side getEffectiveSide() {
        return effectiveSide;
    }

    /** The host's choice; the real FML tells the side from the running thread. */
    public void setEffectiveSide(Side side) {
        this.effectiveSide = side;
    }
}
