/*
 * Test application that uses the library as a caller would: a SecurityApi controller that logs
 * logouts, and a realm with one account. The realm reads the username and password form parameters
 * into an AuthToken, and SimpleAccountRealm checks it against alice with password secret.
 */
package com.el;

import com.el.core.exception.BusiVerifyException;
import com.el.core.security.SecurityApi;
import com.el.core.security.auth.AuthRealm;
import com.el.core.security.auth.AuthToken;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.realm.SimpleAccountRealm;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RestController;

/**
 * The example: what a calling application holds.
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @RestController
    public static class ExampleSecurityApi extends SecurityApi {

        private static final Logger log = LoggerFactory.getLogger(ExampleSecurityApi.class);

        @Override
        protected void onLogout(Object principal) {
            // ExampleApplicationTest looks for this exact line after logout.
            log.info("logged out: {}", principal);
        }
    }

    @Component
    public static class ExampleRealm extends SimpleAccountRealm implements AuthRealm {

        public ExampleRealm() {
            addAccount("alice", "secret");
        }

        @Override
        public Optional<AuthToken> recognizeToken(HttpServletRequest request) {

            String username = request.getParameter("username");
            String password = request.getParameter("password");
            // If either parameter is missing, this realm does not recognize the request.
            if (username == null || password == null) {
                return Optional.empty();
            }
            // Present but empty: refused with BusiVerifyException, which the test sees as
            // NG_UNSUPPORTED.
            if (password.isEmpty()) {
                throw new BusiVerifyException("empty password");
            }
            return Optional.of(new AuthToken(username, password));
        }
    }

}
