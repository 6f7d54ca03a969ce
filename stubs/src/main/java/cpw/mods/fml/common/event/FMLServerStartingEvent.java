// Stand-in for FML's FMLServerStartingEvent (1.7.10).
package cpw.mods.fml.common.event;

public class FMLServerStartingEvent {
}
