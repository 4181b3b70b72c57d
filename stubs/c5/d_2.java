package c5;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase's event bus under its short name: a subscribes a handler to an event type
 * on an executor; publish hands an event to each handler of its type, each on its own executor.
 */
public final class d_2 {

    private final List<Object[]> subscriptions = new ArrayList<>();

    public synchronized <T> void a(Class<T> type, Executor executor, b_2<? super T> handler) {
        subscriptions.add(new Object[] {type, executor, handler});
    }

    @SuppressWarnings("unchecked")
    public void publish(a_2<?> event) {
        List<Object[]> current;
        synchronized (this) {
            current = new ArrayList<>(subscriptions);
        }
        for (Object[] subscription : current) {
            if (subscription[0] == event.type()) {
                b_2<Object> handler = (b_2<Object>) subscription[2];
                ((Executor) subscription[1]).execute(() -> handler.handle((a_2<Object>) event));
            }
        }
    }
}
