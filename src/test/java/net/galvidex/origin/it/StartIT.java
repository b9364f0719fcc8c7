package net.galvidex.origin.it;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartIT {

    @Test
    void enableConnectsAndRegistersCommands() throws Exception {
        try (TestServer server = new TestServer(false).start()) {
            assertTrue(server.output().contains("Connected to Origin database."));
            assertTrue(server.read("plugins/Origin/configuration.yml").contains("Command_fly: true"));
            assertTrue(server.run("/rules").contains("[console] §6Be kind"));
        }
    }

    @Test
    void spawnFiresPlayerSpawnEvent() throws Exception {
        try (TestServer server = new TestServer(false, "options.teleporttime", 0).start()) {
            java.util.List<Object> seen = server.listen("PlayerSpawnEvent", false);
            server.run("join Steve", "op Steve", "Steve: /spawn", "tick 1");
            assertTrue(seen.size() == 1, server.output());
        }
    }
}
