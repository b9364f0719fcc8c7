/*
 * Integration tests of Origin's listeners on a single server without GroupManager. Before the
 * start, the server gets a configuration with a short AFK time, a blocked command and an active
 * packet limiter, a two-entry auto-message file, and a second plug-in built on the fly that
 * listens to Origin's join event. Each test joins its own players on the shared server and checks
 * either the text its lines returned or the server's whole log, and a few tests also read the
 * stored profile.
 */
package net.galvidex.origin.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/** One shared server; jobs 69 and 71 restart theirs and live in RestartIT (Bukkit holds only one server). */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ListenersIT {
    private TestServer server;

    @BeforeAll
    void start() throws Exception {
        // Settings are applied after TestServer's defaults, so the limiter is switched back on
        // here, and with max 50, 50 packets pass while 51 kick. The afktime of 1 is what the AFK
        // tests outlast by sleeping 1100 ms.
        server = new TestServer(false, "options.afktime", 1, "blockedcommands", List.of("rules"),
                "options.packetlimiter.active", true, "options.packetlimiter.max", 50);
        // Thirty seconds between messages is 600 ticks at 20 a second, which is why the
        // auto-message test ticks 600 twice.
        server.write("plugins/Origin/messages.yml", "time_between_messages: 30\nmessages:\n- One\n- Two\n");
        // The peer jar has to be in plugins/ before start for the server to load it.
        writePeerPlugin(server.dir);
        server.start();
    }

    /** Another plug-in, depending on Origin, whose listener takes one of Origin's events. */
    private static void writePeerPlugin(Path dir) throws Exception {
        // The source sits inside the temp folder, so close deletes it along with everything else.
        Path src = Files.createDirectories(dir.resolve("peer-src/peer"));
        // On enable, Peer registers itself for Origin's join event and logs "Peer: <name> joined",
        // the line the events test looks for.
        Files.writeString(src.resolve("Peer.java"), "package peer;\n"
                + "public class Peer extends org.bukkit.plugin.java.JavaPlugin implements org.bukkit.event.Listener {\n"
                + "  @Override public void onEnable() { getServer().getPluginManager().registerEvents(this, this); }\n"
                + "  @org.bukkit.event.EventHandler public void on(net.galvidex.origin.util.event.OriginPlayerJoinEvent event) {\n"
                + "    org.bukkit.Bukkit.getLogger().info(\"Peer: \" + event.getPlayer().getName() + \" joined\");\n  }\n}\n");
        // The code compiles against Origin's jar and the server jar. The compiler writes
        // Peer.class beside the source, where the jar step reads it, and a nonzero result fails
        // the setup.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp",
                "target/Origin.jar:target/Origin-server.jar", src.resolve("Peer.java").toString()));
        // plugin.yml names Origin in depend, so Origin is loaded before Peer, and the class entry
        // path peer/Peer.class matches main peer.Peer.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("plugins/Peer.jar")))) {
            jar.putNextEntry(new JarEntry("plugin.yml"));
            jar.write("name: Peer\nmain: peer.Peer\nversion: 1\ndepend: [Origin]\n".getBytes(StandardCharsets.UTF_8));
            jar.putNextEntry(new JarEntry("peer/Peer.class"));
            jar.write(Files.readAllBytes(src.resolve("Peer.class")));
        }
    }

    @AfterAll
    void stop() throws Exception {
        server.close();
    }

    @Test
    void job57_joinWelcomesLoadsProfileAndNamesPlayer() {
        String out = server.run("join Ann", "join Ben", "tick 1", "info Ben");
        // The join shows Origin's welcome instead of the usual join line. With no group plug-in,
        // the display name has no colour, while the list name takes the non-op colour §7.
        assertTrue(out.contains("[Ben] §6Welcome to the server, §cBen§6!") && !out.contains("joined the game")
                && out.contains("displayname=Ben§r listname=§7Ben"), out);
        // The stored profile counts this one join.
        assertEquals(1, server.profile("Ben").get("joins"));
    }

    @Test
    void job58_chatReachesEveryoneWithOpColours() {
        server.run("join Cal", "op Cal", "join Dee");
        // An op's &c becomes the colour §c, while a non-op's &c stays as plain text.
        assertTrue(server.run("Cal: &chi").contains("[Dee] Cal§r: §r§chi"));
        assertTrue(server.run("Dee: &chi").contains("[Cal] Dee§r: §r&chi"));
    }

    @Test
    void job58_ignoreHidesChatFromIgnorerOnly() {
        server.run("join Eve", "join Fay", "op Fay", "Fay: /ignore Eve");
        String out = server.run("Eve: hello");
        // Only Fay ignores Eve, so Eve still sees her own line and Fay receives nothing.
        assertTrue(out.contains("[Eve] Eve§r: §rhello") && !out.contains("[Fay]"), out);
    }

    @Test
    void job59_blockedCommandRefused() {
        server.run("join Gus");
        assertTrue(server.run("Gus: /rules").contains("[Gus] §cYou don't have permission to issue this command!"));
    }

    @Test
    void job59_blockedAsPluginCommandTooButOpsBypass() {
        server.run("join Gil", "join Hal", "op Hal");
        // The plug-in-prefixed form origin:rules is blocked too, while the op Hal gets through and
        // sees the rules text.
        assertTrue(server.run("Gil: /origin:rules").contains("[Gil] §cYou don't have permission to issue this command!"));
        assertTrue(server.run("Hal: /rules").contains("[Hal] §6Be kind"));
    }

    @Test
    void job60_commandSpySeesOthersCommands() {
        server.run("join Ivy", "op Ivy", "Ivy: /commandspy", "join Jon");
        assertTrue(server.run("Jon: /playtime").contains("[Ivy] §7[Spy] Jon: /playtime"));
    }

    @Test
    void job61_godModeCancelsDamage() {
        String out = server.run("join Kai", "op Kai", "Kai: /god", "damage Kai 5", "info Kai");
        // With god mode on, 5 damage leaves health at the full 20.0.
        assertTrue(out.contains("health=20.0"), out);
    }

    @Test
    void job62_backReturnsToDeathSpot() {
        // Lea dies at 70 64 70, and after respawning /back must return her to that spot.
        server.run("join Lea", "op Lea", "move Lea 70 64 70", "damage Lea 20", "respawn Lea");
        assertTrue(server.run("Lea: /back", "info Lea").contains("at 70.0 64.0 70.0"));
    }

    @Test
    void job64_pearlRemovedWhenThrowerDiesOrQuits() {
        // "world world" lists the world's entities. The pearl shows up after the throw, goes after
        // the death, comes back with a new throw after respawn, and goes again after the quit.
        assertTrue(server.run("join Max", "pearl Max", "world world").contains("ENDER_PEARL"));
        assertFalse(server.run("damage Max 20", "world world").contains("ENDER_PEARL"));
        assertTrue(server.run("respawn Max", "pearl Max", "world world").contains("ENDER_PEARL"));
        assertFalse(server.run("quit Max", "world world").contains("ENDER_PEARL"));
    }

    @Test
    void job65_headBlockShowsOwner() {
        String out = server.run("join Ned", "op Ned", "Ned: /head Notch", "place Ned 3 64 3", "click Ned 3 64 3");
        assertTrue(out.contains("[Ned] §6This is the head of §cNotch§6."), out);
    }

    @Test
    void job66_whitelistKicksPlayerWithoutBypass() {
        // The whitelist is switched off again because later tests join on the same server; the
        // kick line is searched in the whole log.
        server.run("whitelist on", "join Ola", "tick 1", "whitelist off");
        assertTrue(server.output().contains("Ola was kicked: §aThe server is performing maintenance."));
    }

    @Test
    void job67_afkAfterIdleAndBackOnMove() throws Exception {
        server.run("join Pia", "move Pia 2 64 2");
        // The idle time passes in real time during the sleep, and the following ticks give the
        // server turns to mark Pia as AFK.
        Thread.sleep(1100);
        server.run("tick 100");
        assertTrue(server.output().contains("[Pia] Pia is now afk"));
        assertTrue(server.run("move Pia 3 64 3").contains("[Pia] Pia is no longer afk"));
    }

    @Test
    void job68_playtimeCountsOnlineMinutes() {
        // 1200 ticks hold one count; the real-time ticker may rarely add a second one.
        String out = server.run("join Quinn", "tick 1200", "/playtime Quinn", "tick 1");
        // Excluding "played §c0§6" means the reported playtime is at least one.
        assertTrue(out.contains("[console] §cQuinn§6 has played §c") && !out.contains("played §c0§6"), out);
        assertTrue((Integer) server.profile("Quinn").get("playtime") >= 1);
    }

    @Test
    void job70_respawnGoesToDefaultWorldSpawnWarp() {
        // The spawn warp is set at 12 64 12 in world, and Tia then dies in world_nether. The
        // respawn has to bring her back to the default world's spawn warp, not the nether.
        String out = server.run("join Tia", "op Tia", "move Tia 12 64 12", "Tia: /setspawn", "move Tia 0 64 0 world_nether",
                "damage Tia 20", "respawn Tia", "info Tia");
        assertTrue(out.contains("world=world at 12.0 64.0 12.0"), out);
    }

    @Test
    void job72_autoMessagesBroadcastInTurn() {
        server.run("join Vic", "tick 600", "tick 600");
        // Only Vic's auto-message lines are kept. Two of them that differ show that the two
        // messages take turns rather than repeating the first.
        List<String> got = server.output().lines().filter(line -> line.startsWith("[Vic] §6[Info] §f")).collect(Collectors.toList());
        assertTrue(got.size() >= 2 && !got.get(0).equals(got.get(1)), got.toString());
    }

    @Test
    void job73_packetLimiterKicksAndTellsStaff() {
        // Fifty-one packets is one more than max, so Xan is kicked, and the op Wes is told.
        server.run("join Wes", "op Wes", "join Xan", "spam Xan 51", "tick 1");
        assertTrue(server.output().contains("[Wes] Xan kicked for too many packets."));
        assertTrue(server.output().contains("Xan was kicked: Kicked for too many packets."));
    }

    @Test
    void job73_exactlyMaxFastPacketsDoNotKick() {
        // Exactly max packets must not kick, and info still finds Yul in the world.
        String out = server.run("join Yul", "spam Yul 50", "tick 1", "info Yul");
        assertTrue(out.contains("Yul: world=world") && !out.contains("Yul was kicked"), out);
    }

    @Test
    void job74_defaultHookGroupsFollowOp() {
        // Without a group plug-in, the list colour follows op status: §7 for players and §c for
        // ops, and deop turns it back.
        assertTrue(server.run("join Zed", "info Zed").contains("listname=§7Zed"));
        assertTrue(server.run("op Zed", "info Zed").contains("listname=§cZed"));
        assertTrue(server.run("deop Zed", "info Zed").contains("listname=§7Zed"));
    }

    @Test
    void job76_originEventsFire() throws Exception {
        // All six recorders are registered before any action, so none of the firings is missed.
        List<List<Object>> seen = List.of(server.listen("OriginPlayerJoinEvent", false), server.listen("PlayerChatEvent", false),
                server.listen("PlayerGroupSwitchEvent", false), server.listen("OriginPlayerUpdatedPlaytime", false),
                server.listen("PlayerAFKEvent", false), server.listen("PlayerSpawnEvent", false));
        // The steps cover a join, a chat line, an op that switches the default group (as the
        // op-colour test shows), /spawn, a minute of ticks for playtime, and an idle spell that is
        // then ended by a move.
        server.run("join Abe", "tick 1", "Abe: hi", "op Abe", "Abe: /spawn", "tick 1200", "move Abe 4 64 4");
        Thread.sleep(1100);
        server.run("tick 100");
        assertTrue(seen.stream().noneMatch(List::isEmpty), seen.toString());
        assertTrue(server.output().contains("Peer: Abe joined"), server.output());
    }

    @Test
    void job76_cancelledReceiveMessageStopsPrivateMessage() throws Exception {
        // This recorder cancels every receive event it sees.
        List<Object> seen = server.listen("PlayerRecieveMessageEvent", true);
        String out = server.run("join Bea", "op Bea", "join Cy", "Bea: /message Cy psst");
        // Exactly one event fired, and the cancelled message body "§fpsst" was never delivered.
        assertTrue(seen.size() == 1 && !out.contains("] §fpsst"), out);
    }
}
