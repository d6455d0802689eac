/*
 * Shows a note's attachment blobs in a read-only list and opens a tapped one in another app.
 * newInstance stores the blobs in the fragment arguments. When the activity is created,
 * initializeFragment reads them back into the list, and any files already in the public attachment
 * directory are deleted. A tap checks storage permissions on Android M and newer, and a pending
 * request resumes from currentPosition in onRequestPermissionsResult. openAttachment then loads
 * the blob's data, writes the decoded bytes to a uniquely named file in that directory, works out
 * a MIME type and sends a view intent through a FileProvider URI. Any failure along the way shows
 * the same warning dialog.
 */
package be.dratara.android.fragments.overview.note;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.datamanager.FileDataManager;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.FileNameCleaner;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.general.Blob;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

public class NoteAttachmentsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Holds the tapped position across the asynchronous permission request, because the result
     * callback does not carry it.
     */
    private int currentPosition;

    /**
     * The blobs are stored under the key "blobs", and initializeFragment reads them back with the
     * same key and as Blob[].
     */
    public static NoteAttachmentsFragment newInstance(Blob[] blobs, Activity activity) {
        NoteAttachmentsFragment fragment = new NoteAttachmentsFragment();
        Bundle args = new Bundle(1);
        BundleHelper.putObject(args, blobs, "blobs", activity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_attachments, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.info("NoteAttachmentsFragment::onActivityCreated", this);
        initializeFragment();
        // Clean up attachments written to the public directory earlier.
        File emprovaDir = Environment.getExternalStoragePublicDirectory("emprovamobile");
        // Every entry in the directory is deleted, so files written by openAttachment do not pile
        // up. This runs each time the activity is created. listFiles returns null when the path is
        // not a readable directory, which is why the null check is needed.
        if(emprovaDir.exists()) {
            File[] files = emprovaDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    boolean delOK = file.delete();
                    android.util.Log.d("emprova", "NoteAttachmentsFragment::onActivityCreated deleted file ok = " + delOK);
                }
            }
        }
    }

    public void initializeFragment() {

        Log.info("NoteAttachmentsFragment::initializeFragment", this);

        // The list is built inside both callbacks because it needs the activity to read the
        // arguments and the view to find the ListView.
        getAvailableActivity(activity -> {
            getAvailableView(view -> {
                Blob[] blobs = BundleHelper.getObject(getArguments(), "blobs", Blob[].class, activity);
                ListView lvNoteAttachments = (ListView) view.findViewById(R.id.noteattachments_list);
                // false keeps rows without a trash button, so attachments cannot be removed from
                // this screen.
                NoteAttachmentsAdapter noteAttachmentsAdapter = new NoteAttachmentsAdapter(false);
                lvNoteAttachments.setAdapter(noteAttachmentsAdapter);
                lvNoteAttachments.setOnItemClickListener(this);
                for (Blob blob : blobs) {
                    noteAttachmentsAdapter.addBlobRecord(blob);
                }
                // Needed because addBlobRecord does not notify the list.
                noteAttachmentsAdapter.notifyDataSetChanged();
            });
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.info("NoteAttachmentsFragment::onItemClick", this);
        getAvailableActivity(activity -> {
            // Runtime permissions apply from API 23 on. Older versions grant them at install time,
            // so the attachment opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkMarshMallowPermission(position, activity);
            } else {
                openAttachment(position, activity);
            }
        });
    }

    private void checkMarshMallowPermission(int position, Activity activity) {

        currentPosition = position;
        // -1 is PackageManager.PERMISSION_DENIED, so each flag becomes 0 when denied and 1
        // otherwise. The attachment opens only when both flags are 1.
        int readPermission = (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == -1) ? 0 : 1;
        int writePermission = (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) ? 0 : 1;

        boolean hasPermission = readPermission != 0 && writePermission != 0;
        if (hasPermission) {
            openAttachment(position, activity);
        } else {
            // has not all the permissions
            String[] permissions = new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // Calling the fragment's requestPermissions sends the result back to this fragment's
            // onRequestPermissionsResult with PERMISSION_ATTACHMENTS as the request code.
            requestPermissions(permissions, Constants.PERMISSION_ATTACHMENTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.info("NoteAttachmentsFragment::onRequestPermissionsResult", this);
        getAvailableActivity(activity -> {
            switch (requestCode) {
                case Constants.PERMISSION_ATTACHMENTS: {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Reopens the row saved in checkMarshMallowPermission. The decision rests
                        // on grantResults[0], the read permission, since it was requested first.
                        openAttachment(currentPosition, activity);
                    } else {
                        // Toast permission was denied.
                        Toast.makeText(activity, R.string.TRL000998, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private void openAttachment(int position, Activity activity) {
        Log.info("NoteAttachmentsFragment::openAttachment", activity);
        getAvailableView(view -> {
            ListView listViewNoteAttachments = (ListView) view.findViewById(R.id.noteattachments_list);
            // The blob comes from the adapter by list position, and only its id is used to fetch
            // the full record.
            Blob blob = (Blob) listViewNoteAttachments.getItemAtPosition(position);
            // The blob passed to this callback supplies the base64 content, the file name and the
            // media type used below.
            FileDataManager.getFileWithData(blob.getBlobID(), true, activity, blob1 -> {
                FileOutputStream fileOutputStream = null;
                try {
                    JsonClient.dismissProgressDialog();
                    File emprovaDir = Environment.getExternalStoragePublicDirectory("emprovamobile");
                    Log.info("NoteAttachmentsFragment::openAttachment emprovaDir = " + emprovaDir, activity);
                    // mkdir returns false when the directory already exists; the result is only
                    // logged and does not stop the write.
                    boolean mkDirOk = emprovaDir.mkdir();
                    Log.info("NoteAttachmentsFragment::openAttachment mkDirOk = " + mkDirOk, activity);
                    // The random UUID prefix keeps names from colliding. For example, "Scan.PDF"
                    // becomes "<uuid>_scan.pdf" before cleaning.
                    String newFineName = UUID.randomUUID().toString() + "_" + blob1.getFileName().toLowerCase(Locale.FRANCE);
                    newFineName = FileNameCleaner.cleanFileName(newFineName);
                    int pointInFileNameIndex = newFineName.indexOf('.');
                    // A name with no dot gets ".jpg" appended, so "<uuid>_photo" becomes
                    // "<uuid>_photo.jpg". This gives the extension lookup below something to work
                    // with.
                    if (pointInFileNameIndex == -1) {
                        newFineName = newFineName + ".jpg";
                    }
                    Log.info("NoteAttachmentsFragment::openAttachment fileName = " + newFineName, activity);
                    File file = new File(emprovaDir, newFineName);
                    // The stored value is base64 text; decoding it yields the raw file bytes that
                    // are written out.
                    byte[] blobInBytes = Base64.decode(blob1.getBlobValue(), Base64.DEFAULT);
                    fileOutputStream = new FileOutputStream(file, true);
                    fileOutputStream.write(blobInBytes);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    String mimeType = blob1.getMediaType();
                    Log.info("NoteAttachmentsFragment::openAttachment blob.getMediaType() = " + mimeType, activity);
                    // A generic binary type is replaced by a guess from the extension after the
                    // last dot. For example, "pdf" maps to "application/pdf". An unknown extension
                    // yields null, which leads to the warning dialog.
                    if (mimeType.equals("application/octet-stream")) {
                        String newMediaType = file.getName().substring(file.getName().lastIndexOf('.') + 1);
                        Log.info("NoteAttachmentsFragment::openAttachment extension = " + newMediaType, activity);
                        newMediaType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(newMediaType);
                        mimeType = newMediaType;
                    }
                    Log.info("NoteAttachmentsFragment::openAttachment mimeType = " + mimeType, activity);
                    // A null or still generic type gives no way to pick a viewer, so the warning
                    // is shown instead of an intent.
                    if (mimeType != null && !mimeType.equals("application/octet-stream")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // A content URI from FileProvider, together with the read-grant flag, lets
                        // the receiving app read the file. The authority must match a FileProvider
                        // declared for this app.
                        Uri fileUri = FileProvider.getUriForFile(activity, "be.dratara.android80.provider", file);
                        intent.setDataAndType(fileUri, mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // resolveActivity returns null when no installed app handles the type.
                        // Without this check, startActivity would throw ActivityNotFoundException.
                        if (intent.resolveActivity(this.getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            DialogGenerator.showDialog(R.string.TRL004931, R.string.TRL000849, R.drawable.iconwarning, activity, false);
                        }
                    } else {
                        DialogGenerator.showDialog(R.string.TRL004931, R.string.TRL000849, R.drawable.iconwarning, activity, false);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    DialogGenerator.showDialog(R.string.TRL004931, R.string.TRL000849, R.drawable.iconwarning, activity, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogGenerator.showDialog(R.string.TRL004931, R.string.TRL000849, R.drawable.iconwarning, activity, false);
                } finally {
                    try {
                        // Closes the stream when a write or flush threw before the explicit close.
                        // Closing an already closed FileOutputStream has no effect.
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        });
    }
}
