package support;

import java.util.ArrayDeque;

/**
 * Tasks waiting their turn, run in the order they were added.
 */
public final class TaskQueue {
    private final ArrayDeque<Runnable> tasks;

    public TaskQueue(int initialCapacity) {
        tasks = new ArrayDeque<>(initialCapacity);
    }

    public synchronized void add(Runnable task) {
        tasks.addLast(task);
    }

    /** The next task, or null when none waits. */
    public synchronized Runnable poll() {
        return tasks.pollFirst();
    }

    public synchronized boolean isEmpty() {
        return tasks.isEmpty();
    }
}
