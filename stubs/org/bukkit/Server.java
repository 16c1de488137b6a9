// Stand-in for Bukkit's Server, and the console of the README that runs it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File pasta;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final World world = new World("world");
    private final Map<String, Player> jogadores = new HashMap<>();

    public Server(File pasta, boolean economia) {
        this.pasta = pasta;
        if (economia) servicesManager.register(Economy.class, new Economy());
    }

    public static void main(String[] args) throws Exception {
        new Server(new File("."), true).rodar(System.in);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public File getPluginsFolder() { return new File(pasta, "plugins"); }

    /**
     * Not in Bukkit: each line is a script step, either block x y z [type] or a player name
     * followed by a /command, money, tp, sign, break or click. The plugin is enabled before the
     * first line and disabled after the last.
     */
    public void rodar(InputStream entrada) throws Exception {
        new WorldGuardPlugin().init(this, "WorldGuard");
        new WorldEditPlugin().init(this, "WorldEdit");
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) yml.get("name"));
        plugin.setEnabled(true);
        BufferedReader leitor = new BufferedReader(new InputStreamReader(entrada, "UTF-8"));
        for (String linha; (linha = leitor.readLine()) != null; ) {
            try {
                executar(linha.trim().split(" ", 6), plugin, (Map<?, ?>) yml.get("commands"));
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        pluginManager.disablePlugin(plugin);
    }

    private void executar(String[] p, JavaPlugin plugin, Map<?, ?> comandos) throws Exception {
        if (p.length < 2) return;
        if (p[0].equals("block")) {
            Block b = world.getBlockAt(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
            if (p.length > 4) b.setType(Material.valueOf(p[4]));
            System.out.println(b);
            return;
        }
        Player jogador = jogadores.computeIfAbsent(p[0], n -> new Player(n, new Location(world, 0, 64, 0)));
        if (p[1].startsWith("/")) {
            // The six-piece split lumps trailing words together, so the command text is rejoined
            // and split on every space.
            String[] partes = String.join(" ", Arrays.copyOfRange(p, 1, p.length)).split(" ");
            String nome = partes[0].substring(1);
            Map<?, ?> comando = (Map<?, ?>) comandos.get(nome);
            PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(jogador, String.join(" ", partes));
            if (chamar(e) && comando != null && plugin.isEnabled()) {
                if (!plugin.onCommand(jogador, new Command(nome), nome, Arrays.copyOfRange(partes, 1, partes.length))) {
                    jogador.sendMessage((String) comando.get("usage"));
                }
            }
            return;
        }
        if (p[1].equals("money")) {
            Economy economy = servicesManager.getRegistration(Economy.class).getProvider();
            economy.depositPlayer(p[0], Double.parseDouble(p[2]));
            System.out.println(p[0] + " money: " + economy.getBalance(p[0]));
            return;
        }
        Location l = new Location(world, Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
        Block b = l.getBlock();
        if (p[1].equals("tp")) {
            jogador.teleport(l);
        } else if (p[1].equals("sign")) {
            b.setType(Material.SIGN_POST);
            // Sign text splits on | and is cut or padded to four lines, so [WelraTo]|x gives
            // [WelraTo], x and two empty lines.
            String[] linhas = Arrays.copyOf(((p.length > 5 ? p[5] : "") + "|||").split("\\|", -1), 4);
            if (chamar(new SignChangeEvent(b, jogador, linhas))) {
                Sign sign = (Sign) b.getState();
                for (int i = 0; i < 4; i++) sign.setLine(i, linhas[i]);
                sign.update();
            }
        } else if (p[1].equals("break")) {
            if (chamar(new BlockBreakEvent(b, jogador))) b.setType(Material.AIR);
        } else if (p[1].equals("click")) {
            chamar(new PlayerInteractEvent(jogador, Action.RIGHT_CLICK_BLOCK, b));
        }
    }

    private boolean chamar(Event e) throws Exception {
        pluginManager.callEvent(e);
        return !e.isCancelled();
    }
}
