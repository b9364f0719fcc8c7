/*
 * Integration tests that run Origin beside GroupManager on a single server shared by every test,
 * with the groups file written before the start and Opal already joined as an op. Each test then
 * drives console and player lines through that server and matches colour-coded output. Since state
 * carries over between tests, each test uses its own player names, and any test that turns the
 * whitelist on turns it off again.
 */
package net.galvidex.origin.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/** Origin on GroupManager's groups: names, weights, donators, whitelist bypass, warm-up teleports. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class GroupManagerIT {
    /**
     * Permissions named group-color-X and group-weight-N give each group its colour code and
     * weight. The tests expect §7, §a and §c colours, and the order admin (50), vip (20), default
     * (10).
     */
    private static final String GROUPS = """
            groups:
              default:
                default: true
                permissions: [origin.spawn, origin.warp, origin.warp.w1, origin.back, origin.message, origin.ignore,
                  origin.togglepm, group-color-7, group-weight-10]
                info: {prefix: '&7'}
              vip:
                permissions: [origin.message, group-color-a, group-weight-top, group-weight-20]
                info: {prefix: '&a[VIP] '}
              admin:
                permissions: [origin.message, commons.staff, origin.bypasswhitelist, group-color-c, group-weight-50]
                info: {prefix: '&c[Admin] '}
            """;

    private TestServer server;

    /** One server: Bukkit holds a single server, so no second one may start beside it. */
    @BeforeAll
    void start() throws Exception {
        // A teleport time of 3 gives the three-second warm-up, 60 ticks at 20 a second, that the
        // warm-up tests wait out. The playerlist and donatorgroups settings decide which kinds of
        // player /list shows.
        server = new TestServer(true, "options.teleporttime", 3, "options.playerlist.shown", List.of("staff", "donators"),
                "options.donatorgroups", List.of("vip"));
        // The groups file is written before start so GroupManager finds it when it enables.
        server.write("plugins/GroupManager/groups.yml", GROUPS);
        // Warp w1 is set at Opal's position for the warp warm-up test, and Opal, an op in the
        // default group, is the last name expected in /list.
        server.start().run("join Opal", "op Opal", "Opal: /setwarp w1");
    }

    @AfterAll
    void stop() throws Exception {
        server.close();
    }

    /**
     * Every part must occur somewhere in the output, and a failure prints the whole output.
     */
    private static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), "missing <" + part + "> in:\n" + out);
        }
    }

    @Test
    void job75_groupPrefixAndColourFollowManuadd() {
        // In the default group, the display name gets the &7 prefix and a closing §r, and the list
        // name gets colour 7. After /manuadd to vip, the display name carries the full '[VIP] '
        // prefix while the list name carries only the colour.
        has(server.run("join Gus", "tick 1", "info Gus"), "displayname=§7Gus§r listname=§7Gus");
        has(server.run("/manuadd Gus vip", "tick 1", "info Gus"), "displayname=§a[VIP] Gus§r listname=§aGus");
    }

    @Test
    void job75_whitelistBypassFromGroupPermission() {
        // Wes is put in admin before he joins, so he holds the bypass permission when the
        // whitelist check runs; Wyn, in the default group, is kicked.
        String out = server.run("/manuadd Wes admin", "whitelist on", "join Wes", "join Wyn", "tick 1", "whitelist off");
        has(out, "[log] Wyn was kicked: §aThe server is performing maintenance.");
        assertFalse(out.contains("Wes was"), out);
    }

    @Test
    void job32_ignoreAndBusyLetSendersOfHigherWeightThrough() {
        // Tia weighs 10 (default), Vic 20 (vip) and Ada 50 (admin).
        server.run("join Tia", "join Vic", "join Ada", "/manuadd Vic vip", "/manuadd Ada admin", "tick 1");
        // Tia ignores Vic and then turns private messages off, yet both messages must arrive,
        // because each sender outweighs her.
        has(server.run("Tia: /ignore Vic", "Vic: /msg Tia a2", "Tia: /togglepm", "Ada: /msg Tia b2"),
                "[Tia] §7[§a[VIP] Vic§r§7 -> me] §fa2", "[Tia] §7[§c[Admin] Ada§r§7 -> me] §fb2");
    }

    @Test
    void job63_warmupCancelledByMoveToAnotherColumn() {
        // The move from x 20.5 to 21.1 changes the block column (floor 20 to floor 21), so the
        // warm-up is cancelled, and 60 ticks later no teleport has happened.
        String out = server.run("join Mia", "tick 1", "move Mia 20.5 64 20.5", "Mia: /spawn", "move Mia 21.1 64 20.5", "tick 60");
        has(out, "[Mia] §6Teleporting to §cspawn§6 in §c3 seconds", "[Mia] §cTeleport cancelled because you moved.");
        assertFalse(out.contains("[Mia] §6Teleported"), out);
    }

    @Test
    void job63_warmupSurvivesMoveInsideColumnAndArrivesAfter60Ticks() {
        // The server also ticks 20 times a second on its own, so the first half leaves a margin.
        String out = server.run("join Sam", "tick 1", "move Sam 20.5 64 20.5", "Sam: /warp w1", "move Sam 20.9 65 20.1", "tick 30");
        // The move from (20.5, 20.5) to (20.9, 20.1) stays in column 20, 20 even though y rises,
        // so after 30 ticks the warm-up is neither done nor cancelled.
        assertFalse(out.contains("[Sam] §6Teleported") || out.contains("cancelled"), out);
        // The second 30 ticks complete the 60-tick, three-second warm-up.
        has(server.run("tick 30"), "[Sam] §6Teleported to §cw1§6.");
    }

    @Test
    void job63_warmupCancelledByDeathAndByQuitting() {
        // Twenty damage kills Dan. The warm-up message shows that the teleport had started, and
        // the death must stop it.
        String died = server.run("join Dan", "tick 1", "move Dan 30.5 64 30.5", "Dan: /spawn", "damage Dan 20", "tick 60");
        has(died, "[Dan] §6Teleporting to §cspawn");
        assertFalse(died.contains("[Dan] §6Teleported"), died);
        // A teleport still pending after the rejoin would be cancelled, with a message, by this move.
        String quit = server.run("join Quin", "tick 1", "damage Quin 20", "respawn Quin", "Quin: /back", "quit Quin", "join Quin",
                "move Quin 30.5 64 30.5");
        // The /back warm-up did start before Quin quit.
        has(quit, "[Quin] §6Teleporting to §clast location");
        assertFalse(quit.contains("[Quin] §cTeleport cancelled"), quit);
    }

    @Test
    void job7_listOrdersByGroupWeightAndShowsConfiguredKinds() {
        // Shown: staff (Adm, the op Opal) and donators (vip), not regulars; other tests' players may be listed too.
        // Vip's weight 20 (after the skipped "group-weight-top") puts it before Opal's default group.
        server.run("join Reg", "join Vip", "join Adm", "/manuadd Vip vip", "/manuadd Adm admin", "tick 1");
        // Reg is in the default group and not an op, so he falls in neither shown kind and must be
        // absent.
        String out = server.run("/list");
        int adm = out.indexOf("§cAdm");
        int vip = out.indexOf("§aVip");
        // Each indexOf gives -1 when the name is missing: adm > 0 rejects a missing Adm, adm < vip
        // rejects a missing Vip, and vip < the index of Opal rejects a missing Opal. Together they
        // require the order admin 50, vip 20, default 10.
        assertTrue(adm > 0 && adm < vip && vip < out.indexOf("§7Opal") && !out.contains("Reg"), out);
    }
}
