package video;

/**
 * One clip of the fetched video list.
 */
public class VideoItem {
    public int id;
    public String thumb;
    public String url;

    public VideoItem(int id, String thumb, String url) {
        this.id = id;
        this.thumb = thumb;
        this.url = url;
    }
}
