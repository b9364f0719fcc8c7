// Stand-in for GroupManager: the event fired when a user is added or changes group.
package org.anjocaido.groupmanager.events;

import org.anjocaido.groupmanager.data.User;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GMUserEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private final User user;
    private final Action action;

    public GMUserEvent(User user, Action action) {
        this.user = user;
        this.action = action;
    }

    public User getUser() {
        return user;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public enum Action {
        /**
         * Only two actions here; GroupManager's enum has more, such as USER_REMOVED.
         */
        USER_GROUP_CHANGED, USER_ADDED
    }
}
