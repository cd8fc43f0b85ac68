/*
 * Holds one user as both a JSON model and a DBFlow row in UserDataBase. @Table maps the class to a
 * table and each @Column field to a column, and BaseModel supplies save, update and delete for the
 * object. Every stored field has a getter and setter, so an object read from a reply can be edited
 * and then saved. Its local uid is kept apart from the server id. Unset numeric fields stay 0 and
 * unset strings stay null, and those values are stored as they are.
 */
package com.teltarel.bottle.http.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description: 用户信息. The login payload, the profile upload body and the stored user: field
 * names are the server's JSON names and the table's columns.
 */
@Table(database = UserDataBase.class)
public class UserInfo extends BaseModel {

    /**
     * 本地主键, assigned by the database; not part of the server's JSON.
     */
    @PrimaryKey(autoincrement = true)
    private int uid;

    /**
     * 用户id (server)
     */
    @Column
    private int id;

    /**
     * Stored in the same row as refreshToken, so both tokens load together with the user.
     */
    @Column
    private String accessToken;

    /**
     * Sent to renew the access token. Keep it updated in the row when new tokens arrive.
     */
    @Column
    private String refreshToken;

    /**
     * "PHONE" or "EMAIL"
     */
    @Column
    private String loginType;

    @Column
    private String phone;

    @Column
    private String email;

    @Column
    private String nickname;

    /**
     * Avatar image address as a string.
     */
    @Column
    private String avatar;

    /**
     * 生日, start of that day in epoch millis
     */
    @Column
    private long birthday;

    /**
     * "MALE" or "FEMALE"
     */
    @Column
    private String gender;

    /**
     * 身高 cm
     */
    @Column
    private int height;

    /**
     * 体重 kg
     */
    @Column
    private int weight;

    /**
     * Region and city are free strings. No format is checked here.
     */
    @Column
    private String region;

    @Column
    private String city;

    /**
     * 每日喝水目标 ml
     */
    @Column
    private int drinkingWaterTarget;

    /**
     * 运动量: "SMALL", "MIDDLE" or "HIGH"
     */
    @Column
    private String exerciseAmount;

    /**
     * 是否运动员
     */
    @Column
    private boolean sportsMan;

    public int getUid() {
        return uid;
    }

    /**
     * uid decides which row save and update touch. Leave it 0 for a new user so the database
     * assigns the next value.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * Expects the start of the day in epoch millis. A value from any other time of day is stored
     * as given, not rounded.
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Whole centimetres. There is no range check, so 0 means unset or unknown.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDrinkingWaterTarget() {
        return drinkingWaterTarget;
    }

    /**
     * Daily target in ml, for example 2000 for two litres. Any int is accepted.
     */
    public void setDrinkingWaterTarget(int drinkingWaterTarget) {
        this.drinkingWaterTarget = drinkingWaterTarget;
    }

    public String getExerciseAmount() {
        return exerciseAmount;
    }

    public void setExerciseAmount(String exerciseAmount) {
        this.exerciseAmount = exerciseAmount;
    }

    public boolean isSportsMan() {
        return sportsMan;
    }

    /**
     * Stored as 1 or 0 in its column.
     */
    public void setSportsMan(boolean sportsMan) {
        this.sportsMan = sportsMan;
    }
}
