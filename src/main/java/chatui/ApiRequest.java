package chatui;

import i.p_2;

import j.i_2;

import java.util.HashMap;
import java.util.Map;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.NewVideochatActivity;

public class ApiRequest extends i_2 {
  public ApiRequest(NewVideochatActivity newVideochatActivity, int method, String url,
                    p_2.b_2 responseListener, p_2.a_2 errorListener) {
    super(method, url, responseListener, errorListener);
  }

  /**
   * Parameters sent with the request, read from AdManager on each call; the numeric app version is
   * sent as text.
   */
  @Override
  public Map<String, String> j() {
    Map<String, String> params = new HashMap<>();
    params.put("appkey", AdManager.appKey);
    params.put("os", AdManager.osName);
    params.put("ver", String.valueOf(AdManager.appVersion));
    params.put("type", AdManager.appType);
    return params;
  }
}
