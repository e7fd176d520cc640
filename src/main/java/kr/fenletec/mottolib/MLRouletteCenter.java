package kr.fenletec.mottolib;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Draws six distinct lotto numbers (1 to 45) and spins the six MottoRoulette views to them in
 * ascending order; the balls stop one after another, the event hears of each stop and then of the end.
 */
public class MLRouletteCenter {
    private static final int FIRST_STOP_TICKS = 20;
    private static final int NEXT_STOP_TICKS = 6;

    public interface MottoRouletteEvent {
        /** A ball stopped at digit. */
        boolean onRouletteStop(int digit);

        /** All six balls stopped. */
        void onRouletteEnd();
    }

    private final Random random = new Random();
    private final List<Integer> numbers = new ArrayList<>();
    private MottoRoulette[] roulettes = new MottoRoulette[0];
    private MottoRouletteEvent event;
    private float scale;
    private int stopped;
    private boolean running;

    public void init(float scale, MottoRouletteEvent event) {
        this.scale = scale;
        this.event = event;
    }

    public void loadLottoRoulette(Resources res, MottoRoulette... roulettes) {
        this.roulettes = roulettes;
        for (MottoRoulette roulette : roulettes) roulette.load(res, scale);
        numbers.clear();
        running = false;
    }

    /** Spins all balls; does nothing while a spin runs. */
    public void start() {
        if (running) return;
        running = true;
        stopped = 0;
        numbers.clear();
        for (int i = 0; i < roulettes.length; i++) numbers.add(drawNumber());
        Collections.sort(numbers);
        for (int i = 0; i < roulettes.length; i++) {
            spin(i, FIRST_STOP_TICKS + i * NEXT_STOP_TICKS);
        }
    }

    public List<Integer> getSortedLottoNumbers() {
        return new ArrayList<>(numbers); // sorted in start()
    }

    private void spin(int index, int ticks) {
        roulettes[index].spin(numbers.get(index), ticks, () -> {
            event.onRouletteStop(numbers.get(index));
            if (++stopped == roulettes.length) {
                running = false;
                event.onRouletteEnd();
            }
        });
    }

    // a number from 1 to 45 not drawn yet
    private int drawNumber() {
        int n;
        do {
            n = random.nextInt(45) + 1;
        } while (numbers.contains(n));
        return n;
    }
}
