/* Stand-in for AppUpdater's UpdateError (not served by any registry): the failed update check. */
package updateerror;

public class UpdateError {
}
