/*
 * Holds one fixed value for each capture setting as a public static final field, and most fields
 * are also exposed through a static getter marked @NonNull. documentType, defaultResult and
 * defaultException are read only as fields. Java assigns the fields in textual order when the
 * class initializes, and that finishes before a static method called from another class runs. So
 * the getters placed above the fields still return the assigned values, and every getter-backed
 * field is given a non-null value.
 */
package app.myid;

import androidx.annotation.NonNull;

import java.util.Locale;

import document.DocumentType;
import uz.myid.android.sdk.capture.MyIdException;
import uz.myid.android.sdk.capture.MyIdResult;
import uz.myid.android.sdk.capture.model.MyIdBuildMode;
import uz.myid.android.sdk.capture.model.MyIdCameraSelector;
import uz.myid.android.sdk.capture.model.MyIdCameraShape;
import uz.myid.android.sdk.capture.model.MyIdEntryType;
import uz.myid.android.sdk.capture.model.MyIdImageFormat;
import uz.myid.android.sdk.capture.model.MyIdOrganizationDetails;
import uz.myid.android.sdk.capture.model.MyIdResidentType;
import uz.myid.android.sdk.capture.model.MyIdResolution;
import uz.myid.android.sdk.capture.model.MyIdScreenOrientation;

/**
 * Fixed MyID capture settings held as static constants; the class is abstract and never
 * instantiated, and each getter returns its field unchanged.
 */
public abstract class SdkDefaults {
    /**
     * Each getter reads one static field declared at the bottom of the class, so changing a
     * default means changing that field.
     */
    @NonNull
    public static MyIdBuildMode getBuildMode() {
        return buildMode;
    }

    @NonNull
    public static MyIdCameraSelector getCameraSelector() {
        return cameraSelector;
    }

    @NonNull
    public static MyIdCameraShape getCameraShape() {
        return cameraShape;
    }

    @NonNull
    public static MyIdEntryType getEntryType() {
        return entryType;
    }

    @NonNull
    public static MyIdImageFormat getImageFormat() {
        return imageFormat;
    }

    @NonNull
    public static Locale getLocale() {
        return locale;
    }

    @NonNull
    public static MyIdOrganizationDetails getOrganizationDetails() {
        return organizationDetails;
    }

    @NonNull
    public static MyIdResidentType getResidentType() {
        return residentType;
    }

    @NonNull
    public static MyIdResolution getResolution() {
        return resolution;
    }

    @NonNull
    public static MyIdScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * These are created once at class load, so every caller of a getter gets the same instance.
     */
    public static final MyIdBuildMode buildMode = MyIdBuildMode.PRODUCTION;
    /**
     * Because they are final, none of these fields can be reassigned at run time.
     */
    public static final MyIdEntryType entryType = MyIdEntryType.AUTH;
    public static final MyIdResidentType residentType = MyIdResidentType.RESIDENT;
    /**
     * Language-only locale with no country part.
     */
    public static final Locale locale = new Locale("uz");
    public static final MyIdCameraShape cameraShape = MyIdCameraShape.CIRCLE;
    public static final MyIdCameraSelector cameraSelector = MyIdCameraSelector.FRONT_CAMERA;
    /**
     * In MyIdSwitchMaps this resolution maps to case 1 and FULL orientation to case 3.
     */
    public static final MyIdResolution resolution = MyIdResolution.RESOLUTION_480;
    public static final MyIdImageFormat imageFormat = MyIdImageFormat.PNG;
    public static final MyIdScreenOrientation screenOrientation = MyIdScreenOrientation.FULL;
    /**
     * The second argument is null, and only the first is given.
     */
    public static final MyIdOrganizationDetails organizationDetails = new MyIdOrganizationDetails("710000000", null);

    /**
     * This has no getter, so callers read the field directly.
     */
    public static final DocumentType documentType = DocumentType.PASSPORT;
    /**
     * Shared default result and exception built once; every reader sees the same objects.
     */
    public static final MyIdResult defaultResult = new MyIdResult(null, null, null);
    /**
     * Both objects are built with null for every argument.
     */
    public static final MyIdException defaultException = new MyIdException(null, null);
}
