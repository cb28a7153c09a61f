package android.support.v4.app;

/**
 * Stand-in for the old support-library FragmentActivity, which Glide 4.9's Glide.with and
 * RequestManagerRetriever overloads name. The support library is not served from Maven Central;
 * this type only lets javac resolve those overloads. No screen of the app is one, so Glide takes
 * its plain Activity path at run time.
 */
public class FragmentActivity extends android.app.Activity {
}
