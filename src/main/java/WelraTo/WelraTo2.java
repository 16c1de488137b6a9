/*
 * Lets players buy square plots of land as WorldGuard regions, paying through a Vault economy, and
 * then sell, enlarge and manage them. Commands are sent to onCommand, which checks ownership
 * through ehDono and hands off to comprar, Expandir/EExpandir, addAmigo, delAmigo or a flag
 * change. Each of these saves the region manager through salvar. Sales work through sign posts
 * whose first line is the bracketed NomeDoServer tag: the vender command places one,
 * InteractListener completes the purchase on right-click, and SignListener rejects tagged signs
 * that players write by hand. Plot borders are drawn with the configured BlockId by Parede or
 * ParedeEx and removed by DelParede. The static econ and perms fields are filled at enable time
 * and shared by all of these paths.
 */
package WelraTo;

import WelraTo.i18n.Messages;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.InvalidFlagFormat;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class; its inner listeners call back into its helpers and read the same getConfig()
 * keys (NomeDoServer, PrecoPorBloco, BlockId, Alinhar, AlturaMaxEMin).
 */
public class WelraTo2 extends JavaPlugin {
    /**
     * Stays null when Vault has no permission provider registered.
     */
    public static Permission perms = null;
	public static Chat chat = null;
    /**
     * Points at config.yml in the plugin data folder; carregarConfig tests this file, so it must
     * be assigned before that call.
     */
    public File configFile;
    public FileConfiguration config;
 
    @Override
    public void onEnable() {
        configFile = new File(getDataFolder(), "config.yml");
        try {
            // The message language comes from the Linguagem key; any exception while loading the
            // config or the language is caught and enabling goes on.
            carregarConfig();
            Messages.enable(getConfig().getString("Linguagem"));
           } catch (Exception e) {
            System.out.println(Messages.getString("sp.loaded"));
           }       
        config = new YamlConfiguration();
        getLogger().info(Messages.getString("sp.enabled"));
        // Without an economy provider the plugin disables itself and returns before any listener
        // is registered, so no listener runs with a null econ.
        if (setupEconomy() == false) {
            System.out.println(Messages.getString("sp.erro"));
            getServer().getPluginManager().disablePlugin(this);    
            return;
        }  
        this.setupPermissions();
        getServer().getPluginManager().registerEvents(new InteractListener(), this);
        getServer().getPluginManager().registerEvents(new SignListener(), this);
        getServer().getPluginManager().registerEvents(new BlockListener(), this);
        // The setting is read once at enable, so changing AntHome needs a restart or reload before
        // /sethome is blocked or allowed.
        if (getConfig().getBoolean("AntHome")){
        	getServer().getPluginManager().registerEvents(new CommandListener(), this);
        }	
    }
    
    public void onDisable() {
    getLogger().info("WelraTo Desativado!");
    }
	    /**
	     * Writes the bundled default config only when the file is absent, so edits made by the
	     * server owner are kept.
	     */
	    private void carregarConfig() throws Exception{
	    	if (!(configFile.exists())){
	            saveDefaultConfig();
	            configFile.getParentFile().mkdirs();
	            System.out.println(Messages.getString("sp.created"));
        }
    }    
 
    /**
     * Set by setupEconomy and used by comprar, Expandir and InteractListener to check balances and
     * move money.
     */
    public static Economy econ = null;
 
    /**
     * Returns true only if a Vault Economy registration was found and gave a provider.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();
        }
 
        return (econ != null);
    }
    private boolean setupPermissions(){
        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
        if (permissionProvider != null) {
            perms = permissionProvider.getProvider();
            
        }
        return (perms != null);
    }
    /**
     * Returns null when WorldGuard is not loaded; the methods below dereference the result
     * directly, so they rely on WorldGuard being present.
     */
    public WorldGuardPlugin getWorldGuard() {
    	Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
     
       // WorldGuard may not be loaded
    	 if (plugin == null || !(plugin instanceof WorldGuardPlugin)) { 
    		 return null;
    	 } 
    	 return (WorldGuardPlugin) plugin;
   	}
    public WorldEditPlugin getWorldEdit() {
        Plugin plugin = getServer().getPluginManager().getPlugin("WorldEdit");
 
        // WorldEdit may not be loaded
        if (plugin == null || !(plugin instanceof WorldEditPlugin)) { 
                return null;
        }
 
        return (WorldEditPlugin) plugin;
    }
    /**
     * Dispatches on args[0] together with an exact argument count; a non-matching combination
     * falls through to false, which makes Bukkit show the command usage.
     */
    public boolean onCommand(CommandSender sender, Command cmd,String commandLabel, String[] args) {
        if (!(sender instanceof Player)) {
    		sender.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.so_jogador"));
    		return true;
    	}
    	Player player = (Player) sender;
    	WorldGuardPlugin worldGuard = getWorldGuard();
    	RegionManager rm = worldGuard.getRegionManager(player.getWorld());
    	try {
    		// Price is side squared times PrecoPorBloco; for example, a side of 10 at 5 per block
    		// costs 10*10*5 = 500.
    		if (args.length == 3 && args[0].equalsIgnoreCase("comprar")) {
    			int tamanho = Integer.parseInt(args[1]);
    			comprar(player, tamanho, tamanho * tamanho * getConfig().getInt("PrecoPorBloco"), args[2]);
    			return true;
    		}
    		if (args.length == 2 && args[0].equalsIgnoreCase("vender")) {
    			int preco = Integer.parseInt(args[1]);
    			// Only the first region in the set at the player's position is offered for sale.
    			ApplicableRegionSet ars = rm.getApplicableRegions(player.getLocation());
    			if (ars.size() == 0) {
    				player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.sem_area"));
    				return true;
    			}
    			String area = ars.iterator().next().getId();
    			if (!ehDono(player, area)) return true;
    			// TaVenda refuses a second sale sign anywhere inside the same region.
    			if (TaVenda(player, area)) {
    				player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.ja_venda"));
    				return true;
    			}
    			// The sign replaces the block at the player's feet. Its line layout (tag, region
    			// id, price, seller) is the same one InteractListener parses when a buyer clicks.
    			Block b = player.getLocation().getBlock();
    			b.setType(Material.SIGN_POST);
    			Sign sign = (Sign) b.getState();
    			sign.setLine(0, "[" + getConfig().getString("NomeDoServer") + "]");
    			sign.setLine(1, area);
    			sign.setLine(2, String.valueOf(preco));
    			sign.setLine(3, player.getName());
    			sign.update();
    			player.sendMessage(ChatColor.GREEN + Messages.getString("sp.a_venda") + area);
    			return true;
    		}
    		// Usage: expandir <area> <oeste> <leste> <norte> <sul>; the four numbers are parsed
    		// before ownership is checked, so a bad number yields the usage text.
    		if (args.length == 6 && args[0].equalsIgnoreCase("expandir")) {
    			int oeste = Integer.parseInt(args[2]), leste = Integer.parseInt(args[3]);
    			int norte = Integer.parseInt(args[4]), sul = Integer.parseInt(args[5]);
    			if (ehDono(player, args[1])) {
    				EExpandir(player, oeste, leste, norte, sul, args[1], player.getWorld().getName());
    			}
    			return true;
    		}
    		if (args.length == 3 && args[0].equalsIgnoreCase("addamigo")) {
    			if (ehDono(player, args[1])) addAmigo(player, args[2], args[1]);
    			return true;
    		}
    		if (args.length == 3 && args[0].equalsIgnoreCase("delamigo")) {
    			if (ehDono(player, args[1])) delAmigo(player, args[2], args[1]);
    			return true;
    		}
    		// The regex accepts on or off in any case; on maps to the WorldGuard state allow and
    		// off to deny.
    		if (args.length == 3 && args[0].equalsIgnoreCase("pvp") && args[2].matches("(?i)on|off")) {
    			if (ehDono(player, args[1])) {
    				String estado = args[2].equalsIgnoreCase("on") ? "allow" : "deny";
    				// getRegion is not null here because ehDono has already confirmed the area
    				// exists.
    				rm.getRegion(args[1]).setFlag(DefaultFlag.PVP, DefaultFlag.PVP.parseInput(worldGuard, sender, estado));
    				salvar(player, rm);
    				player.sendMessage(ChatColor.GREEN + Messages.getString("sp.pvp") + args[2]);
    			}
    			return true;
    		}
    		if (args.length >= 3 && args[0].equalsIgnoreCase("mensagem")) {
    			if (ehDono(player, args[1])) {
    				// Joins every word from index 2 onward; for example, "mensagem casa Bem vindo"
    				// sets the greeting to "Bem vindo".
    				String texto = StringUtils.join(args, ' ', 2, args.length);
    				rm.getRegion(args[1]).setFlag(DefaultFlag.GREET_MESSAGE, DefaultFlag.GREET_MESSAGE.parseInput(worldGuard, player, texto));
    				salvar(player, rm);
    				player.sendMessage(ChatColor.GREEN + Messages.getString("sp.mensagem") + texto);
    			}
    			return true;
    		}
    	} catch (NumberFormatException e) {
    		return false;
    	} catch (InvalidFlagFormat e) {
    		player.sendMessage(ChatColor.DARK_RED + e.getMessage());
    		return true;
    	}
    	return false;
    }

	/**
	 * Checks existence first so the getRegion call below finds a region. Ownership passes only
	 * when the owners' user-friendly string equals the player's name, ignoring case, so it matches
	 * when that string is the player's name alone.
	 */
	private boolean ehDono(Player player, String area) {
		if (!ExisteArea(area, player.getWorld().getName())) {
			player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.nao_existe"));
			return false;
		}
		if (!player.getName().equalsIgnoreCase(getWorldGuard().getRegionManager(player.getWorld()).getRegion(area).getOwners().toUserFriendlyString())) {
			player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.nao_dono"));
			return false;
		}
		return true;
	}

	/**
	 * A save failure is only reported to the player and not rethrown, so callers go on with their
	 * next steps, such as withdrawing money.
	 */
	private void salvar(Player player, RegionManager rm) {
		try {
			rm.save();
		} catch (ProtectionDatabaseException e) {
			player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.erro_salvar"));
		}
	}
    	
    /**
     * Adds the name to the region's members with no existence check of its own; onCommand calls it
     * only after ehDono passes.
     */
    public void addAmigo(Player player, String nomeAmigo, String area) {
		RegionManager rm = getWorldGuard().getRegionManager(player.getWorld());
		rm.getRegion(area).getMembers().addPlayer(nomeAmigo);
		salvar(player, rm);
		player.sendMessage(ChatColor.GREEN + Messages.getString("sp.amigo_add") + nomeAmigo);
	}

	/**
	 * Counts region ids whose text before the first underscore equals the lowercased name. An id
	 * with no underscore is compared whole, so with "casa" and "casa_1" present the count is 2 and
	 * comprar picks "casa_2".
	 */
	private int getTamanho(String area, String mundo) {
		WorldGuardPlugin worldGuard = getWorldGuard();
			final RegionManager mgr = worldGuard.getGlobalRegionManager()
					.get(getServer().getWorld(mundo));
			final Map<String, ProtectedRegion> regions = mgr.getRegions();
			final List<String> tamanho = new ArrayList<String>();
			for (final String id : regions.keySet()) {
				if (StringUtils.substringBefore(id, "_").equals(area.toLowerCase())){
					tamanho.add(id);
				}
			}
			return tamanho.size();
	}
	/**
	 * Matches the name against every region id in the given world, ignoring case.
	 */
	private boolean ExisteArea(String area, String mundo) {
		WorldGuardPlugin worldGuard = getWorldGuard();
			final RegionManager mgr = worldGuard.getGlobalRegionManager()
					.get(getServer().getWorld(mundo));
			final Map<String, ProtectedRegion> regions = mgr.getRegions();
			for (final String id : regions.keySet()) {
				if (id.equalsIgnoreCase(area.toLowerCase())){
					return true;
				}
			}
			return false;
	}
	public void delAmigo(Player player, String nomeAmigo, String area) {
		RegionManager rm = getWorldGuard().getRegionManager(player.getWorld());
		rm.getRegion(area).getMembers().removePlayer(nomeAmigo);
		salvar(player, rm);
		player.sendMessage(ChatColor.GREEN + Messages.getString("sp.amigo_del") + nomeAmigo);
	}
	
	/**
	 * Breaking a tagged sign post only sends messages; the event is not cancelled, so the sign
	 * disappears and nothing is left for a buyer to click.
	 */
	class BlockListener implements Listener{
		@EventHandler
		public void OnBlockB(BlockBreakEvent e){
			Block b = e.getBlock();
			if (b.getType() == Material.SIGN_POST){
				Sign sign = (Sign) e.getBlock().getState();
                if (sign.getLine(0).equalsIgnoreCase("["+getConfig().getString("NomeDoServer")+"]")){
                	e.getPlayer().sendMessage(ChatColor.DARK_RED + Messages.getString("sp.cancel_sell"));
                	e.getPlayer().sendMessage(ChatColor.GREEN + "Voce cancelou a venda desta area");
                }
            }		
		}
	}
	/**
	 * Only the first region at the player's position is considered. Outside any region every
	 * command passes, and owners and members of that region are never blocked.
	 */
	class CommandListener implements Listener{
		@EventHandler
		public void OnCommand(PlayerCommandPreprocessEvent e){
			Player player = e.getPlayer();
			WorldGuardPlugin worldGuard = getWorldGuard();
	        RegionManager rm = worldGuard.getRegionManager(player.getWorld());
	        ApplicableRegionSet ars = rm.getApplicableRegions(player.getLocation());
	        if (ars.size() == 0) {return;}
	        String id = ars.iterator().next().getId();
	        if ((!player.getName().equalsIgnoreCase(rm.getRegion(id).getOwners().toUserFriendlyString())
	        && !rm.getRegion(id).getMembers().contains(player.getName()))){	
		        // Lowercasing catches /SETHOME as well. startsWith also matches any longer command
		        // that begins with /sethome.
		        String mensagem = e.getMessage().toLowerCase();    		    		    		
					if (mensagem.startsWith("/sethome")) {
					 e.getPlayer().sendMessage(ChatColor.DARK_RED + Messages.getString("sp.cannot_use_command")); 
					 e.setCancelled(true);
	        }
	        }
	    }
	}
	/**
	 * Completes a sale when a player right-clicks a sign post carrying the server tag.
	 */
	class InteractListener implements Listener {

    	@EventHandler
    	public void EstaTerreno(PlayerInteractEvent event){
    		Block b = event.getClickedBlock();
    		// The action is tested first, so getClickedBlock is only used for RIGHT_CLICK_BLOCK,
    		// where a block exists.
    		if (event.getAction() != Action.RIGHT_CLICK_BLOCK || b.getType() != Material.SIGN_POST) return;
    		Sign sign = (Sign) b.getState();
    		if (!sign.getLine(0).equalsIgnoreCase("[" + getConfig().getString("NomeDoServer") + "]")) return;
    		Player player = event.getPlayer();
    		RegionManager rm = getWorldGuard().getRegionManager(player.getWorld());
    		ProtectedRegion region = rm.getRegion(sign.getLine(1));
    		int preco = Integer.parseInt(sign.getLine(2));
    		if (player.getName().equalsIgnoreCase(sign.getLine(3))) {
    			player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.propria"));
    			return;
    		}
    		if (econ.getBalance(player.getName()) < preco) {
    			player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.sem_dinheiro"));
    			return;
    		}
    		econ.withdrawPlayer(player.getName(), preco);
    		econ.depositPlayer(sign.getLine(3), preco);
    		DefaultDomain dono = new DefaultDomain();
    		dono.addPlayer(player.getName());
    		region.setOwners(dono);
    		region.setMembers(new DefaultDomain());
    		salvar(player, rm);
    		b.setType(Material.AIR);
    		player.sendMessage(ChatColor.GREEN + Messages.getString("sp.comprou") + region.getId());
    	}
    }

	/**
	 * Cancels any player-written sign whose first line equals the tag, so the vender command is
	 * the way these signs are meant to be created.
	 */
	class SignListener implements Listener{	
		@EventHandler
		public void OnSign(SignChangeEvent e){
			if (e.getLine(0).equalsIgnoreCase("["+getConfig().getString("NomeDoServer")+"]")){
				System.out.println(e.getLine(0) + " " + getConfig().getString("NomeDoServer"));
				e.setCancelled(true);
				e.getPlayer().sendMessage(ChatColor.DARK_RED + Messages.getString("sp.cannot_manual_sell"));
				
			}		
		}
	}
	/**
	 * Draws a border around a square of side tamanho centred on the player, using the same origin
	 * as comprar. For example, at x=100 with side 10 the near edges run 95..104 and the far edges
	 * 95..105, which covers all four corners of the region's x..x+tamanho span.
	 */
	public void Parede(final Player p, int tamanho){
		final Location loc = p.getLocation();
		final World w = loc.getWorld();
		// Clears leaves and logs from y 20 to 89 in the square; the far row and column at offset
		// tamanho are not included.
		if (getConfig().getBoolean("RemoverArvores")){
			for(int y = 20; y < 90; y++){		
				for(int x = loc.getBlockX() - (tamanho/2); x < loc.getBlockX() - (tamanho/2) + tamanho; x++){
                    for(int z = loc.getBlockZ() - (tamanho/2); z < loc.getBlockZ() - (tamanho/2) + tamanho; z++){
                            Block bb = new Location(p.getWorld(), x, y, z).getBlock();
                            if (bb.getType() == Material.LEAVES || bb.getType() == Material.LOG){
                                    bb.setType(Material.AIR);
                            }
                    }
				}
			}
		}
		// With Alinhar off, each border block goes where getHighestBlockAt points for that column,
		// so the wall follows the terrain. With it on, every block sits at the player's own y,
		// giving a flat ring.
		if (getConfig().getBoolean("Alinhar") == false){
			for(int x = loc.getBlockX()-(tamanho/2); x < loc.getBlockX() - (tamanho/2) + tamanho; x++){
				Block xb = w.getHighestBlockAt(x, loc.getBlockZ() - (tamanho/2));
					xb.setTypeId(getConfig().getInt("BlockId"));
			}
			for(int x = loc.getBlockX()-(tamanho/2); x <= loc.getBlockX() - (tamanho/2) + tamanho; x++){
				Block xb = w.getHighestBlockAt(x, loc.getBlockZ() - (tamanho/2) + tamanho);
				xb.setTypeId(getConfig().getInt("BlockId"));
			}	
			for(int z = loc.getBlockZ()-(tamanho/2); z < loc.getBlockZ() - (tamanho/2) + tamanho; z++){
				Block zb = w.getHighestBlockAt(loc.getBlockX() - (tamanho/2), z);
				zb.setTypeId(getConfig().getInt("BlockId"));
			}
			for(int z = loc.getBlockZ()-(tamanho/2); z <= loc.getBlockZ() - (tamanho/2) + tamanho; z++){
				Block zb = w.getHighestBlockAt(loc.getBlockX() - (tamanho/2) + tamanho, z);
				zb.setTypeId(getConfig().getInt("BlockId"));
			}	
		}else if (getConfig().getBoolean("Alinhar") == true){
			for(int x = loc.getBlockX()-(tamanho/2); x < loc.getBlockX() - (tamanho/2) + tamanho; x++){
				Block xb = w.getBlockAt(x, loc.getBlockY(), loc.getBlockZ() - (tamanho/2));
					xb.setTypeId(getConfig().getInt("BlockId"));
			}
			for(int x = loc.getBlockX()-(tamanho/2); x <= loc.getBlockX() - (tamanho/2) + tamanho; x++){
				Block xb = w.getBlockAt(x, loc.getBlockY(), loc.getBlockZ() - (tamanho/2) + tamanho);
				xb.setTypeId(getConfig().getInt("BlockId"));
			}	
			for(int z = loc.getBlockZ()-(tamanho/2); z < loc.getBlockZ() - (tamanho/2) + tamanho; z++){
				Block zb = w.getBlockAt(loc.getBlockX() - (tamanho/2), loc.getBlockY(), z);
				zb.setTypeId(getConfig().getInt("BlockId"));
			}
			for(int z = loc.getBlockZ()-(tamanho/2); z <= loc.getBlockZ() - (tamanho/2) + tamanho; z++){
				Block zb = w.getBlockAt(loc.getBlockX() - (tamanho/2) + tamanho, loc.getBlockY(), z);
				zb.setTypeId(getConfig().getInt("BlockId"));
			}	
	    }
	}
	
	/**
	 * Scans every block of the region's bounding box for a tagged sign post. For a comprar region
	 * spanning y 0..255 with side 10 this is 11*256*11 = 30976 blocks.
	 */
	public boolean TaVenda(Player p, String area){
		WorldGuardPlugin worldGuard = getWorldGuard();
		RegionManager rm = worldGuard.getRegionManager(p.getWorld());
		// rm.getRegion is only non-null for an existing id; the vender path calls this after
		// ehDono has confirmed that.
		int x = rm.getRegion(area).getMinimumPoint().getBlockX();
		int y = rm.getRegion(area).getMinimumPoint().getBlockY();
		int z = rm.getRegion(area).getMinimumPoint().getBlockZ();
		
		int x1 = rm.getRegion(area).getMaximumPoint().getBlockX();
		int y1 = rm.getRegion(area).getMaximumPoint().getBlockY();
		int z1 = rm.getRegion(area).getMaximumPoint().getBlockZ();
		for(int xi = x; xi <=x1; xi++){
			for(int yi = y; yi <=y1; yi++){
				for(int zi = z; zi <=z1; zi++){
					Location l = new Location(p.getWorld(), xi, yi ,zi);
			if (l.getBlock().getState().getType() == Material.SIGN_POST){
				Sign sign = (Sign) l.getBlock().getState();
				if (sign.getLine(0).equalsIgnoreCase("[" + getConfig().getString("NomeDoServer") + "]")){
					return true;
					}
		        }
				}		
			}		
		}
		return false;
	}		
	/**
	 * Removes only blocks whose id equals BlockId on the rectangle's edges, so other blocks along
	 * the border stay. Heights come from AlturaMaxEMin written as "min-max": "50-90" covers y
	 * 50..89.
	 */
	public void DelParede(final Player p, int xmin, int xmax, int zmin, int zmax){
		final Location loc = p.getLocation();
		final World w = loc.getWorld();
		for (int y = Integer.parseInt(getConfig().getString("AlturaMaxEMin").split("-")[0]); y < Integer.parseInt(getConfig().getString("AlturaMaxEMin").split("-")[1]); y++){
			
			for(int x = xmin; x < xmax; x++){
				Block xb = w.getBlockAt(x, y, zmin);
					if (xb.getTypeId() == getConfig().getInt("BlockId")){
					xb.setTypeId(0);
					}
			}
			for(int x = xmin; x <= xmax; x++){
				Block xb = w.getBlockAt(x, y, zmax);
				if (xb.getTypeId() == getConfig().getInt("BlockId")){
				xb.setTypeId(0);}
			}
		
				for(int z = zmin; z < zmax; z++){
					Block zb = w.getBlockAt(xmin, y, z);
					if (zb.getTypeId() == getConfig().getInt("BlockId")){
					zb.setTypeId(0);}
				
			}
			for(int z = zmin; z <= zmax; z++){
				Block zb = w.getBlockAt(xmax, y, z);
				if (zb.getTypeId() == getConfig().getInt("BlockId")){
				zb.setTypeId(0);}
			}
		}
	}
	/**
	 * Returns the y of the first BlockId block found, scanning upward from the minimum height and
	 * checking the edges in a fixed order. It returns 0 when none is found, so an aligned rebuild
	 * then lands at y 0.
	 */
	public int  IfParede(final Player p, int xmin, int xmax, int zmin, int zmax){
		final Location loc = p.getLocation();
		final World w = loc.getWorld();
		for (int y = Integer.parseInt(getConfig().getString("AlturaMaxEMin").split("-")[0]); y < Integer.parseInt(getConfig().getString("AlturaMaxEMin").split("-")[1]); y++){
			
			for(int x = xmin; x < xmax; x++){
				Block xb = w.getBlockAt(x, y, zmin);
					if (xb.getTypeId() == getConfig().getInt("BlockId")){
					return xb.getY();}
			}
			for(int x = xmin; x <= xmax; x++){
				Block xb = w.getBlockAt(x, y, zmax);
				if (xb.getTypeId() == getConfig().getInt("BlockId")){
				return xb.getY();}
			}
		
				for(int z = zmin; z < zmax; z++){
					Block zb = w.getBlockAt(xmin, y, z);
					if (zb.getTypeId() == getConfig().getInt("BlockId")){
					return zb.getY();}
				
			}
			for(int z = zmin; z <= zmax; z++){
				Block zb = w.getBlockAt(xmax, y, z);
				if (zb.getTypeId() == getConfig().getInt("BlockId")){
				return zb.getY();}
			}
		}
		return 0;
	}
	
	/**
	 * Redraws the border for explicit bounds with the same edge loops as Parede. y is used only
	 * when Alinhar is on; otherwise each column's highest block is used.
	 */
	public void ParedeEx(final Player p, int xmin, int xmax, int zmin, int zmax, int y){
		final Location loc = p.getLocation();
		final World w = loc.getWorld();
		if (getConfig().getBoolean("Alinhar") == false){
			for(int x = xmin; x < xmax; x++){
				Block xb = w.getHighestBlockAt(x, zmin);
					xb.setTypeId(getConfig().getInt("BlockId"));
			}
			for(int x = xmin; x <= xmax; x++){
				Block xb = w.getHighestBlockAt(x, zmax);
				xb.setTypeId(getConfig().getInt("BlockId"));
			}	
			for(int z = zmin; z < zmax; z++){
				Block zb = w.getHighestBlockAt(xmin, z);
				zb.setTypeId(getConfig().getInt("BlockId"));
			}
			for(int z = zmin; z <= zmax; z++){
				Block zb = w.getHighestBlockAt(xmax, z);
				zb.setTypeId(getConfig().getInt("BlockId"));
			}	
		} else {
			for(int x = xmin; x < xmax; x++){
				Block xb = w.getBlockAt(x, y, zmin);
					xb.setTypeId(getConfig().getInt("BlockId"));
			}
			for(int x = xmin; x <= xmax; x++){
				Block xb = w.getBlockAt(x, y, zmax);
				xb.setTypeId(getConfig().getInt("BlockId"));
			}
			for(int z = zmin; z < zmax; z++){
				Block zb = w.getBlockAt(xmin, y, z);
				zb.setTypeId(getConfig().getInt("BlockId"));
			}
			for(int z = zmin; z <= zmax; z++){
				Block zb = w.getBlockAt(xmax, y, z);
				zb.setTypeId(getConfig().getInt("BlockId"));
			}	
		}
	}
	/**
	 * Expandir replaces the region under the same id only when it succeeds, and returns early
	 * otherwise, so a different object under the id means the expansion happened. The old wall's
	 * height must be read before DelParede removes those blocks, so the new wall can be rebuilt at
	 * the same level.
	 */
	public void EExpandir(final Player player, int oeste, int leste, int norte, int sul, String area, String mundo){
		RegionManager rm = getWorldGuard().getGlobalRegionManager().get(getServer().getWorld(mundo));
		ProtectedRegion antiga = rm.getRegion(area);
		Expandir(player, oeste, leste, norte, sul, area, mundo);
		ProtectedRegion nova = rm.getRegion(area);
		if (nova != antiga) {
			BlockVector min = antiga.getMinimumPoint(), max = antiga.getMaximumPoint();
			int y = IfParede(player, min.getBlockX(), max.getBlockX(), min.getBlockZ(), max.getBlockZ());
			DelParede(player, min.getBlockX(), max.getBlockX(), min.getBlockZ(), max.getBlockZ());
			ParedeEx(player, nova.getMinimumPoint().getBlockX(), nova.getMaximumPoint().getBlockX(),
					nova.getMinimumPoint().getBlockZ(), nova.getMaximumPoint().getBlockZ(), y);
		}
		}
	/**
	 * Builds a larger cuboid around the old one while keeping its vertical bounds, and charges
	 * only for the added area.
	 */
	public void Expandir(final Player player, int oeste, int leste, int norte, int sul, String area, String mundo){
		RegionManager rm = getWorldGuard().getGlobalRegionManager().get(getServer().getWorld(mundo));
		ProtectedRegion antiga = rm.getRegion(area);
		BlockVector min = antiga.getMinimumPoint(), max = antiga.getMaximumPoint();
		ProtectedRegion nova = new ProtectedCuboidRegion(antiga.getId(),
				new BlockVector(min.getBlockX() - oeste, min.getBlockY(), min.getBlockZ() - norte),
				new BlockVector(max.getBlockX() + leste, max.getBlockY(), max.getBlockZ() + sul));
		// largura and comprimento are max minus min, which equals the side used in comprar. For
		// example, a 10x10 plot grown 2 west and 3 south costs (12*13 - 100) = 56 times
		// PrecoPorBloco.
		int largura = max.getBlockX() - min.getBlockX(), comprimento = max.getBlockZ() - min.getBlockZ();
		int valor = ((largura + oeste + leste) * (comprimento + norte + sul) - largura * comprimento)
				* getConfig().getInt("PrecoPorBloco");
		if (econ.getBalance(player.getName()) < valor) {
			player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.sem_dinheiro"));
			return;
		}
		// The old region always overlaps the new shape and is skipped by id; any other overlapping
		// region aborts before anything changes.
		for (ProtectedRegion r : rm.getApplicableRegions(nova)) {
			if (!r.getId().equals(antiga.getId())) {
				player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.ocupado"));
				return;
			}
		}
		// Owners, members and flags are carried over, and addRegion under the same id replaces the
		// old region in the manager.
		nova.setOwners(antiga.getOwners());
		nova.setMembers(antiga.getMembers());
		nova.setFlags(antiga.getFlags());
		rm.addRegion(nova);
		salvar(player, rm);
		// The charge is taken after the save, and it is taken even when salvar has reported a
		// failure.
		econ.withdrawPlayer(player.getName(), valor);
		player.sendMessage(ChatColor.GREEN + Messages.getString("sp.expandiu") + valor);
     }

	/**
	 * Creates the plot: picks a unique id, checks money and overlap, assigns the owner and the
	 * default flags, then saves, charges and draws the wall, in that order.
	 */
	public void comprar(final Player player, int tamanho, int valor,
			String area) {
		WorldGuardPlugin worldGuard = getWorldGuard();
		RegionManager rm = worldGuard.getRegionManager(player.getWorld());
		int n = getTamanho(area, player.getWorld().getName());
		// For example, "Casa" with no matching regions becomes "casa", and with one existing match
		// becomes "casa_1".
		String id = n == 0 ? area.toLowerCase() : area.toLowerCase() + "_" + n;
		Location loc = player.getLocation();
		int x = loc.getBlockX() - (tamanho/2), z = loc.getBlockZ() - (tamanho/2);
		// The region spans the full height 0..255 and from x to x+tamanho inclusive on each
		// horizontal axis, matching the far edges Parede draws.
		ProtectedRegion region = new ProtectedCuboidRegion(id, new BlockVector(x, 0, z), new BlockVector(x + tamanho, 255, z + tamanho));
		if (econ.getBalance(player.getName()) < valor) {
			player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.sem_dinheiro"));
			return;
		}
		// Any existing region intersecting the new cuboid blocks the purchase before any money is
		// taken.
		if (rm.getApplicableRegions(region).size() > 0) {
			player.sendMessage(ChatColor.DARK_RED + Messages.getString("sp.ocupado"));
			return;
		}
		DefaultDomain dono = new DefaultDomain();
		dono.addPlayer(player.getName());
		region.setOwners(dono);
		try {
			// PVP, use, chest access and TNT all start as deny for new plots; the pvp command can
			// later turn PVP back on.
			for (StateFlag flag : new StateFlag[] {DefaultFlag.PVP, DefaultFlag.USE, DefaultFlag.CHEST_ACCESS, DefaultFlag.TNT}) {
				region.setFlag(flag, flag.parseInput(worldGuard, player, "deny"));
			}
		} catch (InvalidFlagFormat e) {
			player.sendMessage(ChatColor.DARK_RED + e.getMessage());
			return;
		}
		rm.addRegion(region);
		salvar(player, rm);
		econ.withdrawPlayer(player.getName(), valor);
		Parede(player, tamanho);
		player.sendMessage(ChatColor.GREEN + Messages.getString("sp.comprou") + id);
	}
	}
