// Stand-in for the camera filter engine's camera device: keeps its focus mode and whether it previews.
package h.a.a;

public class a_2 {

    private static a_2 instance;

    public String focusMode;
    public boolean previewing;

    /** The one instance. */
    public static synchronized a_2 e() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void l(String focusMode) {
        this.focusMode = focusMode;
    }

    /** Stops the camera. */
    public void p() {
        previewing = false;
    }
}
