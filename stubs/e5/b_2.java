package e5;

/** Stand-in for Firebase's Provider under its short name. */
public interface b_2<T> {
    T get();
}
