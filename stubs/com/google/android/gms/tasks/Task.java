// Stand-in for Google Play services' Task: an already completed result or failure.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (failure == null) return result;
        if (exceptionType.isInstance(failure)) throw exceptionType.cast(failure);
        throw new IllegalStateException(failure);
    }
}
