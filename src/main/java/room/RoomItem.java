package room;

/**
 * One room row of NewVideochatActivity's list.
 */
public class RoomItem {
    public int imageRes;
    public int iconRes;
    public int activeCount;
    public String name;
}
