/*
 * Keeps one shared static set of favorite strings and a list of listeners that are told whenever
 * setFavorites runs. setFavorites adds each readable entry of a JSON array, then notifies the
 * listeners.
 */
package app.session;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.Logger;

import org.json.JSONArray;

public class FavoritesManager {

    public static Set<String> favorites = new HashSet<>();

    public interface FavoritesListener {
        void onFavoriteListChanged(Set<String> favorites);
    }

    public static List<FavoritesListener> favoriteListeners = new ArrayList<>();

    /**
     * Runs from the end so that a listener which throws can be removed by index without skipping
     * the next one. Each listener gets the live shared set, not a copy.
     */
    public static synchronized void notifyFavoriteListeners() {
        for (int i = favoriteListeners.size() - 1; i >= 0; i--) {
            try {
                favoriteListeners.get(i).onFavoriteListChanged(favorites);
            } catch (Exception e) {
                favoriteListeners.remove(i);
            }
        }
    }

    /**
     * Entries are added to the existing set and never replace it, and duplicates collapse in the
     * HashSet. An unreadable entry is logged and skipped.
     */
    public static void setFavorites(JSONArray favs) {
        for (int i = 0; i < favs.length(); i++) {
            try {
                favorites.add(favs.getString(i));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        notifyFavoriteListeners();
    }
}
