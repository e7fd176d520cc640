/*
 * Draws one round lotto ball and animates it. load reads the ball colours and text size and resets
 * the ball. spin then changes the shown number once every TICK_MS on the main thread and finally
 * settles on its target. setNumber writes the number and requests a redraw, and onDraw picks the
 * colour and label from it. load and spin both first clear any ticks still queued, so a spin cut
 * short this way never runs its onStop.
 */
package kr.fenletec.mottolib;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * One lotto ball of the home screens' slot machine. While it spins it runs through the numbers,
 * then it stops at the number MLRouletteCenter drew for it. 0 shows an empty ball.
 */
public class MottoRoulette extends View {
    static final long TICK_MS = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] ballColors = {Color.GRAY};
    private int number = 0;

    public MottoRoulette(Context context) {
        this(context, null);
    }

    public MottoRoulette(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /** Stops any spin and shows the empty ball. */
    void load(Resources res, float scale) {
        handler.removeCallbacksAndMessages(null);
        TypedArray colors = res.obtainTypedArray(R.array.roulette_ball_colors);
        ballColors = new int[colors.length()];
        for (int i = 0; i < ballColors.length; i++) ballColors[i] = colors.getColor(i, Color.GRAY);
        colors.recycle();
        textPaint.setTextSize(16 * scale);
        setNumber(0);
    }

    /** Runs through the numbers for the given ticks, then shows target and calls onStop. */
    void spin(int target, int ticks, Runnable onStop) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            int left = ticks;

            @Override
            public void run() {
                // The counter drops before the test. With ticks = 3, passing numbers show at 50
                // and 100 ms and target lands at 150 ms. Ticks of 1 or less show target on the
                // first tick.
                if (--left > 0) {
                    // Steps through 1 to 45 in order, so 45 wraps to 1 and the empty 0 becomes 1.
                    setNumber(number % 45 + 1);
                    handler.postDelayed(this, TICK_MS);
                } else {
                    setNumber(target);
                    onStop.run();
                }
            }
        }, TICK_MS);
    }

    public int getNumber() {
        return number;
    }

    private void setNumber(int number) {
        this.number = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Runs of ten numbers share a colour: 23 gives (23 - 1) / 10 = 2, the third entry. An
        // index past the array end takes its last entry.
        ballPaint.setColor(number == 0 ? Color.LTGRAY : ballColors[Math.min((number - 1) / 10, ballColors.length - 1)]);
        canvas.drawCircle(cx, cy, Math.min(cx, cy), ballPaint);
        if (number != 0) {
            canvas.drawText(String.valueOf(number), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
