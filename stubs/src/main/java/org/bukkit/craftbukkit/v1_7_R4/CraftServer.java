// Stand-in for the CraftBukkit server: worlds, players, plug-ins, the tick loop and the console lines.
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftEnderPearl;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.scheduler.CraftScheduler;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRankChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Players exist only as objects made by console lines ("join", "move", "name: text" and so on),
 * not as network clients, and each line and each 50 ms tick runs as a job on one main-thread
 * queue. Ops and the whitelist live in memory only, and the user cache is a local YAML file.
 */
public class CraftServer implements Server {
    private final File folder;
    private final Consumer<String> out;
    private final List<String> output = new ArrayList<>();
    private final Logger logger;
    private final PluginManager pluginManager = new PluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final List<World> worlds = new CopyOnWriteArrayList<>();
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
    private final Set<UUID> ops = ConcurrentHashMap.newKeySet();
    private final Set<String> whitelist = ConcurrentHashMap.newKeySet();
    private final Map<String, String> userCache = new LinkedHashMap<>();
    private final BlockingQueue<Runnable> jobs = new LinkedBlockingQueue<>();
    private final AtomicBoolean tickQueued = new AtomicBoolean();
    private final Object lock = new Object();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            for (String line : String.valueOf(message).split("\n", -1)) {
                print("[console] " + line);
            }
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            // Every permission is granted here; in Bukkit the console is an op, so a registered
            // permission whose default is false is still denied to it.
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public Server getServer() {
            return CraftServer.this;
        }
    };
    private volatile boolean whitelistOn;
    private volatile boolean stopped;
    private boolean mainDone;
    private Thread mainThread;
    private ScheduledExecutorService ticker;
    private long currentTick;

    public CraftServer(File folder, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        this.logger = logger("");
    }

    /** A logger printing "[log] <prefix><message>" (a thrown exception goes to stderr). */
    public Logger logger(String prefix) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[log] " + prefix + new SimpleFormatter().formatMessage(record));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    // ---- life cycle ----

    /** Makes the worlds, loads and enables plugins/*.jar on the main thread, then ticks 20 times a second. */
    public void start() {
        Bukkit.setServer(this);
        URLConnection.setDefaultUseCaches("jar", false);
        worlds.add(new World(this, "world"));
        worlds.add(new World(this, "world_nether"));
        loadUserCache();
        mainThread = new Thread(this::mainLoop, "Server thread");
        mainThread.start();
        onMain(() -> {
            File plugins = new File(folder, "plugins");
            plugins.mkdirs();
            pluginManager.loadPlugins(plugins);
            pluginManager.enablePlugins();
            log("Done");
        });
        ticker = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Ticker");
            thread.setDaemon(true);
            return thread;
        });
        ticker.scheduleAtFixedRate(() -> {
            if (tickQueued.compareAndSet(false, true)) {
                submit(() -> {
                    tickQueued.set(false);
                    if (!stopped) {
                        tick();
                    }
                });
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
    }

    /** Runs the console line on the main thread; returns once it ran, with the lines printed meanwhile. */
    public List<String> run(String consoleLine) {
        int from;
        synchronized (output) {
            from = output.size();
        }
        onMain(() -> console(consoleLine));
        synchronized (output) {
            return new ArrayList<>(output.subList(from, output.size()));
        }
    }

    public List<String> output() {
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    /** Disables every plug-in (last first) and stops the threads. */
    public void stop() {
        onMain(this::shutdown);
        if (mainThread != null && Thread.currentThread() != mainThread) {
            try {
                mainThread.join();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    private void shutdown() {
        if (stopped) {
            return;
        }
        log("Stopping the server");
        if (ticker != null) {
            ticker.shutdownNow();
        }
        pluginManager.disablePlugins();
        scheduler.shutdown();
        pluginManager.getLoader().close();
        // Players are set offline without a PlayerQuitEvent here; CraftBukkit kicks each one on
        // shutdown, so plug-ins see a quit for every player.
        for (CraftPlayer player : players) {
            player.setOnline(false);
        }
        players.clear();
        stopped = true;
    }

    private void mainLoop() {
        try {
            while (!stopped) {
                jobs.take().run();
            }
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        synchronized (lock) {
            mainDone = true;
        }
        for (Runnable job; (job = jobs.poll()) != null; ) {
            job.run();
        }
    }

    private boolean submit(Runnable job) {
        synchronized (lock) {
            if (mainDone) {
                return false;
            }
            jobs.add(job);
            return true;
        }
    }

    private void onMain(Runnable task) {
        if (mainThread == null || Thread.currentThread() == mainThread) {
            task.run();
            return;
        }
        CompletableFuture<Void> done = new CompletableFuture<>();
        boolean queued = submit(() -> {
            try {
                task.run();
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                done.complete(null);
            }
        });
        if (queued) {
            done.join();
        }
    }

    private void tick() {
        currentTick++;
        for (World world : worlds) {
            world.tick();
        }
        scheduler.heartbeat(currentTick);
    }

    // ---- output ----

    public void print(String line) {
        synchronized (output) {
            output.add(line);
            out.accept(line);
        }
    }

    private void log(String message) {
        print("[log] " + message);
    }

    public void broadcastToPlayers(String message) {
        for (Player player : players) {
            player.sendMessage(message);
        }
    }

    // ---- user cache (uuid -> name), ops ----

    private void loadUserCache() {
        // The cache is kept as usercache.yml in YAML here; CraftBukkit 1.7.10 keeps it as
        // usercache.json.
        File file = new File(folder, "usercache.yml");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                Map<?, ?> map = new Yaml().load(in);
                if (map != null) {
                    map.forEach((uuid, name) -> userCache.put(String.valueOf(uuid), String.valueOf(name)));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void remember(UUID uuid, String name) {
        synchronized (userCache) {
            if (name.equals(userCache.put(uuid.toString(), name))) {
                return;
            }
            DumperOptions options = new DumperOptions();
            options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, "usercache.yml")), StandardCharsets.UTF_8)) {
                new Yaml(options).dump(userCache, writer);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean isOp(UUID uuid) {
        return ops.contains(uuid);
    }

    /**
     * Ops live only in memory here; CraftBukkit writes them to ops.json by UUID, so they survive a
     * restart.
     */
    public void setOp(UUID uuid, boolean op) {
        if (op) {
            ops.add(uuid);
        } else {
            ops.remove(uuid);
        }
    }

    // ---- Server ----

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Player[] getOnlinePlayers() {
        return players.toArray(new Player[0]);
    }

    /** The exact name (ignoring case), else the online name the input is the closest prefix of. */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        String lower = name.toLowerCase();
        int delta = Integer.MAX_VALUE;
        for (Player player : players) {
            if (player.getName().toLowerCase().startsWith(lower) && player.getName().length() - lower.length() < delta) {
                found = player;
                delta = player.getName().length() - lower.length();
            }
        }
        return found;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        if (online != null) {
            return online;
        }
        synchronized (userCache) {
            for (Map.Entry<String, String> entry : userCache.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(name)) {
                    return new CraftOfflinePlayer(this, UUID.fromString(entry.getKey()), entry.getValue());
                }
            }
        }
        // Only the local user cache and the offline-mode UUID are consulted here; CraftBukkit may
        // look an unknown name up through the online profile service.
        return new CraftOfflinePlayer(this, offlineUUID(name), name);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player online = getPlayer(id);
        if (online != null) {
            return online;
        }
        synchronized (userCache) {
            return new CraftOfflinePlayer(this, id, userCache.get(id.toString()));
        }
    }

    @Override
    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equalsIgnoreCase(name)) {
                return world;
            }
        }
        return null;
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    @Override
    public int getMaxPlayers() {
        // Fixed at 20 here; CraftBukkit reads max-players from server.properties.
        return 20;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public CommandMap getCommandMap() {
        return commandMap;
    }

    /** Runs a command line (without "/") for the sender, telling it when the command is unknown or failed. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        try {
            if (commandMap.dispatch(sender, commandLine)) {
                return true;
            }
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } catch (Throwable ex) {
            System.err.println("Unhandled exception executing '" + commandLine + "'");
            ex.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return false;
    }

    // ---- players joining and leaving ----

    private void join(String name, int ping) {
        if (getPlayerExact(name) != null) {
            throw new ConsoleException(name + " is already online");
        }
        UUID uuid = offlineUUID(name);
        CraftPlayer player = new CraftPlayer(this, name, uuid, ping, getWorld("world").getSpawnLocation());
        remember(uuid, name);
        // No AsyncPlayerPreLoginEvent is fired first and no full-server check is made here;
        // CraftBukkit does both before PlayerLoginEvent.
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        if (whitelistOn && !whitelist.contains(name.toLowerCase())) {
            login.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "You are not white-listed on this server!");
        }
        callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            log(name + " was refused: " + login.getKickMessage());
            return;
        }
        player.setOnline(true);
        players.add(player);
        log(name + " logged in");
        PlayerJoinEvent join = new PlayerJoinEvent(player, name + " joined the game");
        callEvent(join);
        if (join.getJoinMessage() != null) {
            broadcastToPlayers(join.getJoinMessage());
        }
    }

    /** Quit (kickReason null) or kick: PlayerQuitEvent, then the player is offline and its message broadcast. */
    public void disconnect(CraftPlayer player, String kickReason) {
        if (!player.isOnline()) {
            return;
        }
        // No PlayerKickEvent is fired for a kick here; in CraftBukkit a kick fires it first and a
        // cancelled one keeps the player online.
        if (kickReason != null) {
            log(player.getName() + " was kicked: " + kickReason);
        }
        PlayerQuitEvent quit = new PlayerQuitEvent(player, player.getName() + " left the game");
        callEvent(quit);
        players.remove(player);
        player.setOnline(false);
        log(player.getName() + " logged out");
        if (quit.getQuitMessage() != null) {
            broadcastToPlayers(quit.getQuitMessage());
        }
    }

    private void callEvent(Event event) {
        pluginManager.callEvent(event);
    }

    // ---- console ----

    private static final class ConsoleException extends RuntimeException {
        ConsoleException(String message) {
            super(message);
        }
    }

    private CraftPlayer online(String name) {
        Player player = getPlayerExact(name);
        if (player == null) {
            throw new ConsoleException(name + " is not online");
        }
        return (CraftPlayer) player;
    }

    /** The line as one client packet through ProtocolLib; false when a listener cancelled it. */
    private static boolean packet(Player player, PacketType type) {
        return ProtocolLibrary.getProtocolManager().receiveClientPacket(player, type);
    }

    private void console(String raw) {
        String line = raw.trim();
        if (stopped || line.isEmpty()) {
            return;
        }
        try {
            int colon = line.indexOf(": ");
            if (line.startsWith("/")) {
                dispatchCommand(console, line.substring(1));
            } else if (colon > 0 && !line.substring(0, colon).contains(" ")) {
                playerLine(online(line.substring(0, colon)), line.substring(colon + 2));
            } else {
                consoleVerb(line, line.split(" +"));
            }
        } catch (ConsoleException ex) {
            log(ex.getMessage());
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
            log("Bad console line: " + line);
        }
    }

    private void playerLine(CraftPlayer player, String text) {
        if (!packet(player, PacketType.Play.Client.CHAT)) {
            return;
        }
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            callEvent(event);
            if (!event.isCancelled()) {
                log(player.getName() + " issued server command: " + event.getMessage());
                dispatchCommand(player, event.getMessage().substring(1));
            }
            return;
        }
        // The event is built as synchronous and fired on the main thread; CraftBukkit fires chat
        // from a client as asynchronous, off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, player, text, new LinkedHashSet<Player>(players));
        callEvent(event);
        if (!event.isCancelled()) {
            String message = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
            for (Player recipient : event.getRecipients()) {
                recipient.sendMessage(message);
            }
            log(message);
        }
    }

    private void consoleVerb(String line, String[] a) {
        switch (a[0].toLowerCase()) {
            case "join" -> join(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 0);
            case "quit" -> disconnect(online(a[1]), null);
            case "op", "deop" -> {
                boolean opped = a[0].equalsIgnoreCase("op");
                OfflinePlayer target = getOfflinePlayer(a[1]);
                setOp(target.getUniqueId(), opped);
                log((opped ? "Opped " : "De-opped ") + target.getName());
                callEvent(new PlayerRankChangeEvent(target, opped));
            }
            case "move" -> move(online(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
                    a.length > 5 ? a[5] : null);
            case "damage" -> damage(online(a[1]), Double.parseDouble(a[2]));
            case "respawn" -> respawn(online(a[1]));
            case "click", "place" -> {
                CraftPlayer player = online(a[1]);
                Block block = player.getWorld().getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                if (packet(player, PacketType.Play.Client.BLOCK_PLACE)) {
                    if (a[0].equalsIgnoreCase("click")) {
                        ItemStack hand = player.getItemInHand();
                        callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
                                hand == null || hand.getType() == Material.AIR ? null : hand, block));
                    } else {
                        // No PlayerInteractEvent or BlockPlaceEvent is fired for a placement here;
                        // CraftBukkit fires both and undoes a cancelled placement.
                        place(player, block);
                    }
                }
            }
            case "pearl" -> {
                CraftPlayer player = online(a[1]);
                if (packet(player, PacketType.Play.Client.BLOCK_PLACE)) {
                    CraftEnderPearl pearl = new CraftEnderPearl(player.getLocation(), player);
                    player.getWorld().addEntity(pearl);
                    ProjectileLaunchEvent event = new ProjectileLaunchEvent(pearl);
                    callEvent(event);
                    if (event.isCancelled()) {
                        pearl.remove();
                    }
                }
            }
            case "land" -> land(online(a[1]));
            case "spam" -> {
                CraftPlayer player = online(a[1]);
                int count = Integer.parseInt(a[2]);
                for (int i = 0; i < count; i++) {
                    packet(player, PacketType.Play.Client.FLYING);
                }
            }
            case "whitelist" -> whitelist(a);
            case "info" -> log(info(online(a[1])));
            case "world" -> {
                World world = getWorld(a[1]);
                if (world == null) {
                    throw new ConsoleException("No world " + a[1]);
                }
                log(describe(world));
            }
            case "tick" -> {
                int count = Integer.parseInt(a[1]);
                for (int i = 0; i < count; i++) {
                    tick();
                }
                scheduler.waitForAsyncTasks();
            }
            case "stop" -> shutdown();
            default -> log("Unknown console line: " + line);
        }
    }

    private void move(CraftPlayer player, double x, double y, double z, String worldName) {
        World world = worldName == null ? player.getWorld() : getWorld(worldName);
        if (world == null) {
            throw new ConsoleException("No world " + worldName);
        }
        if (!packet(player, PacketType.Play.Client.POSITION)) {
            return;
        }
        Location from = player.getLocation();
        PlayerMoveEvent event = new PlayerMoveEvent(player, from, new Location(world, x, y, z, from.getYaw(), from.getPitch()));
        // The event fires for every move line, however small; CraftBukkit fires PlayerMoveEvent
        // only once the position or rotation has changed by more than a small threshold.
        callEvent(event);
        if (!event.isCancelled()) {
            player.setLocation(event.getTo());
        }
    }

    private void damage(CraftPlayer player, double amount) {
        if (player.isDead()) {
            throw new ConsoleException(player.getName() + " is dead");
        }
        EntityDamageEvent event = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.CUSTOM, amount);
        callEvent(event);
        if (!event.isCancelled()) {
            player.setHealth(Math.min(player.getMaxHealth(), Math.max(0, player.getHealth() - event.getDamage())));
        }
    }

    private void respawn(CraftPlayer player) {
        if (!player.isDead()) {
            throw new ConsoleException(player.getName() + " is not dead");
        }
        // The respawn location offered is always the main world's spawn; CraftBukkit offers the
        // bed spawn instead when the player has a valid one.
        PlayerRespawnEvent event = new PlayerRespawnEvent(player, getWorld("world").getSpawnLocation());
        callEvent(event);
        player.revive(event.getRespawnLocation());
    }

    /** Puts the held block (a player head becomes a skull with its owner) and takes one from the hand. */
    private void place(CraftPlayer player, Block block) {
        ItemStack hand = player.getItemInHand();
        Material type = hand == null ? Material.AIR : hand.getType();
        if (type == Material.AIR || !type.isBlock() && type != Material.SKULL_ITEM) {
            throw new ConsoleException(player.getName() + " holds no block to place");
        }
        if (type == Material.SKULL_ITEM) {
            block.setType(Material.SKULL);
            ItemMeta meta = hand.hasItemMeta() ? hand.getItemMeta() : null;
            if (meta instanceof SkullMeta && ((SkullMeta) meta).hasOwner()) {
                ((Skull) block.getState()).setOwner(((SkullMeta) meta).getOwner());
            }
        } else {
            block.setType(type);
        }
        ItemStack rest = hand.clone();
        rest.setAmount(hand.getAmount() - 1);
        player.setItemInHand(rest.getAmount() > 0 ? rest : null);
    }

    private void land(CraftPlayer player) {
        CraftEnderPearl pearl = null;
        for (World world : worlds) {
            for (Entity entity : world.getEntities()) {
                if (entity instanceof CraftEnderPearl && ((CraftEnderPearl) entity).getShooter() == player && !entity.isDead()) {
                    pearl = (CraftEnderPearl) entity;
                }
            }
        }
        if (pearl == null) {
            throw new ConsoleException(player.getName() + " has no pearl in flight");
        }
        callEvent(new ProjectileHitEvent(pearl));
        // No fall damage is dealt on landing here; in CraftBukkit a landed pearl also deals its
        // thrower 5 points of fall damage.
        player.teleport(pearl.getLocation(), TeleportCause.ENDER_PEARL);
        pearl.remove();
    }

    /**
     * The whitelist is kept in memory by lower-case name here; CraftBukkit keeps whitelist.json
     * entries by player profile.
     */
    private void whitelist(String[] a) {
        switch (a[1].toLowerCase()) {
            case "on", "off" -> {
                whitelistOn = a[1].equalsIgnoreCase("on");
                log("Whitelist is now " + a[1].toLowerCase());
            }
            case "add" -> {
                whitelist.add(a[2].toLowerCase());
                log("Added " + a[2] + " to the whitelist");
            }
            case "remove" -> {
                whitelist.remove(a[2].toLowerCase());
                log("Removed " + a[2] + " from the whitelist");
            }
            default -> throw new ConsoleException("whitelist on|off|add <player>|remove <player>");
        }
    }

    private static String item(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) {
            return "none";
        }
        String text = item.getType() + ":" + item.getDurability() + " x" + item.getAmount();
        if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
            text += " \"" + item.getItemMeta().getDisplayName() + "\"";
        }
        return text;
    }

    private static String position(Location location) {
        return location.getX() + " " + location.getY() + " " + location.getZ();
    }

    private static String info(CraftPlayer player) {
        StringBuilder inventory = new StringBuilder();
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() != Material.AIR) {
                inventory.append(inventory.length() == 0 ? "" : ", ").append(item.getType()).append(" x").append(item.getAmount());
            }
        }
        return player.getName() + ": world=" + player.getWorld().getName() + " at " + position(player.getLocation())
                + " health=" + player.getHealth() + (player.isDead() ? " (dead)" : "") + " food=" + player.getFoodLevel()
                + " gamemode=" + player.getGameMode() + " flying=" + player.isFlying() + " allowflight=" + player.getAllowFlight()
                + " walkspeed=" + player.getWalkSpeed() + " flyspeed=" + player.getFlySpeed()
                + " displayname=" + player.getDisplayName() + " listname=" + player.getPlayerListName()
                + " time=" + player.describePlayerTime() + " hand=" + item(player.getItemInHand())
                + " inventory=[" + inventory + "] helmet=" + item(player.getInventory().getHelmet());
    }

    private static String describe(World world) {
        StringBuilder entities = new StringBuilder();
        for (Entity entity : world.getEntities()) {
            entities.append(entities.length() == 0 ? "" : ", ").append(entity.getType());
            if (entity instanceof Player) {
                entities.append(' ').append(((Player) entity).getName());
            }
            entities.append(" at ").append(position(entity.getLocation()));
            for (Entity passenger = entity.getPassenger(); passenger != null; passenger = passenger.getPassenger()) {
                entities.append(" carrying ").append(passenger.getType());
            }
        }
        Location spawn = world.getSpawnLocation();
        return world.getName() + ": time=" + world.getTime() + " storm=" + world.hasStorm() + " spawn=" + spawn.getBlockX() + " "
                + spawn.getBlockY() + " " + spawn.getBlockZ() + " entities=[" + entities + "]";
    }
}
