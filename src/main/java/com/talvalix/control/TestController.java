/*
 * Two demo actions, index and dosth, each reply with a fixed red HTML greeting naming the action.
 */
package com.talvalix.control;

import com.jfinal.core.Controller;

public class TestController extends Controller {

    public void index(){
        renderHtml("<font size='6' color='red'>你好，示例中心 - Index From TestController.</font>");
    }
    public void dosth(){
        renderHtml("<font size='6' color='red'>你好，示例中心 - DoSth From TestController.</font>");
    }
}
