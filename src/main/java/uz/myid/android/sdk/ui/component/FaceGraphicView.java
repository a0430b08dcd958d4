/*
 * Draws a white three-dp outline, a circle or an oval, centred in the view. The shape is read from
 * SdkConfig on every draw, so a change shows at the next redraw.
 */
package uz.myid.android.sdk.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.myid.SdkConfig;
import app.myid.support.CameraShapeSwitchMaps;
import util.UiUtils;

/**
 * The frame the face should fit in, drawn over the preview in SdkConfig's camera shape.
 */
public final class FaceGraphicView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(UiUtils.INSTANCE.dpToPx(context, 3));
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // The radius is 0.8 of the smaller half-side: a 1000 by 600 view gives centre (500, 300)
        // and radius 240.
        float radius = Math.min(x, y) * 0.8f;
        // The switch map turns the shape's ordinal into a case number: 1 draws a circle, 2 an
        // oval, and any other value draws nothing.
        switch (CameraShapeSwitchMaps.cameraShape[SdkConfig.INSTANCE.getCameraShape().ordinal()]) {
            case 1:
                canvas.drawCircle(x, y, radius, paint);
                break;
            case 2:
                // The oval's half-width is 0.75 of the radius, so radius 240 gives an oval 360
                // wide and 480 tall.
                canvas.drawOval(x - radius * 0.75f, y - radius, x + radius * 0.75f, y + radius, paint);
                break;
        }
    }
}
