/*
 * Lets Java tests call Kotlin suspend functions by passing a hand-built continuation. If the call
 * suspends, the main looper is pumped until the continuation is resumed, and the result is then
 * returned or rethrown. until is the shared polling loop that await and the tests both use.
 * resetDatabase closes and clears the database singleton between tests.
 */
package com.jalteto.cryptobubbles.app.database;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

/** Test helper: runs a suspend call from the (paused) Robolectric main thread and waits for it. */
public final class Suspend {
    /** Whether the last call that await waited for resumed on the main thread. */
    public static boolean resumedOnMain;

    private Suspend() {
    }

    /** Calls a suspend function with a plain continuation, idling the main looper until it resumes. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Function1<Continuation<? super T>, Object> call) {
        CompletableFuture<Object> done = new CompletableFuture<>();
        Object value = call.invoke(new Continuation<T>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                // The test thread is the main looper's thread, so this is true only when the
                // resume was posted to the main looper and ran inside until's idle.
                resumedOnMain = Looper.getMainLooper().isCurrentThread();
                done.complete(result);
            }
        });
        // A suspend function that finishes without suspending returns its value directly and never
        // resumes the continuation, so waiting here would hang until the timeout.
        if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return (T) value;
        }
        until(done::isDone);
        Object result = done.join();
        // resumeWith receives either the value or a failure wrapper; throwOnFailure rethrows the
        // wrapped exception, so a failing call fails the test instead of being cast to T.
        ResultKt.throwOnFailure(result);
        return (T) result;
    }

    /** Idles the main looper until the condition holds (background threads post to it), for at most 20 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idling runs every task already posted to the main looper, including resumes and
            // LiveData updates posted from background threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep gives background threads time to progress between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Forgets the database singleton, which outlives each test's application in one JVM. */
    public static void resetDatabase() {
        CryptoBubblesDatabase database = CryptoBubblesDatabase.instance;
        // Clearing the field before closing means the next getInstance builds a new database even
        // if close throws.
        CryptoBubblesDatabase.instance = null;
        if (database != null) {
            database.close();
        }
    }
}
