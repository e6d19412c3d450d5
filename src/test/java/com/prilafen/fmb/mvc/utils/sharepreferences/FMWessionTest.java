/*
 * Walks FMWession's singleton through a clear, a stored login and a second clear. After a clear,
 * the token must be empty and the id 0. setLoginInfo must parse its JSON so that the token reads
 * t7 and the id reads 7.
 */
package com.prilafen.fmb.mvc.utils.sharepreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** isLogin() is true while NOBODY is logged in: the 127 callers ask for a login when it is. */
@RunWith(RobolectricTestRunner.class)
public class FMWessionTest {

    @Test
    public void loginStateFollowsTheStoredLogin() {
        FMWession session = FMWession.getInstance();
        session.clearSession();
        assertTrue(session.isLogin());
        assertEquals("", session.getToken());
        assertEquals(0, session.getLoginInfo().getId());

        session.setLoginInfo("{\"id\":7,\"token\":\"t7\",\"nick_name\":\"a\"}");
        assertFalse(session.isLogin());
        assertEquals("t7", session.getToken());
        assertEquals(7, session.getLoginInfo().getId());

        session.clearSession();
        // A clear after a login must give isLogin the same value it had before the login.
        assertTrue(session.isLogin());
    }
}
