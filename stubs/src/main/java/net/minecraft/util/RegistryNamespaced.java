// Stand-in for Minecraft 1.7.10's RegistryNamespaced (Item.itemRegistry), SRG names: keeps each object's registry name.
package net.minecraft.util;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class RegistryNamespaced {
    private final Map<String, Object> byName = new HashMap<String, Object>();
    private final Map<Object, String> names = new IdentityHashMap<Object, String>();

    /** addObject; the numeric id only matters to the real game. */
    public void func_148756_a(int id, String name, Object object) {
        byName.put(name, object);
        names.put(object, name);
    }

    /** getNameForObject */
    public String func_148750_c(Object object) {
        return names.get(object);
    }

    /** getObject */
    public Object func_82594_a(String name) {
        return byName.get(name);
    }
}
