package w4;

/** Stand-in for Firebase's data-collection change under its short name: a tells whether collection is now on. */
public final class b_2 {

    public final boolean a;

    public b_2(boolean enabled) {
        this.a = enabled;
    }
}
