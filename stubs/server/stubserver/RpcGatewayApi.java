/*
 * report builds a new Call with no ticket, so the forwarded endpoint sees no session user, and it
 * turns a thrown Reply into the answer. An unknown service throws, and StubServer's exchange turns
 * that into status 500.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in of the outside RPC gateway (the real one can't be had), part of the stub server. The RPC SDK's
 * stand-in (stubs/src/com/rpc) POSTs each service call here as {"service", "method", "args"}; the answer is
 * {"result": ...}, and a call it can't serve ends in an error status. Its services:
 * ReportSender.submit forwards params to url the way the app's own requests go (form field jsonString) by
 * handing them to the server's own endpoint for url's path, and answers with what came back;
 * DataUploadService.upload keeps the data as a file of the store and answers success with the file's path;
 * CipherService.process deciphers a response: this stand-in's cipher is plain, so the text is its own JSON text.
 */
final class RpcGatewayApi {

	private RpcGatewayApi() {
	}

	static void register(StubServer s) {
		s.route("/rpc/gateway", c -> {
			String call = c.p("service") + "." + c.p("method");
			JSONArray args = c.params.getJSONArray("args");
			Object result;
			if (call.equals("ReportSender.submit")) {
				result = report(s, c, args.getJSONObject(0));
			} else if (call.equals("DataUploadService.upload")) {
				String path = "/rpc/upload/" + c.store.nextId();
				c.store.putFile(path, args.getJSONObject(0).optString("data").getBytes(StandardCharsets.UTF_8));
				result = new JSONObject().put("success", true).put("message", path);
			} else if (call.equals("CipherService.process")) {
				result = args.get(0);
			} else {
				throw new IllegalArgumentException("no service " + call);
			}
			return new JSONObject().put("result", result);
		});
	}

	/** Hands the report's params to the endpoint of its url, as the form body jsonString=params. */
	private static JSONObject report(StubServer s, StubServer.Call gateway, JSONObject req) throws Exception {
		URI uri = new URI(req.getString("url"));
		StubServer.Endpoint e = s.endpoint(uri.getPath());
		JSONObject answer;
		if (e == null) {
			answer = new JSONObject().put("code", "-404").put("msg", "no endpoint " + uri.getPath());
		} else {
			String form = "jsonString=" + URLEncoder.encode(req.optString("params"), StandardCharsets.UTF_8);
			try {
				answer = e.handle(new StubServer.Call(StubServer.params(uri, form), null, gateway.store));
			} catch (StubServer.Reply r) {
				answer = r.answer;
			}
		}
		return new JSONObject().put("success", e != null).put("result", answer.toString());
	}
}
