package unnamed;

/**
 * One entry of the widget screen (a widget's preview, name, provider and 4x3 style), or one page
 * of the add-widget tips (picture and text only).
 */
public class WidgetItem {
    private final int imageRes;
    private final String title;
    private final Class<?> widgetClass;
    private final int style;

    public WidgetItem(int imageRes, String title) {
        this(imageRes, title, null);
    }

    public WidgetItem(int imageRes, String title, Class<?> widgetClass) {
        this(imageRes, title, widgetClass, 0);
    }

    public WidgetItem(int imageRes, String title, Class<?> widgetClass, int style) {
        this.imageRes = imageRes;
        this.title = title;
        this.widgetClass = widgetClass;
        this.style = style;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getWidgetClass() {
        return widgetClass;
    }

    public int getStyle() {
        return style;
    }
}
