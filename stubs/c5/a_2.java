package c5;

/** Stand-in for Firebase's Event under its short name: an event of a type, whose a() is its payload. */
public final class a_2<T> {

    private final Class<T> type;
    private final T payload;

    public a_2(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public Class<T> type() {
        return type;
    }

    public T a() {
        return payload;
    }
}
