/*
 * Turns one JSON object into a ParsedResult, given the context of its request.
 */
package parsing;

import org.json.JSONException;
import org.json.JSONObject;

import request.ParsedResult;
import request.RequestContext;

public interface ObjectParser {
  ParsedResult parse(RequestContext requestCtx, JSONObject jsonObject)
      throws JSONException;
}
