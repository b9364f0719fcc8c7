// Stand-in for the CraftBukkit server: the entry point (server in the current folder, console lines from stdin).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer(new File("."), line -> {
            System.out.println(line);
            System.out.flush();
        });
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.isStopped() && (line = in.readLine()) != null) {
            server.run(line);
        }
        server.stop();
        System.exit(0);
    }
}
