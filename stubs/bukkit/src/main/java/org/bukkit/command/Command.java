// Stand-in for Bukkit's Command: a command that a plug-in's plugin.yml declares.
package org.bukkit.command;

public class Command {
}
