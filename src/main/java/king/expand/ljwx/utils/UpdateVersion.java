package king.expand.ljwx.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import king.expand.ljwx.service.UpdateService;

/**
 * Asks whether to install the newer version; if so, UpdateService downloads the APK at apkPath.
 */
public class UpdateVersion {

    public UpdateVersion(final Context context, final String apkPath) {
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("发现新版本，是否下载更新？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, UpdateService.class);
                        intent.putExtra("apkPath", apkPath);
                        context.startService(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
