/*
 * A shape drawable that can leave one rectangle unpainted. BoundedState carries the shape together
 * with a RectF, and setRectBounds edits that rectangle. ClippedBoundedDrawable, which newDrawable
 * always returns, clips the rectangle out while drawing. An empty rectangle draws the whole shape.
 */
package textinput.endicon;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import shape.ShapeModel;
import shape.ShapedDrawable;

public class BoundedDrawable extends ShapedDrawable {

    public static final int DEFAULT_FLAG;

    public BoundedState boundedState;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Invalidates only when a coordinate actually changes: setting (0,0,10,10) twice redraws once.
     */
    public final void setRectBounds(float left, float top, float right, float bottom) {
        RectF rect = this.boundedState.bounds;
        if (left != rect.left || top != rect.top || right != rect.right || bottom != rect.bottom) {
            rect.set(left, top, right, bottom);
            this.invalidateSelf();
        }
    }

    @Override
    public final Drawable mutate() {
        // The new state's copy constructor keeps the same RectF object. After mutate, this
        // drawable and any drawable built from the old state therefore still share one bounds
        // rectangle.
        this.boundedState = new BoundedState(this.boundedState);
        return this;
    }

    public BoundedDrawable(final BoundedState bounds) {
        super(bounds);
        this.boundedState = bounds;
    }

    @TargetApi(18)
    public static final class ClippedBoundedDrawable extends BoundedDrawable {

        @Override
        public final void drawShape(Canvas canvas) {
            // RectF.isEmpty holds when left >= right or top >= bottom, as for (0,0,0,0), so an
            // unset rectangle paints the full shape.
            if (this.boundedState.bounds.isEmpty()) {
                super.drawShape(canvas);
            } else {
                // Draw everything except the bounded rectangle
                canvas.save();
                // clipOutRect exists only from API 26; older versions get the same cut through
                // Region.Op.DIFFERENCE. save and restore keep the clip from reaching later drawing
                // on this canvas.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    canvas.clipOutRect(this.boundedState.bounds);
                } else {
                    canvas.clipRect(this.boundedState.bounds, Region.Op.DIFFERENCE);
                }
                super.drawShape(canvas);
                canvas.restore();
            }
        }

        public ClippedBoundedDrawable(final BoundedDrawable.BoundedState bounds) {
            super(bounds);
        }
    }

    public static final class BoundedState extends ShapedDrawable.ShapeState {

        public final RectF bounds;

        @Override
        public final Drawable newDrawable() {
            Drawable drawable = (Drawable) (new ClippedBoundedDrawable(this));
            ((BoundedDrawable) drawable).invalidateSelf();
            return drawable;
        }

        public BoundedState(final BoundedState state) {
            super(state);
            this.bounds = state.bounds;
        }

        public BoundedState(final ShapeModel shapeState, final RectF bounds) {
            super(shapeState);
            this.bounds = bounds;
        }
    }
}
