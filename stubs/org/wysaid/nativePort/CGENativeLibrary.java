// Stand-in for the camera filter engine's native entry: keeps the load callback, no native code.
package org.wysaid.nativePort;

public class CGENativeLibrary {

    /** The image-load callback; the stand-in asks nothing of it. */
    public interface a_2 {
    }

    private static a_2 loadCallback;

    public static void b(a_2 callback, Object arg) {
        loadCallback = callback;
    }
}
