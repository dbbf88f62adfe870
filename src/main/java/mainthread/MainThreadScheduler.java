/*
 * Wraps AndroidSchedulers.mainThread(), which posts work to the main looper, so view updates made
 * in subscribers run on that thread.
 */
package mainthread;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The scheduler that every Rx chain passes to observeOn. Results go to the views, so it delivers
 * them on the main thread.
 */
public final class MainThreadScheduler {

    private MainThreadScheduler() {
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
