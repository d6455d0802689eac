package be.dratara.android.fragments.overview.note;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.fragments.actions.postnote.AttachmentStep;
import be.dratara.android.util.fontawesome.IconDrawable;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
import be.dratara.framework.client.model.general.Blob;

import java.util.ArrayList;

/**
 * Feeds a list of attachment blobs to a ListView, with one row per blob showing its file name and
 * an optional trash button. Rows are recycled, so the trash handler is attached once when a row is
 * inflated and finds its blob through the position stored in the button's tag. getView rewrites
 * that tag on every bind. A delete removes the blob here, informs AttachmentStep statically, and
 * refreshes the optional step instance. Adding or clearing blobs does not refresh the list, so
 * callers must call notifyDataSetChanged afterwards.
 */
public class NoteAttachmentsAdapter extends BaseAdapter {

    /**
     * Fixed at construction; only rows inflated while this is true get the trash icon and handler.
     */
    private boolean trashVisible = false;
    private ArrayList<Blob> blobs = new ArrayList<>();
    private AttachmentStep attachmentStep = null;

    public NoteAttachmentsAdapter(boolean trashVisible) {
        this.trashVisible = trashVisible;
    }

    @Override
    public int getCount() {
        return blobs.size();
    }

    @Override
    public Object getItem(int position) {
        return blobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift after a blob is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.list_item_note_attachment, parent, false);

            if (this.trashVisible) {
                Button trashBtn = (Button) convertView.findViewById(R.id.trash);
                IconDrawable trashIcon = new IconDrawable(parent.getContext(), FontAwesomeIcons.fa_trash);
                trashIcon.colorRes(R.color.white);
                // Converts 20 dp to pixels for the screen density; for example, density 2.0 gives
                // 40 px. setCompoundDrawables draws using the drawable's existing bounds, so
                // setBounds must come first.
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, parent.getContext().getResources().getDisplayMetrics());
                trashIcon.setBounds(0, 0, size, size);
                trashBtn.setCompoundDrawables(null, null, trashIcon, null);

                convertView.findViewById(R.id.trash).setVisibility(View.VISIBLE);
                // The click handler is attached only when a row is inflated, so it reads the
                // row's current position from the button's tag. The blob is removed here, and
                // AttachmentStep is told the file name and the position.
                convertView.findViewById(R.id.trash).setOnClickListener(v -> {
                    int pos = (Integer) v.getTag();
                    String fileName = blobs.get(pos).getFileName();
                    // pos is an int, so this removes by index rather than by object.
                    blobs.remove(pos);
                    AttachmentStep.removeFile(fileName, pos);
                    notifyDataSetChanged();
                    if (attachmentStep != null) {
                        attachmentStep.updateStatusTextAndButtonStates();
                    }
                });
            }
        }

        Blob blob = blobs.get(position);
        // The tag is set on every bind, recycled rows included, so the shared listener always acts
        // on the blob the row currently shows.
        convertView.findViewById(R.id.trash).setTag(position);

        ((TextView) convertView.findViewById(R.id.blobName)).setText(blob.getFileName());

        return convertView;
    }

    /**
     * Does not notify the list; the caller refreshes it once after adding.
     */
    public void addBlobRecord(Blob blob) {
        this.blobs.add(blob);
    }

    public void clearBlobOverviewRecords() {
        this.blobs.clear();
    }

    /**
     * Optional; while it is null, a deletion updates the list but not the step's status text or
     * buttons.
     */
    public void setAttachmentStep(AttachmentStep attachmentStep) {
        this.attachmentStep = attachmentStep;
    }
}
