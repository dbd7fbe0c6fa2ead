/*
 * Abstract base that each /instanteat subcommand extends. The subclass constructor fills in the
 * name, messages, permission, minimum argument count and whether the console may use it, and the
 * subclass implements execute. CommandRunner reads these fields to decide whether to call execute.
 * CommandCompleter and CommandHelp read the name, permission and messages.
 */
package me.lanteno.instanteat.commands;

import org.bukkit.command.CommandSender;

/**
 * Base of the /instanteat subcommands. universalCommand false means players only; argumentLength
 * is the least number of args, of which args[0] is the subcommand's own name.
 */
public abstract class EatCommand {
    /**
     * The completer matches this against the typed prefix; the runner looks subcommands up by
     * their key in the plugin's map instead.
     */
    private String name;
    private String infoMessage;
    private String permission;
    private String usageMessage;
    /**
     * Compared with args.length in CommandRunner: for example, 2 means the name plus one more
     * word.
     */
    private int argumentLength;
    /**
     * Left unset it is false, so a subclass that never calls setUniversalCommand refuses the
     * console.
     */
    private boolean universalCommand;

    public abstract void execute(CommandSender sender, String[] args);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getUsageMessage() {
        return usageMessage;
    }

    public void setUsageMessage(String usageMessage) {
        this.usageMessage = usageMessage;
    }

    public int getArgumentLength() {
        return argumentLength;
    }

    public void setArgumentLength(int argumentLength) {
        this.argumentLength = argumentLength;
    }

    public boolean isUniversalCommand() {
        return universalCommand;
    }

    public void setUniversalCommand(boolean universalCommand) {
        this.universalCommand = universalCommand;
    }
}
