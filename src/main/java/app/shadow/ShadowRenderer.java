/*
 * Prepares the paints, path and colour stops used to draw soft shadows: black at three alpha
 * levels, plus shared three- and four-stop gradient position arrays.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {

   public static final float[] positions3 = new float[] { 0.0F, 0.5F, 1.0F };
   public static final float[] positions4 = new float[] { 0.0F, 0.0F, 0.5F, 1.0F };
   public static final int[] colors3 = new int[3];
   public static final int[] colors4 = new int[4];
   /**
    * -16777216 is opaque black (0xFF000000); ColorUtils replaces its alpha, giving 68 for ambient,
    * 20 for penumbra and 0 for umbra.
    */
   public final int ambientShadowColor = ColorUtils.setAlphaComponent(-16777216, 68);
   public final int penumbraShadowColor = ColorUtils.setAlphaComponent(-16777216, 20);
   public final Paint cornerPaint;
   public final Paint edgePaint;
   public final Paint clearPaint;
   public final Path path = new Path();
   public final Paint shadowPaint;
   public final int umbraShadowColor = ColorUtils.setAlphaComponent(-16777216, 0);

   public ShadowRenderer() {
      Paint paint = new Paint();
      this.shadowPaint = paint;
      paint.setColor(this.ambientShadowColor);
      paint = new Paint();
      this.clearPaint = paint;
      paint.setColor(0);
      // Flag 4 is Paint.DITHER_FLAG; cornerPaint copies edgePaint's settings, including the fill
      // style set just before.
      Paint fillPaint = new Paint(4);
      this.edgePaint = fillPaint;
      fillPaint.setStyle(Paint.Style.FILL);
      this.cornerPaint = new Paint(fillPaint);
   }
}
