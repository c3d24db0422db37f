/*
 * Serves defect-tracking requests. Two actions render HTML pages. The add action builds a Defect
 * record from request parameters plus the session's username and stores it. The query action
 * returns every defect row as JSON. The add action relies on UserController.login having already
 * set the islogin and username session attributes.
 */
package com.talvalix.control;

import com.jfinal.core.Controller;
import com.talvalix.core.CommonUtil;
import com.talvalix.model.Defect;

import java.util.List;

public class DefectController extends Controller {

    /**
     * 此方法充当DefectController中默认的请求
     */
    public void index(){
        // index renders the add form, and list renders the list page; neither reads any data
        // itself.
        render("../page/add.html");
    }

    public void list(){
        render("../page/list.html");
    }

    public void add(){
        String headline = getPara("headline");
        String version = getPara("version");
        String platform = getPara("platform");
        String status = getPara("status");
        String content = getPara("content");
        String submiter = getSessionAttr("username");
        // 格式化当前的日期时间
        String createtime = CommonUtil.generateDateTime("yyyy-MM-dd HH:mm:ss");
        // Rejects the request unless login stored a non-empty username and an islogin value of
        // "1". In that case nothing is saved, even though the timestamp above was already
        // computed.
        if (null==submiter || submiter.length()<1 || !"1".equals(getSessionAttr("islogin"))){
            renderText("not-login");
            return;
        }
        Defect defect = new Defect();
        defect.set("headline",headline);
        defect.set("version",version);
        defect.set("platform",platform);
        defect.set("status",status);
        defect.set("content",content);
        defect.set("submiter",submiter);
        defect.set("createtime",createtime);
        boolean isSaved = defect.save();
        // The client can only tell the outcome from this plain-text reply.
        if (isSaved){
            renderText("add-successful");
        }else {
            renderText("add-failed");
        }
    }

    public void query(){
        // sql语句中的后面一定不要加分号
        List<Defect> defectList = Defect.dao.find("select * from defect");
        renderJson(defectList);
    }

}
