/*
 * Stores each player's per-mode on/off switches in memory.
 */
package net.jaldevia.superminer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ToggleManager {
    public record State(boolean vein, boolean tree, boolean excavator) {}
    private final SuperMinerPlugin plugin; private final Map<UUID, State> states = new HashMap<>();
    public ToggleManager(SuperMinerPlugin plugin){this.plugin=plugin;}
    /**
     * Created lazily on first read; vein and tree take the config default, while excavator always
     * starts off.
     */
    public State state(UUID id){return states.computeIfAbsent(id,k->{boolean d=plugin.getConfig().getBoolean("activation.toggle-default",true);return new State(d,d,false);});}
    /**
     * The record cannot be changed, so each setter writes a new State that copies the other two
     * flags.
     */
    public void vein(UUID id,boolean v){State s=state(id);states.put(id,new State(v,s.tree,s.excavator));}
    public void tree(UUID id,boolean v){State s=state(id);states.put(id,new State(s.vein,v,s.excavator));}
    public void excavator(UUID id,boolean v){State s=state(id);states.put(id,new State(s.vein,s.tree,v));}
    public void remove(UUID id){states.remove(id);}
}
