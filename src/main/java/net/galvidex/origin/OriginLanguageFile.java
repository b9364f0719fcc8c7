/*
 * Loads the plugin's player-facing message templates for one language and publishes them as public
 * static strings that command classes read. The constructor hands the plugin instance and language
 * code to the shared LanguageFile base class, then immediately calls setupMessages, which copies
 * each template out of the base class by key into the matching static field. The fields are shared
 * by the whole plugin, so constructing another instance or calling setupMessages again overwrites
 * every value at once. Commands copy these fields into their own fields when they are constructed,
 * so an instance must exist before any command object is created.
 */
package net.galvidex.origin;

import net.galvidex.commons.util.LanguageFile;

public class OriginLanguageFile extends LanguageFile {
	
	/**
	 * None of these statics are final and none has an initializer, so each stays null until
	 * setupMessages assigns it; any class that reads one earlier, for example in its constructor,
	 * keeps that null.
	 */
	public static String WELCOME_MESSAGE;
	public static String LIST_FORMAT;
	public static String TAB_HEADER;
	public static String TAB_FOOTER;
	public static String AUTOMESSAGE_PREFIX;
	public static String BROADCAST_PREFIX;
    /**
     * Input and lookup messages shared across commands; the field names are not the config keys,
     * and setupMessages holds the mapping.
     */
    public static String INPUT_NUMBERS;
    public static String INPUT_NUMBERS_FILL;
    public static String NO_MATCHES;
    public static String UNABLE_TO_FIND;
    public static String TELEPORTER_CANCELLED;
    public static String HELP;
    public static String RULES;
    public static String NO_ITEM_IN_HAND_SELF;
    public static String NO_ITEM_IN_HAND_TARGET;
    /**
     * The _SELF and _TARGET pairs split wording by whether the command acted on the sender or on
     * another player; callers pick one with a boolean, as Command_applykit does with its kit
     * messages.
     */
    public static String NOT_ENOUGH_INVENTORY_SPACE_SELF;
    public static String NOT_ENOUGH_INVENTORY_SPACE_TARGET;
    
    // Commands
    
    public static String CLEAR_CHAT_SELF;
	/**
	 * Per-command templates. Several are filled at run time through LanguageFile.replaceVariable
	 * with numbered placeholders, such as KIT_APPLY_SELF taking the player name at index 0 and the
	 * kit name at index 1.
	 */
	public static String CLEAR_CHAT_PUBLIC;
	public static String GOD_CHANGED_SELF;
	public static String GOD_CHANGED_TARGET;
	public static String CLEARINVENTORY_SELF;
	public static String CLEARINVENTORY_TARGET;
	public static String SETHAT_SELF;
	public static String SETHAT_TARGET;
	public static String HEAD_GIVEN_SELF;
	public static String TOP_LOCATION_SELF;
	public static String TOP_LOCATION_TARGET;
	public static String FEED_SELF;
	public static String FEED_TARGET;
	public static String HEAL_SELF;
	public static String HEAL_TARGET;
	public static String SPAWNED_MOBS;
	public static String MORE_SELF;
	public static String INVENTORY_SEE;
	public static String INVENTORY_SEE_INSPECT_CANCEL;
	public static String KILL_TARGET;
	public static String SUICIDE;
	public static String NICKNAME_TARGET;
	public static String NICKNAME;
	public static String COMMAND_SPY_SELF;
	public static String COMMAND_SPY_TARGET;
	public static String THROW_BLOCK;
	public static String REPAIRED_ITEM;
	public static String REPAIRED_ALL;
	public static String LAST_LOCATION_SELF;
	public static String REAL_NAME;
	public static String TELEPORTPOSITION_SELF;
	public static String TELEPORTPOSITION_TARGET;
	public static String TELEPORT_HERE; 
    public static String TELEPORT_SELF;
    public static String TELEPORT_TARGET;
    public static String FLY_SELF;
    public static String FLY_TARGET;
    public static String GAMEMODE_SELF;
    public static String GAMEMODE_TARGET;
    public static String GAMEMODE_FAIL;
    public static String SPEED_SELF;
    public static String SPEED_TARGET;
    public static String SPEED_FAIL;
    public static String WEATHER_SET;
    public static String TIME_SET;
    public static String WARP_WAIT;
    public static String WARP_COMPLETE;
    public static String WARP_DELETE;
    public static String WARP_EXIST;
    public static String WARPS_HEADER;
    public static String WORLDS_HEADER;
    public static String WARPS_FORMAT;
    public static String IGNORE_HEADER;
    public static String IGNORE_IGNORED;
    public static String IGNORE_UNIGNORED;
    public static String SETWARP_COMPLETE;
    public static String SETWARP_OVERRIDE;
    public static String SETSPAWN_COMPLETE;
    public static String SPAWN_COMPLETE;
    /**
     * Used by Command_back with index 0 set to a destination label and index 1 set to a duration
     * string such as "5 seconds".
     */
    public static String TELEPORT_WARMUP;
    public static String GIVE_SELF_COMPLETE;
    public static String GIVE_TARGET_COMPLETE;
    public static String GIVE_FAILED;
    public static String SETKIT_COMPLETE;
    public static String SETKIT_OVERRIDE;
    public static String KITS_HEADER;
    public static String KITS_FORMAT;
    public static String KIT_EXIST;
    public static String KIT_COMPLETE;
    public static String KIT_DELETE;
	public static String KIT_FAIL;
	public static String KIT_APPLY_SELF;
    public static String KIT_APPLY_TARGET;
	public static String CURRENT_WORLD;
	public static String PLAYER_TIME_CHANGE;
	public static String PLAYER_TIME_RESET;
	public static String PLAYTIME_SELF;
	public static String PLAYTIME_TARGET;
	public static String COMMAND_SPY_FORMAT;
	public static String HEAD_VIEW;
	
	/**
	 * Private messaging templates. setupMessages loads them last, and TOGGLE_PM just before them,
	 * but the order of assignments has no effect because each line is independent.
	 */
	public static String MESSAGE_SENDER;
	public static String MESSAGE_TARGET;
	public static String MESSAGE_IGNORED;
	public static String MESSAGE_BUSY;
	public static String REPLY_INCONVERSATION;
	public static String REPLY_NOCONVERSATION;
	public static String TOGGLE_PM;
	
	/**
	 * lang is passed straight to the base class, which decides which file is read; the statics are
	 * only refreshed once the super constructor has returned.
	 */
	public OriginLanguageFile(String lang) {
		super(Origin.getInstance(), lang);	
		// Java guarantees the super constructor completes first, so getMessage here works against
		// an already initialised base class.
		setupMessages();
	}
	
	/**
	 * Public, so it can be called again to reload every field in place. Command objects already
	 * built keep the strings they copied earlier and will not see the new values.
	 */
	public void setupMessages() {
		HELP = getMessage("help");
		RULES = getMessage("rules");
		LIST_FORMAT = getMessage("list_format");
		WELCOME_MESSAGE = getMessage("welcome");
		TAB_HEADER = getMessage("tab_header");
		TAB_FOOTER = getMessage("tab_footer");
		AUTOMESSAGE_PREFIX = getMessage("automessage_prefix");
		BROADCAST_PREFIX = getMessage("broadcast_prefix");
        INPUT_NUMBERS = getMessage("input_numbers");
        INPUT_NUMBERS_FILL = getMessage("input_numbers_fill");
        NO_MATCHES = getMessage("no_matches");
        UNABLE_TO_FIND = getMessage("unable_to_find");
        TELEPORTER_CANCELLED = getMessage("teleporter_cancelled");
        // Not every key matches its field name. Here CLEAR_CHAT_SELF comes from
        // "clearchat_private". Check the key string, not the field name, when editing the language
        // files.
        CLEAR_CHAT_SELF = getMessage("clearchat_private");
    	CLEAR_CHAT_PUBLIC = getMessage("clearchat_public");
    	GOD_CHANGED_SELF = getMessage("god_changed_self");
    	GOD_CHANGED_TARGET = getMessage("god_changed_target");
        NO_ITEM_IN_HAND_SELF = getMessage("no_item_in_hand_self");
        NO_ITEM_IN_HAND_TARGET = getMessage("no_item_in_hand_target");
        NOT_ENOUGH_INVENTORY_SPACE_SELF = getMessage("not_enough_inventory_space_self");
        NOT_ENOUGH_INVENTORY_SPACE_TARGET = getMessage("not_enough_inventory_space_target");
        CLEARINVENTORY_SELF = getMessage("clearinventory_self");
        CLEARINVENTORY_TARGET = getMessage("clearinventory_target");
        // Key spelling differs from the field: SETHAT_* reads "set_hat_*", and TOP_LOCATION_*
        // below reads "teleport_top_location_*".
        SETHAT_SELF = getMessage("set_hat_self");
        SETHAT_TARGET = getMessage("set_hat_target");
        HEAD_GIVEN_SELF = getMessage("head_given_self");
        TOP_LOCATION_SELF = getMessage("teleport_top_location_self");
		TOP_LOCATION_TARGET = getMessage("teleport_top_location_target");
		FEED_SELF = getMessage("feed_self");
		FEED_TARGET = getMessage("feed_target");
		HEAL_SELF = getMessage("heal_self");
		HEAL_TARGET = getMessage("heal_target");
		SPAWNED_MOBS = getMessage("spawned_mobs");
		MORE_SELF = getMessage("more_self");
		INVENTORY_SEE = getMessage("inventory_see");
		INVENTORY_SEE_INSPECT_CANCEL = getMessage("inventory_see_inspect_cancel");
		KILL_TARGET = getMessage("kill_target");
		SUICIDE = getMessage("suicide");
		NICKNAME_TARGET = getMessage("nickname_target");
		NICKNAME = getMessage("nickname");
		COMMAND_SPY_SELF = getMessage("command_spy_self");
		COMMAND_SPY_TARGET = getMessage("command_spy_target");
		THROW_BLOCK = getMessage("throw_block");
		REPAIRED_ITEM = getMessage("repaired_item");
		REPAIRED_ALL = getMessage("repaired_all");
		LAST_LOCATION_SELF = getMessage("last_location_self");
		REAL_NAME = getMessage("real_name");
		TELEPORTPOSITION_SELF = getMessage("teleportposition_self");
		TELEPORTPOSITION_TARGET = getMessage("teleportposition_target");
		TELEPORT_HERE = getMessage("teleport_here"); 
	    TELEPORT_SELF = getMessage("teleport_self");
	    TELEPORT_TARGET = getMessage("teleport_target");
	    FLY_SELF = getMessage("fly_self");
	    FLY_TARGET = getMessage("fly_target");
	    GAMEMODE_SELF = getMessage("gamemode_self");
	    GAMEMODE_TARGET = getMessage("gamemode_target");
	    GAMEMODE_FAIL = getMessage("gamemode_fail");
	    SPEED_SELF = getMessage("speed_self");
	    SPEED_TARGET = getMessage("speed_target");
	    SPEED_FAIL = getMessage("speed_fail");
	    WEATHER_SET = getMessage("weather_set");
	    TIME_SET = getMessage("time_set");
	    SETWARP_COMPLETE = getMessage("setwarp_complete");
	    SETWARP_OVERRIDE = getMessage("setwarp_override");
	    IGNORE_HEADER = getMessage("ignore_header");
	    IGNORE_IGNORED = getMessage("ignore_ignored");
	    IGNORE_UNIGNORED = getMessage("ignore_unignored");
	    WORLDS_HEADER = getMessage("worlds_header");
	    WARPS_HEADER = getMessage("warps_header");
	    WARPS_FORMAT = getMessage("warps_format");
	    WARP_WAIT = getMessage("warp_wait");
	    WARP_COMPLETE = getMessage("warp_complete");
	    WARP_EXIST = getMessage("warp_exist");
	    WARP_DELETE = getMessage("warp_delete");
	    SETSPAWN_COMPLETE = getMessage("setspawn_complete");
	    SPAWN_COMPLETE = getMessage("spawn_complete");
	    TELEPORT_WARMUP = getMessage("teleport_warmup");
	    GIVE_SELF_COMPLETE = getMessage("give_self_complete");
	    GIVE_TARGET_COMPLETE = getMessage("give_target_complete");
	    GIVE_FAILED = getMessage("give_failed");
	    SETKIT_COMPLETE = getMessage("setkit_complete");
	    SETKIT_OVERRIDE = getMessage("setkit_override");
	    KITS_HEADER = getMessage("kits_header");
	    KITS_FORMAT = getMessage("kits_format");
	    KIT_COMPLETE = getMessage("kit_complete");
	    KIT_FAIL = getMessage("kit_fail");
	    KIT_EXIST = getMessage("kit_exist");
	    KIT_DELETE = getMessage("kit_delete");
	    KIT_APPLY_SELF = getMessage("kit_apply_self");
	    KIT_APPLY_TARGET = getMessage("kit_apply_target");
	    CURRENT_WORLD = getMessage("current_world");
	    PLAYER_TIME_CHANGE = getMessage("player_time_change");
	    PLAYER_TIME_RESET = getMessage("player_time_reset");
	    PLAYTIME_SELF = getMessage("playtime_self");
	    PLAYTIME_TARGET = getMessage("playtime_target");
	    // Two more mismatches: COMMAND_SPY_FORMAT reads "commandspy_format" and HEAD_VIEW reads
	    // "headview", without the underscores used elsewhere.
	    COMMAND_SPY_FORMAT = getMessage("commandspy_format");
	    HEAD_VIEW = getMessage("headview");
	    TOGGLE_PM = getMessage("toggle_pm");
		MESSAGE_SENDER = getMessage("message_sender");
		MESSAGE_TARGET = getMessage("message_target");
		MESSAGE_IGNORED = getMessage("message_ignored");
		MESSAGE_BUSY = getMessage("message_busy");
		REPLY_INCONVERSATION = getMessage("reply_inconversation");
		REPLY_NOCONVERSATION = getMessage("reply_noconversation");
	}
	
}
