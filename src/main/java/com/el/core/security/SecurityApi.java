/*
 * Abstract base of REST endpoints for Shiro authentication; a subclass supplies the onLogout hook.
 * To log in, each registered AuthRealm is asked to recognise the request as an AuthToken. The
 * current subject is then logged in with a recognised token through the AuthRealmsSecurityManager,
 * and the outcome becomes a response through WebUtil. Logout and principal lookup act on the same
 * current Shiro subject. The XSRF and captcha endpoints work on the request alone.
 */
package com.el.core.security;

import com.el.core.exception.BusiVerifyException;
import com.el.core.security.auth.AuthOp;
import com.el.core.security.auth.AuthOpException;
import com.el.core.security.auth.AuthRealm;
import com.el.core.security.auth.AuthRealmsSecurityManager;
import com.el.core.security.auth.AuthToken;
import com.el.core.web.OpResult;
import com.el.core.web.WebUtil;

import java.io.IOException;
import java.util.Base64;
import java.util.Objects;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AccountException;
import org.apache.shiro.authc.CredentialsException;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 提供用户认证的若干标准接口
 * <p>注意, 此类需要被继承</p>
 */
public abstract class SecurityApi {

    private static final Logger log = LoggerFactory.getLogger(SecurityApi.class);

    @Autowired
    private AuthRealmsSecurityManager securityManager;

    @Autowired
    private SecurityProperties securityProperties;

    /**
     * This HEAD request only lets SecurityUtil issue an XSRF token from the request and response;
     * it returns no body.
     */
    @RequestMapping(path = "/xsrf", method = RequestMethod.HEAD)
    public void xsrfToken(HttpServletRequest request, HttpServletResponse response) {

        SecurityUtil.createXsrfToken(request, response);
    }

    /**
     * 生成验证码
     * @return          Base64 编码的验证码图片
     */
    @GetMapping("/captcha")
    public String generateCaptcha(HttpServletRequest request) throws IOException {

        // The captcha image bytes are Base64-encoded so they can be sent as a plain string body.
        byte[] captchaImageBytes = CaptchaUtil.generate(request);
        return Base64.getEncoder().encodeToString(captchaImageBytes);
    }

    /**
     * <p>登录认证接口 (POST).</p>
     *
     * @return 鉴权成功 -> {@link OpResult#OK}
     *         鉴权失败 -> {@link AuthOpException} 中的结果
     */
    @PostMapping("/login")
    public ResponseEntity login(HttpServletRequest request) {

        try {
            // If no realm recognises the request, the result is NG_UNSUPPORTED rather than an
            // error.
            OpResult result = recognizeToken(request).map(this::login).orElse(AuthOp.NG_UNSUPPORTED);
            return WebUtil.toResponseEntity(result);
        }
        catch (AuthOpException e) {
            // The obscure flag in securityProperties decides which form of the failure result the
            // client receives.
            return WebUtil.toResponseEntity(e.getResult(securityProperties.isObscure()));
        }
        catch (Exception e) {
            // Any other failure is logged and reported as NG_UNSUPPORTED. This includes a realm
            // that fails the AuthRealm cast in recognizeToken and any other authentication
            // exception.
            log.info("[CORE-AUTH] UNSUPPORTED authentication request.", e);
            return WebUtil.toResponseEntity(AuthOp.NG_UNSUPPORTED);
        }
    }
    /**
     * Returns a token from any realm that recognises the request. A realm that throws
     * BusiVerifyException is treated as one that does not recognise it.
     */
    private Optional<AuthToken> recognizeToken(HttpServletRequest request) {

        return securityManager.getRealms()
                .stream()
                .map(o -> (AuthRealm) o)
                .map(realm -> {
                    try {
                        return realm.recognizeToken(request);
                    }catch (BusiVerifyException e){
                        log.error("业务执行异常:{}",e.getMessage());
                        e.printStackTrace();
                        // The nonNull filter below drops this null, so one failing realm does not
                        // stop the others from being tried.
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .findAny();
    }
    /**
     * Logs the current subject in with the token and turns the account and credential failure
     * kinds into AuthOpException, so the caller can map them to results.
     */
    private OpResult login(AuthToken token) throws AuthOpException {

        Subject subject = SecurityUtils.getSubject();
        // An already authenticated subject is logged out first, so the login starts from a fresh
        // subject.
        if (subject.isAuthenticated()) {
            securityManager.logout(subject);
        }

        try {
            // Account problems map to NG_PRINCIPAL and credential problems to NG_CREDENTIAL. Other
            // exceptions pass up to the generic catch in the public login.
            securityManager.login(subject, token);
        }
        catch (AccountException e) { throw AuthOpException.of(AuthOp.NG_PRINCIPAL);    }
        catch (CredentialsException e) { throw AuthOpException.of(AuthOp.NG_CREDENTIAL); }

        return OpResult.OK;
    }

    /**
     * 用户登出后的钩子
     * @param principal 登出前的用户主体
     */
    protected abstract void onLogout(Object principal);

    /**
     * 登出接口
     * @return 原则上都是成功的
     */
    @PostMapping("/logout")
    public ResponseEntity logout() {

        try {
            Subject subject = SecurityUtils.getSubject();
            if (subject.isAuthenticated()) {

                // The principal is read before logout because Shiro clears it on logout, and
                // onLogout needs the old value.
                Object principal = subject.getPrincipal();
                securityManager.logout(subject);
                onLogout(principal);
            }
        }
        catch (SessionException ex) {
            // A session exception during logout is ignored, and the call still reports success.
            log.trace("[CORE-AUTH] Encountered session exception during logout. This can generally safely be ignored.");
        }

        return WebUtil.toResponseEntity();
    }

    @GetMapping("/principal")
    public ResponseEntity principal() {

        Subject subject = SecurityUtils.getSubject();
        // Returns 200 with the principal when the subject is authenticated, otherwise 204 with no
        // body.
        return subject.isAuthenticated() ? ResponseEntity.ok(subject.getPrincipal()) : ResponseEntity.noContent().build();
    }

}
