// Stand-in for the real-name verification service (JDK only): decrypts each body with AESUtils' key and
// accepts a non-empty name with an idNumber of 17 digits and a digit or X (code 200); else code 400.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RealNameService {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/realname", exchange -> {
            String json = "";
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex("2b2b904eb21c97fe9b5f79ffe7d7d030"), "AES"));
                json = new String(cipher.doFinal(Base64.getDecoder().decode(exchange.getRequestBody().readAllBytes())), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] answer = (json.matches(".*\"name\":\"[^\"].*") && json.matches(".*\"idNumber\":\"\\d{17}[\\dX]\".*")
                    ? "{\"code\":200,\"msg\":\"Real name verified\"}" : "{\"code\":400,\"msg\":\"Name or ID number is not valid\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }
}
