package unnamed;

/**
 * A row of the detail grids: an icon, a label and its value; or one of the heading rows that
 * DetailAdapter fills with the forecast it shows.
 */
public class DetailItem {
    public static final int TYPE_ROW = 1;
    /** The heading of one hour, or of the current weather. */
    public static final int TYPE_HEADER = 0;
    /** The heading of a day's day half or night half, with the switch between the halves. */
    public static final int TYPE_DAY = 2;
    public static final int TYPE_NIGHT = 3;

    private final int type;
    private final int iconRes;
    private final String label;
    private final String value;

    private DetailItem(int type, int iconRes, String label, String value) {
        this.type = type;
        this.iconRes = iconRes;
        this.label = label;
        this.value = value;
    }

    public static DetailItem of(int iconRes, String label, String value) {
        return new DetailItem(TYPE_ROW, iconRes, label, value);
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public static final class Factory {
        public static DetailItem header() {
            return new DetailItem(TYPE_HEADER, 0, null, null);
        }
    }

    /** The now screen's leading row: the current weather above the grid. */
    public static final class Spacer {
        public static DetailItem create() {
            return Factory.header();
        }
    }

    public static final class Day {
        public static DetailItem create() {
            return new DetailItem(TYPE_DAY, 0, null, null);
        }
    }

    public static final class Night {
        public static DetailItem create() {
            return new DetailItem(TYPE_NIGHT, 0, null, null);
        }
    }
}
