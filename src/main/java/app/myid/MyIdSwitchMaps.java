/*
 * Builds, once at class load, lookup tables that turn a constant of each of five capture-setting
 * enums into a small case number. Each table is indexed by the constant's ordinal and holds 1, 2
 * or 3 for the listed constants and 0 for any other. Each table is sized by values().length, so
 * every ordinal is a valid index.
 */
package app.myid;

import uz.myid.android.sdk.capture.model.MyIdCameraSelector;
import uz.myid.android.sdk.capture.model.MyIdEntryType;
import uz.myid.android.sdk.capture.model.MyIdImageFormat;
import uz.myid.android.sdk.capture.model.MyIdResolution;
import uz.myid.android.sdk.capture.model.MyIdScreenOrientation;

public abstract class MyIdSwitchMaps {
    /**
     * Indexed by MyIdResolution ordinal: RESOLUTION_480 reads 1, RESOLUTION_720 reads 2, and any
     * other constant reads 0.
     */
    public static final int[] resolution;
    public static final int[] entryType;
    public static final int[] imageFormat;
    public static final int[] cameraSelector;
    public static final int[] screenOrientation;

    static {
        final int[] resolutionMap = new int[MyIdResolution.values().length];
        // Each assignment sits in its own try. If a referenced constant is missing from the enum
        // at run time and NoSuchFieldError is thrown, only that entry stays 0, and the rest of the
        // table and the class still load.
        try {
            resolutionMap[MyIdResolution.RESOLUTION_480.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            resolutionMap[MyIdResolution.RESOLUTION_720.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        resolution = resolutionMap;
        final int[] entryTypeMap = new int[MyIdEntryType.values().length];
        try {
            entryTypeMap[MyIdEntryType.AUTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            entryTypeMap[MyIdEntryType.FACE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        entryType = entryTypeMap;
        final int[] imageFormatMap = new int[MyIdImageFormat.values().length];
        try {
            imageFormatMap[MyIdImageFormat.JPG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            imageFormatMap[MyIdImageFormat.PNG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        imageFormat = imageFormatMap;
        final int[] cameraSelectorMap = new int[MyIdCameraSelector.values().length];
        try {
            cameraSelectorMap[MyIdCameraSelector.FRONT_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cameraSelectorMap[MyIdCameraSelector.BACK_CAMERA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        cameraSelector = cameraSelectorMap;
        final int[] orientationMap = new int[MyIdScreenOrientation.values().length];
        try {
            orientationMap[MyIdScreenOrientation.PORTRAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            orientationMap[MyIdScreenOrientation.LANDSCAPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // FULL is the only third case in these tables: orientationMap[FULL.ordinal()] reads 3,
            // after PORTRAIT 1 and LANDSCAPE 2.
            orientationMap[MyIdScreenOrientation.FULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        screenOrientation = orientationMap;
    }
}
