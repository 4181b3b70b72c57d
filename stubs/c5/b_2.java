package c5;

/** Stand-in for Firebase's EventHandler under its short name. */
public interface b_2<T> {
    void handle(a_2<T> event);
}
