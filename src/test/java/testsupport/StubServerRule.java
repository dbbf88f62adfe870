/*
 * JUnit calls before ahead of each test and after once it ends, even when the test fails. The
 * static helpers serve tests that call repositories directly: androidRetrofit routes answers to
 * the main looper, idleUntil pumps that looper, and Answer records the callback.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import listener.RepositoryCallback;

import org.junit.rules.ExternalResource;

import server.StubServer;

/**
 * Starts the stand-in server for each test and points the app's api.base_url at it; stops it and
 * restores the property after the test.
 */
public class StubServerRule extends ExternalResource {
    private StubServer server;
    /**
     * The property's value before the test, or null if it was unset, as returned by setProperty.
     */
    private String previous;

    @Override
    protected void before() {
        server = StubServer.start(0);
        previous = System.setProperty("api.base_url", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        // clearProperty is needed because System.setProperty rejects a null value with a
        // NullPointerException.
        if (previous == null) {
            System.clearProperty("api.base_url");
        } else {
            System.setProperty("api.base_url", previous);
        }
    }

    public StubServer server() {
        return server;
    }

    /** Makes Retrofit pick its Android platform, which answers on the main thread, as on a device. */
    public static void androidRetrofit() {
        // Retrofit's Platform picks its platform once, when the class is initialised, from
        // java.vm.name. Faking Dalvik during that first load fixes the choice for this JVM, and
        // the real name is then put back. This has no effect if Platform was already loaded.
        String vm = System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("java.vm.name", vm);
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A repository callback that keeps what it was given. */
    public static class Answer implements RepositoryCallback<Object> {
        /**
         * These fields are volatile because the callback may run on another thread while the test
         * thread polls done.
         */
        public volatile boolean done;
        public volatile Object result;
        public volatile ErrorType error;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            // done is written after result, so a reader that sees done also sees the result.
            done = true;
        }

        @Override
        public void onError(ErrorType errorType) {
            error = errorType;
            done = true;
        }

        /** Waits for the answer on the main looper; fails if none comes. */
        public Answer await() {
            idleUntil(() -> done);
            // idleUntil returns silently after 10 s; this check turns that timeout into a test
            // failure.
            if (!done) {
                throw new AssertionError("no answer");
            }
            return this;
        }
    }
}
