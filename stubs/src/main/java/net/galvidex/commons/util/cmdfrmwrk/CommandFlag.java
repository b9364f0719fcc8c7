// Stand-in for the author's Galvidex Commons library: a "-name=value" command flag.
package net.galvidex.commons.util.cmdfrmwrk;

public class CommandFlag {
    private final String variable;

    public CommandFlag(String variable) {
        this.variable = variable;
    }

    /** The text after '=', or null for a flag given without one. */
    public String getVariable() {
        return variable;
    }
}
