// Stand-in for the author's Galvidex Commons library: a failed load or save of a data object.
package net.galvidex.commons.util.wrapper;

import net.galvidex.commons.util.mongo.pooling.PoolAction;

public class MongoDataObjectException extends Exception {
    public MongoDataObjectException(PoolAction action, String message) {
        super(message);
    }
}
