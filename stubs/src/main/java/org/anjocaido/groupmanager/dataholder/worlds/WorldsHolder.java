// Stand-in for GroupManager: the holder of per-world data; this server keeps a single (default) data set.
package org.anjocaido.groupmanager.dataholder.worlds;

import org.anjocaido.groupmanager.dataholder.WorldDataHolder;

public class WorldsHolder {
    private final WorldDataHolder defaultWorld;

    public WorldsHolder(WorldDataHolder defaultWorld) {
        this.defaultWorld = defaultWorld;
    }

    public WorldDataHolder getDefaultWorld() {
        return defaultWorld;
    }
}
