/*
 * Retrofit service declaring one form-encoded POST to the relative path login.php. It sends the
 * device id and user name as form fields and expects the response body as a VideoCallUserModel.
 */
package com.teldaren.livevideocall.randomchat.net;

import com.teldaren.livevideocall.randomchat.model.VideoCallUserModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WallpaperInterface {

    @FormUrlEncoded
    @POST("login.php")
    Call<VideoCallUserModel> getLoginInformation(@Field("user_device_id") String deviceId,
                                                 @Field("user_name") String userName);


}
