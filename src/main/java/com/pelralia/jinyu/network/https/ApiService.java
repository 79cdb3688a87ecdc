package com.pelralia.jinyu.network.https;

import a.ab;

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

import io.reactivex.c_2;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoint definitions, resolved against the base URL set in ApiClient. Methods marked
 * FormUrlEncoded send form fields. The others send their QueryMap entries as URL query parameters,
 * even on POST.
 */
public interface ApiService {

    // 发送验证码
    @FormUrlEncoded
    @POST("api/account/signup/get/smscode")
    c_2<HttpResult<User>> sendSmsCode(@Field("accessKey") String accessKey, @Field("username") String username);

    // 注册账号
    @FormUrlEncoded
    @POST("api/account/signup/new")
    c_2<HttpResult<User>> signUpNew(@Field("accessKey") String accessKey, @Field("username") String username,
                                    @Field("smsCode") String smsCode, @Field("password") String password);

    // 登录
    @FormUrlEncoded
    @POST("api/account/login")
    c_2<HttpLogin> login(@Field("accessKey") String accessKey, @Field("username") String username,
                                @Field("password") String password, @Field("appType") String appType,
                                @Field("appVersion") String appVersion, @Field("token") String token);

    // 其他登录
    @POST("api/account/other/login")
    c_2<OtherLoginBean> otherLogin(@QueryMap Map<String, String> params);

    // 忘记密码
    @FormUrlEncoded
    @POST("api/account/password/forget")
    c_2<HttpResult<User>> forgetPassword(@Field("accessKey") String accessKey, @Field("username") String username);

    // 通过短信验证码重置密码
    @FormUrlEncoded
    @POST("api/account/signup")
    c_2<HttpResult<String>> resetPasswordBySms(@Field("accessKey") String accessKey, @Field("username") String username,
                                               @Field("smsCode") String smsCode, @Field("changepwd") String changepwd);

    // 提交新密码
    @FormUrlEncoded
    @POST("api/account/password/submit/newpassword")
    c_2<HttpResult<String>> submitNewPassword(@Field("accessKey") String accessKey, @Field("username") String username,
                                              @Field("newpassword") String newPassword);

    // 修改密码
    @FormUrlEncoded
    @POST("api/account/password/change")
    c_2<HttpResult<User>> changePassword(@Field("accessKey") String accessKey, @Field("username") String username,
                                         @Field("old_password") String oldPassword, @Field("new_password") String newPassword);


    // 获取用户自己信息
    @GET("app/self/info")
    c_2<HttpResult<LoginAccountBean>> getSelfInfo(@QueryMap Map<String, String> params);

    // 保存头像
    @POST("app/self/saveImageName")
    c_2<HttpResult<User>> saveImageName(@QueryMap Map<String, String> params);

    // 保存性别
    @POST("app/self/saveSex")
    c_2<HttpResult<String>> saveSex(@QueryMap Map<String, String> params);

    // 保存用户昵称
    @POST("app/self/saveNickname")
    c_2<HttpResult<String>> saveNickname(@QueryMap Map<String, String> params);

    // 保存职业
    @POST("app/self/saveJob")
    c_2<HttpResult<String>> saveJob(@QueryMap Map<String, String> params);

    // 保存地址
    @POST("app/self/saveAddress")
    c_2<HttpResult<String>> saveAddress(@QueryMap Map<String, String> params);

    // 上传图片
    @Multipart
    @POST("image/upload")
    c_2<HttpResult<User>> uploadImage(@Part("accessKey") ab accessKey, @Part("username") ab username,
                                      @Part("password") ab password, @Part("imageName") ab imageName,
                                      @Part("file\"; filename=\"fileName.png") ab file);

    // 获取设备列表
    @GET("app/device/getList")
    c_2<HttpResult<ObservableArrayList<SecondaryDevice>>> getDeviceList(@QueryMap Map<String, String> params);

    // 添加设备
    @POST("app/device/addDevice")
    c_2<HttpResult<SecondaryDevice>> addDevice(@QueryMap Map<String, String> params);

    // 删除设备
    @FormUrlEncoded
    @POST("app/device/delete")
    c_2<HttpResult<SecondaryDevice>> deleteDevice(@Field("accessKey") String accessKey, @Field("macAddress") String MacAddress,
                                                  @Field("token") String token, @Field("sign") String sign);

    // 添加售后服务
    @POST("app/saleservice/add")
    c_2<HttpResult<String>> addAfterSaleService(@QueryMap Map<String, String> params);

    // 获取售后服务列表
    @GET("app/saleservice/list")
    c_2<HttpResult<List<AfterSaleServiceBean>>> getAfterSaleList(@QueryMap Map<String, String> params);

    // 取消维修
    @POST("app/saleservice/backOff")
    c_2<HttpResult<String>> backOffAfterSale(@QueryMap Map<String, String> params);

    // 完成维修
    @POST("app/saleservice/completed")
    c_2<HttpResult<String>> completeAfterSale(@QueryMap Map<String, String> params);

    // 评价售后
    @POST("app/saleservice/appraise")
    c_2<HttpResult<String>> appraiseAfterSale(@QueryMap Map<String, String> params);

    // 获取售后详细信息
    @GET("app/saleservice/detail")
    c_2<HttpResult<AfterSaleServiceBean>> getAfterSaleDetail(@QueryMap Map<String, String> params);

    // 获取维修进度
    @GET("app/saleservice/getRecords")
    c_2<HttpResult<List<RepairProgressBean>>> getRepairRecords(@QueryMap Map<String, String> params);

    // 意见与反馈
    @POST("app/feedback/add")
    c_2<HttpResult<String>> addFeedback(@QueryMap Map<String, String> params);

    // 获取净水器链接
    @GET("app/system/getLinks/F3")
    c_2<HttpResult<WaterPurifierLinks>> getPurifierLinks(@QueryMap Map<String, String> params);

    // 获取日数据
    @GET("app/water/data/getDayData")
    c_2<HttpResult<List<WaterCleanerRecordBean>>> getDayData(@QueryMap Map<String, String> params);

    // 获取月数据
    @GET("app/water/data/getMonthData")
    c_2<HttpResult<List<WaterCleanerRecordBean>>> getMonthData(@QueryMap Map<String, String> params);

    // 获取年数据
    @GET("app/water/data/getYearData")
    c_2<HttpResult<List<WaterCleanerRecordBean>>> getYearData(@QueryMap Map<String, String> params);

    // 获取洗衣机常用工艺列表
    @GET("app/washer/model/getModelList")
    c_2<HttpResult<List<WashExpertBean>>> getWashModelList(@QueryMap Map<String, String> params);

    // 编辑洗衣机常用工艺
    @POST("app/washer/model/edit")
    c_2<HttpResult<WashExpertBean>> editWashModel(@QueryMap Map<String, String> params);

    // 删除洗衣机常用工艺
    @POST("app/washer/model/remove")
    c_2<HttpResult<String>> removeWashModel(@QueryMap Map<String, String> params);

    // 保存设备名称
    @POST("app/device/saveDeviceName")
    c_2<HttpResult<SecondaryDevice>> saveDeviceName(@QueryMap Map<String, String> params);

    // 保存设备地址
    @POST("app/device/saveDeviceAddress")
    c_2<HttpResult<String>> saveDeviceAddress(@QueryMap Map<String, String> params);

    // 保存设备标签
    @POST("app/device/saveDeviceLable")
    c_2<HttpResult<String>> saveDeviceLabel(@QueryMap Map<String, String> params);

    // 获取固件版本
    @GET("app/version/getVersion")
    c_2<HttpResult<FirmwareBean>> getFirmwareVersion(@QueryMap Map<String, String> params);

    // 获取消息列表
    @GET("app/message/getList")
    c_2<HttpResult<List<Message>>> getMessageList(@QueryMap Map<String, String> params);

    // 获取故障列表
    @GET("app/fault/list")
    c_2<HttpResult<List<DeviceTroubleBean>>> getFaultList(@QueryMap Map<String, String> params);

    // 获取故障详细信息
    @GET("app/fault/getDecirbe")
    c_2<HttpResult<FaultBean>> getFaultDescription(@QueryMap Map<String, String> params);
}
