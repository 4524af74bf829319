// Stand-in for the Bukkit API's ConfigurationSection (no registry serves the Bukkit API): a section of
// a YAML tree read by dotted paths. A value missing here is looked up in the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class here, whereas Bukkit's ConfigurationSection is an interface implemented by
 * MemorySection. Each section keeps its own values in a map and reads defaults and the
 * copy-defaults flag from the root. The path separator is fixed at '.'.
 */
public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String fullPath;
    protected ConfigurationSection defaults;
    protected boolean copyDefaults;

    /** A root. */
    protected ConfigurationSection() {
        this.root = this;
        this.fullPath = "";
    }

    protected ConfigurationSection(ConfigurationSection root, String fullPath) {
        this.root = root;
        this.fullPath = fullPath;
    }

    public String getName() {
        return fullPath.substring(fullPath.lastIndexOf('.') + 1);
    }

    /** The keys here and, while the root copies defaults, those of the default section too. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        ConfigurationSection defaultSection = root.copyDefaults ? getDefaultSection() : null;
        if (defaultSection != null)
            keys.addAll(defaultSection.getKeys(deep));
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection)
                for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true))
                    keys.add(entry.getKey() + "." + key);
        }
        return keys;
    }

    private ConfigurationSection getDefaultSection() {
        if (root.defaults == null)
            return null;
        Object section = fullPath.isEmpty() ? root.defaults : root.defaults.get(fullPath);
        return section instanceof ConfigurationSection ? (ConfigurationSection) section : null;
    }

    /** The value at path, or the default's. */
    public Object get(String path) {
        return get(path, getDefault(path));
    }

    /** The value at path, or def; defaults are not consulted. */
    public Object get(String path, Object def) {
        // An empty path gives def here, whereas Bukkit's MemorySection returns the section itself
        // for it.
        ConfigurationSection section = this;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if (!(next instanceof ConfigurationSection))
                return def;
            section = (ConfigurationSection) next;
        }
        Object value = section.map.get(parts[parts.length - 1]);
        return value == null ? def : value;
    }

    private Object getDefault(String path) {
        if (root.defaults == null)
            return null;
        return root.defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** Sets a value, making the sections on the way; null removes it. */
    public void set(String path, Object value) {
        // An empty path is not rejected here; the value is stored under an empty key, whereas
        // Bukkit throws IllegalArgumentException for it.
        ConfigurationSection section = this;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if (!(next instanceof ConfigurationSection)) {
                next = new ConfigurationSection(root, section.childPath(parts[i]));
                section.map.put(parts[i], next);
            }
            section = (ConfigurationSection) next;
        }
        String key = parts[parts.length - 1];
        if (value == null)
            section.map.remove(key);
        else
            section.map.put(key, section.wrap(key, value));
    }

    private String childPath(String key) {
        return fullPath.isEmpty() ? key : fullPath + "." + key;
    }

    /** Turns nested maps into sections of this tree. */
    protected Object wrap(String key, Object value) {
        if (value instanceof Map) {
            ConfigurationSection section = new ConfigurationSection(root, childPath(key));
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                section.map.put(String.valueOf(entry.getKey()), section.wrap(String.valueOf(entry.getKey()), entry.getValue()));
            return section;
        }
        return value;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        if (value == null)
            value = getDefault(path);
        // When only the defaults hold a section at path, this returns the defaults' own section;
        // Bukkit instead creates an empty section at path in this configuration.
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def == null ? null : def.toString());
    }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    public int getInt(String path, int def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public long getLong(String path) {
        Object def = getDefault(path);
        return getLong(path, def instanceof Number ? ((Number) def).longValue() : 0);
    }

    public long getLong(String path, long def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public double getDouble(String path) {
        Object def = getDefault(path);
        return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
    }

    public double getDouble(String path, double def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean && (Boolean) def);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    /** The list's strings and plain values as text; an empty list when there is none. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List)
            for (Object item : (List<?>) value)
                if (item instanceof String || item instanceof Number || item instanceof Boolean || item instanceof Character)
                    list.add(String.valueOf(item));
        return list;
    }

    /** The tree as plain maps, with the defaults merged in while the root copies them. */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        ConfigurationSection defaultSection = root.copyDefaults ? getDefaultSection() : null;
        if (defaultSection != null)
            out.putAll(defaultSection.toMap());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            out.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return out;
    }
}
