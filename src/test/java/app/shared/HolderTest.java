/*
 * Checks three things about DynamicHolder: the shared instance from getInstance, the copies made
 * by snapshotList, and the permission checks, which keep their answers. Each test reads the
 * holder's slots or calls its methods directly.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HolderTest {
    @Test
    public void getInstanceIsOneHolderOfKindZero() {
        DynamicHolder holder = DynamicHolder.getInstance();
        assertSame(holder, DynamicHolder.getInstance());
        assertEquals(0, holder.kind);
        // The shared instance is expected to come with an empty ArrayDeque in its quaternary slot.
        assertTrue(((ArrayDeque<?>) holder.quaternary).isEmpty());
    }

    @Test
    public void snapshotListCopiesTheItems() {
        DynamicHolder holder = new DynamicHolder(4);
        // An empty list gives the shared Collections.emptyList() object itself, not a new list.
        assertSame(Collections.emptyList(), holder.snapshotList());
        ((ArrayList<Object>) holder.primary).add("a");
        List<?> copy = holder.snapshotList();
        ((ArrayList<Object>) holder.primary).add("b");
        // The copy was taken before "b" was added, so later changes to the primary list do not
        // reach it.
        assertEquals(List.of("a"), copy);
    }

    @Test
    public void permissionChecksKeepTheirFirstAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app).denyPermissions(Manifest.permission.WAKE_LOCK);
        DynamicHolder checks = new DynamicHolder();
        assertTrue(checks.hasNetworkStatePermission(app));
        assertFalse(checks.hasWakeLockPermission(app));

        // The grants are now reversed, yet the same holder still gives its first answers, so each
        // result is kept after the first check rather than asked of the platform again.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK);
        assertTrue(checks.hasNetworkStatePermission(app));
        assertFalse(checks.hasWakeLockPermission(app));
    }
}
