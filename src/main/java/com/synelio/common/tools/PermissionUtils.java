/*
 * Runs Android runtime permission requests for a host that is an Activity, a support Fragment or a
 * platform Fragment. requestPermissions gets the host's Context and calls onPermissionsGranted at
 * once when every permission is already held. Otherwise it asks the system through the host, so
 * the answer reaches the host's own onRequestPermissionsResult. The host must pass that answer on
 * to onRequestPermissionsResult here, which splits it into granted and denied lists and calls each
 * receiver that implements PermissionCallbacks. After a denial, a caller can use permissionDialog
 * to send the user to the app's system settings page.
 */
package com.synelio.common.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：申请、回调分发和被拒后的设置引导
 */
public class PermissionUtils {

    /**
     * 权限申请结果回调：有被授予的权限时回调 onPermissionsGranted，有被拒绝的权限时回调 onPermissionsDenied
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> permissionList);

        /**
         * Called only when the denied list is non-empty, after onPermissionsGranted if both apply
         * to the same request.
         */
        void onPermissionsDenied(int requestCode, List<String> permissionList);
    }

    /**
     * Gives the Context used for the permission check. A Fragment host yields its getActivity(),
     * which can be null while the Fragment is detached. Any other host type throws
     * IllegalArgumentException, so requestPermissions fails on a wrong host before it does
     * anything else.
     */
    private static Context contextOf(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        throw new IllegalArgumentException("host must be an Activity or a Fragment");
    }

    /**
     * Returns true only if each permission is granted, and stops at the first one that is not.
     * With no permissions passed the loop never runs and the result is true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限。全部已授予时直接回调 host 的 onPermissionsGranted（host 实现了 PermissionCallbacks 时），
     * 否则弹出系统申请框，结果经 host 的 onRequestPermissionsResult 交给 {@link #onRequestPermissionsResult}。
     */
    public static void requestPermissions(Object host, String[] perms, int requestCode) {
        // Runs first, so an unsupported host throws before any permission check or callback.
        Context context = contextOf(host);
        // When everything is already granted, the system dialog is skipped and the callback fires
        // synchronously with a fresh mutable copy of perms. A host that does not implement
        // PermissionCallbacks gets no notice in that case.
        if (hasPermissions(context, perms)) {
            if (host instanceof PermissionCallbacks) {
                ((PermissionCallbacks) host).onPermissionsGranted(requestCode, new ArrayList<>(Arrays.asList(perms)));
            }
            return;
        }
        // The request goes through the host itself, so the result comes back to that Fragment's or
        // Activity's own onRequestPermissionsResult. A host that is neither kind of Fragment is
        // cast to Activity, which contextOf has already required.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    /**
     * 把系统的申请结果分为授予和拒绝两组，回调给实现了 PermissionCallbacks 的接收者
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Each permission is paired with the grant result at the same index, and a missing result
        // counts as denied. Example: permissions {CAMERA, STORAGE} with grantResults {GRANTED}
        // gives granted [CAMERA] and denied [STORAGE].
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that are not PermissionCallbacks are skipped, so the host can pass itself
        // together with other objects. The same two list instances go to every receiver, so a
        // receiver that changes a list changes what later receivers see.
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /**
     * 权限被拒后提示去系统设置中开启；cancelListener 为取消按钮的回调，可为 null
     */
    public static void permissionDialog(final Activity activity, List<String> permissionList,
                                        DialogInterface.OnClickListener cancelListener) {
        // No dialog is shown for a null activity or one that is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder sb = new StringBuilder("以下权限未开启，部分功能无法使用，请在设置中开启：");
        if (permissionList != null) {
            for (String perm : permissionList) {
                // Only the part after the last dot is listed, so android.permission.CAMERA shows
                // as CAMERA. A name without a dot stays whole, because lastIndexOf returns -1 and
                // substring then starts at 0.
                sb.append("\n").append(perm.substring(perm.lastIndexOf('.') + 1));
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(sb.toString())
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings. The page is chosen by
                        // a package: URI built from the activity's own package name.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", cancelListener)
                .show();
    }
}
