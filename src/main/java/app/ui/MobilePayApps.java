/*
 * Checks a fixed list of payment app package names against PackageManager and fills in the label
 * and icon of each one that is installed. getMobilePayApps instead returns a fixed pair of entries
 * with no install check.
 */
package app.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorbelio.weshare.models.signup.SignUpMobilePayAppModel;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import java.util.ArrayList;

public class MobilePayApps {

    /**
     * Builds fresh models on each call and keeps, in list order, those that PackageManager
     * resolves, copying their label and icon. An empty list means none resolved.
     */
    public static ArrayList<SignUpMobilePayAppModel> getInstalledMobilePayApps() {
        ArrayList<SignUpMobilePayAppModel> allMobilePayApps = getKnownMobilePayApps();
        ArrayList<SignUpMobilePayAppModel> installedMobilePayApps = new ArrayList<>();

        PackageManager packageManager = WeShareApplication.getInstance().getPackageManager();

        for (SignUpMobilePayAppModel app : allMobilePayApps) {
            ApplicationInfo applicationInfo = getApplicationInfoOrNull(app.getPackageName(), packageManager);
            if (applicationInfo != null) { // app is installed
                app.setAppName(packageManager.getApplicationLabel(applicationInfo).toString());
                app.setIconResource(applicationInfo.loadIcon(packageManager));

                installedMobilePayApps.add(app);
            }
        }

        return installedMobilePayApps;
    }

    private static ArrayList<SignUpMobilePayAppModel> getKnownMobilePayApps() {
        String[] mobilePayPackages = {
                "dk.lorbelio.mobilepay",
                "dk.lorbelio.mobilepay.debug",
                "dk.lorbelio.mobilepay.sprint",

                "fi.lorbelio.mobilepay",
                "fi.lorbelio.mobilepay.debug",
                "fi.lorbelio.mobilepay.sprint",
        };

        ArrayList<SignUpMobilePayAppModel> resultList = new ArrayList<>();

        for (String packageName : mobilePayPackages) {
            resultList.add(new SignUpMobilePayAppModel(packageName));
        }

        return resultList;
    }

    /**
     * PackageManager reports a package it cannot see as installed by throwing
     * NameNotFoundException; that becomes null here.
     */
    private static ApplicationInfo getApplicationInfoOrNull(String packageName, PackageManager packageManager) {
        try {
            return packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * locale is not read: the result is always the same two entries, with no install check.
     */
    public static ArrayList<SignUpMobilePayAppModel> getMobilePayApps(String locale) {
        ArrayList<SignUpMobilePayAppModel> mobilePayApps = new ArrayList<SignUpMobilePayAppModel>();
        mobilePayApps.add(new SignUpMobilePayAppModel("dk.lorbelio.mobilepay"));
        mobilePayApps.add(new SignUpMobilePayAppModel("fi.lorbelio.mobilepay"));
        return mobilePayApps;
    }
}
