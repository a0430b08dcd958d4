/*
 * Maps each MyIdCameraShape constant by ordinal to a case number: CIRCLE reads 1, ELLIPSE reads 2,
 * and any other shape, or one missing at run time, reads 0.
 */
package app.myid.support;

import uz.myid.android.sdk.capture.model.MyIdCameraShape;

public abstract class CameraShapeSwitchMaps {
    public static final int[] cameraShape;

    static {
        final int[] shapeMap = new int[MyIdCameraShape.values().length];
        try {
            shapeMap[MyIdCameraShape.CIRCLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            shapeMap[MyIdCameraShape.ELLIPSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        cameraShape = shapeMap;
    }
}
