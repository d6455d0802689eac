/*
 * Lets the signed-in user replace their profile picture. Once the activity exists, the fragment
 * asks for runtime permissions on API 23 and later, wires the submit button and shows the current
 * picture for the profile ID stored with the HTTP headers. Tapping the button sets a refresh flag
 * in secure preferences and opens the image picker. The picked image is written to a JPEG in
 * public external storage and uploaded as a multipart field; on success the picture is redrawn and
 * the file deleted. Every step runs inside the getAvailableActivity or getAvailableView callbacks
 * from BaseFragment.
 */
package be.dratara.android.fragments.useraccount.updateprofilepicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import be.dratara.android.R;
import be.dratara.android.datamanager.EmployeeDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.EmployeePictureHelper;
import be.dratara.android.util.Log;
import be.dratara.android.util.MarshMallowPermissionsHelper;
import be.dratara.android.util.PixelHelper;
import be.dratara.android.util.SecurePreferences;

import com.loopj.android.http.RequestParams;
import com.mvc.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class UpdateProfilePictureFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Returns a new instance of this fragment.
     */
    public static final UpdateProfilePictureFragment newInstance()
    {
        return new UpdateProfilePictureFragment();
    }

    public UpdateProfilePictureFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflates without attaching to the container; the button and picture are wired later in
        // onActivityCreated, once the activity is available.
        final View v = inflater.inflate(R.layout.fragment_update_profile_picture, container, false);
        return v;
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        getAvailableActivity(activity ->
        {
            if (Build.VERSION.SDK_INT >= 23)
            {
                MarshMallowPermissionsHelper.checkAndAskMarshMallowPermissions(activity);
            }

            getAvailableView(view ->
            {
                final Button btnSubmitButton = (Button)view.findViewById(R.id.submitButton);
                // The fragment itself is the click listener, so a click on the submit button opens
                // the picker through onClick.
                btnSubmitButton.setOnClickListener(this);

                displayProfilePicture();
            });
        });
    }

    private void displayProfilePicture()
    {
        getAvailableActivity(activity ->
        {
            Log.info("UpdateProfilePictureFragment::displayProfilePicture", activity);
            final DatabaseHelper dbh = DatabaseHelper.getInstance(activity);
            // The profile ID comes from the stored HTTP headers, the same value JsonClient sends
            // as the GPS-Profile header.
            final int profileID = dbh.getHttpHeaders().getProfileID();
            Log.info("UpdateProfilePictureFragment::displayProfilePicture profileID = " + profileID, activity);

            // The image view is looked up on the activity, not on the fragment view. Its size is
            // two thirds of the first value from getScreenSize, converted to dp. The integer
            // division runs first, so 1000 px gives 1000 / 3 * 2 = 666 px before conversion.
            EmployeePictureHelper.displayEmployeePicture(
                activity,
                profileID,
                R.drawable.user_unknown_big,
                (ImageView) activity.findViewById(R.id.ivProfilePicture),
                PixelHelper.pxToDp(activity, PixelHelper.getScreenSize(activity)[0] / 3 * 2),
                true);
            
            Log.info("UpdateProfilePictureFragment::displayProfilePicture picture updated", activity);
        });
    }
    
    @Override
    public void onClick(final View pV)
    {
        getAvailableActivity(activity ->
        {
            // The picker result comes back to this fragment's onActivityResult.
            ImagePicker.pickImage(UpdateProfilePictureFragment.this, getResources().getString(R.string.TRL004844), true, "be.dratara.android80");

            // The refresh flag is stored as the string "true" as soon as the picker opens, whether
            // or not a picture is then chosen.
            final SecurePreferences prefs = new SecurePreferences(
                    activity, 
                    "refreshProfilePicturesStore",
                    "SECURE_PREFS_KEY_PLACEHOLDER", 
                    true);
            prefs.put("refreshProfilePictures", String.valueOf(true));  
        });
    }

    @Override
    public void onActivityResult(final int pRequestCode, final int pResultCode, final Intent pData)
    {
        Log.info("UpdateProfilePictureFragment::onActivityResult " + pRequestCode + " ; " + pResultCode, UpdateProfilePictureFragment.this);
        // Only a successful result with request code 234 is handled; cancelled picks and other
        // codes are ignored.
        if (pResultCode == Activity.RESULT_OK 
            && pRequestCode == 234)
        {
            getAvailableActivity(activity ->
            {
                // If the bitmap is null, compress throws a NullPointerException, which the catch
                // below handles.
                final Bitmap bitmap = ImagePicker.getImageFromResult(activity, pRequestCode, pResultCode, pData, "be.dratara.android80");

                FileOutputStream out = null;
                File written = null;

                try 
                {
                    // create the folder if it does not exist
                    final File extDir = Environment.getExternalStoragePublicDirectory("emprovamobile");
                    // mkdir also returns false when the folder already exists, so the result is
                    // only logged; a real failure surfaces when the stream is opened.
                    final boolean mkdirOk = extDir.mkdir();
                    Log.info("UpdateProfilePictureFragment::onActivityResult mkDirOk = " + mkdirOk, activity);

                    // A random UUID name gives each pick its own file name.
                    final String filename = UUID.randomUUID().toString() + ".jpg";
                    final File file = new File(extDir, filename);
                    // Set before writing so the catch can delete a partly written file.
                    written = file;
                    out = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting. The stream is closed before the
                    // upload so the file is complete when it is read.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();

                    final RequestParams params = new RequestParams();
                    params.put("profilepicture", file);
                    // The callback redraws the picture, deletes the temporary file and dismisses
                    // the progress dialog, in that order.
                    EmployeeDataManager.updateProfilePicture(DatabaseHelper.getInstance(activity).getHttpHeaders().getProfileID(), params, true, activity, v ->
                    {
                        Log.info("UpdateProfilePictureFragment::onSuccess", activity);
                        displayProfilePicture();

                        final boolean deleteOk = file.delete();
                        Log.info("UpdateProfilePictureFragment::onActivityResult deleteOk = " + deleteOk, activity);

                        JsonClient.dismissProgressDialog();
                    });
                } 
                catch (final Throwable t) 
                {
                    t.printStackTrace();
                    // No picture or no file: the user is told, and what was written is removed.
                    if (written != null)
                    {
                        written.delete();
                    }
                    DialogGenerator.showDialog(R.string.TRL003084, R.string.TRL001063, R.drawable.iconwarning, activity, false);
                } 
                finally 
                {
                    try 
                    {
                        if (out != null)
                        {
                            // Closing a FileOutputStream a second time has no effect; this close
                            // matters when an exception came before the one in the try.
                            out.close();
                        }
                    } 
                    catch (IOException e) 
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
