// Stand-in for the author's Galvidex Commons library: something that does one action.
package net.galvidex.commons.util.abstr;

public interface AbstractDoIt {
    void doIt();
}
