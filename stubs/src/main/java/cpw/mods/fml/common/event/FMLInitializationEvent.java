// Stand-in for FML 1.7.10's FMLInitializationEvent: the mod reads nothing from it.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
