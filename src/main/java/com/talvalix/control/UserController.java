/*
 * Handles user accounts. The vcode action issues a captcha. The reg action checks that captcha,
 * the username and password lengths, and name uniqueness before storing an MD5-hashed password.
 * The login action matches the name and hash, then fills the session attributes and cookies that
 * DefectController.add checks. The query and list actions both return the id, name and creation
 * time of every user as JSON. The text replies serve as status codes for the client.
 */
package com.talvalix.control;

import com.jfinal.core.Controller;
import com.talvalix.core.CommonUtil;
import com.talvalix.model.User;

import java.util.List;

public class UserController extends Controller {

    public void query(){
        List<User> userList = User.dao.find("select userid,username,createtime from user");
        renderJson(userList);
    }

    public void vcode(){

        // Renders a captcha image; reg and login later check the user's answer against it through
        // validateCaptcha with the vcode parameter.
        renderCaptcha();
    }
    public void reg(){
        String username = getPara("username");
        String password = getPara("password");
        String ipaddr = getRequest().getRemoteAddr();
        // The captcha is checked before any field validation, so a wrong code gives vcode-invalid
        // even when other fields are also bad.
        boolean isVCode = validateCaptcha("vcode");

        if (!isVCode){
            renderText("vcode-invalid");
            return;
        }

        // Bounds are inclusive: a name of 5 to 20 characters passes, so "alice" (5) is accepted
        // and "bob" (3) gets data-invalid.
        if (username.length()<5 || username.length()>20){
            renderText("data-invalid");
            return;
        }

        if (password.length()<6 || password.length()>20){
            renderText("data-invalid");
            return;
        }
        // Any existing row with this name, even one, blocks registration with user-exist.
        List<User> userList = User.dao.find("select username from user where username=?",username);
        // 判断用户名是否存在
        if (userList.size()>0){
            renderText("user-exist");
            return;
        }

        User user = new User();
        user.set("username",username);
        user.set("password",CommonUtil.md5(password));
        user.set("ipaddr",ipaddr);
        user.set("createtime",CommonUtil.generateDateTime("yyyy-MM-dd HH:mm:ss"));

        boolean isSaved = user.save();
        if (isSaved) {
            renderText("reg-successful");
        }else {
            renderText("reg-failed");
        }
    }

    public void login(){
        String username = getPara("username");
        String password = getPara("password");
        // md5方式加密
        String md5Password = CommonUtil.md5(password);
        boolean isVCode = validateCaptcha("vcode");

        if (!isVCode){
            renderText("vcode-invalid");
            return;
        }

        // Passwords are stored as the MD5 of the plain text, so this lookup compares hashes, not
        // raw input.
        List<User> userList = User.dao.find("select userid,username from user where username=? and password=?",username,md5Password);

        // Only exactly one matching row logs the user in; zero or several rows give login-failed.
        if (userList.size() == 1){
            setSessionAttr("islogin","1");
            setSessionAttr("username",username);
            // Stores the matched row's id so later requests in this session can refer to it
            // without another query.
            setSessionAttr("userid",userList.get(0).getInt("userid"));
            // 设置cookie，有效期86400秒（一天）
            setCookie("username",username,86400);
            setCookie("password",md5Password,86400);

            renderText("login-successful");
        }else {
            renderText("login-failed");
        }
    }

    public void list(){
        List<User> userList = User.dao.find("select userid,username,createtime from user");
        renderJson(userList);
    }

    public void goreg(){
        render("../page/reg.html");
    }

}
