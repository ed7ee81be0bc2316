package chatui;

import i.p_2;
import i.t_2;

import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.NewVideochatActivity;

/**
 * Error callback that ignores the failure: no retry, log or user message.
 */
public class NoOpErrorListener implements p_2.a_2 {

    public NoOpErrorListener(NewVideochatActivity newVideochatActivity) {
    }

    @Override
    public void a(t_2 response) {
        // Do nothing
    }
}
