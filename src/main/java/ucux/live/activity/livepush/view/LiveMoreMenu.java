package ucux.live.activity.livepush.view;

/**
 * A row of the live push's "more" menu: what it does (id), its text and icon.
 */
public class LiveMoreMenu {
    public int id;
    public String text;
    public int drawableId;

    public LiveMoreMenu(int id, String text, int drawableId) {
        this.id = id;
        this.text = text;
        this.drawableId = drawableId;
    }
}
