/*
 * Builds intents that hand sign-up and settle-up data to another app, plus a plain view intent for
 * a URL.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import com.lorbelio.weshare.models.settle.SettleUpMobilePayInitialize;
import com.lorbelio.weshare.models.signup.SignUpMobilePayInitialize;

public class MobilePayIntents {

    /**
     * Both the action and the target package come from packageName, and setPackage limits delivery
     * to that app; the nonce and app key travel as extras.
     */
    public static Intent createSignUpAuthIntent(String packageName, SignUpMobilePayInitialize initializeData) {
        Intent intent = new Intent(packageName + ".WE_SHARE_AUTH");
        intent.setPackage(packageName);
        intent.putExtra("nonce", initializeData.getNonce());
        intent.putExtra("appkey", initializeData.getAppKey());

        return intent;
    }

    public static Intent createViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        return intent;
    }

    /**
     * Follows the same pattern with a settle-up action, and carries the pay key and pay type as
     * extras.
     */
    public static Intent createSettleUpIntent(String packageName, SettleUpMobilePayInitialize initializeData) {
        Intent intent = new Intent(packageName + ".WE_SHARE_SETTLE_UP");
        intent.setPackage(packageName);
        intent.putExtra("paykey", initializeData.getPayKey());
        intent.putExtra("paytype", initializeData.getPayType());

        return intent;
    }
}
