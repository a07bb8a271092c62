// Stand-in for Forge 1.7.10's Configuration: reads and writes a Forge-style .cfg file (categories in braces,
// "B:name=value" lines, each key's comment above it). A value the file holds is kept; a missing key is added
// with its default, and that marks the configuration changed so the caller saves it.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();
    private boolean changed;

    /**
     * Forge's constructor already loads the file, but this stub reads nothing until load() is
     * called. Until then, getBoolean treats every key as missing.
     */
    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        categories.clear();
        changed = false;
        if (!file.exists()) {
            return;
        }
        try {
            Map<String, Property> category = null;
            for (String rawLine : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = rawLine.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.endsWith("{")) {
                    category = category(line.substring(0, line.length() - 1).trim());
                } else if ("}".equals(line)) {
                    category = null;
                } else if (category != null && line.indexOf(':') == 1 && line.indexOf('=') > 2) {
                    int equals = line.indexOf('=');
                    String name = line.substring(2, equals);
                    category.put(name, new Property(line.charAt(0), line.substring(equals + 1)));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to read " + file, e);
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Map<String, Property> properties = category(category);
        Property property = properties.get(name);
        if (property == null) {
            property = new Property('B', String.valueOf(defaultValue));
            properties.put(name, property);
            changed = true;
        }
        property.comment = comment + " [default: " + defaultValue + "]";
        if ("true".equalsIgnoreCase(property.value) || "false".equalsIgnoreCase(property.value)) {
            return Boolean.parseBoolean(property.value);
        }
        return defaultValue;
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        List<String> lines = new ArrayList<String>();
        lines.add("# Configuration file");
        lines.add("");
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
            lines.add(category.getKey() + " {");
            for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                Property property = entry.getValue();
                if (property.comment != null) {
                    lines.add("    # " + property.comment);
                }
                lines.add("    " + property.type + ":" + entry.getKey() + "=" + property.value);
            }
            lines.add("}");
            lines.add("");
            lines.add("");
        }
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
            changed = false;
        } catch (IOException e) {
            throw new RuntimeException("Unable to write " + file, e);
        }
    }

    private Map<String, Property> category(String name) {
        Map<String, Property> properties = categories.get(name);
        if (properties == null) {
            properties = new LinkedHashMap<String, Property>();
            categories.put(name, properties);
        }
        return properties;
    }

    private static final class Property {
        private final char type;
        private final String value;
        private String comment;

        private Property(char type, String value) {
            this.type = type;
            this.value = value;
        }
    }
}
