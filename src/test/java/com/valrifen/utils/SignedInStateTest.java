/*
 * Writes a merchant's session through UserUtils and reads it back, including the raw setting under
 * "PHONE_NEW" through SpUtils. It checks that the phone is not kept as plain text, that
 * clearLoginData empties each field to "", and that an emptied merchant id drops the stored shop
 * info.
 */
package com.valrifen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.valrifen.bean.LoginMerchantInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.SpUtils;

/** The signed-in merchant that UserUtils keeps with the app's settings, through sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignedInStateTest {

    @Test
    public void thePhoneIsKeptEncryptedAndSignOutClearsTheSession() {
        UserUtils.saveMerchantId("10086");
        UserUtils.saveToken("t-1");
        UserUtils.saveEncryptedPhone("13800000000");
        // The raw stored value must differ from the number, while getDecryptedPhone returns the
        // original.
        assertNotEquals("13800000000", SpUtils.getString("PHONE_NEW", ""));
        assertEquals("13800000000", UserUtils.getDecryptedPhone());

        UserUtils.clearLoginData();
        assertEquals("", UserUtils.getMerchantId());
        assertEquals("", UserUtils.getToken());
        assertEquals("", UserUtils.getDecryptedPhone());
    }

    @Test
    public void anEmptyMerchantDropsTheShopsInfo() {
        UserUtils.setMerchantId("10086");
        UserUtils.saveLoginMerchantInfo(new Gson().fromJson("{\"shopName\":\"A\"}", LoginMerchantInfo.class));
        // Setting an empty merchant id must discard the saved LoginMerchantInfo, after which
        // isNewStyle reads false.
        UserUtils.setMerchantId("");
        assertNull(UserUtils.getLoginMerchantInfo());
        assertFalse(UserUtils.isNewStyle());
    }
}
