// Stand-in for ProtocolLib: packet types; only the client play packets the server stand-in sends.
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
        // Always true in this stub, whereas ProtocolLib checks whether the running server version
        // supports the type.
        return true;
    }

    @Override
    public String toString() {
        return "Play.Client." + name;
    }

    public static class Play {
        public static class Client {
            private static final List<PacketType> VALUES = new ArrayList<PacketType>();
            private static final Client INSTANCE = new Client();

            public static final PacketType CHAT = type("CHAT");
            public static final PacketType FLYING = type("FLYING");
            public static final PacketType POSITION = type("POSITION");
            public static final PacketType BLOCK_PLACE = type("BLOCK_PLACE");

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
