package p4;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Stand-in for Google's Tasks under its short name: e gives a done task, c runs a callable on an executor. */
public final class l_2 {

    private l_2() {}

    public static <T> i_2<T> e(T value) {
        i_2<T> task = new i_2<>();
        task.complete(value);
        return task;
    }

    public static <T> i_2<T> c(Executor executor, Callable<T> callable) {
        i_2<T> task = new i_2<>();
        executor.execute(() -> {
            try {
                task.complete(callable.call());
            } catch (Exception e) {
                task.completeExceptionally(e);
            }
        });
        return task;
    }
}
