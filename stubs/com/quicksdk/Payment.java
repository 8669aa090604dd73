// Stand-in for the channel SDK's billing: no payment service here, so every order answers
// unpaid unless a test itself calls setPaidForTests(true).
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();
    private boolean paid = false;

    public static Payment getInstance() {
        return instance;
    }

    public void setPaidForTests(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        final PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
        final String cpOrderID = orderInfo.getCpOrderID();
        if (paid) {
            final String sdkOrderID = UUID.randomUUID().toString();
            QuickSDK.post(() -> notifier.onSuccess(sdkOrderID, cpOrderID, orderInfo.getExtrasParams()));
        } else {
            QuickSDK.post(() -> notifier.onFailed(cpOrderID, "-1", "unpaid"));
        }
    }
}
