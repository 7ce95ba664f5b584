// Stand-in for the seek bar library's change details: whether the change came from the user.
package c.g.a;

public class i {

    public boolean c;
}
