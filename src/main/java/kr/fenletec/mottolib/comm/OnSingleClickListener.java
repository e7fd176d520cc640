/*
 * Throttles clicks: onClick passes a click to the subclass's onSingleClick only if at least
 * delayTime milliseconds (1000 unless the constructor sets another value) have passed on
 * SystemClock.elapsedRealtime since the last click it passed on. Quicker clicks are dropped and do
 * not restart the wait.
 */
package kr.fenletec.mottolib.comm;

import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 중복 클릭 방지 리스너
 */
public abstract class OnSingleClickListener implements OnClickListener {
    private long lastClickTime = 0L;
    private long delayTime = 1000L;

    public OnSingleClickListener() {}

    public OnSingleClickListener(long milliseconds) { delayTime = milliseconds; }

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;

        if (elapsedTime < delayTime)
            return;

        lastClickTime = currentClickTime;
        onSingleClick(v);
    }
}
