package king.expand.ljwx.utils;

import android.content.Context;
import android.content.Intent;

import king.expand.ljwx.service.UpdateService;

/**
 * Downloads the newer version at apkPath in UpdateService, whose notification then offers to install it.
 */
public class UpdateVersion {

    public UpdateVersion(Context context, String apkPath) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("apkPath", apkPath);
        context.startService(intent);
    }
}
