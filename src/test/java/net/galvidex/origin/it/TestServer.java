/*
 * Sets up a server in a temp folder, with Origin's jar (and optionally GroupManager's) in
 * plugins/, an in-memory MongoDB on its own port, and a configuration pointing Origin at it. After
 * start, tests drive it with console lines, read its log and files, query stored profiles, and
 * attach recorders to Origin's events. Restart replaces only the running server, so the folder and
 * database carry over, and close stops everything and deletes the folder.
 */
package net.galvidex.origin.it;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * One server stand-in in a temp folder with target/Origin.jar in its plugins/ and the database
 * stand-in on a free loopback port, driven by console lines as a user would.
 */
class TestServer implements AutoCloseable {
    final Path dir;
    private final MongoServer mongo;
    final int port;
    /**
     * Null until start, which close checks for.
     */
    private CraftServer server;

    /** settings: path, value, path, value ... written into plugins/Origin/configuration.yml before the start. */
    TestServer(boolean groupManager, Object... settings) throws Exception {
        dir = Files.createTempDirectory("origin");
        Files.createDirectories(dir.resolve("plugins/Origin"));
        Files.copy(Paths.get("target/Origin.jar"), dir.resolve("plugins/Origin.jar"));
        if (groupManager) {
            Files.copy(Paths.get("target/Origin-GroupManager.jar"), dir.resolve("plugins/GroupManager.jar"));
        }
        mongo = new MongoServer(new MemoryBackend());
        // bind() without an address takes a free port, and the port is written into the
        // configuration so Origin connects to this database.
        InetSocketAddress address = mongo.bind();
        port = address.getPort();
        YamlConfiguration config = new YamlConfiguration();
        config.set("database.port", port);
        // The limiter is off by default, and settings can switch it back on because they are set
        // afterwards and overwrite it.
        config.set("options.packetlimiter.active", false);
        // Settings are read in pairs, and an odd count throws ArrayIndexOutOfBoundsException on
        // the missing value.
        for (int i = 0; i < settings.length; i += 2) {
            config.set((String) settings[i], settings[i + 1]);
        }
        config.save(dir.resolve("plugins/Origin/configuration.yml").toFile());
    }

    TestServer start() {
        // Each start builds a new server over the same folder, which is what lets restart reuse
        // it.
        server = new CraftServer(dir.toFile(), line -> { });
        server.start();
        return this;
    }

    void restart() {
        // The database is left running, so stored profiles outlive the restart.
        server.stop();
        start();
    }

    /** Runs the lines in turn and returns everything they printed. */
    String run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.addAll(server.run(line));
        }
        // Output lines are gathered across all the given lines and joined with newlines.
        return String.join("\n", out);
    }

    String output() {
        return String.join("\n", server.output());
    }

    void write(String file, String text) throws Exception {
        Path path = dir.resolve(file);
        Files.createDirectories(path.getParent());
        Files.write(path, text.getBytes(StandardCharsets.UTF_8));
    }

    String read(String file) throws Exception {
        return new String(Files.readAllBytes(dir.resolve(file)), StandardCharsets.UTF_8);
    }

    DBObject profile(String name) {
        // Each lookup opens and closes its own client. The profile is found by the offline UUID's
        // string in the uid field, and findOne gives null when no such profile exists.
        try (MongoClient client = new MongoClient("127.0.0.1", port)) {
            return client.getDB("origin").getCollection("originprofiles").findOne(new BasicDBObject("uid", uuid(name).toString()));
        }
    }

    /**
     * Records every firing of one of Origin's events (util/event), as a listener of another
     * plug-in would; with cancel, the recorder cancels each one.
     */
    List<Object> listen(String eventName, boolean cancel) throws Exception {
        Plugin origin = Bukkit.getPluginManager().getPlugin("Origin");
        // The event class is loaded through Origin's class loader, so it is the same class Origin
        // fires, and a name outside util.event throws ClassNotFoundException.
        Class<?> type = origin.getClass().getClassLoader().loadClass("net.galvidex.origin.util.event." + eventName);
        // getHandlerList is static, hence the null receiver.
        HandlerList handlers = (HandlerList) type.getMethod("getHandlerList").invoke(null);
        // The list is thread-safe, so firings and the test's reads don't clash.
        List<Object> seen = new CopyOnWriteArrayList<>();
        Listener recorder = new Listener() {
            @SuppressWarnings("unused")
            public void on(Event event) throws Exception {
                seen.add(event);
                if (cancel) {
                    // Cancelling is done reflectively, and an event without setCancelled throws.
                    event.getClass().getMethod("setCancelled", boolean.class).invoke(event, true);
                }
            }
        };
        java.lang.reflect.Method on = recorder.getClass().getMethod("on", Event.class);
        // The anonymous class isn't public, so without this the reflective call on its method
        // would be refused.
        on.setAccessible(true);
        handlers.register(new HandlerList.Registration(origin, recorder, on, type, EventPriority.NORMAL, false));
        return seen;
    }

    static UUID uuid(String name) {
        // The name-based UUID of "OfflinePlayer:" plus the name is the UUID that offline-mode
        // Bukkit gives a player.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() throws Exception {
        if (server != null) {
            server.stop();
        }
        mongo.shutdownNow();
        try (var files = Files.walk(dir)) {
            // Reverse path order puts every file ahead of its folder, so folders are empty when
            // they are deleted.
            files.sorted((a, b) -> b.compareTo(a)).map(Path::toFile).forEach(File::delete);
        }
    }
}
