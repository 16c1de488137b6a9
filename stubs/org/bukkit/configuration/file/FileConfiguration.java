// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public abstract class FileConfiguration {
    protected Map<String, Object> valores = new HashMap<>();

    public String getString(String key) {
        // Keys are top-level only; dotted Bukkit paths are not followed.
        Object v = valores.get(key);
        return v == null ? null : v.toString();
    }

    public int getInt(String key) {
        Object v = valores.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(valores.get(key));
    }
}
