// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound { ENTITY_ENDERMAN_TELEPORT, ENTITY_PLAYER_BURP, ENTITY_WANDERING_TRADER_DRINK_POTION }
