/*
 * Integration tests that start the example application on a random port, drive it over HTTP
 * through ExampleClient, and then check server state directly: session attributes through the
 * SessionRepository, Redis expiries through StringRedisTemplate, and the bound SecurityProperties
 * and EventProperties beans. Each test builds its own client, so it starts with no cookies and no
 * session. The obscure flag is shared state of the application context, so the test that turns it
 * on restores it in a finally block.
 */
package com.el;

import static org.assertj.core.api.Assertions.assertThat;

import com.el.core.event.EventProperties;
import com.el.core.security.CaptchaUtil;
import com.el.core.security.SecurityProperties;
import com.el.core.security.SecurityUtil;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.session.Session;
import org.springframework.session.SessionRepository;

/**
 * These event settings are here only for eventSettingsBindToTheBean.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"event.redismq=true", "event.ws-entry=/ws", "event.ws-allow=/ws/**", "event.ws-users=50"})
@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTest {

    @LocalServerPort
    private int port;

    @Autowired
    private SessionRepository<? extends Session> sessions;

    @Autowired
    private SecurityProperties securityProperties;

    @Autowired
    private StringRedisTemplate redis;

    @Autowired
    private EventProperties eventProperties;

    @Test
    void xsrfTokenIsAScriptReadableCookieKeptInTheSession() throws Exception {
        ExampleClient client = new ExampleClient(port);
        // HEAD /xsrf creates the session and its token cookie.
        client.send("HEAD", "/xsrf", null);

        // Not HttpOnly, so page scripts can read the token.
        assertThat(client.cookie("XSRF-TOKEN").isHttpOnly()).isFalse();
        // sessionId comes from the SESSION cookie, so this reads the stored session and compares
        // its token with the cookie.
        assertThat(sessions.findById(client.sessionId()).<String>getAttribute(SecurityUtil.XSRF_TOKEN))
                .isEqualTo(client.cookie("XSRF-TOKEN").getValue());
    }

    @Test
    void captchaIsABase64PngOfTheCodeKeptInTheSession() throws Exception {
        ExampleClient client = new ExampleClient(port);
        // The body is Base64 text; ImageIO.read returns null for bytes it cannot decode, hence
        // isNotNull.
        byte[] png = Base64.getDecoder().decode(client.send("GET", "/captcha", null).body());

        assertThat(ImageIO.read(new ByteArrayInputStream(png))).isNotNull();
        // The code is random, so only its length is checked.
        assertThat(sessions.findById(client.sessionId()).<String>getAttribute(CaptchaUtil.CAPTCHA)).hasSize(4);
    }

    @Test
    void loginHoldsAcrossRequestsUntilLogout(CapturedOutput output) throws Exception {
        ExampleClient client = new ExampleClient(port);
        // 204 means there is no logged-in principal.
        assertThat(client.status("GET", "/principal")).isEqualTo(204);

        HttpResponse<String> login = client.send("POST", "/login", "username=alice&password=secret");
        assertThat(login.statusCode()).isEqualTo(200);
        assertThat(login.body()).contains("\"OK\"");
        assertThat(client.send("GET", "/principal", null).body()).isEqualTo("alice");

        assertThat(client.status("POST", "/logout")).isEqualTo(200);
        // Logged by ExampleSecurityApi.onLogout with the principal it received.
        assertThat(output).contains("logged out: alice");
        assertThat(client.status("GET", "/principal")).isEqualTo(204);
        // A logout without a login still answers 200.
        assertThat(client.status("POST", "/logout")).isEqualTo(200);
    }

    @Test
    void loginFailuresNameTheirCauseUnlessObscure() throws Exception {
        ExampleClient client = new ExampleClient(port);
        assertFails(client, null, "NG_UNSUPPORTED");
        // Empty password: ExampleRealm throws BusiVerifyException, which also ends as
        // NG_UNSUPPORTED.
        assertFails(client, "username=alice&password=", "NG_UNSUPPORTED");
        assertFails(client, "username=zed&password=secret", "NG_PRINCIPAL");
        assertFails(client, "username=alice&password=wrong", "NG_CREDENTIAL");

        // With obscure on, AuthOpException.getResult turns the unknown user's NG_PRINCIPAL into
        // NG_CREDENTIAL.
        securityProperties.setObscure(true);
        try {
            assertFails(client, "username=zed&password=secret", "NG_CREDENTIAL");
        }
        finally {
            securityProperties.setObscure(false);
        }
    }

    @Test
    void sessionIsStoredUnderTheApplicationNamespaceAndExpiresAfterTheTimeout() throws Exception {
        ExampleClient client = new ExampleClient(port);
        client.send("HEAD", "/xsrf", null);

        // session.timeout=30 minutes; Spring Session keeps the hash 5 minutes longer.
        assertThat(redis.getExpire("example:session:sessions:expires:" + client.sessionId())).isBetween(1790L, 1800L);
        // Expires key: 30 min = 1800 s; hash: 1800 + 300 = 2100 s; each 10 s band allows for time
        // passed since the request.
        assertThat(redis.getExpire("example:session:sessions:" + client.sessionId())).isBetween(2090L, 2100L);
    }

    @Test
    void eventSettingsBindToTheBean() {
        assertThat(eventProperties).hasToString("EventProperties(redismq=true, wsEntry=/ws, wsAllow=/ws/**, wsUsers=50)");
    }

    // Each failure must answer 400 with the code quoted in the JSON body.
    private static void assertFails(ExampleClient client, String form, String code) throws Exception {
        HttpResponse<String> response = client.send("POST", "/login", form);
        assertThat(response.statusCode()).isEqualTo(400);
        assertThat(response.body()).contains("\"" + code + "\"");
    }

}
