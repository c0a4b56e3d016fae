/*
 * Creates a captcha code, stores it in the session under CAPTCHA, and returns a PNG of it as
 * bytes; a new call replaces the stored code.
 */
package com.el.core.security;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

/**
 * 验证码
 */
public final class CaptchaUtil {

    /** session attribute of the code */
    public static final String CAPTCHA = "CAPTCHA";

    /**
     * Draws a random 4-character code, kept in the session, into a PNG image.
     */
    public static byte[] generate(HttpServletRequest request) throws IOException {

        // The first four characters of a UUID string are hex digits, so the code uses only 0-9 and
        // A-F.
        String code = UUID.randomUUID().toString().substring(0, 4).toUpperCase();
        // getSession() creates a session when the request has none.
        request.getSession().setAttribute(CAPTCHA, code);

        BufferedImage image = new BufferedImage(90, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.fillRect(0, 0, 90, 30);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
        g.drawString(code, 8, 23);
        g.dispose();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

}
