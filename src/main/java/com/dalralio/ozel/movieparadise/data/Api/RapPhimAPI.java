/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method returns an RxJava 1
 * Observable that emits the parsed response body, and no request is sent until something
 * subscribes. Paths are relative to the Retrofit base URL, page and limit become query parameters,
 * and slug, type or year fill the braced segment of the path.
 */
package com.dalralio.ozel.movieparadise.data.Api;

import com.dalralio.ozel.movieparadise.data.models.CommentResponse;
import com.dalralio.ozel.movieparadise.data.models.LinhThachResponse;
import com.dalralio.ozel.movieparadise.data.models.MovieDetailResponse;
import com.dalralio.ozel.movieparadise.data.models.MovieResponse;
import com.dalralio.ozel.movieparadise.data.models.TvShowResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getMoviesByType and getTvByType request the same path with the same parameters. They differ only
 * in the class the body is parsed into, MovieResponse or TvShowResponse.
 */
public interface RapPhimAPI {

    @GET("api/phim-moi")
    Observable<MovieResponse> getNewMovies(
            @Query("page") int page,
            @Query("limit") int limit
    );

    @GET("api/tim-kiem")
    Observable<MovieResponse> searchMovies(
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("limit") int limit
    );

    @GET("api/phim/{slug}")
    Observable<MovieDetailResponse> getMovieDetail(
            @Path("slug") String slug
    );

    @GET("api/binh-luan")
    Observable<CommentResponse> getComments(
            @Query("movieSlug") String movieSlug,
            @Query("page") int page,
            @Query("limit") int limit
    );


    // Phim theo quốc gia
    @GET("api/quoc-gia/{slug}")
    Observable<MovieResponse> getMoviesByCountry(
            @Path("slug") String slug,
            @Query("page") int page,
            @Query("limit") int limit
    );

    // Phim theo thể loại
    @GET("api/the-loai/{slug}")
    Observable<MovieResponse> getMoviesByCategory(
            @Path("slug") String slug,
            @Query("page") int page,
            @Query("limit") int limit
    );

    // Phim theo danh sách
    @GET("api/danh-sach/{type}")
    Observable<MovieResponse> getMoviesByType(
            @Path("type") String type,
            @Query("page") int page,
            @Query("limit") int limit
    );

    // Phim theo TV shows
    @GET("api/danh-sach/{type}")
    Observable<TvShowResponse> getTvByType(
            @Path("type") String type,
            @Query("page") int page,
            @Query("limit") int limit
    );


    // Phim theo năm
    @GET("api/nam/{year}")
    Observable<MovieResponse> getMoviesByYear(
            @Path("year") int year,
            @Query("page") int page,
            @Query("limit") int limit
    );


    /**
     * The token string is sent verbatim as the Authorization header, so it must already carry
     * whatever prefix the server expects.
     */
    @GET("api/user/linh-thach")
    Observable<LinhThachResponse> getLinhThach(
            @Header("Authorization") String bearerToken
    );

    @POST("api/user/dot-pha")
    Observable<LinhThachResponse> dotPha(
            @Header("Authorization") String bearerToken
    );
}
