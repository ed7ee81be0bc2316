/* Stand-in for the Firebase Realtime Database's ValueEventListener, under the name the code uses
 * (y4.n_2): b gets the data read, a the failure. */
package y4;

public abstract class n_2 {

    public abstract void b(a_2 snapshot);

    public abstract void a(b_2 error);
}
