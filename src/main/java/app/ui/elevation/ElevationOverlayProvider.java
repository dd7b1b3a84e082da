/*
 * Reads the theme's overlay settings and the screen density once, then tints surface-colored
 * values by elevation. Only a color that matches surfaceColor when compared at alpha 255 is
 * changed. Its original alpha is passed back at the end.
 */
package app.ui.elevation;

import android.content.Context;
import android.graphics.Color;

import app.util.b1_2;

import io.didomi.sdk.R;

import n9.b_2;

public final class ElevationOverlayProvider {
  public static final int ELEVATION_OFFSET = (int) Math.round(5.1000000000000005 /* 0.02 * 255 */);
  public final boolean overlayEnabled;
  public final int overlayColor;
  public final int accentColor;
  public final float density;
  public final int surfaceColor;

  public ElevationOverlayProvider(Context paramContext) {
    boolean bool = b_2.b(paramContext, R.attr.elevationOverlayEnabled, false);
    int i = b1_2.B(paramContext, R.attr.elevationOverlayColor, 0);
    int j = b1_2.B(paramContext, R.attr.elevationOverlayAccentColor, 0);
    int k = b1_2.B(paramContext, R.attr.colorSurface, 0);
    float f = paramContext.getResources().getDisplayMetrics().density;
    this.overlayEnabled = bool;
    this.overlayColor = i;
    this.accentColor = j;
    this.surfaceColor = k;
    this.density = f;
  }
  
  public final int compositeOverlay(int paramInt, float paramFloat) {
    int k = paramInt;
    // Both a disabled overlay and a color that is not the surface color return the input
    // unchanged.
    if (overlayEnabled) {
      k = paramInt;
      if (e0.a_2.g(paramInt, 255) == surfaceColor) {
        float ratio;
        float f1 = density;
        if (!(f1 <= 0.0F) && !(paramFloat <= 0.0F)) {
          // Blend ratio = (ln(1 + elevation/density) × 4.5 + 2) / 100, capped at 1. For elevation
          // 2 at density 2: ln 2 ≈ 0.693, ×4.5 ≈ 3.12, +2 ≈ 5.12, giving ≈ 0.051.
          ratio = Math.min((((float) Math.log1p(paramFloat / f1) * 4.5F + 2.0F) / 100.0F), 1.0F);
        } else {
          // A zero or negative density or elevation gives ratio 0, which also skips the accent
          // layer.
          ratio = 0.0F;
        }
        int i = Color.alpha(paramInt);
        paramInt = b1_2.c0(e0.a_2.g(paramInt, 255), overlayColor, ratio);
        k = paramInt;
        // The accent layer is added only when there is some elevation and an accent color is set;
        // 0 means none.
        if (ratio > 0.0F) {
          k = paramInt;
          if (accentColor != 0)
            k = e0.a_2.d(e0.a_2.g(accentColor, ELEVATION_OFFSET), paramInt);
        } 
        k = e0.a_2.g(k, i);
      } 
    } 
    return k;
  }
}
