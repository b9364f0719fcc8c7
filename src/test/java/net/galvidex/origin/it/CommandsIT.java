/*
 * Integration tests that drive one TestServer for the whole class. Each script line passed to run
 * is a bare server line such as 'join', 'op', 'info' or 'world'; a '/command' line is run by the
 * console; a 'Name: /command' line is run by that player. The returned text holds what each
 * recipient saw, each line prefixed with the recipient in brackets. Tests check that text with has
 * and count, and read player and world state back through the 'info' and 'world' dumps.
 */
package net.galvidex.origin.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.cravemc.pure.handle.StaffHandler;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/**
 * Jobs 5-56: every command as an op player (or the console) runs it, on one shared server;
 * each test has its own players, and the rule and error-path tests of the command framework follow.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CommandsIT {
    private TestServer s;

    @BeforeAll
    void start() throws Exception {
        // Pam's UUID is the only entry in the list passed at start; job55 relies on Pam being in
        // that list.
        s = new TestServer(false, "testprofiles", List.of(TestServer.uuid("Pam").toString())).start();
    }

    @AfterAll
    void stop() throws Exception {
        s.close();
    }

    /** Joins each player and makes them op (all permissions, instant teleports). */
    private void op(String... names) {
        for (String name : names) {
            // Each name gets its own join and op line; a player who must lack permissions is
            // joined with a bare join line instead, as in noPermissionIsRefused.
            s.run("join " + name, "op " + name);
        }
    }

    private String run(String... lines) {
        // Several lines go to the server in one call, and the output of all of them comes back as
        // one string, which lets a test check the order of replies across commands.
        return s.run(lines);
    }

    private String info(String name) {
        // The info dump shows a player's state as key=value text, for example 'hand=',
        // 'inventory=[...]', 'health=', 'food=' and 'at x y z', for has to search.
        return s.run("info " + name);
    }

    /** Asserts that the output holds every part. */
    private static void has(String out, String... parts) {
        for (String part : parts) {
            // Substring checks only, so order and extra lines do not matter; on failure the
            // message shows the whole output.
            assertTrue(out.contains(part), "no \"" + part + "\" in:\n" + out);
        }
    }

    private static int count(String out, String part) {
        // Counts non-overlapping occurrences: limit -1 keeps trailing empty pieces, so "a|b|"
        // split on "|" gives 3 pieces and a count of 2, and quote makes the part literal rather
        // than a regex.
        return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void job05_helpGreetsSender() {
        op("Hel");
        // Run as Hel, so the reply goes to Hel alone, with the sender's name inside the greeting.
        has(run("Hel: /help"), "[Hel] §6Welcome, §cHel§6. Try §c/rules");
    }

    @Test
    void job06_rulesShowsRules() {
        // A bare '/rules' is run by the console, hence the [console] prefix.
        has(run("/rules"), "[console] §6Be kind, no cheating, no spam.");
    }

    @Test
    void job07_listOrdersByWeightAndHidesVanished() {
        // Lia is joined without op and shows grey; she must come before the opped Leo, who shows
        // red.
        run("join Lia");
        op("Leo");
        String out = run("/list");
        assertTrue(out.indexOf("§7Lia") >= 0 && out.indexOf("§7Lia") < out.indexOf("§cLeo"), out);
        // Vanish is simulated by putting Leo's UUID straight into the staff handler's map; it is
        // removed right after the second /list so later tests see him normally.
        StaffHandler.getInstance().getVanishedStaffMembers().put(TestServer.uuid("Leo"), 0L);
        out = run("/list");
        StaffHandler.getInstance().getVanishedStaffMembers().remove(TestServer.uuid("Leo"));
        has(out, "§7Lia");
        assertFalse(out.contains("Leo"), out);
    }

    @Test
    void job08_clearchatBlanksNonStaffAndAnnounces() {
        op("Cid");
        run("join Cora");
        String out = run("Cid: /clearchat");
        has(out, "[Cid] §6You cleared the chat.", "[Cora] §6The chat was cleared by §cCid§6.");
        // Cora gets 200 blank lines of two spaces while the op Cid gets none; each blank line is
        // counted with its recipient prefix.
        assertEquals(200, count(out, "[Cora]  \n"), out);
        assertEquals(0, count(out, "[Cid]  \n"), out);
    }

    @Test
    void job09_clearinventoryEmptiesSelfAndOther() {
        op("Cleo", "Clem");
        run("/give Cleo dirt 5", "/give Clem dirt 5");
        has(run("Cleo: /ci", "/clearinventory Clem"), "[Cleo] §6Your inventory was cleared.",
                "[console] §6The inventory of §cClem§6 was cleared.");
        // Each player's dump must show an empty inventory, so the joined text holds the marker
        // exactly twice.
        assertEquals(2, count(info("Cleo") + info("Clem"), "inventory=[]"));
    }

    @Test
    void job10_godTogglesSelfAndOther() {
        op("Gus", "Gwen");
        // The third line toggles Gus again and must bring his state back to off.
        has(run("Gus: /god", "/god Gwen", "Gus: /god"), "[Gus] §6God mode is now §con§6.",
                "[console] §6God mode of §cGwen§6 is now §con§6.", "[Gus] §6God mode is now §coff§6.");
    }

    @Test
    void job11_hatPutsHeldItemOnHead() {
        op("Hank");
        run("/give Hank stone 1");
        has(run("/hat Hank"), "[console] §cHank§6 is now wearing §cstone§6.");
        // The held stone moves to the helmet slot and leaves the hand empty.
        has(info("Hank"), "hand=none", "helmet=STONE:0 x1");
    }

    @Test
    void job12_headGivesPlayerHead() {
        op("Hedy");
        has(run("Hedy: /head Notch"), "[Hedy] §6You got the head of §cNotch§6.");
        has(info("Hedy"), "hand=SKULL_ITEM:3 x1");
    }

    @Test
    void job13_topMovesToHighestBlock() {
        op("Topa");
        // tppos puts Topa at y 10, below the surface; /top must then lift her to y 64 at the same
        // x and z.
        has(run("Topa: /tppos 9 10 9", "Topa: /top"), "[Topa] §6Teleported to the top.");
        has(info("Topa"), "at 9.0 64.0 9.0");
    }

    @Test
    void job14_feedFillsFood() {
        op("Fen");
        // No console line makes a player hungry, so the food level is lowered through the API.
        Bukkit.getPlayer("Fen").setFoodLevel(3);
        has(run("/feed Fen"), "[console] §cFen§6 is no longer hungry.");
        // /feed from the console names Fen, so the target message is sent and the level of 3 is
        // raised to 20.
        has(info("Fen"), "food=20");
    }

    @Test
    void job15_healRestoresHealth() {
        op("Hal");
        // 'damage Hal 6' is a server line without a slash that lowers health, so that /heal has
        // something to restore to 20.0.
        run("damage Hal 6");
        has(run("Hal: /heal"), "[Hal] §6You have been healed.");
        has(info("Hal"), "health=20.0");
    }

    @Test
    void job16_spawnmobStacksMountsPerAmount() {
        op("Sky");
        has(run("Sky: /spawnmob cow,chicken 2"), "[Sky] §6Spawned §c2§6 mobs.");
        // An amount of 2 spawns two cows, each with a chicken riding it, at 0 64 0, so the world
        // dump lists that pair exactly twice.
        assertEquals(2, count(run("world world"), "COW at 0.0 64.0 0.0 carrying CHICKEN"));
    }

    @Test
    void job17_inventoryseeOpensTargetInventory() {
        op("Ivy", "Ivo");
        // The open shows up as an '(inventory opened:' line in Ivy's output; the second call
        // checks that looking at your own inventory is refused.
        has(run("Ivy: /invsee Ivo"), "[Ivy] (inventory opened:", "[Ivy] §6Looking at the inventory of §cIvo§6.");
        has(run("Ivy: /invsee Ivy"), "[Ivy] §cYou cannot look at your own inventory, Ivy.");
    }

    @Test
    void job18_moreFillsHeldStack() {
        op("Moe");
        run("/give Moe stone 3");
        has(run("Moe: /more"), "[Moe] §6Your stack of §cstone§6 is now full.");
        // 3 stone grow to a full stack of 64.
        has(info("Moe"), "hand=STONE:0 x64");
    }

    @Test
    void job19_nameitemRenamesHeldItem() {
        op("Nami");
        run("/give Nami stone 1", "Nami: /nameitem &aShiny Thing");
        // The '&a' in the argument arrives in the display name as the colour code §a.
        has(info("Nami"), "hand=STONE:0 x1 \"§aShiny Thing\"");
    }

    @Test
    void job20_backReturnsToLastLocation() {
        op("Bax");
        // /back returns to the place before the last teleport, so after the two tppos lines Bax
        // ends at the first point, 5 70 5.
        has(run("Bax: /tppos 5 70 5", "Bax: /tppos 9 70 9", "Bax: /back"), "[Bax] §6Teleported to your last location.");
        has(info("Bax"), "at 5.0 70.0 5.0");
    }

    @Test
    void job21_commandspyTogglesSelfAndOther() {
        op("Spy", "Spo");
        has(run("Spy: /commandspy", "Spy: /commandspy Spo", "Spy: /commandspy"), "[Spy] §6Command spy is now §con§6.",
                "[Spy] §6Command spy of §cSpo§6 is now §con§6.", "[Spy] §6Command spy is now §coff§6.");
        // Both players quit so that their spy lines cannot show up in later tests' output.
        run("quit Spy", "quit Spo");
    }

    @Test
    void job22_throwblockSpawnsFallingBlock() {
        op("Tho");
        has(run("Tho: /throwblock stone"), "[Tho] §6You threw §cStone§6.");
        has(run("world world"), "FALLING_BLOCK");
        // 'zzzz' matches no material and diamond_sword is not a block, so each gets the no-match
        // message.
        has(run("Tho: /throwblock zzzz", "Tho: /throwblock diamond_sword"), "[Tho] §cNo matches found for §fzzzz§c.",
                "[Tho] §cNo matches found for §fdiamond_sword§c.");
    }

    @Test
    void job23_repairMendsHeldItem() {
        op("Rex");
        // The ':120' after the item is its durability value; after /repair the info dump shows it
        // back at 0.
        run("Rex: /give diamond_sword:120 1");
        has(run("Rex: /repair"), "[Rex] §6Repaired §cDiamond Sword§6.");
        has(info("Rex"), "hand=DIAMOND_SWORD:0 x1");
    }

    @Test
    void job24_repairallMendsEveryTool() {
        op("Rua");
        run("/give Rua diamond_pickaxe:50 1", "/give Rua iron_sword:10 1", "/give Rua stone 1");
        // Two damaged tools are repaired and the stone, being a block, is skipped, so the count
        // reads 2.
        has(run("Rua: /repairall"), "[Rua] §6Repaired §c2§6 items.");
        has(info("Rua"), "hand=DIAMOND_PICKAXE:0 x1");
    }

    @Test
    void job25_nicknameSetsDisplayNameOfSelfAndOther() {
        op("Nat", "Ned");
        has(run("Nat: /nick Sunny", "Nat: /nick Moon Ned"), "[Nat] §6Your nickname is now §cSunny§6.",
                "[Nat] §6The nickname of §cNed§6 is now §cMoon§6.");
        // The joined dumps of both players must hold both display names.
        has(info("Nat") + info("Ned"), "displayname=Sunny", "displayname=Moon");
        run("Nat: /nick off");
        // '/nick off' puts the real name back as the display name.
        has(info("Nat"), "displayname=Nat");
    }

    @Test
    void job26_realnameFindsNicknamedPlayer() {
        op("Rae");
        run("Rae: /nick Rosy");
        // The search goes by nickname, and Rae is the one real name found for "Rosy".
        has(run("/realname Rosy"), "[console] §6Players found (§c1§6): §fRae");
    }

    @Test
    void job27_automessageEditsAndSavesMessages() throws Exception {
        String out = run("/am add Hello there", "/am edit 0 Bye now", "/am view 0", "/am list");
        // The file is read before the cleanup remove, so it must already hold the edited text,
        // which replaced "Hello there" at index 0.
        String file = s.read("plugins/Origin/messages.yml");
        run("/am remove 0");
        has(out, "[console] §eAdded message Hello there", "[console] §eMessage at index 0 is §rBye now.", "[console] §e0- §rBye now");
        has(file, "Bye now");
    }

    @Test
    void job28_broadcastReachesEveryone() {
        op("Bea");
        run("join Ben");
        has(run("Bea: /bc hi all"), "[Bea] §c[Broadcast] §fhi all", "[Ben] §c[Broadcast] §fhi all");
    }

    @Test
    void job29_teleportpositionMovesSelfAndOther() {
        op("Pos", "Pia");
        // The console form takes the player name before the coordinates.
        has(run("Pos: /tppos 5 70 5", "/tppos Pia 1 65 2"), "[Pos] §6Teleported to §c5 70 5§6 in §cworld§6.",
                "[console] §6Teleported §cPia§6 to §c1 65 2§6 in §cworld§6.");
        has(info("Pos") + info("Pia"), "at 5.0 70.0 5.0", "at 1.0 65.0 2.0");
    }

    @Test
    void job30_teleportMovesToPlayer() {
        op("Tad", "Tea");
        run("/tppos Tea 3 70 3");
        has(run("/tp Tad Tea"), "[console] §6Teleported §cTad§6 to §cTea§6.");
        has(info("Tad"), "at 3.0 70.0 3.0");
    }

    @Test
    void job31_teleporthereBringsPlayer() {
        op("Hoa", "Hob");
        run("/tppos Hoa 4 70 4");
        has(run("Hoa: /tphere Hob"), "[Hoa] §6Teleported §cHob§6 to you.");
        has(info("Hob"), "at 4.0 70.0 4.0");
    }

    @Test
    void job32_messageReachesTarget() {
        op("Mia", "Max");
        // Mia's own line is checked in two parts, leaving open what sits between the target's name
        // and the closing bracket.
        has(run("Mia: /msg Max hello you"), "[Mia] §7[me -> Max", "] §fhello you", "[Max] §7[Mia§r§7 -> me] §fhello you");
    }

    @Test
    void job33_replyAnswersConversationPartner() {
        op("Ria", "Rob");
        run("Ria: /msg Rob hi");
        // /r with words replies to the last partner; without words it only names that partner.
        has(run("Rob: /r hi back"), "[Ria] §7[Rob§r§7 -> me] §fhi back");
        has(run("Rob: /reply"), "[Rob] §6You are talking with §cRia§6.");
    }

    @Test
    void job34_togglepmMakesBusy() {
        op("Tom", "Tia");
        has(run("Tom: /togglepm"), "[Tom] §6Private messages are now §coff§6.");
        has(run("Tia: /msg Tom hi"), "[Tia] §cThis player is busy!");
        // /busy toggles the same setting and turns private messages back on.
        has(run("Tom: /busy"), "[Tom] §6Private messages are now §con§6.");
    }

    @Test
    void job35_ignoreBlocksMessagesAndLists() {
        op("Ida", "Ike");
        // The bare '/ignore' at the end lists the one ignored player.
        has(run("Ida: /ignore Ike", "Ike: /msg Ida hi", "Ida: /ignore"), "[Ida] §6You now ignore §cIke§6.",
                "[Ike] §cThis player ignores you.", "[Ida] §6Ignored players (§c1§6): §fIke");
    }

    @Test
    void job36_playtimeShowsMinutes() {
        op("Ply");
        // A player who has just joined has 0 minutes, so both the self form and the console's
        // named form show 0.
        has(run("Ply: /playtime", "/playtime Ply"), "[Ply] §6You have played §c0§6 minutes.",
                "[console] §cPly§6 has played §c0§6 minutes.");
    }

    @Test
    void job37_ptimeSetsAndClearsPersonalTime() {
        op("Pte");
        has(run("Pte: /ptime night"), "[Pte] §6Your time is now §cnight§6.");
        // 'night' fixes Pte's own time at 16000; 'off' clears it, which the dump shows as
        // 'time=none'.
        has(info("Pte"), "time=16000");
        has(run("Pte: /ptime off"), "[Pte] §6Your time follows the server again.");
        has(info("Pte"), "time=none");
    }

    @Test
    void job38_flyTogglesFlightOfSelfAndOther() {
        op("Fly", "Flo");
        has(run("Fly: /fly", "/fly Flo"), "[Fly] §6Flight is now §con§6.", "[console] §6Flight of §cFlo§6 is now §con§6.");
        // Both players must show flight allowed after one toggle each.
        assertEquals(2, count(info("Fly") + info("Flo"), "allowflight=true"));
    }

    @Test
    void job39_gamemodeSetsModeOfSelfAndOther() {
        op("Gam", "Gil");
        // '/gm 2' from the console sets ADVENTURE on Gil, as the expected message shows.
        has(run("Gam: /gamemode creative", "/gm 2 Gil"), "[Gam] §6Your game mode is now §cCREATIVE§6.",
                "[console] §6The game mode of §cGil§6 is now §cADVENTURE§6.");
        has(info("Gam") + info("Gil"), "gamemode=CREATIVE", "gamemode=ADVENTURE");
    }

    @Test
    void job40_speedSetsWalkSpeed() {
        op("Spe", "Spu");
        has(run("Spe: /speed 5", "/speed 3 Spu"), "[Spe] §6Your walk speed is now §c5§6.",
                "[console] §6The walk speed of §cSpu§6 is now §c3§6.");
        // A speed n becomes a walk speed of n / 10, so 5 gives 0.5 and 3 gives 0.3; 50 is outside
        // -10 to 10 and is refused.
        has(info("Spe") + info("Spu"), "walkspeed=0.5", "walkspeed=0.3");
        has(run("Spe: /speed 50"), "[Spe] §cThe speed must be a number from -10 to 10.");
    }

    @Test
    void job41_weatherSetsStorm() {
        op("Wen");
        has(run("Wen: /weather storm"), "[Wen] §6The weather is now §cstorm§6 in §cworld§6.");
        has(run("world world"), "storm=true");
        // The weather is set back to clear so later tests start without a storm.
        run("/weather clear");
        has(run("world world"), "storm=false");
    }

    @Test
    void job42_timeSetsWorldTime() {
        has(run("/time night world_nether"), "[console] §6The time is now §cnight§6 in §cworld_nether§6.");
        String world = run("world world_nether");
        // The clock may have moved on a few ticks by the time of the dump, so only 1500 followed
        // by one more digit is required.
        assertTrue(world.matches("(?s).*time=1500\\d .*"), world);
        has(run("/time"), "[console] §7World Times:", "[console] §7world_nether: §e1500");
    }

    @Test
    void job43_warpListsAndTeleports() {
        op("Wes");
        // The warp is saved at 11 70 11, then Wes moves away so that /warp mall has to bring him
        // back.
        run("Wes: /tppos 11 70 11", "Wes: /setwarp mall", "Wes: /tppos 0 64 0");
        has(run("Wes: /warp"), "§fmall");
        has(run("Wes: /warp mall"), "[Wes] §6Teleported to §cmall§6.");
        has(info("Wes"), "at 11.0 70.0 11.0");
    }

    @Test
    void job44_setwarpCreatesThenMoves() {
        op("Sel");
        has(run("Sel: /setwarp park", "Sel: /tppos 12 70 12", "Sel: /setwarp park -time=5", "Sel: /tppos 0 64 0",
                "Sel: /warp park"), "[Sel] §6Warp §cpark§6 set in §cworld§6.", "[Sel] §cTime flag with variable 5 found.",
                "[Sel] §6Warp §cpark§6 moved in §cworld§6.");
        has(info("Sel"), "at 12.0 70.0 12.0");
    }

    @Test
    void job45_deletewarpRemovesWarp() {
        op("Dex");
        run("Dex: /setwarp Pier");
        has(run("Dex: /delwarp Pier"), "[Dex] §6Warp §cPier§6 deleted.");
        // After the delete the same name gets the not-found message.
        has(run("Dex: /warp Pier"), "[Dex] §cThe warp §fPier§c does not exist.");
    }

    @Test
    void job46_spawnTeleportsToWorldSpawn() {
        op("Spa");
        has(run("Spa: /tppos 30 70 30", "Spa: /spawn"), "[Spa] §6Teleported to the spawn of §cworld§6.");
        // Starting from 30 70 30, Spa must land at 0 64 0 in 'world'.
        has(info("Spa"), "world=world at 0.0 64.0 0.0");
    }

    @Test
    void job47_setspawnSetsCurrentWorldSpawn() {
        op("Set");
        has(run("Set: /world world_nether", "Set: /tppos 6 70 6", "Set: /setspawn"),
                "[Set] §6Warp §cspawn_world_nether§6 set in §cworld_nether§6.");
        // Leaving and re-entering world_nether puts Set at the new spawn, 6 70 6.
        run("Set: /world world", "Set: /world world_nether");
        has(info("Set"), "world=world_nether at 6.0 70.0 6.0");
    }

    @Test
    void job48_worldListsAndTeleports() {
        op("Wil");
        // Two worlds are expected: 'world' and 'world_nether'.
        has(run("Wil: /world"), "[Wil] §6You are in §cworld§6.", "[Wil] §6Worlds (§c2§6): §fworld§7, §fworld_nether");
        has(run("Wil: /world world_nether"), "[Wil] §6Teleported to §cworld_nether§6.");
        has(info("Wil"), "world=world_nether");
    }

    @Test
    void job49_giveAddsItemsToSelfAndOther() {
        op("Giv", "Gia");
        has(run("Giv: /give stone 3", "/give Gia diamond 5"), "[Giv] §6Gave you §c3§6 of §cStone§6.",
                "[console] §6Gave §cGia 5§6 of §cDiamond§6.");
        // Each player's inventory must hold exactly the given stack.
        has(info("Giv") + info("Gia"), "inventory=[STONE x3]", "inventory=[DIAMOND x5]");
    }

    @Test
    void job50_killKillsOtherAndSuicideSelf() {
        op("Kim", "Kip");
        has(run("/kill Kim", "Kip: /suicide"), "[console] §6You killed §cKim§6.", "[Kip] §6You killed yourself.");
        // Both the killed and the self-killed player must show 0 health, marked dead.
        assertEquals(2, count(info("Kim") + info("Kip"), "health=0.0 (dead)"));
    }

    @Test
    void job51_kitListsAndGivesItems() {
        op("Kia");
        // The kit is made from Kia's 5 diamonds, then the inventory is cleared so the kit is all
        // she holds afterwards.
        run("/give Kia diamond 5", "Kia: /setkit gems", "Kia: /ci");
        has(run("Kia: /kit"), "§fgems");
        has(run("Kia: /kit gems"), "[Kia] §6You received the kit §cgems§6.");
        has(info("Kia"), "inventory=[DIAMOND x5]");
    }

    @Test
    void job52_setkitStoresInventoryAndCooldown() {
        op("Sek");
        run("/give Sek stone 2");
        // The first /setkit stores the 500 ms cooldown from the flag; the second, without a flag,
        // replaces the kit and keeps 500 ms.
        has(run("Sek: /setkit rocks -cooldown=500", "Sek: /setkit rocks"), "[Sek] §cTime flag with variable 500 found.",
                "[Sek] §6Kit §crocks§6 set with a cooldown of §c500§6 ms.", "[Sek] §6Kit §crocks§6 replaced, cooldown §c500§6 ms.");
        run("Sek: /ci", "Sek: /kit rocks");
        has(info("Sek"), "inventory=[STONE x2]");
    }

    @Test
    void job53_deletekitRemovesKit() {
        op("Del");
        run("/give Del dirt 1", "Del: /setkit mud");
        has(run("/delkit mud"), "[console] §6Kit §cmud§6 deleted.");
        has(run("Del: /kit mud"), "[Del] §cThe kit §fmud§c does not exist.");
    }

    @Test
    void job54_applykitGivesKitToSelfAndOther() {
        op("Apa", "Apo");
        run("/give Apa gold_ingot 4", "Apa: /setkit gold", "Apa: /ci");
        has(run("Apa: /applykit gold", "/givekit gold Apo"), "[Apa] §6You received the kit §cgold§6.",
                "[console] §6Gave §cApo§6 the kit §cgold§6.");
        // Each of the two players must hold exactly the 4 gold ingots from the kit.
        assertEquals(2, count(info("Apa") + info("Apo"), "inventory=[GOLD_INGOT x4]"));
    }

    @Test
    void job55_profTurnsOnCommandSpyOfTestProfiles() {
        op("Pam", "Pro");
        run("Pro: /prof");
        // After Pro's /prof, Pam, the one UUID listed at server start, receives Pro's /rules as a
        // spy line.
        has(run("Pro: /rules"), "[Pam] §7[Spy] Pro: /rules");
        // Pam quits so that her spy lines stay out of later tests' output.
        run("quit Pam");
    }

    @Test
    void job56_pingShowsLatency() {
        // 'join Pin 42' gives Pin a ping of 42, which the op helper cannot pass, so Pin is joined
        // and opped by hand.
        s.run("join Pin 42", "op Pin");
        op("Pod");
        has(run("Pin: /ping", "Pod: /ping Pin"), "[Pin] §aPing: 42", "[Pod] §aPin's Ping: 42");
    }

    @Test
    void noPermissionIsRefused() {
        // Nia is joined but not opped, so she lacks origin.heal.
        run("join Nia");
        has(run("Nia: /heal"), "[Nia] §cYou don't have permission to do that.");
    }

    @Test
    void consoleIsRefusedWherePlayerIsNeeded() {
        // The two refusals must be adjacent lines: both commands are run by the console with no
        // player to act on.
        has(run("/help", "/heal"), "[console] §cThis command must be executed by a player.\n[console] §cThis command must be executed by a player.");
    }

    @Test
    void wrongArgumentCountShowsUsage() {
        op("Usa");
        // A wrong argument count is answered with the usage line in red.
        has(run("Usa: /head"), "[Usa] §c/head [playerName]");
    }

    @Test
    void playerNotOnlineIsNotFound() {
        op("Nob");
        // Both the console's /heal and Nob's /nickname name a player who never joined.
        has(run("/heal Nobody", "Nob: /nickname X Ghost"), "[console] §cThe player Nobody could not be found.",
                "[Nob] §cThe player Ghost could not be found.");
    }

    @Test
    void clearinventoryAllFlagAlsoEmptiesArmour() {
        op("Arm");
        run("/give Arm diamond_helmet 1", "/hat Arm", "Arm: /ci");
        // Plain /ci leaves the helmet in place; only '-all' empties the armour too.
        has(info("Arm"), "helmet=DIAMOND_HELMET:0 x1");
        run("Arm: /ci -all");
        has(info("Arm"), "helmet=none");
    }

    @Test
    void setwarpNonNumericTimeFlagIsReported() {
        op("Wat");
        // A non-numeric time flag is reported, yet the warp is still set.
        has(run("Wat: /setwarp yard -time=abc"), "[Wat] §cPlease input a number for the time.",
                "[Wat] §6Warp §cyard§6 set in §cworld§6.");
    }

    @Test
    void kitNeedsMoreFreeSlotsThanEntries() {
        op("Slo");
        // 34 full stacks: 2 free slots take the one-entry kit, the 1 left is refused.
        run("/give Slo dirt 1", "Slo: /setkit clod", "/give Slo dirt 2175");
        has(run("Slo: /kit clod", "Slo: /kit clod"), "[Slo] §6You received the kit §cclod§6.",
                "[Slo] §cYou do not have enough inventory space.");
    }

    @Test
    void kitCooldownRefusesSecondUse() {
        op("Coo");
        run("/give Coo dirt 1", "Coo: /setkit slow -cooldown=60000");
        // The 60000 ms cooldown is still running on the immediate second use; only the fixed start
        // of the message is checked, since the time left varies.
        has(run("Coo: /kit slow", "Coo: /kit slow"), "[Coo] §6You received the kit §cslow§6.",
                "[Coo] §cYou can use the kit slow again in ");
    }

    @Test
    void giveUnknownItemFails() {
        op("Unk");
        // An unknown item name gets the error and no item.
        has(run("Unk: /give nosuchthing"), "[Unk] §cUnknown item.");
    }
}
