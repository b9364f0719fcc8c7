// Stand-in for the Pure plug-in: its staff handler, reduced to the map of vanished staff members (vanishing itself is not rebuilt).
package net.cravemc.pure.handle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StaffHandler {
    private static final StaffHandler INSTANCE = new StaffHandler();

    /** Vanished staff member → when they vanished (epoch millis); empty unless something puts a UUID in. */
    private final Map<UUID, Long> vanishedStaffMembers = new ConcurrentHashMap<UUID, Long>();

    public static StaffHandler getInstance() {
        return INSTANCE;
    }

    public Map<UUID, Long> getVanishedStaffMembers() {
        return vanishedStaffMembers;
    }
}
