package applock.fingerprint.password.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern lock. Dots are numbered 0 to 8 row by row over the whole view. A touch draws a
 * path through the dots it passes; on release the callback judges the pattern, which then shows
 * as right or wrong until finishTimeout has passed and the view clears itself.
 */
public class PhotoPatternLockView extends View {

    public interface CallBack {
        /**
         * Returns 1 when the pattern is right and 2 when it is wrong.
         */
        int onFinish(Password password);
    }

    /**
     * The drawn dots in order, and the same sequence as a string of their digits ("0125").
     */
    public static class Password {
        public List<Integer> list;
        public String string;

        public Password(List<Integer> list) {
            this.list = list;
            StringBuilder builder = new StringBuilder();
            for (Integer index : list) {
                builder.append(index);
            }
            this.string = builder.toString();
        }
    }

    private static final int STATE_DRAWING = 0;
    private static final int STATE_RIGHT = 1;
    private static final int STATE_WRONG = 2;

    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");
    private static final int COLOR_SELECTED = Color.parseColor("#2196F3");
    private static final int COLOR_RIGHT = Color.parseColor("#4CAF50");
    private static final int COLOR_WRONG = Color.parseColor("#F44336");

    private final List<Integer> selected = new ArrayList<>();
    private final boolean[] used = new boolean[9];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dotRect = new RectF();
    /** The pattern theme's key image drawn on each dot, or null for plain dots. */
    private Bitmap keyImage;
    private CallBack callBack;
    private boolean patternVisible = true;
    private boolean vibrationEnabled;
    private long finishTimeout = 1000L;
    private int state = STATE_DRAWING;
    private boolean finished;
    private float touchX;
    private float touchY;
    private boolean touching;

    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public PhotoPatternLockView(Context context) {
        this(context, null);
    }

    public PhotoPatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setPatternVisible(boolean visible) {
        this.patternVisible = visible;
        invalidate();
    }

    public void setVibrationEnabled(boolean enabled) {
        this.vibrationEnabled = enabled;
    }

    public void setFinishTimeout(long timeout) {
        this.finishTimeout = timeout;
    }

    /**
     * Takes the applied pattern theme's key image ("Key") for the dots while the default theme is
     * off; otherwise, or when the file can't be read, the dots stay plain.
     */
    public void applySettings() {
        String key = AppSettings.INSTANCE.getStringOrDefault(getContext(), "Key", "");
        keyImage = AppSettings.INSTANCE.getBooleanOrDefault(getContext(), "PatternDefaultTheme", true)
                || key == null || key.isEmpty() ? null : BitmapFactory.decodeFile(key);
        invalidate();
    }

    public void reset() {
        selected.clear();
        for (int i = 0; i < used.length; i++) {
            used[i] = false;
        }
        state = STATE_DRAWING;
        finished = false;
        touching = false;
        invalidate();
    }

    public void clearPattern() {
        removeCallbacks(clearRunnable);
        reset();
    }

    private float cellWidth() {
        return getWidth() / 3f;
    }

    private float cellHeight() {
        return getHeight() / 3f;
    }

    private float centerX(int index) {
        return (index % 3 + 0.5f) * cellWidth();
    }

    private float centerY(int index) {
        return (index / 3 + 0.5f) * cellHeight();
    }

    private float hitRadius() {
        return Math.min(cellWidth(), cellHeight()) / 3f;
    }

    private int hitDot(float x, float y) {
        float radius = hitRadius();
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    private void addDot(int index) {
        if (index < 0 || used[index]) {
            return;
        }
        used[index] = true;
        selected.add(index);
        if (vibrationEnabled) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(30);
            }
        }
    }

    /**
     * Checks the dots along the segment from the last touch point to (x, y), so a fast move that
     * skips between events still picks up the dots it passed.
     */
    private void trackTo(float x, float y) {
        float dx = x - touchX;
        float dy = y - touchY;
        float step = Math.max(1f, hitRadius() / 2f);
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy) / step);
        for (int i = 1; i <= steps; i++) {
            addDot(hitDot(touchX + dx * i / steps, touchY + dy * i / steps));
        }
        addDot(hitDot(x, y));
        touchX = x;
        touchY = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops whatever is still shown from the last pattern.
                clearPattern();
                touching = true;
                touchX = x;
                touchY = y;
                addDot(hitDot(x, y));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!touching || finished) {
                    return true;
                }
                trackTo(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!touching || finished) {
                    return true;
                }
                trackTo(x, y);
                touching = false;
                if (selected.isEmpty()) {
                    reset();
                    return true;
                }
                finished = true;
                int result = STATE_WRONG;
                if (callBack != null) {
                    result = callBack.onFinish(new Password(new ArrayList<>(selected)));
                }
                state = result == STATE_RIGHT ? STATE_RIGHT : STATE_WRONG;
                invalidate();
                // Read after the callback, which may have changed the timeout.
                postDelayed(clearRunnable, finishTimeout);
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int pathColor() {
        if (state == STATE_RIGHT) {
            return COLOR_RIGHT;
        }
        if (state == STATE_WRONG) {
            return COLOR_WRONG;
        }
        return COLOR_SELECTED;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float size = Math.min(cellWidth(), cellHeight());
        int color = pathColor();
        if (patternVisible && !selected.isEmpty()) {
            linePaint.setColor(color);
            linePaint.setStrokeWidth(size / 16f);
            for (int i = 1; i < selected.size(); i++) {
                int from = selected.get(i - 1);
                int to = selected.get(i);
                canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
            }
            if (touching) {
                int last = selected.get(selected.size() - 1);
                canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
            }
        }
        for (int i = 0; i < 9; i++) {
            boolean highlighted = patternVisible && used[i];
            dotPaint.setColor(highlighted ? color : COLOR_NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), highlighted ? size / 7f : size / 10f, dotPaint);
            if (keyImage != null) {
                // The key image covers the plain dot; a used dot's larger circle rings it in the
                // state's colour.
                float radius = size / 10f;
                dotRect.set(centerX(i) - radius, centerY(i) - radius, centerX(i) + radius, centerY(i) + radius);
                canvas.drawBitmap(keyImage, null, dotRect, null);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }
}
