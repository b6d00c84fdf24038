package shadow.drawing;

import android.graphics.Canvas;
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
    /**
     * Shared by every instance and refilled before each gradient is built.
     */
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
        // -16777216 is 0xFF000000, opaque black.
        this(-16777216);
    }

    public ShadowPainter(int i) {
        this.cornerPath = new Path();
        this.clearPaint = new Paint();
        this.fillPaint = new Paint();
        // fillPaint must exist first, because setBaseColor sets its colour.
        setBaseColor(i);
        this.clearPaint.setColor(0);
        this.radialPaint = new Paint(4);
        this.radialPaint.setStyle(Paint.Style.FILL);
        // Copied after the style is set, so the edge paint inherits dithering and FILL.
        this.linearPaint = new Paint(this.radialPaint);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF rectF, int i, float f, float f2) {
        // A negative sweep keeps the rect as given, reverses the colour order and skips the clip.
        boolean z = f2 < 0.0f;
        Path path = this.cornerPath;
        if (z) {
            int[] iArr = radialColors;
            iArr[0] = 0;
            iArr[1] = this.endColor;
            iArr[2] = this.midColor;
            iArr[3] = this.startColor;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, f, f2);
            path.close();
            // Grows the caller's rect outward by i on every side. The rect stays changed after the
            // call.
            float f3 = (float) (-i);
            rectF.inset(f3, f3);
            int[] iArr = radialColors;
            iArr[0] = 0;
            iArr[1] = this.startColor;
            iArr[2] = this.midColor;
            iArr[3] = this.endColor;
        }
        float width = rectF.width() / 2.0f;
        // Skips drawing when the radius is zero or less; RadialGradient rejects a radius that is
        // not positive.
        if (width > 0.0f) {
            // Fraction of the radius where the shadow band starts. Example: a 20-wide rect with
            // i=4 becomes 28 wide, radius 14, so f4=1-4/14≈0.714 and the middle stop ≈0.857.
            float f4 = 1.0f - (((float) i) / width);
            float[] fArr = radialStops;
            fArr[1] = f4;
            fArr[2] = f4 + ((1.0f - f4) / 2.0f);
            RadialGradient radialGradient = new RadialGradient(rectF.centerX(), rectF.centerY(), width, radialColors, fArr, Shader.TileMode.CLAMP);
            this.radialPaint.setShader(radialGradient);
            canvas.save();
            canvas.concat(matrix);
            // Scales y by height/width so the gradient follows non-square corners, e.g. a 20×40
            // rect scales y by 2.
            canvas.scale(1.0f, rectF.height() / rectF.width());
            if (!z) {
                // Excludes the inner wedge so only the ring outside the corner is shaded.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawPath(path, this.clearPaint);
            }
            canvas.drawArc(rectF, f, f2, true, this.radialPaint);
            canvas.restore();
        }
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rectF, int i) {
        // Moves the top up by i and leaves the bottom in place. Example: top 10, bottom 20, i=4
        // gives top 6, bottom 20. The caller's rect is changed.
        rectF.bottom += i;
        rectF.offset(0.0f, (float) (-i));
        int[] iArr = linearColors;
        iArr[0] = this.endColor;
        iArr[1] = this.midColor;
        iArr[2] = this.startColor;
        // Vertical gradient with endColor at the top and startColor at the bottom.
        this.linearPaint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, iArr, linearStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, this.linearPaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    public void setBaseColor(int i) {
        this.startColor = ColorUtils.setAlphaComponent(i, 68);
        this.midColor = ColorUtils.setAlphaComponent(i, 20);
        this.endColor = ColorUtils.setAlphaComponent(i, 0);
        this.fillPaint.setColor(this.startColor);
    }

    static {
        // Stops 1 and 2 are overwritten on every corner draw.
        float[] fArr = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
        radialStops = fArr;
        radialColors = new int[fArr.length];
        fArr = new float[]{0.0f, 0.5f, 1.0f};
        linearStops = fArr;
        linearColors = new int[fArr.length];
    }
}
