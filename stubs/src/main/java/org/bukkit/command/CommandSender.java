// Stand-in for the Bukkit API: this base is the console, with every permission.
package org.bukkit.command;

public class CommandSender {
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String permission) { return true; }

    /** Printed on the server console with the receiver's name. */
    public void sendMessage(String message) { System.out.println("[" + getName() + "] " + message); }
}
