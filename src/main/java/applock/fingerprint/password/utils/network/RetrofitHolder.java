package applock.fingerprint.password.utils.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import applock.fingerprint.password.AppLockApplication;
import applock.fingerprint.password.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the theme server. Its base URL is the theme_base_url string
 * resource.
 */
public class RetrofitHolder {

    public static class RetrofitProvider {
        private static Retrofit retrofit;

        /**
         * Built on the first call. Returns null while the application context is not set yet.
         */
        public static synchronized Retrofit getRetrofit() {
            Context context = AppLockApplication.getAppContext();
            if (retrofit == null && context != null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(context.getString(R.string.theme_base_url))
                        .addConverterFactory(GsonConverterFactory.create())
                        // Callbacks on the main thread as on a device, also on a plain JVM (Robolectric).
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .build();
            }
            return retrofit;
        }
    }
}
