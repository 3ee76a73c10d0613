/*
 * Wraps a NiceLogger with each filter and reads back what reached ShadowLog under "T-filters".
 * Filters that use a timer get a one-hour period, so their scheduled tasks never fire on their own
 * during a test; tick() runs the task by reflection to end a period on demand. Each call's return
 * value shows what became of that message, and written() shows the text that got through, with the
 * suffix each filter adds.
 */
package com.amazon.androidlogutil.nicelogger.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.amazon.androidlogutil.nicelogger.LogWritable;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class LogFiltersTest {
    // Long enough that the scheduler never runs a task during a test; tick() runs it instead.
    private static final long HOUR_MS = 3_600_000L;

    @Test
    public void duplicateBlockingSkipsRepeatsAndNotesTheCount() {
        // The default filter counts a message as a duplicate only if its level matches too; the
        // levelBlind one ignores the level.
        final LogWritable log = logger().withFilter(DuplicateMessageBlockingLogFilter.builder().build());
        final LogWritable levelBlind = logger().withFilter(
                DuplicateMessageBlockingLogFilter.builder().compareLevel(false).build());

        // Trace: "a 1" is written with a count of 0, the next two are skipped, and the w call
        // differs in level, so it is written noting 2 skipped; "a 2" is new text.
        assertSame(NiceLogger.WRITTEN_TO_ANDROID, log.i("a %d", 1));
        assertSame(DuplicateMessageBlockingLogFilter.SKIPPED, log.i("a %d", 1));
        log.i("a %d", 1);
        log.w("a %d", 1);
        log.w("a %d", 2);
        // Ignoring level, the w "b" repeats the i "b" and is skipped.
        levelBlind.i("b");
        assertSame(DuplicateMessageBlockingLogFilter.SKIPPED, levelBlind.w("b"));

        assertEquals(List.of("a 1 [0 duplicate logs skipped since last write]",
                "a 1 [2 duplicate logs skipped since last write]",
                "a 2 [0 duplicate logs skipped since last write]",
                "b [0 duplicate logs skipped since last write]"), written());
    }

    @Test
    public void throttleLetsTheBucketThroughAndNotesWhatItSkipped() throws Exception {
        // The first two messages pass, and the third is blocked until the drain task runs.
        final ThrottledLogFilter throttle = new ThrottledLogFilter(2, HOUR_MS, 1);
        final LogWritable log = logger().withFilter(throttle);

        log.i("1");
        log.i("2");
        assertSame(ImmediateFilter.BLOCKED, log.i("3"));
        // One drain lets "4" through with a note of the one message skipped, and "5" is blocked
        // again.
        tick(throttle, "mDrainTask");
        log.i("4");
        assertSame(ImmediateFilter.BLOCKED, log.i("5"));

        assertEquals(List.of("1 [logging under throttle watch]", "2 [logging under throttle watch]",
                "4 [THROTTLED: 1 messages skipped in last 3600000 ms]"), written());
    }

    @Test
    public void lastInPeriodWritesTheLastMessageEachPeriod() throws Exception {
        // Each period writes only the newest message held back in it.
        final LastInPeriodLogFilter lastInPeriod = new LastInPeriodLogFilter(HOUR_MS);
        final LogWritable log = logger().withFilter(lastInPeriod);

        log.i("a");
        // "b c" replaces "a" as the message held back, and nothing is written yet.
        assertSame(LastInPeriodLogFilter.DEFERRED_FOR_POSSIBLE_WRITE, log.i("b %s", "c"));
        assertEquals(List.of(), written());
        // Ending the period writes "b c" only; "a" is lost.
        tick(lastInPeriod, "mWriteTask");
        log.i("d");
        tick(lastInPeriod, "mWriteTask");
        // The second tick finds nothing new held back and writes nothing.
        tick(lastInPeriod, "mWriteTask");

        assertEquals(List.of("b c [logging last message every 3600000 ms]",
                "d [logging last message every 3600000 ms]"), written());
    }

    private static NiceLogger logger() {
        // Tag "T" with suffix "filters"; written() reads the joined tag "T-filters".
        return NiceLogger.withTag("T", "filters");
    }

    private static List<String> written() {
        final List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T-filters")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs a filter's scheduled task now, as its period ending would. */
    private static void tick(Object filter, String taskField) throws ReflectiveOperationException {
        // getDeclaredField looks only at the filter's own class, so the task field must be
        // declared there.
        final java.lang.reflect.Field field = filter.getClass().getDeclaredField(taskField);
        field.setAccessible(true);
        ((TimerTask) field.get(filter)).run();
    }
}
