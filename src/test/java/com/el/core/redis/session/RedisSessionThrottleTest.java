/*
 * Drives RedisSessionThrottle with a one-second window: repeated POSTs of one session to one path
 * are refused, other paths and GETs pass, and the window ends on its own.
 */
package com.el.core.redis.session;

import static org.assertj.core.api.Assertions.assertThat;

import com.el.ExampleClient;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "session.throttle=1")
class RedisSessionThrottleTest {

    @LocalServerPort
    private int port;

    @Test
    void aRepeatedPostOfOneSessionToOnePathIsRefusedInsideTheWindow() throws Exception {
        ExampleClient client = new ExampleClient(port);
        // No session yet: not throttled.
        assertThat(client.status("POST", "/logout")).isEqualTo(200);
        assertThat(client.status("POST", "/logout")).isEqualTo(200);

        // This request creates the session, so later POSTs are throttled.
        client.send("HEAD", "/xsrf", null);
        assertThat(client.status("POST", "/logout")).isEqualTo(200);
        assertThat(client.status("POST", "/logout")).isEqualTo(429);
        // /login has its own mark, so the throttle passes it and the empty login fails with 400.
        assertThat(client.status("POST", "/login")).isEqualTo(400);
        assertThat(client.status("GET", "/captcha")).isEqualTo(200);
        assertThat(client.status("GET", "/captcha")).isEqualTo(200);

        // 1100 ms outlasts the 1000 ms mark.
        Thread.sleep(1100);
        assertThat(client.status("POST", "/logout")).isEqualTo(200);
    }

}
