/*
 * Configures and launches the JFinal web app. JFinal calls these hooks at startup, with
 * configConstant running first, so config.txt is loaded before configPlugin reads the JDBC URL and
 * credentials from it. The Druid connection pool is then handed to ActiveRecord, which maps two
 * tables to model classes.
 */
package com.talvalix.core;

import com.jfinal.config.*;
import com.jfinal.kit.PropKit;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import com.jfinal.plugin.druid.DruidPlugin;
import com.jfinal.server.undertow.UndertowServer;
import com.jfinal.template.Engine;
import com.talvalix.control.DefectController;
import com.talvalix.control.TestController;
import com.talvalix.control.UserController;
import com.talvalix.model.Defect;
import com.talvalix.model.User;

public class MainConfig extends JFinalConfig {

    public static void main(String[] args){
        // Embedded Undertow on port 8080, with dev mode turned off by the false argument.
        UndertowServer.start(MainConfig.class, 8080, false);
    }

    public void configConstant(Constants me){
        PropKit.use("config.txt");
    }

    public void configRoute(Routes me){
        me.add("/test", TestController.class);
        // The third argument is the view base path, so templates for this controller resolve under
        // /page.
        me.add("/user", UserController.class, "/page");
        me.add("/defect", DefectController.class, "/page");
    }

    public void configEngine(Engine me){
    }

    public void configPlugin(Plugins me){
        DruidPlugin druidPlugin = new DruidPlugin(PropKit.get("jdbcUrl"), PropKit.get("user"), PropKit.get("password"));
        me.add(druidPlugin);
        ActiveRecordPlugin arp = new ActiveRecordPlugin(druidPlugin);
        // The user table's primary key column is userid, not id as for defect.
        arp.addMapping("user", "userid", User.class);
        arp.addMapping("defect", "id", Defect.class);
        me.add(arp);
    }

    public void configInterceptor(Interceptors me){
    }

    public void configHandler(Handlers me){
    }
}
