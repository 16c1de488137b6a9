// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.InputStream;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public void load(InputStream in) {
        valores = new Yaml().load(in);
    }
}
