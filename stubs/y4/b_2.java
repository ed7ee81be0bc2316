/* Stand-in for the Firebase Realtime Database's DatabaseError, under the name the code uses
 * (y4.b_2): the read failed. */
package y4;

public class b_2 {
}
