package com.talvalix.model;

import com.jfinal.plugin.activerecord.Model;

public class Defect extends Model<Defect> {
    /**
     * This shared instance is used for queries; inserts build a new Defect instead.
     */
    public static final Defect dao = new Defect().dao();

}

/*

DAO: data access object

* 可以理解为，每个DAO对象代表了数据库中的一张表
*/
