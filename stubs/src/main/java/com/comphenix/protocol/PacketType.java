// Stand-in for ProtocolLib: packet types; only the client play packets the server stand-in produces or names.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    /** Every type listed here is one this server sends to the packet manager. */
    public boolean isSupported() {
        return true;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "Play.Client." + name;
    }

    public static class Play {
        public static class Client {
            private static final List<PacketType> VALUES = new ArrayList<PacketType>();
            private static final Client INSTANCE = new Client();

            public static final PacketType KEEP_ALIVE = type("KEEP_ALIVE");
            public static final PacketType CHAT = type("CHAT");
            public static final PacketType USE_ENTITY = type("USE_ENTITY");
            public static final PacketType FLYING = type("FLYING");
            public static final PacketType POSITION = type("POSITION");
            public static final PacketType LOOK = type("LOOK");
            public static final PacketType POSITION_LOOK = type("POSITION_LOOK");
            public static final PacketType BLOCK_DIG = type("BLOCK_DIG");
            public static final PacketType BLOCK_PLACE = type("BLOCK_PLACE");
            public static final PacketType ARM_ANIMATION = type("ARM_ANIMATION");

            private Client() {
            }

            private static PacketType type(String name) {
                PacketType type = new PacketType(name);
                VALUES.add(type);
                return type;
            }

            public static Client getInstance() {
                return INSTANCE;
            }

            public Iterable<PacketType> values() {
                return Collections.unmodifiableList(VALUES);
            }
        }
    }
}
