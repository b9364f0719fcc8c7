// Stand-in for the author's Galvidex Commons library: a permissions hook that could not be set up.
package net.galvidex.commons.util.hook;

public class PermissionsHookSetupException extends Exception {
    public PermissionsHookSetupException(String message) {
        super(message);
    }
}
