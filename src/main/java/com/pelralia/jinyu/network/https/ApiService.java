/*
 * Declares the REST endpoints that ApiClient turns into a Retrofit proxy. Each method returns an
 * RxJava Observable, and through the RxJava2 adapter the request is sent when it is subscribed.
 * Most responses are HttpResult envelopes typed by their payload, while login and otherLogin map
 * to their own bean types. Arguments travel three ways: FormUrlEncoded methods send named fields
 * in the request body, QueryMap methods put every map entry in the URL query string even for POST,
 * and uploadImage sends a multipart body.
 */
package com.pelralia.jinyu.network.https;

import android.databinding.ObservableArrayList;

import com.pelralia.jinyu.bean.AfterSaleServiceBean;
import com.pelralia.jinyu.bean.DeviceTroubleBean;
import com.pelralia.jinyu.bean.FaultBean;
import com.pelralia.jinyu.bean.FirmwareBean;
import com.pelralia.jinyu.bean.HttpLogin;
import com.pelralia.jinyu.bean.LoginAccountBean;
import com.pelralia.jinyu.bean.Message;
import com.pelralia.jinyu.bean.OtherLoginBean;
import com.pelralia.jinyu.bean.RepairProgressBean;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.User;
import com.pelralia.jinyu.bean.WashExpertBean;
import com.pelralia.jinyu.bean.WaterCleanerRecordBean;
import com.pelralia.jinyu.bean.WaterPurifierLinks;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * In uploadImage the file part's name holds escaped quotes, so that part's Content-Disposition
 * header also carries a filename of fileName.png. editFaultRepair takes Object map values, which
 * Retrofit turns into query strings. A null QueryMap, or an entry with a null key or value, makes
 * Retrofit throw when the call is built, not when the server answers.
 */
public interface ApiService {

    // 发送验证码
    @FormUrlEncoded
    @POST("api/account/signup/get/smscode")
    Observable<HttpResult<User>> sendSmsCode(@Field("accessKey") String accessKey, @Field("username") String username);

    // 注册账号
    @FormUrlEncoded
    @POST("api/account/signup/new")
    Observable<HttpResult<User>> signUpNew(@Field("accessKey") String accessKey, @Field("username") String username,
                                    @Field("smsCode") String smsCode, @Field("password") String password);

    // 登录
    @FormUrlEncoded
    @POST("api/account/login")
    Observable<HttpLogin> login(@Field("accessKey") String accessKey, @Field("username") String username,
                                @Field("password") String password, @Field("appType") String appType,
                                @Field("appVersion") String appVersion, @Field("token") String token);

    // 其他登录
    @POST("api/account/other/login")
    Observable<OtherLoginBean> otherLogin(@QueryMap Map<String, String> params);

    // 忘记密码
    @FormUrlEncoded
    @POST("api/account/password/forget")
    Observable<HttpResult<User>> forgetPassword(@Field("accessKey") String accessKey, @Field("username") String username);

    // 通过短信验证码重置密码
    @FormUrlEncoded
    @POST("api/account/signup")
    Observable<HttpResult<String>> resetPasswordBySms(@Field("accessKey") String accessKey, @Field("username") String username,
                                               @Field("smsCode") String smsCode, @Field("changepwd") String changepwd);

    // 提交新密码
    @FormUrlEncoded
    @POST("api/account/password/submit/newpassword")
    Observable<HttpResult<String>> submitNewPassword(@Field("accessKey") String accessKey, @Field("username") String username,
                                              @Field("newpassword") String newPassword);

    // 修改密码
    @FormUrlEncoded
    @POST("api/account/password/change")
    Observable<HttpResult<User>> changePassword(@Field("accessKey") String accessKey, @Field("username") String username,
                                         @Field("old_password") String oldPassword, @Field("new_password") String newPassword);


    // 获取用户自己信息
    @GET("app/self/info")
    Observable<HttpResult<LoginAccountBean>> getSelfInfo(@QueryMap Map<String, String> params);

    // 保存头像
    @POST("app/self/saveImageName")
    Observable<HttpResult<User>> saveImageName(@QueryMap Map<String, String> params);

    // 保存性别
    @POST("app/self/saveSex")
    Observable<HttpResult<String>> saveSex(@QueryMap Map<String, String> params);

    // 保存用户昵称
    @POST("app/self/saveNickname")
    Observable<HttpResult<String>> saveNickname(@QueryMap Map<String, String> params);

    // 保存职业
    @POST("app/self/saveJob")
    Observable<HttpResult<String>> modifyJob(@QueryMap Map<String, String> params);

    // 保存地址
    @POST("app/self/saveAddress")
    Observable<HttpResult<String>> saveAddress(@QueryMap Map<String, String> params);

    // 上传图片
    @Multipart
    @POST("image/upload")
    Observable<HttpResult<User>> uploadImage(@Part("accessKey") RequestBody accessKey, @Part("username") RequestBody username,
                                      @Part("password") RequestBody password, @Part("imageName") RequestBody imageName,
                                      @Part("file\"; filename=\"fileName.png") RequestBody file);

    // 获取设备列表
    @GET("app/device/getList")
    Observable<HttpResult<ObservableArrayList<SecondaryDevice>>> getDeviceList(@QueryMap Map<String, String> params);

    // 添加设备
    @POST("app/device/addDevice")
    Observable<HttpResult<SecondaryDevice>> addDevice(@QueryMap Map<String, String> params);

    // 删除设备
    @FormUrlEncoded
    @POST("app/device/delete")
    Observable<HttpResult<SecondaryDevice>> deleteDevice(@Field("accessKey") String accessKey, @Field("macAddress") String MacAddress,
                                                  @Field("token") String token, @Field("sign") String sign);

    // 添加售后服务
    @POST("app/saleservice/add")
    Observable<HttpResult<String>> addAfterSaleService(@QueryMap Map<String, String> params);

    // 修改售后服务
    @POST("app/saleservice/edit")
    Observable<HttpResult<String>> editFaultRepair(@QueryMap Map<String, Object> params);

    // 获取售后服务列表
    @GET("app/saleservice/list")
    Observable<HttpResult<List<AfterSaleServiceBean>>> getAfterSaleList(@QueryMap Map<String, String> params);

    // 取消维修
    @POST("app/saleservice/backOff")
    Observable<HttpResult<String>> backOffAfterSale(@QueryMap Map<String, String> params);

    // 完成维修
    @POST("app/saleservice/completed")
    Observable<HttpResult<String>> completeAfterSale(@QueryMap Map<String, String> params);

    // 评价售后
    @POST("app/saleservice/appraise")
    Observable<HttpResult<String>> appraiseAfterSale(@QueryMap Map<String, String> params);

    // 获取售后详细信息
    @GET("app/saleservice/detail")
    Observable<HttpResult<AfterSaleServiceBean>> getAfterSaleDetail(@QueryMap Map<String, String> params);

    // 获取维修进度
    @GET("app/saleservice/getRecords")
    Observable<HttpResult<List<RepairProgressBean>>> getRepairRecords(@QueryMap Map<String, String> params);

    // 意见与反馈
    @POST("app/feedback/add")
    Observable<HttpResult<String>> addFeedback(@QueryMap Map<String, String> params);

    // 获取净水器链接
    @GET("app/system/getLinks/F3")
    Observable<HttpResult<WaterPurifierLinks>> getPurifierLinks(@QueryMap Map<String, String> params);

    // 获取日数据
    @GET("app/water/data/getDayData")
    Observable<HttpResult<List<WaterCleanerRecordBean>>> getDayData(@QueryMap Map<String, String> params);

    // 获取月数据
    @GET("app/water/data/getMonthData")
    Observable<HttpResult<List<WaterCleanerRecordBean>>> getMonthData(@QueryMap Map<String, String> params);

    // 获取年数据
    @GET("app/water/data/getYearData")
    Observable<HttpResult<List<WaterCleanerRecordBean>>> getYearData(@QueryMap Map<String, String> params);

    // 获取洗衣机常用工艺列表
    @GET("app/washer/model/getModelList")
    Observable<HttpResult<List<WashExpertBean>>> getWashExperts(@QueryMap Map<String, String> params);

    // 编辑洗衣机常用工艺
    @POST("app/washer/model/edit")
    Observable<HttpResult<WashExpertBean>> editWashModel(@QueryMap Map<String, String> params);

    // 删除洗衣机常用工艺
    @POST("app/washer/model/remove")
    Observable<HttpResult<String>> removeWashModel(@QueryMap Map<String, String> params);

    // 保存设备名称
    @POST("app/device/saveDeviceName")
    Observable<HttpResult<SecondaryDevice>> saveDeviceName(@QueryMap Map<String, String> params);

    // 保存设备地址
    @POST("app/device/saveDeviceAddress")
    Observable<HttpResult<String>> saveDeviceAddress(@QueryMap Map<String, String> params);

    // 保存设备标签
    @POST("app/device/saveDeviceLable")
    Observable<HttpResult<String>> saveDeviceLabel(@QueryMap Map<String, String> params);

    // 获取固件版本
    @GET("app/version/getVersion")
    Observable<HttpResult<FirmwareBean>> getFirmwareVersion(@QueryMap Map<String, String> params);

    // 获取消息列表
    @GET("app/message/getList")
    Observable<HttpResult<List<Message>>> getMessageList(@QueryMap Map<String, String> params);

    // 获取故障列表
    @GET("app/fault/list")
    Observable<HttpResult<List<DeviceTroubleBean>>> getFaultList(@QueryMap Map<String, String> params);

    // 获取故障详细信息
    @GET("app/fault/getDecirbe")
    Observable<HttpResult<FaultBean>> getFaultDescription(@QueryMap Map<String, String> params);
}
