/*
 * Declares the Retrofit call that fetches the home brand list; the caller passes the whole URL, so
 * no base path is joined to it.
 */
package org.bitspark.android.api;

import java.util.List;

import org.bitspark.android.beans.BrandBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** The retrofit service of the home page: the brand list at a full URL. */
public interface ApiService {
    @GET
    Call<List<BrandBean>> getBrands(@Url String url);
}
