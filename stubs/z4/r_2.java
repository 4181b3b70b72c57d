package z4;

/** Stand-in for Firebase's Dependency under its short name: h required, k a set of, j a provider of, i required under a qualifier. */
public final class r_2 {

    public final Object key;
    public final String kind;

    private r_2(Object key, String kind) {
        this.key = key;
        this.kind = kind;
    }

    public static r_2 h(Class<?> type) {
        return new r_2(type, "required");
    }

    public static r_2 k(Class<?> type) {
        return new r_2(type, "set");
    }

    public static r_2 j(Class<?> type) {
        return new r_2(type, "provider");
    }

    public static r_2 i(e0_2<?> qualified) {
        return new r_2(qualified, "required");
    }
}
