// Stand-in for NEI's NEIClientConfig: the integer settings the host set; an unset one reads 0.
package codechicken.nei;

import java.util.HashMap;
import java.util.Map;

public class NEIClientConfig {
    public static final Map<String, Integer> intSettings = new HashMap<String, Integer>();

    public static int getIntSetting(String name) {
        Integer value = intSettings.get(name);
        return value == null ? 0 : value;
    }
}
