package z4;

import java.lang.annotation.Annotation;

/** Stand-in for Firebase's Qualified under its short name: a type under a qualifier annotation. */
public final class e0_2<T> {

    private final Class<? extends Annotation> qualifier;
    private final Class<T> type;

    private e0_2(Class<? extends Annotation> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static <T> e0_2<T> a(Class<? extends Annotation> qualifier, Class<T> type) {
        return new e0_2<>(qualifier, type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e0_2 && ((e0_2<?>) other).qualifier == qualifier && ((e0_2<?>) other).type == type;
    }

    @Override
    public int hashCode() {
        return 31 * qualifier.hashCode() + type.hashCode();
    }
}
