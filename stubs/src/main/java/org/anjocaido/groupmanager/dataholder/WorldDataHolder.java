// Stand-in for GroupManager: the groups (groups.yml) and users (users.yml) of the default world, loaded and saved as YAML.
package org.anjocaido.groupmanager.dataholder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.anjocaido.groupmanager.data.Group;
import org.anjocaido.groupmanager.data.GroupVariables;
import org.anjocaido.groupmanager.data.User;
import org.anjocaido.groupmanager.events.GMUserEvent;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * groups.yml: {@code groups.<name>.permissions} (list), {@code groups.<name>.info.prefix},
 * {@code groups.<name>.default: true} on the group new users join.
 * users.yml: {@code users.<uuid>.group}, {@code users.<uuid>.lastname}.
 */
public class WorldDataHolder {
    private final File groupsFile;
    private final File usersFile;
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>(); // lower-case name → group
    private final Map<String, User> users = new LinkedHashMap<String, User>();   // uuid → user
    private Group defaultGroup;

    public WorldDataHolder(File folder) throws IOException {
        folder.mkdirs();
        groupsFile = new File(folder, "groups.yml");
        usersFile = new File(folder, "users.yml");
        if (!groupsFile.exists()) {
            YamlConfiguration initial = new YamlConfiguration();
            initial.set("groups.default.default", true);
            initial.set("groups.default.permissions", new ArrayList<String>());
            initial.set("groups.default.info.prefix", "");
            initial.save(groupsFile);
        }

        ConfigurationSection groupSection = YamlConfiguration.loadConfiguration(groupsFile).getConfigurationSection("groups");
        if (groupSection != null) {
            for (String name : groupSection.getKeys(false)) {
                ConfigurationSection info = groupSection.getConfigurationSection(name + ".info");
                Map<String, Object> variables = info == null ? Collections.<String, Object>emptyMap() : info.getValues(false);
                Group group = new Group(name, groupSection.getStringList(name + ".permissions"), new GroupVariables(variables));
                groups.put(name.toLowerCase(), group);
                if (defaultGroup == null && groupSection.getBoolean(name + ".default")) {
                    defaultGroup = group;
                }
            }
        }
        if (groups.isEmpty()) {
            throw new IllegalStateException(groupsFile + " defines no group");
        }
        if (defaultGroup == null) {
            defaultGroup = groups.values().iterator().next();
        }

        ConfigurationSection userSection = YamlConfiguration.loadConfiguration(usersFile).getConfigurationSection("users");
        if (userSection != null) {
            for (String uuid : userSection.getKeys(false)) {
                Group group = getGroup(userSection.getString(uuid + ".group", ""));
                String groupName = (group == null ? defaultGroup : group).getName();
                users.put(uuid, new User(uuid, groupName, userSection.getString(uuid + ".lastname")));
            }
        }
    }

    public Collection<Group> getGroupList() {
        return Collections.unmodifiableCollection(groups.values());
    }

    /** The group of that name (ignoring case), or null. */
    public Group getGroup(String name) {
        return groups.get(name.toLowerCase());
    }

    /** The user with this UUID; an unknown one joins the default group, is saved, and USER_ADDED is fired. */
    public User getUser(String uuid) {
        User user;
        boolean added = false;
        synchronized (this) {
            user = users.get(uuid);
            if (user == null) {
                user = new User(uuid, defaultGroup.getName(), null);
                users.put(uuid, user);
                // users.yml is rewritten at once for each new user or change, while GroupManager
                // marks its data as changed and writes it later, on its save timer or save
                // command.
                saveUsers();
                added = true;
            }
        }
        if (added) {
            Bukkit.getPluginManager().callEvent(new GMUserEvent(user, GMUserEvent.Action.USER_ADDED));
        }
        return user;
    }

    public synchronized void setUserGroup(User user, Group group) {
        user.setGroupName(group.getName());
        saveUsers();
    }

    public synchronized void setLastName(User user, String name) {
        if (name != null && !name.equals(user.getLastName())) {
            user.setLastName(name);
            saveUsers();
        }
    }

    private void saveUsers() {
        YamlConfiguration yaml = new YamlConfiguration();
        for (User user : users.values()) {
            yaml.set("users." + user.getUUID() + ".group", user.getGroupName());
            yaml.set("users." + user.getUUID() + ".lastname", user.getLastName());
        }
        try {
            yaml.save(usersFile);
        } catch (IOException ex) {
            throw new UncheckedIOException("Could not save " + usersFile, ex);
        }
    }
}
