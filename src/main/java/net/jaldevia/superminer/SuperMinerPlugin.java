/*
 * Main plugin class, which wires its services together on enable and turns an ordinary block break
 * into a vein-mine, tree-chop or excavation when the player, world, toggles and permissions allow
 * it. onEnable must run first, because the break, quit and accessor methods use the services it
 * creates. Each player's cooldown lives here as an expiry time, is written after a successful
 * operation, and is read back by onBreak and cooldownRemaining.
 */
package net.jaldevia.superminer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.jaldevia.superminer.StatsManager.Mode;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class SuperMinerPlugin extends JavaPlugin implements Listener {
    private ConfigManager config; private ToggleManager toggles; private StatsManager stats; private ProtectionUtil protection; private BreakService breaker; private TierService tiers;
    /**
     * Maps a player's UUID to the wall-clock time in milliseconds when their cooldown ends; a
     * missing entry counts as 0, so no cooldown.
     */
    private EconomyHookService economy; private MenuService menu; private boolean globalEnabled = true; private final Map<UUID, Long> cooldowns = new HashMap<>();
    @Override public void onEnable() {
        // Configs below version 2 only get the version stamped and saved; copyDefaults fills in
        // missing keys and keeps the existing values.
        saveDefaultConfig(); getConfig().options().copyDefaults(true); if (getConfig().getInt("config-version",0) < 2) { getLogger().warning("Migrating older SuperMiner config; preserving existing values."); getConfig().set("config-version",2); saveConfig(); }
        // All services take the plugin itself, so they are built before commands and listeners are
        // registered, which may use them.
        config = new ConfigManager(this); toggles = new ToggleManager(this); stats = new StatsManager(this); protection = new ProtectionUtil(this); breaker = new BreakService(this); tiers = new TierService(this); economy = new EconomyHookService(this); menu = new MenuService(this);
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) new SuperMinerPlaceholderExpansion(this).register();
        CommandManager commands = new CommandManager(this); getCommand("superminer").setExecutor(commands); getCommand("superminer").setTabCompleter(commands);
        getServer().getPluginManager().registerEvents(this,this); getServer().getPluginManager().registerEvents(new MenuListener(this),this);
    }
    /**
     * ignoreCancelled skips breaks that another listener has cancelled; MONITOR runs after other
     * priorities have decided.
     */
    @EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true) public void onBreak(BlockBreakEvent e) {
        // Returns quietly when the plugin is off, when the block is marked synthetic by
        // ProtectionUtil, when the player lacks the use permission, or when the world is not
        // allowed.
        Block b=e.getBlock(); Player p=e.getPlayer(); if(!globalEnabled||protection.isSynthetic(b)||!p.hasPermission("superminer.use")||!config.worldAllowed(b.getWorld().getName())) return;
        // Excavator blocks use their own sneak setting; all other blocks use the activation
        // setting, and both default to requiring a sneak.
        boolean sneak = getConfig().getBoolean("activation.require-sneak", true); boolean exc = config.excavatorBlocks().contains(b.getType()); boolean excSneak=getConfig().getBoolean("excavator.require-sneak", true); if(!p.isSneaking() && (exc?excSneak:sneak)) return;
        // The seconds shown round up: 1500 ms left gives (1500+999)/1000 = 2s, 1000 ms gives 1s.
        long rem = cooldowns.getOrDefault(p.getUniqueId(),0L)-System.currentTimeMillis(); if(rem>0&&!p.hasPermission("superminer.bypass.cooldown")){ MessageUtil.action(p,"&cSuper Miner cooldown: "+Math.max(1,(rem+999)/1000)+"s"); return; }
        ItemStack tool=p.getInventory().getItemInMainHand(); BreakService.Result r=BreakService.Result.EMPTY; ToggleManager.State st=toggles.state(p.getUniqueId());
        // Only one mode runs per break, checked in order: vein, then tree, then excavator; the
        // tool check is a suffix match on the material name.
        if(getConfig().getBoolean("enable-veinminer",true)&&st.vein()&&p.hasPermission("superminer.veinmine")&&config.ores().contains(b.getType())) r=breaker.vein(p,b);
        else if(getConfig().getBoolean("enable-treechopper",true)&&st.tree()&&p.hasPermission("superminer.treechop")&&config.logs().contains(b.getType())&&(!getConfig().getBoolean("tree.require-axe",true)||tool.getType().name().endsWith("_AXE"))) r=breaker.tree(p,b);
        else if(getConfig().getBoolean("excavator.enabled",false)&&st.excavator()&&p.hasPermission("superminer.excavator")&&config.excavatorBlocks().contains(b.getType())&&(!getConfig().getBoolean("excavator.require-correct-tool",true)||tool.getType().name().endsWith("_SHOVEL"))) r=breaker.excavator(p,b);
        // The mode is read again from the block type, in the same order of priority. The cooldown
        // is scaled by the tier multiplier: 1 second × 0.5 gives an expiry 500 ms from now.
        if(r.blocks()>0){ Mode m=config.ores().contains(b.getType())?Mode.VEIN:config.logs().contains(b.getType())?Mode.TREE:Mode.EXCAVATOR; stats.operation(p.getUniqueId(),m,r.blocks(),r.durabilityUsed()); long cd=m==Mode.EXCAVATOR?getConfig().getLong("excavator.cooldown-seconds",3):getConfig().getLong("cooldown-seconds",1); cooldowns.put(p.getUniqueId(),System.currentTimeMillis()+Math.round(cd*1000*tiers.tier(p).cooldownMultiplier()));}
    }
    /**
     * Dropping the toggles on quit means they fall back to the config default on the player's next
     * break.
     */
    @EventHandler public void quit(PlayerQuitEvent e){cooldowns.remove(e.getPlayer().getUniqueId());toggles.remove(e.getPlayer().getUniqueId());}
    /**
     * cooldownRemaining clamps to 0 once the expiry has passed or when the player has no entry.
     */
    public ConfigManager config(){return config;} public ToggleManager toggles(){return toggles;} public StatsManager stats(){return stats;} public ProtectionUtil protection(){return protection;} public TierService tiers(){return tiers;} public MenuService menu(){return menu;} public boolean globalEnabled(){return globalEnabled;} public void setGlobalEnabled(boolean v){globalEnabled=v;} public long cooldownRemaining(Player p){return Math.max(0,cooldowns.getOrDefault(p.getUniqueId(),0L)-System.currentTimeMillis());}
}
