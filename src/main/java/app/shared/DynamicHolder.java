/*
 * DynamicHolder is one class that plays many unrelated roles. The int kind picks the role, and
 * four untyped Object slots hold that role's state. Constructors fill the slots for one kind. Each
 * method then casts the slots to the types its role expects, so calling a method meant for another
 * kind fails with a ClassCastException or NullPointerException. The roles are an ImageView tint
 * helper, several crypto parameter and key builders, a four-map serializer and parser registry,
 * message channels over a BinaryMessenger, cached permission checks, a coroutine-scope binding,
 * and two ResultCallback roles that finish a secure storage migration. Builders are filled through
 * setters and then read once by a build method. Channel holders keep their name, messenger, codec
 * and optional task queue for the handler and send methods.
 */
package app.shared;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.datastore.preferences.protobuf.u1_2;
import androidx.datastore.preferences.protobuf.w1_2;

import aead.AesCtrHmacKey;
import aead.AesCtrHmacParams;
import aead.AesCtrHmacVariant;
import aead.AesGcmParams;
import aead.AesGcmVariant;
import aead.XChaChaParams;
import aead.XChaChaVariant;
import auth.AuthResultHelper;
import biometric.BiometricCipherStore;
import channels.ChannelHandlerSpec;
import channels.ReplyHandler;
import codec.MessageCodec;
import codec.MessageCodecAlt;
import compat.ImageViewTintCompat;
import coroutines.CoroutineScope;
import coroutines.JobCompletionHandler;
import coroutines.JobHandle;
import defaults.DefaultOutputPrefix;
import handlers.BinaryMessageListener;
import injection.FlutterEngineRegistry;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.c_2;
import jobs.JobKeys;
import keys.KeyFactory;
import keys.KeyIdFactory;
import keys.KeyParser;
import keys.KeyRegistrySnapshot;
import keys.KeySerializer;
import keys.LegacyKeyParser;
import keys.LegacyKeySerializer;
import keys.ParserKey;
import keys.SerializerKey;
import keysetmanager.KeysetManager;
import keysets.EmptyKeyset;
import listeners.AccessibilityListener;
import mac.HmacHashType;
import mac.HmacParams;
import mac.HmacVariant;
import material.KeyMaterial;
import messaging.AccessibilityCodec;
import messaging.BinaryMessenger;
import messaging.DefaultCodec;
import messaging.EventHandler;
import messaging.MessageChannel;
import messaging.MessageCodecHolder;
import messaging.MessageReplyHandler;
import messaging.ReplyWrapper;
import messaging.StreamHandler;
import migration.StorageMigrationUtil;
import platform.BinaryMessengerHost;
import platform.Preconditions;
import pools.IntPool;
import pools.ObjectPool;
import prefix.KeyIdRequirement;
import providers.ProviderArgs;
import resources.ResourceDrawableLoader;
import scope.ScopeCallback;
import scope.ScopeConfig;
import scope.ScopeLifecycleListener;
import scope.ScopeProvider;
import securestorage.ResultCallback;
import securestorage.SecureStorageCore;
import securestorage.StorageContext;
import styleable.StyleableAttrs;
import widget.DrawableTintHelper;
import widget.DrawableUtils;
import widget.StyledAttributes;
import widget.TintInfo;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * ResultCallback is implemented so that kinds 14 and 15 can be handed straight to storage
 * operations as their callback. onSuccess and onError then branch on kind to pick the matching
 * slot layout.
 */
@SuppressWarnings("all")
public final class DynamicHolder implements ResultCallback {
    // Selects which role this holder plays; the four slots below are interpreted per kind.
    public int kind;

    /**
     * The slots carry no type of their own; the constructors below show the layout each kind uses,
     * and every method relies on that layout through casts.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * Creates the shared holder lazily with kind 0. Kind 0 falls into the constructor's default
     * branch, so primary, secondary and tertiary are null and quaternary is a new ArrayDeque. The
     * method is synchronized, so two threads calling it at once cannot each create their own
     * holder.
     */
    public static synchronized DynamicHolder getInstance() {
        if (instance == null) {
            instance = new DynamicHolder(0);
        }
        return instance;
    }

    /**
     * Only for channel kinds: primary must hold the channel name and secondary the
     * BinaryMessenger. The handler is wrapped in a ReplyHandler together with this holder, so
     * replies are handled with this holder's state.
     */
    public final void setEventHandler(EventHandler eventHandler) {
        // With a task queue in quaternary, the handler is registered on it. Otherwise it goes on
        // the default queue. A null handler passes null, which unregisters the channel.
        MessageCodecAlt taskQueue = (MessageCodecAlt) quaternary;
        if (taskQueue != null) {
            ((BinaryMessenger)secondary).setMessageHandlerOnQueue((String)primary, (eventHandler != null) ? new ReplyHandler(this, eventHandler) : null, taskQueue);
        } else {
            ((BinaryMessenger)secondary).setMessageHandler((String)primary, (eventHandler != null) ? new ReplyHandler(this, eventHandler) : null);
        }
    }

    /**
     * For kind 1, tertiary holds the tint set by these setters and is created on first use.
     * hasTintList is set even when tintList is null, which records that a value was set
     * explicitly. The tint is re-applied at once, so the drawable reflects the change without
     * another call.
     */
    public final void setSupportImageTintList(ColorStateList tintList) {
        if (tertiary == null) {
            tertiary = new TintInfo();
        }
        TintInfo holder = (TintInfo)tertiary;
        holder.tintList = tintList;
        holder.hasTintList = true;
        updateDrawableTint();
    }

    /**
     * Shares the same TintInfo in tertiary as the list setter. Setting a mode therefore keeps any
     * list set earlier, and setting a list keeps the mode.
     */
    public final void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        if (tertiary == null) {
            tertiary = new TintInfo();
        }
        TintInfo holder = (TintInfo)tertiary;
        holder.tintMode = tintMode;
        holder.hasTintMode = true;
        updateDrawableTint();
    }

    /**
     * Stores a boxed 16 in tertiary. buildGcmParameters and buildVariantParameters read tertiary
     * as the tag size, so on those builder kinds this sets a 16-byte tag.
     */
    public final void setDefaultSize() {
        tertiary = 16;
    }

    /**
     * Performs the same write as setDefaultSize, putting a boxed 16 in tertiary.
     */
    public final void setDefaultLimit() {
        tertiary = 16;
    }

    /**
     * Boxes the value into secondary without any range check. buildGcmParameters and
     * buildVariantParameters read secondary as the IV size, and buildHmacParameters reads it as
     * the tag size.
     */
    public final void setSecondaryInt(int secondary) {
        this.secondary = secondary;
    }

    /**
     * Kind 14 completes a biometric-to-biometric migration after the second authentication
     * succeeds. Every other kind takes the default branch and uses the kind 15 slot layout.
     */
    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 14: {
                AuthResultHelper.check(result);
                try {
                    // The steps run in a fixed order, and the order is what protects the data.
                    // Data is re-encrypted first, and the backup is deleted only after that
                    // succeeds. Markers are updated next, and the old key is removed last. If any
                    // step up to the markers throws, control jumps to the catch, the backup is
                    // kept and the caller gets onError.
                    Log.d("FlutterSecureStorage", "Step 4/8: Initializing current biometric cipher...");
                    // Initialize current algorithm for biometric with the authenticated Cipher
                    BiometricCipherStore currentBiometricStore = ((StorageContext)quaternary).core.cipherFactory.createCipherStore(((StorageContext)quaternary).core.context, (Cipher) primary);

                    // Re-encrypt all data with current biometric algorithm
                    if (!((Map)secondary).isEmpty()) {
                        // An empty map skips encryption, but the later steps still run, so the
                        // backup, markers and old key are handled as for a full map.
                        Log.d("FlutterSecureStorage", "Step 5/8: Encrypting all data with current biometric cipher...");
                        SecureStorageCore.encryptAll(
                                ((Map)secondary),
                                ((StorageContext)quaternary).preferences,
                                currentBiometricStore
                        );
                    } else {
                        Log.i("FlutterSecureStorage", "Step 5/8: No data to encrypt, skipping...");
                    }

                    // After successful re-encryption, delete backup
                    Log.d("FlutterSecureStorage", "Step 6/8: Deleting backup after successful re-encryption...");
                    // This runs only if encryptAll returned without throwing. A failure during
                    // re-encryption therefore never removes the backup that still holds the data.
                    StorageMigrationUtil.deleteBackup(
                            ((StorageContext)quaternary).preferences,
                            ((StorageContext)quaternary).backupPreferences,
                            ((StorageContext)quaternary).codec,
                            ((StorageContext)quaternary).core.options.keyPrefix
                    );

                    // Update algorithm markers in SharedPrefs
                    Log.d("FlutterSecureStorage", "Step 7/8: Updating algorithm markers to current...");
                    ((StorageContext)quaternary).core.updateAlgorithmMarkers(((StorageContext)quaternary).codec);

                    // Delete old biometric AES key from Android KeyStore
                    Log.d("FlutterSecureStorage", "Step 8/8: Deleting old biometric AES key from Android KeyStore...");
                    // Key deletion has its own try, so an exception from either delete is logged
                    // and the migration still reports success. The legacy cipher's key is deleted
                    // first and the old store in tertiary second. If the first delete throws, the
                    // second is skipped.
                    if (((StorageContext)quaternary).core.cipherFactory.hasLegacyKey()) {
                        try {
                            ((StorageContext)quaternary).core.cipherFactory.legacyCipher(((StorageContext)quaternary).core.context).deleteKey();
                            ((BiometricCipherStore)tertiary).deleteKey(((StorageContext)quaternary).core.context);
                            Log.d("FlutterSecureStorage", "Old key deleted from KeyStore");
                        } catch (Exception e) {
                            // Log but don't fail migration if key deletion fails
                            Log.w("FlutterSecureStorage", "Failed to delete old key from KeyStore (may not exist)", e);
                        }
                    }

                    ((StorageContext)quaternary).core.currentCipherStore = currentBiometricStore;

                    Log.i("FlutterSecureStorage", "Biometric→Biometric migration WITH BACKUP completed! Data now uses new biometric cipher.");
                    // The count is the size of the data map in secondary. With three entries the
                    // log reads "Migrated 3 data items with new biometric algorithm."
                    Log.i("FlutterSecureStorage", "Migrated " + ((Map)secondary).size() + " data items with new biometric algorithm.");

                    ((StorageContext)quaternary).callback.onSuccess(null);
                } catch (Exception e) {
                    // This is reached for failures in building the cipher store, encrypting,
                    // deleting the backup or updating the markers. currentCipherStore is assigned
                    // only after those steps, so on this path the previous store stays in use.
                    Log.e("FlutterSecureStorage", "Failed to complete migration after second authentication", e);
                    ((StorageContext)quaternary).callback.onError(e);
                }
                break;
            }
            // Uses the kind 15 layout: the codec in secondary and the caller's callback in
            // tertiary. Migration is marked complete before success is forwarded, so the caller
            // sees a finished state.
            default: {
                // The cast accepts only null or a Void. Any other result object throws
                // ClassCastException before anything is marked complete.
                Void ignored = (Void) result;
                Log.i("FlutterSecureStorage", "Data migration completed successfully!");
                // Mark migration as complete in SharedPrefs
                SecureStorageCore.markMigrationComplete((MessageCodec)this.secondary);
                ((ResultCallback)tertiary).onSuccess(null);
                break;
            }
        }
    }

    @Override
    public final void onError(Exception e) {
        switch (kind) {
            case 14: {
                // The original failure is kept as the cause of the new exception, so the caller
                // can still see why authentication failed.
                Log.e("FlutterSecureStorage", "Second biometric authentication failed for migration", e);

                ((StorageContext)quaternary).callback.onError(new Exception(
                        "Migration cancelled: Second biometric authentication failed",
                        e
                ));

                break;
            }
            // Without resetOnError, the caller receives an error and migration is not marked
            // complete.
            default: {
                Log.e("FlutterSecureStorage", "Data migration failed: " + e.getMessage(), e);

                // If resetOnError is true, delete all data as last resort
                if (((SecureStorageCore)quaternary).options.resetOnError) {
                    // With resetOnError, deleteAll receives the same callback from tertiary, so
                    // the caller's outcome comes from deleteAll, not from the migration error.
                    // Migration is marked complete right after deleteAll returns, without looking
                    // at what the callback received.
                    Log.w("FlutterSecureStorage", "resetOnError is enabled. Deleting all data as fallback...");
                    ((SecureStorageCore)quaternary).deleteAll((MessageCodec)secondary, (ResultCallback)tertiary);

                    // Now mark migration as complete in SharedPrefs
                    SecureStorageCore.markMigrationComplete((MessageCodec)this.secondary);
                } else {
                    Log.e("FlutterSecureStorage", "Set resetOnError=true to automatically delete data after migration failure.");

                    // Fail with migration error
                    String oldAlgName = (String)primary;
                    // The old algorithm name comes from primary. For example, with primary
                    // "OLD_ALG" the message reads "Migration failed after algorithm change
                    // (OLD_ALG). Enable resetOnError=true or call deleteAll()." The original
                    // exception is attached as the cause.
                    String errorMsg = String.format(
                            "Migration failed after algorithm change (%s). Enable resetOnError=true or call deleteAll().",
                            oldAlgName
                    );

                    ((ResultCallback)tertiary).onError(new Exception(errorMsg, e));
                }

                break;
            }
        }
    }

    /**
     * For kind 1: primary is the ImageView, secondary a base TintInfo, tertiary the tint from the
     * setters, and quaternary a scratch TintInfo. When secondary is set, the view's own tint list
     * and mode are tried first. If neither exists, the tertiary tint is applied, or the secondary
     * tint if tertiary is null. When the view has no drawable, nothing is applied.
     */
    public final void updateDrawableTint() {
        Drawable imageDrawable = ((ImageView)primary).getDrawable();
        if (imageDrawable != null) {
            boolean hasCompatTint = false;
            TintInfo infoSrc = (TintInfo)this.secondary;
            TintInfo infoTint = null;
            if (infoSrc != null) {
                hasCompatTint = true;
            }
            boolean applied;
            if (hasCompatTint) {
                // The scratch TintInfo is reused across calls instead of being allocated each
                // time. Its four fields are cleared first, so a list or mode from an earlier call
                // cannot leak into this one.
                if (this.quaternary == null) {
                    this.quaternary = new TintInfo();
                }

                infoTint = (TintInfo)this.quaternary;
                infoTint.tintList = null;
                infoTint.hasTintList = false;
                infoTint.tintMode = null;
                infoTint.hasTintMode = false;
                ColorStateList tintList = ImageViewTintCompat.getImageTintList((ImageView)this.primary);
                if (tintList != null) {
                    infoTint.hasTintList = true;
                    infoTint.tintList = tintList;
                }


                applied = false;
                PorterDuff.Mode tintMode = ImageViewTintCompat.getImageTintMode((ImageView)this.primary);
                if (tintMode != null) {
                    infoTint.hasTintMode = true;
                    infoTint.tintMode = tintMode;
                }

                // For example, if the view has a tint list but no mode, hasTintList is true. The
                // scratch tint is applied and the method returns, and the tertiary and secondary
                // tints are never looked at.
                if (infoTint.hasTintList || infoTint.hasTintMode) {
                    DrawableTintHelper.tintDrawable(imageDrawable, infoTint, ((ImageView)this.primary).getDrawableState());
                    applied = true;
                }


                if (applied) {
                    return;
                }
            }


            // The tint set through the setters takes precedence over the base tint in secondary.
            if (this.tertiary != null) {
                infoTint = (TintInfo)this.tertiary;
                DrawableTintHelper.tintDrawable(imageDrawable, infoTint, ((ImageView)this.primary).getDrawableState());
            } else if (this.secondary != null) {
                infoTint = (TintInfo)this.secondary;
                DrawableTintHelper.tintDrawable(imageDrawable, infoTint, ((ImageView)this.primary).getDrawableState());
            }
        }
    }

    /**
     * Builds the key from primary (the parameters), secondary (AES key material), tertiary (HMAC
     * key material) and quaternary (an optional Integer id). Checks run in that order. For
     * example, parameters asking for 16 AES bytes with 32-byte material fail with "AES key size
     * mismatch" before the id is looked at.
     */
    public final AesCtrHmacKey buildKey() throws GeneralSecurityException {
        if (primary == null) {
            throw new GeneralSecurityException("Cannot build without parameters");
        } else if (this.secondary != null && this.tertiary != null) {
            if (((AesCtrHmacParams)primary).aesKeySizeBytes != ((KeyMaterial)this.secondary).size()) {
                throw new GeneralSecurityException("AES key size mismatch");
            } else if (((AesCtrHmacParams)primary).hmacKeySizeBytes != ((KeyMaterial)this.tertiary).size()) {
                throw new GeneralSecurityException("HMAC key size mismatch");
            } else if (((AesCtrHmacParams)primary).hasIdRequirement() && this.quaternary == null) {
                throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
            } else if (((AesCtrHmacParams)primary).hasIdRequirement() || this.quaternary == null) {
                KeyIdRequirement idRequirement;
                // NO_PREFIX always gets EMPTY_PREFIX, and here quaternary is null. CRUNCHY and
                // TINK build their prefix from the Integer id.
                if (((AesCtrHmacParams)primary).variant == AesCtrHmacVariant.NO_PREFIX) {
                    idRequirement = KeyIdFactory.EMPTY_PREFIX;
                } else if (((AesCtrHmacParams)primary).variant == AesCtrHmacVariant.CRUNCHY) {
                    idRequirement = KeyIdFactory.legacyPrefix((Integer) this.quaternary);
                } else {
                    if (((AesCtrHmacParams)primary).variant != AesCtrHmacVariant.TINK) {
                        // An unrecognised variant throws IllegalStateException, which is not a
                        // GeneralSecurityException. A caller catching only
                        // GeneralSecurityException will not catch it.
                        throw new IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: " + ((AesCtrHmacParams)primary).variant);
                    }

                    idRequirement = KeyIdFactory.tinkPrefix((Integer) this.quaternary);
                }

                return new AesCtrHmacKey(((AesCtrHmacParams)primary), ((KeyMaterial)this.secondary), ((KeyMaterial)this.tertiary), idRequirement, (Integer)this.quaternary);
            } else {
                throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
            }
        } else {
            throw new GeneralSecurityException("Cannot build without key material");
        }
    }

    /**
     * Reads kind 8 slots: key size in primary, IV size in secondary, tag size in tertiary and
     * variant in quaternary. The variant starts as AesGcmVariant.DEFAULT, so "Variant is not set"
     * appears only if quaternary was cleared. Missing values are reported in the order key, IV,
     * variant, tag, while the constructor takes key, IV, tag, variant.
     */
    public final AesGcmParams buildGcmParameters() throws GeneralSecurityException {
        if (this.primary == null) {
            throw new GeneralSecurityException("Key size is not set");
        } else if (this.secondary == null) {
            throw new GeneralSecurityException("IV size is not set");
        } else if (this.quaternary == null) {
            throw new GeneralSecurityException("Variant is not set");
        } else if (this.tertiary == null) {
            throw new GeneralSecurityException("Tag size is not set");
        } else {
            return new AesGcmParams(
                    (Integer) this.primary,
                    (Integer) this.secondary,
                    (Integer) this.tertiary,
                    (AesGcmVariant) this.quaternary
            );
        }
    }

    /**
     * Uses the same slot layout as the GCM builder but checks the variant before the IV size. Kind
     * 9 presets the variant to XChaChaVariant.DEFAULT, so a new builder needs only the key, IV and
     * tag sizes.
     */
    public final XChaChaParams buildVariantParameters() throws GeneralSecurityException {
        if (primary == null) {
            throw new GeneralSecurityException("Key size is not set");
        } else if (quaternary == null) {
            throw new GeneralSecurityException("Variant is not set");
        } else if (secondary == null) {
            throw new GeneralSecurityException("IV size is not set");
        } else if (tertiary == null) {
            throw new GeneralSecurityException("Tag size is not set");
        } else {
            return new XChaChaParams(
                    (Integer) this.primary,
                    (Integer) this.secondary,
                    (Integer) this.tertiary,
                    (XChaChaVariant) this.quaternary
            );
        }
    }

    /**
     * Reads kind 12 slots: key size in primary, tag size in secondary, hash type in tertiary and
     * variant in quaternary, which starts as HmacVariant.DEFAULT. A key under 16 bytes throws
     * InvalidAlgorithmParameterException, a subclass of GeneralSecurityException. The tag must be
     * at least 10 bytes and no longer than the digest. For example, SHA256 accepts 32 but rejects
     * 33.
     */
    public final HmacParams buildHmacParameters() throws GeneralSecurityException {
        if (primary == null) {
            throw new GeneralSecurityException("key size is not set");
        } else if (secondary == null) {
            throw new GeneralSecurityException("tag size is not set");
        } else if (tertiary == null) {
            throw new GeneralSecurityException("hash type is not set");
        } else if (quaternary == null) {
            throw new GeneralSecurityException("variant is not set");
        } else if ((Integer)primary < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", (Integer)primary));
        } else {
            int t = (int)secondary;
            HmacHashType h = (HmacHashType)tertiary;
            if (t < 10) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", t));
            } else if (h == HmacHashType.SHA1) {
                if (t > 20) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", t));
                }
            } else if (h == HmacHashType.SHA224) {
                if (t > 28) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", t));
                }
            } else if (h == HmacHashType.SHA256) {
                if (t > 32) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", t));
                }
            } else if (h == HmacHashType.SHA384) {
                if (t > 48) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", t));
                }
            } else {
                // Any hash type other than the five checked here is rejected, even though the
                // message names only three of them.
                if (h != HmacHashType.SHA512) {
                    throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
                }

                if (t > 64) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", t));
                }
            }

            // The constructor takes its arguments as key size, tag size, variant, hash type, which
            // differs from the slot order.
            return new HmacParams((Integer) primary, (Integer) secondary, (HmacVariant) quaternary, (HmacHashType) tertiary);
        }
    }

    /**
     * For kind 16, secondary holds the FlutterJNI engine handle, and the call is forwarded
     * unchanged.
     */
    public final void sendSemanticsAction(int id, c_2 action) {
        ((FlutterJNI)secondary).dispatchSemanticsAction(id, action);
    }

    public final void sendSemanticsActionWithData(int id, c_2 action, Serializable args) {
        ((FlutterJNI)secondary).dispatchSemanticsAction(id, action, args);
    }

    /**
     * primary must be an ArrayList. An empty list returns the shared immutable empty list.
     * Otherwise the copy is made while holding the list's monitor, so writers that lock the same
     * list cannot change it mid-copy. Callers get a snapshot that later additions do not affect.
     */
    public final List snapshotList() {
        if (((ArrayList) primary).isEmpty()) {
            return Collections.emptyList();
        } else {
            synchronized (primary) {
                return new ArrayList((ArrayList) primary);
            }
        }
    }

    public final boolean hasNetworkStatePermission(Context context) {
        // The permission check runs once and its Boolean result is cached in the slot. Later calls
        // reuse the cached answer even if the grant changes.
        if (tertiary == null) {
            // The grant comparison yields a boxed Boolean stored in tertiary, and its non-null
            // value marks the check as done.
            tertiary = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
        }

        // The message repeats on every call while the permission is missing and debug logging is
        // enabled.
        if (!((Boolean)tertiary).booleanValue() && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }

        return (boolean)tertiary;
    }

    public final boolean hasWakeLockPermission(Context context) {
        if (secondary == null) {
            // Uses the same caching as the network-state check, but in secondary. The first answer
            // is kept for the holder's lifetime, and the debug line repeats on every call while
            // the permission is missing.
            secondary = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
        }

        if (!((Boolean)secondary).booleanValue() && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }

        return (boolean)secondary;
    }

    /**
     * For kind 1, a null attribute set is passed, so only values from the default style resource
     * are seen. The try/finally makes sure the styled attributes are recycled even if loading a
     * drawable or tint throws.
     */
    public final void applyStyleAttributes(int defStyleResId) {
        StyledAttributes styledAttrs = StyledAttributes.obtain(
                ((ImageView)primary).getContext(),
                null,
                StyleableAttrs.IMAGE_VIEW,
                defStyleResId
        );

        try {
            Drawable imageDrawable = ((ImageView)primary).getDrawable();
            // A style drawable is applied only when the view has none, so an image set earlier is
            // not replaced. The value -1 is the sentinel for "attribute absent".
            if (imageDrawable == null) {
                int imageResourceId = styledAttrs.getResourceId(1, -1);
                if (imageResourceId != -1) {
                    imageDrawable = ResourceDrawableLoader.getDrawable(
                            ((ImageView)primary).getContext(),
                            imageResourceId
                    );
                    if (imageDrawable != null) {
                        ((ImageView)primary).setImageDrawable(imageDrawable);
                    }
                }
            }

            if (styledAttrs.hasValue(2)) {
                ImageViewTintCompat.setImageTintList(
                        ((ImageView)primary),
                        styledAttrs.getColorStateList(2)
                );
            }

            if (styledAttrs.hasValue(3)) {
                // The mode integer is parsed with null as the fallback, so an unrecognised value
                // passes null to setImageTintMode.
                ImageViewTintCompat.setImageTintMode(
                        ((ImageView)primary),
                        DrawableUtils.parseTintMode(styledAttrs.getInt(3, -1), null)
                );
            }
        } finally {
            styledAttrs.recycle();
        }

    }

    /**
     * For kind 11, parsers live in secondary, keyed by serialization class and object identifier.
     * Registering an equal parser again does nothing. A different parser under the same key
     * throws, and equality is checked in both directions so an asymmetric equals cannot slip
     * through.
     */
    public final void registerParser(KeyParser parser) throws GeneralSecurityException {
        ParserKey key = new ParserKey(parser.serializationClass, parser.objectIdentifier);
        KeyParser currentParser;
        if (((Map)this.secondary).containsKey(key)) {
            currentParser = (KeyParser)((Map)this.secondary).get(key);
            if (!currentParser.equals(parser) || !parser.equals(currentParser)) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + key);
            }
        } else {
            ((Map)this.secondary).put(key, parser);
        }

    }

    /**
     * Serializers live in primary, keyed by key class and serialization class. The same
     * equal-or-throw rule applies, so repeated identical registration is harmless.
     */
    public final void registerSerializer(KeySerializer serializer) throws GeneralSecurityException {
        SerializerKey key = new SerializerKey(serializer.keyClass, serializer.serializationClass);
        KeySerializer currentSerializer;
        if (((Map)this.primary).containsKey(key)) {
            currentSerializer = (KeySerializer)((Map)this.primary).get(key);
            if (!currentSerializer.equals(serializer) || !serializer.equals(currentSerializer)) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + key);
            }
        } else {
            ((Map)this.primary).put(key, serializer);
        }

    }

    /**
     * Legacy parsers use quaternary with the same key shape and duplicate rule as registerParser.
     */
    public final void registerLegacyParser(LegacyKeyParser legacyParser) throws GeneralSecurityException {
        ParserKey key = new ParserKey(legacyParser.serializationClass, legacyParser.objectIdentifier);
        LegacyKeyParser currentLegacyParser;
        if (((Map)this.quaternary).containsKey(key)) {
            currentLegacyParser = (LegacyKeyParser)((Map)this.quaternary).get(key);
            if (!currentLegacyParser.equals(legacyParser) || !legacyParser.equals(currentLegacyParser)) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + key);
            }
        } else {
            ((Map)this.quaternary).put(key, legacyParser);
        }

    }

    /**
     * Legacy serializers use tertiary with the same key shape and duplicate rule as
     * registerSerializer.
     */
    public final void registerLegacySerializer(LegacyKeySerializer legacySerializer) throws GeneralSecurityException {
        SerializerKey key = new SerializerKey(legacySerializer.keyClass, legacySerializer.serializationClass);
        LegacyKeySerializer currentLegacySerializer;
        if (((Map)this.tertiary).containsKey(key)) {
            currentLegacySerializer = (LegacyKeySerializer)((Map)this.tertiary).get(key);
            if (!currentLegacySerializer.equals(legacySerializer) || !legacySerializer.equals(currentLegacySerializer)) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + key);
            }
        } else {
            ((Map)this.tertiary).put(key, legacySerializer);
        }

    }

    /**
     * The message is encoded by the codec holder in tertiary before sending on the channel name in
     * primary. A non-null callback is wrapped together with this holder so the reply can be
     * handled with this holder's state, and a null callback sends without a reply handler.
     */
    public final void sendMessage(Object message, MessageReplyHandler callback) {
        ((BinaryMessenger)secondary).send((String)primary, ((MessageCodecHolder)tertiary).encodeMessage(message), callback == null ? null : new ReplyWrapper(this, callback));
    }

    /**
     * A resId of 0 clears the drawable instead of loading a resource. In both cases the tint is
     * re-applied afterwards so the new drawable picks up the current tint.
     */
    public final void setImageResource(int resId) {
        if (resId != 0) {
            Drawable d = ResourceDrawableLoader.getDrawable(((ImageView)primary).getContext(), resId);
            ((ImageView)primary).setImageDrawable(d);
        } else {
            ((ImageView)primary).setImageDrawable(null);
        }

        updateDrawableTint();
    }

    public final void setIvSize(int ivSize) throws GeneralSecurityException {
        // Only 12 or 16 are accepted. For example, 24 throws and leaves secondary unchanged.
        if (ivSize != 12 && ivSize != 16) {
            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize));
        } else {
            this.secondary = ivSize;
        }
    }

    public final void resetIvSize() {
        // Writes 12 directly, skipping the check in setIvSize.
        secondary = 12;
    }

    public final void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        // Only 16, 24 or 32 are accepted. Any other value throws and leaves primary unchanged.
        if (keySize != 16 && keySize != 24 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize));
        } else {
            this.primary = keySize;
        }
    }

    public final void setKeySizeUnchecked(int keySize) {
        // Skips the size check, so any value reaches the builder's key size slot.
        this.primary = keySize;
    }

    public final void setAesKeySize(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize != 16 && keySize != 24 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize));
        } else {
            this.primary = keySize;
        }
    }

    /**
     * Works like setEventHandler but wraps the handler in a MessageCodec bound to this holder. The
     * kind 16 constructor uses it to attach its listener to the accessibility channel.
     */
    public final void setStreamHandler(StreamHandler streamHandler) {
        MessageCodecAlt taskQueue = (MessageCodecAlt)quaternary;
        if (taskQueue != null) {
            ((BinaryMessenger)secondary).setMessageHandlerOnQueue((String)primary, (streamHandler != null) ? new MessageCodec(this, streamHandler) : null, taskQueue);
        } else {
            ((BinaryMessenger)secondary).setMessageHandler((String)primary, (streamHandler != null) ? new MessageCodec(this, streamHandler) : null);
        }
    }

    // Kind 7: empty holder.
    public DynamicHolder() {
        this(7);
    }

    // Kind 1: image view tint helper.
    public DynamicHolder(ImageView parameter) {
        // Only primary is set, so secondary stays null and updateDrawableTint skips reading the
        // view's own tint until a base tint is stored.
        this.kind = 1;
        this.primary = parameter;
    }

    /**
     * Written by getInstance on its first call.
     */
    public static DynamicHolder instance;

    // Any kind: slots prepared for it.
    public DynamicHolder(int kind) {
        // Each listed kind gets its starting containers or defaults. Every unlisted kind,
        // including 0 from getInstance, takes the default branch, which leaves an ArrayDeque in
        // quaternary.
        this.kind = kind;
        switch (kind) {
            case 4:
                this.primary = new ArrayList<>();
                this.secondary = new HashMap<>();
                this.tertiary = new HashMap<>();
                return;
            case 5:
                this.primary = new ObjectPool();
                this.secondary = new SparseArray<>();
                this.tertiary = new IntPool();
                this.quaternary = new ObjectPool();
                return;
            case 6:
                this.secondary = null;
                this.tertiary = new ArrayList<>();
                this.quaternary = null;
                this.primary = "";
                return;
            case 7:
                this.primary = null;
                this.secondary = null;
                this.tertiary = null;
                this.quaternary = null;
                return;
            case 8:
                this.primary = null;
                this.secondary = null;
                this.tertiary = null;
                // Builder kinds preset only the variant; the size slots stay null until their
                // setters run, and the build methods throw for each one left unset.
                this.quaternary = AesGcmVariant.DEFAULT;
                return;
            case 9:
                this.primary = null;
                this.secondary = null;
                this.tertiary = null;
                this.quaternary = XChaChaVariant.DEFAULT;
                return;
            case 11:
                this.primary = new HashMap<>();
                this.secondary = new HashMap<>();
                this.tertiary = new HashMap<>();
                this.quaternary = new HashMap<>();
                return;
            case 12:
                this.primary = null;
                this.secondary = null;
                this.tertiary = null;
                this.quaternary = HmacVariant.DEFAULT;
                return;
            default:
                this.primary = null;
                this.secondary = null;
                this.tertiary = null;
                this.quaternary = new ArrayDeque<>();
                return;
        }
    }

    // Any kind: the kind only, no slots set.
    public DynamicHolder(int kind, int unused) {
        // Sets only kind, so all four slots keep their field default of null.
        this.kind = kind;
    }

    // Kind 3: protobuf schema entry.
    public DynamicHolder(u1_2 keyset, w1_2 annotations, KeysetManager keysetManager) {
        // Keeps the three arguments in primary, tertiary and quaternary and fills secondary with a
        // fixed string.
        this.kind = 3;
        this.primary = keyset;
        this.secondary = "";
        this.tertiary = annotations;
        this.quaternary = keysetManager;
    }

    // Kind 8: AES-GCM parameters builder.
    public DynamicHolder(Object parameter) {
        this(8);
    }

    // Kind 9: variant parameters builder.
    public DynamicHolder(ProviderArgs args) {
        this(9);
    }

    // Kind 10: no slots set.
    public DynamicHolder(ParserArgs args) {
        this(10, 0);
    }

    // Kind 11: copy of a serialization registry.
    public DynamicHolder(KeyRegistrySnapshot snapshot) {
        this.kind = 11;
        // Each map is copied with the HashMap copy constructor. Registrations on this holder
        // therefore do not reach the snapshot's maps, although the parser and serializer objects
        // themselves are shared.
        this.primary = new HashMap(snapshot.serializerMap);
        this.secondary = new HashMap(snapshot.parserMap);
        this.tertiary = new HashMap(snapshot.legacySerializerMap);
        this.quaternary = new HashMap(snapshot.legacyParserMap);
    }

    // Kind 12: HMAC parameters builder.
    public DynamicHolder(ConfigArgs args) {
        this(12);
    }

    // Kind 13: lists with default prefix.
    public DynamicHolder(RegistryArgs args) {
        // Starts with two empty lists, the default output prefix and the empty keyset instance.
        this.kind = 13;
        this.secondary = new ArrayList();
        this.tertiary = new ArrayList();
        this.quaternary = DefaultOutputPrefix.DEFAULT;
        this.primary = EmptyKeyset.INSTANCE;
    }

    // Kind 14: biometric result return.
    public DynamicHolder(StorageContext context, Cipher cipher, HashMap data, BiometricCipherStore oldCipherStore) {
        // This is the slot layout onSuccess and onError read for kind 14: cipher, data map, old
        // store and storage context.
        this.kind = 14;
        this.quaternary = context;
        this.primary = cipher;
        this.secondary = data;
        this.tertiary = oldCipherStore;
    }

    // Kind 15: data migration result.
    public DynamicHolder(SecureStorageCore core, MessageCodec codec, ResultCallback callback, String oldAlgorithmName) {
        // This is the slot layout for the default branches of onSuccess and onError: old algorithm
        // name, codec, callback and core.
        this.kind = 15;
        this.quaternary = core;
        this.secondary = codec;
        this.tertiary = callback;
        this.primary = oldAlgorithmName;
    }

    // Kind 16: accessibility channel.
    public DynamicHolder(BinaryMessengerHost messenger, FlutterJNI engineHandle) {
        this.kind = 16;
        // The listener is created first so it can be passed to setStreamHandler on the inner
        // channel holder.
        AccessibilityListener callback = new AccessibilityListener(18, this);

        this.quaternary = callback;

        // The inner holder owns the accessibility channel with its own codec; this holder keeps it
        // in primary and the engine handle in secondary for sendSemanticsAction.
        DynamicHolder handler = new DynamicHolder(messenger, "flutter/accessibility", AccessibilityCodec.INSTANCE);

        this.primary = handler;
        handler.setStreamHandler(callback);

        this.secondary = engineHandle;
    }

    // Kind 17: deferred component channel.
    public DynamicHolder(BinaryMessengerHost messenger) {
        this.kind = 17;
        // The call handler is created with this holder and registered on the deferred component
        // channel in primary. tertiary starts as an empty map.
        BinaryMessageListener callHandler = new BinaryMessageListener(1, this);
        this.quaternary = callHandler;

        MessageChannel channel = new MessageChannel(messenger, "flutter/deferredcomponent", DefaultCodec.INSTANCE, null);

        this.primary = channel;
        channel.setHandler(callHandler);

        FlutterEngineRegistry.instance();

        this.secondary = null;
        this.tertiary = new HashMap();
    }

    // Kind 18: process text channel.
    public DynamicHolder(BinaryMessengerHost messenger, PackageManager packageManager) {
        this.kind = 18;

        // The handler is registered on the process text channel, and the PackageManager is kept in
        // secondary.
        BinaryMessageListener handler = new BinaryMessageListener(7, this);
        this.quaternary = handler;

        this.secondary = packageManager;

        MessageChannel channel = new MessageChannel(messenger, "flutter/processtext", DefaultCodec.INSTANCE, null);
        this.primary = channel;

        channel.setHandler(handler);
    }

    // Kind 19: action, categories, MIME type and handler.
    public DynamicHolder(String action, String[] categories, String mimeType, ChannelHandlerSpec handlerSpec) {
        // The mime type goes to quaternary and the handler spec to tertiary, the reverse of their
        // parameter order.
        this.kind = 19;
        this.primary = action;
        this.secondary = categories;
        this.quaternary = mimeType;
        this.tertiary = handlerSpec;
    }

    // Kind 21: channel with default codec.
    public DynamicHolder(BinaryMessenger messenger, String channel) {
        // Delegates with DefaultCodec.INSTANCE, so the holder ends up as kind 21.
        this(messenger, channel, DefaultCodec.INSTANCE);
    }

    // Kind 20: codec wrapper.
    public DynamicHolder(BinaryMessenger messenger, String channel, MessageCodecHolder codecHolder) {
        // Passes no task queue, so handlers registered on this holder go to the messenger's
        // default queue.
        this(messenger, channel, codecHolder, null, 20);
    }

    // Kind 21: channel with given codec.
    public DynamicHolder(BinaryMessenger messenger, String channel, DefaultCodec codec) {
        this(messenger, channel, codec, null, 21);
    }

    // Any channel kind: the channel with its kind given.
    public DynamicHolder(BinaryMessenger messenger, String channelName, Object codec, MessageCodecAlt taskQueue, int kind) {
        // Slot layout for all channel kinds: name in primary, messenger in secondary, codec in
        // tertiary, optional task queue in quaternary.
        this.kind = kind;
        this.secondary = messenger;
        this.primary = channelName;
        this.tertiary = codec;
        this.quaternary = taskQueue;
    }

    // Kind 2: holder bound to a coroutine scope.
    public DynamicHolder(CoroutineScope scope, ScopeProvider provider, ScopeCallback onComplete) {
        // The scope is checked for null before it is stored. If the scope's context holds a job
        // under JOB_KEY, a ScopeLifecycleListener is attached so the provider is notified when
        // that job completes. Without a job, no listener is attached.
        this.kind = 2;
        Preconditions.checkNotNull(scope, "scope");
        this.primary = scope;
        this.secondary = onComplete;
        this.tertiary = KeyFactory.create(Integer.MAX_VALUE, null, 6);
        this.quaternary = new KeyMaterial(0);
        JobHandle job = (JobHandle) ((CoroutineScope)this.primary).context().get(JobKeys.JOB_KEY);
        if (job != null) {
            ScopeLifecycleListener listener = new ScopeLifecycleListener(provider, this, ScopeConfig.DEFAULT, 0);
            ((JobCompletionHandler) job).invokeOnCompletion(false, true, listener);
        }

    }
}
