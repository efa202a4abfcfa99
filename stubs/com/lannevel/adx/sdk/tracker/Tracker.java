// Stand-in for the maker's adx SDK event tracker: keeps the events handed to it, in order, where
// the real one sends them to the maker's server.
package com.lannevel.adx.sdk.tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Tracker {
    private static final List<Event> events = new ArrayList<>();

    private Tracker() {
    }

    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    public static synchronized void track(String name, Map<String, String> params) {
        events.add(new Event(name, params));
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized void clear() {
        events.clear();
    }
}
