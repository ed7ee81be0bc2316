/*
 * Builds a Volley string request whose body parameters come from the shared AdManager settings
 * rather than from the caller; the activity argument is accepted but never stored or used.
 */
package chatui;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.core.AdManager;

public class ApiRequest extends StringRequest {
  public ApiRequest(Activity activity, int method, String url,
                    Response.Listener responseListener, Response.ErrorListener errorListener) {
    super(method, url, responseListener, errorListener);
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> params = new HashMap<>();
    params.put("appkey", AdManager.appKey);
    params.put("os", AdManager.os);
    params.put("ver", String.valueOf(AdManager.version));
    params.put("type", AdManager.type);
    return params;
  }
}
