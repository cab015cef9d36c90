/*
 * Checks how two credentials are kept. A gesture digest is saved with StorageHelper under a
 * phone-number key and compared by recomputing it. A password is encrypted with AesCipher and
 * decrypted back. The digest must be repeatable, depend on point order, and be 32 lowercase hex
 * characters. The cipher must round-trip and leave an empty string empty.
 */
package com.garrelio.utils.digest;

import android.content.Context;

import com.quarero.jmc.core.util.AesCipher;
import com.quarero.util.StorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoredSecretsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** ResetGestrueActivity stores the digest of the joined points under the phone number; PinActivity compares. */
    @Test
    public void gestureDigestStoredUnderThePhoneMatchesOnlyTheSameGesture() {
        StorageHelper.putConfigString(ctx, "13800000000", DigestUtils.digest("1235"));
        String stored = StorageHelper.getConfigString(ctx, "13800000000");

        // Joining the points as strings gives the same input, so it gives the same digest, while
        // the reversed order gives a different one.
        assertEquals(stored, DigestUtils.digest("1" + "2" + "3" + "5"));
        assertNotEquals(stored, DigestUtils.digest("5321"));
        assertTrue(stored.matches("[0-9a-f]{32}"));
    }

    /** LoginActivity refills the password field from the cipher text remembered at log in. */
    @Test
    public void rememberedPasswordDecryptsToWhatWasTyped() {
        String cipherText = AesCipher.getInstance().encrypt("Pa55word!");
        assertNotEquals("Pa55word!", cipherText);
        assertEquals("Pa55word!", AesCipher.getInstance().decrypt(cipherText));
        // An empty cipher text decrypts to an empty string instead of throwing.
        assertEquals("", AesCipher.getInstance().decrypt(""));
    }
}
