/*
 * Reads the crumbles JSON stored in the database and maps it to a list of Crumble objects.
 */
package be.dratara.android.util;

import android.content.Context;

import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.model.useraccount.Crumble;

import java.util.Arrays;
import java.util.List;

public final class CrumbleHelper {

    private CrumbleHelper(){}

    public static List<Crumble> getCrumbles(Context context){

        DatabaseHelper helper = DatabaseHelper.getInstance(context);

        String crumblesJson = helper.getCrumbles();

        JsonMapper<Crumble[]> mapper = new JsonMapper<>(null);

        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing
        // elements throws.
        return Arrays.asList(mapper.read(crumblesJson.getBytes(), Crumble[].class));

    }

}
