/*
 * Checks the draw rules of MLRouletteCenter with six MottoRoulette balls, using Robolectric's main
 * looper as the clock. spin gives the center fresh balls and a listener that appends each stopped
 * digit to stops and counts end events in ends, then starts the draw twice. The test advances the
 * looper to watch the balls stop one at a time. It then compares the recorded digits and each
 * ball's number with getSortedLottoNumbers.
 */
package kr.fenletec.mottolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouletteRulesTest {
    /**
     * JUnit makes a new instance for each test, so both fields start empty every time.
     */
    private final List<Integer> stops = new ArrayList<>();
    private int ends;

    private MottoRoulette[] spin(MLRouletteCenter center) {
        Application app = RuntimeEnvironment.getApplication();
        MottoRoulette[] balls = new MottoRoulette[6];
        for (int i = 0; i < 6; i++) balls[i] = new MottoRoulette(app);
        center.init(2f, new MLRouletteCenter.MottoRouletteEvent() {
            @Override
            public boolean onRouletteStop(int digit) {
                stops.add(digit);
                return false;
            }

            @Override
            public void onRouletteEnd() {
                ends++;
            }
        });
        center.loadLottoRoulette(app.getResources(), balls);
        center.start();
        // If a second start during the spin began another draw, stops would exceed six or ends
        // would exceed one, and the assertions below would fail.
        center.start(); // ignored while spinning
        return balls;
    }

    @Test
    public void sixDistinctSortedNumbersInRangeStoppingOneAfterAnother() {
        MLRouletteCenter center = new MLRouletteCenter();
        MottoRoulette[] balls = spin(center);
        // After 1.1 s of looper time only the first ball has stopped, and no end event has fired
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("the first ball stops before the others", 1, stops.size());
        assertEquals(0, ends);
        // Five more seconds of looper time lets the remaining balls stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(6, stops.size());
        assertEquals("the end comes once, after the sixth stop", 1, ends);
        List<Integer> sorted = center.getSortedLottoNumbers();
        // A set of size six proves the six numbers contain no duplicates.
        assertEquals(6, new HashSet<>(sorted).size());
        for (int i = 0; i < 6; i++) {
            assertTrue(sorted.get(i) >= 1 && sorted.get(i) <= 45);
            if (i > 0) assertTrue(sorted.get(i - 1) < sorted.get(i));
            assertEquals("the balls stop in order, showing the sorted numbers", sorted.get(i), stops.get(i));
            // Ball i shows the i-th smallest number, so balls stop in ascending order.
            assertEquals((int) sorted.get(i), balls[i].getNumber());
        }
    }
}
