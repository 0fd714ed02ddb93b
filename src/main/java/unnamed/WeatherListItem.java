package unnamed;

/**
 * One entry of the main screen's card list: its card type (WeatherAdapter's view type) and the
 * data the card shows.
 */
public class WeatherListItem {
    private final int viewType;
    private final Object data;

    public WeatherListItem(int viewType) {
        this(viewType, null);
    }

    public WeatherListItem(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }
}
