/*
 * Tests of Origin's enable, disable, stop and reload, each on its own server. They check the log,
 * the files Origin writes under plugins/Origin, and whether Origin's commands are registered. In
 * the database tests, "Unknown command" for /rules shows that Origin disabled itself.
 */
package net.galvidex.origin.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Each test has its own server: Bukkit's static server is the last one started, so two can't run side by side. */
class StartIT {
    private static final String CONFIG = "plugins/Origin/configuration.yml";

    @Test
    void job1_enableConnectsAndRegistersCommands() throws Exception {
        try (TestServer server = new TestServer(false).start()) {
            // On a normal start, Origin connects to the database, writes every command switch into
            // its configuration and answers /rules.
            assertTrue(server.output().contains("Connected to Origin database."));
            assertTrue(server.read(CONFIG).contains("Command_fly: true"));
            assertTrue(server.run("/rules").contains("[console] §6Be kind"));
        }
    }

    @Test
    void job1_commandSetFalseIsNotRegistered() throws Exception {
        try (TestServer server = new TestServer(false, "commands.Command_heal", false).start()) {
            // A command switched off in the configuration is never registered, so /heal is
            // unknown.
            assertTrue(server.run("/heal Nobody").contains("Unknown command"));
        }
    }

    @Test
    void job2_unsetDatabaseDisablesOrigin() throws Exception {
        // Setting the database ip to "-1" makes Origin stop at the setup warning instead of
        // enabling.
        try (TestServer unset = new TestServer(false, "database.ip", "-1").start()) {
            assertTrue(unset.output().contains("Please setup the database in the origin configuration."), unset.output());
            assertTrue(unset.run("/rules").contains("Unknown command"));
        }
    }

    @Test
    void job2_unreachableDatabaseDisablesOrigin() throws Exception {
        int closed;
        // Binding to port 0 obtains a free port, and closing the socket leaves that port with
        // nothing listening, so the connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        try (TestServer unreachable = new TestServer(false, "database.port", closed).start()) {
            assertTrue(unreachable.output().contains("Unable to connect to database."), unreachable.output());
            assertTrue(unreachable.run("/rules").contains("Unknown command"));
        }
    }

    @Test
    void job3_stopWritesWarpsKitsAndMessages() throws Exception {
        // The server is built but not started, so its copy of the jar can still be edited.
        TestServer fresh = new TestServer(false);
        // The first start takes the bundled messages in, so they are what the stop writes.
        try (FileSystem jar = FileSystems.newFileSystem(fresh.dir.resolve("plugins/Origin.jar"))) {
            Files.write(jar.getPath("messages.yml"), "time_between_messages: 60\nmessages: [Bundled]\n".getBytes());
        }
        try (TestServer stopped = fresh.start()) {
            stopped.run("join Stella", "op Stella", "Stella: /setwarp harbour", "Stella: /setkit Tools");
            // The files written at start are deleted, so only the stop can have recreated them.
            for (String file : new String[] {"warps.yml", "kits.yml", "messages.yml"}) {
                Files.delete(stopped.dir.resolve("plugins/Origin/" + file));
            }
            stopped.run("stop");
            assertTrue(stopped.read("plugins/Origin/warps.yml").contains("harbour"));
            assertTrue(stopped.read("plugins/Origin/kits.yml").contains("Tools")
                    && stopped.read("plugins/Origin/messages.yml").contains("- Bundled"));
        }
    }

    @Test
    void job4_originListsAndReloadRereadsLanguageFile() throws Exception {
        try (TestServer server = new TestServer(false).start()) {
            assertTrue(server.run("/origin").contains("[console] §e- §creload §7- reloads the config"));
            String file = "plugins/Origin/en_us.yml";
            // The edited text is invisible until reload: the first join still shows the old
            // welcome, and after quit and /origin reload a new join shows "Hello again".
            server.write(file, server.read(file).replace("Welcome to the server", "Hello again"));
            assertFalse(server.run("join Wendy").contains("Hello again"));
            server.run("quit Wendy", "/origin reload");
            assertTrue(server.run("join Wendy").contains("[Wendy] §6Hello again, §cWendy§6!"));
        }
    }
}
