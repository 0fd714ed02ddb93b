/*
 * Drives Play in-app updates for this activity. When a stored flag allows, checkAppUpdate creates
 * the update manager, registers an install-state listener and requests update info, which starts
 * an immediate or flexible flow. When a flexible download finishes, a non-cancelable dialog lets
 * the user complete the install or close the dialog, and an atomic flag keeps a second copy from
 * opening while one is shown. After a pause, onResume queries the info again to restart an
 * immediate flow still in progress or to offer the dialog again. The manager and listener are
 * released once the update installs or the activity is destroyed.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.install.InstallState;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdLayoutIds;
import unnamed.AdStyleIds;
import unnamed.AdUnitIds;
import unnamed.AdViewIds;
import unnamed.AppStateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;

public class InAppUpdateActivity extends AppCompatActivity {

    /**
     * Request code passed for every update flow, immediate as well as flexible.
     */
    private static final int FLEXIBLE_APP_UPDATE_REQ_CODE = 123456;
    /**
     * True while the completion dialog is shown and reset when it is dismissed, so repeated
     * DOWNLOADED events do not stack dialogs.
     */
    private final AtomicBoolean completeUpdate = new AtomicBoolean();
    private InstallStateUpdatedListener installStateUpdatedListener;
    private AppUpdateManager appUpdateManager;
    /**
     * Set in onPause so that onResume checks for pending updates only after a real pause, not on
     * the first resume after creation.
     */
    private boolean isPaused = false;

    private void handleInstallState(InstallState state){
        // A downloaded update asks the user to finish it. An installed one stops tracking and
        // drops the manager.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupDialogForCompleteUpdate();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            releaseUpdateManager();
        }
    }

    private void handleUpdateInfo(AppUpdateInfo appUpdateInfo){
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            boolean immediate = isAppUpdateImmediate();
            // An immediate update is used only when the immediate flag is set and the store allows
            // it. Otherwise a flexible one is used if allowed, or nothing starts.
            if(immediate && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
                startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE);
            }else if(appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startUpdateFlow(appUpdateInfo, AppUpdateType.FLEXIBLE);
            }
        }else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            popupDialogForCompleteUpdate();
        }
    }

    /**
     * The exit view only closes the dialog. Any other clicked view asks the manager to finish
     * installing the downloaded update, and errors from that call are swallowed. After a release
     * the manager is null, so the click does nothing.
     */
    private void handleDialogClick(Dialog dialog, View view){
        if (view.getId() == AdViewIds.ap_ad_exit) {
            WeakAlertDialog.dismiss(dialog);
        } else {
            if(appUpdateManager != null){
                try {
                    appUpdateManager.completeUpdate();
                } catch (Throwable ignored) {}
            }
        }
    }

    private void handleDialogDismiss(DialogInterface dialogInterface){
        completeUpdate.set(false);
    }

    private void handleResumeUpdateInfo(AppUpdateInfo appUpdateInfo){
        // An update already in progress restarts the immediate flow. A downloaded one offers the
        // finish dialog again.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE);
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            popupDialogForCompleteUpdate();
        }
    }

    private void checkPendingUpdateOnResume(){
        // The field is read once, so the null check and the call use the same instance.
        AppUpdateManager appUpdateManager = this.appUpdateManager;
        if(appUpdateManager != null){
            try{
                appUpdateManager.getAppUpdateInfo()
                        .addOnSuccessListener(this::handleResumeUpdateInfo);
            }catch(Throwable ignored){

            }
        }
    }

    /**
     * The listener is registered before the info request, so install progress from a flow started
     * by handleUpdateInfo is not missed. Any exception, such as one from the factory, leaves
     * update checking off without notice.
     */
    protected void checkAppUpdate(){
        if(isRequestUpdateApp()){
            try{
                installStateUpdatedListener = installState -> {
                    handleInstallState(installState);
                };
                appUpdateManager = AppUpdateManagerFactory.create(this);
                // Before starting an update, register a listener for updates.
                appUpdateManager.registerListener(installStateUpdatedListener);
                // Requests the current update info and checks which type of update is allowed.
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::handleUpdateInfo);
            }catch(Throwable ignored){}
        }
    }

    /**
     * The flag comes from AppStateManager with a default of false, so update checks stay off
     * unless it is stored as true.
     */
    protected boolean isRequestUpdateApp(){
        return AppStateManager.getInstance().getBoolean("CHECK_APP_UPDATE", false);
    }

    protected boolean isAppUpdateImmediate(){
        return AppStateManager.getInstance().getBoolean("app_update_immediate", false);
    }

    private void startUpdateFlow(AppUpdateInfo info, int updateType){
        AppUpdateManager appUpdateManager = this.appUpdateManager;
        if(appUpdateManager != null){
            try{
                // Errors from starting the flow are swallowed, and the activity simply carries on
                // without an update.
                appUpdateManager.startUpdateFlowForResult(info, this, AppUpdateOptions.defaultOptions(updateType), FLEXIBLE_APP_UPDATE_REQ_CODE);
            }catch(Throwable ignored){}
        }
    }

    /**
     * Both fields are cleared even when the manager was already null. Afterwards, resume checks
     * and the complete button do nothing until checkAppUpdate runs again.
     */
    private void releaseUpdateManager(){
        AppUpdateManager appUpdateManager = this.appUpdateManager;
        if(appUpdateManager != null){
            InstallStateUpdatedListener updatedListener = installStateUpdatedListener;
            if(updatedListener != null){
                try{
                    appUpdateManager.unregisterListener(updatedListener);
                }catch(Throwable ignored){}
            }
        }
        this.appUpdateManager = null;
        this.installStateUpdatedListener = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseUpdateManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read and cleared first, so each pause leads to at most one resume check.
        boolean paused = isPaused;
        isPaused = false;
        if(paused) {
            checkPendingUpdateOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    protected void popupDialogForCompleteUpdate() {
        // getAndSet claims the flag atomically. A second call while the dialog is shown finds it
        // true and returns without building another dialog.
        if(!completeUpdate.getAndSet(true)) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(AdLayoutIds.ap_update_app_flexible_dialog, null, false);

            TextView txtTitle = view.findViewById(AdViewIds.ap_ad_title);
            txtTitle.setText(AdUnitIds.ap_label_app_update_title);
            TextView txtMsg = view.findViewById(AdViewIds.ap_ad_msg);
            txtMsg.setText(AdUnitIds.ap_label_app_update_msg);

            // Cancelable false together with setCanceledOnTouchOutside(false) means Back and
            // outside taps do not close it. Within this class, the exit view is the only path that
            // dismisses it.
            Dialog d = new WeakAlertDialog.Builder(this, AdStyleIds.AppAdDialog)
                    .setCancelable(false)
                    .setView(view)
                    .create();

            View.OnClickListener onClickListener = v -> handleDialogClick(d, v);

            view.findViewById(AdViewIds.ap_ad_exit).setOnClickListener(onClickListener);
            view.findViewById(AdViewIds.ap_ad_dismiss).setOnClickListener(onClickListener);
            d.setCanceledOnTouchOutside(false);
            // Dismissal clears the flag, so a later DOWNLOADED state or resume check can show the
            // dialog again.
            d.setOnDismissListener(this::handleDialogDismiss);
            d.show();
        }
    }
}
