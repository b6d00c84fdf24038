/*
 * Paints soft shadows with gradients: drawCorner fills a radial gradient over a corner arc, and
 * drawEdge fills a vertical linear gradient along a side. Both fade between three shades of one
 * base color set by setBaseColor. The color and stop arrays are static and rewritten on each call,
 * so all instances share them. Both methods apply the caller's Matrix between save and restore,
 * leaving the canvas transform as it was.
 */
package shadow.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {
    private static final int[] linearColors;
    private static final float[] linearStops;
    private static final int[] radialColors;
    private static final float[] radialStops;
    private final Path cornerPath;
    private final Paint linearPaint;
    private Paint clearPaint;
    private final Paint fillPaint;
    private final Paint radialPaint;

    private int endColor;
    private int midColor;
    private int startColor;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int color) {
        this.cornerPath = new Path();
        this.clearPaint = new Paint();
        this.fillPaint = new Paint();
        // setBaseColor writes fillPaint, so fillPaint must already exist here; the other paints
        // are created afterwards and do not depend on it.
        setBaseColor(color);
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.radialPaint = new Paint(Paint.DITHER_FLAG);
        this.radialPaint.setStyle(Paint.Style.FILL);
        // Copies the dither flag and fill style from radialPaint; each paint keeps its own shader
        // afterwards.
        this.linearPaint = new Paint(this.radialPaint);
    }

    /**
     * With a zero or positive sweep, the original pie is cut out and the gradient runs from
     * startColor outward to endColor. With a negative sweep, the rect is used as given, nothing is
     * cut out, and the colors run in reverse.
     */
    public void drawCorner(Canvas canvas, Matrix matrix, RectF rectF, int shadowSize, float startAngle, float sweepAngle) {
        boolean negativeSweep = sweepAngle < 0.0f;
        Path path = this.cornerPath;
        if (negativeSweep) {
            int[] iArr = radialColors;
            iArr[0] = 0;
            iArr[1] = this.endColor;
            iArr[2] = this.midColor;
            iArr[3] = this.startColor;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, startAngle, sweepAngle);
            path.close();
            // Grows the caller's rect outward by shadowSize on every side. The rect stays changed after the
            // call.
            rectF.inset(-shadowSize, -shadowSize);
            int[] iArr = radialColors;
            iArr[0] = 0;
            iArr[1] = this.startColor;
            iArr[2] = this.midColor;
            iArr[3] = this.endColor;
        }
        float radius = rectF.width() / 2.0f;
        // A rect of zero or negative width draws nothing, which also avoids dividing by a zero
        // radius below.
        if (radius > 0.0f) {
            // Fraction of the radius where the shadow band starts. Example: a 20-wide rect with
            // shadowSize=4 becomes 28 wide, radius 14, so bandStart=1-4/14≈0.714 and the middle stop ≈0.857.
            float bandStart = 1.0f - (shadowSize / radius);
            float[] fArr = radialStops;
            fArr[1] = bandStart;
            fArr[2] = bandStart + ((1.0f - bandStart) / 2.0f);
            RadialGradient radialGradient = new RadialGradient(rectF.centerX(), rectF.centerY(), radius, radialColors, fArr, Shader.TileMode.CLAMP);
            this.radialPaint.setShader(radialGradient);
            canvas.save();
            canvas.concat(matrix);
            // The gradient is a circle of radius width/2; scaling y by height/width stretches it
            // to the rect's height, e.g. a 28x14 rect scales y by 0.5.
            canvas.scale(1.0f, rectF.height() / rectF.width());
            if (!negativeSweep) {
                // The DIFFERENCE clip keeps the original pie area unpainted, so only the ring
                // added by the inset gets shadow.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawPath(path, this.clearPaint);
            }
            canvas.drawArc(rectF, startAngle, sweepAngle, true, this.radialPaint);
            canvas.restore();
        }
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rectF, int shadowSize) {
        // Moves the top up by shadowSize and leaves the bottom in place. Example: top 10, bottom 20, shadowSize=4
        // gives top 6, bottom 20. The caller's rect is changed.
        rectF.bottom += shadowSize;
        rectF.offset(0.0f, -shadowSize);
        int[] iArr = linearColors;
        iArr[0] = this.endColor;
        iArr[1] = this.midColor;
        iArr[2] = this.startColor;
        // Fades from transparent at the new top to startColor at the bottom, with midColor
        // halfway. Example: top 6 and bottom 20 put midColor at 13.
        this.linearPaint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, iArr, linearStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, this.linearPaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    public void setBaseColor(int color) {
        // Alphas 68, 20 and 0 out of 255 give the inner, middle and fully transparent outer shade;
        // fillPaint takes the inner one.
        this.startColor = ColorUtils.setAlphaComponent(color, 68);
        this.midColor = ColorUtils.setAlphaComponent(color, 20);
        this.endColor = ColorUtils.setAlphaComponent(color, 0);
        this.fillPaint.setColor(this.startColor);
    }

    static {
        // Entries 1 and 2 of radialStops are placeholders that drawCorner overwrites on each call;
        // linearStops stays 0, 0.5, 1.
        float[] fArr = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
        radialStops = fArr;
        radialColors = new int[fArr.length];
        fArr = new float[]{0.0f, 0.5f, 1.0f};
        linearStops = fArr;
        linearColors = new int[fArr.length];
    }
}
