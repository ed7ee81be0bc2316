package chatui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so every field, including the count list, must keep a serializable type.
 */
public class ChatProfile implements Serializable {
    public String title;
    public String subtitle;
    public int imageRes;
    public int position;
    public ArrayList<Integer> activeCounts = new ArrayList<>();
}
