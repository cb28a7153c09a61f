package android.support.v4.app;

/**
 * Stand-in for the old support-library Fragment, which android-crop's Crop.start and pickImage
 * overloads name in their signatures. The support library is not served from Maven Central; this
 * empty type only lets javac resolve those overloads. The app never passes one.
 */
public class Fragment {
}
