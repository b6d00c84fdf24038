/*
 * Checks that ShadowPainter fills with alpha 0x44 over the base colour: black by default, and
 * 0x44FF0000 after setBaseColor(RED). drawEdge moves the band's top out by the size, from 10 to 6
 * with size 4. drawCorner grows the rect by the size on all sides, from (0,0,20,20) to
 * (-4,-4,24,24), and draws one 90-degree arc with a radial gradient.
 */
package shadow.drawing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ShadowPainterTest {

    @Test
    public void paintsShadowBandsOutsideEdgesAndCorners() {
        ShadowPainter painter = new ShadowPainter();
        assertEquals(0x44000000, painter.getFillPaint().getColor());
        painter.setBaseColor(Color.RED);
        assertEquals(0x44FF0000, painter.getFillPaint().getColor());

        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        RectF edge = new RectF(0, 10, 40, 20);
        painter.drawEdge(canvas, new Matrix(), edge, 4);
        assertEquals(new RectF(0, 6, 40, 20), edge);

        RectF corner = new RectF(0, 0, 20, 20);
        painter.drawCorner(canvas, new Matrix(), corner, 4, 180, 90);
        assertEquals(new RectF(-4, -4, 24, 24), corner);
        ShadowCanvas.ArcPaintHistoryEvent arc = shadowOf(canvas).getDrawnArc(0);
        assertEquals(90, arc.sweepAngle, 0);
        assertTrue(arc.paint.getShader() instanceof RadialGradient);

        // An empty rect is left unchanged and draws no arc, so the canvas still holds exactly one.
        RectF empty = new RectF(5, 5, 5, 5);
        painter.drawCorner(canvas, new Matrix(), empty, 4, 0, -90);
        assertEquals(new RectF(5, 5, 5, 5), empty);
        assertEquals(1, shadowOf(canvas).getArcPaintHistoryCount());
    }
}
