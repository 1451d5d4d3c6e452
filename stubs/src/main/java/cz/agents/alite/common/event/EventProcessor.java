/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.alite.common.event;

import com.google.inject.Singleton;

import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * Time-ordered event queue (FIFO among equal times) run by one thread. Delays are relative, in ms.
 * run(endTime) handles every event due at or before endTime and then stops, whatever is still queued.
 */
@Singleton
public class EventProcessor {
    private final PriorityQueue<Event> queue = new PriorityQueue<>(
            Comparator.comparingLong(Event::getTime).thenComparingLong(Event::getOrder));
    private long currentTime = 0;
    private long counter = 0;

    public synchronized long getCurrentTime() {
        return currentTime;
    }

    public synchronized Event addEvent(EventHandler handler, long delayMs) {
        Event event = new Event(currentTime + Math.max(0, delayMs), counter++, handler);
        queue.add(event);
        return event;
    }

    /** Schedules a plain action after delayMs. */
    public Event schedule(Runnable action, long delayMs) {
        return addEvent(new EventHandler() {
            @Override
            public void handleEvent(Event event) {
                action.run();
            }

            @Override
            public EventProcessor getEventProcessor() {
                return EventProcessor.this;
            }
        }, delayMs);
    }

    public void run(long endTime) {
        while (true) {
            Event event;
            synchronized (this) {
                event = queue.peek();
                if (event == null || event.getTime() > endTime) {
                    currentTime = Math.max(currentTime, endTime);
                    return;
                }
                queue.poll();
                currentTime = event.getTime();
            }
            event.getHandler().handleEvent(event);
        }
    }
}
