/*
 * Picks the mining tier for a player from the "tiers" config section, reading the config again on
 * every call so reloads take effect at once.
 */
package net.jaldevia.superminer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public final class TierService {
    /**
     * Power is the sum of the three limits and is used only to rank tiers.
     */
    public record Tier(String name, String permission, int veinMax,int treeMax,int excavatorMax,double cooldownMultiplier){int power(){return veinMax+treeMax+excavatorMax;}}
    private final SuperMinerPlugin plugin; public TierService(SuperMinerPlugin p){plugin=p;}
    /**
     * Tiers with a blank permission count for everyone. Of the tiers a player qualifies for, the
     * one with the largest power wins: 32+64+32=128 loses to 64+64+32=160. With no section or no
     * match, a built-in default is returned.
     */
    public Tier tier(Player p){ConfigurationSection s=plugin.getConfig().getConfigurationSection("tiers"); List<Tier>ts=new ArrayList<>(); if(s!=null) for(String k:s.getKeys(false)){String path="tiers."+k; Tier t=new Tier(k,plugin.getConfig().getString(path+".permission",""),plugin.getConfig().getInt(path+".max-vein-blocks",32),plugin.getConfig().getInt(path+".max-tree-logs",64),plugin.getConfig().getInt(path+".max-excavator-blocks",32),plugin.getConfig().getDouble(path+".cooldown-multiplier",1.0)); if(t.permission().isBlank()||p.hasPermission(t.permission()))ts.add(t);} return ts.stream().max(Comparator.comparingInt(Tier::power)).orElse(new Tier("default","",32,64,32,1));}
}
