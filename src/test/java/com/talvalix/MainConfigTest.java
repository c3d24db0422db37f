/*
 * Integration tests that start the app on port 8081 and drive it over HTTP, asserting on the
 * plain-text replies of the test, user and defect routes. One static HttpClient keeps cookies, so
 * the captcha and login cookies persist across requests and test methods. Captcha answers are read
 * from JFinal's server-side captcha cache, and the tests rely on the database named in config.txt.
 */
package com.talvalix;

import com.jfinal.captcha.CaptchaManager;
import com.jfinal.server.undertow.UndertowServer;
import com.talvalix.core.MainConfig;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.Assert.*;

public class MainConfigTest {

    static HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    @BeforeClass
    public static void start(){
        // Port 8081 keeps the test server apart from main's 8080.
        UndertowServer.start(MainConfig.class, 8081, false);
    }

    static HttpResponse<String> get(String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:8081" + path)).build();
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }

    static String vcode() throws Exception {
        // Requests a new captcha and uses the cookie value as the cache key; for
        // "_jfinal_captcha=K; Path=/" the split yields K at index 1.
        String key = get("/user/vcode").headers().firstValue("Set-Cookie").get().split("[=;]")[1];
        return CaptchaManager.me().getCaptchaCache().get(key).getValue();
    }

    @Test
    public void greeting() throws Exception {
        assertTrue(get("/test").body().contains("Index From TestController"));
        assertTrue(get("/test/dosth").body().contains("DoSth From TestController"));
    }

    @Test
    public void captcha() throws Exception {
        HttpResponse<String> response = get("/user/vcode");
        assertEquals("image/jpeg", response.headers().firstValue("Content-Type").get());
        assertTrue(response.headers().firstValue("Set-Cookie").get().startsWith("_jfinal_captcha="));
    }

    @Test
    public void regRejectsBadInput() throws Exception {
        assertEquals("data-invalid", get("/user/reg?username=abcd&password=secret1&vcode=" + vcode()).body());
        // Issues a fresh captcha so the wrong codes below are checked against a live one.
        vcode();
        assertEquals("vcode-invalid", get("/user/reg?username=abcde&password=secret1&vcode=0000").body());
        assertEquals("vcode-invalid", get("/user/login?username=abcde&password=secret1&vcode=0000").body());
    }

    @Test
    public void regLoginAddAndList() throws Exception {
        // A timestamp suffix gives a username that no earlier run against the same database has
        // registered.
        String name = "user" + System.currentTimeMillis();
        String reg = "/user/reg?username=" + name + "&password=secret1&vcode=";
        assertEquals("reg-successful", get(reg + vcode()).body());
        // The same name with a new captcha must now be refused as already registered.
        assertEquals("user-exist", get(reg + vcode()).body());
        assertEquals("not-login", get("/defect/add?headline=crash").body());
        assertEquals("login-failed", get("/user/login?username=" + name + "&password=secret2&vcode=" + vcode()).body());
        assertEquals("login-successful", get("/user/login?username=" + name + "&password=secret1&vcode=" + vcode()).body());
        assertEquals("add-successful", get("/defect/add?headline=crash" + name).body());
        String defects = get("/defect/query").body();
        assertTrue(defects.contains("\"headline\":\"crash" + name) && defects.contains("\"submiter\":\"" + name));
        for (String path : new String[]{"/user/query", "/user/list"}) {
            String users = get(path).body();
            // User listings must show the name but neither this fixed string nor an ipaddr field.
            assertTrue(users.contains(name) && !users.contains("e52d98c459819a11775936d8dfbb7929") && !users.contains("ipaddr"));
        }
    }

    @Test
    public void pages() throws Exception {
        assertTrue(get("/defect").body().contains("name=\"content\""));
        assertTrue(get("/defect/list").body().contains("fetch(\"/defect/query\")"));
        String page = get("/user/goreg").body();
        assertTrue(page.contains("action=\"/user/reg\"") && page.contains("action=\"/user/login\""));
    }
}
