/*
 * Tests the request layer's handling of the server's envelope against a stub server. Data becomes
 * the listener's bean, a nonzero errno goes to onFailure with the server's message, a body that is
 * not JSON gives errno 2, and an unanswered method gives error type 1. Two further tests cover an
 * upload form without a file and a security-coded request. Each Catch listener writes into the
 * test's fields, and await polls until one of them changes.
 */
package com.bralefen.sdk.hjbase.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostModelRequest;
import com.bralefen.sdk.hjbase.network.Request.UploadFileRequest;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.user.UserHttpManager;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules every SDK call rests on: the {errno, errmsg, data} envelope and its failures. */
@RunWith(RobolectricTestRunner.class)
public class SdkRequestTest {

    private Object answer;
    /**
     * -1 means no failure reported yet; await relies on this, so a failure that reports errno -1
     * would go unnoticed.
     */
    private int errno = -1;
    private String errmsg;
    private HttpError error;
    private String server;

    @Before
    public void setUp() {
        TestSupport.server();
        server = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        HJSDK.init(RuntimeEnvironment.getApplication(), server);
    }

    /** A listener that keeps what it hears; made as "new Catch<Bean>() {}" so it names its bean. */
    abstract class Catch<T> implements ModelRequestListener<T> {
        /**
         * Stores the bean in the shared field that await and the assertions read.
         */
        @Override
        public void onResponse(T response) {
            answer = response;
        }

        @Override
        public void onFailure(HttpError e, int no, String msg) {
            error = e;
            errno = no;
            errmsg = msg;
        }
    }

    /**
     * JUnit makes a new test instance per test, so these fields start unset in every test.
     */
    private void await() {
        TestSupport.waitUntil(() -> answer != null || errno != -1);
    }

    @Test
    public void dataBecomesTheListenersBean() {
        UserHttpManager.getInstance().getUser("20001", new Catch<AuthorBean>() { });
        await();
        assertEquals("主播小蜜", ((AuthorBean) answer).nickname);
        // The bean carries the envelope's errno of 0 alongside its data.
        assertEquals(0, ((AuthorBean) answer).errno);
    }

    @Test
    public void nonZeroErrnoGoesToOnFailureWithTheServersMessage() {
        UserHttpManager.getInstance().getUser("no-such-user", new Catch<AuthorBean>() { });
        await();
        assertNull(answer);
        assertEquals(1101, errno);
        assertEquals("用户不存在", errmsg);
    }

    @Test
    public void anAnswerThatIsNotJsonIsErrno2() {
        // The cover endpoint answers with a body that is not JSON, which the request maps to errno
        // 2.
        HttpClient.addRequest(new ModelRequest<BaseBean>(0, server + "/sdk/cover", new Catch<BaseBean>() { }));
        await();
        assertEquals(2, errno);
    }

    @Test
    public void noAnswerIsAFailureOfType1() {
        // Renames the method in the getUser URL so the stub server has nothing to answer it with.
        String url = HttpConstant.Login.getUser.replace("user.getUserInfo", "no.such.method");
        HttpClient.addRequest(new ModelRequest<BaseBean>(0, url, new Catch<BaseBean>() { }));
        await();
        assertEquals(1, error.getErrorType());
    }

    @Test
    public void anUploadRequestMadeWithoutAFileSendsItsForm() {
        // With a null file, the request body falls back to a plain form.
        UploadFileRequest request = new UploadFileRequest(HttpRequest.POST, server, null);
        request.addPostParameter("uid", "20001");
        // Index 0 is the only field added, so its value must be the uid.
        assertEquals("20001", ((FormBody) request.getRequestBody()).value(0));
    }

    @Test
    public void secureRequestsAreCodedBothWays() {
        SecurityPostModelRequest request = new SecurityPostModelRequest<ChargePackBean>(
                HttpConstant.WALLET.getChargePack, new Catch<ChargePackBean>() { });
        // The parameter goes through the security coding, and the answer must be decoded before it
        // can become the bean.
        request.addSecurityPostParameter("platform", 1);
        HttpClient.addRequest(request);
        await();
        // Five packs in the decoded answer show that both the coded request and the coded reply
        // were handled.
        assertEquals(5, ((ChargePackBean) answer).pack_list.size());
        // The wallet URL must be built on the server passed to HJSDK.init, under its /api/? path.
        assertTrue(HttpConstant.WALLET.getChargePack.startsWith(server + "/api/?"));
    }
}
