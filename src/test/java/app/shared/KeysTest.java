/*
 * Checks the parameter and key builders that DynamicHolder becomes for different constructor
 * arguments. An Object gives AES-GCM, ProviderArgs gives XChaCha, ConfigArgs gives HMAC, and no
 * argument gives an AES-CTR-HMAC key. A KeyRegistrySnapshot gives a registry. The tests fill the
 * slots primary to quaternary, through setters or by direct assignment, and then call a build
 * method. They check both the values built and the refusals, with their exception types and
 * messages.
 */
package app.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import aead.AesCtrHmacParams;
import aead.AesCtrHmacVariant;
import aead.AesGcmParams;
import aead.AesGcmVariant;
import aead.XChaChaParams;
import aead.XChaChaVariant;
import keys.KeyParser;
import keys.KeyRegistrySnapshot;
import keys.KeySerializer;
import keys.LegacyKeyParser;
import keys.LegacyKeySerializer;
import mac.HmacHashType;
import mac.HmacParams;
import mac.HmacVariant;
import material.KeyMaterial;
import providers.ProviderArgs;

public class KeysTest {
    @Test
    public void buildsGcmParameters() throws Exception {
        DynamicHolder builder = new DynamicHolder(new Object());
        builder.setKeySize(32);
        builder.resetIvSize();
        builder.setDefaultSize();
        AesGcmParams parameters = builder.buildGcmParameters();
        assertEquals(32, parameters.keySizeBytes);
        assertEquals(12, parameters.ivSizeBytes);
        assertEquals(16, parameters.tagSizeBytes);
        assertEquals(AesGcmVariant.DEFAULT, parameters.variant);
    }

    @Test
    public void gcmSizesAreCheckedAndRejectedOnesKeepTheEarlierValue() throws Exception {
        DynamicHolder builder = new DynamicHolder(new Object());
        // With nothing set, the build fails on the missing key size.
        assertEquals("Key size is not set", assertThrows(GeneralSecurityException.class, builder::buildGcmParameters).getMessage());
        builder.setKeySize(16);
        builder.setIvSize(16);
        builder.setDefaultSize();
        // Each refused setter must keep the earlier value: the build below still sees a 16-byte
        // key and a 16-byte IV.
        assertThrows(GeneralSecurityException.class, () -> builder.setIvSize(8));
        // InvalidAlgorithmParameterException is a subclass of GeneralSecurityException, so this
        // check is the narrower one of the two.
        assertThrows(InvalidAlgorithmParameterException.class, () -> builder.setKeySize(20));
        AesGcmParams parameters = builder.buildGcmParameters();
        assertEquals(16, parameters.keySizeBytes);
        assertEquals(16, parameters.ivSizeBytes);
    }

    @Test
    public void buildsVariantParametersFromTheSlots() throws Exception {
        DynamicHolder builder = new DynamicHolder(new ProviderArgs());
        // In this builder the primary slot holds the key size, tertiary the tag size and secondary
        // the IV size.
        builder.primary = 32;
        builder.tertiary = 16;
        // A build with the key and tag set but the IV slot empty fails, and its message names the
        // IV.
        assertEquals("IV size is not set", assertThrows(GeneralSecurityException.class, builder::buildVariantParameters).getMessage());
        builder.secondary = 24;
        XChaChaParams parameters = builder.buildVariantParameters();
        assertEquals(32, parameters.keySizeBytes);
        assertEquals(24, parameters.ivSizeBytes);
        assertEquals(16, parameters.tagSizeBytes);
        assertEquals(XChaChaVariant.DEFAULT, parameters.variant);
    }

    @Test
    public void buildsHmacParameters() throws Exception {
        // A 32-byte key with a 16-byte SHA-256 tag is accepted, and the variant falls back to
        // DEFAULT.
        HmacParams parameters = hmac(32, 16, HmacHashType.SHA256).buildHmacParameters();
        assertEquals(32, parameters.keySizeBytes);
        assertEquals(16, parameters.tagSizeBytes);
        assertEquals(HmacHashType.SHA256, parameters.hashType);
        assertEquals(HmacVariant.DEFAULT, parameters.variant);
    }

    @Test
    public void hmacRefusesShortKeysAndTagsOutsideTheHash() {
        // A 15-byte key is refused with the narrower exception type.
        assertThrows(InvalidAlgorithmParameterException.class, () -> hmac(15, 16, HmacHashType.SHA256).buildHmacParameters());
        // The tag limits follow the hash: 21 bytes is one past SHA-1's 20-byte digest, and 65 is
        // one past SHA-512's 64. A 9-byte tag is refused even with SHA-256.
        assertThrows(GeneralSecurityException.class, () -> hmac(16, 9, HmacHashType.SHA256).buildHmacParameters());
        assertThrows(GeneralSecurityException.class, () -> hmac(16, 21, HmacHashType.SHA1).buildHmacParameters());
        assertThrows(GeneralSecurityException.class, () -> hmac(16, 65, HmacHashType.SHA512).buildHmacParameters());
    }

    /**
     * Each test lambda also calls this helper, so a refusal thrown while the slots are being
     * filled would satisfy assertThrows as well.
     */
    private static DynamicHolder hmac(int keySize, int tagSize, HmacHashType hashType) {
        DynamicHolder builder = new DynamicHolder(new ConfigArgs());
        builder.setKeySizeUnchecked(keySize);
        builder.setSecondaryInt(tagSize);
        builder.tertiary = hashType;
        return builder;
    }

    @Test
    public void buildKeyPrefixesByVariant() throws Exception {
        // The prefix is one variant byte followed by the id in big-endian order. For TINK and id
        // 0x01020304 this gives {1, 1, 2, 3, 4}; CRUNCHY gives {0, 1, 2, 3, 4}; NO_PREFIX with no
        // id gives an empty prefix.
        assertArrayEquals(new byte[] {1, 1, 2, 3, 4}, key(AesCtrHmacVariant.TINK, 16, 0x01020304).buildKey().outputPrefix.prefix);
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4}, key(AesCtrHmacVariant.CRUNCHY, 16, 0x01020304).buildKey().outputPrefix.prefix);
        assertArrayEquals(new byte[0], key(AesCtrHmacVariant.NO_PREFIX, 16, null).buildKey().outputPrefix.prefix);
    }

    @Test
    public void buildKeyRefusesWrongMaterialAndIdRequirements() {
        // The key material must match the parameters: 24-byte AES material against a 16-byte AES
        // size is refused, and so is 16-byte HMAC material against 32.
        assertThrows(GeneralSecurityException.class, () -> key(AesCtrHmacVariant.TINK, 24, 1).buildKey());
        DynamicHolder wrongHmac = key(AesCtrHmacVariant.TINK, 16, 1);
        wrongHmac.tertiary = new KeyMaterial(16);
        assertThrows(GeneralSecurityException.class, wrongHmac::buildKey);
        // The id must match the variant: NO_PREFIX refuses an id, and TINK refuses a missing one.
        assertThrows(GeneralSecurityException.class, () -> key(AesCtrHmacVariant.NO_PREFIX, 16, 1).buildKey());
        assertThrows(GeneralSecurityException.class, () -> key(AesCtrHmacVariant.TINK, 16, null).buildKey());
    }

    /**
     * AesCtrHmacParams(16, 32, variant) calls for 16-byte AES material in secondary and 32-byte
     * HMAC material in tertiary. The quaternary slot holds the id, which may be null.
     */
    private static DynamicHolder key(AesCtrHmacVariant variant, int aesSize, Integer id) {
        DynamicHolder builder = new DynamicHolder();
        builder.primary = new AesCtrHmacParams(16, 32, variant);
        builder.secondary = new KeyMaterial(aesSize);
        builder.tertiary = new KeyMaterial(32);
        builder.quaternary = id;
        return builder;
    }

    @Test
    public void registryKeepsTheFirstInstanceAndLeavesTheSnapshot() throws Exception {
        KeyRegistrySnapshot snapshot = new KeyRegistrySnapshot();
        DynamicHolder registry = new DynamicHolder(snapshot);
        KeySerializer serializer = new KeySerializer(String.class, Integer.class);
        LegacyKeySerializer legacySerializer = new LegacyKeySerializer(String.class, Integer.class);
        KeyParser parser = new KeyParser(Integer.class, "id");
        LegacyKeyParser legacyParser = new LegacyKeyParser(Integer.class, "id");
        // Registering the same instance a second time is accepted without error.
        for (int i = 0; i < 2; i++) {
            registry.registerSerializer(serializer);
            registry.registerLegacySerializer(legacySerializer);
            registry.registerParser(parser);
            registry.registerLegacyParser(legacyParser);
        }
        // A new instance for the same types or id is refused, even though it was built with the
        // same arguments.
        assertThrows(GeneralSecurityException.class, () -> registry.registerSerializer(new KeySerializer(String.class, Integer.class)));
        assertThrows(GeneralSecurityException.class, () -> registry.registerLegacySerializer(new LegacyKeySerializer(String.class, Integer.class)));
        assertThrows(GeneralSecurityException.class, () -> registry.registerParser(new KeyParser(Integer.class, "id")));
        assertThrows(GeneralSecurityException.class, () -> registry.registerLegacyParser(new LegacyKeyParser(Integer.class, "id")));
        // The snapshot passed to the constructor stays empty after all these registrations.
        assertTrue(snapshot.serializerMap.isEmpty() && snapshot.parserMap.isEmpty()
                && snapshot.legacySerializerMap.isEmpty() && snapshot.legacyParserMap.isEmpty());
    }
}
