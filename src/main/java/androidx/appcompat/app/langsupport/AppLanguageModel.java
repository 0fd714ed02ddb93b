package androidx.appcompat.app.langsupport;

/**
 * One row of the language picker: flag drawable (0 for none), display name and language code.
 */
public class AppLanguageModel {
  private final int icon;
  private final String title;
  private final String code;

  public AppLanguageModel(int icon, String title, String code) {
    this.icon = icon;
    this.title = title;
    this.code = code;
  }

  public int getIcon() {
    return icon;
  }

  public String getTitle() {
    return title;
  }

  public String getCode() {
    return code;
  }
}
