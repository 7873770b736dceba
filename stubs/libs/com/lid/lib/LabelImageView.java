// Stand-in for the linger1216 labelview library (not served by any registry): an ImageView with a text label on a
// coloured band across its top-left corner.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LabelImageView extends ImageView {
    private final Paint band = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label;

    /**
     * The label's text, colour and size come only from the setters and the fixed values here; this
     * stub reads none of the library's XML label attributes from attrs.
     */
    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        band.setColor(Color.DKGRAY);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLabelText(String label) {
        this.label = label;
        invalidate();
    }

    public void setLabelBackgroundColor(int color) {
        band.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (label == null || label.isEmpty()) return;
        float h = text.getTextSize() * 1.6f, d = Math.min(getWidth(), getHeight()) * 0.2f;
        canvas.save();
        canvas.rotate(-45);
        canvas.drawRect(-getWidth() - getHeight(), d, getWidth() + getHeight(), d + h, band);
        canvas.drawText(label, 0, d + h / 2 - (text.ascent() + text.descent()) / 2, text);
        canvas.restore();
    }
}
