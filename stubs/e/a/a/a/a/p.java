// Stand-in for one of the GPU image library's blur filters: the plain blur of that strength.
package e.a.a.a.a;

public class p extends j {

    public p(float strength) {
        super(strength);
    }
}
