/*
 * Declares the HTTP endpoints that Retrofit turns into a client. Most methods return LiveData
 * wrapping an ApiResponse, so the Retrofit instance needs a call adapter for that return type. One
 * method returns a plain Call instead. Most paths carry a {version} segment, and the caller
 * supplies a header map on each call.
 */
package com.telvodex.commonlibrary.api;

import android.arch.lifecycle.LiveData;

import com.telvodex.commonlibrary.database.entity.RCFAnswerData;
import com.telvodex.commonlibrary.model.GetActivitySetAnswersRequestObject;
import com.telvodex.commonlibrary.model.SamplePost;
import com.telvodex.commonlibrary.model.SampleResponse;
import com.telvodex.commonlibrary.model.homework_data.HomeworkResponse;
import com.telvodex.commonlibrary.networkBoundResource.ApiResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MacmillanOneAPI {

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * in the base URL. The other paths have no leading slash, so they are appended to the base
     * URL's path.
     */
    @GET("/json")
    LiveData<ApiResponse<JSONObject>> login();


    @POST("api/users")
    LiveData<ApiResponse<SampleResponse>> samplePost(@Body SamplePost message);

    @GET("api/{version}/assignment/gethomework")
    LiveData<ApiResponse<HomeworkResponse>> getHomework(@HeaderMap Map<String, String> headers, @Path("version") String version);

    /**
     * Uses the same endpoint as getHomework and adds an assignmentId query parameter. Retrofit
     * leaves the parameter out when the value is null, so a null id sends the same request as
     * getHomework.
     */
    @GET("api/{version}/assignment/gethomework")
    LiveData<ApiResponse<HomeworkResponse>> getSingleHomework(@HeaderMap Map<String, String> headers,
                                                                    @Path("version") String version,
                                                                    @Query("assignmentId") String assignmentId);


    @POST("api/{version}/rcf/getanswerforactivityset")
    LiveData<ApiResponse<List<RCFAnswerData>>> syncAnswersFromServer(
            @HeaderMap Map<String, String> headers
            , @Body GetActivitySetAnswersRequestObject getActivitySetAnswersRequestObject
            , @Path("version") String version);


    /**
     * The fixed JSON content type is sent along with any headers the map adds.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/{version}/rcf/setanswerforactivityset")
    LiveData<ApiResponse<Object>> syncAnswersToServer(
            @HeaderMap Map<String, String> headers,
            @Body RCFAnswerData rcfAnswerData
            , @Path("version") String version
    );

    /**
     * The file part carries its own name and headers inside the MultipartBody.Part. The file name
     * is sent as a separate form part named strFilename.
     */
    @Multipart
    @POST("api/{version}/filemanager/audiofileupload")
    LiveData<ApiResponse<Object>> uploadAudio(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file,
                                              @Part("strFilename") RequestBody strFileName, @Path("version") String version);


    /**
     * Posts to the same endpoint as syncAnswersFromServer but hands back a Call for the raw body
     * as a String. The caller can run it synchronously or enqueue it, and must parse the answers
     * itself.
     */
    @POST("api/{version}/rcf/getanswerforactivityset")
    Call<String> getAnserForActivitySetId(
            @HeaderMap Map<String, String> headers
            , @Body GetActivitySetAnswersRequestObject getActivitySetAnswersRequestObject
            , @Path("version") String version);

}
