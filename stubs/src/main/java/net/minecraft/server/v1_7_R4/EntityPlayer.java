// Stand-in for the Minecraft server (1.7.10, CraftBukkit v1_7_R4): the player entity's handle, only its latency.
package net.minecraft.server.v1_7_R4;

public class EntityPlayer {
    /** The client's latency in milliseconds, from the server's `join` line. */
    public int ping;

    public EntityPlayer(int ping) {
        this.ping = ping;
    }
}
