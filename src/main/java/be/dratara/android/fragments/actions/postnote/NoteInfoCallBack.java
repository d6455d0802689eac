/*
 * Callback that receives the note info once it has been loaded.
 */
package be.dratara.android.fragments.actions.postnote;

import be.dratara.framework.client.model.general.NoteInfo;

public interface NoteInfoCallBack {
    void onNoteInfoLoaded(NoteInfo noteInfo);
}
