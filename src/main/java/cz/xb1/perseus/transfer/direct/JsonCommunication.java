/*
 * Keeps one shared Volley request queue for the process and installs a java.net CookieManager as
 * the default cookie handler, so cookies persist across requests. getInstance builds the single
 * instance on its first call under a lock. Later calls return that instance and ignore their
 * context argument.
 */
package cz.xb1.perseus.transfer.direct;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;

public class JsonCommunication {

    private static JsonCommunication mInstance;
    private static Context mContext;
    private RequestQueue mRequestQueue;
    private CookieManager manager;

    private JsonCommunication(Context context){
        mContext = context;
        // The static mContext must already be assigned here, because getRequestQueue reads it to
        // build the queue.
        mRequestQueue = getRequestQueue();
        manager = new java.net.CookieManager();
        CookieHandler.setDefault(manager);
    }

    public static synchronized JsonCommunication getInstance(Context context){
        if(mInstance == null){
            mInstance = new JsonCommunication(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue(){
        if(mRequestQueue == null){
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        return mRequestQueue;
    }
}
