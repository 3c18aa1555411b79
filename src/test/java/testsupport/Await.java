package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Tasks run on a background thread and answer on the main looper: run that looper until the condition holds. */
public final class Await {
    /**
     * The condition is checked first, so one already true returns at once. Otherwise this idles
     * the main looper every 10 ms and fails after 10 s.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
