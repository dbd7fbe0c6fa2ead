// Stand-in for the Bukkit API and the server: this base is the console, which has every permission.
package org.bukkit.command;

public class CommandSender {
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String permission) { return true; }

    /** Printed on the server console with the receiver's name. */
    public void sendMessage(String message) { System.out.println("[" + getName() + "] " + message); }
}
