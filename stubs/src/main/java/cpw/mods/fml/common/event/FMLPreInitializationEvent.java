// Stand-in for FML 1.7.10's FMLPreInitializationEvent: the mod's log4j logger (INFO and up, to standard output)
// and its suggested configuration file, <config dir>/<modid>.cfg.
package cpw.mods.fml.common.event;

import java.io.File;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.apache.logging.log4j.util.PropertiesUtil;

public class FMLPreInitializationEvent {
    private final File configurationDirectory;
    private final String modId;
    private final Logger modLog;

    public FMLPreInitializationEvent(File configurationDirectory, String modId) {
        this.configurationDirectory = configurationDirectory;
        this.modId = modId;
        this.modLog = new SimpleLogger(modId, Level.INFO, true, false, false, false, null, null,
            new PropertiesUtil(new Properties()), System.out);
    }

    public Logger getModLog() {
        return modLog;
    }

    public File getSuggestedConfigurationFile() {
        return new File(configurationDirectory, modId + ".cfg");
    }
}
