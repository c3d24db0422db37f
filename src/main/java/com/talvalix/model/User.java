package com.talvalix.model;

import com.jfinal.plugin.activerecord.Model;

public class User extends Model<User> {
    /*
    * 每个使用Model 类的DAO Bean 都应该自行增加一个DAO 静态成员变量，
    * 该变量代表了这个数据库表的DAO Bean，之后的实现将会通过DAO对象完成
    * 数据库层面的工作
    * */

    public static final User dao = new User().dao();

}
