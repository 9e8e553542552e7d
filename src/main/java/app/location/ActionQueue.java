package app.location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * This queue of actions to execute is not really a queue, it is a
 * set but the name fits better when it runs the actions in
 * insertion order.
 * run() and add() are synchronized against each other.
 */


public class ActionQueue implements Iterable<KeyedRunnable> {

    /**
     * Keeping our actions here in insertion order.
     */

    public LinkedHashSet<KeyedRunnable> actions = new LinkedHashSet<>();

    /**
     * Add a keyed runnable to the queue. Removing any other
     * runnable that equals this one according to its key.
     *
     * Please note that only the most recently added instance of any
     * duplicated runnable will be executed, at the end of the queue.
     */

    public synchronized void add(KeyedRunnable runnable) {
        // Removing first moves a re-added key to the end and keeps the new instance. A plain add
        // would keep the old instance where it was.
        actions.remove(runnable);
        actions.add(runnable);
    }

    @Override
    public Iterator<KeyedRunnable> iterator() {
        return actions.iterator();
    }

    /**
     * Execute the actions that we've got queued up.
     */

    public synchronized void run() {
        // copy the actions in iteration order, remove each one
        // after it has run.

        if (actions.size() > 0) {
            // Running a copy lets actions be added during the run. If one throws, it and the rest
            // stay queued.
            ArrayList<KeyedRunnable> list = new ArrayList<>(actions);
            for (Runnable each: list) {
                each.run();
                removeInstance(each);
            }
        }
    }

    /**
     * Remove the given instance only, leaving any other instance with the same key queued.
     */

    private void removeInstance(Object runnable) {
        Iterator<KeyedRunnable> it = actions.iterator();
        while (it.hasNext()) {
            if (it.next() == runnable) {
                it.remove();
                return;
            }
        }
    }
}
