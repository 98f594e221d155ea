/*
 * Runtime permission helper used as Acp.getInstance(context).request(options, listener). request
 * checks each permission in options, and if all are held the listener hears onGranted at once.
 * Otherwise a RequestFragment with no UI is added to the FragmentActivity; it asks the system for
 * the missing ones, removes itself on the answer, and either reports granted or shows a dialog
 * listing the denials whose buttons report onDenied. A context that is not a FragmentActivity gets
 * onDenied with the missing list without any prompt.
 */
package cn.zenmedor.app.widget.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: grants at once what the app already holds, asks the user for the rest (through
 * a headless fragment of the calling activity) and, when something is denied, explains it in a dialog
 * that can open the app's system settings.
 */
public class Acp {
    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on each call; nothing is kept between requests.
     */
    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.permissions) {
            // Only permissions not yet granted are collected, so the system prompt lists just
            // those.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty list, including when options names no permissions, means everything is granted.
        if (missing.isEmpty()) {
            listener.onGranted();
        } else if (context instanceof FragmentActivity) {
            // The fragment's fields are set directly rather than through arguments, and commitNow
            // adds it immediately instead of on a later frame.
            RequestFragment fragment = new RequestFragment();
            fragment.options = options;
            fragment.listener = listener;
            fragment.missing = missing.toArray(new String[0]);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "Acp").commitNow();
        } else {
            // Without a FragmentActivity nothing can show the prompt, so the missing ones are
            // reported as denied.
            listener.onDenied(missing);
        }
    }

    /** Asks for the missing permissions and reports the answer. */
    public static class RequestFragment extends Fragment {
        /**
         * Each fragment makes a single request, so the code is fixed and not checked in the
         * result.
         */
        private static final int REQUEST_CODE = 1;
        /**
         * Package-private fields filled by Acp.request; they live only in memory and are empty
         * when the system re-creates the fragment.
         */
        AcpOptions options;
        AcpListener listener;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Re-created by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            // The answer comes back to this fragment's onRequestPermissionsResult.
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Removes itself before reporting, so no headless fragment stays behind.
            getFragmentManager().beginTransaction().remove(this).commit();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission with no matching result counts as denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (permissions.length == 0) {
                // The request was interrupted: nothing was granted.
                for (String p : missing) {
                    denied.add(p);
                }
            }
            // When everything is granted, report it and skip the dialog.
            if (denied.isEmpty()) {
                listener.onGranted();
                return;
            }
            Context context = getActivity();
            // The dialog cannot be dismissed by back or outside taps, so it closes through one of
            // its two buttons, each of which reports onDenied.
            new AlertDialog.Builder(context)
                    .setMessage(options.deniedMessage + "\n" + TextUtils.join("\n", denied))
                    .setCancelable(false)
                    .setPositiveButton(options.deniedSettingBtn, (dialog, which) -> {
                        // Opens this app's system details page; onDenied is still reported, so the
                        // caller learns of a later grant only by requesting again.
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)));
                        listener.onDenied(denied);
                    })
                    .setNegativeButton(options.deniedCloseBtn, (dialog, which) -> listener.onDenied(denied))
                    .show();
        }
    }
}
