/*
 * Checks what CartNumHandler reports through a Handler supplied by the caller, once without a
 * session and once after logging in as lisi. The logged-out answer carries what 27; the logged-in
 * answer carries what 26 with obj "0".
 */
package com.mobile.xilibuy.activity.home.ui;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mobile.xilibuy.AppTestSupport;
import com.mobile.xilibuy.activity.shoppingcart.handler.CartNumHandler;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the app's request classes that the home screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends AppTestSupport {

    /** Sends one request with a handler of the test's own and gives the message the request class sent it. */
    private static Message answer(Consumer<Handler> send) {
        // A one-element array lets the anonymous handler hand the message back, because the lambda
        // can only capture effectively final locals.
        Message[] got = new Message[1];
        send.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                // The message is copied because the looper recycles m once handleMessage returns.
                got[0] = Message.obtain(m);
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void cartCountNeedsASession() {
        assertEquals(27, answer(h -> new CartNumHandler(h).loadCartNum()).what);
        logIn("lisi", "abc123");
        Message m = answer(h -> new CartNumHandler(h).loadCartNum());
        assertEquals(26, m.what);
        assertEquals("0", m.obj);
    }
}
