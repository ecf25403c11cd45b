/*
 * Runs the runtime permission flow behind the login button. It checks whether all three
 * permissions are held, then either shows a rationale or asks the system, and on the result calls
 * the matching LoginActivity handler. REQUEST_NEEDS links a request to its result in
 * handlePermissionResult.
 */
package com.lordavo.financial.steward.module.login.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginPermissionHelper {

    /**
     * The same three permissions that LoginActivity's annotations list.
     */
    private static final String[] PERMISSIONS =
            new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_NEEDS = 0;

    static void requestLoginPermissions(LoginActivity target) {
        // With all permissions granted, login proceeds at once. Otherwise a rationale comes first
        // if the system suggests one for any of them, else the system dialog is requested
        // directly.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.attemptLogin();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRationale(new LoginPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_NEEDS);
        }
    }

    static void handlePermissionResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.attemptLogin();
                } else {
                    // A denial with no rationale advised means the user chose not to be asked
                    // again, so onPermissionNeverAskAgain runs; otherwise onPermissionDenied does.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                        target.onPermissionNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class LoginPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so a pending rationale dialog does not keep the activity alive; proceed and
         * cancel do nothing once it has been collected.
         */
        private final WeakReference<LoginActivity> weakTarget;

        private LoginPermissionRequest(LoginActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LoginActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            LoginActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
