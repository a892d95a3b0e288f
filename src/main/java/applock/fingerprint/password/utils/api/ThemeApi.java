package applock.fingerprint.password.utils.api;

import applock.fingerprint.password.remote.Response;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The theme server's API: one list of pattern, PIN and gradient themes.
 */
public interface ThemeApi {
    @GET("themes")
    Call<Response> getThemes();
}
