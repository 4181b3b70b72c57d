package z4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Firebase's Component under its short name: the interfaces a class is provided as,
 * its dependencies, and the factory that builds it from a container. d starts a builder; the
 * builder's b adds a dependency, e sets the factory and c builds.
 */
public final class c_2<T> {

    public interface Factory<T> {
        T create(e_2 container);
    }

    public final List<Class<?>> providedInterfaces;
    public final List<r_2> dependencies;
    private final Factory<T> factory;

    private c_2(List<Class<?>> providedInterfaces, List<r_2> dependencies, Factory<T> factory) {
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    @SafeVarargs
    public static <T> Builder<T> d(Class<T> type, Class<? super T>... others) {
        Builder<T> builder = new Builder<>();
        builder.provided.add(type);
        builder.provided.addAll(Arrays.asList(others));
        return builder;
    }

    public T create(e_2 container) {
        return factory.create(container);
    }

    public static final class Builder<T> {
        private final List<Class<?>> provided = new ArrayList<>();
        private final List<r_2> dependencies = new ArrayList<>();
        private Factory<T> factory;

        public Builder<T> b(r_2 dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> e(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        public c_2<T> c() {
            return new c_2<>(provided, dependencies, factory);
        }
    }
}
