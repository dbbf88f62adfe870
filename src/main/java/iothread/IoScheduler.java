/*
 * Gives Rx chains RxJava's I/O scheduler, whose thread pool grows on demand and reuses idle
 * threads, from one call site.
 */
package iothread;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler that every Rx chain passes to subscribeOn. Those chains do network and database
 * work, so it runs them on the I/O threads, off the main thread.
 */
public final class IoScheduler {

    private IoScheduler() {
    }

    public static Scheduler get() {
        return Schedulers.io();
    }
}
