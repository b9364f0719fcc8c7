// Stand-in for the author's Galvidex Commons library: who may run a command.
package net.galvidex.commons.util.cmdfrmwrk;

public enum CommandUsageBy {
    ALL,
    PLAYER
}
