/*
 * Tests of state that has to survive a restart. Each one opens its own server in
 * try-with-resources, acts, restarts over the same folder and the same in-memory database, acts
 * again, and checks what came back both in the output and in the stored profile.
 */
package net.galvidex.origin.it;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mongodb.DBObject;

import org.junit.jupiter.api.Test;

/** Listener jobs that need a restart, each on its own server. */
class RestartIT {

    @Test
    void job69_profilePersistsAcrossRestart() throws Exception {
        try (TestServer own = new TestServer(false).start()) {
            own.run("op Rex", "join Rex", "tick 1", "Rex: /nickname Rexy", "Rex: /ignore Sam", "Rex: /togglepm",
                    "Rex: /commandspy", "Rex: /ptime night", "Rex: /give stone 1", "Rex: /setkit Starter -cooldown=600000",
                    "Rex: /kit Starter", "move Rex 5 64 5", "Rex: /teleportposition 9 64 9", "tick 1");
            // Restart keeps the folder and the database and only replaces the running server.
            own.restart();
            String out = own.run("op Rex", "join Rex", "tick 1", "info Rex", "Rex: /kit Starter", "Rex: /back", "info Rex", "tick 1");
            // The time of 16000 comes from /ptime night, "again in" shows the 600000 kit cooldown
            // was kept, and /back returns Rex to 5 64 5, where he stood before /teleportposition.
            assertTrue(out.contains("displayname=Rexy§r") && out.contains("time=16000") && out.contains("again in")
                    && out.contains("at 5.0 64.0 5.0"), out);
            DBObject profile = own.profile("Rex");
            // The profile counts two joins, one per start, and lists Sam by his offline UUID.
            assertTrue(profile.get("joins").equals(2) && profile.get("busy").equals(true) && profile.get("commandspy").equals(true)
                    && profile.get("ignored").toString().contains(TestServer.uuid("Sam").toString()), profile.toString());
        }
    }

    @Test
    void job71_warpsKitsAndAutoMessagesSurviveRestart() throws Exception {
        try (TestServer own = new TestServer(false).start()) {
            own.run("join Uma", "op Uma", "Uma: /setwarp dock", "Uma: /setkit Bag", "/automessage add Hello");
            own.restart();
            String out = own.run("join Uma", "op Uma", "Uma: /warp", "Uma: /kit", "/automessage list");
            assertTrue(out.contains("dock") && out.contains("Bag") && out.contains("Hello"), out);
        }
    }
}
