// Stand-in for the author's Galvidex Commons library: a change to run once a data object is loaded.
package net.galvidex.commons.util.mongo.pooling;

import net.galvidex.commons.util.mongo.MongoDataObject;

public interface ActionChange {
    void change(MongoDataObject mongoDataObject, Object... args);
}
