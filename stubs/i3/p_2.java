package i3;

/** Stand-in for Google's Preconditions under its short name: j checks that a reference is not null. */
public final class p_2 {

    private p_2() {}

    public static <T> T j(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
