/*
 * Static holder for the shared retrofit client and its base URL text.
 */
package network;

import retrofit2.Retrofit;

/**
 * The shared retrofit instance (HomeFragment.fetchBrands builds it once). Every call passes its full URL (@Url),
 * so the base URL is only the placeholder retrofit requires.
 */
public final class ApiClient {
    /**
     * Null until built; every user reads this one instance.
     */
    public static Retrofit retrofit;
    public static String baseUrl = "http://localhost/";
}
