/*
 * Receives Volley request errors and ignores them, so a failed request leaves no trace and
 * triggers no retry here.
 */
package chatui;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener implements Response.ErrorListener {

    public NoOpErrorListener(Activity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // Do nothing
    }
}
