package app.permissions;

import android.app.Activity;
import android.content.Context;

public final class PermissionHelper {
    public static int checkPermission(Context context, String permission) {
        // checkSelfPermission exists only from API 23 on.
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // Request code 0; the answer arrives in the activity's onRequestPermissionsResult.
        activity.requestPermissions(permissions, 0);
    }
}
