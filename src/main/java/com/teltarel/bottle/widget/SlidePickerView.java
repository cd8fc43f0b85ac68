package com.teltarel.bottle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teltarel.bottle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical single-value picker. The selected value is drawn in the middle with its neighbours
 * above and below. Dragging moves the list by whole rows (one row = 40dp); on release the value in
 * the middle becomes the selection and is reported through onSelect.
 */
public class SlidePickerView extends View {
    /**
     * Rows drawn above and below the selected one.
     */
    private static final int SHOWN = 3;

    private List<String> data = new ArrayList<>();
    private int selected;
    private boolean isLoop;
    private onSelectListener listener;

    private final float rowHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectColor;
    /**
     * Drag distance not yet turned into whole rows, in pixels, kept within half a row.
     */
    private float offset;
    private float lastY;

    public SlidePickerView(Context context) {
        this(context, null);
    }

    public SlidePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        selectColor = getResources().getColor(R.color.cl_primary);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> list) {
        data = new ArrayList<>(list);
        if (selected >= data.size()) {
            selected = Math.max(0, data.size() - 1);
        }
        offset = 0;
        invalidate();
    }

    /**
     * Moves the selection to the given value; a value not in the list is ignored. The listener is
     * not called.
     */
    public void setSelected(String value) {
        int i = data.indexOf(value);
        if (i >= 0) {
            setSelected(i);
        }
    }

    /**
     * Moves the selection to the given index; an index out of range is ignored. The listener is
     * not called.
     */
    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The row index i places from the selection, or -1 when there is none (ends of a non-loop list).
     */
    private int indexAt(int i) {
        int size = data.size();
        int idx = selected + i;
        if (isLoop) {
            return ((idx % size) + size) % size;
        }
        return idx >= 0 && idx < size ? idx : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        for (int i = -SHOWN; i <= SHOWN; i++) {
            int idx = indexAt(i);
            if (idx < 0) {
                continue;
            }
            float y = centerY + i * rowHeight + offset;
            // Rows shrink and fade with their distance from the middle.
            float scale = 1 - Math.min(1f, Math.abs(y - centerY) / (rowHeight * (SHOWN + 1)));
            paint.setTextSize((12 + 8 * scale) * density);
            paint.setColor(i == 0 ? selectColor : Color.GRAY);
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(data.get(idx), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the earlier values to the middle.
                while (offset > rowHeight / 2 && indexAt(-1) >= 0) {
                    selected = indexAt(-1);
                    offset -= rowHeight;
                }
                while (offset < -rowHeight / 2 && indexAt(1) >= 0) {
                    selected = indexAt(1);
                    offset += rowHeight;
                }
                if (listener != null) {
                    listener.onScroll(true, data.get(selected));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onScroll(false, data.get(selected));
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(String selected);

        void onScroll(boolean isScrolling, String selected);
    }
}
