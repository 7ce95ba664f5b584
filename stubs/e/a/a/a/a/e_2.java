// Stand-in for one of the GPU image library's blur filters: the plain blur of that strength.
package e.a.a.a.a;

public class e_2 extends j {

    public e_2(float strength) {
        super(strength);
    }
}
