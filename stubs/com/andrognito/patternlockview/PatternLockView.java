// Small working replacement for the PatternLockView library, which is not served here: a 3x3 dot
// grid drawn on a Canvas that records the dots a finger passes over.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    /**
     * The grid is fixed at 3 by 3 in this stub, while the library takes its dot count from an XML
     * attribute.
     */
    public static final int SIZE = 3;

    /** View modes, as int constants for setViewMode. */
    public static final class PatternViewMode {
        /**
         * Only CORRECT and WRONG exist here; the library also defines AUTO_DRAW with value 1.
         */
        public static final int CORRECT = 0;
        public static final int WRONG = 2;

        private PatternViewMode() {
        }
    }

    /** One cell of the grid. Instances are shared, one per cell. */
    public static final class Dot {
        private static final Dot[][] DOTS = new Dot[SIZE][SIZE];

        static {
            for (int r = 0; r < SIZE; r++) {
                for (int c = 0; c < SIZE; c++) {
                    DOTS[r][c] = new Dot(r, c);
                }
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * This stub's of is package-private and an out-of-range index throws
         * ArrayIndexOutOfBoundsException. In the library, Dot.of is public and rejects such an
         * index with IllegalArgumentException.
         */
        static Dot of(int row, int column) {
            return DOTS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inputEnabled = true;
    private boolean tactileFeedback = true;
    private int viewMode = PatternViewMode.CORRECT;
    private boolean drawing;
    private float lastX;
    private float lastY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        // The attributes reach only View here, whereas the library reads its colours and dot sizes
        // from them.
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void clearPattern() {
        resetPattern();
        for (PatternLockViewListener l : listeners) {
            l.onCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                selected[r][c] = false;
            }
        }
        drawing = false;
        viewMode = PatternViewMode.CORRECT;
        invalidate();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    private float hitRadius() {
        return Math.min(cellWidth(), cellHeight()) * 0.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                drawing = true;
                for (PatternLockViewListener l : listeners) {
                    l.onStarted();
                }
                lastX = event.getX();
                lastY = event.getY();
                addDotsAlong(lastX, lastY, lastX, lastY);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    return false;
                }
                moveTo(event.getX(), event.getY());
                drawing = false;
                invalidate();
                if (pattern.isEmpty()) {
                    clearPattern();
                } else {
                    List<Dot> done = getPattern();
                    for (PatternLockViewListener l : listeners) {
                        l.onComplete(done);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float x, float y) {
        addDotsAlong(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
        invalidate();
    }

    /** Adds, in order, every free dot whose hit circle the segment from (x0,y0) to (x1,y1) crosses. */
    private void addDotsAlong(float x0, float y0, float x1, float y1) {
        float radius = hitRadius();
        if (radius <= 0) {
            return;
        }
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        int steps = Math.max(1, (int) Math.ceil(length / (radius / 2)));
        for (int i = 0; i <= steps; i++) {
            float x = x0 + (x1 - x0) * i / steps;
            float y = y0 + (y1 - y0) * i / steps;
            for (int r = 0; r < SIZE; r++) {
                for (int c = 0; c < SIZE; c++) {
                    if (!selected[r][c] && Math.hypot(x - centerX(c), y - centerY(r)) <= radius) {
                        addDot(Dot.of(r, c));
                    }
                }
            }
        }
    }

    private void addDot(Dot dot) {
        selected[dot.getRow()][dot.getColumn()] = true;
        pattern.add(dot);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        List<Dot> progress = getPattern();
        for (PatternLockViewListener l : listeners) {
            l.onProgress(progress);
        }
    }

    private int modeColor() {
        if (viewMode == PatternViewMode.WRONG) {
            // The wrong-state colour is fixed in this stub, where the library takes it from its
            // wrongStateColor attribute.
            return Color.parseColor("#F4511E");
        }
        return Color.WHITE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = hitRadius();
        linePaint.setColor(modeColor());
        linePaint.setStrokeWidth(radius / 6);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
                    centerX(b.getColumn()), centerY(b.getRow()), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), lastX, lastY, linePaint);
        }
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                dotPaint.setColor(selected[r][c] ? modeColor() : Color.LTGRAY);
                canvas.drawCircle(centerX(c), centerY(r), selected[r][c] ? radius / 3 : radius / 5, dotPaint);
            }
        }
    }
}
