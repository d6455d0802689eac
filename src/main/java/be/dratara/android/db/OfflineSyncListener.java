/*
 * A listener interface with one no-argument callback method.
 */
package be.dratara.android.db;

import java.util.EventListener;

public interface OfflineSyncListener extends EventListener {

	void offlineSyncCompleted();
}
