package com.prilafen.fmb.mvc.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.http.request.SysDicValueRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The envelope rule every request rests on, through a real request and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpRequestTest {

    /**
     * Read when JUnit builds the test instance, before any test body changes the static host, so
     * restoreHost can put the original value back.
     */
    private final String host = HttpPathManager.HOST;
    private BaseResponse success;
    private BaseResponse failure;

    @After
    public void restoreHost() {
        HttpPathManager.HOST = host;
    }

    /**
     * Both result fields start null on each new test instance, so the wait below ends as soon as
     * either callback fires.
     */
    private void send(String key) {
        TestSupport.server();
        SysDicValueRequest request = new SysDicValueRequest();
        request.setSystem_key(key);
        // The request type is echoed back on the response, and the first test checks that it is 9.
        request.setRequestType(9);
        request.setOnResponseListener(new OnResponseListener() {
            public void onStart(BaseResponse r) {
            }

            public void onSuccess(BaseResponse r) {
                success = r;
            }

            public void onFailure(BaseResponse r) {
                failure = r;
            }
        });
        request.executePost(false);
        TestSupport.waitUntil(() -> success != null || failure != null);
    }

    @Test
    public void retCodeZeroIsStatusZeroAndParsed() {
        send("platform_brokerage_percent");
        assertEquals(0, success.getStatus());
        assertEquals(9, success.getRequestType());
        assertEquals("5", success.getData());
    }

    @Test
    public void otherRetCodeIsThatStatusWithItsMessage() {
        send("no_such_key");
        // A non-zero return code still comes through onSuccess, with that code as the status and
        // the server's message.
        assertEquals(1, success.getStatus());
        assertEquals("没有这个参数", success.getError_msg());
        assertNull(success.getData());
    }

    @Test
    public void noAnswerIsFailureWithoutParsing() {
        HttpPathManager.HOST = host + "/gone";
        send("platform_brokerage_percent");
        assertNull(success);
        assertNotEquals(0, failure.getStatus());
        assertFalse(failure.getError_msg().isEmpty());
        assertNull(failure.getData());
    }
}
