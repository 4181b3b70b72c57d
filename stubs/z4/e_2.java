package z4;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Firebase's component container under its short name: the host supplies each value
 * under its type or qualified key; a gets one, b a provider of one, c a set, f a qualified one.
 */
public final class e_2 {

    private final Map<Object, Object> values = new HashMap<>();

    public e_2 supply(Object key, Object value) {
        values.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> type) {
        return (T) values.get(type);
    }

    public <T> e5.b_2<T> b(Class<T> type) {
        return () -> a(type);
    }

    @SuppressWarnings("unchecked")
    public <T> Set<T> c(Class<T> type) {
        return (Set<T>) values.get(type);
    }

    public Object f(e0_2<?> qualified) {
        return values.get(qualified);
    }
}
