// Stands in for the vendor's activation service (not InstallAnywhere; a package of its own so that it compiles
// with 001_com): an HTTP server on 127.0.0.1 that refuses every request with HTTP 500 and a SOAP Fault.
//   java activationservice.ActivationService <port>      (0 = a free port)
// The code's service URL is a fixed name: reach this with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
package activationservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class ActivationService implements HttpHandler {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("ActivationService: listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new ActivationService());
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n = in.read(buf); n != -1; n = in.read(buf)) {
            request.write(buf, 0, n);
        }
        String operation = operation(request.toString("UTF-8"));
        System.out.println("ActivationService: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + " " + operation + ": refused");
        String fault = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>The activation service refused the request ("
                + operation + ")</faultstring><detail/></soap:Fault></soap:Body></soap:Envelope>";
        byte[] body = fault.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(500, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // the first element inside soap:Body names the request
    private static String operation(String request) {
        int body = request.indexOf("Body>");
        int start = request.indexOf('<', body + 1);
        if (body == -1 || start == -1) {
            return "unknown";
        }
        int end = start + 1;
        while (end < request.length() && " />\n\r\t".indexOf(request.charAt(end)) == -1) {
            end++;
        }
        return request.substring(start + 1, end);
    }
}
