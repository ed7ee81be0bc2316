/* Stand-in for the Firebase Realtime Database's DatabaseError (not served by any registry): the
 * read failed. */
package com.google.firebase.database;

public class DatabaseError {
}
