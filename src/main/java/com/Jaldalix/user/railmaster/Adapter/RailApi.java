package com.Jaldalix.user.railmaster.Adapter;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit requests. getTrainRoute goes against Train_Route's base URL, getSeatMMT against
 * Seat_Show's; both bodies come back as plain text.
 */
public interface RailApi {

    @GET("{trainNo}")
    Call<String> getTrainRoute(@Path("trainNo") String trainNo, @Query("key") String key);

    /**
     * doj is yyyyMMdd.
     */
    @GET(".")
    Call<String> getSeatMMT(@Query("fromStnCode") String fromStnCode, @Query("destStnCode") String destStnCode,
                            @Query("trainNo") String trainNo, @Query("quota") String quota,
                            @Query("travelClass") String travelClass, @Query("doj") String doj,
                            @Query("flag1") String flag1, @Query("flag2") String flag2, @Query("flag3") String flag3);
}
