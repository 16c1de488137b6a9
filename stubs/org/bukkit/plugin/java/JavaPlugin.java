// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private boolean enabled;
    private YamlConfiguration config;

    public void init(Server server, String name) {
        this.server = server;
        this.name = name;
        server.getPluginManager().addPlugin(name, this);
    }

    public Server getServer() { return server; }
    public File getDataFolder() { return new File(server.getPluginsFolder(), name); }
    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        return false;
    }

    public void saveDefaultConfig() throws IOException {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            File file = new File(getDataFolder(), "config.yml");
            config = new YamlConfiguration();
            // Reads the saved file or else the bundled one, never both; Bukkit loads the file and
            // uses the bundled config as defaults.
            try (InputStream in = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")) {
                config.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return config;
    }

    public Logger getLogger() {
        // Only info is overridden, printing to standard output; Bukkit returns its own
        // PluginLogger instead.
        return new Logger(name, null) {
            @Override
            public void info(String msg) { System.out.println("[" + name + "] " + msg); }
        };
    }
}
