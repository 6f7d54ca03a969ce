// Stand-in for FML's FMLPreInitializationEvent (1.7.10): carries the suggested config file.
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {

    private final File suggestedConfigurationFile;

    public FMLPreInitializationEvent(File suggestedConfigurationFile) {
        this.suggestedConfigurationFile = suggestedConfigurationFile;
    }

    /** The config folder's file named after the mod id. */
    public File getSuggestedConfigurationFile() {
        return suggestedConfigurationFile;
    }
}
