/*
 * Stores objects in a Bundle as JSON strings under a key and reads them back into a given class.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.os.Bundle;

import be.dratara.android.json.JsonMapper;

public final class BundleHelper {

    private BundleHelper(){}

    public static <E> void putObject(Bundle bundle, E obj, String name, Activity activity){

        JsonMapper<E> mapper = new JsonMapper<E>(activity);

        // A null object is still written under the key, so the key exists but reads back as null.
        if(obj != null)
            bundle.putString(name, mapper.write(obj));
        else
            bundle.putString(name, null);

    }

    public static <E> E getObject(Bundle bundle, String name, Class<E> clazz, Activity activity){

        JsonMapper<E> mapper = new JsonMapper<E>(activity);

        String jsonstr = bundle.getString(name);

        // A missing key and an explicitly stored null both return null without calling the mapper.
        if(jsonstr != null)
            return mapper.read(jsonstr.getBytes(), clazz);
        else
            return null;

    }

}
