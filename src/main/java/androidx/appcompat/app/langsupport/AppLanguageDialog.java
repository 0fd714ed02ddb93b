/*
 * A loading dialog for the language screen that inflates its own layout and leaves the timed
 * loading text empty. getInstance returns a new dialog on each call.
 */
package androidx.appcompat.app.langsupport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AdLoadingDialog;

public class AppLanguageDialog extends AdLoadingDialog {
  public AppLanguageDialog() {
  }

  public static AppLanguageDialog getInstance() {
    return new AppLanguageDialog();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ap_ad_language_dialog, container, false);
  }

  @Override
  protected void setTextAdLoading(long time) {
  }
}
