/*
 * Process-wide singleton that runs a UseCase on a cached thread pool and hands its result back on
 * the main thread. execute stores the request values and a UiCallbackWrapper on the use case, then
 * submits the use case's run to the pool. When executeUseCase calls onSuccess or onError from the
 * worker thread, the wrapper posts the real callback to a Handler bound to the main looper.
 */
package net.obvitra.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs use cases on a worker pool and hands their results back on the main thread.
 */
public final class UseCaseHandler {

    private static UseCaseHandler INSTANCE;

    /**
     * A cached pool starts a new thread whenever none is idle, so any number of use cases can run
     * at once.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UseCaseHandler() {
    }

    /**
     * Synchronized so that two threads asking at the same time still share one instance.
     */
    public static synchronized UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler();
        }
        return INSTANCE;
    }

    /**
     * The values and callback are stored on the use case itself, so running the same instance
     * again replaces the ones of the previous run.
     */
    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(values);
        // The wrapper is stored before the task is submitted, so the worker always reports through
        // the main-thread Handler.
        useCase.setUseCaseCallback(new UiCallbackWrapper<R>(callback, mHandler));
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }

    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue>
            implements UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final Handler mHandler;

        UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, Handler handler) {
            mCallback = callback;
            mHandler = handler;
        }

        @Override
        public void onSuccess(final V response) {
            // The response is captured final and handed over as is; the UI callback reads it on
            // the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onSuccess(response);
                }
            });
        }

        @Override
        public void onError() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onError();
                }
            });
        }
    }
}
