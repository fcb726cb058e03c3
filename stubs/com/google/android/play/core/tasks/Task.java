// Stand-in for Play Core's Task: an already completed result or failure; listeners run on the main looper.
package com.google.android.play.core.tasks;

import standin.ForResult;

public class Task<T> {
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        ForResult.post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public T getResult() {
        if (failure != null) throw new IllegalStateException(failure);
        return result;
    }
}
