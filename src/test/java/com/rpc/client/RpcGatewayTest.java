/*
 * Tests RpcGateway's sendRequest, uploadStaticData and verifyResponse under Robolectric against
 * the inherited server, checking each answer against what that server returned or stored. Every
 * test builds a fresh gateway with default GatewayOptions. The last test makes the service
 * unreachable by moving the JVM-wide http.proxyPort property, then restores it.
 */
package com.rpc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mobile.xilibuy.AppTestSupport;
import com.rpc.facade.api.remote.service.request.DataUploadRequest;
import com.rpc.facade.api.remote.service.response.DataUploadResult;
import com.rpc.facade.api.remote.service.response.RpcResult;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gateway's three calls through RpcGatewayFactory, the RPC SDK's stand-in and the stub server's gateway. */
@RunWith(RobolectricTestRunner.class)
public class RpcGatewayTest extends AppTestSupport {

    private static RpcGateway gateway() {
        return RpcGatewayFactory.create(RuntimeEnvironment.getApplication(), new GatewayOptions());
    }

    private static DataUploadRequest data(String text) {
        DataUploadRequest d = new DataUploadRequest();
        d.data = text;
        return d;
    }

    @Test
    public void sendRequestForwardsParamsToUrlAndAnswersWhatCameBack() throws Exception {
        // The keyword 柠檬 must reach the search: the answer is JSON with code "1" and exactly one
        // product whose goodsname is that keyword.
        RpcResult r = gateway().sendRequest("http://api.example:8080/xiliServer/searchProduct.jspx",
                "{\"keyword\":\"柠檬\",\"page\":\"1\"}", "searchProduct", "sign");
        assertTrue(r.success);
        JSONObject answer = new JSONObject(r.result);
        assertEquals("1", answer.getString("code"));
        assertEquals(1, answer.getJSONArray("list").length());
        assertEquals("柠檬", answer.getJSONArray("list").getJSONObject(0).getString("goodsname"));
    }

    @Test
    public void uploadStaticDataKeepsTheData() {
        DataUploadResult r = gateway().uploadStaticData(data("device=robolectric;数据"));
        assertTrue(r.success);
        // The result's message is the key of the stored file, so the bytes read back must equal
        // the uploaded text, Chinese included, in UTF-8.
        assertEquals("device=robolectric;数据", new String(server.store().file(r.message), StandardCharsets.UTF_8));
    }

    @Test
    public void concurrentUploadsEachGetTheirOwnResult() throws Exception {
        // One upload runs on the common pool while another runs here, each through its own
        // gateway. Each message must lead to its own data, so results never cross between
        // concurrent calls.
        CompletableFuture<DataUploadResult> other = CompletableFuture.supplyAsync(() -> gateway().uploadStaticData(data("b")));
        DataUploadResult mine = gateway().uploadStaticData(data("a"));
        assertEquals("a", new String(server.store().file(mine.message), StandardCharsets.UTF_8));
        assertEquals("b", new String(server.store().file(other.get().message), StandardCharsets.UTF_8));
    }

    @Test
    public void verifyResponseReadsSuccess() {
        // Surrounding spaces and a newline still count as success true.
        assertTrue(gateway().verifyResponse("  {\"success\":true}\n"));
        assertFalse(gateway().verifyResponse("{\"success\":false}"));
    }

    @Test
    public void blankOrMissingInputGivesFalseOrNull() {
        // Null context and options give no gateway instead of an exception.
        assertNull(RpcGatewayFactory.create(null, null));
        assertFalse(gateway().verifyResponse(" \n"));
        assertFalse(gateway().verifyResponse("{\"code\":\"1\"}"));
        assertNull(gateway().uploadStaticData(null));
    }

    @Test
    public void failingServiceGivesNullOrFalse() throws Exception {
        RpcGateway g = gateway();
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port, and closing it leaves no listener there, so
        // connections are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            assertNull(g.sendRequest("http://api.example:8080/xiliServer/searchProduct.jspx", "{}", "searchProduct", "sign"));
            // Even a success true text gives false here, so verifyResponse needs the service and
            // does not only parse the text.
            assertFalse(g.verifyResponse("{\"success\":true}"));
            // Unlike sendRequest's null, a failed upload still returns a result, with success
            // false and an error message.
            DataUploadResult r = g.uploadStaticData(data("x"));
            assertFalse(r.success);
            assertTrue(r.message.startsWith("static data rpc upload error"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
