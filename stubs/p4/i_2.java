package p4;

import java.util.concurrent.CompletableFuture;

/** Stand-in for Google's Task under its short name: a result that completes once, read with join or get. */
public class i_2<T> extends CompletableFuture<T> {
}
