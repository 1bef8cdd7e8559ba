/*
 * Economy hook that onEnable builds and keeps; nothing calls it yet.
 */
package net.jaldevia.superminer;

public final class EconomyHookService {
    public EconomyHookService(SuperMinerPlugin plugin){}
}
