// Stand-in for Fabric's Kit (Fabric is not served from any registry reached here).
package io.fabric.sdk.android;

/**
 * A component that Fabric.with starts.
 */
public abstract class Kit {
    /**
     * Called once by Fabric.with.
     */
    protected abstract void onStart();
}
