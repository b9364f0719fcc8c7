// Stand-in for the author's Galvidex Commons library: an action of the data pool.
package net.galvidex.commons.util.mongo.pooling;

public enum PoolAction {
    LOAD,
    SAVE
}
