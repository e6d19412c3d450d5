package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.bean.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

/** Logging in on the older login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aRightPasswordLogsInAndKeepsTheSession() {
        LoginActivity a = Old.start(LoginActivity.class);
        Old.type(a, R.id.et_phone, "13800000001");
        Old.type(a, R.id.et_pass, "abc123");
        Old.tap(a, R.id.btn_login);
        Old.waitToast("登录成功");
        LoginResult session = Hawk.get("hawk_login_result");
        assertEquals("13800000001", session.getResult().getAccount());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity a = Old.start(LoginActivity.class);
        Old.type(a, R.id.et_phone, "13800000001");
        Old.type(a, R.id.et_pass, "wrong1");
        Old.tap(a, R.id.btn_login);
        Old.waitToast("账号或密码错误");
        assertNull(Hawk.get("hawk_login_result"));
    }

    @Test
    public void thePasswordGoesInTheBodyNotTheAddress() throws Exception {
        LoginActivity a = Old.start(LoginActivity.class);
        String[] seen = new String[2];
        HttpServer probe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        probe.createContext("/", ex -> {
            seen[1] = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            seen[0] = ex.getRequestURI().toString();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        probe.start();
        String server = FmbEnvironment.SERVER;
        FmbEnvironment.setServer("http://127.0.0.1:" + probe.getAddress().getPort());
        try {
            Old.type(a, R.id.et_phone, "13800000001");
            Old.type(a, R.id.et_pass, "abc123");
            Old.tap(a, R.id.btn_login);
            TestSupport.waitUntil(() -> seen[0] != null);
        } finally {
            FmbEnvironment.setServer(server);
            probe.stop(0);
        }
        assertFalse(seen[0], seen[0].contains("password"));
        assertTrue(seen[1], seen[1].contains("password="));
    }

    @Test
    public void anEmptyPhoneSendsNothing() {
        LoginActivity a = Old.start(LoginActivity.class);
        Old.tap(a, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }
}
